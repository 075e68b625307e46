/*
 * Shows the provinces from RequestServer.showProvince in a plain list. Tapping one opens
 * CityActivtiy with that province's id. The location button skips the city list and does the same
 * store, post and finish as CityActivtiy.setCityInfo. This screen stays open under the city list.
 * onDefaultEvent closes it when "chooseCity", "cityFinish" or "LocationCity" arrives, so a city
 * picked in CityActivtiy also dismisses it.
 */
package com.bravivio.bbd.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ProvinceEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择省份
 */
public class ProvinceActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ProvinceEntity> {

    private TextView tv_city, tv_location;
    private String cityName;
    private BravivioRecyclerView<ProvinceEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_province);
        // isEvent is set to true in the activities here that override onDefaultEvent, this one and
        // AddClientActivity, and is set before the views are built.
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "选择省份");
        tv_city = getView(R.id.tv_city);
        tv_location = getView(R.id.tv_location);
        recyclerView = getView(R.id.recycler_province);
    }

    private void initData() {
        // Same lookup as in CityActivtiy. The header shows the stored "city" value, or the
        // placeholder text when it is null or empty.
        cityName = (String) OKHttpUtils.getFinalParams("city");
        if (StringUtils.isNotEmpty(cityName)) {
            tv_city.setText(cityName);
        } else {
            tv_city.setText("暂未定位");
        }
    }


    private void initClick() {
        // Unlike CityActivtiy, this list gets the data listener, so getData, getItemViewLayout and
        // onRenderView below serve it.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        tv_location.setOnClickListener(this);
    }

    @Override
    public int getItemViewLayout(ProvinceEntity entity, int position, int viewType) {
        // Every row uses one layout, whatever the position or view type.
        return R.layout.view_item_province;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_location) {
            BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation map) {
                    // A successful fix repeats the steps of CityActivtiy.setCityInfo inline: it
                    // stores "city", posts "chooseCity" with the located name and finishes. The
                    // cityName field is never updated on this path. A null result or a non-zero
                    // error code only shows a toast.
                    if (null != map) {
                        if (map.getErrorCode() == 0) {
                            Intent intent = new Intent();
                            OKHttpUtils.addFinalParams("city",map.getCity());
                            intent.putExtra("EXTRA_DO_ACTION", "chooseCity");
                            intent.putExtra("cityName", map.getCity());
                            EventBus.getDefault().post(intent);
                            finish();
                        } else {
                            toast("暂未定位");
                        }
                    } else {
                        toast("暂未定位");
                    }
                }
            });
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<ProvinceEntity> callBack) {
        // As with cities, the page argument is ignored and the whole list is loaded as page 1.
        // loadData is called even when isSuccess is false.
        RequestServer.showProvince(new SimpleHttpCallBack<List<ProvinceEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String errorMsg, List<ProvinceEntity> extra) {
                super.onCallBackEntity(isSuccess, errorMsg, extra);
                callBack.loadData(1, extra, true);
            }
        });
    }

    @Override
    public void onRenderView(final ProvinceEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // A null row is left as the bare layout, with no text and no click handler.
        if (null != obj) {
            holder.setTextView(R.id.text_province, obj.getProvince());
            holder.onClick(R.id.ll_province, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the province id is passed on. CityActivtiy uses it as the showCity
                    // argument, and this activity stays on the back stack.
                    getActivity(CityActivtiy.class).putExtra(CityActivtiy.EXTRA_PROVINCE_ID, obj.getProvinceId()).startActivity();

                }
            });
        }
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // action must be non-null here, because equals is called on it. All three recognised
        // actions close the screen, and any other action is ignored.
        if (action.equals("chooseCity")) {
            finish();
        } else if (action.equals("cityFinish")) {
            finish();
        } else if (action.equals("LocationCity")) {
            finish();
        }
    }
}
