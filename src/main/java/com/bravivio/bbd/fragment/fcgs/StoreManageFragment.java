/*
 * Manages a shop's brokers as a paged list filtered by a status tab, a search keyword and a
 * department, with row selection and batch operations on the selected brokers. Clicks and events
 * only change type, key or departmentId and then call loadData(1). The list then calls getData,
 * which clears the selection and role codes, refreshes the three tab counts and requests the page.
 * Selected rows collect in stafflist, and doBroker sends their action ids with an operation code
 * and the chosen role codes. Reloads also come from the "doBrokerOver" string on the default
 * EventBus and from the "selectDepartmentAction" default event.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.ChooseStoreActivity;
import com.bravivio.bbd.adapter.SinglePositionAdapter;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.CityEntity;
import com.bravivio.bbd.entity.RoleEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.ListUtils3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the list's data listener and as the click listener for every control wired in
 * initClick.
 */
public class StoreManageFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<BrokerInfo>, View.OnClickListener {
    private BravivioSwipeRefreshRecyclerView<BrokerInfo> recyclerView_store_manage;
    /**
     * Action buttons for the selected rows; onClick shows or hides text_new_staff and text_resume
     * per tab.
     */
    private TextView text_store, text_fire_staff, text_new_staff, text_resume, text_delete_staff, text_modify_position;
    private EditText edit_store;
    private LinearLayout ll_staff_all, ll_another_staff;//正常员工，^其他
    /**
     * Their text is replaced by the counts from showStateCount on every load.
     */
    private TextView text_store1_01, text_store1_02, text_store1_03;//全部，待入职，已离职
    /**
     * Sent as the search filter. It is set from the edit text on Enter and reset to empty by
     * ll_store_cancel.
     */
    private String key = "";//关键字
    private String shopId;//门店
    /**
     * Null when the chosen department id is 0, otherwise that id as a decimal string; sent with
     * each list request.
     */
    private String departmentId;//部门id
    /**
     * Filled by row taps in onRenderView and emptied by getData, onDefaultEvent and onEvent, so
     * any reload drops the selection.
     */
    private List<BrokerInfo> stafflist = new ArrayList<>();//被选择的员工
    /**
     * Tab code sent with each request, set to 2, 0 or 3 by the three tab clicks. A value of 0 also
     * hides the position line and shows the role picker in each row.
     */
    private int type = 2;//全部
    /**
     * Role codes sent by doBroker. They are rebuilt from the ticked roles in list before a
     * text_new_staff operation and cleared in getData.
     */
    private List<String> roleCodesList = new ArrayList<>();
    /**
     * Reassigned from user info for each row rendered while type is 0. text_new_staff reads the
     * isChoose flags on whatever list was assigned last.
     */
    private List<RoleEntity> list;
    private TextView text_type1, text_type2, text_type3;
    /**
     * The six labels recoloured by changeTextViewColor: three tab counts followed by three tab
     * labels, paired by position.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<String> actionIds = new ArrayList<>();
    private List<BrokerInfo> brokerList = new ArrayList<>();
    /**
     * Kept so onEvent can dismiss the dialog that showManageRoles opened.
     */
    private ListUtils3 listUtils3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_store_02_manage, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be balanced by the unregister in onDestroy; the view can be built again without
        // onDestroy, and a second register on the same instance makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // initView must run first, because initClick sets listeners on the views it looked up.
        initView();
        initClick();
        showShopBroker();
    }

    private void initView() {
        recyclerView_store_manage = getView(R.id.recyclerView_store_manage_02);
        recyclerView_store_manage.setOnBravivioRecyclerDataListener(this);
        edit_store = getView(R.id.edit_store_search);
        text_store = getView(R.id.text_store);
        text_fire_staff = getView(R.id.text_fire_staff);
        text_new_staff = getView(R.id.text_new_staff);
        text_resume = getView(R.id.text_resume);
        text_delete_staff = getView(R.id.text_delete_staff);
        text_modify_position = getView(R.id.text_modify_position);
        ll_staff_all = getView(R.id.ll_staff_all);
        ll_another_staff = getView(R.id.ll_another_staff);
        text_store1_01 = getView(R.id.text_store1_01);
        text_store1_02 = getView(R.id.text_store1_02);
        text_store1_03 = getView(R.id.text_store1_03);
        text_type1 = getView(R.id.text_type1);
        text_type2 = getView(R.id.text_type2);
        text_type3 = getView(R.id.text_type3);
        // A view built again replaces the views of the one before.
        textViewList.clear();
        // Order matters: text_store1_0N and text_typeN are the pairs changeTextViewColor
        // highlights together.
        textViewList.add(text_store1_01);
        textViewList.add(text_store1_02);
        textViewList.add(text_store1_03);
        textViewList.add(text_type1);
        textViewList.add(text_type2);
        textViewList.add(text_type3);
    }


    public void initClick() {
        text_fire_staff.setOnClickListener(this);
        text_new_staff.setOnClickListener(this);
        text_resume.setOnClickListener(this);
        text_delete_staff.setOnClickListener(this);
        text_modify_position.setOnClickListener(this);
        findViewById(R.id.ll_store_cancel).setOnClickListener(this);
        findViewById(R.id.ll_store1_01).setOnClickListener(this);
        findViewById(R.id.ll_store1_02).setOnClickListener(this);
        findViewById(R.id.ll_store1_03).setOnClickListener(this);
        findViewById(R.id.ll_choose_store).setOnClickListener(this);
        findViewById(R.id.ll_choose_broker).setOnClickListener(this);
        findViewById(R.id.ll_store_search_01).setOnClickListener(this);
        edit_store.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener returns false so the edit text still handles the key itself. Only
                // the key down of Enter loads, so one press starts one load.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ViewUtils.closeKeyboard(edit_store);
                    // The key is read only here, so typing alone changes no filter until Enter.
                    key = edit_store.getText().toString();
                    recyclerView_store_manage.loadData(1);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab sets the type sent by getData, shows its action bar, highlights its pair of
            // labels and reloads from page 1.
            case R.id.ll_store1_01:
                type = 2;
                ll_staff_all.setVisibility(View.VISIBLE);
                ll_another_staff.setVisibility(View.GONE);
                changeTextViewColor(text_store1_01, text_type1);
                recyclerView_store_manage.loadData(1);
                break;
            case R.id.ll_store1_02:
                // This tab offers text_new_staff and hides text_resume; the next tab does the
                // reverse.
                type = 0;
                ll_staff_all.setVisibility(View.GONE);
                ll_another_staff.setVisibility(View.VISIBLE);
                text_new_staff.setVisibility(View.VISIBLE);
                text_resume.setVisibility(View.GONE);
                changeTextViewColor(text_store1_02, text_type2);
                recyclerView_store_manage.loadData(1);
                break;
            case R.id.ll_store1_03:
                type = 3;
                ll_staff_all.setVisibility(View.GONE);
                ll_another_staff.setVisibility(View.VISIBLE);
                text_new_staff.setVisibility(View.GONE);
                text_resume.setVisibility(View.VISIBLE);
                changeTextViewColor(text_store1_03, text_type3);
                recyclerView_store_manage.loadData(1);
                break;
            // Cancelling search clears the key and swaps back to the closed search bar before
            // reloading, so the keyword no longer filters the list.
            case R.id.ll_store_cancel:
                key = "";
                ViewUtils.closeKeyboard(edit_store);
                findViewById(R.id.ll_store_search_01).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_store_search_02).setVisibility(View.GONE);
                recyclerView_store_manage.loadData(1);
                break;
            case R.id.ll_store_search_01:
                ViewUtils.openKeyboard(edit_store);
                findViewById(R.id.ll_store_search_01).setVisibility(View.GONE);
                findViewById(R.id.ll_store_search_02).setVisibility(View.VISIBLE);
                break;
            case R.id.ll_choose_store:
                // Opens the store chooser with the extra "type" set to 1.
                getActivity(ChooseStoreActivity.class).putExtra("type", 1).startActivity();
                break;
            // text_delete_staff sends operation 5 and text_fire_staff sends 4; text_new_staff and
            // text_resume both send 2.
            case R.id.text_delete_staff:
                doBroker(5);
                break;
            case R.id.text_fire_staff:
                doBroker(4);
                break;
            case R.id.text_modify_position:
                showManageRoles();
                break;
            case R.id.text_new_staff:
                // Example: if role A is ticked and role B is not, roleCodesList becomes [A's code]
                // and doBroker(2) sends it. With nothing ticked the toast shows and no request is
                // made.
                roleCodesList.clear();
                if (list != null && list.size() > 0) {
                    for (RoleEntity r : list) {
                        Log.e("审核通过", r.isChoose() + " = " + r.getRoleCode());
                        if (r.isChoose()) {
                            roleCodesList.add(r.getRoleCode());
                        }
                    }
                }
                // The codes are collected afresh on each click, so a second click sends them once.
                if (roleCodesList.size() > 0) {
                    doBroker(2);
                } else {
                    toast("请选择经纪人角色");
                }
                break;
            case R.id.text_resume:
                // Sends whatever roleCodesList holds, which is empty unless a text_new_staff click
                // has filled it since the last load.
                doBroker(2);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all six labels to black and then colours the given pair orange; for example, the
     * second tab passes text_store1_02 and text_type2.
     */
    private void changeTextViewColor(TextView tv1, TextView tv2) {
        for (TextView tv : textViewList) {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        tv1.setTextColor(getResources().getColor(R.color.colorOrange));
        tv2.setTextColor(getResources().getColor(R.color.colorOrange));
    }

    @Override
    public int getItemViewLayout(BrokerInfo brokerInfo, int itemType, int position) {
        return R.layout.view_store_fragment1;
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<BrokerInfo> callBack) {
        // Clearing here means every reload, whatever triggered it, starts with no selection and no
        // role codes.
        roleCodesList.clear();
        stafflist.clear();
        // The tab counts are requested with each page so they refresh along with the list.
        showStateCount();
        Log.e("数据", "brokerId: " + AppContext.getInstance().getUserInfo().getBrokerId());
        Log.e("数据", "actionCode: " + AppContext.getInstance().getUserInfo().getBrokerAction().getActionCode());
        // Sends the page index, tab type, keyword and department id, and passes the returned
        // entity straight to loadData.
        RequestServer.showShopAllBroker(pageIndex, type, key, departmentId, new SimpleHttpCallBack<List<BrokerInfo>>() {
            @Override
            public void onCallBackEntity(boolean callBackResult, String message, List<BrokerInfo> entity) {
                super.onCallBackEntity(callBackResult, message, entity);
                callBack.loadData(entity);
            }
        });
    }

    /**
     * Sets the three tab counts from the "allCount", "applyCount" and "invalidCount" fields. A
     * missing field shows as the text "null", because String.valueOf receives a null Object. On
     * failure the labels keep their last values.
     */
    private void showStateCount() {
        RequestServer.showShopBrokerCount(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean callBackResult, String message, Object data) {
                super.onCallBack(callBackResult, message, data);
                if (callBackResult) {
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    text_store1_01.setText(String.valueOf(jsonObject.get("allCount")));
                    text_store1_02.setText(String.valueOf(jsonObject.get("applyCount")));
                    text_store1_03.setText(String.valueOf(jsonObject.get("invalidCount")));
                }
            }
        });
    }


    @Override
    public void onRenderView(final BrokerInfo obj, int itemType, int position, final BravivioViewHolder viewHolder) {
        if (obj != null) {
            viewHolder.displayImage(R.id.img_staff_head, "https://images.example/" + obj.getBrokerImage());
            viewHolder.setTextView(R.id.text_staff_name, "经纪人：" + obj.getBrokerName());
            viewHolder.setTextView(R.id.text_staff_phone, "电话：" + obj.getBrokerPhone());
            viewHolder.setTextView(R.id.tv_department_name, "所属部门：" + obj.getDepartmentName());
            // Pending brokers have no position yet, so the position line is hidden. In other tabs
            // a null role leaves the line empty.
            if (type == 0) {
                viewHolder.setVisibility(R.id.text_staff_work, View.GONE);
            } else {
                viewHolder.setVisibility(R.id.text_staff_work, View.VISIBLE);
                if (obj.getBrokerAction().getRole() != null) {
                    viewHolder.setTextView(R.id.text_staff_work, "职位：" + obj.getBrokerAction().getRole().getRoleName());
                } else {
                    viewHolder.setTextView(R.id.text_staff_work, "");
                }
            }
            // A tap toggles three things together: the entity's check flag, the icon and the row's
            // presence in stafflist. For example, two taps on one row add it and then remove it,
            // leaving stafflist as before.
            viewHolder.onClick(R.id.ll_store_staff, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!obj.isCheck()) {
                        viewHolder.displayImage(R.id.img_staff_choose, R.mipmap.xuanzhong);
                        stafflist.add(obj);
                        obj.setCheck(true);
                    } else {
                        viewHolder.displayImage(R.id.img_staff_choose, R.mipmap.icon_weixuanzhong);
                        if (stafflist.contains(obj)) {
                            stafflist.remove(obj);
                        }
                        obj.setCheck(false);
                    }
                }
            });

            // The icon follows the entity's check flag, whatever the recycled view showed.
            if (!obj.isCheck()) {
                viewHolder.displayImage(R.id.img_staff_choose, R.mipmap.icon_weixuanzhong);
            } else {
                viewHolder.displayImage(R.id.img_staff_choose, R.mipmap.xuanzhong);
            }

            // The inner role grid is hidden by default and set up only when type is 0, so a
            // recycled row does not keep its picker in the other tabs.
            RecyclerView recyclerView = viewHolder.findViewById(R.id.recyclerView_single);
            viewHolder.setVisibility(R.id.ll_gone, View.GONE);
            if (type == 0) {
                // A new two-column adapter over the user's roles is set on every bind while type
                // is 0.
                list = AppContext.getInstance().getUserInfo().getRoles();
                SinglePositionAdapter adapter = new SinglePositionAdapter(getContext(), list);
                viewHolder.setVisibility(R.id.ll_gone, View.VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    public void showShopBroker() {
    }

    /**
     * Needs at least one selected broker. It builds actionIds from each broker's action id, shows
     * progress and sends op with those ids and roleCodesList. Progress is hidden on any reply, and
     * only success reloads page 1, which also clears the selection through getData.
     */
    public void doBroker(int op) {
        if (stafflist != null && stafflist.size() > 0) {
            actionIds.clear();
            for (int i = 0; i < stafflist.size(); i++) {
                actionIds.add(String.valueOf(stafflist.get(i).getBrokerAction().getActionId()));
            }
            showProgress("操作中...");
            RequestServer.doBroker(op, actionIds, roleCodesList, new SimpleHttpCallBack<List<CityEntity>>() {
                @Override
                public void onCallBack(boolean callBackResult, String message, Object data) {
                    super.onCallBack(callBackResult, message, data);
                    hideProgress();
                    if (callBackResult) {
                        recyclerView_store_manage.loadData(1);
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), "请先选择操作员工", Toast.LENGTH_SHORT).show();
        }
    }

    //修改员工职位
    public void showManageRoles() {
        // Exactly one broker must be selected; none and more than one each give their own toast.
        // Otherwise the roles are fetched, and on success a ListUtils3 built from them and the
        // selection is shown and kept in listUtils3.
        if (stafflist != null && stafflist.size() > 0) {
            if (stafflist.size() > 1) {
                Toast.makeText(getContext(), "一次只能修改一个", Toast.LENGTH_SHORT).show();
            } else {
                RequestServer.showManageRoles(new SimpleHttpCallBack<List<RoleEntity>>() {

                    @Override
                    public void onCallBackEntity(boolean callBackResult, String message, List<RoleEntity> entity) {
                        super.onCallBackEntity(callBackResult, message, entity);
                        if (callBackResult) {
                            listUtils3 = new ListUtils3(context, entity, stafflist);
                            listUtils3.show();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(getContext(), "请先选择员工", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        // Only "selectDepartmentAction" with state 1 changes the filter: the selection is dropped,
        // departmentId is set, the store label shows departmentName and page 1 reloads. For
        // example, departmentId 12 is sent as "12", while 0 is sent as null.
        if ("selectDepartmentAction".equals(event)) {
            int state = data.getExtras().getInt("state");
            if (1 == state) {
                stafflist.clear();
                int departid = data.getExtras().getInt("departmentId");
                if (departid == 0) {
                    departmentId = null;
                } else {
                    departmentId = String.valueOf(departid);
                }
                text_store.setText(data.getStringExtra("departmentName"));
                recyclerView_store_manage.loadData(1);
            }
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Gets every String posted on the default bus while registered. "doBrokerOver" drops the
        // selection, reloads page 1 and closes the role dialog if one was opened.
        if ("doBrokerOver".equals(event)) {
            stafflist.clear();
            recyclerView_store_manage.loadData(1);
            if (listUtils3 != null) {
                listUtils3.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded register in onActivityCreated; without it the bus would keep a
        // reference to the destroyed fragment and keep delivering posts to it.
        EventBus.getDefault().unregister(this);
    }
}
