/*
 * Collects a commission payment voucher for one report and submits it. The report detail passed in
 * the intent fills the read-only summary: buyer, premises, unit type, area, prices, and the
 * company and broker commission totals with their remaining balances. The user picks one voucher
 * image from the album and a payment date from a picker, then types the amounts and a remark. The
 * image path arrives later through onDefaultEvent and is kept in file. commissionVoucher checks
 * the required inputs, uploads them with the report id, and closes the screen once the server
 * accepts the voucher.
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

public class MaidCommissionVoucherActivity extends BravivioBaseSlidingActivity {
    private ImageView img_voucher;
    /**
     * The chosen voucher image. It stays null until an album result arrives, and submission is
     * refused while it is null.
     */
    private File file;

    private TextView tvPremisesName;
    private TextView text_voucher_name;
    private TextView text_voucher_house;
    private TextView text_voucher_area;
    private EditText edit_voucher_remark;

    private TextView tvUnitPrice;
    private TextView tv_sumPrice;
    private TextView tvCompanyMaid;
    private TextView tvCompanyCommissionPrice;
    private TextView tvBrokerMaid;
    private TextView tvBrokerCommissionPrice;

    private EditText edit_voucher_pay_price;
    private TextView text_choose_voucher_time;
    private EditText etCompanyMoney;

    private TextView tvCompanyCanPrice;
    private TextView tvBrokerCanPrice;


    /**
     * Copied from the report detail in initData. It stays 0 when no detail was passed, and that
     * value is sent on submit.
     */
    private int reportPreId;
    private ReportDetailEntity reportDetailEntity;
    public static final String EXTRA_REPORT_DETAIL_DATA = "report_detail_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_voucher);
        // A missing detail extra leaves reportDetailEntity null, and initData then leaves every
        // summary field blank. getExtras() itself is null if the intent has no extras at all.
        reportDetailEntity = (ReportDetailEntity) getIntent().getExtras().getSerializable(EXTRA_REPORT_DETAIL_DATA);

        isEvent = true;
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "佣金凭证");
        img_voucher = getView(R.id.img_voucher);
        tvPremisesName = getView(R.id.tvPremisesName);
        text_voucher_name = getView(R.id.text_voucher_name);
        text_voucher_house = getView(R.id.text_voucher_house);
        text_voucher_area = getView(R.id.text_voucher_area);
        edit_voucher_remark = getView(R.id.edit_voucher_remark);
        tvUnitPrice = getView(R.id.tvUnitPrice);
        tv_sumPrice = getView(R.id.tv_sumPrice);
        tvCompanyMaid = getView(R.id.tvCompanyMaid);
        tvCompanyCommissionPrice = getView(R.id.tvCompanyCommissionPrice);
        text_choose_voucher_time = getView(R.id.text_choose_voucher_time);

        tvBrokerMaid = getView(R.id.tvBrokerMaid);
        tvBrokerCommissionPrice = getView(R.id.tvBrokerCommissionPrice);
        etCompanyMoney = getView(R.id.etCompanyMoney);
        edit_voucher_pay_price = getView(R.id.edit_voucher_pay_price);
        tvCompanyCanPrice = getView(R.id.tvCompanyCanPrice);
        tvBrokerCanPrice = getView(R.id.tvBrokerCanPrice);


    }

    public void initData() {
        if (reportDetailEntity != null) {
            reportPreId = reportDetailEntity.getReportPreId();
            text_voucher_name.setText(reportDetailEntity.getUserName());
            tvPremisesName.setText(reportDetailEntity.getPremisesName());
            text_voucher_house.setText(reportDetailEntity.getHouseTypeName());
            text_voucher_area.setText(NumberUtils.numberFormat(reportDetailEntity.getPaymentArea(), "#.##") + "㎡");
            tvUnitPrice.setText(reportDetailEntity.getPaymentBargainPrice() + "元/㎡");
            tv_sumPrice.setText(reportDetailEntity.getPaymentAllPrice() + "元");

            tvCompanyMaid.setText(reportDetailEntity.getCompanyCommissionTitle());
            tvCompanyCommissionPrice.setText(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommission()) + "元");
            // The company remainder comes directly from the server's balance field, while the
            // broker remainder on the next lines is computed here.
            tvCompanyCanPrice.setText(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommissionBalance()) + "元");
            tvBrokerMaid.setText(reportDetailEntity.getBrokerCommissionTitle());
            tvBrokerCommissionPrice.setText(NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission()) + "元");
            // The broker remainder is the total broker commission minus the finished amount, and
            // intValue drops the finished amount's fraction before the subtraction. For example,
            // 1000.0 and 250.75 give 1000.0 - 250 = 750.0.
            tvBrokerCanPrice.setText(NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission().doubleValue() - reportDetailEntity.getBrokerFinishCommission().intValue()) + "元");
        }


    }

    public void initClick() {
        img_voucher.setOnClickListener(this);
        // The payment-time row and the submit button are found here with findViewById, because no
        // field holds them.
        findViewById(R.id.llPaymentTime).setOnClickListener(this);
        findViewById(R.id.text_Submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, and the switch only adds this screen's three views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_voucher:
                Intent intent = new Intent();
                // The album is limited to one image, which matches the single path that
                // onDefaultEvent reads back.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;

            case R.id.text_Submit:
                commissionVoucher();
                break;

            case R.id.llPaymentTime:
                // The keyboard is closed before the picker opens so it does not cover the picker.
                SoftkeyboardUtils.closeKeyboard(MaidCommissionVoucherActivity.this);
                Util.showTime(context, "请选择交易时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // The date is kept only as year-month-day text in the label, and
                        // commissionVoucher reads it back from there.
                        String time = DateFormatUtils.format(date, "yyyy-MM-dd");
                        text_choose_voucher_time.setText(time);
                    }
                });

                break;
        }
    }

    public void commissionVoucher() {
        String paymentPrice = edit_voucher_pay_price.getText().toString();
        String companyMoney = etCompanyMoney.getText().toString();
        String paymentTime = text_choose_voucher_time.getText().toString();
        String paymentRemark = edit_voucher_remark.getText().toString();

        // The checks run in order: image, company amount, then date. Each stops at the first
        // missing input and shows a toast. The payment amount and remark may be empty, and all
        // amounts are sent as raw strings without parsing.
        if (file == null) {
            toast("请上传佣金凭证");
            return;
        }
        if (StringUtils.isEmpty(companyMoney)) {
            toast("请输入公司本次提佣");
            return;
        }
        if (StringUtils.isEmpty(paymentTime)) {
            toast("请选择公司提佣时间");
            return;
        }
        showProgress("提交中...");
        RequestServer.commissionVoucher(reportPreId, file, companyMoney, paymentPrice, paymentTime, paymentRemark, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String values, Object entity) {
                super.onCallBack(success, values, entity);
                hideProgress();
                // The server's message is shown on both outcomes. Only success closes the screen,
                // so after a failure the inputs stay for another try.
                toast(values);
                if (success) {
                    finish();
                }
            }
        });

    }

    @Override
    public void onDefaultEvent(String e, Intent intent) {
        super.onDefaultEvent(e, intent);
        // Only events named after the album class are handled. The chosen path is read from
        // RESULT_SINGLE_IMAGES_PATH, and a new pick replaces the earlier file and preview.
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(e)) {
            String localPath = intent.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            file = new File(localPath);
            ImageUtils.displayImage(img_voucher, localPath);
        }
    }

}
