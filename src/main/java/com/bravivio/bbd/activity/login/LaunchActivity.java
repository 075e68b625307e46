/*
 * Shows a full-screen splash for three seconds, then routes. A stored user with a broker action is
 * treated as logged in, so app state is initialised and MainActivity opens; otherwise
 * LoginActivity opens. Either way the splash finishes, so Back does not return to it.
 */
package com.bravivio.bbd.activity.login;

import android.os.Bundle;
import android.os.Handler;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.MainActivity;

/**
 * 启动页
 */
public class LaunchActivity extends BravivioBaseActivity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_launch);
        this.fullScreen();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppContext.getInstance().getUserInfo().getBrokerAction() != null) {
                    AppContext.getInstance().init();
                    getActivity(MainActivity.class).startActivity();
                    finish();
                } else {
                    getActivity(LoginActivity.class).startActivity();
                    finish();
                }
            }
        }, 3000);
    }

}
