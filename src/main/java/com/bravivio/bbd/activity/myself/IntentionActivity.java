/*
 * Edits a client's purchase intention with three multi-select chip groups (area, house type,
 * property type) built from server lists, and two dual-thumb sliders for price and size.
 * Comma-separated id strings in the Intent decide which chips start checked and where the thumbs
 * sit. onCheckedView and onUnCheckView keep one id-to-label map per group in step with the chips,
 * and the save button joins each map into an id string and a label string. With a client id of 0
 * or more it saves through modifyClient; otherwise it posts the Intent on EventBus.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.AreaEntity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.EnumEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.views.SeekBarPressure;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**购买意向
 */
public class IntentionActivity extends BravivioBaseActivity implements OnBravivioCheckListener {

    /**
     * Chip containers; each child is a TextView whose tag holds that item's numeric id.
     */
    private FlexboxLayout flbox_area,flbox_house_type,flbox_property_type;
    private SeekBarPressure seekBar_tg1,seekBar_tg2;
    private TextView tv_price_min,tv_price_max;
    private TextView tv_acreage_min,tv_acreage_max;

    public static final String EXTRA_INTENTION_AREA = "intention_area";//意向区域
    public static final String EXTRA_INTENTION_HOUSE_TYPE = "house_type";//意向房屋类型
    public static final String EXTRA_INTENTION_PROPERTY_TYPE = "proprety_type";//意向物业类型
    public static final String EXTRA_INTENTION_MIN_PRICE = "intention_house_min_price";//最低价格
    public static final String EXTRA_INTENTION_MAX_PRICE= "intention_house_max_price";//最高价格
    public static final String EXTRA_INTENTION_MIN_ACREAGE="intention_house_min_acreage";//最小面积
    public static final String EXTRA_INTENTION_MAX_ACREAGE = "intention_house_max_acreage";//最高面积
    public static final String EXTRA_CLIENT_ID = "client_id";

    /**
     * Values from the Intent; the four price and size strings are overwritten by the slider
     * listeners and sent on save, while the three id lists only drive which chips are marked.
     */
    private String thinkArea, houseType, propertyType, thinkPriceMin, thinkPriceMax, thinkSizeMin, thinkSizeMax;
    private int clientId;

    /**
     * Checked chips per group, keyed by the chip's tag id with its label as value; onCheckedView
     * adds, onUnCheckView removes, and the save button reads them.
     */
    private Map<Integer,String> areaMap = new HashMap<>();
    private Map<Integer,String> houseTypeMap = new HashMap<>();
    private Map<Integer,String> propertyTypeMap = new HashMap<>();

