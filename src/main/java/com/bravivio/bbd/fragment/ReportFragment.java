/*
 * Lists reported clients of one status in a pull-to-refresh recycler whose first row is a fixed
 * search header. The status comes from the info_type argument, and getData sends the page, the
 * status and the current search key to RequestServer.showYBBClient. A search stores the typed text
 * in key and reloads from page 1, so later pages keep the same filter. Tapping a client opens one
 * of two detail screens chosen by status, passing the status, the report id and the client id.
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
import com.bravivio.bbd.activity.home.MaidDetailActivity;
import com.bravivio.bbd.activity.myself.ReportDetailActivity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.List;

/**
 * 客户报备：按状态列出已报备客户(0 未带看, 6 带看审核, 1 未成交, 2 已成交, 3 已提佣, 7 全部结佣, 4 无效报备)
 */
public class ReportFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ReportDetailEntity> {
    /**
     * Argument key that whoever creates the fragment must put in its arguments; the status codes
     * are listed in the class comment.
     */
    public static final String EXTRA_INFO_TYPE = "info_type";
    private BravivioSwipeRefreshRecyclerView<ReportDetailEntity> recycler;
    /**
     * Status code fixed at creation; it is used both for the request and to choose the detail
     * screen.
     */
    private int type;
    /**
     * Search text sent with every page request; it stays empty until the user searches and changes
     * only through the header's search actions.
     */
    private String key = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fullrecord, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null, so the fragment must be created with an arguments
        // bundle; without info_type the status defaults to 0.
        type = getArguments().getInt(EXTRA_INFO_TYPE, 0);
        recycler = getView(R.id.recycler_fullrecord);
        recycler.setOnBravivioRecyclerDataListener(this);
        // Reserves one fixed top row, which gets the view_find layout and is bound as the search
        // header in onRenderView.
        recycler.setTopFinalCount(1);
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<ReportDetailEntity> callBack) {
        RequestServer.showYBBClient(pageIndex, type, key, new SimpleHttpCallBack<List<ReportDetailEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ReportDetailEntity> list) {
                super.onCallBackEntity(success, message, list);
                // On failure, loadDone ends the load without handing any rows to the list.
                if (success)
                    callBack.loadData(list);
                else
                    callBack.loadDone();
            }
        });
    }

    @Override
    public int getItemViewLayout(ReportDetailEntity entity, int itemType, int dataType) {
        // The view type decides the layout: the fixed top row uses view_find and every client row
        // uses item_report_view.
        return dataType == BravivioViewTypeEnum.FinalTopView.ordinal() ? R.layout.view_find : R.layout.item_report_view;
    }

    @Override
    public void onRenderView(final ReportDetailEntity entity, int position, int itemType, BravivioViewHolder holder) {
        if (itemType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            // The EditText is captured once per header bind, so both listeners read the same
            // field.
            final EditText edit = holder.findViewById(R.id.edit_full_record);
            holder.onClick(R.id.imgSearch, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    key = edit.getText().toString();
                    // Loading page 1 restarts the list, so results for the old key are replaced
                    // rather than added to.
                    recycler.loadData(1);
                }
            });
            edit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Enter in the search box does the same as the search icon; returning false
                    // leaves the key event to other handlers.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        key = edit.getText().toString();
                        recycler.loadData(1);
                    }
                    return false;
                }
            });
        } else if (entity != null) {
            holder.setTextView(R.id.tv_report_name, entity.getUserName());
            holder.setTextView(R.id.tv_report_phone, entity.getUserPhone());
            holder.setTextView(R.id.tv_report_premises, entity.getPremisesName());
            holder.setTextView(R.id.tv_report_state, entity.getClientStepStr());
            holder.onClick(R.id.ll_report_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 已成交、已提佣、结佣看成交/结佣详情，其余看对账客户详情
                    if (type == 2 || type == 3 || type == 7) {
                        // Example: a fragment created with type 3 opens this commission detail,
                        // while type 6 takes the else branch; both screens receive the same three
                        // extras.
                        getActivity(MaidDetailActivity.class).putExtra(MaidDetailActivity.EXTRA_TYPE, type)
                                .putExtra(MaidDetailActivity.EXTRA_REPORTPRE_ID, entity.getReportPreId())
                                .putExtra(MaidDetailActivity.EXTRA_CLIENT_ID, entity.getClientId()).startActivity();
                    } else {
                        getActivity(ReportDetailActivity.class).putExtra(ReportDetailActivity.EXTRA_TYPE, type)
                                .putExtra(ReportDetailActivity.EXTRA_REPORTPRE_ID, entity.getReportPreId())
                                .putExtra(ReportDetailActivity.EXTRA_CLIENT_ID, entity.getClientId()).startActivity();
                    }
                }
            });
        }
    }
}
