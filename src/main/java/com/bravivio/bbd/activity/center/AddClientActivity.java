/*
 * A form for adding a client: name, phone, remarks, a sex toggle, a client-type toggle, a level
 * picker and an optional purchase intention. Clicks update the sex and type fields, and
 * BuildUtils.showCustomLevel writes the level. Intentions come back from IntentionActivity through
 * onDefaultEvent "setIntention" into the shared entity and cached strings, which are sent back out
 * to prefill the next visit. Contacts picked from the local address book arrive as ContactEntity
 * through the EventBus onEvent subscriber. addClient validates the three text fields, fills the
 * entity, submits it, and on success finishes and posts "AddClientSuccess".
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.ContactEntity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.IntentionActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddClientActivity extends BravivioBaseSlidingActivity {
    private EditText edit_input_client_name, edit_input_client_phone, edit_client_remarks;
    private TextView text_add_client, text_add_sir, text_add_miss, text_buy_house;
    /**
     * sex is 0 for "先生" (text_add_sir) and 1 for the other button. clientUserType is 0 for
     * ll_client_type and 1 for ll_client_type_01. Both stay at 0 when the user never taps a
     * toggle.
     */
    private int sex, clientUserType;
    /**
     * One entity is kept for the whole screen. Intention fields set in onDefaultEvent stay until
     * addClient adds the form values, and a failed submit followed by a retry sends the same
     * object again.
     */
    private ClientEntity entity = new ClientEntity();
    private ImageView image_clientType, image_clientType_01;
    /**
     * Stays 0 until the level callback fires.
     */
    private int clientLevel;
    /**
     * Copies of the chosen intention values, forwarded as extras when IntentionActivity is
     * reopened. They are all null before the first "setIntention" event.
     */
    private String thinkArea, houseType, buildType, thinkPriceMin, thinkPriceMax, thinkSizeMin, thinkSizeMax;
    private LinearLayout llClientLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_kh_khgl_addclient);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "添加客户");

        text_add_client = getView(R.id.text_add_client);
        text_add_sir = getView(R.id.text_add_sir);
        text_add_miss = getView(R.id.text_add_miss);
        text_buy_house = getView(R.id.text_buy_house);
        edit_input_client_name = getView(R.id.edit_input_client_name);
        edit_input_client_phone = getView(R.id.edit_input_client_phone);
        edit_client_remarks = getView(R.id.edit_client_remarks);
        image_clientType = getView(R.id.image_clientType);
        image_clientType_01 = getView(R.id.image_clientType_01);

        llClientLevel = getView(R.id.llClientLevel);
    }

    private void initData() {

        // The callback may fire any number of times. addClient sends whatever level was set last.
        BuildUtils.showCustomLevel(context, llClientLevel, new BuildUtils.SelectCustomLevelCallBack() {
            @Override
            public void LevelCallback(int level) {
                clientLevel = level;
            }
        });
    }

    public void initClick() {
        text_add_miss.setOnClickListener(this);
        text_add_sir.setOnClickListener(this);
        text_add_client.setOnClickListener(this);
        // The two type rows and the two action rows have no fields, so they are looked up directly
        // for their click listeners.
        findViewById(R.id.ll_client_type).setOnClickListener(this);
        findViewById(R.id.ll_client_type_01).setOnClickListener(this);
        findViewById(R.id.ll_purchase_intention2).setOnClickListener(this);
        findViewById(R.id.ll_import_local_conact).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Each sex button turns itself green with white text and the other gray with black
            // text, then records its value, so only one can look selected.
            case R.id.text_add_miss:
                text_add_sir.setBackgroundResource(R.drawable.gray_frame);
                text_add_miss.setBackgroundResource(R.drawable.green_rectangle);
                text_add_sir.setTextColor(getResources().getColor(R.color.black));
                text_add_miss.setTextColor(getResources().getColor(R.color.white));
                sex = 1;
                break;
            case R.id.text_add_sir://先生
                text_add_sir.setBackgroundResource(R.drawable.green_rectangle);
                text_add_miss.setBackgroundResource(R.drawable.gray_frame);
                text_add_sir.setTextColor(getResources().getColor(R.color.white));
                text_add_miss.setTextColor(getResources().getColor(R.color.black));
                sex = 0;
                break;


            // The client-type pair works the same way, using the selected and unselected icons in
            // place of backgrounds.
            case R.id.ll_client_type:
                image_clientType.setImageResource(R.mipmap.xuanzhong);
                image_clientType_01.setImageResource(R.mipmap.icon_weixuanzhong);
                clientUserType = 0;
                break;
            case R.id.ll_client_type_01:
                image_clientType.setImageResource(R.mipmap.icon_weixuanzhong);
                image_clientType_01.setImageResource(R.mipmap.xuanzhong);
                clientUserType = 1;
                break;


            case R.id.text_add_client://完成
                addClient();
                break;

            case R.id.ll_import_local_conact://导入本地通讯录
                AIntent.startLocalContact(context);
                break;

            case R.id.ll_purchase_intention2://意向购房
                // Sends the cached intention ids and bounds so IntentionActivity can show the
                // earlier choices. On the first visit every extra is null.
                getActivity(IntentionActivity.class).putExtra("intention_area", thinkArea)
                        .putExtra("house_type", houseType)
                        .putExtra("proprety_type", buildType)
                        .putExtra("intention_house_min_acreage", thinkSizeMin)
                        .putExtra("intention_house_max_acreage", thinkSizeMax)
                        .putExtra("intention_house_min_price", thinkPriceMin)
                        .putExtra("intention_house_max_price", thinkPriceMax)
                        .startActivity();
                break;
            default:
                break;
        }
    }

    //添加客户
    public void addClient() {
        String name = edit_input_client_name.getText().toString();
        String phone = edit_input_client_phone.getText().toString();
        String remarks = edit_client_remarks.getText().toString();
        // Checks run in the order name, phone, remarks, and the first empty one stops with its own
        // toast. StringUtils.isEmpty does not trim, so a field of only spaces passes.
        if (StringUtils.isEmpty(name)) {
            toast("请填写名字");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请填写号码");
            return;
        }
        if (StringUtils.isEmpty(remarks)) {
            toast("请填写备注信息");
            return;
        }
        // The broker id and code come from the logged-in user in AppContext, so the user info must
        // be set before this point.
        entity.setBrokerId(AppContext.getInstance().getUserInfo().getBrokerId());
        entity.setBrokerCode(AppContext.getInstance().getUserInfo().getBrokerCode());
        entity.setClientLevel(clientLevel);
        entity.setUserName(name);
        entity.setUserPhone(phone);
        entity.setClientRemark(remarks);
        entity.setUserSex(sex);
        entity.setClientUserType(clientUserType);
        // The progress dialog is hidden in the callback for success and failure alike.
        showProgress("添加中...");
        RequestServer.addClient(entity, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String errorMsg, Object extra) {
                super.onCallBack(isSuccess, errorMsg, extra);
                hideProgress();
                // The server's message is shown on both outcomes. Only success closes the form.
                toast(errorMsg);
                if (isSuccess) {
                    // After finish, a success Intent is posted on the EventBus for other screens
                    // to react to.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "AddClientSuccess");
                    EventBus.getDefault().post(intent);//添加客户成功
                }
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (action.equals("setIntention")) {

            // Each intention part is stored twice, as ids and as display names. The summary shown
            // below is whatever ClientEntity.getClientBuyThink returns after these setters.
            entity.setThinkArea(intent.getStringExtra("areaIds"));
            entity.setThinkAreaStr(intent.getStringExtra("areaNames"));

            entity.setHouseType(intent.getStringExtra("houseTypeIds"));
            entity.setHouseTypeStr(intent.getStringExtra("houseTypeNames"));

            entity.setBuildType(intent.getStringExtra("buildTypeIds"));
            entity.setBuildTypeStr(intent.getStringExtra("buildTypeNames"));

            entity.setThinkPriceMin(intent.getStringExtra("thinkPriceMin"));
            entity.setThinkPriceMax(intent.getStringExtra("thinkPriceMax"));
            entity.setThinkSizeMax(intent.getStringExtra("thinkSizeMax"));
            entity.setThinkSizeMin(intent.getStringExtra("thinkSizeMin"));

            // The cached copies are read back from the entity, so the next IntentionActivity
            // launch gets exactly the values just stored.
            thinkArea = entity.getThinkArea();
            houseType = entity.getHouseType();
            buildType = entity.getBuildType();
            thinkPriceMin = entity.getThinkPriceMin();
            thinkPriceMax = entity.getThinkPriceMax();
            thinkSizeMin = entity.getThinkSizeMin();
            thinkSizeMax = entity.getThinkSizeMax();
            text_buy_house.setText(entity.getClientBuyThink());
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        // Any other posted object is ignored. A contact fills only the name and phone fields and
        // leaves the remarks untouched.
        if (object instanceof ContactEntity) {
            ContactEntity contact = (ContactEntity) object;
            String userName = contact.getContactName();
            String phoneNumber = contact.getContactPhone();
            edit_input_client_name.setText(userName);
            edit_input_client_phone.setText(phoneNumber);
        }
    }
}
