/*
 * Lists the broker's collected premises in a pull-to-refresh recycler that calls back into this
 * activity for data, row layout and row binding. getData asks RequestServer for the collection and
 * hands the whole list to the page callback. onRenderView fills each row and opens the premises
 * detail screen on tap.
 */
package com.bravivio.bbd.activity.home.fcgs;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.entity.CollectedEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 我的收藏：经纪人收藏的楼盘
 */
public class CollectedActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CollectedEntity> {
    private BravivioSwipeRefreshRecyclerView<CollectedEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        HeardUtils.initHeardView(this, "我的收藏");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<CollectedEntity> callBack) {
        // The page argument is not passed on, so every call requests the same full list.
        RequestServer.showCollectedPremises(new SimpleHttpCallBack<List<CollectedEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CollectedEntity> list) {
                super.onCallBackEntity(success, message, list);
                callBack.loadData(list, true);// 收藏列表不分页，一次返回全部
            }
        });
    }

    @Override
    public void onRenderView(final CollectedEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (null != obj) {
            holder.displayImage(R.id.image_premise, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.text_premise_name, obj.getPremisesName());
            // The #.## pattern allows up to two decimals without padding zeros.
            holder.setTextView(R.id.text_premise_price, NumberUtils.numberFormat(obj.getPremisesPrice(), "#.##"));
            // Example: area Xihu and address No. 1 Road render as [ Xihu ] No. 1 Road.
            holder.setTextView(R.id.tvArea, "[ " + obj.getArea() + " ] " + obj.getPremisesAddress());
            holder.setVisibility(R.id.ll_house_area, View.GONE);// 收藏记录不带户型和面积
            holder.onClick(R.id.ll_premise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // premises_id is the same extra key the main screen's push handler uses to
                    // open this detail screen.
                    getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(CollectedEntity obj, int position, int viewType) {
        // One layout for every row; position and view type are not used.
        return R.layout.view_item_sy_content;
    }
}
