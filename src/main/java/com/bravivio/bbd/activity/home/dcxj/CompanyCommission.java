/*
 * Shows a paged list of commission payout records for one report, optionally filtered to a single
 * day chosen in a date picker. onCreate reads the report id from the intent, looks up the views,
 * and then makes this activity both the list's data source and the click handler for the date row.
 * The list calls getData for each page and onRenderView for each row. Picking a date stores it in
 * the shared time field and reloads from page 1, so every later request carries that filter. Each
 * row can open the record's detail screen or show its voucher image full size.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerCommissionNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.DateUtils;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.Util;

import java.util.Date;
import java.util.List;

public class CompanyCommission extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BrokerCommissionNoteEntity> {

    private BravivioSwipeRefreshRecyclerView<BrokerCommissionNoteEntity> recyCompanyCommission;
    /**
     * Taken from the "reportPreId" extra, or 0 when the extra is absent, and sent unchanged with
     * every page request.
     */
    private int reportPreId;
    private TextView text_right;
    private LinearLayout llTime;
    private TextView tvTime;
    /**
     * Date filter as a year-month-day string. It stays null until the user picks a date, so
     * requests made before that send null even though tvTime already shows the current date.
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_commission);
        // initData runs before initEvent, so reportPreId is already set when the list receives its
        // data listener.
        initData();
        initView();
        initEvent();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "提佣记录");
        recyCompanyCommission = getView(R.id.recyCompanyCommission);
        llTime = getView(R.id.llTime);
        tvTime = getView(R.id.tvTime);
        tvTime.setText(DateUtils.getCurrDateTime("yyyy-MM-dd"));
    }

    public void initEvent() {
        recyCompanyCommission.setOnBravivioRecyclerDataListener(this);
        // Clicks on llTime reach this activity's onClick override, which opens the date picker.
        llTime.setOnClickListener(this);
    }

    public void initData() {
        reportPreId = getIntent().getIntExtra("reportPreId", 0);
    }

    @Override
    public void getData(int page, PageDataCallBack<BrokerCommissionNoteEntity> callBack) {
        showProgress("加载中...");
        RequestServer.showReprotCommission(page,reportPreId,time, new SimpleHttpCallBack<List<BrokerCommissionNoteEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String values, List<BrokerCommissionNoteEntity> entity) {
                super.onCallBackEntity(success, values, entity);
                // The spinner is hidden on both outcomes, but callBack.loadData is called only on
                // success, so a failed request hands nothing to the list.
                hideProgress();
                if (success){
                    callBack.loadData(entity);
                }
            }
        });
    }

    @Override
    public void onRenderView(BrokerCommissionNoteEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tvBrokerName, obj.getBrokerName());
        // The amount is shown through String.valueOf, with no number formatting or currency unit.
        holder.setTextView(R.id.tvCommissionMoney, String.valueOf(obj.getcNoteAmount()));
        holder.displayImage(R.id.imgCommissionImage, obj.getcNoteVoucherImageUrl());
        holder.setTextView(R.id.tvCommissionState, obj.getcNoteStateStr());
        holder.setTextView(R.id.tvCommissionTime,obj.getcNoteDateTime());
        LinearLayout llCallPhone = holder.getView(R.id.ll_call_phone);
        Util.setCallPhone(context, llCallPhone, obj.getBrokerPhone());


        holder.onClick(R.id.llCommissionNote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives only the record id, under the key "cNoteId".
                context.startActivity(new Intent(context,CommissionNoteDetails.class)
                        .putExtra("cNoteId",obj.getcNoteId())
                );

            }
        });

        holder.onClick(R.id.imgCommissionImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AIntent.startShowImage(context, obj.getcNoteVoucherImageUrl());
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llTime) {

            Util.showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The label is set first and then read back into time, so the label and the
                    // filter always hold the same string.
                    tvTime.setText(DateUtils.parseDate(date, "yyyy-MM-dd"));

                    time = tvTime.getText().toString();

                    // Reloading from page 1 restarts paging, and every page request now uses the
                    // new date.
                    recyCompanyCommission.loadData(1);
                }
            });


        }

    }
    @Override
    public int getItemViewLayout(BrokerCommissionNoteEntity obj, int position, int viewType) {
        return R.layout.item_company_commission;
    }
}
