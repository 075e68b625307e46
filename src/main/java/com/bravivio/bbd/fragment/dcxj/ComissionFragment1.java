/*
 * Shows a paged list of commission records for one commission state, read from the fragment
 * arguments, and optionally narrowed by a client level. The list asks getData for each page.
 * getData calls RequestServer.showCommission with the page, that state and the current level, and
 * hands the result back through the page callback. Three triggers restart the list at page 1: a
 * "changeLevel" broadcast that also replaces the level, a "refreshing" string posted on the
 * default EventBus, and the reply to a settle request. Each row shows the client level, names and
 * amounts, and wires buttons for settling, two detail screens and calling the client.
 */
package com.bravivio.bbd.fragment.dcxj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.dcxj.ComissonDetailActivity;
import com.bravivio.bbd.activity.home.dcxj.CommissionDetailActivity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ComissionFragment1 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ReportDetailEntity> {

    /**
     * Found in initView and later reloaded from page 1 by the broadcast receiver, the EventBus
     * handler and the settle callback.
     */
    private BravivioSwipeRefreshRecyclerView<ReportDetailEntity> recycler_commission;
    /**
     * Null until the first "changeLevel" broadcast, so the first pages are requested with a null
     * level.
     */
    private String clientLevel;
    /**
     * Bundle.getInt yields 0 when the key is absent, so a missing argument gives the same state as
     * this default. The value is also passed on to CommissionDetailActivity.
     */
    private int commissionState = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_commission_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; both receivers must stay paired,
        // otherwise a recreated fragment registers twice or leaks. The view can be built again
        // without onDestroy, so the bus is registered only once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // getArguments is not checked, so the fragment must be created with an arguments Bundle.
        Bundle commission = getArguments();
        commissionState = commission.getInt("commissionState");
        // initView must run before the receiver is registered, because onReceive reloads
        // recycler_commission.
        initView();
        registerBoradcastReceiver();
    }

    private void initView() {
        recycler_commission = getView(R.id.recyclerView_commission);
        // Setting this fragment as the data listener routes page requests to getData and row
        // building to getItemViewLayout and onRenderView.
        recycler_commission.setOnBravivioRecyclerDataListener(this);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("changeLevel");
        // Registered on the host context for the "changeLevel" action only; the matching
        // unregister is in onDestroy.
        getContext().registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    public BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeLevel")) {
                // The level is kept in the field, so later requests use it as well, not only this
                // reload.
                clientLevel = intent.getStringExtra("level");
                // Restarting at page 1 keeps rows fetched under the old level from mixing with the
                // new ones.
                recycler_commission.loadData(1);
            }
        }
    };


    @Override
    public void getData(int page, PageDataCallBack<ReportDetailEntity> callBack) {
        // The page is passed through unchanged, and the level filter is whatever clientLevel holds
        // when the call is made.
        RequestServer.showCommission(page, commissionState,clientLevel,new SimpleHttpCallBack<List<ReportDetailEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ReportDetailEntity> entity) {
                // success is not checked, so the list is passed on whether or not the request
                // succeeded.
                super.onCallBackEntity(success, msg, entity);
                // The level filter stays until the next "changeLevel" broadcast, so later paging
                // and refreshes fetch with it too.
                callBack.loadData(entity);
            }
        });
    }


    @Override
    public void onRenderView(final ReportDetailEntity item, int position, int type, BravivioViewHolder holder) {
        // A null item leaves the row as it was bound before.
        if (item != null) {

            //客户等级
            TextView textView = holder.getView(R.id.tvLevel);
            // The level is an integer matched against each enum constant's ordinal, so a value
            // equal to CommEnums.ClientLevelEnum.C.ordinal() shows "C". A null level, or one that
            // matches none of the five constants, leaves the TextView text unchanged.
            if (item.getClientLevel() != null) {
                if (CommEnums.ClientLevelEnum.A.ordinal() == item.getClientLevel()) {
                    textView.setText(CommEnums.ClientLevelEnum.A.name());
                } else if (CommEnums.ClientLevelEnum.B.ordinal() == item.getClientLevel()) {
                    textView.setText(CommEnums.ClientLevelEnum.B.name());
                } else if (CommEnums.ClientLevelEnum.C.ordinal() == item.getClientLevel()) {
                    textView.setText(CommEnums.ClientLevelEnum.C.name());
                } else if (CommEnums.ClientLevelEnum.D.ordinal() == item.getClientLevel()) {
                    textView.setText(CommEnums.ClientLevelEnum.D.name());
                } else if (CommEnums.ClientLevelEnum.E.ordinal() == item.getClientLevel()) {
                    textView.setText(CommEnums.ClientLevelEnum.E.name());
                }
            }

            //客户姓名
            holder.setTextView(R.id.text_Commission_name, item.getUserName());

            //楼盘名称
            holder.setTextView(R.id.tvCommissionPremisesName, item.getPremisesName());

            //面积
            holder.setTextView(R.id.tvArea, NumberUtils.numberFormat(item.getPaymentArea(), "#.##") + "㎡");

            //成交总价
            holder.setTextView(R.id.tvAllPrice, item.getPaymentAllPrice() + "元");


            //成交单价
            holder.setTextView(R.id.tvUnitPrice, item.getPaymentBargainPrice() + "元/㎡");


            //佣金总计
            holder.setTextView(R.id.tvAllMaid, NumberUtils.formatToInt(item.getBrokerCommission()) + "元");

            //已结佣
            holder.setTextView(R.id.tvAlreadyPaid, item.getCommissioned() + "元");


            //可提佣
            holder.setTextView(R.id.tvtiyong, item.getcCommission() + "元");


            //剩余可提
            if (item.getBrokerCommission() >= 0 && item.getCommissioned() >= 0) {
                // Set only when both amounts are non-negative; otherwise the text is not touched.
                // The total is first passed through NumberUtils.formatToInt, so if that gives 5000
                // and commissioned is 2000, the field reads "3000元".
                holder.setTextView(R.id.tvComMoney, (NumberUtils.formatToInt(item.getBrokerCommission()) - item.getCommissioned()) + "元");
            }


            //佣金状态
            TextView tvAuditStatus=holder.getView(R.id.tvAuditStatus);
            // The listeners created here capture the bound item, so each acts on the record the
            // row showed when it was last bound.
            tvAuditStatus.setOnClickListener(new View.OnClickListener() {//佣金进度
                @Override
                public void onClick(View v) {
                    // Opens the commission progress screen for this record's report id.
                    getActivity(ComissonDetailActivity.class).putExtra("reportPreId", item.getReportPreId()).startActivity();
                }
            });
            holder.setTextView(R.id.tv_commissionTitle, item.getCommissionTitle());

            LinearLayout ll_maid=holder.getView(R.id.llMaid);
            TextView tvMaid=holder.getView(R.id.tvMaid);
            ll_maid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A record already in commission state 3 is refused with a toast; any other
                    // state asks for confirmation first.
                    if(item.getCommissionState()==3){
                        toast("不可重复结佣");
                    }else{
                        DialogUtils.confirm(context, "系统提醒", "确认结佣吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fresh entity carries only the report id and the two new
                                // values: commission state 3, and a client step equal to the
                                // ordinal of ClientStepEnum.结佣.
                                final ReportDetailEntity entity=new ReportDetailEntity();
                                entity.setReportPreId(item.getReportPreId());
                                entity.setCommissionState(3);
                                entity.setClientStep(CommEnums.ClientStepEnum.结佣.ordinal());
                                RequestServer.updateClientReport(entity, new SimpleHttpCallBack<List<ReportDetailEntity>>() {
                                    @Override
                                    public void onCallBackEntity(boolean success, String msg, List<ReportDetailEntity> entity) {
                                        super.onCallBackEntity(success, msg, entity);
                                        // The server message is shown and the list reloaded from
                                        // page 1 whether or not the update succeeded, so the row
                                        // is fetched again either way.
                                        toast(msg);
                                        recycler_commission.loadData(1);
                                    }
                                });
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog; nothing is sent.
                            dialog.dismiss();
                            }
                        });
                    }
                }
            });
            holder.onClick(R.id.ll_commission_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commission type extra is the fragment's own commissionState, not the
                    // record's, so the detail screen gets the state this list was opened with.
                    getActivity(CommissionDetailActivity.class)
                            .putExtra(CommissionDetailActivity.EXTRA_REPORTPRE_ID,item.getReportPreId())
                            .putExtra(CommissionDetailActivity.EXTRA_CLIENT_ID,item.getClientId())
                            .putExtra(CommissionDetailActivity.EXTRA_COMMISSION_TYPE,commissionState)
                            .startActivity();
                }
            });

            LinearLayout ll_call_phone=holder.getView(R.id.ll_call_phone);
            // Util.setCallPhone attaches the call action for the client's number to this layout.
            Util.setCallPhone(context,ll_call_phone,item.getUserPhone());
        }

    }


    @Subscribe
    public void onRefreshingEvent(String message) {
        // Any String posted on the default bus reaches this handler; only "refreshing" triggers a
        // reload.
        if ("refreshing".equals(message)) {
            recycler_commission.loadData(1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in onActivityCreated before the EventBus
        // unregister.
        getContext().unregisterReceiver(myBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemViewLayout(ReportDetailEntity item, int position, int type) {
        // Every row uses the same item layout, whatever its type.
        return R.layout.view_item_commission;
    }
}
