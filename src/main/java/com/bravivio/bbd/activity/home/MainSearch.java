/*
 * Searches premises and shows them in a paged, refreshable list, with filters for area, total
 * price, layout and more. initData builds one list of filter options per ScreentLabelEnum value,
 * keyed by the enum name, and each filter bar opens a popup over the matching list. getData sends
 * the current keyword and screenParams with each page request. Pressing Enter replaces the
 * keyword, while a "confirm" or "clear" event rebuilds screenParams from the lists' selections;
 * both then reload the list.
 */
package com.bravivio.bbd.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.entity.base.BaseScreenEntity;
import com.bravivio.bbd.entity.base.SearchEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.EnumUtils;
import com.bravivio.bbd.utils.ScreenUtils;
import com.bravivio.bbd.utils.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//首页搜索
public class MainSearch extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {


    private LinearLayout ll_back;
    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyPremises;
    private EditText et_search;
    private LinearLayout ll_screen_area, ll_all_price, ll_apartment, ll_screen;
    /**
     * Keys are ScreentLabelEnum names. onClick looks lists up by the same names and onDefaultEvent
     * walks every entry, so the key set is fixed once initData has run.
     */
    private Map<String, List<SearchEntity>> mapSearcheList = new HashMap<>();

    /**
     * Entries are overwritten by parameter name on each confirm or clear and never removed. A
     * parameter stays in this map once it has been set.
     */
    private Map<String, Object> screenParams=new HashMap<>();
    /**
     * Empty until Enter is first pressed. It is read on every page request, not only the first.
     */
    private String searchResult="";         //搜索楼盘的关键字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        isEvent = true;
        // initData needs only the context, so it can run before the views are bound.
        initData();
        initView();
        initClick();
    }

    public void initView() {
        ll_back = getView(R.id.ll_back);
        recyPremises = getView(R.id.recyPremises);
        et_search = getView(R.id.et_search);
        ll_screen_area = getView(R.id.ll_screen_area);
        ll_all_price = getView(R.id.ll_all_price);
        ll_apartment = getView(R.id.ll_apartment);
        ll_screen = getView(R.id.ll_screen);


    }

    private void initClick() {
        recyPremises.setOnBravivioRecyclerDataListener(this);
        ll_back.setOnClickListener(this);
        ll_screen_area.setOnClickListener(this);
        ll_all_price.setOnClickListener(this);
        ll_apartment.setOnClickListener(this);
        ll_screen.setOnClickListener(this);
        //搜索楼盘
        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the EditText still handle the key itself.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    Util.inputMethodManager(context);
                    // The keyword is taken only when Enter is pressed, so text typed afterwards
                    // has no effect until the next Enter.
                    searchResult = et_search.getText().toString();
                    recyPremises.reload();
                }
                return false;
            }
        });
    }

    //填充数据
    public void initData() {
        for (ScreenUtils.ScreentLabelEnum labStr : ScreenUtils.ScreentLabelEnum.values()) {
            mapSearcheList.put(labStr.name(), ScreenUtils.getSearchData(context, labStr.name()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_screen_area:
                // Each popup shows the same list objects kept in mapSearcheList. onDefaultEvent
                // later reads the selections from those lists.
                ScreenUtils.createSearchPopupWindow(context, R.id.ll_search, mapSearcheList.get(ScreenUtils.ScreentLabelEnum.区域.name()));
                break;
            case R.id.ll_all_price:
                ScreenUtils.createSearchPopupWindow(context, R.id.ll_search, mapSearcheList.get(ScreenUtils.ScreentLabelEnum.总价.name()));
                break;
            case R.id.ll_apartment:
                ScreenUtils.createSearchPopupWindow(context, R.id.ll_search, mapSearcheList.get(ScreenUtils.ScreentLabelEnum.户型.name()));
                break;
            case R.id.ll_screen:
                ScreenUtils.createSearchPopupWindow(context, R.id.ll_search, mapSearcheList.get(ScreenUtils.ScreentLabelEnum.筛选.name()));
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<PremisesEntity> callBack) {
        // The page number is forwarded unchanged. Whatever list the callback gets, including null,
        // is handed to loadData for that same page.
        RequestServer.showTopPremisesByBroker(page, searchResult, screenParams, new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PremisesEntity> premisesEntity) {
                super.onCallBackEntity(success, msg, premisesEntity);
                callBack.loadData(page, premisesEntity);
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_home, obj.getPremisesImageUrl());
        holder.setTextView(R.id.text_home_name, obj.getPremisesName());
        holder.setTextView(R.id.text_home_address, "  [ " + obj.getArea() + " ] " + obj.getPremisesAddress());
        // Distance is formatted with the pattern "#.##" and followed by "km".
        holder.setTextView(R.id.text_distance, NumberUtils.numberFormat(obj.getDistance(), "#.##") + "km");
        holder.setTextView(R.id.text_premise_price, obj.getPremisesPrice());
        holder.onClick(R.id.ll_home, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row opens the detail screen for its own premises id, captured through the
                // final obj.
                getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity obj, int position, int viewType) {
        return R.layout.view_fragment_recycler;
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        //以筛选类型名称中下划线后的部分作为参数名，收集选中项
        if (action.equals("confirm") || action.equals("clear")) {
            Iterator<String> iterator = mapSearcheList.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                for (SearchEntity se : mapSearcheList.get(key)) {
                    // The parameter name is the part of the ScreenTypeEnum name after the first
                    // underscore. For example, a name "A_b" gives key "b", so every such name
                    // needs at least one underscore. If two entries share that part, the later one
                    // overwrites the earlier.
                    ScreenUtils.ScreenTypeEnum scTypeEnum = EnumUtils.convertEnumStr(ScreenUtils.ScreenTypeEnum.class, se.getScreenType());
                    String[] nameParts = scTypeEnum.name().split("_");
                    // The value is the list of ids of the selected items in that entry's option
                    // list.
                    screenParams.put(nameParts[1], BaseScreenEntity.getListIds(BaseScreenEntity.getSelected(se.getList())));
                }
            }
            // Reloading restarts paging so the new parameters apply from the first page.
            recyPremises.reload();
        }

    }
}
