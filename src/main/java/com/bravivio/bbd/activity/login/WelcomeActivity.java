/*
 * First-run welcome pager. If the welcome pages are not due, it routes straight on and finishes.
 * Otherwise it shows one image page per entry in imgs, with a row of matching indicator dots.
 * Reaching the last page records the first run as over, hides the dots and makes that page a tap
 * target. Every exit goes to XieYiActivity while the "xieyi" preference is unset or false, and to
 * LaunchActivity once it is true.
 */
package com.bravivio.bbd.activity.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.WelcomePagerAdapter;
import com.bravivio.bbd.utils.LaunchUtils;
import com.hyphenate.easeui.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BravivioBaseActivity {

    private ViewPager viewPager;//页卡内容
    private ImageView[] indicatorImgs;//底部小点图片
    private LinearLayout llIndicator;
    private List<View> viewList;
    /**
     * One welcome page and one indicator dot are built per entry, so adding an image here adds a
     * page and a dot with no other change.
     */
    private int[] imgs = {
            R.mipmap.bbd_welcome_one,
            R.mipmap.bbd_welcome_two
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; finish() only schedules closing, so the rest of onCreate
        // still runs after it.
        showWelcomePage();
        setContentView(R.layout.activity_welcome);
        fullScreen();

        initView();
        initData();
        initListener();
    }

    private void showWelcomePage() {
        if (!LaunchUtils.isShowWelcome()) {
            // Both branches route the same way, so signed-in state does not change the target.
            // Only the "xieyi" flag, which XieYiActivity sets on acceptance, decides it.
            if (AppContext.getInstance().getUserInfo() != null) {
                if (!SPUtils.getBoolPreferences(context, "xieyi", false)) {
                    getActivity(XieYiActivity.class).startActivity();
                } else {
                    getActivity(LaunchActivity.class).startActivity();
                }
                finish();
            } else {
                if (!SPUtils.getBoolPreferences(context, "xieyi", false)) {
                    getActivity(XieYiActivity.class).startActivity();
                } else {
                    getActivity(LaunchActivity.class).startActivity();
                }
                finish();
            }
        }
    }

    private void initView() {
        llIndicator = getView(R.id.llIndicator);
        viewPager = getView(R.id.viewPager);
        viewList = new ArrayList<>();
        // Sized from imgs so dot and page indexes line up one to one; initData fills every slot.
        indicatorImgs = new ImageView[imgs.length];
    }

    private void initData() {
        for (int i = 0; i < imgs.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_welcome_view, null);
            view.findViewById(R.id.img_welcome).setBackgroundResource(imgs[i]);
            viewList.add(view);

            indicatorImgs[i] = new ImageView(this);
            // The first dot starts selected because the pager opens on page 0, and it gets no
            // margin so the row starts flush. Later dots get a 20 pixel left gap.
            if (i == 0) {
                indicatorImgs[0].setImageResource(R.mipmap.icon_point_selected);
            } else {
                indicatorImgs[i].setImageResource(R.mipmap.icon_point_default);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(lp);
            }
            llIndicator.addView(indicatorImgs[i]);
        }
        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Fires on page changes; the initial page 0 does not trigger it, which is why
                // initData preselects the first dot.
                setInditor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //设置底部点状态
    private void setInditor(int selectPosition) {
        //当滑动到最后一张,小点隐藏
        if (selectPosition + 1 == indicatorImgs.length) {
            // Example: with two images, position 1 gives 1 + 1 == 2, so this branch runs, and
            // LaunchUtils is told the first run is over.
            LaunchUtils.setIsFirstIntoApp(false);
            for (int i = 0; i < indicatorImgs.length; i++) {
                indicatorImgs[i].setVisibility(View.GONE);
            }
            //当选中最后一项时,页面可点击进入下一步
            viewList.get(selectPosition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SPUtils.getBoolPreferences(context, "xieyi", false)) {
                        getActivity(XieYiActivity.class).startActivity();
                    } else {
                        getActivity(LaunchActivity.class).startActivity();
                    }
                    finish();
                }
            });
            // Returning keeps the loop below from showing the dots again on the last page.
            return;
        }

        // For any earlier page, every dot is shown again, since they may have been hidden on the
        // last page, and reset before the selected one is highlighted. The click listener set on
        // the last page stays attached after swiping back.
        for (int i = 0; i < indicatorImgs.length; i++) {
            //显示全部小点
            indicatorImgs[i].setVisibility(View.VISIBLE);
            indicatorImgs[i].setImageResource(R.mipmap.icon_point_default);
        }
        indicatorImgs[selectPosition].setImageResource(R.mipmap.icon_point_selected);
    }

}
