/*
 * Hosts a tabbed list of report records. A BravivioHeadTabFragment is given seven ReportFragment
 * tabs, and each tab is told which record category to load by an int stored under
 * ReportFragment.EXTRA_INFO_TYPE in its extras. The tab host is then attached into the layout
 * container.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.ReportFragment;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.HeardUtils;

public class BeReportActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_sy_ybb);
        initView();
    }

    public void initView(){
        HeardUtils.initHeardView(this,"全部记录");
        BravivioHeadTabFragment fragment = new BravivioHeadTabFragment();
        ReportFragment reportFragment = new ReportFragment();
        // Some tabs take their type from the ordinal of a CommEnums.ClientStepEnum constant, so
        // reordering that enum changes the values these tabs send.
        reportFragment.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.报备.ordinal());
        // Tabs appear in the order of their addItem calls.
        fragment.addItem("未带看",reportFragment);
        ReportFragment reportFragment6 = new ReportFragment();
        // The "带看审核", "全部结佣" and "无效报备" tabs pass the literal ints 6, 7 and 4 instead of enum
        // ordinals.
        reportFragment6.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, 6);
        fragment.addItem("带看审核", reportFragment6);
        ReportFragment reportFragment1 = new ReportFragment();
        reportFragment1.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.带看.ordinal());
        fragment.addItem("未成交", reportFragment1);
        ReportFragment reportFragment2 = new ReportFragment();
        reportFragment2.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.成交.ordinal());
        fragment.addItem("已成交", reportFragment2);
        ReportFragment reportFragment3 = new ReportFragment();
        reportFragment3.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.结佣.ordinal());
        fragment.addItem("已提佣", reportFragment3);
        ReportFragment reportFragment4 = new ReportFragment();
        reportFragment4.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, 7);
        fragment.addItem("全部结佣", reportFragment4);
        ReportFragment reportFragment5 = new ReportFragment();
        reportFragment5.getExtras().putInt(ReportFragment.EXTRA_INFO_TYPE, 4);
        fragment.addItem("无效报备", reportFragment5);
        // Attached only after all seven tabs are added, using the activity's support fragment
        // manager. The target container R.id.ll_beReport_contain must exist in view_item_sy_ybb.
        fragment.attach(getSupportFragmentManager(), R.id.ll_beReport_contain);
    }
}
