/*
 * Shows a paged, searchable list of clients filtered by the step passed in the launching intent,
 * and lets the user act on each row according to that step. The recycler calls getData for each
 * page, which asks RequestServer.clientListByState using the current step and search key. It then
 * calls getItemViewLayout and onRenderView for each row, with one fixed top row holding the search
 * box. Submitting a search stores key and reloads page 1, so key is state shared between the
 * render callback and getData. Row actions open detail screens, start a report, fetch a look QR
 * code for a dialog, or delete a report; a delete, closing the dialog, and a "reportClientSuccess"
 * event all reload from page 1.
 */
package com.bravivio.bbd.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.LookedClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.TakeLookDialogUtils;

import java.util.List;

public class ClientStateActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ClientEntity> {
    /**
     * Intent extra key for the header title shown by HeardUtils.
     */
    public final static String EXTRA_HEADNAME = "headname";
    private BravivioSwipeRefreshRecyclerView<ClientEntity> recycler_client_list;
    /**
     * Search text sent with every page request; null until the user submits a search.
     */
    private String key;
    /**
     * Intent extra key for the client step; a missing extra reads as 0.
     */
    public final static String EXTRA_STEP = "step";
    /**
     * -1 selects the not-reported rows; other values are compared with ClientStepEnum ordinals
     * when rendering and handling clicks.
     */
    private int step;
    private String headName;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private TakeLookDialogUtils takeLookDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_state);
        isEvent = true;
        headName = getIntent().getStringExtra(EXTRA_HEADNAME);
        // The step is read once, so every page request and every row rendering uses the same value
        // for the life of the screen.
        step = getIntent().getIntExtra(EXTRA_STEP, 0);
        initView();
    }

    public void initView() {
        HeardUtils.initHeardView(this, headName);
        recycler_client_list = getView(R.id.recycler_client_list);
        // Reserves one fixed item at the top, which arrives as FinalTopView and gets the search
        // layout below.
        recycler_client_list.setTopFinalCount(1);
        recycler_client_list.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<ClientEntity> callBack) {
        // Arguments are page, step, key, then the constants 1 and 0.
        RequestServer.clientListByState(page, step, key, 1, 0, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ClientEntity> entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                // The list is forwarded whatever isSuccess is, so on failure the pager receives
                // whatever entity the callback got.
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity entity, int position, int viewType) {
        int layoutId;
        // The fixed top item gets the search layout; every other row gets the client item layout.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            layoutId = R.layout.view_find;
        } else {
            layoutId = R.layout.view_item_my_mdgl_customermanagement;
        }
        return layoutId;
    }

    @Override
    public void onRenderView(final ClientEntity clientEntity, int position, int viewType, BravivioViewHolder holder) {
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            final EditText edit_full_record = holder.findViewById(R.id.edit_full_record);
            edit_full_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard search action triggers a query; returning false leaves the
                    // editor's default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The key is stored before reloading so that the page-1 request in getData
                        // already uses the new term; submitting empty text searches with an empty
                        // key.
                        key = edit_full_record.getText().toString();
                        recycler_client_list.loadData(1);
                    }
                    return false;
                }
            });
        } else {

            // Client rows are only filled when an entity is present.
            if (clientEntity != null) {
                holder.setTextView(R.id.store_deter_name, clientEntity.getUserName());
                holder.setTextView(R.id.store_deter_phone, clientEntity.getUserPhone());
                holder.setTextView(R.id.store_name, clientEntity.getPremisesName());
                ImageView tagImage = holder.getView(R.id.imgTag);
                // Sale type 1 shows the live tag, any other type the sale tag.
                if (clientEntity.getPremisesSaleType() == 1) {
                    tagImage.setImageResource(R.mipmap.icon_live);
                } else {
                    tagImage.setImageResource(R.mipmap.icon_sale);
                }
                // Not-reported rows show a "报备" (report) button, hide the status block and show
                // the matched premises text.
                if (step == -1) {
                    //未报备
                    holder.setVisibility(R.id.text_client_state, View.VISIBLE);

                    holder.setTextView(R.id.text_client_state, "报备");
                    holder.setVisibility(R.id.ll_client_state, View.GONE);

                    //匹配楼盘显示
                    holder.setTextView(R.id.tvMatchchPremises, clientEntity.getMatchStr());

                    // With no premises name the alternate block is made visible; otherwise that
                    // block shows the premises name.
                    if (clientEntity.getPremisesName() == null) {
                        holder.setVisibility(R.id.ll_client_state_01, View.VISIBLE);
                    } else {
                        holder.setTextView(R.id.text_client_state_01, clientEntity.getPremisesName());
                    }

                } else if (step == CommEnums.ClientStepEnum.报备.ordinal()) {
                    // Reported rows show the action button and hide the alternate block.
                    holder.setVisibility(R.id.text_client_state, View.VISIBLE);
                    holder.setVisibility(R.id.ll_client_state_01, View.GONE);
                } else if (step == CommEnums.ClientStepEnum.带看.ordinal() || step == CommEnums.ClientStepEnum.成交.ordinal()) {
                    holder.setTextView(R.id.text_client_state, "带看");
                    holder.setVisibility(R.id.ll_client_state_01, View.GONE);
                }
                //匹配楼盘点击
                holder.onClick(R.id.tvMatchchPremises, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates only when a matched premises id exists and is positive;
                        // otherwise the tap does nothing.
                        if(clientEntity.getMatchPremisesId()!=null&&clientEntity.getMatchPremisesId()>0){
                            startActivity(new Intent(context, NewPremiseDetailActivity.class)
                                    .putExtra("premises_id", clientEntity.getMatchPremisesId())
                            );
                        }
                    }
                });


                //列表点击
                holder.onClick(R.id.ll_store_client, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Step -1 opens the client detail by client id; report, look and deal
                        // steps open the preparation detail by report id; any other step ignores
                        // the tap.
                        if (step == -1) {
                            //未报备
                            getActivity(ClientDetailActivity.class).putExtra("client_id", clientEntity.getClientId()).startActivity();
                        } else if (step == CommEnums.ClientStepEnum.报备.ordinal() || step == CommEnums.ClientStepEnum.带看.ordinal() || step == CommEnums.ClientStepEnum.成交.ordinal()) {
                            getActivity(PreparationDetailActivity.class).putExtra("reportpre_id", clientEntity.getReportPreId()).startActivity();
                        }
                    }
                });
                //去报备和带看二维码
                holder.onClick(R.id.text_client_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Step -1 opens the report form with the whole entity; the report, look
                        // and deal steps request a look QR code instead.
                        if (step == -1) {
                            //未报备
                            getActivity(ReportClientActivity.class).putExtra("client", clientEntity).startActivity();
                        } else if (step == CommEnums.ClientStepEnum.报备.ordinal() || step == CommEnums.ClientStepEnum.带看.ordinal()
                                || step == CommEnums.ClientStepEnum.成交.ordinal()) {
                            showProgress("生成带看二维码...");
                            RequestServer.lookedClient(clientEntity.getReportPreId(), clientEntity.getClientId(), clientEntity.getUserName(), new SimpleHttpCallBack<LookedClientEntity>() {
                                @Override
                                public void onCallBackEntity(boolean isSuccess, String msg, LookedClientEntity entity) {
                                    super.onCallBackEntity(isSuccess, msg, entity);
                                    // Progress is hidden on any result, but the dialog only opens
                                    // on success, using the image code from the response.
                                    hideProgress();
                                    if (isSuccess) {
                                        String img = entity.getLookedImgCode();
                                        show(clientEntity.getUserName(), clientEntity.getPremisesName(), clientEntity.getReportPreId(), img);
                                    }
                                }
                            });
                        }
                    }
                });

                holder.onClick(R.id.tvDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row's report id identifies what to delete.
                        deleteRep(clientEntity.getReportPreId());


                    }
                });


            }
        }
    }

    /**
     * Shows the server message on success and failure alike; only success reloads the list from
     * page 1 so the removed row disappears.
     */
    private void deleteRep(Integer reportPreId) {

        RequestServer.delClientReport(reportPreId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);

                toast(msg);
                if (isSuccess) {
                    recycler_client_list.loadData(1);
                }

            }
        });


    }


    /**
     * Builds a new dialog on each call and replaces the field; its button dismisses the dialog and
     * reloads page 1 so the row reflects the new state.
     */
    public void show(String username, String premises, Integer reportpreid, String iamge) {
        this.takeLookDialogUtils = new TakeLookDialogUtils(context, username, premises, reportpreid, iamge, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeLookDialogUtils.dismiss();
                recycler_client_list.loadData(1);
            }
        });
        this.takeLookDialogUtils.show();
    }

    @Override
    public void onDefaultEvent(final String action, Intent intent) {
        super.onDefaultEvent(action, intent);

        // Calls equals on action, so action must not be null; the report-success event refreshes
        // the list from page 1.
        if (action.equals("reportClientSuccess")) {
            recycler_client_list.loadData(1);
        }

    }
}
