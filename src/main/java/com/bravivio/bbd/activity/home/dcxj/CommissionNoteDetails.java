/*
 * Displays one broker commission voucher record, fetched by the id passed as the cNoteId extra (0
 * if absent). onCreate starts the request, binds the views and registers the voucher tap. When the
 * callback brings back an entity, it is kept in a field and fullData copies its image, names,
 * amount, time, remark and state text into the views. A tap on the voucher image opens that image
 * in the image viewer.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerCommissionNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

public class CommissionNoteDetails extends BravivioBaseSlidingActivity {

    private ImageView img_voucher;

    private TextView text_voucher_name, tvBrokerName, tvMoney, tvNoteTime, tvRemark, text_Submit;

    /**
     * Id from the intent, used only for the detail request.
     */
    private int cNoteId;

    /**
     * Set only by the request callback; onClick checks it for null before using it.
     */
    private BrokerCommissionNoteEntity commissionNoteEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_note_details);

        initData();

        initView();

        initEvent();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "提佣详情");
        text_voucher_name = getView(R.id.text_voucher_name);
        tvBrokerName = getView(R.id.tvBrokerName);
        tvMoney = getView(R.id.tvMoney);
        tvNoteTime = getView(R.id.tvNoteTime);
        tvRemark = getView(R.id.tvRemark);
        img_voucher = getView(R.id.img_voucher);
        text_Submit = getView(R.id.text_Submit);

    }

    public void initEvent() {
        img_voucher.setOnClickListener(this);
    }

    /**
     * Needs both the views from initView and a stored entity; it is only called from the callback,
     * right after the entity is assigned.
     */
    public void fullData() {
        ImageUtils.displayImage(img_voucher, commissionNoteEntity.getcNoteVoucherImageUrl());
        text_voucher_name.setText(commissionNoteEntity.getUserName());
        tvBrokerName.setText(commissionNoteEntity.getBrokerName());
        // The amount is shown in its plain String.valueOf form, with no currency unit or rounding
        // added.
        tvMoney.setText(String.valueOf(commissionNoteEntity.getcNoteAmount()));
        tvNoteTime.setText(commissionNoteEntity.getcNoteDateTime());
        tvRemark.setText(commissionNoteEntity.getcNoteRemark());
        text_Submit.setText(commissionNoteEntity.getcNoteStateStr());
    }

    public void initData() {
        cNoteId = getIntent().getIntExtra("cNoteId", 0);
        RequestServer.showCommissionNoteDetails(cNoteId, new SimpleHttpCallBack<BrokerCommissionNoteEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, BrokerCommissionNoteEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // Only an entity that came back is stored and rendered; on failure the screen
                // stays blank.
                if (entity != null) {
                    commissionNoteEntity = entity;
                    fullData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until the request has returned an entity the tap does nothing.
        if (v.getId() == R.id.img_voucher && commissionNoteEntity != null) {
            AIntent.startShowImage(context, commissionNoteEntity.getcNoteVoucherImageUrl());
        }
    }
}
