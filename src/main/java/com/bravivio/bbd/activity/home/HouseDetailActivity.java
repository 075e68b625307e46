/*
 * Loads one house type from the server and fills a detail screen with its state, orientation,
 * finish, prices, sale counts, area, floor, description, a list of other house types and an image
 * banner. onCreate reads the house type id as a string extra, binds the views and then starts the
 * request. All filling happens in the response callback, so the views must be bound first. A
 * failed response only hides the progress indicator and leaves the layout as inflated.
 */
package com.bravivio.bbd.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.HouseDetailAdapter;
import com.bravivio.bbd.entity.FileEntity;
import com.bravivio.bbd.entity.HouseTypeEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.views.BravivioViewPageView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailActivity extends BravivioBaseSlidingActivity {
    private TextView text_apartment;
    private TextView text_house_discount;
    private TextView text_house_orientation;
    private TextView text_house_situation;
    private RecyclerView recycler_house_detail;
    private TextView text_dealNumber;
    private LinearLayout llAdvertView;
    private TextView tv_all_price;
    private TextView tvPriceUnit;
    private TextView tvSell;
    private TextView text_sale_num;
    private TextView text_house_area;
    private TextView tvIntroduce;
    /**
     * Id sent to showHouseTypeDetails; null when the launching intent lacks the "houseTypeId"
     * extra.
     */
    private String houseTypeId;
    private HouseDetailAdapter adapter;
    private TextView tv_floor_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_sy_nr_lpdt_hxxq_apartmentdetails);
        houseTypeId = getIntent().getStringExtra("houseTypeId");
        initView();
        initClick();

        showHouseDetail();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "户型详情");
        text_dealNumber = getView(R.id.tvapartmentDetailsbecome);
        text_apartment = getView(R.id.text_apartment);
        text_house_discount = getView(R.id.text_house_discount);
        text_house_orientation = getView(R.id.text_house_orientation);
        text_house_situation = getView(R.id.text_house_situation);
        recycler_house_detail = getView(R.id.recycler_house_detail);

        text_sale_num = getView(R.id.tvapartmentDetailsSell);
        llAdvertView = getView(R.id.llAdvertView);
        tv_all_price = getView(R.id.tv_all_price);
        tvPriceUnit = getView(R.id.tvPriceUnit);
        tvSell = getView(R.id.tvSell);
        text_house_area = getView(R.id.text_house_area);
        tvIntroduce = getView(R.id.tvIntroduce);
        tv_floor_height = getView(R.id.tv_floor_height);
    }

    /**
     * The progress indicator stays up until the callback runs. hideProgress is called before
     * success is checked, so it also clears on failure.
     */
    public void showHouseDetail() {
        showProgress("加载中");
        RequestServer.showHouseTypeDetails(houseTypeId, new SimpleHttpCallBack<HouseTypeEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, final HouseTypeEntity houseTypeEntity) {
                super.onCallBackEntity(success, msg, houseTypeEntity);
                hideProgress();
                if (success) {
                    text_house_discount.setText(houseTypeEntity.getHouseTypeStateStr());
                    text_house_orientation.setText(houseTypeEntity.getDirectionStr());
                    text_house_situation.setText(houseTypeEntity.getFinishTypeStr());
                    text_apartment.setText(houseTypeEntity.getHouseTypeName());

                    // A state of 0 hides the total price. Otherwise the total is unit price times
                    // area, so 12000 per ㎡ over 89.5 ㎡ passes 1074000 to the formatter with the
                    // "#.##" pattern.
                    if(houseTypeEntity.getHouseTypeState() == 0){
                        tv_all_price.setText("暂无");
                    }else {
                        tv_all_price.setText(NumberUtils.numberFormat(houseTypeEntity.getHousePrice() * houseTypeEntity.getHouseArea(), "#.##") + "元");
                    }

                    // The unit price is shown only when it is positive; zero or a negative value
                    // reads as price pending.
                    if(houseTypeEntity.getHousePrice()>0){
                        tvPriceUnit.setText(NumberUtils.numberFormat(houseTypeEntity.getHousePrice(), "#.##")+"元/㎡");
                    }else {
                        tvPriceUnit.setText("售价待定");
                    }
                    // tvSell repeats the state text already written to text_house_discount.
                    tvSell.setText(houseTypeEntity.getHouseTypeStateStr());

                    text_sale_num.setText("在售"+houseTypeEntity.getOnSaleNumber()+"套");
                    text_dealNumber.setText("成交"+houseTypeEntity.getDealNumber()+"套");

                    text_house_area.setText(NumberUtils.numberFormat(houseTypeEntity.getHouseArea(), "#.##") + "㎡");
                    tvIntroduce.setText(houseTypeEntity.getHouseTypeDetails());
                    tv_floor_height.setText(houseTypeEntity.getFloorHeight()+"层");

                    // Other house types fill a new HouseDetailAdapter, shown through a vertical
                    // LinearLayoutManager.
                    List<HouseTypeEntity> anotherHouseType = houseTypeEntity.getAnotherHouseType();
                    adapter = new HouseDetailAdapter(context, anotherHouseType);
                    recycler_house_detail.setAdapter(adapter);
                    recycler_house_detail.setLayoutManager(new LinearLayoutManager(context));
                    // Runs last, after every text field is set, and adds a new banner view under
                    // llAdvertView.
                    showAdvertView(houseTypeEntity.getHouseTypeImages());
                }
            }
        });
    }

    private void initClick() {

    }

    private void showAdvertView(List<FileEntity> picList) {
        // The list is built even when picList is null or empty, so the banner always gets a list,
        // possibly with no URLs.
        List<String> picListUrl = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (FileEntity pic : picList) {
                picListUrl.add(pic.getImageUrl());
            }
        }
        final BravivioViewPageView bravivioViewPageView = new BravivioViewPageView(context, picListUrl);
        // The banner is appended rather than replacing existing children, so each call adds one
        // more view to llAdvertView.
        llAdvertView.addView(bravivioViewPageView);
        // A tap hands every banner URL, in list order, to AIntent.startShowImage as an array.
        bravivioViewPageView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String[] picUrls = picListUrl.toArray(new String[picListUrl.size()]);
                AIntent.startShowImage(context, picUrls);
            }
        });
    }
}
