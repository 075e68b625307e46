/*
 * Shows the action history of one report as a timeline list. getData loads every action for the
 * report id and keeps the list in a field. onRenderView uses each row's position against that list
 * to choose which of three decorations to show.
 */
package com.bravivio.bbd.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ReportActionEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

public class ReportActionActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ReportActionEntity> {
    private BravivioRecyclerView<ReportActionEntity> recyclerView;
    public static final String EXTRA_REPORTPRE_ID = "reportpre_id";
    private int reportpreId;
    /**
     * Set in getData before the list receives the data, and read in onRenderView to find the last
     * row.
     */
    private List<ReportActionEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_action2);

        reportpreId = getIntent().getIntExtra(EXTRA_REPORTPRE_ID, 0);
        HeardUtils.initHeardView(this, "往期记录");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(int page, final PageDataCallBack<ReportActionEntity> callBack) {
        // The page argument is not used: each call requests the full action list for reportpreId.
        RequestServer.showReportAction(reportpreId, new SimpleHttpCallBack<List<ReportActionEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ReportActionEntity> entity) {
                super.onCallBackEntity(success, msg, entity);
                list = entity;
                // The result is passed on whether or not the request succeeded.
                callBack.loadData(entity, true);
            }
        });
    }

    @Override
    public void onRenderView(ReportActionEntity entity, int index, int viewType, BravivioViewHolder holder) {
        LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);
        LinearLayout ll_top = holder.getView(R.id.ll_top);
        LinearLayout ll_center = holder.getView(R.id.ll_center);
        // Index 0 shows the bottom decoration; a one-item list takes this branch, so its only row
        // never gets the top decoration.
        if (index == 0) {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.GONE);
            ll_center.setVisibility(View.GONE);
        } else if (list.size() == index + 1) {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            ll_center.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
            ll_center.setVisibility(View.VISIBLE);
        }
        holder.setTextView(R.id.text_actionTypeStr, entity.getActionTypeStr());
        holder.setTextView(R.id.text_actionTime, entity.getActionTime());
    }

    @Override
    public int getItemViewLayout(ReportActionEntity entity, int index, int viewType) {
        return R.layout.view_item_action;
    }
}
