/*
 * Hosts two equal-width tabs in a head-tab fragment: the templates for making a new premises book
 * and the broker's own books.
 */
package com.bravivio.bbd.activity.home.fcgs;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.fcgs.MakeNewPremisesBookFragment;
import com.bravivio.bbd.fragment.fcgs.MyPremisesBookFragment;
import com.bravivio.bbd.utils.HeardUtils;

/**
 * 制作楼书：楼书模板与我的楼书
 */
public class MakePremisesBookActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_sy_ybb);
        HeardUtils.initHeardView(this, "制作楼书");
        BravivioHeadTabFragment fragment = new BravivioHeadTabFragment();
        fragment.setTabSpaceEqual(true);
        fragment.addItem("制作楼书", new MakeNewPremisesBookFragment());
        fragment.addItem("我的楼书", new MyPremisesBookFragment());
        // The tabs attach to ll_beReport_contain inside the reused view_item_sy_ybb layout, so
        // that container id must stay in that layout.
        fragment.attach(getSupportFragmentManager(), R.id.ll_beReport_contain);
    }
}
