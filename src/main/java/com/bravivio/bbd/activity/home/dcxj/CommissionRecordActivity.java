/*
 * Lists the commission voucher records of one report in a swipe-refresh recycler view that pages
 * through server data; the report id arrives as the reportPreId extra. The activity registers
 * itself as the list's data listener. The view asks getData for each page, and onRenderView fills
 * each row from one record using a single row layout.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerCommissionNoteEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.List;

public class CommissionRecordActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrokerCommissionNoteEntity> {


    private BravivioSwipeRefreshRecyclerView<BrokerCommissionNoteEntity> refreshRecyclerView;
    private TextView text_head;

    private int reportPreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_record);

        // Defaults to 0 when the extra is missing; getData sends it with every page request.
        reportPreId = getIntent().getIntExtra("reportPreId", 0);

        this.initView();

        this.initData();

        this.initClick();
    }

    private void initView() {

        refreshRecyclerView = getView(R.id.recyclerView);
        text_head = getView(R.id.text_head);


    }

    private void initData() {
        text_head.setText("佣金凭证记录");
    }

    private void initClick() {
        refreshRecyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click delivered here closes the screen; the back view is the only one this class
        // registers.
        finish();
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<BrokerCommissionNoteEntity> callBack) {
        // The null argument leaves the third filter unset. The list is handed to the page callback
        // whatever the success flag, so the view receives whatever the response held.
        RequestServer.showReprotCommission(pageIndex, reportPreId, null, new SimpleHttpCallBack<List<BrokerCommissionNoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<BrokerCommissionNoteEntity> entities) {
                super.onCallBackEntity(success, message, entities);
                callBack.loadData(entities);
            }
        });
    }

    @Override
    public void onRenderView(BrokerCommissionNoteEntity entity, int i, int i1, BravivioViewHolder holder) {
        // A null entry leaves the recycled row's previous content in place.
        if (entity != null) {
            holder.setTextView(R.id.tvName, entity.getUserName());
            holder.setTextView(R.id.tvTime, entity.getCutcNoteDateTime());
            holder.setTextView(R.id.tvPhone, entity.getBrokerPhone());
            holder.setTextView(R.id.tvRemarks, entity.getcNoteRemark());
            holder.displayImage(R.id.imgPic, entity.getcNoteVoucherImageUrl());
        }
    }

    @Override
    public int getItemViewLayout(BrokerCommissionNoteEntity entity, int i, int i1) {
        // Every record uses the same row layout, whatever its position or content.
        return R.layout.item_commission_record_view;
    }
}
