/*
 * Shows the action history of one report as a vertical timeline. onCreate reads the report id from
 * the launching intent, sets the header and registers the activity as the recycler's data
 * listener. The recycler then calls getData to fetch the rows and onRenderView to bind each one.
 * getData stores the fetched list in a field, and onRenderView reads that field to find the last
 * row, so rows are only rendered correctly after a successful load.
 */
package com.bravivio.bbd.activity.home;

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

public class ActivityReportAction extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ReportActionEntity> {
    public static final String EXTRA_REPORTPRE_ID = "reportPre_id";
    /**
     * Holds the last list delivered by a successful load; onRenderView compares its size with the
     * row position.
     */
    private List<ReportActionEntity> list;
    private BravivioRecyclerView<ReportActionEntity> recyReportAction;
    private int reportPreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_action);
        // The launching intent must carry extras; Bundle.getInt gives 0 when the key is absent.
        reportPreId = this.getIntent().getExtras().getInt(EXTRA_REPORTPRE_ID);
        initView();
        initEvent();
    }


    public void initView() {
        HeardUtils.initHeardView(this, "报备记录");
        recyReportAction = getView(R.id.recyReportAction);
    }

    public void initEvent() {
        recyReportAction.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<ReportActionEntity> callBack) {
        showProgress("加载中");
        RequestServer.showReportAction(reportPreId, new SimpleHttpCallBack<List<ReportActionEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ReportActionEntity> list) {
                super.onCallBackEntity(success, msg, list);
                hideProgress();
                // On failure only a toast is shown and callBack is never told, so the recycler
                // keeps what it had.
                if (success) {
                    ActivityReportAction.this.list = list;
                    callBack.loadData(list, true);
                } else {
                    toast(msg);
                }
            }
        });
    }

    @Override
    public void onRenderView(ReportActionEntity obj, int position, int viewType, BravivioViewHolder holder) {
        LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);
        LinearLayout ll_top = holder.getView(R.id.ll_top);
        LinearLayout ll_center = holder.getView(R.id.ll_center);
        // Picks one of three connector layouts: the first row shows ll_bottom, the last row
        // ll_top, and every other row ll_center. With three items, positions 0, 1 and 2 show
        // bottom, center and top. A single item matches position 0 first and so shows ll_bottom.
        if (position == 0) {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.GONE);
            ll_center.setVisibility(View.GONE);
        } else if (list.size() == position + 1) {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            ll_center.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
            ll_center.setVisibility(View.VISIBLE);
        }
        holder.setTextView(R.id.text_actionTypeStr, obj.getActionTypeStr());
        holder.setTextView(R.id.text_actionTime, obj.getActionTime());
    }

    @Override
    public int getItemViewLayout(ReportActionEntity obj, int viewType, int position) {
        return R.layout.view_item_action;
    }
}
