/*
 * Records a commission withdrawal voucher for a deal. It shows the deal and commission figures
 * from the ReportDetailEntity passed in the intent, lets the user attach one voucher image and
 * choose a date, and sends the typed amounts through RequestServer.commissionVoucher. As on the
 * payment screen, the image path arrives later through onDefaultEvent and is kept in file, which
 * submit checks first. Unlike that screen, nothing computed for display is reused in the request:
 * only the report id, the typed amounts, the date and the remark are sent.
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

public class AlreadealCommissionVoucherActivity extends BravivioBaseSlidingActivity {

    /**
     * Read with getSerializableExtra, so the caller must store a ReportDetailEntity under exactly
     * this key text, which differs from the payment screen's key.
     */
    public static final String EXTRA_REPORT_DETAIL_DATA = "report_detail_data";
    private ReportDetailEntity reportDetailEntity;

    private TextView text_voucher_name, tvPremisesName, text_voucher_house, text_voucher_area, tv_voucher_unitPrice, tv_voucher_sumPrice, tvCompanyMaid, tvCompanyCanPrice, tvCompanyCommissionPrice,
            tvBrokerMaid, tvBrokerCanPrice, tvBrokerCommissionPrice, text_choose_voucher_time;
    private EditText edit_voucher_pay_price,  etCompanyMoney,edit_voucher_remark;
    private ImageView img_voucher;
    /**
     * Set only by an album result; submit refuses to send while it is null.
     */
    private File file;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_voucher);
        reportDetailEntity = (ReportDetailEntity) getIntent().getSerializableExtra(EXTRA_REPORT_DETAIL_DATA);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "提佣凭证");
        img_voucher = getView(R.id.img_voucher);
        text_voucher_name = getView(R.id.text_voucher_name);
        tvPremisesName = getView(R.id.tvPremisesName);
        text_voucher_house = getView(R.id.text_voucher_house);
        text_voucher_area = getView(R.id.text_voucher_area);
        tv_voucher_unitPrice = getView(R.id.tv_voucher_unitPrice);
        tv_voucher_sumPrice = getView(R.id.tv_voucher_sumPrice);
        tvCompanyMaid = getView(R.id.tvCompanyMaid);
        tvCompanyCanPrice = getView(R.id.tvCompanyCanPrice);
        tvBrokerCanPrice = getView(R.id.tvBrokerCanPrice);
        tvBrokerMaid =getView(R.id.tvBrokerMaid);

        text_choose_voucher_time = getView(R.id.text_choose_voucher_time);

        tvCompanyCommissionPrice = getView(R.id.tvCompanyCommissionPrice);
        tvBrokerCommissionPrice = getView(R.id.tvBrokerCommissionPrice);

        edit_voucher_pay_price = getView(R.id.edit_voucher_pay_price);
        etCompanyMoney = getView(R.id.etCompanyMoney);
        edit_voucher_remark = getView(R.id.edit_voucher_remark);
    }

    private void initData() {
        if (reportDetailEntity != null) {
            text_voucher_name.setText(reportDetailEntity.getUserName());
            tvPremisesName.setText(reportDetailEntity.getPremisesName());
            text_voucher_house.setText(reportDetailEntity.getHouseTypeName());
            text_voucher_area.setText(NumberUtils.numberFormat(reportDetailEntity.getPaymentArea(), "#.##") + "㎡");
            tv_voucher_unitPrice.setText(reportDetailEntity.getPaymentBargainPrice() + "元/㎡");
            tv_voucher_sumPrice.setText(reportDetailEntity.getPaymentAllPrice() + "元");
            tvCompanyMaid.setText(reportDetailEntity.getCompanyCommissionTitle());
            tvCompanyCommissionPrice.setText(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommission()) + "元");
            // The company's remaining amount comes straight from the entity's balance field, while
            // the broker's is computed locally below.
            tvCompanyCanPrice.setText(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommissionBalance()) + "元");
            tvBrokerMaid.setText(reportDetailEntity.getBrokerCommissionTitle());
            tvBrokerCommissionPrice.setText( NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission()) + "元");
            // The broker's remaining amount is the total broker commission minus the finished
            // part, truncated by intValue. For example, 3000 and 1200.7 give 3000 minus 1200, so
            // 1800 before formatToInt.
            tvBrokerCanPrice.setText( NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission() - reportDetailEntity.getBrokerFinishCommission().intValue()) + "元");
        }
    }

    private void initClick() {
        img_voucher.setOnClickListener(this);
        findViewById(R.id.llPaymentTime).setOnClickListener(this);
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
            case R.id.llPaymentTime:
                SoftkeyboardUtils.closeKeyboard(this);
                // The chosen day fills text_choose_voucher_time as year-month-day text, which
                // submit sends as the withdrawal time.
                Util.showTime(context, "请选择交易时间", TimePickerView.Type.YEAR_MONTH_DAY,  new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = DateFormatUtils.format(date,"yyyy-MM-dd");
                        text_choose_voucher_time.setText(dateStr);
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
        // Only album results are handled; the single returned path becomes the voucher file and is
        // previewed in place.
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(transName)) {
            String path = inteng.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            file = new File(path);
            ImageUtils.displayImage(img_voucher, path);
        }
    }


    private void submit() {
        // edit_voucher_pay_price is read but not checked, so it may be sent as an empty string.
        // Only the image, the company amount and the date are required, checked in that order, and
        // the first missing one stops the submit.
        String companyMaidPrice = edit_voucher_pay_price.getText().toString();
        String companyCanPrice = etCompanyMoney.getText().toString();
        String selectTime = text_choose_voucher_time.getText().toString();
        String remark = edit_voucher_remark.getText().toString();
        if (file == null) {
            toast("请上传佣金凭证");
            return;
        }
        if (StringUtils.isEmpty(companyCanPrice)) {
            toast("请输入公司本次提佣");
            return;
        }
        if (StringUtils.isEmpty(selectTime)) {
            toast("请选择公司提佣时间");
            return;
        }
        showProgress("提交中...");
        // In this call the company amount for this withdrawal comes before the pay-price text, and
        // both are passed exactly as typed.
        RequestServer.commissionVoucher(reportDetailEntity.getReportPreId(), file, companyCanPrice, companyMaidPrice,selectTime,remark ,new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // Progress is hidden and the message toasted for any outcome; only success closes
                // the screen.
                hideProgress();
                toast(message);
                if (success) {
                    finish();
                }
            }
        });
    }
}
