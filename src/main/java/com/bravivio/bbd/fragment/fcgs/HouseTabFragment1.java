/*
 * Home tab of the property section: it locates the user, asks them to confirm the city, and shows
 * a list of premises under a fixed top row that holds an advert banner and shortcut tiles.
 * onActivityCreated starts the advert request, binds the views, starts location and wires the
 * clicks. The list does not load by itself; it loads only after a city is confirmed in the
 * location dialog or arrives as a chooseCity event, and each time it loads from page 1. The
 * recycler calls getData for rows and getItemViewLayout and onRenderView to draw each one, and a
 * scroll listener fades the tab bar in as the top row scrolls away.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.layout.BravivioTabBarLayout;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.address.ProvinceActivity;
import com.bravivio.bbd.activity.center.PreparationLookActivity;
import com.bravivio.bbd.activity.home.MainSearch;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.activity.home.SenceReportActivity;
import com.bravivio.bbd.activity.home.fcgs.HotEventActivity;
import com.bravivio.bbd.activity.home.fcgs.MakePremisesBookActivity;
import com.bravivio.bbd.activity.home.dcxj.MyPremiseActivity;
import com.bravivio.bbd.entity.AdvertEntity;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.AdvertUtils;
import com.bravivio.bbd.views.BravivioViewPageView;
import com.bravivio.bbd.views.LocationDialogView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 房产高手 - 房产
 */
