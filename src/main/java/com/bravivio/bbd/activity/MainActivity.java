package com.bravivio.bbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.fragment.dcxj.TabFragment1;
import com.bravivio.bbd.fragment.dcxj.TabFragment2;
import com.bravivio.bbd.fragment.dcxj.TabFragment3;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment1;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment2;
import com.bravivio.bbd.fragment.fcgs.HouseTabFragment3;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.Constant;

/**
 * 主界面：大城小家(branchType 0)与房产公司各自的三个底部页签
 */
public class MainActivity extends BravivioBaseActivity {
    private TextView tv_unread;//未读消息数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isEvent = true;
        tv_unread = getView(R.id.tv_unread);
        BravivioHeadTabFragment tabs = new BravivioHeadTabFragment();
        tabs.setTabSpaceEqual(true);
        if (AppContext.getInstance().getUserInfo().getBranchType() == CommEnums.ClientTypeEnum.房产报备端_大城小家.ordinal()) {
            tabs.addItem("首页", new TabFragment1());
            tabs.addItem("消息", new TabFragment2());
            tabs.addItem("我的", new TabFragment3());
        } else {
            tabs.addItem("房产", new HouseTabFragment1());
            tabs.addItem("客户", new HouseTabFragment2());
            tabs.addItem("我的", new HouseTabFragment3());
        }
        tabs.attach(getSupportFragmentManager(), R.id.ll_main_contain);
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (Constant.UNREADACTION.equals(action)) {
            int count = intent.getIntExtra(Constant.UNREADCOUNT, 0);
            tv_unread.setText("未读消息 " + count);
            tv_unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
