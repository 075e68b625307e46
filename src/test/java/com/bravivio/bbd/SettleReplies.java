package com.bravivio.bbd;

import com.bravivio.android.base.utils.OKHttpUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Before each test's set-up clears the main looper, waits for the backend replies still on their way from the test before,
 * so that none of them is run while the new application is being made.
 */
public class SettleReplies implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // Null means no client has been made yet, so no reply can be pending.
            Object utils = field("sInstance").get(null);
            if (utils == null) return;
            Dispatcher dispatcher = ((OkHttpClient) field("mClient").get(utils)).dispatcher();
            // Polls every 10 ms for at most 10 s. Calls still running after that are left behind
            // and set-up goes on.
            long end = System.currentTimeMillis() + 10000;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // Set-up fails outright if OKHttpUtils no longer has these fields.
            throw new AssertionError(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = OKHttpUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
