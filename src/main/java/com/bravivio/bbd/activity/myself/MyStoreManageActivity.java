/*
 * Hosts the store management screen. It is a five-tab pager built with BravivioHeadTabFragment
 * plus four shortcut rows that jump to tabs by index. storeHeadTab fixes the tab order, and
 * onClick relies on that order to pick the page. The tabs are 员工 (0), 客户 (1), 跟进 (2), 蓄客 (3) and
 * 楼盘 (4).
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.fcgs.StoreManageFragment;
import com.bravivio.bbd.fragment.fcgs.StoreManageFragment2;
import com.bravivio.bbd.fragment.fcgs.StoreManageFragment3;
import com.bravivio.bbd.fragment.fcgs.StoreManageFragment4;
import com.bravivio.bbd.fragment.fcgs.StoreManageFragment5;
import com.bravivio.bbd.utils.HeardUtils;

/**
 * 我的 门店管理页面
 */
public class MyStoreManageActivity extends BravivioBaseSlidingActivity {


    /**
     * Assigned in storeHeadTab during onCreate. onClick dereferences it, so the pager has to exist
     * before any row can be tapped.
     */
    private BravivioHeadTabFragment bravivioHeadTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_storemanagement);
        initView();
        initListener();
        storeHeadTab();


    }

    public void initView() {
        HeardUtils.initHeardView(this, "案场管理系统");
    }

    private void initListener() {
        // Four rows map to tabs 0–3. The 楼盘 tab at index 4 has no shortcut row and is reached only
        // by swiping or tapping the tab header.
        findViewById(R.id.ll_item_salesman).setOnClickListener(this);
        findViewById(R.id.ll_item_customer).setOnClickListener(this);
        findViewById(R.id.ll_item_follow_up).setOnClickListener(this);
        findViewById(R.id.ll_item_xuke).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_item_customer:
                // These indices follow the addItem order in storeHeadTab. Reordering the tabs
                // there means updating each index here.
                bravivioHeadTabFragment.getBravivioViewPager().setCurrentItem(1);
                break;
            case R.id.ll_item_follow_up:
                bravivioHeadTabFragment.getBravivioViewPager().setCurrentItem(2);
                break;
            case R.id.ll_item_salesman:
                bravivioHeadTabFragment.getBravivioViewPager().setCurrentItem(0);
                break;
            case R.id.ll_item_xuke:
                bravivioHeadTabFragment.getBravivioViewPager().setCurrentItem(3);
            default:
                break;

        }
    }

    /**
     * 门店设置滑动
     */
    public void storeHeadTab() {
        bravivioHeadTabFragment = new BravivioHeadTabFragment();
        bravivioHeadTabFragment.setTabSpaceEqual(true);

        StoreManageFragment storeManageFragment = new StoreManageFragment();
        bravivioHeadTabFragment.addItem("员工", storeManageFragment);
        StoreManageFragment2 storeManageFragment2 = new StoreManageFragment2();
        bravivioHeadTabFragment.addItem("客户", storeManageFragment2);
        StoreManageFragment3 storeManageFragment3 = new StoreManageFragment3();
        bravivioHeadTabFragment.addItem("跟进", storeManageFragment3);
        // StoreManageFragment5 is added before StoreManageFragment4, so the 蓄客 tab sits at index 3
        // and 楼盘 at index 4.
        StoreManageFragment5 storeManageFragment5 = new StoreManageFragment5();
        bravivioHeadTabFragment.addItem("蓄客", storeManageFragment5);
        bravivioHeadTabFragment.addItem("楼盘", new StoreManageFragment4());
        // Adds the tab fragment into R.id.ll_mystore_contair once all five items have been added.
        bravivioHeadTabFragment.attach(getSupportFragmentManager(), R.id.ll_mystore_contair);
    }


}
