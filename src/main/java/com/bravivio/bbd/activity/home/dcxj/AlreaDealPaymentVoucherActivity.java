/*
 * Collects a payment voucher for a deal. It reads a ReportDetailEntity from the launching intent,
 * shows its buyer, premises, unit and commission figures, lets the user attach one image and pick
 * a payment date, and posts everything through RequestServer.payment. The image arrives later:
 * clicking the picture opens the album limited to one selection, and onDefaultEvent stores the
 * returned path in file, which submit requires. Values prepared in initData are kept in fields, so
 * the request sends the same strings the screen shows. Any response message is toasted, and a
 * successful response closes the screen.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.SoftkeyboardUtils;
import com.bravivio.bbd.utils.Util;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class AlreaDealPaymentVoucherActivity extends BravivioBaseSlidingActivity {

    /**
     * The extra under this key is read back as a serializable ReportDetailEntity, so callers must
     * put that object, not an id, under it.
     */
    public static final String EXTRA_REPORT_DETAIL_DATA = "report_detail_id";
    private TextView tvTime, tvPremisesName, tv_deal_time, tvCompanyCommissionTitle, tvCompanyCommissionPrice, tvBrokerCommissionTitle, tvBrokerCommissionPrice;
    private EditText etMoney, edit_voucher_remark;
    private TextView text_voucher_name, text_voucher_house, text_voucher_area, tv_voucher_unitPrice, tv_voucher_sumPrice;
    private ImageView img_voucher;
    private ReportDetailEntity reportDetailEntity;
    /**
     * Null until an album result arrives; submit refuses to send while it is still null.
     */
    private File file;
    /**
     * Filled once by initData and passed unchanged as request parameters in submit.
     */
    private String paymentHouseTypeId, paymentArea, paymentBargainPrice, paymentAllPrice, companyCommission, brokerCommission;
    private int companyCommissionId;
    private int brokerCommissionId;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alrea_deal_payment_voucher);
        reportDetailEntity = (ReportDetailEntity) getIntent().getExtras().getSerializable(EXTRA_REPORT_DETAIL_DATA);
        isEvent = true;
        initView();
        initData();
        initClick();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "交款凭证");

        text_voucher_name = getView(R.id.text_voucher_name);
        tvPremisesName = getView(R.id.tvPremisesName);
        text_voucher_house = getView(R.id.text_voucher_house);
        text_voucher_area = getView(R.id.text_voucher_area);
        tv_voucher_unitPrice = getView(R.id.tv_voucher_unitPrice);
        tv_voucher_sumPrice = getView(R.id.tv_voucher_sumPrice);
        tvTime = getView(R.id.tvTime);
        tv_deal_time = getView(R.id.tv_deal_time);
        tvCompanyCommissionTitle = getView(R.id.tvCompanyCommissionTitle);
        tvCompanyCommissionPrice = getView(R.id.tvCompanyCommissionPrice);
        tvBrokerCommissionTitle = getView(R.id.tvBrokerCommissionTitle);
        tvBrokerCommissionPrice = getView(R.id.tvBrokerCommissionPrice);
        edit_voucher_remark = getView(R.id.edit_voucher_remark);
        etMoney = getView(R.id.etMoney);
        img_voucher = getView(R.id.img_voucher);
    }

    private void initData() {
        if (reportDetailEntity != null) {
            paymentHouseTypeId = reportDetailEntity.getPaymentHouseTypeId();
            // Area is formatted once with the #.## pattern; the same string is displayed with the
            // square-metre unit and later submitted.
            paymentArea = NumberUtils.numberFormat(reportDetailEntity.getPaymentArea(), "#.##");
            paymentBargainPrice = String.valueOf(reportDetailEntity.getPaymentBargainPrice());
            paymentAllPrice = String.valueOf(reportDetailEntity.getPaymentAllPrice());
            companyCommissionId = reportDetailEntity.getCompanyCommissionId();
            brokerCommissionId = reportDetailEntity.getBrokerCommissionId();
            // Both commission amounts pass through formatToInt before becoming strings, so the
            // request carries exactly the figures shown with the yuan suffix.
            companyCommission = String.valueOf(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommission()));
            brokerCommission = String.valueOf(NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission()));

            text_voucher_name.setText(reportDetailEntity.getUserName());
            tvPremisesName.setText(reportDetailEntity.getPremisesName());
            text_voucher_house.setText(reportDetailEntity.getHouseTypeName());
            text_voucher_area.setText(paymentArea + "㎡");
            tv_voucher_unitPrice.setText(paymentBargainPrice + "元/㎡");
            tv_voucher_sumPrice.setText(paymentAllPrice + "元");
            tv_deal_time.setText(reportDetailEntity.getDealOrderDate());
            tvCompanyCommissionTitle.setText(reportDetailEntity.getCompanyCommissionTitle());
            tvCompanyCommissionPrice.setText(companyCommission + "元");
            tvBrokerCommissionTitle.setText(reportDetailEntity.getBrokerCommissionTitle());
            tvBrokerCommissionPrice.setText(brokerCommission + "元");
        }
    }

    private void initClick() {
        img_voucher.setOnClickListener(this);
        findViewById(R.id.llTime).setOnClickListener(this);
        findViewById(R.id.text_Submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_voucher:
                Intent intent = new Intent();
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.llTime:
                SoftkeyboardUtils.closeKeyboard(this);
                // The keyboard is closed before the picker opens. The chosen day fills tvTime as
                // year-month-day text, which submit reads back as the payment date.
                Util.showTime(context, "请选择交易时间", TimePickerView.Type.YEAR_MONTH_DAY,  new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvTime.setText(DateFormatUtils.format(date,"yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.text_Submit:
                submit();
                break;
        }
    }

    @Override
    public void onDefaultEvent(String transName, Intent inteng) {
        super.onDefaultEvent(transName, inteng);
        // Only album results are handled. The single selected path becomes the upload file and is
        // previewed in the voucher image.
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(transName)) {
            String path = inteng.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            file = new File(path);
            ImageUtils.displayImage(img_voucher, path);
        }
    }


    private void submit() {
        String tvTimeStr = tvTime.getText().toString();
        String etMoneyStr = etMoney.getText().toString();
        String remark =  edit_voucher_remark.getText().toString();
        String dealOrderDate =  tv_deal_time.getText().toString();
        // Checks run in this order: image, payment date, then amount. The first missing value is
        // toasted and stops the submit. The remark and the deal date are sent even when empty.
        if (file == null) {
            toast("请上传交款凭证");
            return;
        }

        if (StringUtils.isEmpty(tvTimeStr)) {
            toast("请点击选择交款时间");
            return;
        }
        if (StringUtils.isEmpty(etMoneyStr)) {
            toast("请输入本次交款金额");
            return;
        }

        // The progress indicator is hidden in the callback whatever the outcome, and the server
        // message is toasted in both cases; only success finishes the activity.
        showProgress("提交中...");
        RequestServer.payment(reportDetailEntity.getReportPreId(), file, tvTimeStr, etMoneyStr, paymentHouseTypeId, paymentArea, paymentBargainPrice, paymentAllPrice, companyCommissionId, companyCommission, brokerCommissionId, brokerCommission,remark,dealOrderDate, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                hideProgress();
                toast(message);
                if (success) {
                    finish();
                }
            }
        });
    }
}
