/*
 * Shows a two-page registration form in a ViewPager under two tab labels. Tapping a label jumps to
 * its page, and each page change swaps which label and frame look selected, tracked through
 * currIndex. A broadcast receiver is registered while the views are bound in onCreate and removed
 * in onDestroy. It closes the screen when a "registerFinish" broadcast arrives.
 */
package com.bravivio.bbd.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.WelcomePagerAdapter;
import com.bravivio.bbd.views.RegisterView1;
import com.bravivio.bbd.views.RegisterView2;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BravivioBaseSlidingActivity {


    private LinearLayout ll_back_register;
    private ViewPager viewPager;
    private WelcomePagerAdapter pagerAdapter;

    private TextView text_register_company, text_register_people;
    private FrameLayout fl_dcxj, fl_house_compangy;
    /**
     * Page shown before the latest change. onPageSelected compares it with the new position so the
     * tab styles are only swapped when the page actually moves to the other tab. It starts at 0,
     * matching the ViewPager's first page.
     */
    private int currIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        // initView must run first: it binds viewPager, which initData needs, and it registers the
        // receiver that onDestroy later unregisters.
        initView();
        initData();
        initClick();
    }

    public void initView() {
        ll_back_register = getView(R.id.ll_back_register);
        viewPager = getView(R.id.viewpager_register);
        text_register_company = getView(R.id.text_register_company);
        text_register_people = getView(R.id.text_register_people);
        fl_dcxj = getView(R.id.fl_dcxj);
        fl_house_compangy = getView(R.id.fl_house_compangy);
        // This registration pairs with the unregister in onDestroy. Unregistering a receiver that
        // was never registered throws IllegalArgumentException, so this call must stay on the
        // onCreate path.
        registerBoradcastReceiver();

    }

    private void initData() {
        RegisterView1 view1 = new RegisterView1(RegisterActivity.this);
        RegisterView2 view2 = new RegisterView2(RegisterActivity.this);

        // List order sets the page indexes: view1 is page 0, reached by the people label, and
        // view2 is page 1, reached by the company label.
        List<View> viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);


        pagerAdapter = new WelcomePagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }


    private void initClick() {
        // The activity itself is the listener; clicks arrive in onClick below and are told apart
        // by view id.
        ll_back_register.setOnClickListener(this);
        text_register_company.setOnClickListener(this);
        text_register_people.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back_register://回退按钮
                finish();
                break;
            case R.id.text_register_company: //物业公司
                // setCurrentItem fires onPageSelected, so the tab highlighting is updated there
                // rather than here.
                viewPager.setCurrentItem(1);
                break;
            case R.id.text_register_people://从事行业
                viewPager.setCurrentItem(0);
                break;

            default:
                break;
        }
    }
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageSelected(int position) {
            // Only two pages exist, so positions 0 and 1 cover every case. Example: on page 0 with
            // currIndex 0, swiping to page 1 sees currIndex 0. It gives the company frame its
            // selected background and primary text colour, clears the people frame and turns its
            // text white, then sets currIndex to 1.
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        fl_dcxj.setBackgroundResource(R.drawable.register_dcxj_select_bg);
                        text_register_people.setTextColor(getResources().getColor(R.color.colorPrimary));
                        fl_house_compangy.setBackgroundResource(0);
                        text_register_company.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        fl_house_compangy.setBackgroundResource(R.drawable.register_housecompangy_select_bg);
                        text_register_company.setTextColor(getResources().getColor(R.color.colorPrimary));
                        fl_dcxj.setBackgroundResource(0);
                        text_register_people.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
            }
            // Updated after the switch so the checks above still see the old page.
            currIndex = position;
        }
    }

    /**
     * 注册广播接收者
     */
    public BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits "registerFinish", so a match closes the screen; any sender of
            // that action can end registration.
            if (intent.getAction().equals("registerFinish")) {
                finish();
            }
        }
    };
    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("registerFinish");
        //注册广播
        registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call made from initView; without it the receiver would stay
        // attached after the activity is destroyed.
        unregisterReceiver(myBroadcastReceiver);
    }
}
