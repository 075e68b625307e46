/*
 * Shows a paged list of a store's clients, filtered by a search keyword, a progress tab and a
 * department, with a count shown on each tab. The three filters live in key, clientStep and
 * departmentId. The search box, the four tab rows and the department event each change one filter
 * and then call recyclerView.loadData(1), which makes the list call getData again. getData sends
 * both the count request and the list request with the current filters, and onRenderView fills
 * each row and wires its follow-up and call buttons. onActivityCreated runs initView before
 * initData and initClick, because both of those read the views it looks up.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.ChooseStoreActivity;
import com.bravivio.bbd.activity.myself.FollowDetailActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.StateCountEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreManageFragment2 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ClientEntity>, View.OnClickListener {

    private BravivioSwipeRefreshRecyclerView<ClientEntity> recyclerView;
    /**
     * Search keyword sent with both requests. It is null when there is no keyword (at start and
     * after cancel), and it is set only when Enter is pressed in the search box.
     */
    private String key;
    /**
     * Progress filter sent with the list request. The tab rows set it to 0, 1, 2 or 4, and its
     * default of 0 is the value of the first tab (type3).
     */
    private int clientStep;
    private LinearLayout ll_store_search_01, ll_store_search_02;
    private EditText edit_store;
    private TextView text_store_type3, text_store_type4, text_store_type5, text_store_type6;
    private TextView text_type3, text_type4, text_type5, text_type6;
    /**
     * Holds the four count views and the four label views of the tabs, filled by initData so that
     * changeTextColor can reset all of them in one loop.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private TextView text_store;
    /**
     * Department filter as a string id; it is null when none is chosen or when the event carries
     * id 0.
     */
    private String departmentId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_store_01_manage, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the views exist, once (the view can be built again without
        // onDestroy); unregistered in onDestroy, so events can arrive as long as the fragment lives.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        initData();
        initClick();

    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_store_search_01 = getView(R.id.ll_store_search_01);
        ll_store_search_02 = getView(R.id.ll_store_search_02);
        edit_store = getView(R.id.edit_store_search);
        text_store_type3 = getView(R.id.text_store_type3);
        text_store_type4 = getView(R.id.text_store_type4);
        text_store_type5 = getView(R.id.text_store_type5);
        text_store_type6 = getView(R.id.text_store_type6);
        text_store = getView(R.id.text_store);//部门
        text_type3 = getView(R.id.text_type3);
        text_type4 = getView(R.id.text_type4);
        text_type5 = getView(R.id.text_type5);
        text_type6 = getView(R.id.text_type6);
    }

    /**
     * The order here does not matter: changeTextColor resets every view in this list to black
     * before highlighting one pair. A view built again replaces the views of the one before.
     */
    private void initData() {
        textViewList.clear();
        textViewList.add(text_store_type3);
        textViewList.add(text_store_type4);
        textViewList.add(text_store_type5);
        textViewList.add(text_store_type6);
        textViewList.add(text_type3);
        textViewList.add(text_type4);
        textViewList.add(text_type5);
        textViewList.add(text_type6);
    }

    /**
     * Every clickable row reports to onClick, and the recycler view asks this fragment for its
     * pages and row views.
     */
    public void initClick() {
        ll_store_search_01.setOnClickListener(this);
        findViewById(R.id.ll_store_cancel).setOnClickListener(this);
        findViewById(R.id.ll_store_type3).setOnClickListener(this);
        findViewById(R.id.ll_store_type4).setOnClickListener(this);
        findViewById(R.id.ll_store_type5).setOnClickListener(this);
        findViewById(R.id.ll_store_type6).setOnClickListener(this);
        findViewById(R.id.ll_choose_store).setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        edit_store.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter takes the box's text as the keyword and reloads from page 1. Returning
                // false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    key = edit_store.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<ClientEntity> callBack) {
        // The counts are fetched again on every page request, whether a refresh or a next page.
        // They use the same keyword and department but not clientStep, so all four tab counts
        // follow the current search.
        clientListByStateCount();//获取每个按钮所对应的各进度数量
        // obj is handed to the callback whether or not the request succeeded.
        RequestServer.showShopAllClient(page, key, clientStep, departmentId, 0, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ClientEntity> obj) {
                super.onCallBackEntity(isSuccess, msg, obj);
                callBack.loadData(obj);
            }
        });
    }

    public void clientListByStateCount() {
        RequestServer.countClient(key, departmentId,0,new SimpleHttpCallBack<StateCountEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, StateCountEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                // Counts are written only on success; on failure the tabs keep their previous
                // numbers. Each field goes to one tab: wdk to type3, wcj to type4, ycj to type5
                // and wx to type6.
                if (isSuccess){
                    text_store_type3.setText(String.valueOf(entity.getWdk()));
                    text_store_type5.setText(String.valueOf(entity.getYcj()));
                    text_store_type6.setText(String.valueOf(entity.getWx()));
                    text_store_type4.setText(String.valueOf(entity.getWcj()));
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity obj, int position, int type) {
        return R.layout.view_item_store_client;
    }

    @Override
    public void onRenderView(ClientEntity obj, int position, int type, BravivioViewHolder holder) {
        // Premises may be null; store_name is then emptied, so a recycled holder does not show
        // another client's premises.
        if (obj != null) {
            holder.setTextView(R.id.store_deter_name, obj.getUserName());
            holder.setTextView(R.id.store_deter_phone, obj.getUserPhone());
            if (obj.getPremises() != null) {
                holder.setTextView(R.id.store_name, obj.getPremises().getPremisesName());
            } else {
                holder.setTextView(R.id.store_name, "");
            }


            // Both click handlers capture obj and are set again on every bind, so a reused row
            // acts for the client it now shows: follow-up by its reportPreId, and call by its
            // phone.
            holder.onClick(R.id.tv_follow_up, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(FollowDetailActivity.class)
                            .putExtra("reportpreId", obj.getReportPreId())
                            .startActivity();
                }
            });
            holder.onClick(R.id.tv_call_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.doCall(context, obj.getUserPhone());
                }
            });


        }
    }

    @Override
    public void onClick(View v) {

        // The first search row hides itself, shows the input row and opens the keyboard. Cancel
        // clears the keyword, restores the collapsed row and reloads, so the list without a
        // keyword comes back.
        switch (v.getId()) {
            case R.id.ll_store_search_01:
                ViewUtils.openKeyboard(edit_store);
                ll_store_search_01.setVisibility(View.GONE);
                ll_store_search_02.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_store_cancel:
                key = null;
                ViewUtils.closeKeyboard(edit_store);
                ll_store_search_01.setVisibility(View.VISIBLE);
                ll_store_search_02.setVisibility(View.GONE);
                recyclerView.loadData(1);
                break;
            case R.id.ll_store_type3:
                // clientStep is set before changeTextColor because that method reloads page 1, and
                // getData reads clientStep at that point. The fourth tab uses 4, not 3.
                clientStep = 0;
                changeTextColor(text_store_type3, text_type3);
                break;
            case R.id.ll_store_type4:
                clientStep = 1;
                changeTextColor(text_store_type4, text_type4);
                break;
            case R.id.ll_store_type5:
                clientStep = 2;
                changeTextColor(text_store_type5, text_type5);
                break;
            case R.id.ll_store_type6:
                clientStep = 4;
                changeTextColor(text_store_type6, text_type6);
                break;
            case R.id.ll_choose_store:
                // The type passed here is 2, the same number onDefaultEvent requires in the state
                // extra. StoreManageFragment3 uses 3 for both.
                getActivity(ChooseStoreActivity.class).putExtra("type", 2).startActivity();
                break;
        }
    }

    /**
     * Resets all eight tab views to black, colours the chosen count and label orange, then reloads
     * from page 1 using the step onClick has just set.
     */
    private void changeTextColor(TextView textView, TextView textView2) {
        for (TextView text : textViewList
                ) {
            text.setTextColor(getResources().getColor(R.color.black));
        }
        textView.setTextColor(getResources().getColor(R.color.colorOrange));
        textView2.setTextColor(getResources().getColor(R.color.colorOrange));
        recyclerView.loadData(1);
    }

    @Override
    public void onDefaultEvent(String eventType, Intent intent) {
        super.onDefaultEvent(eventType, intent);
        // Only selectDepartmentAction events whose state extra is 2 are used here. Bundle.getInt
        // returns 0 for a missing key, so an absent id clears the filter just as id 0 does. An id
        // of 15 becomes "15". The chosen name is then shown and the list reloads from page 1.
        if (eventType.equals("selectDepartmentAction")) {
            if (intent.getExtras().getInt("state")==2){
                int id = intent.getExtras().getInt("departmentId");
                if (id==0){
                    departmentId = null;
                }else {
                    departmentId = String.valueOf(id);
                }
                text_store.setText(intent.getStringExtra("departmentName"));
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
