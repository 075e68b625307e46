/*
 * Shows the about screen: once the layout is set, the header gets its title and the version label
 * is filled from the app name and the installed package's version name.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.utils.HeardUtils;

/**
 * 关于我们
 */
public class AboutOursActivity extends BravivioBaseSlidingActivity {


    private TextView text_edition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_gywm_aboutus);
        initView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        HeardUtils.initHeardView(this, "关于我们");
        text_edition = getView(R.id.text_edition);
        // Joins the app name, " V " and versionName, so a version name of 2.1.0 reads as "<app
        // name> V 2.1.0".
        text_edition.setText(context.getString(R.string.app_name) + " V " + AppContext.getInstance().getPackageInfo().versionName);
    }
}
