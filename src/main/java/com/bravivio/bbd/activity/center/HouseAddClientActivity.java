/*
 * Collects a new client's name, phone, remark, sex, level and purchase intention, and submits them
 * through RequestServer.addClient. One ClientEntity field gathers the choices as the user makes
 * them: level from the BuildUtils picker (starting at level A), sex from two toggle buttons, and
 * intention from the "setIntention" event. Name and phone can also be filled from a ContactEntity
 * that arrives over EventBus after the contact picker is opened. EventBus registration in onCreate
 * is paired with unregistration in onDestroy. On success the screen finishes and posts an Intent
 * tagged "AddClientSuccess" so other screens can react.
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.activity.BravivioLocalConactActivity;
import com.bravivio.android.base.entity.ContactEntity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.EditUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.IntentionActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.HeardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseAddClientActivity extends BravivioBaseSlidingActivity {
    private LinearLayout ll_import_local_conact, ll_purchase_intention2, llClientLevel;
    private EditText edit_input_client_name, edit_input_client_phone, edit_client_remarks;
    private TextView text_add_sir, text_add_miss, text_buy_house, text_add_client;
    /**
     * Created once and changed in place by every picker; sex stays unset until one of the two
     * toggles is tapped.
     */
    private ClientEntity clientEntity = new ClientEntity();
    /**
     * Copies of the last chosen intention values, sent back to IntentionActivity so it can
     * prefill; all null until the first "setIntention" event.
     */
    private String thinkArea, houseType, buildType, thinkPriceMin, thinkPriceMax, thinkSizeMin, thinkSizeMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_add_client);
        // Registers before any contact event can arrive so onEvent receives it; onDestroy undoes
        // this.
        EventBus.getDefault().register(this);
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "添加客户");
        ll_import_local_conact = getView(R.id.ll_import_local_conact);
        ll_purchase_intention2 = getView(R.id.ll_purchase_intention2);
        llClientLevel = getView(R.id.llClientLevel);
        text_add_client = getView(R.id.text_add_client);
        text_add_sir = getView(R.id.text_add_sir);
        text_add_miss = getView(R.id.text_add_miss);
        text_buy_house = getView(R.id.text_buy_house);
        edit_input_client_name = getView(R.id.edit_input_client_name);
        edit_input_client_phone = getView(R.id.edit_input_client_phone);
        edit_client_remarks = getView(R.id.edit_client_remarks);
        // Starts at level A; the picker callback overwrites it whenever the user picks another
        // level.
        clientEntity.setClientLevel(CommEnums.ClientLevelEnum.A.ordinal());
        BuildUtils.showCustomLevel(context, llClientLevel, new BuildUtils.SelectCustomLevelCallBack() {
            @Override
            public void LevelCallback(int level) {

                clientEntity.setClientLevel(level);

            }
        });
    }

    public void initClick() {
        // Every click is routed to this activity's onClick, which switches on the view id.
        ll_import_local_conact.setOnClickListener(this);
        ll_purchase_intention2.setOnClickListener(this);
        text_add_miss.setOnClickListener(this);
        text_add_sir.setOnClickListener(this);
        text_add_client.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_import_local_conact:
                //跳转至通讯录页面，添加
                getActivity(BravivioLocalConactActivity.class).startActivity();
                break;
            // Passes the current intention values so the chooser can prefill them; on the first
            // visit every extra is null.
            case R.id.ll_purchase_intention2:
                //跳转至购房意向界面，选择
                getActivity(IntentionActivity.class)
                        .putExtra("intention_area", thinkArea)
                        .putExtra("house_type", houseType)
                        .putExtra("proprety_type", buildType)
                        .putExtra("intention_house_min_acreage", thinkSizeMin)
                        .putExtra("intention_house_max_acreage", thinkSizeMax)
                        .putExtra("intention_house_min_price", thinkPriceMin)
                        .putExtra("intention_house_max_price", thinkPriceMax)
                        .startActivity();
                break;
            case R.id.text_add_miss:
                //选择女士
                text_add_sir.setBackgroundResource(R.drawable.gray_frame);
                text_add_miss.setBackgroundResource(R.drawable.green_rectangle);
                text_add_sir.setTextColor(getResources().getColor(R.color.black));
                text_add_miss.setTextColor(getResources().getColor(R.color.white));
                // Miss stores sex 1 and sir stores 0; each branch also swaps the two buttons'
                // background and text colours so only the chosen one is highlighted.
                clientEntity.setUserSex(1);
                break;
            case R.id.text_add_sir:
                //选择先生
                text_add_sir.setBackgroundResource(R.drawable.green_rectangle);
                text_add_miss.setBackgroundResource(R.drawable.gray_frame);
                text_add_sir.setTextColor(getResources().getColor(R.color.white));
                text_add_miss.setTextColor(getResources().getColor(R.color.black));
                clientEntity.setUserSex(0);
                break;
            case R.id.text_add_client:
                //点击添加客户，提交客户数据
                addClient();
                break;
        }
    }

    /**
     * Stops at the first field for which EditUtils.checkNull returns null, checking name, then
     * phone, then remark, and passes the message for that field.
     */
    public void addClient() {
        if (EditUtils.checkNull(edit_input_client_name, "请填写客户名称", context) == null) {
            return;
        }
        if (EditUtils.checkNull(edit_input_client_phone, "请填写号码", context) == null) {
            return;
        }
        if (EditUtils.checkNull(edit_client_remarks, "请填写备注信息", context) == null) {
            return;
        }
        clientEntity.setUserName(edit_input_client_name.getText().toString());
        clientEntity.setUserPhone(edit_input_client_phone.getText().toString());
        clientEntity.setClientRemark(edit_client_remarks.getText().toString());
        // Progress is shown before the request and hidden on every result, success or not.
        showProgress("添加中...");
        RequestServer.addClient(clientEntity, new SimpleHttpCallBack<ClientEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ClientEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    // The screen is finished first, then the event is posted with action
                    // "AddClientSuccess" under the "EXTRA_DO_ACTION" key for listening screens.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "AddClientSuccess");
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(final String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Calls equals on action, so action must not be null.
        if (action.equals("setIntention")) {
            // Relies on the intent carrying extras; Intent.getExtras returns null when there are
            // none, and the call below would then throw.
            clientEntity.setThinkArea(intent.getExtras().getString("areaIds"));
            clientEntity.setThinkAreaStr(intent.getExtras().getString("areaNames"));
            clientEntity.setHouseType(intent.getExtras().getString("houseTypeIds"));
            clientEntity.setHouseTypeStr(intent.getExtras().getString("houseTypeNames"));
            clientEntity.setBuildType(intent.getExtras().getString("buildTypeIds"));
            clientEntity.setBuildTypeStr(intent.getExtras().getString("buildTypeNames"));
            clientEntity.setThinkPriceMin(intent.getStringExtra("thinkPriceMin"));
            clientEntity.setThinkPriceMax(intent.getStringExtra("thinkPriceMax"));
            clientEntity.setThinkSizeMin(intent.getStringExtra("thinkSizeMin"));
            clientEntity.setThinkSizeMax(intent.getStringExtra("thinkSizeMax"));
            // Copies the stored values back into the fields so the next visit to IntentionActivity
            // prefills what was just chosen.
            thinkArea = clientEntity.getThinkArea();
            houseType = clientEntity.getHouseType();
            buildType = clientEntity.getBuildType();
            thinkPriceMin = clientEntity.getThinkPriceMin();
            thinkPriceMax = clientEntity.getThinkPriceMax();
            thinkSizeMin = clientEntity.getThinkSizeMin();
            thinkSizeMax = clientEntity.getThinkSizeMax();
            // The summary shown is whatever getClientBuyThink builds from the entity after the
            // updates above.
            text_buy_house.setText(clientEntity.getClientBuyThink());
        }
    }

    //本地联系人回调类
    @Subscribe
    public void onEvent(Object event) {
        // Objects of any other type posted on the bus are ignored here.
        if (event instanceof ContactEntity) {
            ContactEntity entity = (ContactEntity) event;
            String userName = entity.getContactName();
            String userPhone = entity.getContactPhone();
            // Fills the name and phone fields from the contact; the user can still edit them
            // before submitting.
            edit_input_client_name.setText(userName);
            edit_input_client_phone.setText(userPhone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the destroyed screen gets no more bus events.
        EventBus.getDefault().unregister(this);
    }
}