public class HouseTabFragment1 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<PremisesEntity> {
    private TextView tvCity, tv_search;
    private BravivioTabBarLayout tabBarLayout;
    private ImageView img_scan;
    private BravivioRecyclerView<PremisesEntity> recyclerView_store_manage;
    /**
     * Holds the banner image URLs in the same order as advertList, so a banner position indexes
     * straight into advertList. It stays empty until the advert request succeeds.
     */
    private List<String> strList = new ArrayList<>();
    /**
     * Holds the adverts from the last successful request; a banner click reads from it.
     */
    private List<AdvertEntity> advertList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.house_tab1_fragment_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here (once, as the view can be built again without onDestroy) and
        // unregistered in onDestroy, so chooseCity events reach onDefaultEvent for the fragment's
        // whole life.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Runs before initView so the advert request is already under way when the list first
        // renders; its callback only fills the two fields and touches no view.
        initAdvertData();
        initView();
        initData();
        initClick();
    }

    private void initView() {
        recyclerView_store_manage = getView(R.id.recyclerView_f1_store);
        tvCity = getView(R.id.tvCity);
        tv_search = getView(R.id.tv_search);
        tabBarLayout = getView(R.id.tabBarLayout);
        img_scan = getView(R.id.img_scan);

        // Reserves one fixed top slot, which is drawn through the FinalTopView branches of
        // getItemViewLayout and onRenderView.
        recyclerView_store_manage.setTopFinalCount(1);
        recyclerView_store_manage.setOnBravivioRecyclerDataListener(this);
        // With auto loading off, rows appear only when loadData(1) is called after a city is
        // confirmed or chosen.
        recyclerView_store_manage.setAutoLoad(false);
        recyclerView_store_manage.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The tab bar alpha follows how far the top row has scrolled off screen: with the
                // row's screen y at -120 the alpha is 120, from -255 on it is capped at 255, and
                // once position 0 is no longer laid out the bar is fully opaque.
                if (recyclerView.getLayoutManager().findViewByPosition(0) != null) {
                    View firstView = recyclerView.getLayoutManager().findViewByPosition(0);
                    int location[] = new int[2];
                    firstView.getLocationOnScreen(location);
                    int alpha = Math.abs(location[1]);
                    tabBarLayout.setBackgroundColorAlpha(Math.min(alpha, 255));
                } else {
                    tabBarLayout.setBackgroundColorAlpha(255);
                }
            }
        });
    }

    public void initData() {
        // Location starts for every user. The checks below only decide the scan button, and they
        // return early when the user, broker action or role is missing, leaving the button as the
        // layout sets it.
        openLocation();
        if (AppContext.getInstance().getUserInfo() == null) return;


        if (AppContext.getInstance().getUserInfo().getBrokerAction() == null) return;

        if (AppContext.getInstance().getUserInfo().getBrokerAction().getRole() == null) return;
        // Only a shop-manage flag of exactly 1 shows the scan entry, which opens the scene report
        // screen.
        if (AppContext.getInstance().getUserInfo().getBrokerAction().getRole().getShopManage() == 1) {
            img_scan.setVisibility(View.VISIBLE);
        } else {
            img_scan.setVisibility(View.GONE);
        }

    }


    private void openLocation() {
        // The builder and its inflated view are made before location starts and captured by the
        // callback, which fills in the city and shows the dialog only on a good fix.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_location_utils, null);
        TextView text_location_city = view.findViewById(R.id.text_location_city);
        TextView text_confirm = view.findViewById(R.id.text_confirm);
        TextView text_cancel = view.findViewById(R.id.text_cancel);

        showProgress("定位中....");

        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // A null result or any non-zero error code counts as a failed fix.
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    locationError();
                } else {
                    hideProgress();
                    text_location_city.setText(aMapLocation.getCity());
                    builder.setView(view);
                    final AlertDialog show = builder.show();
                    // Touching outside cannot close the dialog, so the user must pick confirm or
                    // cancel.
                    show.setCanceledOnTouchOutside(false);
                    text_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm registers the located city with OKHttpUtils under the key
                            // city, shows it in the header and reloads from page 1. Cancel only
                            // closes the dialog, leaving the label and the list as they were.
                            OKHttpUtils.addFinalParams("city", aMapLocation.getCity());
                            tvCity.setText(aMapLocation.getCity());
                            recyclerView_store_manage.loadData(1);
                            show.dismiss();
                        }
                    });
                    text_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                }
            }
        });

    }

    private void locationError() {
        hideProgress();
        // Confirming opens the system location settings with request code 1, and onActivityResult
        // uses that code to try again.
        DialogUtils.confirm(context, "", "定位失败，请检查网络或GPS定位服务是否打开？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen with code 1 restarts location, whatever the result
        // code, so the dialog or error appears again.
        if (requestCode == 1) openLocation();
    }

    private void initClick() {
        img_scan.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches the three header views registered in initClick; any other id gets only the
        // base handling above.
        switch (v.getId()) {
            case R.id.img_scan:
                getActivity(SenceReportActivity.class).startActivity();
                break;
            case R.id.tvCity:
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.tv_search:
                getActivity(MainSearch.class).startActivity();
                break;
        }
    }

    private void initAdvertData() {
        RequestServer.showAdvert(new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<AdvertEntity> list) {
                super.onCallBackEntity(success, message, list);
                // On failure both fields keep their old values. On success strList is rebuilt, and
                // a null or empty list leaves it empty so the top row falls back to the logo.
                if (success) {
                    advertList = list;
                    strList.clear();
                    if (list != null && list.size() > 0) {
                        for (AdvertEntity advertEntity : list) {
                            strList.add(advertEntity.getAdvertImageUrl());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getData(int page, final PageDataCallBack<PremisesEntity> callBack) {
        // The page argument is not sent; every response is handed back as page 1, whether or not
        // the request succeeded.
        RequestServer.showFirstInfo(new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<PremisesEntity> list) {
                super.onCallBackEntity(success, message, list);
                callBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(PremisesEntity premisesEntity, int position, int type) {
        // The fixed top slot gets the banner-and-shortcuts layout, and every other row gets the
        // premises item layout.
        if (type == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_item_house_top;
        }
        return R.layout.view_fragment_content;
    }

    @Override
    public void onRenderView(final PremisesEntity premisesEntity, final int position, int type, BravivioViewHolder holder) {
        if (type == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            LinearLayout llViewPager = holder.getView(R.id.llViewPager);
            // The container is cleared on each bind, so a rebound top row holds a single banner
            // rather than one per bind.
            llViewPager.removeAllViews();
            if (strList != null && strList.size() > 0) {
                BravivioViewPageView viewPageView = new BravivioViewPageView(context, strList);
                llViewPager.addView(viewPageView);
                viewPageView.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The banner position matches advertList because strList was filled from
                        // it in the same order.
                        if (advertList != null && advertList.size() > 0) { // 设置跳转
                            AdvertUtils.getInstance().setPremisesAdvert(context, advertList.get(position).getJumpType(), advertList.get(position).getAdvertUrl());
                        }
                    }
                });
            } else {
                // With no banner URLs, the container only shows the logo as its background.
                llViewPager.setBackgroundResource(R.mipmap.logo);
            }
            holder.onClick(R.id.ll_f1_01, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(PreparationLookActivity.class).startActivity();
                }
            });

            holder.onClick(R.id.ll_f1_02, new View.OnClickListener() {//我的楼盘
                @Override
                public void onClick(View v) {
                    getActivity(MyPremiseActivity.class).startActivity();
                }
            });
            holder.onClick(R.id.ll_premises_book, new View.OnClickListener() {// 制作楼书
                @Override
                public void onClick(View v) {
                    getActivity(MakePremisesBookActivity.class).startActivity();
                }
            });
            holder.onClick(R.id.ll_f1_05, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(HotEventActivity.class).startActivity();
                }
            });
            // The top row carries no premises data, so rendering stops here.
            return;
        }

        holder.displayImage(R.id.img_home, premisesEntity.getPremisesImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.text_home_name, premisesEntity.getPremisesName());
        // For example, area East and address 8 Park Rd give "  [ East ] 8 Park Rd", and a distance
        // of 2.5 is shown as "2.5km".
        holder.setTextView(R.id.text_home_address, "  [ " + premisesEntity.getArea() + " ] " + premisesEntity.getPremisesAddress());
        holder.setTextView(R.id.text_distance, premisesEntity.getDistance() + "km");
        holder.setTextView(R.id.text_premise_price, premisesEntity.getPremisesPrice());
        holder.onClick(R.id.ll_home, new View.OnClickListener() {//楼盘详情
            @Override
            public void onClick(View v) {
                // Opens the premises detail screen keyed by this row's premises id.
                getActivity(NewPremiseDetailActivity.class)
                        .putExtra("premises_id", premisesEntity.getPremisesId())
                        .startActivity();
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent eventIntent) { // 首页城市定位接收事件
        super.onDefaultEvent(action, eventIntent);
        // Only chooseCity is handled. It shows a popup at 80% of the screen width (864 px on a
        // 1080 px screen), then sets the city label and reloads from page 1.
        if (action.equals("chooseCity")) {
            String mCityName = eventIntent.getStringExtra("cityName");
            final BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
            LocationDialogView locationDialogView = new LocationDialogView(context, mCityName, bravivioPopupMenu);
            bravivioPopupMenu.addItem(locationDialogView, new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.8), ViewGroup.LayoutParams.MATCH_PARENT))
                    .showFromCenterMask();
            tvCity.setText(mCityName);
            recyclerView_store_manage.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