    /**
     * Chip positions, not ids, handed to the check helper; sized in initData to the number of
     * incoming ids, and slots with no matching chip stay null.
     */
    private Integer areaId[];//选中的区域
    private Integer houseTypeId[];//选中的房屋类型
    private Integer propertyTypeId[];//选中的物业类型
    /**
     * Kept across saves: a group's fields are set only when that group has checks, so an empty
     * group leaves whatever the entity already held.
     */
    private ClientEntity clientEntity = new ClientEntity();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_intention);

        thinkArea = getIntent().getStringExtra(EXTRA_INTENTION_AREA);
        houseType = getIntent().getStringExtra(EXTRA_INTENTION_HOUSE_TYPE);
        propertyType = getIntent().getStringExtra(EXTRA_INTENTION_PROPERTY_TYPE);
        thinkPriceMin = getIntent().getStringExtra(EXTRA_INTENTION_MIN_PRICE);
        thinkPriceMax = getIntent().getStringExtra(EXTRA_INTENTION_MAX_PRICE);
        thinkSizeMin = getIntent().getStringExtra(EXTRA_INTENTION_MIN_ACREAGE);
        thinkSizeMax = getIntent().getStringExtra(EXTRA_INTENTION_MAX_ACREAGE);
        // -1 when absent, which routes saving to the EventBus path instead of the server.
        clientId = getIntent().getIntExtra(EXTRA_CLIENT_ID, -1);

        // initView must run first, because initData and initClick use the views it looks up.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "购买意向");
        flbox_area = getView(R.id.flbox_area);
        flbox_house_type = getView(R.id.flbox_house_type);
        flbox_property_type = getView(R.id.flbox_property_type);
        tv_price_min = getView(R.id.tv_price_min);
        tv_price_max = getView(R.id.tv_price_max);
        tv_acreage_min = getView(R.id.tv_acreage_min);
        tv_acreage_max = getView(R.id.tv_acreage_max);

        seekBar_tg1 = getView(R.id.seekBar_tg1);
        seekBar_tg2 = getView(R.id.seekBar_tg2);
    }

    private void initData() {
        // Both bounds must be present; with either missing, the slider and its labels are left
        // untouched.
        if (StringUtils.isNotEmpty(thinkPriceMin) && StringUtils.isNotEmpty(thinkPriceMax)) {
            // The slider takes a 0..100 percentage of its 0..500 range, so a stored price of 500
            // sets the thumb at 100. A non-numeric string throws NumberFormatException.
            seekBar_tg1.setProgressLow(Integer.valueOf(thinkPriceMin) * 0.2);
            seekBar_tg1.setProgressHigh(Integer.valueOf(thinkPriceMax) * 0.2);
            // Text shows the stored value, which is what the listener reports for that thumb.
            tv_price_min.setText(thinkPriceMin);
            tv_price_max.setText(thinkPriceMax);
        }
        if (StringUtils.isNotEmpty(thinkSizeMin) && StringUtils.isNotEmpty(thinkSizeMax)) {
            // Same scaling as the price slider: a stored size of 250 puts the thumb at 50.
            seekBar_tg2.setProgressLow(Integer.valueOf(thinkSizeMin) * 0.2);
            seekBar_tg2.setProgressHigh(Integer.valueOf(thinkSizeMax) * 0.2);
            tv_acreage_min.setText(thinkSizeMin);
            tv_acreage_max.setText(thinkSizeMax);
        }
        // One slot per incoming id, e.g. "3,5,9" gives three; with no ids the array is empty
        // rather than null.
        if (StringUtils.isNotEmpty(thinkArea)) {
            areaId = new Integer[thinkArea.split(",").length];
        } else {
            areaId = new Integer[]{};
        }
        if (StringUtils.isNotEmpty(houseType)) {
            houseTypeId = new Integer[houseType.split(",").length];
        } else {
            houseTypeId = new Integer[]{};
        }
        if (StringUtils.isNotEmpty(propertyType)) {
            propertyTypeId = new Integer[propertyType.split(",").length];
        } else {
            propertyTypeId = new Integer[]{};
        }

        // Three independent requests; each callback fills only its own group, so they may finish
        // in any order.
        showIntentionArea();
        showIntentionHouseType();
        showPropertyType();
    }

    /**
     * 展示意向区域
     */
    private void showIntentionArea() {
        // The city comes from OKHttpUtils' shared request parameters and is cast to String.
        RequestServer.showAreaByCity((String) OKHttpUtils.getFinalParams("city"), new SimpleHttpCallBack<List<AreaEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<AreaEntity> bean) {
                super.onCallBackEntity(success, message, bean);
                // On failure or a null list the area group keeps its current children.
                if (success && bean != null) {
                    AreaEntity areaEntity = new AreaEntity();
                    areaEntity.setArea("不限");
                    areaEntity.setAreaId("-1");
                    // A "不限" entry with id -1 is appended last, so it is always the final chip.
                    bean.add(areaEntity);

                    if (bean != null && bean.size() > 0) {
                        // Clears earlier chips so a repeated response does not duplicate them.
                        flbox_area.removeAllViews();
                        // l is the next free slot in areaId and k the position of the chip being
                        // added; a match stores k. With thinkArea "12" and area 12 as the third
                        // chip, areaId[0] becomes 2.
                        int l = 0;
                        int k = 0;
                        for (AreaEntity entity : bean) {
                            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_intention_area_view, null);
                            button.setText(entity.getArea());
                            // The string id is parsed into an Integer tag, which the check
                            // callbacks cast back as the map key; the appended chip is tagged -1.
                            // A non-numeric id throws NumberFormatException.
                            button.setTag(Integer.valueOf(entity.getAreaId()));
                            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int m = DensityUtils.dip2px(10);
                            lp.setMargins(m, m, 0, 0);
                            button.setLayoutParams(lp);
                            // Each incoming id matches one chip, so the slots never run out.
                            if (StringUtils.isNotEmpty(thinkArea) && Arrays.asList(thinkArea.split(",")).contains(entity.getAreaId())) {
                                areaId[l] = k;
                                l++;
                            }
                            k++;
                            // k was taken before this add, so it equals the chip's index in
                            // flbox_area.
                            flbox_area.addView(button);
                        }
                        // Multi-check lets several chips be checked at once and routes check
                        // changes to this activity; areaId passes the collected chip positions.
                        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(flbox_area, IntentionActivity.this, areaId);
                    }
                }
            }
        });
    }

    /**
     * 获取房屋类型
     */
    private void showIntentionHouseType() {
        // Unlike the other two groups, no "不限" chip is appended here.
        RequestServer.showEnums("HouseTypeEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<EnumEntity> bean) {
                super.onCallBackEntity(success, message, bean);
                // An empty or null list leaves the existing chips in place.
                if (success) {
                    if (bean != null && bean.size() > 0) {
                        flbox_house_type.removeAllViews();
                        int l = 0;
                        int k = 0;
                        for (EnumEntity entity : bean) {
                            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_intention_area_view, null);
                            button.setText(entity.getText());
                            // The enum id becomes the tag that the check callbacks use as the map
                            // key.
                            button.setTag(entity.getId());
                            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int m = DensityUtils.dip2px(10);
                            lp.setMargins(m, m, 0, 0);
                            button.setLayoutParams(lp);
                            // Matched by whole id, as in the area group.
                            if (StringUtils.isNotEmpty(houseType) && Arrays.asList(houseType.split(",")).contains(String.valueOf(entity.getId()))) {
                                // Example: houseType "1,3" with enum ids 1, 2, 3 in that order
                                // gives houseTypeId {0, 2}.
                                houseTypeId[l] = k;
                                l++;
                            }
                            k++;
                            flbox_house_type.addView(button);
                        }
                        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(flbox_house_type, IntentionActivity.this, houseTypeId);
                    }
                }
            }
        });
    }

    /**
     * 物业类型
     */
    private void showPropertyType() {
        // Same pattern as the area group, with ids compared as strings through String.valueOf.
        RequestServer.showEnums("PremisesBuildTypeEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<EnumEntity> bean) {
                super.onCallBackEntity(success, message, bean);
                // Only a successful, non-null response gets the extra chip and rebuilds the group.
                if (success && bean != null) {
                    EnumEntity entity = new EnumEntity();
                    entity.setText("不限");
                    entity.setId(-1);
                    // The -1 "不限" chip goes last, as in the area group.
                    bean.add(entity);
                    if (bean != null && bean.size() > 0) {
                        flbox_property_type.removeAllViews();
                        int l = 0;
                        int k = 0;
                        for (EnumEntity entity1 : bean) {
                            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_intention_area_view, null);
                            button.setText(entity1.getText());
                            button.setTag(entity1.getId());
                            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            int m = DensityUtils.dip2px(10);
                            lp.setMargins(m, m, 0, 0);
                            button.setLayoutParams(lp);
                            // With propertyType holding "-1", the "不限" chip matches.
                            if (StringUtils.isNotEmpty(propertyType) && Arrays.asList(propertyType.split(",")).contains(String.valueOf(entity1.getId()))) {
                                // Here too l counts matches and k counts positions; the appended
                                // -1 chip has the last index, bean.size() - 1.
                                propertyTypeId[l] = k;
                                l++;
                            }
                            k++;
                            flbox_property_type.addView(button);
                        }
                        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(flbox_property_type, IntentionActivity.this, propertyTypeId);
                    }

                }
            }
        });
    }


    private void initClick() {
        // The listener keeps label and stored value equal, so what the user sees is what save
        // sends.
        seekBar_tg1.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBarPressure, double progressLow, double progressHigh) {
                // The slider reports values on its 0..500 range, so they are stored as they are.
                tv_price_min.setText(String.valueOf((int)progressLow));
                // The (int) cast truncates, so a reported 123.7 shows and saves as "123".
                tv_price_max.setText(String.valueOf((int)progressHigh));
                thinkPriceMax = String.valueOf((int)progressHigh);
                thinkPriceMin = String.valueOf((int)progressLow);
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });

        seekBar_tg2.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBarPressure, double progressLow, double progressHigh) {
                // Size thumbs get the same truncation and storage as price, with min and max kept
                // in the fields that save reads.
                tv_acreage_min.setText(String.valueOf((int)progressLow));
                tv_acreage_max.setText(String.valueOf((int)progressHigh));
                thinkSizeMax = String.valueOf((int)progressHigh);
                thinkSizeMin = String.valueOf((int)progressLow);
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        // Each group adds extras and entity fields only when its map is non-empty; an untouched
        // group adds neither.
        findViewById(R.id.btn_keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                if (areaMap.size() > 0) {
                    Set<Map.Entry<Integer,String>> areaSet = areaMap.entrySet();
                    List<Integer> ids = new ArrayList<>();
                    List<String> itemss = new ArrayList<>();
                    // Keys and labels are collected in one pass, so position i in ids matches
                    // position i in itemss; the order follows HashMap iteration, not click order.
                    for(Map.Entry set : areaSet){
                        ids.add(Integer.valueOf(set.getKey().toString()));
                        itemss.add(set.getValue().toString());

                    }
                    // E.g. checks on 4 ("A") and 7 ("B"), iterated in that order, give strId "4,7"
                    // and strItems "A,B".
                    String strId = StringUtils.join(ids, ",");
                    String strItems = StringUtils.join(itemss, ",");
                    clientEntity.setThinkArea(strId);
                    clientEntity.setThinkAreaStr(strItems);
                    intent.putExtra("areaIds", strId);
                    intent.putExtra("areaNames", strItems);
                }

                if (houseTypeMap.size() > 0) {
                    Set<Map.Entry<Integer,String>> houseTypeSet = houseTypeMap.entrySet();
                    List<Integer> ids = new ArrayList<>();
                    List<String> itemss = new ArrayList<>();
                    for(Map.Entry set : houseTypeSet){
                        // The key goes through toString and back to Integer because the raw
                        // Map.Entry loses the generic type.
                        ids.add(Integer.valueOf(set.getKey().toString()));
                        itemss.add(set.getValue().toString());
                    }

                    String strId = StringUtils.join(ids, ",");
                    String strItems = StringUtils.join(itemss, ",");
                    clientEntity.setHouseType(strId);
                    clientEntity.setHouseTypeStr(strItems);
                    intent.putExtra("houseTypeIds", strId);
                    intent.putExtra("houseTypeNames", strItems);
                }

                if (propertyTypeMap.size() > 0) {
                    Set<Map.Entry<Integer,String>> propertyTypeSet = propertyTypeMap.entrySet();
                    List<Integer> ids = new ArrayList<>();
                    List<String> itemss = new ArrayList<>();
                    for(Map.Entry set : propertyTypeSet){
                        ids.add(Integer.valueOf(set.getKey().toString()));
                        itemss.add(set.getValue().toString());
                    }
                    String strId = StringUtils.join(ids, ",");
                    String strItems = StringUtils.join(itemss, ",");
                    // Property types are stored in the entity's build type fields and sent under
                    // the buildType extras.
                    clientEntity.setBuildType(strId);
                    clientEntity.setBuildTypeStr(strItems);
                    intent.putExtra("buildTypeIds", strId);
                    intent.putExtra("buildTypeNames", strItems);
                }
                // Any id of 0 or more saves to the server and the intent built above is dropped;
                // the -1 default returns the selection by event instead.
                if(clientId>-1){
                    addClient();
                }else{
                    callbackInfo(intent);
                }

            }
        });
    }

    /**
     * 编辑客户（购买意向使用）
     */
    private void addClient() {
        // Progress shows before the request and is hidden in the callback on both outcomes; the
        // message is toasted either way.
        showProgress("保存中...");
        clientEntity.setClientId(clientId);
        // Price and size come from the fields, which hold the incoming extras unless a slider
        // moved.
        clientEntity.setThinkPriceMin(thinkPriceMin);
        clientEntity.setThinkPriceMax(thinkPriceMax);
        clientEntity.setThinkSizeMin(thinkSizeMin);
        clientEntity.setThinkSizeMax(thinkSizeMax);
        RequestServer.modifyClient(clientEntity, new SimpleHttpCallBack<ClientEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, ClientEntity bean) {
                super.onCallBackEntity(success, message, bean);
                hideProgress();
                toast(message);
                // On failure the screen stays open with the entity as filled.
                if(success){
                    Intent newInfo = new Intent();
                    // This event carries only the action marker, not the selections.
                    newInfo.putExtra("EXTRA_DO_ACTION", "setIntention");
                    EventBus.getDefault().post(newInfo);
                    finish();
                }
            }
        });
    }

    /**
     * 回调
     */
    private void callbackInfo(Intent intent) {
        intent.putExtra("EXTRA_DO_ACTION", "setIntention");
        // Price and size extras may be null when neither the Intent nor a slider supplied them.
        intent.putExtra("thinkPriceMin", thinkPriceMin);
        intent.putExtra("thinkPriceMax",thinkPriceMax);
        intent.putExtra("thinkSizeMin",thinkSizeMin);
        intent.putExtra("thinkSizeMax",thinkSizeMax);
        // The result goes out over EventBus, not setResult, and the screen closes right after
        // posting.
        EventBus.getDefault().post(intent);
        finish();
    }


    @Override
    public void onCheckedView(ViewGroup parentView, View childView) {
        // The cast assumes every chip is a TextView with an Integer tag, as built in the show
        // methods.
        TextView view = (TextView) childView;
        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundResource(R.drawable.buy_hosue_intent_orange);
        String Item_value = view.getText().toString();
        int Item_key = (Integer) childView.getTag();
        // The parent's id picks the map; a parent not listed is styled but recorded nowhere, and
        // putting an existing key replaces its label.
        switch (parentView.getId()) {
            case R.id.flbox_area:
                areaMap.put(Item_key, Item_value);
                break;
            case R.id.flbox_house_type:
                houseTypeMap.put(Item_key, Item_value);
                break;
            case R.id.flbox_property_type:
                propertyTypeMap.put(Item_key, Item_value);
                break;
        }
    }

    @Override
    public void onUnCheckView(ViewGroup parentView, View childView) {
        TextView view = (TextView) childView;
        // Restores the unchecked colours, mirroring onCheckedView.
        view.setTextColor(getResources().getColor(R.color.black));
        view.setBackgroundResource(R.drawable.buy_hosue_intent_gray);
        int Item_key = (Integer) childView.getTag();
        // Removes the entry whose key equals the chip's tag; the scan stops at the first match
        // since keys are unique, and an absent key leaves the map unchanged.
        switch (parentView.getId()) {
            case R.id.flbox_area:
                if (areaMap.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> iterator = areaMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (Objects.equals(iterator.next().getKey(), Item_key)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                break;
            case R.id.flbox_house_type:
                if (houseTypeMap.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> iterator = houseTypeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (Objects.equals(iterator.next().getKey(), Item_key)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                break;
            case R.id.flbox_property_type:
                if (propertyTypeMap.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> iterator = propertyTypeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (Objects.equals(iterator.next().getKey(), Item_key)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                break;
        }


    }
}
