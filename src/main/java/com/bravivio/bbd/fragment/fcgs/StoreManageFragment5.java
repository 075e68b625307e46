/*
 * Shows a paged list of a store's clients, filtered by search text, by a status step chosen from
 * four tabs, and by a department picked in another screen. Those three filters live in shared
 * fields. Enter in the search box, cancel, a tab click or a department event each change a field
 * first and then reload page 1, so the new request reads the new value. The list widget calls
 * getData for each page, which also refreshes the four tab counts, and calls onRenderView for each
 * row. Each row shows name, phone and premises, with buttons to open follow-up details and to
 * call.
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

public class StoreManageFragment5 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ClientEntity>, View.OnClickListener {


    /**
     * Paged list that calls getData, getItemViewLayout and onRenderView through the listener
     * attached in initClick.
     */
    private BravivioSwipeRefreshRecyclerView<ClientEntity> recyclerView;
    /**
     * Search text sent with both the list and count requests; null until enter is pressed in the
     * search box, and set back to null on cancel.
     */
    private String key;
    /**
     * Status step sent with list requests only; it starts at 0, the first tab's value, and tab
     * clicks set it to 0, 1, 2 or 4.
     */
    private int clientStep;
    /**
     * The search bar in its two states: the first shows while idle, and the second holds the edit
     * box while searching.
     */
    private LinearLayout ll_store_search_01, ll_store_search_02;
    private EditText edit_store;
    private TextView text_store_type3, text_store_type4, text_store_type5, text_store_type6;
    /**
     * text_store shows the chosen department name; text_type3 to text_type6 are tab titles, each
     * paired by number with a count label above.
     */
    private TextView text_store, text_type3, text_type4, text_type5, text_type6;
    /**
     * All eight tab labels, so changeTextColor can reset every one before it marks a pair.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Department filter as a string, where null means no department; only onDefaultEvent sets it.
     */
    private String departmentId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_store_01_manage, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here (once, as the view can be built again without onDestroy) and
        // unregistered in onDestroy, so events are received only between those two callbacks.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Views must be looked up before initData puts them in the list and initClick attaches
        // listeners to them.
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
        text_store = getView(R.id.text_store);
        text_type3 = getView(R.id.text_type3);
        text_type4 = getView(R.id.text_type4);
        text_type5 = getView(R.id.text_type5);
        text_type6 = getView(R.id.text_type6);
    }

    private void initData() {
        // The order here does not matter, since changeTextColor only loops over the list to reset
        // colors. A view built again replaces the views of the one before.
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

    @Override
    public void getData(int pageNumber, final PageDataCallBack<ClientEntity> callBack) {
        // Each page request reads the current key, clientStep and departmentId, so a filter
        // changed just before loadData(1) applies to that reload.
        RequestServer.showShopAllClient(pageNumber, key, clientStep, departmentId, 1, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String errInfo, List<ClientEntity> clientEntityList) {
                super.onCallBackEntity(isSuccess, errInfo, clientEntityList);
                // The list is handed to the pager whatever isSuccess is; errInfo goes only to the
                // superclass callback.
                callBack.loadData(clientEntityList);

            }
        });
        // Counts are fetched again for every page, not just page 1, using the same key and
        // department but no step, since they fill all four tabs.
        clientListByStateCount();
    }

    public void initClick() {
        ll_store_search_01.setOnClickListener(this);
        // Cancel, tab and department-picker views are looked up by id because no field holds them;
        // all these clicks go to onClick below.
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
                // Enter stores the box's text as the search key and reloads from page 1; returning
                // false still lets the edit box handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    key = edit_store.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    public void clientListByStateCount() {
        RequestServer.countClient(key, departmentId, 1, new SimpleHttpCallBack<StateCountEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String errInfo, StateCountEntity entity) {
                super.onCallBackEntity(isSuccess, errInfo, entity);
                // On failure the labels keep the counts they showed before.
                if (isSuccess) {
                    // The tabs whose clicks set steps 0, 1, 2 and 4 (type3, type4, type5, type6)
                    // get getWdk, getWcj, getYcj and getWx in turn.
                    text_store_type3.setText(String.valueOf(entity.getWdk()));
                    text_store_type5.setText(String.valueOf(entity.getYcj()));
                    text_store_type6.setText(String.valueOf(entity.getWx()));
                    text_store_type4.setText(String.valueOf(entity.getWcj()));

                }
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity clientEntity, int position, int viewType) {
        // Every row uses one layout, whatever the view type.
        return R.layout.view_item_store_client;
    }

    @Override
    public void onRenderView(final ClientEntity clientEntity, int position, int viewType, BravivioViewHolder holder) {
        // A null entry sets nothing, so the row keeps whatever its holder showed before.
        if (clientEntity == null)
            return;
        holder.setTextView(R.id.store_deter_name, clientEntity.getUserName());
        holder.setTextView(R.id.store_deter_phone, clientEntity.getUserPhone());
        // Without premises the store name is emptied, so a recycled row does not show the
        // previous client's premises name.
        if (clientEntity.getPremises() != null) {
            holder.setTextView(R.id.store_name, clientEntity.getPremises().getPremisesName());
        } else {
            holder.setTextView(R.id.store_name, "");
        }

        holder.onClick(R.id.tv_follow_up, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens follow-up details, passing the client's report id under the extra
                // "reportpreId".
                getActivity(FollowDetailActivity.class).putExtra("reportpreId", clientEntity.getReportPreId()).startActivity();
            }
        });

        holder.onClick(R.id.tv_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the client's phone through Util.doCall with the fragment's context.
                Util.doCall(context, clientEntity.getUserPhone());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_store:
                // Opens the store picker with extra type 4; department choices are handled in
                // onDefaultEvent for events whose state is 4.
                getActivity(ChooseStoreActivity.class).putExtra("type", 4).startActivity();
                break;
            case R.id.ll_store_search_01:
                // Opening search only swaps the bars and shows the keyboard; nothing reloads until
                // enter is pressed.
                ViewUtils.openKeyboard(edit_store);
                ll_store_search_01.setVisibility(View.GONE);
                ll_store_search_02.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_store_cancel:
                // Clearing key before loadData(1) makes the reload and its count request run
                // without a search filter.
                key = null;
                ViewUtils.closeKeyboard(edit_store);
                ll_store_search_01.setVisibility(View.VISIBLE);
                ll_store_search_02.setVisibility(View.GONE);
                recyclerView.loadData(1);
                break;
            case R.id.ll_store_type3:
                // Each tab sets the step before changeTextColor, which reloads, so the request
                // carries the new step; the fourth tab uses 4, not 3.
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
        }
    }

    /**
     * Resets all eight labels to black, colors the given count and title orange, then reloads from
     * page 1 with the current filters.
     */
    private void changeTextColor(TextView textView, TextView jlTextView) {
        for (TextView t : textViewList) {
            t.setTextColor(getResources().getColor(R.color.black));
        }
        textView.setTextColor(getResources().getColor(R.color.colorOrange));
        jlTextView.setTextColor(getResources().getColor(R.color.colorOrange));
        recyclerView.loadData(1);
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Only department selections whose state extra is 4 are handled here; other actions reach
        // only the superclass.
        if (action.equals("selectDepartmentAction") && intent.getExtras().getInt("state") == 4) {
            int departmentId = intent.getExtras().getInt("departmentId");

            // A departmentId of 0 clears the filter to null, while for example 12 becomes "12".
            if (departmentId == 0) {
                this.departmentId = null;
            } else {
                this.departmentId = String.valueOf(departmentId);
            }


            // The label shows the event's departmentName, and the list reloads from page 1 with
            // the new department.
            text_store.setText(intent.getStringExtra("departmentName"));
            recyclerView.loadData(1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
