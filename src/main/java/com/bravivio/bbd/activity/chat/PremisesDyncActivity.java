/*
 * Lists notices in pages under the title "楼盘动态", using the same listener pattern as the other
 * notice lists. The swipe-refresh list calls back into this activity both to fetch each page and
 * to bind each row. A tap on a row routes to the premise detail screen or to the browser,
 * depending on the notice's jump type.
 */
package com.bravivio.bbd.activity.chat;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.entity.NoticeEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 楼盘动态
 */
public class PremisesDyncActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity> {


    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullScreen is not called here, unlike in HuodongDialogActivity.
        setContentView(R.layout.activity_premises_dync);

        initView();
        initClick();



    }




    private void initView() {
        HeardUtils.initHeardView(this, "楼盘动态");
        recyclerView = getView(R.id.recyclerView);

    }


    private void initClick() {
        // Registering this activity is what makes the list start requesting pages from getData.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(int pageIndex, PageDataCallBack<NoticeEntity> callBack) {
        // Category value 4 is what distinguishes this list's request; the page index comes from
        // the list.
        RequestServer.showMyNotice(pageIndex, 4, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<NoticeEntity> noticeEntities) {
                super.onCallBackEntity(isSuccess, msg, noticeEntities);
                // The received list is handed back even on failure, so the list view decides how
                // to show an empty or missing page.
                callBack.loadData(noticeEntities);
            }
        });

    }


    @Override
    public void onRenderView(final NoticeEntity obj, int dataIndex, int viewType, BravivioViewHolder holder) {
        if (null != obj) {
            holder.setTextView(R.id.tvTime, obj.getNoticeDateTime());
            holder.setTextView(R.id.tvTitle, obj.getNoticeTitle());
            holder.setTextView(R.id.tvContent, obj.getNoticeContent());
            holder.onClick(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Type 0 passes targetId to NewPremiseDetailActivity as "premises_id", and
                    // type 1 hands the URL to the browser unchecked. Other types are ignored.
                    if (obj.getNoticeJumpType() == 0) {
                        getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", obj.getTargetId()).startActivity();
                    } else if (obj.getNoticeJumpType() == 1) {
                        AIntent.startBrowser(context, obj.getNoticeUrl());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(NoticeEntity obj, int dataIndex, int viewType) {
        // A single shared row layout is used for every notice.
        return R.layout.item_system_notice_view;
    }



}
