/*
 * Records a follow-up note for one client and submits it to the server. onCreate reads the client
 * and report identifiers from the intent, then looks up views, fills in the client's name and
 * phone, and registers click listeners, in that order. Every tap goes through onClick. Type and
 * level taps store a value in noteType or clientLevel and restyle their button group through
 * initShow or level. The save tap reads those two fields, the remark and the client, sends them in
 * one request, and closes the screen if the request succeeds.
 */
package com.bravivio.bbd.activity.center;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import org.apache.commons.lang3.StringUtils;

/**
 * 填写跟进
 */
public class WriteStepActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent key for the serialized client. If it is absent, client stays null: name and phone
     * stay blank, the call button does nothing, and save returns silently once a remark has been
     * entered.
     */
    public static final String EXTRA_CLIENT = "client";

    /**
     * The report id defaults to -1 when absent and the report code to null; both are passed to the
     * server unchanged.
     */
    public static final String EXTRA_REPORTPRE_ID = "reportPreId";
    public static final String EXTRA_REPORTPRE_CODE = "reportCode";

    private int reportPreId;
    private String reportCode;
    private TextView text_follow_type, text_follow_type_01, text_follow_type_02, text_level_01, text_level_02, text_level_03, text_level_04
            , text_level_05, ll_write_save;
    private EditText edit_remark;
    private TextView text_client, text_client_phone;
    private LinearLayout ll_level_01, ll_level_02, ll_level_03, ll_level_04, ll_level_05, ll_call_client;
    private ImageView image_un_01, image_un_02, image_un_03, image_un_04, image_un_05;
    private int clientId;
    /**
     * Filled only inside writeClientFollowNote, from the remark box, just before the request is
     * sent.
     */
    String remark;
    private ClientEntity client;
    /**
     * Holds 0, 1 or 2, the same index passed to initShow. It starts at 0, so saving without
     * tapping a type sends 0 even though no type button is highlighted.
     */
    private int noteType;
    /**
     * Runs opposite to the row order: ll_level_01 stores 4 and ll_level_05 stores 0. It defaults
     * to 0 before any level tap.
     */
    private int clientLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every getView lookup depends on it.
        setContentView(R.layout.activity_write_step);
        client = (ClientEntity) getIntent().getSerializableExtra(EXTRA_CLIENT);
        reportPreId = getIntent().getIntExtra(EXTRA_REPORTPRE_ID, -1);
        reportCode = getIntent().getStringExtra(EXTRA_REPORTPRE_CODE);
        // initData and initClick both use fields assigned in initView, so this order is required.
        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "填写跟进");
        text_client = getView(R.id.text_client);
        text_client_phone = getView(R.id.text_client_phone);
        text_follow_type = getView(R.id.text_follow_type);
        text_follow_type_01 = getView(R.id.text_follow_type_01);
        text_follow_type_02 = getView(R.id.text_follow_type_02);
        ll_level_01 = getView(R.id.ll_level_01);
        ll_level_02 = getView(R.id.ll_level_02);
        ll_level_03 = getView(R.id.ll_level_03);
        ll_level_04 = getView(R.id.ll_level_04);
        ll_level_05 = getView(R.id.ll_level_05);
        text_level_01 = getView(R.id.text_level_01);
        text_level_02 = getView(R.id.text_level_02);
        text_level_03 = getView(R.id.text_level_03);
        text_level_04 = getView(R.id.text_level_04);
        text_level_05 = getView(R.id.text_level_05);
        image_un_01 = getView(R.id.image_un_01);
        image_un_02 = getView(R.id.image_un_02);
        image_un_03 = getView(R.id.image_un_03);
        image_un_04 = getView(R.id.image_un_04);
        image_un_05 = getView(R.id.image_un_05);
        edit_remark = getView(R.id.edit_remark);
        ll_write_save = getView(R.id.ll_write_save);
        ll_call_client = getView(R.id.ll_call_client);
    }

    public void initData() {
        if (client != null) {
            // The numeric id is cached here and later sent alongside client.getClientCode().
            clientId = client.getClientId();
            text_client.setText(client.getUserName());
            text_client_phone.setText(client.getUserPhone());
        }
    }

    public void initClick() {
        text_follow_type.setOnClickListener(this);
        text_follow_type_02.setOnClickListener(this);
        text_follow_type_01.setOnClickListener(this);
        ll_level_01.setOnClickListener(this);
        ll_level_02.setOnClickListener(this);
        ll_level_03.setOnClickListener(this);
        ll_level_04.setOnClickListener(this);
        ll_level_05.setOnClickListener(this);
        ll_write_save.setOnClickListener(this);
        ll_call_client.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_call_client:
                if (client != null) {
                    Util.doCall(context, client.getUserPhone());
                }
                break;
            case R.id.text_follow_type:
                // Each type button stores its own index and highlights only itself, so at most one
                // type looks selected at a time.
                noteType = 0;
                initShow(0);
                break;
            case R.id.text_follow_type_01:
                noteType = 1;
                initShow(1);
                break;
            case R.id.text_follow_type_02:
                noteType = 2;
                initShow(2);
                break;
            case R.id.ll_level_01:
                // Example: tapping ll_level_02 stores clientLevel 3 and calls level(1), which
                // marks image_un_02 and turns text_level_04 orange.
                clientLevel = 4;
                level(0);
                break;
            case R.id.ll_level_02:
                clientLevel = 3;
                level(1);
                break;
            case R.id.ll_level_03:
                clientLevel = 2;
                level(2);
                break;
            case R.id.ll_level_04:
                clientLevel = 1;
                level(3);
                break;
            case R.id.ll_level_05:
                clientLevel = 0;
                level(4);
                break;
            case R.id.ll_write_save:
                writeClientFollowNote();
                break;
        }
    }

    public void writeClientFollowNote() {
        // The empty-remark check runs before the null-client check, so a missing remark shows a
        // toast even when there is no client.
        if (StringUtils.isEmpty(edit_remark.getText().toString())) {
            toast("请输入客户备注");
            return;
        } else {
            remark = edit_remark.getText().toString();
        }
        if (client == null) {
            return;
        }
        // The progress indicator is hidden in the callback whatever the outcome, so every request
        // path removes it.
        showProgress("跟进中...");
        RequestServer.writeClientFollowNote(reportPreId, reportCode, noteType, clientId, client.getClientCode(), clientLevel, remark, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object resultObject) {
                super.onCallBack(success, msg, resultObject);
                hideProgress();
                // The server message is shown on success and on failure. Only success closes the
                // screen, which leaves the remark in place for another attempt.
                toast(msg);
                if (success) {
                    finish();
                }
            }
        });
    }

    /**
     * For i from 0 to 2, the matching button gets the orange background with white text and the
     * other two get gray with black text. Any other value turns all three gray.
     */
    public void initShow(int i) {
        if (i == 0) {
            text_follow_type.setBackgroundResource(R.drawable.bg_orange);
            text_follow_type.setTextColor(getResources().getColor(R.color.white));
        } else {
            text_follow_type.setBackgroundResource(R.drawable.alert_gray);
            text_follow_type.setTextColor(getResources().getColor(R.color.black));
        }
        if (i == 1) {
            text_follow_type_01.setBackgroundResource(R.drawable.bg_orange);
            text_follow_type_01.setTextColor(getResources().getColor(R.color.white));
        } else {
            text_follow_type_01.setBackgroundResource(R.drawable.alert_gray);
            text_follow_type_01.setTextColor(getResources().getColor(R.color.black));
        }
        if (i == 2) {
            text_follow_type_02.setBackgroundResource(R.drawable.bg_orange);
            text_follow_type_02.setTextColor(getResources().getColor(R.color.white));
        } else {
            text_follow_type_02.setBackgroundResource(R.drawable.alert_gray);
            text_follow_type_02.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * For i from 0 to 4, it marks image_un_(i+1) with img_click and colors text_level_(5-i)
     * orange; all other icons and labels turn gray. Example: i=0 lights image_un_01 and
     * text_level_05. A value outside 0–4 clears every row.
     */
    public void level(int i) {
        if (i == 0) {
            image_un_01.setImageResource(R.mipmap.img_click);
            text_level_05.setTextColor(getResources().getColor(R.color.colorOrange));
        } else {
            image_un_01.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_05.setTextColor(Color.GRAY);
        }
        if (i == 1) {
            image_un_02.setImageResource(R.mipmap.img_click);
            text_level_04.setTextColor(getResources().getColor(R.color.colorOrange));
        } else {
            image_un_02.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_04.setTextColor(Color.GRAY);
        }
        if (i == 2) {
            image_un_03.setImageResource(R.mipmap.img_click);
            text_level_03.setTextColor(getResources().getColor(R.color.colorOrange));
        } else {
            image_un_03.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_03.setTextColor(Color.GRAY);
        }
        if (i == 3) {
            image_un_04.setImageResource(R.mipmap.img_click);
            text_level_02.setTextColor(getResources().getColor(R.color.colorOrange));
        } else {
            image_un_04.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_02.setTextColor(Color.GRAY);
        }
        if (i == 4) {
            image_un_05.setImageResource(R.mipmap.img_click);
            text_level_01.setTextColor(getResources().getColor(R.color.colorOrange));
        } else {
            image_un_05.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_01.setTextColor(Color.GRAY);
        }
    }


}
