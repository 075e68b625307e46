/*
 * Lists the payment records for one report id passed in the launching intent. The paging
 * RecyclerView asks getData for rows, and getData fetches the full record list for that id in one
 * request. onRenderView then draws each record as a timeline entry with an action label, total
 * paid and time.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.PaymentRecordEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * Callers start this activity with EXTRA_REPORTPRE_ID set to the report id whose payments are
 * shown.
 */
public class PaymentRecordActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PaymentRecordEntity> {
    public static final String EXTRA_REPORTPRE_ID = "reportpre_id";
    private int reportPreId;

    private BravivioRecyclerView<PaymentRecordEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        // Defaults to 0 when the extra is missing, and that value is sent to the server unchanged.
        reportPreId = getIntent().getIntExtra(EXTRA_REPORTPRE_ID, 0);
        HeardUtils.initHeardView(this, "交款记录");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<PaymentRecordEntity> callBack) {
        // The page argument is not used. Every call asks for the complete record list for
        // reportPreId.
        RequestServer.paymentRecord(reportPreId, new SimpleHttpCallBack<List<PaymentRecordEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<PaymentRecordEntity> list) {
                super.onCallBackEntity(isSuccess, msg, list);
                // Hands the list on whether or not the request succeeded.
                callBack.loadData(list, true);
            }
        });
    }

    @Override
    public void onRenderView(PaymentRecordEntity item, int position, int itemType, BravivioViewHolder holder) {
        // Hides the top connector on the first row only. INVISIBLE rather than GONE keeps that row
        // aligned with the others.
        holder.setVisibility(R.id.viewTop, position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.setTextView(R.id.tv_title, item.getActionTypeStr());
        // Builds the amount line from a fixed prefix, the price formatted with the "#.##" pattern,
        // and the 元 suffix.
        holder.setTextView(R.id.tv_content, "已交款总金额：" + NumberUtils.numberFormat(item.getPaymentPrice(), "#.##") + "元");
        holder.setTextView(R.id.tv_time, item.getActionTime());
    }

    @Override
    public int getItemViewLayout(PaymentRecordEntity item, int position, int itemType) {
        return R.layout.item_record_payment_view;
    }
}
