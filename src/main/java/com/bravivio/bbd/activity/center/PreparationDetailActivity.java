/*
 * Shows one client report: it loads the report by the id passed in the intent, fills the header
 * fields and the action list, and offers buttons to call, text, follow up, write a step, run a
 * take-look or edit the buying intention. onCreate binds views first, then applies the mode flags,
 * wires clicks, and finally starts the detail request. That request's callback is the only place
 * that sets client, reportCode, managePhone, premiseName and the intention fields. The click
 * handlers read those fields, so most actions only make sense after the load succeeds. A
 * "setIntention" event repeats the request, so the screen refreshes after the intention is edited
 * elsewhere.
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.IntentionActivity;
import com.bravivio.bbd.adapter.ActionAdapter;
import com.bravivio.bbd.entity.BrokerActionEntity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.LookedClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.TakeLookDialogUtils;
import com.bravivio.bbd.utils.Util;

import java.util.List;

public class PreparationDetailActivity extends BravivioBaseSlidingActivity {

    private RecyclerView recycler_report_detail;
    private LinearLayout ll_back;
    private LinearLayout ll_write;
    private LinearLayout ll_follow_note;
    private LinearLayout ll_call_client;
    private LinearLayout ll_connect_manager;
    private LinearLayout llClientStep, llBuyThink;
    private LinearLayout ll_Evaluation_suggestion;
    private LinearLayout ll_send_msg;
    private TextView text_head;
    private TextView ll_takeLook;
    private TextView text_report_detailName, text_report_detailPhone, text_report_detailPremise, text_report_detailLevel, text_client_detailIntention;
    public static final String EXTRA_REPORTPREID = "reportpre_id";
    /**
     * Public and static, but overwritten from the "isShow" extra on every onCreate (0 when
     * absent); a value of 1 switches initData to the follow-up title and hides the write and
     * take-look buttons.
     */
    public static int isShow = 0;
    /**
     * Taken from the intent (0 when the extra is missing) and used as the key for the detail and
     * take-look requests and for the report id passed on to child screens.
     */
    private int reportPreId;

    /**
     * Read with getExtras().getInt, so it is 0 when the key is absent; values 2, 3 and 4 select
     * the layout variant in initData.
     */
    private int type;

    private ActionAdapter actionAdapter;
    private String premiseName, managePhone, reportCode;
    private TakeLookDialogUtils takeLookDialogUtils;
    /**
     * Stays null until showClientReportDetails succeeds; the click handlers test it before using
     * client data.
     */
    private ClientEntity client;
    /**
     * Copied from the client by initClient and forwarded to IntentionActivity; each stays null
     * until the details have loaded.
     */
    private String thinkArea, houseType, buildType, thinkPriceMin, thinkPriceMax, thinkSizeMin, thinkSizeMax;
    private int clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preparation_detail);
        isEvent = true;
        reportPreId = getIntent().getIntExtra(EXTRA_REPORTPREID, 0);
        isShow = getIntent().getIntExtra("isShow", 0);
        type = getIntent().getExtras().getInt("type");
        // Views must be bound before initData and initClick touch them, and the request runs last
        // so its callback finds the text views ready.
        initView();
        initData();
        initClick();
        showClientReportDetails();
    }

    public void initView() {
        ll_back = getView(R.id.ll_back);
        text_head = getView(R.id.text_head);
        ll_write = getView(R.id.ll_write);
        ll_follow_note = getView(R.id.ll_follow_note);
        recycler_report_detail = getView(R.id.recycler_report_detail);
        text_report_detailName = getView(R.id.text_report_detailName);
        text_report_detailLevel = getView(R.id.text_report_detailLevel);
        text_report_detailPhone = getView(R.id.text_report_detailPhone);
        text_report_detailPremise = getView(R.id.text_report_detailPremise);
        ll_call_client = getView(R.id.ll_call_client);
        ll_connect_manager = getView(R.id.ll_connect_manager);
        ll_send_msg = getView(R.id.ll_send_msg);
        ll_takeLook = getView(R.id.ll_takeLook);
        llClientStep = getView(R.id.llClientStep);
        text_client_detailIntention = getView(R.id.text_client_detailIntention);
        ll_Evaluation_suggestion = getView(R.id.ll_Evaluation_suggestion);
        llBuyThink = getView(R.id.llBuyThink);
    }

    private void initData() {
        // With isShow 1, for example, the write and take-look buttons are hidden and the follow-up
        // title is used; any other value keeps them and uses the report title.
        if (isShow == 1) {
            ll_write.setVisibility(View.GONE);
            ll_takeLook.setVisibility(View.GONE);
            text_head.setText("跟进详情");
        } else {
            text_head.setText("报备详情");
        }
        // Types 2, 3 and 4 show the evaluation entry; every other type hides it.
        if (type == 2 || type == 3 || type == 4) {
            ll_Evaluation_suggestion.setVisibility(View.VISIBLE);
        } else {
            ll_Evaluation_suggestion.setVisibility(View.GONE);
        }
        // The same three types also hide the buy-intention row; for other types that row keeps its
        // layout visibility.
        if (type == 2 || type == 3 || type == 4) {
            llBuyThink.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        ll_write.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_follow_note.setOnClickListener(this);
        ll_call_client.setOnClickListener(this);
        ll_connect_manager.setOnClickListener(this);
        ll_send_msg.setOnClickListener(this);
        ll_takeLook.setOnClickListener(this);
        llBuyThink.setOnClickListener(this);
        findViewById(R.id.ll_Evaluation_suggestion).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBuyThink:
                // Values come from initClient; if tapped before the details load, all strings are
                // null and client_id is 0.
                getActivity(IntentionActivity.class).putExtra("intention_area", thinkArea)
                        .putExtra("house_type", houseType)
                        .putExtra("proprety_type", buildType)
                        .putExtra("intention_house_min_acreage", thinkSizeMin)
                        .putExtra("intention_house_max_acreage", thinkSizeMax)
                        .putExtra("intention_house_min_price", thinkPriceMin)
                        .putExtra("intention_house_max_price", thinkPriceMax)
                        .putExtra("client_id", clientId)
                        .startActivity();
                break;
            case R.id.ll_Evaluation_suggestion:
                // Opens the action history for the same report id, using this class's extra key.
                getActivity(ReportActionActivity.class)
                        .putExtra(PreparationDetailActivity.EXTRA_REPORTPREID, reportPreId)
                        .startActivity();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_call_client:
                // Call, follow-note, SMS and take-look need the client, so they do nothing until
                // the details have loaded.
                if (client == null) break;
                Util.doCall(context, client.getUserPhone());
                break;
            case R.id.ll_connect_manager:
                // managePhone is the premises phone from the loaded details, so nothing is set
                // until the request succeeds.
                Util.doCall(context, managePhone);
                break;
            case R.id.ll_follow_note:
                if (client == null) break;
                // Passes the report id under "reportPreId" and the client id under "reportpre_id".
                getActivity(ClientFollowActivity.class)
                        .putExtra("reportPreId", reportPreId)
                        .putExtra("reportpre_id", client.getClientId())
                        .startActivity();
                break;
            case R.id.ll_send_msg:
                if (client == null) break;
                Util.doSendSMS(context, client.getUserPhone());
                break;
            case R.id.ll_takeLook:
                if (client == null) break;
                // The progress indicator is hidden in the callback whatever the outcome; the
                // dialog only opens on success.
                showProgress("");
                RequestServer.lookedClient(reportPreId, client.getClientId(), client.getUserName(), new SimpleHttpCallBack<LookedClientEntity>() {
                    @Override
                    public void onCallBackEntity(boolean success, String msg, LookedClientEntity lookedEntity) {
                        super.onCallBackEntity(success, msg, lookedEntity);
                        hideProgress();
                        if (success) {
                            String lookedImgCode = lookedEntity.getLookedImgCode();
                            // The image code from the server goes to show, which adds premiseName
                            // from the loaded details.
                            show(client.getUserName(), lookedImgCode);
                        }
                    }
                });
                break;
            case R.id.ll_write:
                // No client check here, so the client extra may be null when tapped before
                // loading.
                getActivity(WriteStepActivity.class)
                        .putExtra("client", client)
                        .putExtra("reportPreId", reportPreId)
                        .putExtra("reportCode", reportCode)
                        .startActivity();
                break;
        }
    }

    public void show(String userName, String lookedImgCode) {
        // The dismiss listener reads the field at click time, so it closes whichever dialog was
        // stored last.
        takeLookDialogUtils = new TakeLookDialogUtils(context, userName, premiseName, reportPreId, lookedImgCode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeLookDialogUtils.dismiss();
            }
        });
        takeLookDialogUtils.show();
    }

    //查询报备详情
    public void showClientReportDetails() {
        // Called from onCreate and again on the "setIntention" event; each success rebuilds the
        // adapter and overwrites all cached fields.
        showProgress("");
        RequestServer.showClientReportDetails(reportPreId, new SimpleHttpCallBack<ReportDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ReportDetailEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                hideProgress();
                if (success) {
                    // Stored first so initClient, called at the end, can read it.
                    client = entity.getClient();
                    reportCode = entity.getReportPreCode();
                    managePhone = entity.getPremisesPhone();
                    premiseName = entity.getPremisesName();
                    text_report_detailName.setText(entity.getUserName());
                    // The level text is read from entity.getClient(), while the name and phone
                    // come from the entity itself.
                    text_report_detailLevel.setText(entity.getClient().getClientLevelStr());
                    text_report_detailPhone.setText(entity.getUserPhone());
                    text_report_detailPremise.setText(entity.getPremisesName());
                    List<BrokerActionEntity> actions = entity.getActions();
                    actionAdapter = new ActionAdapter(context, actions);
                    // A new layout manager and adapter are set on every reload instead of updating
                    // the old adapter.
                    recycler_report_detail.setLayoutManager(new LinearLayoutManager(context));
                    recycler_report_detail.setAdapter(actionAdapter);
                    // Renders the client step into llClientStep; the 0 is passed through
                    // unchanged.
                    BuildUtils.showReportState(context, 0, llClientStep, entity.getClientStep());
                    initClient();
                }

            }
        });
    }

    /**
     * Returns early on a null client, which leaves the intention fields and intention text
     * unchanged.
     */
    private void initClient() {
        if (null == client) return;
        clientId = client.getClientId();
        thinkArea = client.getThinkArea();
        houseType = client.getHouseType();
        buildType = client.getBuildType();
        thinkPriceMin = client.getThinkPriceMin();
        thinkPriceMax = client.getThinkPriceMax();
        thinkSizeMin = client.getThinkSizeMin();
        thinkSizeMax = client.getThinkSizeMax();
        text_client_detailIntention.setText(client.getClientBuyThink());
    }

    /**
     * 收听系统默认分发下来的事件
     */
    @Override
    public void onDefaultEvent(String messageEvent, Intent broadcastReceiverIntent) {
        super.onDefaultEvent(messageEvent, broadcastReceiverIntent);
        // Only "setIntention" triggers a reload; other events go only to the superclass.
        if (messageEvent.equals("setIntention")) {
            showClientReportDetails();
        }
    }
}
