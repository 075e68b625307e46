/*
 * Shows the user's clients in a list grouped under letter headers, with a search box, and runs in
 * one of two modes chosen by the is_import extra. In import mode, tapping a client posts an Intent
 * carrying action "getClient" and the client on EventBus, then closes. Otherwise the tap opens
 * ClientDetailActivity. The search text is kept in key; pressing enter or cancelling search sets
 * it and reloads page 1. getData sends key to the server and delivers the full result as one page.
 * An "AddClientSuccess" event reloads the list.
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.SelfStrUtils;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ClientListActivity extends BravivioBaseSlidingActivity implements
        OnBravivioRecyclerDataListener<ClientEntity>, OnBravivioLetterListener<ClientEntity> {

    /**
     * Read through getExtras(), which is null when the intent has no extras, so callers must start
     * this screen with extras set.
     */
    public static final String EXTRA_IS_IMPORT = "is_import";

    private LinearLayout ll_lately_follow, ll_clientList_search_01,
            ll_clientList_search_02, ll_clientList_search_cancel, ll_right;
    private ImageView img_right;
    private EditText edit_clientList;
    private BravivioLetterRecyclerView<ClientEntity> recycler_client_list;
    /**
     * Starts null, so the first load sends null; search sets it to the typed text and cancel or
     * empty input sets it to "".
     */
    private String key;
    private boolean isImport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_client_list);
        isEvent = true;

        isImport = getIntent().getExtras().getBoolean(EXTRA_IS_IMPORT);

        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "客户列表");

        ll_right = getView(R.id.ll_right);
        ll_lately_follow = getView(R.id.ll_lately_follow);
        img_right = getView(R.id.img_right);
        edit_clientList = getView(R.id.edit_clientList);
        recycler_client_list = getView(R.id.recycler_client_list);
        ll_clientList_search_01 = getView(R.id.ll_clientList_search_01);
        ll_clientList_search_02 = getView(R.id.ll_clientList_search_02);
        ll_clientList_search_cancel = getView(R.id.ll_clientList_search_cancel);
    }

    public void initData() {
        // The add-client icon shows only outside import mode.
        if (!isImport) {
            img_right.setVisibility(View.VISIBLE);
            img_right.setImageResource(R.mipmap.icon_addclient_orange);
        }
    }

    private void initClick() {
        recycler_client_list.setOnBravivioLetterListener(this);
        ll_right.setOnClickListener(this);
        ll_lately_follow.setOnClickListener(this);
        ll_clientList_search_cancel.setOnClickListener(this);
        ll_clientList_search_01.setOnClickListener(this);

        //搜索栏
        edit_clientList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //收起输入法
                    ViewUtils.closeKeyboard(edit_clientList);

                    // Empty input clears the key, so the whole list comes back.
                    if (!StringUtils.isEmpty(edit_clientList.getText().toString())){
                        key = edit_clientList.getText().toString();
                    } else {
                        key = "";
                    }

                    //请求接口数据
                    recycler_client_list.getRecyclerView().loadData(1);

                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_right:
                getActivity(HouseAddClientActivity.class).startActivity();
                break;
            case R.id.ll_lately_follow:
                getActivity(LatelyFollowActivity.class).startActivity();
                break;
            case R.id.ll_clientList_search_01:
                // Swaps the collapsed search bar for the input row and opens the keyboard on it.
                ll_clientList_search_01.setVisibility(View.GONE);
                ll_clientList_search_02.setVisibility(View.VISIBLE);
                ViewUtils.openKeyboard(edit_clientList);
                break;

            case R.id.ll_clientList_search_cancel:
                ViewUtils.closeKeyboard(edit_clientList);
                ll_clientList_search_01.setVisibility(View.VISIBLE);
                ll_clientList_search_02.setVisibility(View.GONE);
                // Clearing key before reloading brings back the unfiltered list.
                key = "";
                //请求数据
                recycler_client_list.getRecyclerView().loadData(1);
                break;

        }
    }

    @Override
    public String getLetter(ClientEntity obj) {
        // Takes the first character of the name's uppercased first-letter spelling and keeps it
        // only if it is an ASCII letter; e.g. a spelling starting "Z" gives "Z", one starting "3"
        // gives "#".
        String letter = SelfStrUtils.chineseToFirstSpellToUpper(obj.getUserName()).substring(0, 1);
        if (MatchLetter(letter)) {
            return letter;
        } else {
            return "#";
        }
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<ClientEntity> callBack) {
        showProgress("加载中……");
        // pageIndex is ignored and 0 is sent with key; the spinner covers the request and the
        // whole result goes to the list as page 1.
        RequestServer.showClients(0, key, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ClientEntity> list) {
                super.onCallBackEntity(isSuccess, msg, list);
                hideProgress();
                callBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity baseEntity, int groupPosition, int childPosition) {
        // The header position uses the letter layout; all other rows use the client layout.
        if (childPosition == BravivioViewTypeEnum.LetterView.ordinal())
            return R.layout.view_fragment_02_head;

        return R.layout.view_item_kh_khgl_customermanagementcontent;
    }

    @Override
    public void onRenderView(final ClientEntity obj, int groupPosition, int childPosition, BravivioViewHolder holder) {

        if (childPosition == BravivioViewTypeEnum.LetterView.ordinal()) {
            // Header text comes from the same getLetter used for grouping.
            holder.setTextView(R.id.tv_headname, getLetter(obj));
        } else {

            if (obj == null)
                return;

            holder.setTextView(R.id.text_client_list_name,obj.getUserName());
            holder.setTextView(R.id.text_client_list_phone, obj.getUserPhone());
            holder.setTextView(R.id.text_client_level, obj.getClientLevelStr());
            // The remark is shown after a fixed "备注: " label.
            holder.setTextView(R.id.tv_beizhu, "备注: " + obj.getClientRemark());

            holder.onClick(R.id.ll_client, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Import mode hands the chosen client back through EventBus and closes this
                    // screen instead of opening details.
                    if (isImport) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "getClient");
                        intent.putExtra("client",obj);
                        EventBus.getDefault().post(intent);
                        finish();
                    } else {

                        //跳客户详情
                        getActivity(ClientDetailActivity.class).putExtra(ClientDetailActivity.EXTRA_CLIENT_ID, obj.getClientId()).startActivity();
                    }
                }
            });
        }

    }

    @Override
    public void onDefaultEvent(String action, Intent event) {
        super.onDefaultEvent(action, event);
        // Reloads page 1 so a newly added client appears.
        if (action.equals("AddClientSuccess")) {
            //刷新客户列表
            recycler_client_list.getRecyclerView().loadData(1);
        }
    }

    /**
     * True only when the whole string is one ASCII letter, because matches() needs the full input
     * to match; "A" gives true, "1" gives false.
     */
    private boolean MatchLetter(String str) {
        String regex = "[a-zA-Z]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
