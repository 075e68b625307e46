/*
 * Builds a tabbed record list: one BravivioHeadTabFragment holds eight FullRecordFragment tabs.
 * Each tab gets an int under EXTRA_INFO_TYPE that selects which records it shows. Tabs appear in
 * the order of the addItem calls. The tab host is added to ll_full_record in a single transaction
 * at the end of onCreate.
 */
package com.bravivio.bbd.activity.center;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.FullRecordFragment;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.HeardUtils;

public class AllRecordActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_record);
        HeardUtils.initHeardView(this, "全部记录");
        BravivioHeadTabFragment headTabFragment = new BravivioHeadTabFragment();

        FullRecordFragment idle = new FullRecordFragment();
        // Each fragment's type is put into its own extras before it is added as a tab. Plain
        // numbers (-1, 6, 7, 4) are mixed with ClientStepEnum ordinals, and all of them must match
        // the values FullRecordFragment handles.
        idle.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, -1);
        headTabFragment.addItem("待报备", idle);

        FullRecordFragment report_verify = new FullRecordFragment();
        report_verify.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, 6);
        headTabFragment.addItem("报备审核", report_verify);

        FullRecordFragment report = new FullRecordFragment();
        // This value is an ordinal, so it follows the order in which ClientStepEnum declares its
        // constants. Reordering that enum changes what this tab sends.
        report.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.报备.ordinal());
        headTabFragment.addItem("未带看", report);


        FullRecordFragment look_verify = new FullRecordFragment();
        look_verify.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, 7);
        headTabFragment.addItem("带看审核", look_verify);


        FullRecordFragment look = new FullRecordFragment();
        look.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.带看.ordinal());
        headTabFragment.addItem("待成交", look);


        FullRecordFragment success = new FullRecordFragment();
        success.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.成交.ordinal());
        headTabFragment.addItem("已成交", success);

        FullRecordFragment payed = new FullRecordFragment();
        payed.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.结佣.ordinal());
        headTabFragment.addItem("已结佣", payed);

        FullRecordFragment invalid = new FullRecordFragment();
        invalid.getExtras().putInt(FullRecordFragment.EXTRA_INFO_TYPE, 4);
        headTabFragment.addItem("无效报备", invalid);


        // The host fragment is added only once all eight tabs are registered, so it starts with
        // the full set.
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_full_record, headTabFragment);
        ft.commit();
    }
}
