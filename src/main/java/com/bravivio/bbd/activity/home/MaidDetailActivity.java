/*
 * Shows the details of a sold deal for the reportPreId passed in, and links out to related record
 * and commission screens. onCreate reads three int extras, binds the views, lets type choose the
 * title and which rows are visible, registers click listeners, and then loads the detail through
 * RequestServer.showClientReprotPreDetails. The load callback fills the text views and stores the
 * entity and the client and broker phone numbers. The click handlers later use these values to
 * call, send an SMS, or pass the entity to other screens. Until the load succeeds, the entity and
 * both phone numbers are still null.
 */
package com.bravivio.bbd.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.dcxj.AlreadyMaidActivity;
import com.bravivio.bbd.activity.home.dcxj.CompanyCommission;
import com.bravivio.bbd.activity.home.dcxj.MaidCommissionVoucherActivity;
import com.bravivio.bbd.activity.myself.FollowRecordActivity;
import com.bravivio.bbd.activity.myself.PaymentRecordActivity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import org.apache.commons.lang3.StringUtils;

//已卖出成交详情
public class MaidDetailActivity extends BravivioBaseSlidingActivity {
    /**
     * 2 means deal detail, and 3 or 7 mean commission detail. It also picks the state style passed
     * to BuildUtils.showReportState.
     */
    private int type;//页面类型，决定标题和显示内容
    /**
     * Key for the server request and for every linked screen that needs the report.
     */
    private int reportPreId;
    private TextView text_Payment, text_Commission;
    private int clientId;
    private LinearLayout ll_report_state;
    private TextView tvName, tvSex, tvPhone, tvDealPremises, tvDealHouseType, tvBuyHouseUnitPrice, tvBuyHouseAllPrice,
            tvCompanyCommission, tvPersonCommission, tvPersonCommTask, tvCompanyCommissionTask, tvAlreadyPaid,
            tvCompanyAlreadyMaid, tvBrokerAlreadyPrice, tvPreparationName, tvPreparationPhone, tv_deal_time;
    private TextView tvFinish;
    private String phone;
    private String brokerPhone;
    private LinearLayout llCompanyAlreadyMaid, llBrokerAlreadyMaid, ll_bottom;
    private ImageView imgTag;
    /**
     * Null until showData's callback succeeds. The commission and payment buttons pass it on as it
     * stands at the time of the tap.
     */
    private ReportDetailEntity reportDetailEntity;


