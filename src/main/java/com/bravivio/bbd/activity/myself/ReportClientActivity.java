/*
 * Lets an agent report a client to a chosen property and send that report to the server. The
 * client arrives either as an intent extra or, after importing from ClientListActivity, through
 * the "getClient" event. The property comes back from PreparationPremisesActivity through
 * "getPremises", and edited purchase intentions come back from IntentionActivity through
 * "setIntention". Each of these paths copies values into the shared fields, such as ids, name,
 * phone, sex, the hide flag and the intention ranges. reportClient then sends those fields in one
 * request. Clicks on the gender and number-privacy controls change the same fields and restyle the
 * views so the two stay in step.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.center.ClientListActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 报备客户界面
 *
 */
public class ReportClientActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent extra key for a serialized ClientEntity; without it the screen starts with no client,
     * and the client fields stay unset until a "getClient" event fills them.
     */
    public static final String EXTRA_CLIENT_ENTITY = "client";
    private String thinkArea;//区域

    /**
     * Phone privacy flag sent with the report: "0" while the number is shown, "1" after the
     * show-number layout is tapped and the number is masked.
     */
    private String hide="0";//是否隐藏
    private String sex="0";//性别  0.先生  1.女士
    private String clientCode="";
    /**
     * Passed unchanged to the report request; onCreate falls back to "0" when the extra is
     * missing.
     */
    private String clientType;// 客户库 "0" 客户, "1" 蓄客 (PreparationLookActivity)


    private String houseType;//户型
    private String buildType;//物业类别

    private LinearLayout ll_import_phone;// 导入手机
    private LinearLayout ll_reported_property;// 选择楼盘
    private RelativeLayout rl_purchase_intention;// 意向房源
    private TextView text_report_client;// 报备客户
    private TextView text_miss, text_sir;// 女士、先生
    private String premiseName;// 楼盘名字
    private ClientEntity client;// 客户实体
    /**
     * Stays 0 until a client is loaded, so a report made without one sends client id 0.
     */
    private int clientId;// 客户id
    /**
     * Stays 0 until a property is picked; reportClient then sends "0" as the property id and a
     * null premisesCode.
     */
    private int premisesId;// 楼盘id
    private String premisesCode;// 楼盘code
    private TextView text_choosed_premises;// 选中的楼盘
    private LinearLayout ll_hide_number;// 不隐藏号码
    private LinearLayout ll_show_number;// 隐藏号码
    private TextView tvUserName;
    private TextView tvUserPhone;
    private String name;
    private String phone;
    private TextView text_intention;// 意向

    /**
     * These four ranges, with thinkArea, houseType and buildType, are copied from the client each
     * time one is loaded or its intention is edited, and are forwarded to IntentionActivity.
     */
    private String thinkPriceMin;//最小意向价格
    private String thinkPriceMax;//最大意向价格
    private String thinkSizeMin;//最小面积
    private String thinkSizeMax;//最大面积

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_report_client);
        client = (ClientEntity) getIntent().getSerializableExtra(EXTRA_CLIENT_ENTITY);
        // defaultIfEmpty turns both a missing (null) and an empty extra into "0"; a value such as
        // "1" passes through.
        clientType = StringUtils.defaultIfEmpty(getIntent().getStringExtra("clientType"), "0");
        // isEvent is a base-class field set here before any views exist; onDefaultEvent below
        // handles the "getPremises", "setIntention" and "getClient" events.
        isEvent = true;
        // initView must come first: initData writes into the views and calls onClick, which would
        // fail on unassigned view fields.
        initView();
        initData();
        initClick();

    }

    public void initView() {
        HeardUtils.initHeardView(this, "报备客户");
        ll_import_phone = getView(R.id.ll_import_phone);
        ll_reported_property = getView(R.id.ll_reported_property);
        rl_purchase_intention = getView(R.id.rl_purchase_intention);
        text_miss = getView(R.id.text_miss);
        text_sir = getView(R.id.text_sir);
        text_choosed_premises = getView(R.id.text_choosed_premises);
        text_report_client = getView(R.id.text_report_client);
        text_intention = getView(R.id.text_intention);
        ll_hide_number = getView(R.id.ll_hide_number);
        ll_show_number = getView(R.id.ll_show_number);
        tvUserName = getView(R.id.tvUserName);
        tvUserPhone = getView(R.id.tvUserPhone);
    }

    private void initData() {
        if (client != null) {
            clientId = client.getClientId();
            name = client.getUserName();
            phone = client.getUserPhone();
            tvUserName.setText(name);
            tvUserPhone.setText(phone);
            // Reuses the gender click handler so the sex field and the button styling cannot drift
            // apart: userSex 0 selects 先生 and sets "0", and any other value selects 女士 and sets
            // "1".
            onClick(client.getUserSex() == 0 ? text_sir : text_miss);

            thinkArea = client.getThinkArea();
            houseType = client.getHouseType();
            buildType = client.getBuildType();
            thinkPriceMin = client.getThinkPriceMin();
            thinkPriceMax = client.getThinkPriceMax();
            thinkSizeMin = client.getThinkSizeMin();
            thinkSizeMax = client.getThinkSizeMax();

            text_intention.setText(client.getClientBuyThink());

        }

    }

    public void initClick() {
        tvUserName.setOnClickListener(this);
        tvUserPhone.setOnClickListener(this);
        ll_import_phone.setOnClickListener(this);
        ll_reported_property.setOnClickListener(this);
        rl_purchase_intention.setOnClickListener(this);
        text_report_client.setOnClickListener(this);
        ll_hide_number.setOnClickListener(this);
        ll_show_number.setOnClickListener(this);
        text_miss.setOnClickListener(this);
        text_sir.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before this switch handles the screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvUserName:
            case R.id.tvUserPhone:
                // Name and phone are only display fields here; the only way to fill them is by
                // selecting a client.
                toast("请从客户列表中选择客户");
                break;
            case R.id.ll_import_phone://导入手机

                // The popup has an import entry and a cancel entry. The import entry opens
                // ClientListActivity with is_import=true, and the chosen client returns through
                // the "getClient" event, not an activity result.
                BravivioPopupMenu.newInstance(context).addItem("从客户列表导入", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem bravivioMenuItem, View anchor) {
                        getActivity(ClientListActivity.class).putExtra("is_import",true).startActivity();
                    }
                }).addItem("取消", null)
                        .setItemTitleGravity(Gravity.CENTER)
                        .setLineColor(Color.BLUE)
                        .showFromBottomMask();
                break;

            case R.id.ll_reported_property:// 选择楼盘
                // The picked property returns through the "getPremises" event handled in
                // onDefaultEvent.
                getActivity(PreparationPremisesActivity.class).startActivity();
                break;
            case R.id.rl_purchase_intention:// 意向楼盘
                // This guard matters because the "setIntention" handler writes straight into
                // client.
                if (client == null) {
                    toast("请先选择客户");
                    return;
                }
                // Passes the current intention values so the intention screen starts from them;
                // the edited values come back through the "setIntention" event.
                getActivity(IntentionActivity.class).
                        putExtra("intention_area", thinkArea).
                        putExtra("house_type", houseType).
                        putExtra("proprety_type", buildType).
                        putExtra("intention_house_min_price", thinkPriceMin).
                        putExtra("intention_house_max_price", thinkPriceMax).
                        putExtra("intention_house_min_acreage", thinkSizeMin).
                        putExtra("intention_house_max_acreage", thinkSizeMax).
                        startActivity();
                break;
            case R.id.text_report_client:// 报备
                reportClient();
                break;
            case R.id.ll_hide_number:// 不隐藏号码
                // Unmasks the number and swaps which toggle is visible, so the next tap on the
                // remaining toggle masks it again.
                tvUserPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 可见
                ll_show_number.setVisibility(View.VISIBLE);
                ll_hide_number.setVisibility(View.GONE);
                hide="0";
                break;
            case R.id.ll_show_number:// 隐藏号码
                // The password transformation changes only what is drawn, so getText in
                // reportClient still returns the real digits.
                tvUserPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());// 不可见
                ll_show_number.setVisibility(View.GONE);
                ll_hide_number.setVisibility(View.VISIBLE);
                hide="1";
                break;
            case R.id.text_miss:// 小姐
                sex="1";
                // Selected gender is white text on green_rectangle and the other is black on
                // gray_frame; the "getClient" handler repeats this same styling.
                text_miss.setTextColor(getResources().getColor(R.color.white));
                text_miss.setBackgroundResource(R.drawable.green_rectangle);
                text_sir.setTextColor(getResources().getColor(R.color.black));
                text_sir.setBackgroundResource(R.drawable.gray_frame);
                break;
            case R.id.text_sir:// 先生
                sex="0";
                text_sir.setTextColor(getResources().getColor(R.color.white));
                text_miss.setTextColor(getResources().getColor(R.color.black));
                text_sir.setBackgroundResource(R.drawable.green_rectangle);
                text_miss.setBackgroundResource(R.drawable.gray_frame);
                break;

            default:
                break;
        }
    }

    /**
     * 报备客户
     */
    public void reportClient() {
        // Values are reread from the views, so the report carries exactly what is displayed; an
        // empty name or phone stops the request with a toast.
        name=tvUserName.getText().toString();
        phone=tvUserPhone.getText().toString();
        if(StringUtils.isEmpty(name)){
            toast("姓名不可为空");
            return;
        }
        if(StringUtils.isEmpty(phone)){
            toast("号码不可为空");
            return;
        }
        // The progress dialog is hidden in the callback on both outcomes, and the server message
        // is always toasted.
        showProgress("报备中...");
        RequestServer.reportClient(clientId, clientCode, name, phone, hide, clientType, sex,
                String.valueOf(premisesId), premisesCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuc, String msg, Object obj) {
                super.onCallBack(isSuc, msg, obj);
                hideProgress();
                toast(msg);
                if (isSuc) {
                    Intent intent = new Intent();
                    // On success an Intent tagged EXTRA_DO_ACTION "reportClientSuccess" is posted
                    // to EventBus for any subscriber before the screen closes; on failure the
                    // screen stays open for retry.
                    intent.putExtra("EXTRA_DO_ACTION", "reportClientSuccess");
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onDefaultEvent(String EventName, Intent intent) {
        super.onDefaultEvent(EventName, intent);
        //获取选中的楼盘
        if (EventName.equals("getPremises")) {
            // Reads the serialized PremisesEntity under "premises" and keeps its name, id and
            // code; the id and code are what reportClient sends.
            PremisesEntity premises = (PremisesEntity) intent.getExtras().getSerializable("premises");
            premiseName = premises.getPremisesName();
            premisesId = premises.getPremisesId();
            premisesCode = premises.getPremisesCode();
            text_choosed_premises.setText(premiseName);
        } else if (EventName.equals("setIntention")) {
            // Both the ids and the display names are stored on the entity. The fields are then
            // refreshed from it and text_intention is rebuilt from getClientBuyThink, so both the
            // display and the next IntentionActivity launch use the new values.
            client.setThinkArea(intent.getStringExtra("areaIds"));
            client.setThinkAreaStr(intent.getStringExtra("areaNames"));
            client.setHouseType(intent.getStringExtra("houseTypeIds"));
            client.setHouseTypeStr(intent.getStringExtra("houseTypeNames"));
            client.setBuildType(intent.getStringExtra("buildTypeIds"));
            client.setBuildTypeStr(intent.getStringExtra("buildTypeNames"));

            client.setThinkPriceMin(intent.getStringExtra("thinkPriceMin"));
            client.setThinkPriceMax(intent.getStringExtra("thinkPriceMax"));
            client.setThinkSizeMax(intent.getStringExtra("thinkSizeMax"));
            client.setThinkSizeMin(intent.getStringExtra("thinkSizeMin"));


            thinkArea = client.getThinkArea();
            houseType = client.getHouseType();
            buildType = client.getBuildType();
            thinkPriceMin = client.getThinkPriceMin();
            thinkPriceMax = client.getThinkPriceMax();
            thinkSizeMin = client.getThinkSizeMin();
            thinkSizeMax = client.getThinkSizeMax();

            text_intention.setText(client.getClientBuyThink());
        } else if (EventName.equals("getClient")) {
            // Replaces the current client entirely: sex, ids, name, phone and every intention
            // field are reset from the imported entity.
            client = (ClientEntity) intent.getSerializableExtra("client");
            if(client.getUserSex()==0){
                sex="0";
                text_sir.setTextColor(getResources().getColor(R.color.white));
                text_sir.setBackgroundResource(R.drawable.green_rectangle);
                text_miss.setTextColor(getResources().getColor(R.color.black));
                text_miss.setBackgroundResource(R.drawable.gray_frame);
            }else{
                sex="1";
                text_miss.setTextColor(getResources().getColor(R.color.white));
                text_miss.setBackgroundResource(R.drawable.green_rectangle);
                text_sir.setTextColor(getResources().getColor(R.color.black));
                text_sir.setBackgroundResource(R.drawable.gray_frame);
            }

            clientId = client.getClientId();
            name = client.getUserName();
            phone = client.getUserPhone();
            tvUserName.setText(name);
            tvUserPhone.setText(phone);

            thinkArea = client.getThinkArea();
            houseType = client.getHouseType();
            buildType = client.getBuildType();
            thinkPriceMin = client.getThinkPriceMin();
            thinkPriceMax = client.getThinkPriceMax();
            thinkSizeMin = client.getThinkSizeMin();
            thinkSizeMax = client.getThinkSizeMax();

            text_intention.setText(client.getClientBuyThink());
        }
    }
}
