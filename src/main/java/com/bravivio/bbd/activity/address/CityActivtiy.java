/*
 * Lists the cities of one province in a letter-indexed list and lets the user pick one, either by
 * tapping a city that is open or by taking a location fix. Both paths end in setCityInfo. It
 * stores the name as the shared "city" request parameter and posts an Intent with action
 * "chooseCity" on the EventBus, then closes the screen. The "current city" header reads that same
 * shared parameter when the screen starts. Rows come from RequestServer.showCity through getData.
 * getItemViewLayout, onRenderView and getLetter then render letter headers and city rows.
 */
package com.bravivio.bbd.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.CityEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市
 */
public class CityActivtiy extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CityEntity>, OnBravivioLetterListener<CityEntity> {
    /**
     * Extra key that ProvinceActivity sets when it opens this screen. It is read once in onCreate
     * and sent with every city request.
     */
    public static final String EXTRA_PROVINCE_ID = "province_id";
    /**
     * cityName holds the current choice. It is first loaded from the shared "city" parameter, then
     * replaced by the located or tapped city just before setCityInfo reads it.
     */
    private String provinceId, cityName;

    private TextView tv_city, tv_location;
    private BravivioLetterRecyclerView<CityEntity> recycler_province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_city);
        // If the extra is absent this is null, and null is passed unchanged to
        // RequestServer.showCity.
        provinceId = getIntent().getStringExtra(EXTRA_PROVINCE_ID);
        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "选择城市");


        tv_city = getView(R.id.tv_city);
        tv_location = getView(R.id.tv_location);
        recycler_province = getView(R.id.recycler_province);
    }

    private void initData() {
        // Reads the value that setCityInfo or ProvinceActivity's location path stored earlier. A
        // null or empty value shows the placeholder text instead.
        cityName = (String) OKHttpUtils.getFinalParams("city");
        if (StringUtils.isNotEmpty(cityName)) {
            tv_city.setText(cityName);
        } else {
            tv_city.setText("暂未定位");
        }
    }


    private void initClick() {
        // Only the letter listener is registered on this list. ProvinceActivity also calls
        // setOnBravivioRecyclerDataListener on its list, although this class implements both
        // interfaces.
        recycler_province.setOnBravivioLetterListener(this);
        tv_location.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // super.onClick runs before the location check, so whatever the base activity does with
        // clicks still happens.
        super.onClick(view);
        if (view.getId() == R.id.tv_location) {
            // The fix arrives later in the callback. In the AMap SDK an error code of 0 means
            // success, so only then is the city taken from the result.
            BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
                @Override
                public void onLocation(AMapLocation map) {
                    // A null result and a non-zero error code both show the same toast and leave
                    // the screen open with cityName unchanged.
                    if (null != map)
                        if (map.getErrorCode() == 0) {
                            cityName = map.getCity();
                            setCityInfo();
                        } else
                            toast("暂未定位");
                    else
                        toast("暂未定位");
                }
            });
        }
    }


    @Override
    public void getData(int page, PageDataCallBack<CityEntity> callBack) {
        // The page argument is ignored. Each request returns the province's whole list, which is
        // always loaded as page 1 with a true flag. loadData runs whether or not isSuccess is
        // true, so on failure the list receives whatever extra holds.
        RequestServer.showCity(provinceId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String errorMsg, List<CityEntity> extra) {
                super.onCallBackEntity(isSuccess, errorMsg, extra);
                callBack.loadData(1, extra, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CityEntity entity, int position, int viewType) {
        // Letter header rows are recognised by the ordinal of BravivioViewTypeEnum.LetterView.
        // Every other view type reuses the province row layout for cities.
        if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            return R.layout.android_base_item_letter;
        }
        return R.layout.view_item_province;
    }

    @Override
    public void onRenderView(final CityEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            holder.setTextView(R.id.android_base_tvLetter, getLetter(obj));
        } else {
            holder.setTextView(R.id.text_province, obj.getCity());
            // The province row layout has an image that city rows hide.
            holder.setVisibility(R.id.img, View.GONE);
            holder.onClick(R.id.ll_province, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cityOpen of 0 rejects the pick with a toast. Any other value, for example
                    // 1, goes through to setCityInfo.
                    if (obj.getCityOpen() != 0) {
                        cityName = obj.getCity();
                        setCityInfo();
                    } else {
                        toast("此城市未开通");
                    }

                }
            });
        }
    }

    @Override
    public String getLetter(CityEntity obj) {
        // The group letter is the first character of getCityAllFirstLetter, uppercased; "bj" gives
        // "B". An empty string throws StringIndexOutOfBoundsException, and a null value throws
        // NullPointerException.
        String letter = obj.getCityAllFirstLetter().substring(0, 1);
        return letter.toUpperCase();
    }

    /**
     * 选择城市
     **/
    private void setCityInfo() {
        // The name is stored before the post, so screens reading "city" afterwards see the new
        // value. ProvinceActivity's onDefaultEvent finishes on "chooseCity", so both screens
        // close.
        OKHttpUtils.addFinalParams("city",cityName);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "chooseCity");
        intent.putExtra("cityName", cityName);
        EventBus.getDefault().post(intent);
        finish();
    }
}
