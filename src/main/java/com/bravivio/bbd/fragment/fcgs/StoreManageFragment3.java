/*
 * Shows a paged list of follow-up notes, filtered by a search keyword and a department, and opens
 * a note's detail when its row is tapped. The two filters live in key and departmentId. Enter in
 * the search box, the cancel row and a selectDepartmentAction event each change one filter and
 * call recyclerView.loadData(1). That call leads to getData, which sends showFollowNote with the
 * current values. initView runs before initClick, which attaches listeners to the views that
 * initView finds.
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
import com.bravivio.bbd.activity.myself.NoteDetailActivity;
import com.bravivio.bbd.entity.FollowNoteEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreManageFragment3 extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<FollowNoteEntity>, View.OnClickListener {
    private BravivioSwipeRefreshRecyclerView<FollowNoteEntity> recyclerView;
    private LinearLayout ll_store_search_01, ll_store_search_02;
    private EditText edit_store;
    private TextView text_store;
    /**
     * Search keyword; it is null when there is none, and cancel sets it back to null.
     */
    private String key;
    /**
     * Department id as a string; it is null when no department is chosen or the event carries id
     * 0.
     */
    private String departmentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment_store_03_manage, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy; registered once, as the view can be built again
        // without onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        initClick();
    }

    private void initView() {
        ll_store_search_01 = getView(R.id.ll_store_search_01);
        ll_store_search_02 = getView(R.id.ll_store_search_02);
        edit_store = getView(R.id.edit_store_search);
        text_store = getView(R.id.text_store);
        recyclerView = getView(R.id.recyclerView);
    }

    /**
     * The recycler view asks this fragment for its pages and row views, and the search, cancel and
     * department rows report to onClick.
     */
    public void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        ll_store_search_01.setOnClickListener(this);
        ll_store_search_02.setOnClickListener(this);
        findViewById(R.id.ll_store_cancel).setOnClickListener(this);
        findViewById(R.id.ll_choose_store).setOnClickListener(this);
        edit_store.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter reads the typed keyword and reloads from page 1. Returning false lets the
                // EditText handle the key too.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    key = edit_store.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opening search hides the collapsed row and shows the input. Cancel clears key and
        // reloads, so the list without a keyword comes back.
        switch (v.getId()) {
            case R.id.ll_store_search_01:
                ViewUtils.openKeyboard(edit_store);
                ll_store_search_01.setVisibility(View.GONE);
                ll_store_search_02.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_store_cancel://取消搜索
                key = null;
                ViewUtils.closeKeyboard(edit_store);
                ll_store_search_01.setVisibility(View.VISIBLE);
                ll_store_search_02.setVisibility(View.GONE);
                recyclerView.loadData(1);
                break;
            case R.id.ll_choose_store://选择部门
                // The 3 passed here is the state value that onDefaultEvent accepts.
                getActivity(ChooseStoreActivity.class).putExtra("type", 3).startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<FollowNoteEntity> callBack) {
        // The result list goes straight to the callback without checking isSuccess.
        RequestServer.showFollowNote(page, key, departmentId, new SimpleHttpCallBack<List<FollowNoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<FollowNoteEntity> obj) {
                super.onCallBackEntity(isSuccess, msg, obj);
                callBack.loadData(obj);
            }
        });
    }

    @Override
    public int getItemViewLayout(FollowNoteEntity obj, int position, int type) {
        return R.layout.view_item_store3;
    }

    @Override
    public void onRenderView(FollowNoteEntity obj, int position, int type, BravivioViewHolder holder) {
        if (obj != null) {
            holder.setTextView(R.id.text_follow_type, obj.getNoteTypeStr());
            holder.setTextView(R.id.text_note_time, obj.getNoteDateTime());
            holder.setTextView(R.id.text_note_level, obj.getClientLevelStr());
            holder.setTextView(R.id.tv_remarks, obj.getNoteRemark());
            // Client, broker and premises may be absent; the matching text is then emptied, so a
            // reused holder does not keep another note's names.
            if (obj.getClient() != null) {
                holder.setTextView(R.id.text_note_name, obj.getClient().getClientName());
            } else {
                holder.setTextView(R.id.text_note_name, "");
            }
            if (obj.getBroker() != null) {
                holder.setTextView(R.id.text_note_brokerName, obj.getBroker().getBrokerName());
            } else {
                holder.setTextView(R.id.text_note_brokerName, "");
            }
            if (obj.getPremises() != null) {
                holder.setTextView(R.id.text_note_premiseName, obj.getPremises().getPremisesName());
            } else {
                holder.setTextView(R.id.text_note_premiseName, "");
            }

            // The click is set again on every bind with the current obj, so a reused row opens its
            // own note by noteId.
            holder.onClick(R.id.ll_item_store3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(NoteDetailActivity.class).putExtra("noteId", obj.getNoteId()).startActivity();
                }
            });

        }
    }

    @Override
    public void onDefaultEvent(String type,Intent intent) {
        super.onDefaultEvent(type, intent);
        if ("selectDepartmentAction".equals(type)){
            // Only events with state 3 are taken, so selections carrying state 2, as used by the
            // client list, leave this list alone. Bundle.getInt returns 0 for a missing key, so an
            // absent departmentId clears the filter like id 0. The name is then shown and page 1
            // is reloaded.
            if (intent.getExtras().getInt("state")==3){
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
