/*
 * Lists notices in pages for the request value 0 and opens each one's target when it is tapped.
 * Unlike the other notice lists, it sets no header title, and it checks a URL's scheme before
 * opening the browser. As in those lists, the recycler view drives loading through getData and
 * draws rows through onRenderView once this activity is registered as its listener.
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

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity> {


    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);

        initView();
        initClick();

    }


    private void initView() {
        // No HeardUtils call is made here, so the header text comes only from the layout.
        recyclerView = getView(R.id.recyclerView);

    }


    private void initClick() {
        // Page requests and row binding begin only after this listener is set.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(int pageIndex, PageDataCallBack<NoticeEntity> callBack) {
        // The category value 0 is passed along with the page index supplied by the list.
        RequestServer.showMyNotice(pageIndex, 0, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<NoticeEntity> noticeEntities) {
                super.onCallBackEntity(isSuccess, msg, noticeEntities);
                // Pages are delivered without checking isSuccess.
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
                    // Type 0 opens the premise detail screen with targetId; type 1 runs the URL
                    // check below; any other type does nothing.
                    if (obj.getNoticeJumpType() == 0) {
                        getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", obj.getTargetId())
                                .startActivity();
                    } else if (obj.getNoticeJumpType() == 1) {
                        String url = obj.getNoticeUrl();
                        // a url without a scheme has no protocol and gets "http://" prepended
                        int colonIndex = url.indexOf(":");
                        String protocol = colonIndex >= 0 ? url.substring(0, colonIndex) : "";
                        if (StringUtils.isNotEmpty(protocol)) {
                            // The comparison is case-sensitive, so a URL starting "HTTP:" is not
                            // opened.
                            if ("http".equals(protocol) || "https".equals(protocol)) {
                                AIntent.startBrowser(context, url);
                            }
                        } else {
                            // This branch is reached for URLs with no colon at all and for URLs
                            // that start with a colon, since both produce an empty protocol.
                            AIntent.startBrowser(context, "http://" + obj.getNoticeUrl());
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemViewLayout(NoticeEntity obj, int dataIndex, int viewType) {
        return R.layout.item_system_notice_view;
    }
}
