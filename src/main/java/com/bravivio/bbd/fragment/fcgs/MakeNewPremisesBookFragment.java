/*
 * Fetches picture-book templates with a single request and routes a tapped template to the make
 * screen. onActivityCreated hands the recycler view this fragment as its data listener. From then
 * on the list calls getData for rows, getItemViewLayout for each row's layout and onRenderView to
 * bind it. Every load calls RequestServer.pictorialList with the fixed arguments 20 and 0,
 * whatever page index the list passes.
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
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.fcgs.StartMakeActivity;
import com.bravivio.bbd.entity.ModelPremisesBookEntity;
import com.bravivio.bbd.entity.MyPremisesBookEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.List;

/**
 * Grid of picture-book templates, three per row; tapping one opens StartMakeActivity with that
 * template's id and show image.
 */
public class MakeNewPremisesBookFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ModelPremisesBookEntity> {

    private BravivioSwipeRefreshRecyclerView<ModelPremisesBookEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout's root layout parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_make_new_premises_book, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Once this listener is set, the list gets its rows only through getData below.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(ModelPremisesBookEntity obj, int itemType, int position) {
        return R.layout.item_new_premises_book_view;
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<ModelPremisesBookEntity> callBack) {
        // On success the whole returned list goes to loadData. On failure loadDone is called
        // instead, so no rows are handed over.
        RequestServer.pictorialList(20, 0, new SimpleHttpCallBack<MyPremisesBookEntity>() {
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
        // Null rows are left unbound.
        if (obj != null) {
            // The tile shows the template's show image, and the same URL is passed on as the "img"
            // extra when it is tapped.
            viewHolder.displayImage(R.id.img_premises_book, obj.getPictorialImgShowUrl());
            viewHolder.setTextView(R.id.tv_title, obj.getPictorialTitle());
            viewHolder.onClick(R.id.ll_premises_book_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obj is final so the listener keeps this row's entity. The extras are put
                    // under the keys "pictorialId" and "img".
                    getActivity(StartMakeActivity.class).putExtra("pictorialId", obj.getPictorialId()).putExtra("img", obj.getPictorialImgShowUrl()).startActivity();
                }
            });
        }
    }
}
