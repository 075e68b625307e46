/*
 * Shows one client's details, fetched by the id passed in the intent, and lists that client's
 * report records under them. onCreate reads the id, binds the views with autoload off, starts
 * showData and then registers listeners. When the request succeeds, showData stores the report
 * list, turns autoload on and loads page 1. It then keeps the entity, and setData fills the text
 * views and caches the purchase-intention fields. The click handlers open related screens using
 * clientEntity, clientId or those cached fields. The "setIntention" and "reportClientSuccess"
 * events rerun showData so the page is fetched again.
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.IntentionActivity;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.BuildUtils;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClientDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ReportDetailEntity> {
    /**
     * Intent key for the client id; a missing extra is read as 0.
     */
    public static final String EXTRA_CLIENT_ID = "client_id";

    private TextView tv_name, tv_sex, tv_level, tv_phone, tv_intention, tv_remarks;
    private ProgressBar progressBar;

    private BravivioRecyclerView<ReportDetailEntity> recyclerView;
    private List<ReportDetailEntity> reports;
    private ClientEntity clientEntity;

    /**
     * Sent to the server in showData and passed on to the intention screen, so it is set even
     * before any data arrives.
     */
    private int clientId;

    /**
     * Intention values copied from clientEntity in setData; they stay null until the first
     * successful load, so opening the intention screen earlier passes null values.
     */
    private String thinkArea;
    private String houseType;
    private String buildType;
    private String thinkPriceMin;
    private String thinkPriceMax;
    private String thinkSizeMin;
    private String thinkSizeMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_client_detail);

        isEvent = true;

        clientId = getIntent().getIntExtra(EXTRA_CLIENT_ID, 0);

        // initView must run before showData, because showData uses progressBar and recyclerView
        // right away.
        initView();
        showData();
        initListener();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "客户详情");

        recyclerView = getView(R.id.recyclerView);
        // Autoload stays off until showData has the report list, so the list is not asked for rows
        // while reports is still null; showData turns it back on.
        recyclerView.setAutoLoad(false);

        tv_name = getView(R.id.tv_name);
        tv_sex = getView(R.id.tv_sex);
        tv_level = getView(R.id.tv_level);
        tv_phone = getView(R.id.tv_phone);
        tv_intention = getView(R.id.tv_intention);
        tv_remarks = getView(R.id.tv_remarks);

        progressBar = getView(R.id.progressBar);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.ll_send_msg).setOnClickListener(this);
        findViewById(R.id.ll_call).setOnClickListener(this);
        findViewById(R.id.ll_genjin_record).setOnClickListener(this);
        findViewById(R.id.ll_buy_house).setOnClickListener(this);
        findViewById(R.id.text_premise_report).setOnClickListener(this);
        findViewById(R.id.ll_write).setOnClickListener(this);
    }

    /**
     * clientEntity is null until showData succeeds, so message, call and follow-up do nothing
     * before then.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_send_msg:
                //发短信
                if (clientEntity == null)
                    break;
                Util.doSendSMS(context, clientEntity.getUserPhone());
                break;
            case R.id.ll_call:
                //打电话
                if (clientEntity == null)
                    break;
                Util.doCall(context, clientEntity.getUserPhone());
                break;
            case R.id.ll_genjin_record:
                //跟进记录
                if (clientEntity == null)
                    break;
                getActivity(ClientFollowActivity.class).putExtra(ClientFollowActivity.EXTRA_CLIENT_ID, clientEntity.getClientId()).startActivity();
                break;
            // Uses the cached intention fields plus clientId rather than clientEntity, so this
            // case needs no null check.
            case R.id.ll_buy_house:
                //购房意向
                getActivity(IntentionActivity.class)
                        .putExtra("intention_area", thinkArea)
                        .putExtra("house_type", houseType)
                        .putExtra("proprety_type", buildType)
                        .putExtra("intention_house_min_acreage", thinkSizeMin)
                        .putExtra("intention_house_max_acreage", thinkSizeMax)
                        .putExtra("intention_house_min_price", thinkPriceMin)
                        .putExtra("intention_house_max_price", thinkPriceMax)
                        .putExtra("client_id", clientId)
                        .startActivity();
                break;
            case R.id.text_premise_report:
                //楼盘报备
                getActivity(ReportClientActivity.class)
                        .putExtra("client",clientEntity)
                        .startActivity();
                break;
            case R.id.ll_write:
                getActivity(WriteStepActivity.class)
                        .putExtra("client",clientEntity)
                        .startActivity();
                break;
        }
    }

    /**
     * Shows the spinner, then requests the client by clientId; the spinner is hidden on either
     * outcome, and on failure the fields and views keep their previous values.
     */
    private void showData() {
        progressBar.setVisibility(View.VISIBLE);
        RequestServer.showClientDetails(clientId, new SimpleHttpCallBack<ClientEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ClientEntity data) {
                super.onCallBackEntity(isSuccess, msg, data);
                progressBar.setVisibility(View.GONE);
                if (isSuccess) {
                    // reports must be assigned before loadData, because getData hands this field
                    // to the list.
                    reports = data.getReports();
                    recyclerView.setAutoLoad(true);
                    recyclerView.loadData(1);
                    // clientEntity is set before setData, which returns early when it is null.
                    clientEntity = data;
                    setData();
                }
            }
        });
    }

    private void setData() {
        if (clientEntity == null)
            return;
        tv_name.setText(clientEntity.getUserName());
        tv_sex.setText(clientEntity.getUserSexStr());
        tv_level.setText(clientEntity.getClientLevelStr());
        tv_phone.setText(clientEntity.getUserPhone());
        tv_remarks.setText(clientEntity.getClientRemark());
        tv_intention.setText(clientEntity.getClientBuyThink());

        //意向处理
        thinkArea = clientEntity.getThinkArea();
        houseType = clientEntity.getHouseType();
        buildType = clientEntity.getBuildType();
        thinkPriceMin = clientEntity.getThinkPriceMin();
        thinkPriceMax = clientEntity.getThinkPriceMax();
        thinkSizeMin = clientEntity.getThinkSizeMin();
        thinkSizeMax = clientEntity.getThinkSizeMax();

    }

    @Override
    public void getData(final int pageIndex, final PageDataCallBack<ReportDetailEntity> callBack) {
        // Ignores pageIndex and hands the whole cached report list to the list as page 1 in a
        // single call; nothing further is fetched.
        callBack.loadData(1, reports,true);
    }

    @Override
    public int getItemViewLayout(ReportDetailEntity baseEntity, int groupPosition, int childPosition) {
        // Every report row uses the same layout.
        return R.layout.item_client_details_view;
    }

    @Override
    public void onRenderView(final ReportDetailEntity obj, int groupPosition, int childPosition, BravivioViewHolder holder) {
        holder.setTextView(R.id.text_report_premise, obj.getPremisesName());

        LinearLayout llClientStep = holder.getView(R.id.llClientStep);
        // Draws the step progress for this report. Step 4 also shows the invalid marker below,
        // other steps hide it.
        BuildUtils.showReportState(context, 0, llClientStep, obj.getClientStep());

        //无效原因
        if(obj.getClientStep() == 4){
            TextView tvWuxiao = holder.getView(R.id.tvWuxiao);
            if(StringUtils.isNotEmpty(obj.getInvalidReason())){
                tvWuxiao.setText("无效(" + obj.getInvalidReason() + ")");
            } else {
                tvWuxiao.setText("无效");
            }
            tvWuxiao.setVisibility(View.VISIBLE);
        } else {
            // Hidden for every other step, so the marker only shows on step 4 rows.
            holder.setVisibility(R.id.tvWuxiao, View.GONE);
        }

        //联系案场经理
        holder.onClick(R.id.ll_connect_manager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳案场经理电话
                Util.doCall(context, obj.getPremisesPhone());
            }
        });

        //报备详情点击
        holder.onClick(R.id.ll_reportedDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //列表的准备详情点击跳转
                getActivity(PreparationDetailActivity.class).putExtra("reportpre_id", obj.getReportPreId()).startActivity();
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent event) {
        super.onDefaultEvent(action, event);
        // Both events reload the same way: showData fetches the client again, refills the views
        // and reloads the report list.
        if (action.equals("setIntention")) {

            showData();

        } else if ("reportClientSuccess".equals(action)) {
            //楼盘报备
            showData();
        }
    }

}
