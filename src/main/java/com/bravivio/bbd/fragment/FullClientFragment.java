/*
 * Shows a paged, searchable list of report records for one premises and client step, with a search
 * box as a fixed header row. The list widget calls getData for each page, getItemViewLayout to
 * pick a layout and onRenderView to bind either the header or a record. The step, premisesId and
 * key fields come from the arguments and the search box, feed every request and decide what each
 * row shows. Tapping a row opens its preparation detail. The state button either opens the report
 * form or fetches a lookedImgCode and shows it in a take-look dialog through show.
 */
package com.bravivio.bbd.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.center.PreparationDetailActivity;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.entity.LookedClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.TakeLookDialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 全部客户
 */
public class FullClientFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ReportDetailEntity> {
    /**
     * Argument key for the client step, read in initView with 0 as the default.
     */
    public static String EXTRA_INFO_TYPE = "info_type";
    public static String EXTRA_PREMISES = "PREMISES";
    private BravivioSwipeRefreshRecyclerView<ReportDetailEntity> recycler_fullrecord;
    private EditText edit_full_record;
    /**
     * Both fields start at -2 but are overwritten from the fragment arguments before the data
     * listener is registered, so getArguments must not be null.
     */
    private int step = -2;
    private int premisesId = -2;
    private TakeLookDialogUtils takeLookDialogUtils;
    private String key;

    @Override
    public Bundle getExtras() {
        return super.getExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fullrecord, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Reads the arguments first, then reserves one fixed top row for the search header and
     * registers this fragment as the data source. The header row is the one that getItemViewLayout
     * maps to view_find.
     */
    private void initView() {
        step = getArguments().getInt(EXTRA_INFO_TYPE, 0);
        premisesId = getArguments().getInt(EXTRA_PREMISES, 0);
        recycler_fullrecord = getView().findViewById(R.id.recycler_fullrecord);
        recycler_fullrecord.setTopFinalCount(1);
        recycler_fullrecord.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * Fetches one page for the current step, search key and premises. The list widget supplies
     * pageIndex, and a new search restarts it at 1.
     */
    @Override
    public void getData(int pageIndex, PageDataCallBack<ReportDetailEntity> callBack) {
        // key is null unless a non-empty search is entered.
        RequestServer.brokerPremisesClient(pageIndex, step, key, premisesId, new SimpleHttpCallBack<List<ReportDetailEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ReportDetailEntity> list) {
                super.onCallBackEntity(success, message, list);
                // Hands over the result even when success is false, so list may be null
                // there.
                callBack.loadData(list);
            }
        });
    }

    /**
     * Chooses the layout by data type: the fixed top row gets the search layout and every other
     * row gets the record layout.
     */
    @Override
    public int getItemViewLayout(ReportDetailEntity entity, int itemType, int dataType) {
        if (dataType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_find;
        } else {
            return R.layout.item_full_record_view;
        }
    }

    @Override
    public void onRenderView(ReportDetailEntity entity, int position, int itemType, BravivioViewHolder itemView) {
        // The header row wires Enter in the search box to store the key and reload from page 1.
        // Every other row binds one record's name, phone and premises.
        if (itemType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            edit_full_record = itemView.findViewById(R.id.edit_full_record);
            edit_full_record.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // An empty input clears the key, so clearing the box clears the filter.
                        if (StringUtils.isNotEmpty(edit_full_record.getText().toString())){
                            key=edit_full_record.getText().toString();
                        } else {
                            key = null;
                        }
                        recycler_fullrecord.loadData(1);
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // handles it.
                    return false;
                }
            });

        } else {
            itemView.setTextView(R.id.store_deter_name, entity.getUserName());
            itemView.setTextView(R.id.store_deter_phone, entity.getUserPhone());
            itemView.setTextView(R.id.store_name, entity.getPremisesName());
            // Step -1 labels the state button "报备" and reveals ll_client_state_01. The
            // ClientStepEnum.报备 step only makes the state button visible.
            if (step == -1) {
                itemView.setTextView(R.id.text_client_state, "报备");
                itemView.setVisibility(R.id.ll_client_state_01, View.VISIBLE);
            } else if (step == CommEnums.ClientStepEnum.报备.ordinal()) {
                itemView.setVisibility(R.id.text_client_state, View.VISIBLE);
            } else if (step == CommEnums.ClientStepEnum.报备.ordinal()) {
                itemView.setVisibility(R.id.text_client_state, View.VISIBLE);
            }
            itemView.onClick(R.id.ll_store_client, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows shown under step -1 do not open the preparation detail.
                    if (step!=-1)
                        getActivity(PreparationDetailActivity.class)
                                .putExtra("reportpre_id",entity.getReportPreId())
                                .startActivity();
                }
            });
            itemView.onClick(R.id.text_client_state, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Branches on the record's own clientStep, not on the fragment step. A value
                    // of -1 opens the report form with the client and state 1, 0 or 1 asks the
                    // server for the looked record, and any other value does nothing.
                    if (entity.getClientStep() == -1) {
                        getActivity(ReportClientActivity.class)
                                .putExtra("client", entity.getClient())
                                .putExtra("state", 1)
                                .startActivity();
                    } else if (entity.getClientStep() == 0 || entity.getClientStep() == 1) {
                        RequestServer.lookedClient(entity.getReportPreId(), entity.getClientId(), entity.getUserName(), new SimpleHttpCallBack<LookedClientEntity>() {
                            @Override
                            public void onCallBackEntity(boolean success, String message, LookedClientEntity lookedClient) {
                                super.onCallBackEntity(success, message, lookedClient);
                                // On failure nothing is shown. lookedClient is assumed non-null on
                                // success.
                                if (success) {
                                    String lookedImgCode = lookedClient.getLookedImgCode();
                                    show(entity.getUserName(), entity.getPremisesName(), entity.getReportPreId(), lookedImgCode);
                                }
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in takeLookDialogUtils so that its own click
     * listener can dismiss it. The listener reads the field when clicked, which happens after the
     * assignment.
     */
    public void show(String user,String premises, Integer reportPreId, String lookedImgCode) {
        takeLookDialogUtils = new TakeLookDialogUtils(getContext(), user,premises,reportPreId, lookedImgCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeLookDialogUtils.dismiss();
            }
        });
        takeLookDialogUtils.show();

    }


}
