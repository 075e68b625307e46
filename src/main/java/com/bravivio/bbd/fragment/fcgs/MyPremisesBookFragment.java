/*
 * Lists the signed-in broker's own picture books in a three-column grid and opens
 * ShowMyPremisesBookActivity for the tapped one. onActivityCreated registers on the default
 * EventBus, wires the recycler view to this fragment and reads the broker id. After that the list
 * drives getData, getItemViewLayout and onRenderView. Every load asks RequestServer.pictorialList
 * with 4 and that broker id, regardless of page index. While registered, posting the string
 * "refreshing" reloads page 1.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.fcgs.ShowMyPremisesBookActivity;
import com.bravivio.bbd.entity.ModelPremisesBookEntity;
import com.bravivio.bbd.entity.MyPremisesBookEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPremisesBookFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ModelPremisesBookEntity> {

    private BravivioSwipeRefreshRecyclerView<ModelPremisesBookEntity> recyclerView;
    /**
     * Filter sent with each pictorialList request in getData.
     */
    private int brokerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_premises_book, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; the view can be built again without
        // onDestroy, and registering twice on the same instance makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        recyclerView = getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Guarded because user info may be absent, in which case the field keeps its default 0 and
        // every request sends brokerId 0.
        if (AppContext.getInstance().getUserInfo() != null) {
            brokerId = AppContext.getInstance().getUserInfo().getBrokerId();
        }
    }

    @Override
    public int getItemViewLayout(ModelPremisesBookEntity obj, int itemType, int position) {
        // Same row layout as the template grid, which is why the same view ids are bound in
        // onRenderView.
        return R.layout.item_new_premises_book_view;
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<ModelPremisesBookEntity> callBack) {
        // Success hands the returned list to loadData, and failure calls loadDone instead.
        RequestServer.pictorialList(4, brokerId, new SimpleHttpCallBack<MyPremisesBookEntity>() {
            @Override
            public void onCallBackEntity(boolean callBackResult, String message, MyPremisesBookEntity entity) {
                super.onCallBackEntity(callBackResult, message, entity);
                if (callBackResult) {
                    List<ModelPremisesBookEntity> list = entity.getList();
                    callBack.loadData(list, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final ModelPremisesBookEntity obj, int itemType, int position, BravivioViewHolder viewHolder) {
        if (obj != null) {
            // The tile shows the temp image URL rather than the show URL, and that same URL goes
            // to the detail screen as "img_url".
            viewHolder.displayImage(R.id.img_premises_book, obj.getPictorialImgTempUrl());
            viewHolder.setTextView(R.id.tv_title, obj.getPictorialTitle());
            viewHolder.onClick(R.id.ll_premises_book_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extras are put under the keys "img_url" and "pic_torial_id".
                    getActivity(ShowMyPremisesBookActivity.class).putExtra("img_url", obj.getPictorialImgTempUrl()).putExtra("pic_torial_id", obj.getPictorialId()).startActivity();
                }
            });
        }
    }

    /**
     * Gets every String posted on the default bus while registered, and any value other than
     * "refreshing" is ignored. With EventBus's default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onRefreshEvent(String event) {
        if ("refreshing".equals(event)) {
            // Reloading page 1 runs getData again with the same arguments.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded register in onActivityCreated, so no posts reach the fragment after
        // this.
        EventBus.getDefault().unregister(this);
    }
}
