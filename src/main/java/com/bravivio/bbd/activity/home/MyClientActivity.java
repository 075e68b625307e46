/*
 * Shows a broker's clients for one premises, split across four tabs. onCreate reads the premises
 * id from the intent, sets the header title, then builds the tabs. Each tab is a
 * FullClientFragment that differs from the others only in its info-type extra, and all four carry
 * the same premises id. The tab container is added into R.id.ll_full_record in a single committed
 * transaction.
 */
package com.bravivio.bbd.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.FullClientFragment;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.HeardUtils;

/**
 * 我的客户
 */
public class MyClientActivity extends BravivioBaseSlidingActivity {

    /**
     * Premises id that every tab passes on. It is read under the key "premisesId", the same key
     * NewPremiseDetailActivity uses when it opens this screen, and is 0 when the extra is missing.
     */
    private int premsiesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_client);
        // Must run before initView, because initView copies this value into each fragment's
        // extras.
        premsiesId=getIntent().getIntExtra("premisesId",0);
        HeardUtils.initHeardView(this, "我的客户");
        initView();
    }

    private void initView() {
        BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
        FullClientFragment fullClientFragment = new FullClientFragment();
        // The info type is an enum ordinal, so reordering ClientStepEnum changes which stage each
        // tab asks for.
        fullClientFragment.getExtras().putInt(FullClientFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.报备.ordinal());
        fullClientFragment.getExtras().putInt(FullClientFragment.EXTRA_PREMISES,premsiesId);
        bravivioHeadTabFragment.addItem("未带看", fullClientFragment);

        FullClientFragment fullClientFragment2 = new FullClientFragment();
        fullClientFragment2.getExtras().putInt(FullClientFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.带看.ordinal());
        fullClientFragment2.getExtras().putInt(FullClientFragment.EXTRA_PREMISES,premsiesId);
        bravivioHeadTabFragment.addItem("待成交", fullClientFragment2);

        FullClientFragment fullClientFragment3 = new FullClientFragment();
        fullClientFragment3.getExtras().putInt(FullClientFragment.EXTRA_INFO_TYPE, CommEnums.ClientStepEnum.成交.ordinal());
        fullClientFragment3.getExtras().putInt(FullClientFragment.EXTRA_PREMISES,premsiesId);
        bravivioHeadTabFragment.addItem("已成交", fullClientFragment3);

        FullClientFragment fullClientFragment4 = new FullClientFragment();
        // This tab uses the literal 4 as its info type, not an enum ordinal.
        fullClientFragment4.getExtras().putInt(FullClientFragment.EXTRA_INFO_TYPE,4);
        fullClientFragment4.getExtras().putInt(FullClientFragment.EXTRA_PREMISES,premsiesId);
        bravivioHeadTabFragment.addItem("无效客户", fullClientFragment4);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fts = manager.beginTransaction();
        // commit is asynchronous, so the tab container and its four fragments are attached after
        // onCreate returns.
        fts.add(R.id.ll_full_record, bravivioHeadTabFragment);
        fts.commit();
    }
}
