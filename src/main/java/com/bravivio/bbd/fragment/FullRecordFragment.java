/*
 * Shows a paged, searchable list of client reports for one step, with a search header row and
 * actions on each row. The list widget drives getData, getItemViewLayout and onRenderView, and the
 * step from the arguments and the key from the search box feed every request to
 * RequestServer.clientListByState. Depending on the step, a row shows a "报备" or "带看" state button
 * or a delete control. The state button opens the report form or fetches a lookedImgCode and shows
 * it in a take-look dialog. Delete removes the report through deleteRep and reloads from page 1.
 */
package com.bravivio.bbd.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.center.ClientDetailActivity;
import com.bravivio.bbd.activity.center.PreparationDetailActivity;
import com.bravivio.bbd.activity.myself.ReportClientActivity;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.LookedClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;
import com.bravivio.bbd.utils.TakeLookDialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 全部报备
 */
public class FullRecordFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ClientEntity> {
    public static String EXTRA_INFO_TYPE = "info_type";
    private BravivioSwipeRefreshRecyclerView<ClientEntity> recycler_fullrecord;
    private EditText edit_full_record;
    private ImageView imgSearch;
    private int step = -2;
    private TakeLookDialogUtils takeLookDialogUtils;
    /**
     * Starts empty, so the first request sends an empty key. The search header later replaces it
     * with the raw text from the box, even when that text is empty.
     */
    private String key = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fullrecord, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the step from the arguments, with 0 as the default, before the data listener is
        // registered, so getArguments must not be null.
        step = getArguments().getInt(EXTRA_INFO_TYPE, 0);
        recycler_fullrecord = getView(R.id.recycler_fullrecord);
        recycler_fullrecord.setOnBravivioRecyclerDataListener(this);
        recycler_fullrecord.setTopFinalCount(1);
    }


    /**
     * Requests one page for the current step and key. On failure loadDone is called instead of
     * loadData, so no list is handed over.
     */
    @Override
    public void getData(int pageIndex, PageDataCallBack<ClientEntity> callBack) {
        RequestServer.clientListByState(pageIndex, step, key, 1, -1, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ClientEntity> list) {
                super.onCallBackEntity(success, message, list);
                if (success)
                    callBack.loadData(list);
                else
                    callBack.loadDone();
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity entity, int itemType, int dataType) {
        if (dataType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.view_find;
        } else {
            return R.layout.item_full_record_view;
        }
    }

    @Override
    public void onRenderView(ClientEntity entity, int position, int itemType, BravivioViewHolder itemView) {
        // The header row wires both Enter and the search icon to the same action: copy the box
        // text into key and reload page 1.
        if (itemType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            imgSearch = itemView.findViewById(R.id.imgSearch);
            edit_full_record = itemView.findViewById(R.id.edit_full_record);
            edit_full_record.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        key = edit_full_record.getText().toString();
                        recycler_fullrecord.loadData(1);
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // receives it.
                    return false;
                }
            });
            imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    key = edit_full_record.getText().toString();
                    recycler_fullrecord.loadData(1);
                }
            });
        } else if (entity != null) {
            itemView.setTextView(R.id.store_deter_name, entity.getUserName());
            itemView.setTextView(R.id.store_deter_phone, entity.getUserPhone());
            itemView.setTextView(R.id.store_name, entity.getPremisesName());
            // Step 4 shows the match string only when the record has an invalid reason and hides
            // it otherwise. Every other step sets the text without changing its visibility.
            if (step == 4) {
                if (StringUtils.isNotEmpty(entity.getInvalidReason())) {
                    itemView.setTextView(R.id.tvMatchchPremises, entity.getMatchStr());
                    itemView.setVisibility(R.id.tvMatchchPremises, View.VISIBLE);
                } else {
                    itemView.setVisibility(R.id.tvMatchchPremises, View.GONE);
                }
            } else {
                itemView.setTextView(R.id.tvMatchchPremises, entity.getMatchStr());
            }

            // The first matching branch wins, so the 带看 branch is reached only when the step is
            // not 4 or 7. Step -1 swaps ll_client_state for ll_client_state_01 and shows a "报备"
            // button. The 报备 step shows a "带看" button. The 成交 step and steps 4 and 7 hide the
            // button.
            if (step == -1) {
                itemView.setVisibility(R.id.ll_client_state, View.GONE);
                itemView.setVisibility(R.id.ll_client_state_01, View.VISIBLE);
                itemView.setTextView(R.id.text_client_state, "报备");
                itemView.setVisibility(R.id.text_client_state, View.VISIBLE);
            } else if (step == CommEnums.ClientStepEnum.报备.ordinal()) {
                itemView.setTextView(R.id.text_client_state, "带看");
                itemView.setVisibility(R.id.text_client_state, View.VISIBLE);
            } else if (step == CommEnums.ClientStepEnum.成交.ordinal()) {
                itemView.setTextView(R.id.text_client_state, "带看");
                itemView.setVisibility(R.id.text_client_state, View.GONE);
            } else if (step == 4 || step == 7) {
                itemView.setTextView(R.id.text_client_state, "带看");
                itemView.setVisibility(R.id.text_client_state, View.GONE);
            } else if (step == CommEnums.ClientStepEnum.带看.ordinal()) {
                // The state button stays hidden, as laid out; the delete control shows.
                itemView.setVisibility(R.id.tvDelete, View.VISIBLE);
            }
            // Step -1 opens the client detail by client id. Any other step opens the preparation
            // detail by report id and passes the step as type.
            itemView.onClick(R.id.ll_store_client, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (step == -1) {
                        getActivity(ClientDetailActivity.class)
                                .putExtra("client_id", entity.getClientId())
                                .startActivity();
                    } else {
                        getActivity(PreparationDetailActivity.class)
                                .putExtra("reportpre_id", entity.getReportPreId())
                                .putExtra("type", step)
                                .startActivity();
                    }

                }
            });
            itemView.onClick(R.id.text_client_state, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decided by the fragment step rather than the record. Step -1 opens the
                    // report form with the whole entity and state 1, and any other step asks the
                    // server for the looked record.
                    if (step == -1) {
                        getActivity(ReportClientActivity.class)
                                .putExtra("client", entity)
                                .putExtra("state", 1)
                                .startActivity();
                    } else {
                        RequestServer.lookedClient(entity.getReportPreId(), entity.getClientId(), entity.getUserName(), new SimpleHttpCallBack<LookedClientEntity>() {
                            @Override
                            public void onCallBackEntity(boolean success, String message, LookedClientEntity lookedClient) {
                                super.onCallBackEntity(success, message, lookedClient);
                                // The dialog only opens on success. lookedClient is assumed non-null
                                // then.
                                if (success) {
                                    String lookedImgCode = lookedClient.getLookedImgCode();
                                    show(entity.getUserName(), entity.getPremisesName(), entity.getReportPreId(), lookedImgCode);
                                }
                            }
                        });
                    }

                }

            });
            // Bound on every record row, but tvDelete is made visible above only in the 带看 branch.
            itemView.onClick(R.id.tvDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRep(entity.getReportPreId());
                }
            });
        }
    }

    /**
     * Deletes the report on the server and shows the server message as a toast either way. It
     * reloads from page 1 only on success, so the removed row disappears.
     */
    private void deleteRep(Integer reportPreId) {
        RequestServer.delClientReport(reportPreId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object o) {
                super.onCallBack(success, message, o);
                toast(message);
                if (success) {
                    recycler_fullrecord.loadData(1);
                }
            }
        });
    }

    /**
     * Creates a new dialog on each call and stores it, so the dismiss listener, which reads
     * takeLookDialogUtils when clicked, closes this dialog.
     */
    public void show(String userName, String premisesName, Integer reportPreId, String lookedImgCode) {
        takeLookDialogUtils = new TakeLookDialogUtils(getContext(), userName, premisesName, reportPreId, lookedImgCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeLookDialogUtils.dismiss();
            }
        });
        takeLookDialogUtils.show();

    }
}
