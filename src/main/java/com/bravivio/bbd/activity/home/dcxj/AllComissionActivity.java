/*
 * Shows the commission query screen: a header, a right-hand filter button, and a tab strip of four
 * commission lists that differ only in the commissionState value each one receives. onCreate must
 * inflate the layout before storeHeadTab runs, because the tabs attach into a container from that
 * layout. A level picked in the filter dialog is not handed to the tabs directly; it goes out as a
 * changeLevel broadcast.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.dcxj.ComissionFragment1;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.ScreenUtils;

public class AllComissionActivity extends BravivioBaseSlidingActivity {

    private TextView text_right;
    private LinearLayout ll_right;
    /**
     * Kept in a field so the listener created in onClick can check and dismiss the same dialog it
     * belongs to; each click on the filter button replaces it with a new instance.
     */
    private ScreenUtils screenUtils;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_sy_yjcx);
        initView();
        storeHeadTab();
    }
    public void initView(){
        HeardUtils.initHeardView(this, "佣金查询");
        ll_right = getView(R.id.ll_right);
        text_right = getView(R.id.text_right);
        text_right.setText("筛选");
        ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                screenUtils = new ScreenUtils(context, new ScreenUtils.customCommissionLevelListener() {
                    @Override
                    public void onLevel(String level) {
                        // A pick counts only while the dialog is still showing. The pick closes
                        // the dialog and sends the level as a changeLevel broadcast, under the
                        // level extra, to whichever receivers are registered for that action.
                        if (screenUtils.isShowing()){
                            screenUtils.dismiss();
                            sendBroadcast(new Intent("changeLevel").putExtra("level",level));

                        }
                    }
                });
                screenUtils.show();
                break;
        }
    }

    public void storeHeadTab() {
        BravivioHeadTabFragment fragment = new BravivioHeadTabFragment();
        fragment.setTabSpaceEqual(true); // 是否等分布局
        ComissionFragment1 comissionFragment = new ComissionFragment1();
        // States 0 to 3 follow the tab order: applying for commission, under review, settled, and
        // all settled.
        comissionFragment.getExtras().putInt("commissionState", 0);
        fragment.addItem("申请提佣",comissionFragment);

        ComissionFragment1 comissionFragment2 = new ComissionFragment1();
        comissionFragment2.getExtras().putInt("commissionState", 1);
        fragment.addItem("佣金审核",comissionFragment2);

        ComissionFragment1 comissionFragment3 = new ComissionFragment1();
        comissionFragment3.getExtras().putInt("commissionState", 2);
        fragment.addItem("已结佣",comissionFragment3);
        
        ComissionFragment1 comissionFragment4 = new ComissionFragment1();
        comissionFragment4.getExtras().putInt("commissionState", 3);
        fragment.addItem("全部结完",comissionFragment4);

        fragment.attach(getSupportFragmentManager(), R.id.ll_commission_contain);
    }

}
