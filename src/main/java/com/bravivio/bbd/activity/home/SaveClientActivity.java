/*
 * Shows a client list in a swipe-refresh recycler with one fixed header row holding a search box,
 * followed by one row per client. The recycler calls back into this activity for data (getData),
 * row layouts (getItemViewLayout) and binding (onRenderView). The search text is kept in the key
 * field and sent to RequestServer.showClients on every load. Pressing enter stores the typed text,
 * cancel resets it to an empty string, and both then reload page 1. The same reload happens when
 * onDefaultEvent receives "AddClientSuccess" or "reportClientSuccess".
 */
package com.bravivio.bbd.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.center.AddClientActivity;
import com.bravivio.bbd.activity.center.ClientDetailActivity;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 蓄客报备
 */

public class SaveClientActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ClientEntity> {

    private ImageView image_right;
    private LinearLayout ll_right;
    private BravivioSwipeRefreshRecyclerView<ClientEntity> recycler_file_with;
    private EditText editfile;
    /**
     * Current search text: null until the first search, set to "" on cancel, and read by getData
     * on every load.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_file_with);
        isEvent = true;
        initView();
        initClick();
    }

    public void initView(){
        HeardUtils.initHeardView(this,"蓄客管理");
        ll_right = getView(R.id.ll_right);
        image_right = getView(R.id.img_right);
        image_right.setImageResource(R.mipmap.img_add_client_white);
        image_right.setVisibility(View.VISIBLE);
        recycler_file_with = getView(R.id.recycler_file_with);
        // Reserves one fixed top row; getItemViewLayout and onRenderView treat rows whose viewType
        // equals FinalTopView's ordinal as that header.
        recycler_file_with.setTopFinalCount(1);
    }

    private void initClick() {
        ll_right.setOnClickListener(this);
        recycler_file_with.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                getActivity(AddClientActivity.class).startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<ClientEntity> callBack) {
        // The page argument is not used: every load requests page 1 with the current key, and the
        // result is handed back as page 1 with the extra true flag. The entity list is forwarded
        // whether or not success is true.
        RequestServer.showClients(1, key, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ClientEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(1, entity, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity entity, int itemViewType, int viewType) {
        // The header gets its own layout, which holds the search widgets bound below, and every
        // other row uses the client-row layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_item_kh_bbdk_top;
        }
        return R.layout.view_item_kh_khgl_customermanagementcontent;
    }

    @Override
    public void onRenderView(final ClientEntity entity, final int position, int viewType, final BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // The header's button sends the entity bound to this header row to
            // ReportClientActivity under the "client" extra.
            holder.onClick(R.id.ll_add_file_client, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(ReportClientActivity.class).putExtra("client",entity).startActivity();
                }
            });
            // Stored in a field so the key listener and the toggle and cancel handlers all reach
            // the same EditText; it is replaced each time the header row is rendered.
            editfile = holder.findViewById(R.id.edit_file_with_search);
            editfile.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_ENTER){
                        ViewUtils.closeKeyboard(editfile);
                        key = editfile.getText().toString();
                        recycler_file_with.loadData(1);
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still
                    // handles it normally.
                    return false;
                }
            });
            // Tapping the collapsed bar hides it, shows the editable search area (search_02) and
            // opens the keyboard on editfile.
            holder.onClick(R.id.ll_filewith_search_01, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.setVisibility(R.id.ll_filewith_search_01, View.GONE);
                    holder.setVisibility(R.id.ll_filewith_search_02, View.VISIBLE);
                    ViewUtils.openKeyboard(editfile);
                }
            });
            holder.onClick(R.id.ll_filewith_search_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.setVisibility(R.id.ll_filewith_search_01, View.VISIBLE);
                    holder.setVisibility(R.id.ll_filewith_search_02, View.GONE);
                    // Clearing the key before reloading makes the next getData call send an empty
                    // search string rather than the old text.
                    key = "";
                    ViewUtils.closeKeyboard(editfile);
                    recycler_file_with.loadData(1);
                }
            });
        } else {
            // Client rows are bound only when an entity is present; a null entity leaves the row's
            // views as they were.
            if(entity!=null){
                holder.setTextView(R.id.text_client_list_name,entity.getUserName());
                holder.setTextView(R.id.text_client_list_phone,entity.getUserPhone());
                holder.setTextView(R.id.text_client_level,entity.getClientLevelStr());
                holder.setTextView(R.id.tv_beizhu,entity.getClientRemark());
                holder.onClick(R.id.ll_client, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the client id is passed, under "client_id".
                        getActivity(ClientDetailActivity.class).putExtra("client_id",entity.getClientId()).startActivity();
                    }
                });
            }
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Both success events trigger the same reload of page 1, which keeps the current key.
        if(action.equals("AddClientSuccess")){
            recycler_file_with.loadData(1);
        }else if (action.equals("reportClientSuccess")){
            recycler_file_with.loadData(1);
        }
    }
}
