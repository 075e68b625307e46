/*
 * Lists report clients page by page in a swipe-refresh list whose first row is a fixed header with
 * add-client and search controls. Each page request uses the current search key and a mode chosen
 * by whether a title extra was supplied. Rendering splits by view type: the header row wires the
 * search toggle, search and cancel actions, and the client rows wire detail and take-look buttons.
 * Searching, cancelling and a "reportClientSuccess" event all reload from page 1. A successful
 * take-look request opens a dialog built from the row's client and the returned image code.
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.LookedClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.TakeLookDialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PreparationLookActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ClientEntity> {
    private BravivioSwipeRefreshRecyclerView<ClientEntity> recyclerView;
    /**
     * Search text sent with every page request; null until a search is submitted, and set to "" by
     * cancel.
     */
    private String key;
    /**
     * Set to 1 in initData only when a title extra was given, and sent as the list request's mode
     * argument.
     */
    private int clientUserType = 0;//从哪个页面进入带看列表
    private String headName, clientType; //上个页面传递的标题
    private EditText editfile;
    public static final String EXTRA_TEXT_HEAD = "head";

    private TakeLookDialogUtils takeLookDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preparation_look);
        isEvent = true;
        headName = getIntent().getStringExtra(EXTRA_TEXT_HEAD);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Reserves one fixed top row, which onRenderView fills with the search and add-client
        // header.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    private void initData() {
        // No title extra gives the default title, mode 0 and client type "0"; any non-empty title
        // gives mode 1 and type "1".
        if (StringUtils.isEmpty(headName)) {
            HeardUtils.initHeardView(this, "报备带看");
            clientType = "0";
        } else {
            HeardUtils.initHeardView(this, headName);
            clientUserType = 1;
            clientType = "1";
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<ClientEntity> callBack) {
        // Page number and key come from the list and the search box; the other arguments are
        // passed as written.
        RequestServer.clientListByState(page, 0, key, 1, clientUserType, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<ClientEntity> entity) {
                super.onCallBackEntity(success, msg, entity);
                // The result is handed back even when the request fails, so the list is always
                // told the page finished.
                callBack.loadData(page, entity);
            }
        });

    }

    @Override
    public int getItemViewLayout(ClientEntity entity, int index, int viewType) {
        // The fixed top row gets the header layout; every other row gets the client row layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_item_kh_bbdk_top;
        } else {
            return R.layout.view_item_kh_bbdk_content;
        }
    }

    @Override
    public void onRenderView(final ClientEntity entity, int index, int viewType, final BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            holder.onClick(R.id.ll_add_file_client, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-client screen gets clientType so it knows which list this screen was
                    // opened from.
                    getActivity(ReportClientActivity.class)
                            .putExtra("clientType", clientType)
                            .startActivity();
                }
            });
            // Kept in a field so the toggle and cancel handlers, set up below, can open and close
            // its keyboard.
            editfile = holder.findViewById(R.id.edit_file_with_search);
            editfile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ViewUtils.closeKeyboard(editfile);
                        // For example, entering a name and pressing search sets key to that text
                        // and reloads page 1 filtered by it.
                        key = editfile.getText().toString();
                        recyclerView.loadData(1);
                    }
                    // Returning true consumes every editor action, including ones other than
                    // search.
                    return true;
                }
            });
            holder.onClick(R.id.ll_filewith_search_01, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the collapsed search bar for the input bar and opens the keyboard on
                    // the edit field.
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
                    ViewUtils.closeKeyboard(editfile);
                    // Clearing the key before reloading brings back the full, unfiltered list.
                    key = "";
                    recyclerView.loadData(1);
                }
            });
        } else if (entity != null) {
            holder.setTextView(R.id.text_client_name, entity.getUserName());
            holder.setTextView(R.id.text_client_phone, entity.getUserPhone());
            holder.setTextView(R.id.text_client_address, entity.getPremisesName());
            holder.onClick(R.id.ll_seeDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(PreparationDetailActivity.class)
                            .putExtra(PreparationDetailActivity.EXTRA_REPORTPREID, entity.getReportPreId())
                            .startActivity();
                }
            });
            holder.onClick(R.id.text_tosee, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress("加载中...");
                    // The row's entity is captured, so the request and the dialog use that row's
                    // report id, client id and name.
                    RequestServer.lookedClient(entity.getReportPreId(), entity.getClientId(), entity.getUserName(), new SimpleHttpCallBack<LookedClientEntity>() {
                        @Override
                        public void onCallBackEntity(boolean success, String msg, LookedClientEntity lookedEntity) {
                            super.onCallBackEntity(success, msg, lookedEntity);
                            hideProgress();
                            if (success) {
                                String lookedImgCode = lookedEntity.getLookedImgCode();
                                show(entity.getUserName(), entity.getPremisesName(), entity.getReportPreId(), lookedImgCode);
                            }
                        }
                    });

                }
            });
        }
    }

    public void show(String userName, String premise, Integer reportPreId, String lookedImgCode) {
        // Unlike the detail screen's show, the premise name and report id come in as arguments
        // from the tapped row.
        takeLookDialogUtils = new TakeLookDialogUtils(context, userName, premise, reportPreId, lookedImgCode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeLookDialogUtils.dismiss();
            }
        });
        takeLookDialogUtils.show();
    }

    /**
     * 收听系统默认分发下来的事件
     */
    @Override
    public void onDefaultEvent(String messageEvent, Intent broadcastReceiverIntent) {
        super.onDefaultEvent(messageEvent, broadcastReceiverIntent);
        // A successful client report reloads the list from page 1 so the new entry appears.
        if (messageEvent.equals("reportClientSuccess")) {
            recyclerView.loadData(1);
        }
    }
}
