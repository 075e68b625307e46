// Stand-in for the maker's base library BravivioHeadTabFragment: a tab strip over a ViewPager of child fragments (all pages kept alive).
package com.bravivio.android.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BravivioHeadTabFragment extends Fragment {

    private static final int COLOR_SELECTED = 0xFFEE732F;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<View[]> tabs = new ArrayList<>(); // {TextView, indicator}
    private boolean tabSpaceEqual;
    private ViewPager viewPager;
    private int pagerId;

    public BravivioHeadTabFragment() {
    }

    /** 追加一个标签页，顺序即添加顺序（需在 attach/add 之前） */
    public BravivioHeadTabFragment addItem(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        return this;
    }

    /** true：标签等分宽度；false：可横向滚动 */
    public BravivioHeadTabFragment setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        return this;
    }

    /** 把自己加到 containerId 并提交 */
    public void attach(FragmentManager fm, int containerId) {
        fm.beginTransaction().add(containerId, this).commit();
    }

    public ViewPager getBravivioViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setBackgroundColor(0xFFFFFFFF);
        int height = DensityUtils.dip2px(44);
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            int pad = DensityUtils.dip2px(14);
            tv.setPadding(pad, 0, pad, 0);
            tab.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View indicator = new View(getContext());
            indicator.setBackgroundColor(COLOR_SELECTED);
            FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(2), Gravity.BOTTOM);
            ilp.leftMargin = ilp.rightMargin = pad;
            tab.addView(indicator, ilp);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(index);
                }
            });
            strip.addView(tab, tabSpaceEqual ? new LinearLayout.LayoutParams(0, height, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            tabs.add(new View[]{tv, indicator});
        }
        if (tabSpaceEqual) {
            root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.setBackgroundColor(0xFFFFFFFF);
            scroll.addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        View line = new View(getContext());
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        viewPager = new ViewPager(getContext());
        if (pagerId == 0) pagerId = View.generateViewId(); // 固定 id，视图重建时子页面按 tag 复用
        viewPager.setId(pagerId);
        // 所有页面常驻
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        select(viewPager.getCurrentItem());
        return root;
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean on = i == position;
            ((TextView) tabs.get(i)[0]).setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            tabs.get(i)[1].setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
