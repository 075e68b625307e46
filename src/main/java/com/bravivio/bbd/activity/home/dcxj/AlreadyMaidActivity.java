/*
 * Shows a payment-voucher form pre-filled from a ReportDetailEntity passed in the launching
 * intent, and posts a payment record to the server. onCreate reads the entity and turns on event
 * dispatch, then initView binds the views, initData copies the entity into the string and id
 * fields that are both displayed and later sent, and initClick wires the listeners. The voucher
 * image comes back from the album screen through onDefaultEvent, which stores the File that submit
 * requires. submit checks the image, the picked date and the amount, in that order, then calls
 * RequestServer.payment and closes the screen only on success.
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

/**
 * *已交款*
 */
public class AlreadyMaidActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent key under which callers must put a Serializable ReportDetailEntity; onCreate casts
     * whatever is stored there to that type.
     */
    public static final String EXTRA_REPORT_DETAIL_DATA = "report_detail_data";

    //上级传过来的数据
    private ReportDetailEntity reportDetailEntity;

    //顶部
    private ImageView img_voucher;  //上传凭证
    private TextView tvCustomName;//客户姓名
    private TextView tvPremisesName;//物业名字
    private TextView tvHouseType;//户型
    private TextView tvHouseArea;//房屋面积
    private TextView tvUnitPrice;//单价
    private TextView tvAllPrice;//总价
    private TextView tv_deal_time;//成交时间

    //列表
    private TextView tvCompanyCommissionTitle;//  佣金条款1
    private TextView tvCompanyCommissionPrice;//   佣金价格1

    private TextView tvBrokerCommissionTitle;//  佣金条款2
    private TextView tvBrokerCommissionPrice;//   佣金价格2

    private TextView tvTime;//交易时间
    private EditText etRemark;//备注
    private EditText etMoney;//本次交款金额

    // 以下是上传凭证的数据
    private File file;
    /**
     * Request fields copied from the entity in initData and passed unchanged to
     * RequestServer.payment; if the entity is null they keep their defaults, 0 for the ids and
     * null for the strings.
     */
    private int reportPreId;
    private String paymentHouseTypeId;
    private String paymentArea;
    private String paymentBargainPrice;
    private String paymentAllPrice;
    private String companyCommission;
    private int companyCommissionId;
    private String brokerCommission;
    private int brokerCommissionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_maid);

        //获取上级传过来的数据
        reportDetailEntity = (ReportDetailEntity) getIntent().getExtras().getSerializable(EXTRA_REPORT_DETAIL_DATA);

        // * 1.启用事件分发器
        isEvent = true;

        // Order matters: initData writes into views that initView binds, and initClick attaches
        // listeners to views that must already exist.
        initView();
        initData();
        initClick();
    }


    private void initView() {
        // *2.初始化标题栏
        HeardUtils.initHeardView(this, "交款凭证");

        img_voucher = getView(R.id.img_voucher);
        tvCustomName = getView(R.id.tvCustomName);
        tvPremisesName = getView(R.id.tvPremisesName);
        tvHouseType = getView(R.id.tvHouseType);
        tvHouseArea = getView(R.id.tvHouseArea);
        tvUnitPrice = getView(R.id.tvUnitPrice);
        tvAllPrice = getView(R.id.tvAllPrice);
        tvTime = getView(R.id.tvTime);
        tv_deal_time = getView(R.id.tv_deal_time);
        tvCompanyCommissionTitle = getView(R.id.tvCompanyCommissionTitle);
        tvCompanyCommissionPrice = getView(R.id.tvCompanyCommissionPrice);
        tvBrokerCommissionTitle = getView(R.id.tvBrokerCommissionTitle);
        tvBrokerCommissionPrice = getView(R.id.tvBrokerCommissionPrice);
        etRemark = getView(R.id.etRemark);
        etMoney = getView(R.id.etMoney);

    }


    private void initData() {
        if (reportDetailEntity != null) {
            reportPreId = reportDetailEntity.getReportPreId();
            paymentHouseTypeId = reportDetailEntity.getPaymentHouseTypeId();
            // The area is formatted once with the "#.##" pattern, so the text shown with "㎡" and
            // the value sent with the request are the same string.
            paymentArea = NumberUtils.numberFormat(reportDetailEntity.getPaymentArea(), "#.##");

            paymentBargainPrice = String.valueOf(reportDetailEntity.getPaymentBargainPrice());
            paymentAllPrice = String.valueOf(reportDetailEntity.getPaymentAllPrice());

            companyCommissionId = reportDetailEntity.getCompanyCommissionId();
            brokerCommissionId = reportDetailEntity.getBrokerCommissionId();
            // Both commissions pass through NumberUtils.formatToInt before becoming strings, so
            // the "元" labels and the submitted amounts match.
            companyCommission = String.valueOf(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommission()));
            brokerCommission = String.valueOf(NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission()));

            tvCompanyCommissionTitle.setText(reportDetailEntity.getCompanyCommissionTitle());
            tvCompanyCommissionPrice.setText(companyCommission + "元");

            tvBrokerCommissionTitle.setText(reportDetailEntity.getBrokerCommissionTitle());
            tvBrokerCommissionPrice.setText(brokerCommission + "元");

            tv_deal_time.setText(reportDetailEntity.getDealOrderDate());
            tvCustomName.setText(reportDetailEntity.getUserName());
            tvPremisesName.setText(reportDetailEntity.getPremisesName());
            tvHouseType.setText(reportDetailEntity.getHouseTypeName());
            tvHouseArea.setText(paymentArea + "㎡");
            tvUnitPrice.setText(paymentBargainPrice + "元/㎡");
            tvAllPrice.setText(paymentAllPrice + "元");

        }
    }


    private void initClick() {
        img_voucher.setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        findViewById(R.id.llTime).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the three views registered in initClick are
        // handled below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_voucher://上传凭证
                Intent intent = new Intent();
                // A selection limit of 1 matches onDefaultEvent, which reads only the single-image
                // result path.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.llTime:
                //交易时间
                SoftkeyboardUtils.closeKeyboard(this);
                // The keyboard is closed first so it does not stay open over the picker. The
                // chosen date is written to tvTime as yyyy-MM-dd, and submit reads it from there.
                Util.showTime(context, "请选择交易时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateFormatUtils.format(date, "yyyy-MM-dd");
                        tvTime.setText(time);

                    }
                });
                break;
            case R.id.tvSubmit:
                submit();
                break;
        }
    }


    // * 监听默认事件
    @Override
    public void onDefaultEvent(String eventCode, Intent intent) {
        super.onDefaultEvent(eventCode, intent);
        // * 判断事件来源
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(eventCode)) {
            String resultImagePath = intent.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            file = new File(resultImagePath);
            ImageUtils.displayImage(img_voucher, resultImagePath);

        }
    }


    // *提交
    private void submit() {

        // The date picked in the dialog is sent as dealOrderDate, and the deal date shown from the
        // entity is sent as paymentDate.
        String dealOrderDate = tvTime.getText().toString();//交款时间
        String payment = etMoney.getText().toString();//交款金额
        String note = etRemark.getText().toString();//备注
        String paymentDate = tv_deal_time.getText().toString();//成交时间

        // The checks run in a fixed order and each returns early, so only the first missing input
        // is reported. The remark may be empty.
        if (file == null) {
            toast("请上传交款凭证");
            return;
        }
        if (StringUtils.isEmpty(dealOrderDate)) {
            toast("请点击选择交款时间");
            return;
        }
        if (StringUtils.isEmpty(payment)) {
            toast("请输入本次交款金额");
            return;
        }

        // The progress dialog stays up until the callback hides it.
        showProgress("提交中...");

        RequestServer.payment(reportPreId, file, dealOrderDate, payment, paymentHouseTypeId, paymentArea, paymentBargainPrice, paymentAllPrice, companyCommissionId, companyCommission, brokerCommissionId, brokerCommission, note, paymentDate, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String massage, Object entity) {
                super.onCallBack(success, massage, entity);
                // The server message is shown in both outcomes. Only success finishes the
                // activity, so after a failure the form keeps its inputs and can be submitted
                // again.
                hideProgress();
                toast(massage);
                if (success) {
                    finish();
                }
            }
        });

    }


}
