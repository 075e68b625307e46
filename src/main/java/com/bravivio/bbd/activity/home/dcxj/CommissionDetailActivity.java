/*
 * Shows one reported deal's commission details to a broker and lets the broker apply for a
 * commission payout. onCreate reads the report id, client id and commission type from the intent.
 * It then binds the views, adjusts the layout for the type, wires the clicks and starts the detail
 * request. The request callback fills the screen and stores the client phone, broker phone and
 * available commission in fields that the click handlers read later, so the contact and apply
 * actions only work once it has succeeded. A successful apply posts a refresh event and closes the
 * screen.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.ActivityReportAction;
import com.bravivio.bbd.activity.myself.FollowRecordActivity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.CheckModelEntity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CommissionDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * Read-only fields that the detail response fills; initData also relabels or reconfigures some
     * of them according to the commission type.
     */
    private TextView tvName, tvSex, tvPhone,
            tvDealPremises, tvDealHouseType, tvBuyHouseUnitPrice, tvBuyHouseAllPrice, tvAlreadyPaid, tv_deal_time, tv_remarks,
            tvCompanyCommissionTask, tvBrokerCommission, tv_all_commission, tv_preparation_name, tv_commission_money,
            tv_commission_state,tv_get_commission, tv_surplus_commission;

    /**
     * Editable amount and remark inputs that applySubmit reads; for types 1 and 3 they are hidden
     * or replaced by read-only views.
     */
    private EditText et_commission_money, et_remarks;
    /**
     * The two amount rows are swapped by commission type; ll_report_state is the container handed
     * to BuildUtils.showReportState.
     */
    private LinearLayout ll_ben_ci_commission_money1, ll_ben_ci_commission_money2, ll_report_state;

    /**
     * Intent keys that callers use to pass the three ids below; each missing extra falls back to
     * 0.
     */
    public static String EXTRA_REPORTPRE_ID = "reportpre_id";
    public static String EXTRA_CLIENT_ID = "client_id";
    public static String EXTRA_COMMISSION_TYPE = "commission_type";
    private int reportPreId, clientId, commissionType;
    /**
     * Both stay null until the detail request succeeds with a client or broker; while one is empty
     * the matching call or SMS handler shows a toast instead of dialing.
     */
    private String customPhone, brokerPhone;
    /**
     * Available commission as text, set from the detail response; applySubmit refuses to submit
     * while it is still empty or null, for example when the user taps before loading finishes.
     */
    private String  getCommission;

    private ImageView imgTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);

        reportPreId = getIntent().getIntExtra(EXTRA_REPORTPRE_ID, 0);

        clientId = getIntent().getIntExtra(EXTRA_CLIENT_ID, 0);

        commissionType = getIntent().getIntExtra(EXTRA_COMMISSION_TYPE, 0);


        // Views are bound first because initData and the later callback write to them; the detail
        // request is started last, after the click handlers are wired.
        this.initView();

        this.initData();

        this.initClick();

        this.showData();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "佣金详情");

        tvSex = getView(R.id.tvSex);
        tvName = getView(R.id.tvName);
        tvPhone = getView(R.id.tvPhone);
        tvDealPremises = getView(R.id.tvDealPremises);
        tvDealHouseType = getView(R.id.tvDealHouseType);
        tvBuyHouseUnitPrice = getView(R.id.tvBuyHouseUnitPrice);
        tvBuyHouseAllPrice = getView(R.id.tvBuyHouseAllPrice);
        tvAlreadyPaid = getView(R.id.tvAlreadyPaid);
        tvCompanyCommissionTask = getView(R.id.tvCompanyCommissionTask);
        tv_all_commission = getView(R.id.tv_all_commission);
        tv_get_commission = getView(R.id.tv_get_commission);
        tv_surplus_commission = getView(R.id.tv_surplus_commission);
        tv_commission_money = getView(R.id.tv_commission_money);
        tv_preparation_name = getView(R.id.tv_preparation_name);
        tv_commission_state = getView(R.id.tv_commission_state);
        tv_remarks = getView(R.id.tv_remarks);
        tvBrokerCommission = getView(R.id.tvBrokerCommission);
        tv_deal_time = getView(R.id.tv_deal_time);

        ll_ben_ci_commission_money1 = getView(R.id.ll_ben_ci_commission_money1);
        ll_ben_ci_commission_money2 = getView(R.id.ll_ben_ci_commission_money2);
        et_commission_money = getView(R.id.et_commission_money);
        et_remarks = getView(R.id.et_remarks);
        imgTag = getView(R.id.imgTag);
        ll_report_state = getView(R.id.ll_report_state);

    }

    private void initData() {
        // Types 1 and 3 switch to the read-only amount row and remark text and show a fixed grey
        // state label; any other type keeps the editable inputs.
        if (commissionType == 1) {
            ll_ben_ci_commission_money1.setVisibility(View.GONE);
            ll_ben_ci_commission_money2.setVisibility(View.VISIBLE);
            et_remarks.setVisibility(View.GONE);
            tv_remarks.setVisibility(View.VISIBLE);
            tv_commission_state.setText("正在审核中,请耐心等待...");
            tv_commission_state.setBackgroundColor(getResources().getColor(R.color.grgray));
        } else if (commissionType == 3) {
            // Type 3 also renames the broker commission label.
            tvBrokerCommission.setText("经纪人已提佣金");
            ll_ben_ci_commission_money1.setVisibility(View.GONE);
            ll_ben_ci_commission_money2.setVisibility(View.VISIBLE);
            et_remarks.setVisibility(View.GONE);
            tv_remarks.setVisibility(View.VISIBLE);
            tv_commission_state.setText("已全部结完");
            tv_commission_state.setBackgroundColor(getResources().getColor(R.color.grgray));
        }
    }

    private void initClick() {
        // The state label also acts as the submit button, but only for types 0 and 2.
        tv_commission_state.setOnClickListener(this);

        findViewById(R.id.flSendMessage).setOnClickListener(this);
        findViewById(R.id.flCallPhone).setOnClickListener(this);
        findViewById(R.id.llPastRecord).setOnClickListener(this);
        findViewById(R.id.llFollowRecord).setOnClickListener(this);
        findViewById(R.id.ll_call_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.flSendMessage:
                if (StringUtils.isEmpty(customPhone)) {
                    toast("没有联系方式");
                } else {
                    Util.doSendSMS(context, customPhone);
                }
                break;
            case R.id.flCallPhone:
                if (StringUtils.isEmpty(customPhone)) {
                    toast("没有联系方式");
                } else {
                    Util.doCall(context, customPhone);
                }
                break;
            case R.id.llFollowRecord:
                // Each target activity reads its own key spelling, so these extra names must stay
                // exactly as they are.
                getActivity(FollowRecordActivity.class).putExtra("reportPre_Id", reportPreId).putExtra("client_id", clientId).startActivity();
                break;
            case R.id.llPastRecord:
                getActivity(ActivityReportAction.class).putExtra("reportPre_id", reportPreId).startActivity();
                break;
            case R.id.tv_commission_state:
                // Only types 0 and 2 may submit; for types 1 and 3 the tap is ignored.
                if (commissionType == 0 || commissionType == 2) {
                    applySubmit();
                }
                break;
            case R.id.ll_call_phone:
                if (StringUtils.isEmpty(brokerPhone)) {
                    toast("没有联系方式");
                } else {
                    Util.doCall(context, brokerPhone);
                }
                break;
        }
    }


    /**
     * 佣金申请提交
     */
    private void applySubmit(){
        // Both checks run before any request: no available commission or an empty amount ends with
        // a toast. The amount is sent as typed, with no numeric parsing here.
        String money = et_commission_money.getText().toString();
        String remarks = et_remarks.getText().toString();
        if (StringUtils.isEmpty(getCommission)) {
            toast("没有可提佣金,不可以申请提佣");
            return;
        }
        if (StringUtils.isEmpty(money)) {
            toast("请输入本次提佣金额");
            return;
        }
        showProgress("申请中……");
        // Sends the stored available commission together with the requested amount and remark for
        // this report.
        RequestServer.brokerCommissionApply(reportPreId, getCommission, money, remarks, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object returnObj) {
                super.onCallBack(isSuccess, message, returnObj);
                // Progress is hidden and the server message shown on both outcomes; only success
                // broadcasts the "refreshing" string on EventBus, so subscribers can reload, and
                // then closes this screen.
                hideProgress();
                toast(message);
                if (isSuccess){
                    EventBus.getDefault().post("refreshing");
                    finish();
                }
            }
        });

    }

    /**
     * 显示数据
     */
    private void showData() {
        // Progress stays visible until the callback arrives; on failure it is hidden and nothing
        // else on the screen changes.
        showProgress("加载中...");
        RequestServer.showClientReprotPreDetails(reportPreId, new SimpleHttpCallBack<ReportDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, ReportDetailEntity entity) {
                super.onCallBackEntity(success, message, entity);
                hideProgress();
                if (success) {
                    ClientEntity clientEntity =  entity.getClient();
                    if (clientEntity != null){
                        customPhone = clientEntity.getUserPhone();
                        tvName.setText(clientEntity.getUserName());
                        tvSex.setText(clientEntity.getUserSexStr());
                        tvPhone.setText(customPhone);
                    }
                    tvDealPremises.setText(entity.getPremisesName());
                    tv_deal_time.setText(entity.getDealOrderDate());
                    // The area is formatted with the #.## pattern, so it shows at most two
                    // decimals inside the brackets after the house type name.
                    tvDealHouseType.setText(entity.getHouseTypeName() + "(" + NumberUtils.numberFormat(entity.getPaymentArea(), "#.##") + "㎡)");
                    tvBuyHouseUnitPrice.setText(entity.getPaymentBargainPrice() + "元/㎡");
                    tvBuyHouseAllPrice.setText(entity.getPaymentAllPrice() + "元");
                    tvAlreadyPaid.setText(NumberUtils.formatToInt(entity.getPaymentPrice()) + "元");
                    tvCompanyCommissionTask.setText(entity.getBrokerCommissionTitle());
                    // Stored as text for applySubmit, which sends it back unchanged.
                    getCommission = String.valueOf(entity.getcCommission());
                    tv_get_commission.setText(getCommission + "元");

                    // The surplus is the total minus the amount already withdrawn, shown only when
                    // both are non-negative. For example, 5000 and 2000 display 3000元, while a
                    // negative value on either side leaves the surplus view untouched.
                    int allCommission = NumberUtils.formatToInt(entity.getBrokerCommission());
                    int alreadyCommission = NumberUtils.formatToInt(entity.getBrokerCommissioned());
                    tv_all_commission.setText(allCommission + "元");
                    if (allCommission >= 0 && alreadyCommission >= 0) {
                        tv_surplus_commission.setText((allCommission - alreadyCommission) + "元");
                    }

                    BrokerInfo brokerInfo =  entity.getBroker();
                    if (brokerInfo != null){
                        brokerPhone = brokerInfo.getBrokerPhone();
                        tv_preparation_name.setText(brokerInfo.getBrokerName() + "  " + brokerPhone);
                    }

                    // Shows the amount and remark of the check record, with a placeholder text
                    // when the remark is empty.
                    CheckModelEntity checkModelEntity = entity.getCheckModel();
                    if (checkModelEntity != null){
                        tv_commission_money.setText(NumberUtils.formatToInt(checkModelEntity.getAmount()) + "元");
                        if (StringUtils.isEmpty(checkModelEntity.getRemark())) {
                            tv_remarks.setText("无");
                        } else {
                            tv_remarks.setText(checkModelEntity.getRemark());
                        }
                    }
                    // Runs after the check block so that, for type 3, the withdrawn total and
                    // payment remark replace whatever that block wrote.
                    if (commissionType == 3){
                        tv_commission_money.setText(NumberUtils.formatToInt(entity.getBrokerCommissioned()) + "元");
                        tv_remarks.setText(entity.getPaymentRemark());
                    }
                    // Only sale type 1 changes the tag icon; any other type keeps the layout's
                    // image.
                    if (entity.getPremisesSaleType() == 1){
                        imgTag.setImageResource(R.mipmap.icon_live);
                    }
                    // Draws the report's progress steps into ll_report_state.
                    BuildUtils.showReportState(context,0,ll_report_state,entity.getClientStep());

                }
            }
        });
    }
}
