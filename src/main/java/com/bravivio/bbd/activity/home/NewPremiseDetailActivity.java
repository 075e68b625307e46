/*
 * Shows the details of one premises, fetched from the server by the id passed in the intent.
 * onCreate binds the views, sets up the commission lists, hides the bottom tab for one branch
 * type, wires the clicks, and then starts the detail request. The callback fills every section. It
 * also stores the coordinates, address, premises code and latest dynamic id in fields that the
 * click handlers read later. Clicks toggle local views, post string events on EventBus, open a
 * map, browser or image viewer, or start the client and report screens.
 */
package com.bravivio.bbd.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.adapter.DetailMoreAdapter;
import com.bravivio.bbd.adapter.HouseAdapter;
import com.bravivio.bbd.entity.AbEntity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.FileEntity;
import com.bravivio.bbd.entity.HouseTypeEntity;
import com.bravivio.bbd.entity.LableEntity;
import com.bravivio.bbd.entity.PremiseDynamicEntity;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.entity.SalesofficeEntity;
import com.bravivio.bbd.fragment.MapFragment;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;
import com.bravivio.bbd.views.BravivioViewPageView;
import com.bravivio.bbd.views.MyListView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 楼盘详情
 */
public class NewPremiseDetailActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key for the premises id; when the extra is missing the id is 0 and is still sent in
     * the request.
     */
    public static final String EXTRA_PREMISES_ID = "premises_id";
    private int premisesId;
    public static ScrollView scrollView;
    private TextView premise_detail_name, premise_detail_address, tv_premise_detail_price, premise_detail_day, detail_house_count, tvViewMore, text_advantage, tvDynamicMore, text_premise_dynamic_content, tv_commission_count, tv_company_commission_count;
    private LinearLayout ll_main_house, ll_boottom_tab, llAdvertView, llSalesHouse, llSalesHouseAddress, ll_premise_dynamic, ll_commission, ll_company_commission, ll_traffic, ll_education, ll_shopping, ll_hospital, ll_restaurant;
    private ImageView img_premise_collection, img_premise_uncollection;
    private RecyclerView recycler_detail_houses, recyclerView_commission, recyclerView_company_commission;
    private TextView btnSell;
    /**
     * Static, so every instance shares them and they keep the values from the most recently loaded
     * premises. Before the first load they are 0.0. They are written before MapFragment is added.
     */
    public static double latitude, longitude;
    /**
     * Both are null until the detail response arrives, and the click handlers for the map and the
     * dynamic list read them.
     */
    private String premisesCode, premisesAddress;
    /**
     * Stays 0 unless the response contains a latest dynamic. It forms the preDynamicId query
     * value.
     */
    private int premisesDyncId;
    private FlexboxLayout flexbox_layout;
    private MyListView myListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_premise_detail);
        // Read before showPremisesDetails, which sends it in the request.
        premisesId = getIntent().getIntExtra(EXTRA_PREMISES_ID, 0);
        // Must come before initData and initClick, which use the fields bound here.
        initView();
        initData();
        initClick();
        showPremisesDetails();
    }

    //初始化视图组件
    public void initView() {
        HeardUtils.initHeardView(this, "楼盘详情");
        premise_detail_name = getView(R.id.text_premise_detail_name);
        premise_detail_address = getView(R.id.text_premise_detail_address);
        tv_premise_detail_price = getView(R.id.tv_premise_detail_price);
        premise_detail_day = getView(R.id.text_premise_detail_day);
        detail_house_count = getView(R.id.text_detail_house_count);
        tvViewMore = getView(R.id.tvViewMore);
        text_advantage = getView(R.id.text_advantage);
        tvDynamicMore = getView(R.id.tvDynamicMore);
        text_premise_dynamic_content = getView(R.id.text_premise_dynamic_content);
        tv_commission_count = getView(R.id.tv_commission_count);
        tv_company_commission_count = getView(R.id.tv_company_commission_count);
        ll_main_house = getView(R.id.ll_main_house);
        ll_education = getView(R.id.ll_education);
        ll_traffic = getView(R.id.ll_traffic);
        ll_shopping = getView(R.id.ll_shopping);
        ll_hospital = getView(R.id.ll_hospital);
        ll_restaurant = getView(R.id.ll_restaurant);
        ll_boottom_tab = getView(R.id.ll_boottom_tab);
        llAdvertView = getView(R.id.llAdvertView);
        llSalesHouse = getView(R.id.llSalesHouse);
        llSalesHouseAddress = getView(R.id.llSalesHouseAddress);
        ll_premise_dynamic = getView(R.id.ll_premise_dynamic);
        ll_commission = getView(R.id.ll_commission);
        ll_company_commission = getView(R.id.ll_company_commission);
        img_premise_uncollection = getView(R.id.img_premise_uncollection);
        img_premise_collection = getView(R.id.img_premise_collection);
        recycler_detail_houses = getView(R.id.recycler_detail_house_type);
        recyclerView_commission = getView(R.id.recyclerView_commission);
        recyclerView_company_commission = getView(R.id.recyclerView_company_commission);
        btnSell = getView(R.id.btnSell);
        flexbox_layout = getView(R.id.flexbox_layout);
        myListView = getView(R.id.myListView);
    }

    //初始化加载数据
    private void initData() {
        // If no user info is stored, the bottom tab stays visible. It is hidden only when the
        // branch type equals the ordinal of 房产报备端_大城小家.
        BrokerInfo brokerInfo = AppContext.getInstance().getUserInfo();
        if (brokerInfo != null) {
            if (brokerInfo.getBranchType() == CommEnums.ClientTypeEnum.房产报备端_大城小家.ordinal()) {
                ll_boottom_tab.setVisibility(View.GONE);
            }
        }
        // Both commission lists scroll horizontally. These RecyclerViews are later handed to
        // Util.createPremisesCommission.
        recyclerView_commission.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_company_commission.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    //点击事件监听
    public void initClick() {
        ll_education.setOnClickListener(this);
        ll_traffic.setOnClickListener(this);
        ll_shopping.setOnClickListener(this);
        ll_hospital.setOnClickListener(this);
        ll_restaurant.setOnClickListener(this);
        tvDynamicMore.setOnClickListener(this);
        // These views are looked up directly and not kept in fields, because only their click ids
        // matter in onClick.
        findViewById(R.id.llSeeMore).setOnClickListener(this);
        findViewById(R.id.imgLocation).setOnClickListener(this);
        findViewById(R.id.llbottomFollow2).setOnClickListener(this);
        findViewById(R.id.llbottomFollow3).setOnClickListener(this);
        findViewById(R.id.llbottomFollow4).setOnClickListener(this);
        text_premise_dynamic_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id picks the action below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgLocation:
                // Uses the static coordinates and the stored address from the last load, so the
                // map opens at 0.0 and 0.0 before any data arrives.
                AIntent.startLocationInMap(context, latitude, longitude, premisesAddress);
                break;
            case R.id.llSeeMore: {
                //查看更多
                if (myListView.getVisibility() == View.GONE) {
                    tvViewMore.setText("收起");
                    myListView.setVisibility(View.VISIBLE);
                } else {
                    tvViewMore.setText("查看更多");
                    myListView.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.ll_education:
                // Posts a bare String event, so any String subscriber receives it and must match
                // these exact texts: education, traffic, shopping, hospital or restaurant.
                EventBus.getDefault().post("education");
                break;
            case R.id.ll_traffic:
                EventBus.getDefault().post("traffic");
                break;
            case R.id.ll_shopping:
                EventBus.getDefault().post("shopping");
                break;
            case R.id.ll_hospital:
                EventBus.getDefault().post("hospital");
                break;
            case R.id.ll_restaurant:
                EventBus.getDefault().post("restaurant");
                break;
            case R.id.llbottomFollow2:
                showPremisesFollow();
                break;
            case R.id.llbottomFollow3:
                // Passes the id under "premisesId", the key MyClientActivity reads.
                getActivity(MyClientActivity.class).putExtra("premisesId", premisesId).startActivity();
                break;
            case R.id.llbottomFollow4:
                getActivity(ReportClientActivity.class).startActivity();
                break;
            case R.id.text_premise_dynamic_content:
                // The URL is built by appending a query string. Before a dynamic is loaded the id
                // part is 0.
                AIntent.startBrowser(context, RequestServer.premisesDynamicDetails + "?preDynamicId=" + premisesDyncId);
                break;
            case R.id.tvDynamicMore:
                // premisesCode is null until details load, and string concatenation then yields
                // the text "null".
                AIntent.startBrowser(context, RequestServer.premisesDynamic + "?premisesCode=" + premisesCode);
                break;
            default:
                break;
        }
    }


    /**
     * 楼盘是否关注（添加/取消关注）
     */
    private void showPremisesFollow() {
        // The same request is used to add and to remove a follow. The icon pair flips based on its
        // current visibility rather than on data returned by the server.
        RequestServer.brokerLikePremises(premisesId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                // The server message is shown whether the call succeeds or fails. On failure the
                // icons are left unchanged.
                toast(msg);
                if (success) {
                    if (img_premise_uncollection.getVisibility() == View.VISIBLE) {
                        img_premise_uncollection.setVisibility(View.GONE);
                        img_premise_collection.setVisibility(View.VISIBLE);
                    } else {
                        img_premise_collection.setVisibility(View.GONE);
                        img_premise_uncollection.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取楼盘详情
     */
    public void showPremisesDetails() {
        // The progress is hidden first thing in the callback, so it closes on success and on
        // failure alike.
        showProgress("加载中...");
        RequestServer.showPremisesDetails(premisesId, new SimpleHttpCallBack<PremisesEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, PremisesEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                hideProgress();
                // On failure or a null entity nothing is filled, and every view keeps its layout
                // default.
                if (success && entity != null) {
                    //广告的滚动条
                    showAdvertView(entity.getPremisesImages());

                    //楼盘标签
                    List<LableEntity> lableEntitys = entity.getPremisesLable();
                    if (lableEntitys != null && lableEntitys.size() > 0) {
                        entity.createNewFlexItemTextView(getContext(), flexbox_layout, lableEntitys);
                    }

                    //动态
                    if (entity.getPremisesLastNewDynamic() != null) {
                        premisesDyncId = entity.getPremisesLastNewDynamic().getPreDynamicId();
                    }
                    premisesCode = entity.getPremisesCode();

                    //定位
                    longitude = entity.getPremisesLongitude();
                    latitude = entity.getPremisesLatitude();
                    premisesAddress = entity.getPremisesAddress();
                    // A new MapFragment is added on each successful load. The static coordinates
                    // are already set before the add.
                    MapFragment fragment = new MapFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.ll_contair_map, fragment).commit();
                    premise_detail_name.setText(entity.getPremisesName());//楼盘名称
                    premise_detail_address.setText(entity.getPremisesAddress());//楼盘地址
                    //楼盘均价
                    if (entity.getPremisesPrice() > 0) {
                        tv_premise_detail_price.setText("¥" + NumberUtils.numberFormat(entity.getPremisesPrice(), "#.##") + "元/m²");
                    } else {
                        tv_premise_detail_price.setText("售价待定");
                    }
                    // Keeps the first 10 characters. A null date throws NullPointerException, and
                    // a shorter string throws StringIndexOutOfBoundsException.
                    premise_detail_day.setText(entity.getPremisesDateTime().substring(0, 10));//楼盘日期
                    btnSell.setText(entity.getSaleStateStr());//楼盘状态
                    // A null house-type list counts as 0.
                    detail_house_count.setText("主力户型(共" + (entity.getHouseTypes() != null ? entity.getHouseTypes().size() : 0) + "套)");//户型数量
                    //佣金和公司佣金
                    Util.createPremisesCommission(context, premisesId, 0, ll_commission, tv_commission_count, recyclerView_commission);
                    Util.createPremisesCommission(context, premisesId, 1, ll_company_commission, tv_company_commission_count, recyclerView_company_commission);
                    //优势卖点
                    text_advantage.setText(StringUtils.isNotEmpty(entity.getAdvantage()) ? Html.fromHtml(entity.getAdvantage()) : "暂无优势卖点");
                    //楼盘动态
                    PremiseDynamicEntity dynamicEntity = entity.getPremisesLastNewDynamic();
                    if (dynamicEntity != null) {
                        ll_premise_dynamic.setVisibility(View.VISIBLE);
                        // Shows the dynamic's date text; tapping it opens the full dynamic through
                        // premisesDyncId.
                        text_premise_dynamic_content.setText(dynamicEntity.getPreDynamicDateTime());
                    } else {
                        ll_premise_dynamic.setVisibility(View.GONE);
                    }
                    // isCollect 0 shows the unfollowed icon and any other value shows the followed
                    // one. This is the starting state that showPremisesFollow flips.
                    if (entity.getIsCollect() == 0) {//经纪人未关注
                        img_premise_uncollection.setVisibility(View.VISIBLE);
                        img_premise_collection.setVisibility(View.GONE);
                    } else {//经纪人已关注
                        img_premise_uncollection.setVisibility(View.GONE);
                        img_premise_collection.setVisibility(View.VISIBLE);
                    }
                    //售楼处地址
                    showSalesHouseAddress(entity.getSalesoffice());
                    //查看更多内容
                    showSeeMoreView(entity.getA());
                    //主力户型
                    List<HouseTypeEntity> houseTypeEntities = entity.getHouseTypes();
                    if (houseTypeEntities != null && houseTypeEntities.size() > 0) {
                        HouseAdapter houseAdapter = new HouseAdapter(context, houseTypeEntities);
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recycler_detail_houses.setLayoutManager(manager);
                        recycler_detail_houses.setAdapter(houseAdapter);
                    } else {
                        // With no house types the whole main-house section is hidden, not just the
                        // list.
                        ll_main_house.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //多个售楼处地址
    private void showSalesHouseAddress(List<SalesofficeEntity> entityList) {
        // Old rows are removed first, so refilling does not duplicate the offices. A null or empty
        // list hides the sales-office section.
        if (entityList != null && entityList.size() > 0) {
            llSalesHouseAddress.removeAllViews();
            for (SalesofficeEntity entity : entityList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_sales_office_view, null);
                TextView tvAddress = view.findViewById(R.id.tvAddress);
                ImageView imgLocation = view.findViewById(R.id.imgLocation);
                String address = entity.getAddress();
                tvAddress.setText(address);
                // Coordinates are parsed per office into locals, so each row's listener opens the
                // map at its own office.
                double lat = NumberUtils.formatToDouble(entity.getLat());
                double lng = NumberUtils.formatToDouble(entity.getLng());
                imgLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //定位
                        AIntent.startLocationInMap(context, lat, lng, address);
                    }
                });

                llSalesHouseAddress.addView(view);
            }
        } else {
            llSalesHouse.setVisibility(View.GONE);
        }
    }

    //查看更多详情的内容
    private void showSeeMoreView(List<AbEntity> abEntities) {
        // The list is handed over as is, including null, and the section starts in whatever
        // visibility the layout sets until llSeeMore toggles it.
        DetailMoreAdapter moreAdapter = new DetailMoreAdapter(context, abEntities);
        myListView.setAdapter(moreAdapter);
        myListView.setDivider(null);
        // The list is not focusable and has no divider.
        myListView.setFocusable(false);
    }

    //广告的滚动条
    private void showAdvertView(List<FileEntity> fileEntities) {
        // An empty or null image list still creates a banner, only with no URLs.
        List<String> PicList = new ArrayList<>();
        if (fileEntities != null && fileEntities.size() > 0) {
            for (FileEntity fileEntity : fileEntities) {
                PicList.add(fileEntity.getImageUrl());
            }
        }
        BravivioViewPageView viewPageView = new BravivioViewPageView(context, PicList);
        // Each call appends another banner view to llAdvertView without removing earlier ones.
        llAdvertView.addView(viewPageView);
        viewPageView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position indexes the same URL order as PicList. The viewer gets the
                // tapped image plus the full array, so with three images a tap on position 1 opens
                // the second URL.
                String[] picUrls = new String[PicList.size()];
                PicList.toArray(picUrls);
                AIntent.startShowImage(context, picUrls[position], picUrls);
            }
        });
    }
}
