/*
 * Drives a home tab: it locates the device, shows the city, and then fills a list made of one
 * fixed menu item followed by premises rows. A successful fix stores the city through
 * OKHttpUtils.addFinalParams and calls loadData(1). A failed fix offers the location settings
 * screen, and coming back from it runs location again. getData starts two separate requests, one
 * for adverts that fills advertList and datas, and one for the premises that feeds the list, while
 * onRenderView reads the advert fields to build the banner in the top item. The menu buttons in
 * that item all route through this fragment's onClick, and a scroll listener sets the tab bar's
 * alpha from the top item's position.
 */
package com.bravivio.bbd.fragment.dcxj;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.layout.BravivioTabBarLayout;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.address.ProvinceActivity;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.activity.home.SaveClientActivity;
import com.bravivio.bbd.activity.home.SenceReportActivity;
import com.bravivio.bbd.activity.home.dcxj.AllComissionActivity;
import com.bravivio.bbd.activity.home.dcxj.BeReportActivity;
import com.bravivio.bbd.activity.home.dcxj.MyPremiseActivity;
import com.bravivio.bbd.entity.AdvertEntity;
import com.bravivio.bbd.entity.LableEntity;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.AdvertUtils;
import com.bravivio.bbd.views.BravivioViewPageView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TabFragment1 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<PremisesEntity>,
        View.OnClickListener {
    private BravivioRecyclerView<PremisesEntity> recyclerView;
    private TextView tv_fragment_01;
    private BravivioTabBarLayout tabBarLayout;
    private LinearLayout ll_location;
    private TextView tv_city;
    /**
     * Image URLs in the same order as datas, so banner index i belongs to datas.get(i); both are
     * rebuilt only by a successful advert reply.
     */
    private List<String> advertList = new ArrayList<>();
    /**
     * Replaced by each successful advert reply, even a null one, and read when a banner is
     * clicked.
     */
    private List<AdvertEntity> datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_01, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because the location callback started by initData writes
        // tv_city and reloads recyclerView.
        initView();
        initData();
        initClick();
    }

    /**
     * 布局初始化
     */
    private void initView() {
        recyclerView = getView(R.id.recycler_fragment_01);
        tv_fragment_01 = getView(R.id.tv_fragment_01);
        tabBarLayout = getView(R.id.tabBarLayout);
        ll_location = getView(R.id.ll_location);
        tv_city = getView(R.id.tv_city);
    }

    /**
     * 数据初始化
     */
    public void initData() {
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                // AMap reports a successful fix with error code 0; a null location or any other
                // code takes the failure path.
                if (location != null && location.getErrorCode() == 0) {
                    // The city is stored before loadData(1), so it is already in place when the
                    // first page is requested.
                    OKHttpUtils.addFinalParams("city", location.getCity());
                    tv_city.setText(location.getCity());
                    recyclerView.loadData(1);
                } else {
                    locationError();
                }
            }
        });
    }

    private void locationError() {
        DialogUtils.confirm(context, "",
                "定位失败，请检查网络或GPS定位服务是否打开？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 1 is the one onActivityResult checks before retrying
                        // location.
                        startActivityForResult(intent, 1);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined, so leaving the settings screen in any way starts a new
        // location attempt.
        if (requestCode == 1) {
            initData();
        }
    }

    /**
     * 点击事件
     */
    private void initClick() {
        ll_location.setOnClickListener(this);
        tv_fragment_01.setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // One fixed top item holds the banner and menu; getItemViewLayout and onRenderView tell it
        // apart by the FinalTopView type.
        recyclerView.setTopFinalCount(1);
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // location[1] is the first item's top in screen coordinates, and its absolute
                // value, capped at 255, becomes the bar's alpha. A top at -120 gives 120, and a
                // top at -400 gives 255. When position 0 has no view, the alpha is set to 255.
                if (recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(0);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int abs = Math.abs(location[1]);
                    tabBarLayout.setBackgroundColorAlpha(Math.min(abs, 255));
                } else {
                    tabBarLayout.setBackgroundColorAlpha(255);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Most of these ids belong to menu buttons in the top item, wired in onRenderView.
        // ll_be_report and tv_fragment_01 open the same screen.
        switch (v.getId()) {
            case R.id.ll_be_report:
            case R.id.tv_fragment_01:
                getActivity(BeReportActivity.class).startActivity();
                break;
            case R.id.ll_wait_report:
                getActivity(SaveClientActivity.class).startActivity();
                break;
            case R.id.ll_my_premises:
                getActivity(MyPremiseActivity.class).startActivity();
                break;
            case R.id.ll_scene_report:
                getActivity(SenceReportActivity.class).startActivity();
                break;
            case R.id.ll_commission_query:
                getActivity(AllComissionActivity.class).startActivity();
                break;
            case R.id.ll_location:
                getActivity(ProvinceActivity.class).startActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) { // 选择城市后，与 HouseTabFragment1 一样换城市并刷新
        super.onDefaultEvent(action, intent);
        // Only "chooseCity" is handled: the chosen name is shown, then the list restarts at page
        // 1.
        if (action.equals("chooseCity")) {
            tv_city.setText(intent.getStringExtra("cityName"));
            recyclerView.loadData(1);
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<PremisesEntity> callBack) {
        // The advert request is not chained to the premises request, so the banner uses whatever
        // advertList holds when the top item is next rendered.
        getAdvertData();
        //页面数据
        RequestServer.showFirstInfo(new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PremisesEntity> entity) {
                super.onCallBackEntity(success, msg, entity);
                // The page argument is ignored: showFirstInfo takes no page, and its result is
                // always handed back as page 1 with true, whether or not the request succeeded.
                callBack.loadData(1, entity, true);
            }
        });
    }


    /**
     * 广告数据
     */
    public void getAdvertData() {
        RequestServer.showAdvert(new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<AdvertEntity> entity) {
                super.onCallBackEntity(success, msg, entity);
                // On failure both advert fields keep their previous contents. On success the URL
                // list is cleared first, so an empty or null reply leaves it empty.
                if (success) {
                    datas = entity;
                    advertList.clear();
                    if (entity != null && entity.size() > 0) {
                        for (AdvertEntity data : entity) {
                            advertList.add(data.getAdvertImageUrl());
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemViewLayout(PremisesEntity item, int position, int type) {
        // The menu layout is used for the fixed top item, and the premises layout for every other
        // row.
        if (type == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_item_sy_menu;
        } else {
            return R.layout.view_item_sy_content;
        }
    }

    @Override
    public void onRenderView(final PremisesEntity item,
                             int position, int type, BravivioViewHolder holder) {
        if (type == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            LinearLayout llAdvertView=holder.getView(R.id.llAdvertView);
            // Clearing first stops repeated renders from stacking banners; with no adverts the
            // logo is set as the background instead.
            llAdvertView.removeAllViews();
            if (advertList != null && advertList.size() > 0) {
                BravivioViewPageView view = new BravivioViewPageView(context, advertList);
                llAdvertView.addView(view);
                view.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int index) {
                        // The banner index picks the advert from datas, which relies on datas
                        // sharing its order with advertList.
                        if (datas != null && datas.size() > 0) {
                            AdvertUtils.getInstance().setPremisesAdvert(getContext(),
                                    datas.get(index).getJumpType(),
                                    datas.get(index).getAdvertUrl());
                        }
                    }
                });
            } else {
                llAdvertView.setBackgroundResource(R.mipmap.logo);
            }

            //楼盘报备
            holder.onClick(R.id.ll_my_premises, this);

            //现场报备
            holder.onClick(R.id.ll_scene_report, this);

            //客户报备
            holder.onClick(R.id.ll_be_report, this);

            //佣金查询
            holder.onClick(R.id.ll_commission_query, this);

            //待报备客户
            holder.onClick(R.id.ll_wait_report, this);


        } else {
            if (item != null) {

                holder.setTextView(R.id.text_premise_name, item.getPremisesName());
                holder.setTextView(R.id.text_premise_price, "¥" + NumberUtils.numberFormat(item.getPremisesPrice(), "#.##"));
                // The image path from the entity is appended to a fixed base URL.
                holder.displayImage(R.id.image_premise, "https://images.example/" + item.getPremisesImage());
                holder.setTextView(R.id.tvArea, "[ " + item.getArea() + " ] " + item.getPremisesAddress());
                holder.setTextView(R.id.tvPremisesHouseType, item.getHouseTypeCount() + "种");
                // Shown as a min-max range, so 80 and 120 read "80-120".
                holder.setTextView(R.id.tvPremisesArea, item.getPremisesAreaMin() + "-" + item.getPremisesAreaMax());

                //标签
                FlexboxLayout flexboxLable = holder.getView(R.id.flexboxLable);
                List<LableEntity> lableEntities = item.getPremisesLable();
                // The entity builds the label views for this row into the flexbox from its label
                // list.
                item.createNewFlexItemTextView(getContext(), flexboxLable, lableEntities);
                holder.onClick(R.id.ll_premise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the premises detail screen with the premises id passed under
                        // "premises_id".
                        getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", item.getPremisesId()).startActivity();
                    }
                });
            }
        }
    }
}
