/*
 * Shows one client report in detail, keyed by the reportPreId, clientId and type taken from the
 * intent extras. onCreate sets up the views and the type-dependent buttons, then requests the
 * details from RequestServer. The callback fills the views and the shared fields
 * reportDetailEntity, phone and brokerPhone. Click handlers read those fields to call, send SMS or
 * open voucher screens, and pass reportPreId to the record screens. A scan result arriving as an
 * event sends a take-look request.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.ActivityReportAction;
import com.bravivio.bbd.activity.home.dcxj.CommissionRecordActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import org.apache.commons.lang3.StringUtils;

/**
 * 对账--客户详情界面
 *
 */
public class ReportDetailActivity extends BravivioBaseSlidingActivity {


    /**
     * Extra keys for callers; onCreate reads the same literal strings.
     */
    public static final String EXTRA_REPORTPRE_ID = "reportPre_Id";
    public static final String EXTRA_CLIENT_ID = "client_Id";
    public static final String EXTRA_TYPE = "type";

    private ReportDetailEntity reportDetailEntity;//报备详情实体
    private int reportPreId;//报备id
    private int clientId;//客户id
    /**
     * Chooses which buttons show: 0 or 6 hides both voucher buttons, and 1 shows them and hides
     * take-look. Any other value keeps the layout's defaults.
     */
    private int type;//客户进程

    private LinearLayout ll_report_state;// 报备状态

    private TextView text_clientDetail_name;//姓名
    private TextView text_clientDetail_sex;//性别
    private TextView text_clientDetail_phone;//电话
    private TextView text_clientDetail_house;//户型
    private TextView text_client_budget;//客户预算
    private TextView text_client_premise;//意向楼盘
    private TextView text_reportBroken;//报备经纪人

    private TextView text_Commission;//提交佣金凭证
    private TextView text_Payment;//提交回款凭证
    private TextView tvTakeLook;//扫一扫 带看

