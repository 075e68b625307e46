/*
 * Shows one client report and lets the broker act on it. onCreate reads the report id from the
 * intent, wires the four action rows, then requests the details. The callback fills the client
 * labels, stores the client and premises phones, builds the action list and lights the progress
 * steps. The call and SMS rows read the stored phones, which stay null until that callback has
 * succeeded, while the note row only needs the report id.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.ActionAdapter;
import com.bravivio.bbd.entity.BrokerActionEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import java.util.List;

/**
 * 跟进详情
 */
public class FollowDetailActivity extends BravivioBaseSlidingActivity {
    private RecyclerView recycler_report_detail;
    private ActionAdapter actionAdapter;

    private int reportPreId;
    /**
     * Intent key callers use to pass the report id; a missing extra leaves reportPreId at 0.
     */
    public static final String EXTRA_REPORTPREID = "reportpreId";
    private TextView text_report_detailName;
    private TextView text_report_detailLevel;
    private TextView text_report_detailPhone;
    private TextView text_report_detailPremise;
    /**
     * Client phone from the details response, used both for calling and for SMS.
     */
    private String phone;
    /**
     * Premises phone from the details response, dialled by the connect-manager row.
     */
    private String managePhone;
    private LinearLayout ll_state_01;
    private ImageView image_state_01;
    private TextView text_report_state_01;
    private LinearLayout ll_state_02;
    private ImageView image_state_02;
    private TextView text_report_state_02;
    private LinearLayout ll_state_03;
    private ImageView image_state_03;
    private TextView text_report_state_03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_follow_detail);
        reportPreId = getIntent().getIntExtra(EXTRA_REPORTPREID, 0);
        initView();
        initClick();
        // The request starts after initClick, so the action rows can already be tapped while data
        // is loading.
        showClientReportDetails();
    }


    /**
     * 初始化view
     */
    public void initView() {
        HeardUtils.initHeardView(this, "跟进详情");
        recycler_report_detail = getView(R.id.recycler_report_detail);
        text_report_detailName = getView(R.id.text_report_detailName);
        text_report_detailLevel = getView(R.id.text_report_detailLevel);
        text_report_detailPhone = getView(R.id.text_report_detailPhone);
        text_report_detailPremise = getView(R.id.text_report_detailPremise);

        ll_state_01 = getView(R.id.ll_state_01);
        ll_state_02 = getView(R.id.ll_state_02);
        ll_state_03 = getView(R.id.ll_state_03);
        image_state_01 = getView(R.id.image_state_01);
        image_state_02 = getView(R.id.image_state_02);
        image_state_03 = getView(R.id.image_state_03);
        text_report_state_01 = getView(R.id.text_report_state_01);
        text_report_state_02 = getView(R.id.text_report_state_02);
        text_report_state_03 = getView(R.id.text_report_state_03);
    }

    private void initClick() {
        findViewById(R.id.ll_follow_note).setOnClickListener(this);
        findViewById(R.id.ll_call_client).setOnClickListener(this);
        findViewById(R.id.ll_connect_manager).setOnClickListener(this);
        findViewById(R.id.ll_send_msg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_follow_note:
                // Forwards the same id under "reportPreId", the key FollowNoteActivity reads.
                startActivity(new Intent(context, FollowNoteActivity.class).putExtra("reportPreId", reportPreId));
                break;

            case R.id.ll_call_client:
                Util.doCall(context, phone);
                break;

            case R.id.ll_connect_manager:
                Util.doCall(context, managePhone);
                break;

            case R.id.ll_send_msg:
                Util.doSendSMS(context, phone);
                break;
        }
    }

    /**
     * 查看报备详情
     */
    public void showClientReportDetails() {
        showProgress("加载数据……");
        RequestServer.showClientReportDetails(reportPreId, new SimpleHttpCallBack<ReportDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccesful, String message, ReportDetailEntity reportDetailEntity) {
                super.onCallBackEntity(isSuccesful, message, reportDetailEntity);
                hideProgress();
                // The server message is toasted even on success; the views and phones change only
                // when isSuccesful is true.
                toast(message);
                if (isSuccesful) {
                    phone = reportDetailEntity.getUserPhone();
                    managePhone = reportDetailEntity.getPremisesPhone();
                    text_report_detailName.setText(reportDetailEntity.getUserName());
                    text_report_detailLevel.setText(reportDetailEntity.getClient().getClientLevelStr());
                    text_report_detailPhone.setText(reportDetailEntity.getUserPhone());
                    text_report_detailPremise.setText(reportDetailEntity.getPremisesName());

                    List<BrokerActionEntity> actionEntities = reportDetailEntity.getActions();
                    actionAdapter = new ActionAdapter(context, actionEntities);
                    // A new layout manager and adapter are set on each successful load, replacing
                    // any earlier adapter with one built from this response's actions.
                    recycler_report_detail.setLayoutManager(new LinearLayoutManager(context));
                    recycler_report_detail.setAdapter(actionAdapter);
                    step(reportDetailEntity.getClientStep());
                }
            }
        });
    }


    /**
     * 进度变化
     */
    public void step(int step) {
        // Nested checks light the steps cumulatively: step 2 turns rows 1 and 2 orange with the
        // clicked icon, step 3 or more lights all three, and 0 or below changes nothing. Rows
        // already lit are never reset here.
        if (step > 0) {
            ll_state_01.setBackgroundResource(R.color.colorOrange);
            text_report_state_01.setTextColor(context.getResources().getColor(R.color.colorOrange));
            image_state_01.setImageResource(R.mipmap.img_click);
            if (step > 1) {
                ll_state_02.setBackgroundResource(R.color.colorOrange);
                text_report_state_02.setTextColor(context.getResources().getColor(R.color.colorOrange));
                image_state_02.setImageResource(R.mipmap.img_click);
                if (step > 2) {
                    ll_state_03.setBackgroundResource(R.color.colorOrange);
                    text_report_state_03.setTextColor(context.getResources().getColor(R.color.colorOrange));
                    image_state_03.setImageResource(R.mipmap.img_click);
                }
            }
        }
    }
}
