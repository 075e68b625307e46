/*
 * Shows paged activity news for the current city and opens each item's page in a browser. The
 * recycler calls getData for each page. The city comes from the global request parameters that
 * AppContext.initFinalParam sets, so it follows the logged-in city and is not kept on this screen.
 * onRenderView binds time, title and content to the notice item layout.
 */
package com.bravivio.bbd.activity.home.fcgs;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ActivityEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 热门活动：当前城市的活动(资讯)
 */
public class HotEventActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ActivityEntity> {
    private BravivioSwipeRefreshRecyclerView<ActivityEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        HeardUtils.initHeardView(this, "热门活动");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<ActivityEntity> callBack) {
        // The recycler's page index is sent unchanged, so the server does the paging.
        RequestServer.showActivity(page, OKHttpUtils.getFinalParams("city"), new SimpleHttpCallBack<List<ActivityEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ActivityEntity> list) {
                super.onCallBackEntity(success, message, list);
                callBack.loadData(list);
            }
        });
    }

    @Override
    public void onRenderView(final ActivityEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (null != obj) {
            holder.setTextView(R.id.tvTime, obj.getActivityTime());
            holder.setTextView(R.id.tvTitle, obj.getActivityTitle());
            holder.setTextView(R.id.tvContent, obj.getActivityContent());
            holder.onClick(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // activityUrl opens outside the app through AIntent.startBrowser, not in an
                    // in-app screen.
                    AIntent.startBrowser(context, obj.getActivityUrl());
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(ActivityEntity obj, int position, int viewType) {
        return R.layout.item_system_notice_view;
    }
}