    /**
     * Set only when the detail request succeeds, so until then the call and SMS handlers show the
     * "no contact" toast.
     */
    private String phone;//客户手机
    /**
     * Set only when the response contains a broker.
     */
    private String brokerPhone;//报备经纪人电话
    private ImageView imgTag;//楼盘标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_detail);
        // Requires the launching intent to carry extras; a missing key reads as 0.
        reportPreId = getIntent().getExtras().getInt("reportPre_Id");
        clientId = getIntent().getExtras().getInt("client_Id");
        type = getIntent().getExtras().getInt("type");
        isEvent = true;
        initView();
        initData();
        initClick();
        // The request is made after the views are bound because its callback writes straight into
        // them.
        showClientReprotPreDetails();

    }

    public void initView() {
        imgTag = getView(R.id.imgTag);//楼盘标签
        text_reportBroken = getView(R.id.text_reportBroken);//报备经纪人
        text_clientDetail_name = getView(R.id.text_clientDetail_name);//姓名
        text_clientDetail_sex = getView(R.id.text_clientDetail_sex);//性别
        text_clientDetail_phone = getView(R.id.text_clientDetail_phone);//电话
        text_client_premise = getView(R.id.text_client_premise);//意向楼盘
        text_clientDetail_house = getView(R.id.text_clientDetail_house);//户型
        text_client_budget = getView(R.id.text_client_budget);//客户预算
        text_Payment = getView(R.id.text_Payment);//提交回款凭证
        text_Commission = getView(R.id.text_Commission);//提交佣金凭证
        tvTakeLook = getView(R.id.tvTakeLook);//扫一扫
        ll_report_state = getView(R.id.ll_report_state);// 报备进度条
    }

    private void initData() {
        HeardUtils.initHeardView(this, "客户详情");
        // For example, type 6 hides both voucher buttons and leaves take-look visible, while type
        // 1 does the opposite.
        if (type == 0 || type == 6) {//隐藏凭证按钮
            text_Payment.setVisibility(View.GONE);
            text_Commission.setVisibility(View.GONE);
        } else if (type == 1) {//显示凭证按钮，隐藏带看
            tvTakeLook.setVisibility(View.GONE);
            text_Payment.setVisibility(View.VISIBLE);
            text_Commission.setVisibility(View.VISIBLE);
        }

    }

    public void initClick() {
        text_Payment.setOnClickListener(this);//回款凭证
        text_Commission.setOnClickListener(this);//佣金凭证
        tvTakeLook.setOnClickListener(this);//扫一扫带看
        findViewById(R.id.ll_brokerPhone).setOnClickListener(this);//报备经纪人电话
        findViewById(R.id.ll_call_phone).setOnClickListener(this);//打电话
        findViewById(R.id.ll_send_msg).setOnClickListener(this);//发短信

        findViewById(R.id.llReortAction).setOnClickListener(this);//报备进程
        findViewById(R.id.llFollowRecord).setOnClickListener(this);//跟进记录
        findViewById(R.id.llPaymentRecord).setOnClickListener(this);//回款记录
        findViewById(R.id.llCommissionRecord).setOnClickListener(this);//佣金记录
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ll_brokerPhone://打电话
                if (StringUtils.isEmpty(brokerPhone)) {
                    toast("没有报备经纪人联系方式");
                    return;
                }
                // Uses the broker number captured from the detail response, not the client's
                // number.
                Util.doCall(context, brokerPhone);
                break;
            case R.id.text_Payment://提交回款凭证
                // The payment voucher form; only take-look opens the scanner.
                getActivity(ReportPaymentVoucherActivity.class).putExtra("report_id", reportDetailEntity).startActivity();
                break;
            case R.id.text_Commission://提交佣金凭证
                // Opens the same voucher screen with the same extra as the payment button;
                // reportDetailEntity is null if tapped before the details load.
                getActivity(ReportPaymentVoucherActivity.class).putExtra("report_id", reportDetailEntity).startActivity();
                break;
            case R.id.tvTakeLook://扫一扫带看
                // The scan result comes back as an event handled in onDefaultEvent, not as an
                // activity result.
                AIntent.startScanner(context);
                break;
            case R.id.ll_call_phone://打电话
                if(StringUtils.isEmpty(phone)){
                    toast("没有客户联系方式");
                    return;
                }
                Util.doCall(context,phone);
                break;
            case R.id.ll_send_msg://发短信
                if(StringUtils.isEmpty(phone)){
                    toast("没有客户联系方式");
                    return;
                }
                Util.doSendSMS(context,phone);
                break;
            case R.id.llReortAction:
                // Each record screen gets the report id under its own key spelling
                // ("reportPre_id", "reportPre_Id", "reportpre_id", "reportPreId"); a key can only
                // change together with the screen that reads it.
                getActivity(ActivityReportAction.class).putExtra("reportPre_id", reportPreId).startActivity();
                break;
            case R.id.llFollowRecord://跟进记录
                getActivity(FollowRecordActivity.class).putExtra("reportPre_Id", reportPreId).putExtra("client_id", clientId).startActivity();
                break;
            case R.id.llPaymentRecord://回款记录
                getActivity(PaymentRecordActivity.class).putExtra("reportpre_id", reportPreId).startActivity();
                break;
            case R.id.llCommissionRecord://佣金记录
                getActivity(CommissionRecordActivity.class).putExtra("reportPreId",reportPreId).startActivity();
                break;

            default:
                break;
        }
    }

    /**
     * 查询客户详情报备
     */
    public void showClientReprotPreDetails() {
        showProgress("加载中...");
        RequestServer.showClientReprotPreDetails(reportPreId, new SimpleHttpCallBack<ReportDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuc, String msg, ReportDetailEntity reportDetailEntity) {
                super.onCallBackEntity(isSuc, msg, reportDetailEntity);
                hideProgress();
                if (isSuc) {
                    // Kept on the activity so the voucher buttons can pass the whole entity on.
                    ReportDetailActivity.this.reportDetailEntity = reportDetailEntity;
                    ClientEntity client = reportDetailEntity.getClient();
                    text_clientDetail_name.setText(client.getUserName());
                    text_clientDetail_sex.setText(client.getUserSexStr());
                    text_clientDetail_phone.setText(client.getUserPhone());
                    phone=client.getUserPhone();
                    text_clientDetail_house.setText(client.getHouseTypeStr());
                    // The budget label depends on which bounds are set: both empty gives "", min
                    // 100 alone gives "100万元", max 200 alone gives "200万元", and 100 with 200 gives
                    // "100-200万元".
                    if (StringUtils.isEmpty(client.getThinkPriceMin()) && StringUtils.isEmpty(client.getThinkPriceMax())) {
                        text_client_budget.setText("");
                    } else if (StringUtils.isNotEmpty(client.getThinkPriceMin()) && StringUtils.isEmpty(client.getThinkPriceMax())) {
                        text_client_budget.setText(client.getThinkPriceMin() + "万元");
                    } else if (StringUtils.isEmpty(client.getThinkPriceMin()) && StringUtils.isNotEmpty(client.getThinkPriceMax())) {
                        text_client_budget.setText(client.getThinkPriceMax() + "万元");
                    } else {
                        text_client_budget.setText(client.getThinkPriceMin() + "-" + client.getThinkPriceMax() + "万元");
                    }
                    text_client_premise.setText(reportDetailEntity.getPremisesName());
                    // The broker line and brokerPhone stay empty when the response has no broker.
                    if (reportDetailEntity.getBroker() != null) {
                        brokerPhone = reportDetailEntity.getBroker().getBrokerPhone();
                        text_reportBroken.setText(reportDetailEntity.getBroker().getBrokerName() + "   " + reportDetailEntity.getBroker().getBrokerPhone());//报备经纪人
                    }
                    // Only sale type 1 swaps in icon_live; any other type keeps whatever image the
                    // layout gives.
                    if (reportDetailEntity.getPremisesSaleType() == 1) {
                        imgTag.setImageResource(R.mipmap.icon_live);
                    }

                    // Draws the progress row into ll_report_state from the client's current step.
                    BuildUtils.showReportState(context, 0, ll_report_state, reportDetailEntity.getClientStep());
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String EventName, Intent intent) {
        super.onDefaultEvent(EventName, intent);
        // Scanner results are matched by the scanner activity's simple class name, and the scanned
        // text is read from the extra named by RETURN_SCANNER.
        if (AConstant.BravivioScannerActivity.class.getSimpleName().equals(EventName)) {
            String str = intent.getStringExtra(AConstant.BravivioScannerActivity.RETURN_SCANNER.name());
            showProgress("带看中.....");
            // The scanned string is sent as is; the outcome is only toasted, and the details shown
            // are not reloaded.
            RequestServer.senceReport(str, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuc, String msg, Object obj) {
                    super.onCallBack(isSuc, msg, obj);
                    hideProgress();
                    toast(msg);
                }
            });
        }

    }


}
