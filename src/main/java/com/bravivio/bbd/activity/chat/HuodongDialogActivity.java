/*
 * Shows a paged, refreshable list of notices under the title "活动提醒". The activity registers itself
 * as the list's data listener. The list then calls getData to fetch each page and calls
 * onRenderView and getItemViewLayout to draw each notice. Tapping a notice opens a premise detail
 * screen or a browser, depending on its jump type.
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
 * 活动提醒列表
 */
public class HuodongDialogActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity> {


    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_dialog);
        // This screen calls fullScreen(true) after setting its layout; PremisesDyncActivity does
        // not.
        fullScreen(true);
        initView();
        initClick();



    }




    private void initView() {
        HeardUtils.initHeardView(this, "活动提醒");
        recyclerView = getView(R.id.recyclerView);

    }


    private void initClick() {
        // Without this registration the list has no listener, so getData and onRenderView would
        // never be called.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(int pageIndex, PageDataCallBack<NoticeEntity> callBack) {
        // The page index is passed straight through. The constant 5 is the only request difference
        // from PremisesDyncActivity (4) and SystemMsgActivity (0).
        RequestServer.showMyNotice(pageIndex, 5, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<NoticeEntity> noticeEntities) {
                super.onCallBackEntity(isSuccess, msg, noticeEntities);
                // loadData runs whether or not the request succeeded, with whatever list the
                // callback received.
                callBack.loadData(noticeEntities);
            }
        });

    }


    @Override
    public void onRenderView(final NoticeEntity obj, int dataIndex, int viewType, BravivioViewHolder holder) {
        // Null entries are left with whatever the recycled holder already shows.
        if (null != obj) {
            holder.setTextView(R.id.tvTime, obj.getNoticeDateTime());
            holder.setTextView(R.id.tvTitle, obj.getNoticeTitle());
            holder.setTextView(R.id.tvContent, obj.getNoticeContent());
            holder.onClick(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Jump type 0 opens the detail screen with targetId as "premises_id", and type
                    // 1 opens the notice URL as given. Any other type makes the tap do nothing.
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
        // Every row uses the same layout, whatever its data or view type.
        return R.layout.item_system_notice_view;
    }

}
