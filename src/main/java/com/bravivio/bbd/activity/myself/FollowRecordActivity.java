/*
 * Shows a paged list of follow-up records for one client and one report pre id, both read from the
 * launching Intent. The list view drives loading: it calls getData with a page number, the records
 * come back from RequestServer.showFollowNoteByClient and go to the list's callback, and each row
 * is then laid out and filled by getItemViewLayout and onRenderView.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.FollowNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 跟进记录
 */
public class FollowRecordActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<FollowNoteEntity> {

    private BravivioSwipeRefreshRecyclerView<FollowNoteEntity> recyclerView;
    public static final String EXTRA_REPORTPRE_ID = "reportPre_Id";
    public static final String EXTRA_CLIENT_ID = "client_id";//客户id

    private int reportPreId;
    private int clientId;//客户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_record);

        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with them; getInt gives 0 for a missing key.
        reportPreId = getIntent().getExtras().getInt(EXTRA_REPORTPRE_ID);
        clientId = getIntent().getExtras().getInt(EXTRA_CLIENT_ID);

        initView();
        initData();
        initClick();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "跟进记录");

        recyclerView = getView(R.id.recyclerView);
        // Registering this activity makes the list call getData for each page and
        // getItemViewLayout and onRenderView for each row.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }
    private void initData() {

    }

    private void initClick() {

    }

    @Override
    public void getData(int page, final PageDataCallBack<FollowNoteEntity> callBack) {
        // The page number comes from the list, and loadData receives bean whatever success says,
        // so a failed request still hands over the callback's bean.
        RequestServer.showFollowNoteByClient(page, clientId, reportPreId, new SimpleHttpCallBack<List<FollowNoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FollowNoteEntity> bean) {
                super.onCallBackEntity(success, message, bean);
                callBack.loadData(bean);
            }
        });
    }

    @Override
    public int getItemViewLayout(FollowNoteEntity info, int position, int viewType) {
        return R.layout.item_follow_record_view;
    }

    @Override
    public void onRenderView(FollowNoteEntity info, int position, int viewType, BravivioViewHolder holder) {
        // A null entry leaves the row's views as they were.
        if (info != null) {
            holder.setTextView(R.id.tvTime, info.getNoteDateTime());
            holder.setTextView(R.id.tvType, info.getNoteTypeStr());
            holder.setTextView(R.id.tvPremisesName, "楼盘名称："+info.getPremisesName());
            holder.setTextView(R.id.tvRemark, info.getNoteRemark());
        }
    }
}
