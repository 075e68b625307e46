// Stand-in for the maker's base library BravivioBaseActivity: common activity base (views, toasts, progress, intent builder, EventBus Intent events to onDefaultEvent, library-screen results).
package com.bravivio.android.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.ARecord;
import com.bravivio.android.base.utils.ExitApplication;
import com.bravivio.android.base.utils.ImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BravivioBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_PERMISSIONS = 0x7A10;
    /** 勾选协议后申请的运行时权限（只申请清单里声明了的） */
    private static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** 就是当前 Activity */
    protected Context context = this;
    /** 子类在 onCreate 里置 true 后，本页注册到 EventBus（onStart 起直到 onDestroy），Intent 事件进 onDefaultEvent */
    protected boolean isEvent = false;

    private ProgressDialog mProgressDialog;
    private boolean mPermissionRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARecord.init(getApplicationContext());
        ExitApplication.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isEvent 在子类 super.onCreate() 之后才设置，所以在这里注册
        if (isEvent && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        dismissProgress();
        ExitApplication.remove(this);
        super.onDestroy();
    }

    /** EventBus 上带 "EXTRA_DO_ACTION" 的 Intent 事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBravivioIntentEvent(Intent intent) {
        String action = intent == null ? null : intent.getStringExtra(AIntent.EXTRA_DO_ACTION);
        if (action != null) onDefaultEvent(action, intent);
    }

    /** 事件与相册/裁剪/扫码结果的统一入口，action 为 "EXTRA_DO_ACTION" */
    public void onDefaultEvent(String action, Intent intent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 库页面（相册、裁剪、扫码）的结果只从这里送达一次
        if (AIntent.isLibraryRequest(requestCode) && resultCode == Activity.RESULT_OK && data != null) {
            String action = data.getStringExtra(AIntent.EXTRA_DO_ACTION);
            if (action != null) onDefaultEvent(action, data);
        }
    }

    /** 库页面（相册、裁剪、扫码）交回结果：key = value，"EXTRA_DO_ACTION" = 入参的动作，缺省为本页类名 */
    protected void finishWithResult(String key, String value) {
        String action = getIntent().getStringExtra(AIntent.EXTRA_DO_ACTION);
        setResult(RESULT_OK, new Intent().putExtra(key, value)
                .putExtra(AIntent.EXTRA_DO_ACTION, action != null ? action : getClass().getSimpleName()));
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public Context getContext() {
        return this;
    }

    public IntentBuilder getActivity(Class<? extends Activity> cls) {
        return new IntentBuilder(this, cls);
    }

    public void toast(String msg) {
        if (msg == null || msg.isEmpty()) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 进度框（同一个，反复调用只更新文字） */
    public void showProgress(String msg) {
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg == null ? "" : msg);
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void hideProgress() {
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) return;
        dismissProgress();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** 全屏（隐藏状态栏） */
    public void fullScreen() {
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    /** true：透明状态栏、内容延伸到状态栏下；false：同 fullScreen() */
    public void fullScreen(boolean transparentStatusBar) {
        if (!transparentStatusBar || Build.VERSION.SDK_INT < 21) {
            fullScreen();
            return;
        }
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.setStatusBarColor(Color.TRANSPARENT);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    /** 申请定位、相机、通讯录、存储权限；已有或正在申请时不重复 */
    public void checkPermission() {
        if (mPermissionRequesting) return;
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions != null) declared.addAll(Arrays.asList(pi.requestedPermissions));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        List<String> need = new ArrayList<>();
        for (String p : RUNTIME_PERMISSIONS) {
            if (declared.contains(p) && ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) need.add(p);
        }
        if (need.isEmpty()) return;
        mPermissionRequesting = true;
        ActivityCompat.requestPermissions(this, need.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) mPermissionRequesting = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void displayImage(ImageView imageView, String urlOrPath) {
        ImageUtils.displayImage(imageView, urlOrPath);
    }

    public void displayImage(ImageView imageView, String urlOrPath, int placeholderRes) {
        ImageUtils.displayImage(imageView, urlOrPath, placeholderRes);
    }

    /** getActivity(Class) 返回的启动器：putExtra 与 Intent 相同，startActivity() 启动 */
    public static class IntentBuilder {
        private final Context from;
        private final Intent intent;

        public IntentBuilder(Context from, Class<? extends Activity> cls) {
            this.from = from;
            this.intent = new Intent(from, cls);
        }

        public IntentBuilder putExtra(String name, boolean value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, int value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, long value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, float value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, double value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, String value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, CharSequence value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, Parcelable value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, Serializable value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, Bundle value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, String[] value) {
            intent.putExtra(name, value);
            return this;
        }

        public IntentBuilder putExtra(String name, int[] value) {
            intent.putExtra(name, value);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        public void startActivity() {
            if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }
}