    /**
     * 类型
     */
    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_REPORTPRE_ID = "reportPreId";
    public static final String EXTRA_CLIENT_ID = "clientId";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maid_detail);
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // getInt returns 0 for an absent key, so a missing type matches no branch in initData.
        type = getIntent().getExtras().getInt(EXTRA_TYPE);
        reportPreId = getIntent().getExtras().getInt(EXTRA_REPORTPRE_ID);
        clientId = getIntent().getExtras().getInt(EXTRA_CLIENT_ID);
        // initView must run first because initData and initClick use the bound views. showData
        // runs last so the request starts only once the views can be filled.
        initView();
        initData();
        initClick();
        showData();
    }


    private void initView() {
        llCompanyAlreadyMaid = getView(R.id.llCompanyAlreadyMaid);
        llBrokerAlreadyMaid = getView(R.id.llBrokerAlreadyMaid);
        ll_report_state = getView(R.id.ll_report_state);
        ll_bottom = getView(R.id.ll_bottom);
        text_Payment = getView(R.id.text_Payment);
        text_Commission = getView(R.id.text_Commission);
        tvName = getView(R.id.tvName);
        tvSex = getView(R.id.tvSex);
        tvPhone = getView(R.id.tvPhone);
        tvDealPremises = getView(R.id.tvDealPremises);
        tvDealHouseType = getView(R.id.tvDealHouseType);
        tvBuyHouseUnitPrice = getView(R.id.tvBuyHouseUnitPrice);
        tvBuyHouseAllPrice = getView(R.id.tvBuyHouseAllPrice);
        tvCompanyCommission = getView(R.id.tvCompanyCommission);
        tvPersonCommission = getView(R.id.tvPersonCommission);
        tvPersonCommTask = getView(R.id.tvPersonCommTask);
        tvCompanyCommissionTask = getView(R.id.tvCompanyCommissionTask);
        tvAlreadyPaid = getView(R.id.tvAlreadyPaid);
        tvCompanyAlreadyMaid = getView(R.id.tvCompanyAlreadyMaid);
        tvBrokerAlreadyPrice = getView(R.id.tvBrokerAlreadyPrice);
        tvPreparationName = getView(R.id.tvPreparationName);
        tvPreparationPhone = getView(R.id.tvPreparationPhone);
        tvFinish = getView(R.id.tvFinish);
        tv_deal_time = getView(R.id.tv_deal_time);
        imgTag = getView(R.id.imgTag);
    }

    private void initData() {
        // Type 2 hides both already-paid rows. Types 3 and 7 show them, and type 7 also hides the
        // bottom bar. For any other value this method sets no title and leaves the layout's
        // default visibility.
        if (type == 2) {
            HeardUtils.initHeardView(this, "成交详情");
            llCompanyAlreadyMaid.setVisibility(View.GONE);
            llBrokerAlreadyMaid.setVisibility(View.GONE);
        } else if (type == 3) {
            HeardUtils.initHeardView(this, "结佣详情");
            llCompanyAlreadyMaid.setVisibility(View.VISIBLE);
            llBrokerAlreadyMaid.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            HeardUtils.initHeardView(this, "结佣详情");
            llCompanyAlreadyMaid.setVisibility(View.VISIBLE);
            llBrokerAlreadyMaid.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        text_Commission.setOnClickListener(this);
        text_Payment.setOnClickListener(this);
        llCompanyAlreadyMaid.setOnClickListener(this);
        llBrokerAlreadyMaid.setOnClickListener(this);
        tvCompanyCommission.setOnClickListener(this);
        // These views are looked up each time here and not kept in fields, because only their
        // clicks matter.
        findViewById(R.id.imgPreparationPhone).setOnClickListener(this);
        findViewById(R.id.llPastRecord).setOnClickListener(this);
        findViewById(R.id.llFollowRecord).setOnClickListener(this);
        findViewById(R.id.flSendMessage).setOnClickListener(this);
        findViewById(R.id.flCallPhone).setOnClickListener(this);
        findViewById(R.id.llAlreadyPaymentAmount).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Extra keys differ in spelling and case between targets ("reportpre_id",
            // "reportPre_Id", "reportPre_id", "reportPreId"). Extras keys are case-sensitive, so
            // each one must stay exactly as its target screen reads it.
            case R.id.llAlreadyPaymentAmount://查看回款记录
                getActivity(PaymentRecordActivity.class).putExtra("reportpre_id",
                        reportPreId).startActivity();
                break;
            // Passes the loaded entity, which is still null if the tap comes before showData's
            // callback succeeds.
            case R.id.text_Commission://提成
                getActivity(MaidCommissionVoucherActivity.class).putExtra("report_detail_data"
                        , reportDetailEntity).startActivity();
                break;
            case R.id.text_Payment://回款
                getActivity(AlreadyMaidActivity.class).putExtra("report_detail_data",
                        reportDetailEntity).startActivity();
                break;
            case R.id.flCallPhone:
                // phone is set only from a loaded client. StringUtils.isEmpty treats both null and
                // "" as empty, so a toast replaces the call in either case.
                if (StringUtils.isEmpty(phone)) {
                    toast("没有客户联系方式");
                    break;
                }
                Util.doCall(context, phone);
                break;
            case R.id.flSendMessage:
                if (StringUtils.isEmpty(phone)) {
                    toast("没有客户联系方式");
                    break;
                }
                Util.doSendSMS(context, phone);
                break;
            case R.id.llFollowRecord://跟进记录
                getActivity(FollowRecordActivity.class).putExtra("reportPre_Id",
                        reportPreId).putExtra("client_id", clientId).startActivity();
                break;
            case R.id.llPastRecord://历史记录
                getActivity(ActivityReportAction.class).putExtra("reportPre_id",
                        reportPreId).startActivity();
                break;
            // brokerPhone comes from the broker section of the loaded detail, and the same empty
            // check applies.
            case R.id.imgPreparationPhone:
                if (StringUtils.isEmpty(brokerPhone)) {
                    toast("没有报备经纪人联系方式");
                    break;
                }
                Util.doCall(context, brokerPhone);
                break;
            case R.id.llCompanyAlreadyMaid://公司提成
                // The company and broker rows open the same screen, with type 0 for company and 1
                // for broker.
                getActivity(TakeCommissionActivity.class).putExtra("reportpre_id",
                        reportPreId).putExtra("type", 0).startActivity();
                break;
            case R.id.tvCompanyCommission://公司佣金：提佣记录
                getActivity(CompanyCommission.class).putExtra("reportPreId", reportPreId).startActivity();
                break;
            case R.id.llBrokerAlreadyMaid://经纪人提成
                getActivity(TakeCommissionActivity.class).putExtra("reportpre_id",
                        reportPreId).putExtra("type", 1).startActivity();
                break;
        }
    }

    private void showData() {
        // The progress indicator is hidden in the callback on both outcomes.
        showProgress("加载中...");
        RequestServer.showClientReprotPreDetails(reportPreId, new SimpleHttpCallBack<ReportDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ReportDetailEntity reportDetailEntity) {
                super.onCallBackEntity(success, msg, reportDetailEntity);
                hideProgress();
                // On failure or a null body, nothing is shown and no message is given. The fields
                // keep their previous values.
                if (success && reportDetailEntity != null) {
                    // The qualified name is needed because the callback parameter hides the field
                    // of the same name.
                    MaidDetailActivity.this.reportDetailEntity = reportDetailEntity;
                    ClientEntity clientEntity = reportDetailEntity.getClient();
                    // The client and broker sections are each optional. When one is missing, its
                    // views and its phone number are left untouched, so the matching call or SMS
                    // buttons show the "no contact" toast.
                    if (clientEntity != null) {
                        phone = clientEntity.getUserPhone();
                        tvName.setText(clientEntity.getUserName());
                        tvSex.setText(clientEntity.getUserSexStr());
                        tvPhone.setText(phone);
                    }
                    tvDealPremises.setText(reportDetailEntity.getPremisesName());
                    tvDealHouseType.setText(reportDetailEntity.getHouseTypeName() + "(" + NumberUtils.numberFormat(reportDetailEntity.getPaymentArea(), "#.##") + "㎡)");
                    tvBuyHouseUnitPrice.setText(reportDetailEntity.getPaymentBargainPrice() + "元/㎡");
                    tvBuyHouseAllPrice.setText(reportDetailEntity.getPaymentAllPrice() + "元");
                    tv_deal_time.setText(reportDetailEntity.getDealOrderDate());
                    tvCompanyCommissionTask.setText(reportDetailEntity.getCompanyCommissionTitle());
                    tvCompanyCommission.setText(NumberUtils.formatToInt(reportDetailEntity.getCompanyCommission()) + "元");
                    tvPersonCommTask.setText(reportDetailEntity.getBrokerCommissionTitle());
                    tvPersonCommission.setText(NumberUtils.formatToInt(reportDetailEntity.getBrokerCommission()) + "元");
                    tvAlreadyPaid.setText(reportDetailEntity.getPaymentPassPrice() + "元");
                    tvCompanyAlreadyMaid.setText(reportDetailEntity.getCompanyCommissioned() + "元");
                    tvBrokerAlreadyPrice.setText(reportDetailEntity.getBrokerFinishCommission() + "元");
                    BrokerInfo brokerInfo = reportDetailEntity.getBroker();
                    if (brokerInfo != null) {
                        brokerPhone = brokerInfo.getBrokerPhone();
                        tvPreparationName.setText("报备经纪人：" + brokerInfo.getBrokerName());
                        tvPreparationPhone.setText(brokerPhone);
                    }
                    // Only sale type 1 swaps the tag image; any other value keeps the layout's
                    // image.
                    if (reportDetailEntity.getPremisesSaleType() == 1) {
                        imgTag.setImageResource(R.mipmap.icon_live);
                    }
                    // Type 2 passes style 0 and every other type passes 1, each with the deal's
                    // current client step.
                    if (type==2){
                        BuildUtils.showReportState(context,0,ll_report_state,reportDetailEntity.getClientStep());
                    }else {
                        BuildUtils.showReportState(context,1,ll_report_state,reportDetailEntity.getClientStep());
                    }
                }
            }
        });
    }
}
