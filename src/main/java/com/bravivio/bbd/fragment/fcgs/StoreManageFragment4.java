/*
 * Shows a paged list of a shop's premises, filtered by a search keyword and by one of two list
 * types picked from a popup menu. The filters live in key, shopId and type, which getData passes
 * to showShopPremise. Enter in the search box and a menu choice each change one filter and call
 * loadData(1), which reloads the list through getData. All views are looked up and wired in
 * onActivityCreated, so the list can load only after that method has run.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ShopPremisesEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

public class StoreManageFragment4 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ShopPremisesEntity>, View.OnClickListener {

    BravivioSwipeRefreshRecyclerView<ShopPremisesEntity>  recyclerView_store_manage;
    private LinearLayout ll_choose_my_premise, ll_search_premise_01, ll_search_premise_02, ll_store_premise_cancel;
    private TextView text_premise_type;
    private EditText edit_search_premise;
    /**
     * These are the filters sent with every list request. key starts empty and changes on Enter.
     * shopId is not assigned anywhere else in this class. type is "0" or "1", set from the index
     * of the chosen menu item.
     */
    String key = "";
    String shopId = "";
    String type = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_store_fragment4, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        recyclerView_store_manage = getView().findViewById(R.id.recyclerView_store_manage_04);
        recyclerView_store_manage.setOnBravivioRecyclerDataListener(this);
        text_premise_type = getView().findViewById(R.id.text_premise_type);
        ll_choose_my_premise = getView().findViewById(R.id.ll_choose_my_premise);
        ll_search_premise_01 = getView().findViewById(R.id.ll_search_premise_01);
        ll_search_premise_02 = getView().findViewById(R.id.ll_search_premise_02);
        ll_store_premise_cancel = getView().findViewById(R.id.ll_store_premise_cancel);
        edit_search_premise = getView().findViewById(R.id.edit_search_premise);
        edit_search_premise.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter takes the box's text as the keyword and reloads from page 1. Returning
                // false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER&&edit_search_premise.getText().toString() != null) {
                    key = edit_search_premise.getText().toString();
                    recyclerView_store_manage.loadData(1);
                }
                return false;
            }
        });


        ll_search_premise_01.setOnClickListener(this);
        ll_store_premise_cancel.setOnClickListener(this);
        ll_choose_my_premise.setOnClickListener(this);

    }


    @Override
    public int getItemViewLayout(ShopPremisesEntity obj, int position, int type) {
        return R.layout.view_item_store_premise;
    }

    @Override
    public void getData(int page, PageDataCallBack<ShopPremisesEntity> callBack) {
        RequestServer.showShopPremise(page, key, shopId, type,
                new SimpleHttpCallBack<List<ShopPremisesEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean isSuccess, String msg, List<ShopPremisesEntity> obj) {
                        super.onCallBackEntity(isSuccess, msg, obj);
                        // On failure loadDone ends the page's loading with no rows.
                        if (isSuccess) {
                            // On success, the rows are copied into a new list and passed on
                            // together with the page number.
                            List<ShopPremisesEntity> list = new ArrayList<>();
                            list.addAll(obj);
                            callBack.loadData(page, list, true);
                        } else {
                            callBack.loadDone();
                        }
                    }
                });
    }


    @Override
    public void onRenderView(ShopPremisesEntity obj, int position, int type, BravivioViewHolder holder) {
        if (obj != null) {
            // getPremises is read here without a null check, so every row must carry premises. The
            // image path is appended to a fixed base address, and the price is shown after the ￥
            // sign.
            holder.displayImage(R.id.image_store_premise, "https://storage-bucket.example/" + obj.getPremises().getPremisesImage());
            holder.setTextView(R.id.text_store_premise, obj.getPremises().getPremisesName());
            holder.setTextView(R.id.text_store_premise_address, obj.getPremises().getPremisesAddress());
            holder.setTextView(R.id.text_store_premise_price, "￥"+obj.getPremises().getPremisesPrice());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_my_premise:
                // The index into labels becomes the type value: the first label gives "0" and the
                // second gives "1".
                String[] labels = {"销售楼盘", "报备楼盘"};

                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(getContext());
                for (int i = 0; i < 2; i++) {
                    // state copies i so that the anonymous listener can capture it. Each item sets
                    // type, shows its own label and reloads from page 1.
                    int state = i;
                    bravivioPopupMenu.addItem(labels[i], new OnBravivioMenuClick() {
                        @Override
                        public void onClick(BravivioMenuItem item, View view) {
                            type = String.valueOf(state);
                            text_premise_type.setText(labels[state]);
                            recyclerView_store_manage.loadData(1);
                        }
                    });
                }
                bravivioPopupMenu.setItemTitleGravity(Gravity.CENTER)
                        .setMenuWidth(680)
                        .showFromCenterMask();
                break;
            // The search rows only swap visibility. Cancel neither resets key nor reloads, so the
            // last keyword entered with Enter keeps filtering the list.
            case R.id.ll_search_premise_01:
                ll_search_premise_02.setVisibility(View.VISIBLE);
                ll_search_premise_01.setVisibility(View.GONE);
                break;
            case R.id.ll_store_premise_cancel:
                ll_search_premise_02.setVisibility(View.GONE);
                ll_search_premise_01.setVisibility(View.VISIBLE);
                break;
        }
    }
}
