/*
 * Shows the commission-withdrawal records for one report id, either on the company side (type 0)
 * or on the broker side (type 1). Both values are read from the launching intent's extras. The
 * type decides the header title, which RequestServer call getData makes, and which entity getters
 * onRenderView shows. The whole record list comes from one request, and the page number is
 * ignored. For any type other than 0 or 1, no title is set, no request is made and rows get no
 * text.
 */
package com.bravivio.bbd.activity.home;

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
import com.bravivio.bbd.entity.TakeCommEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 提佣金
 */

public class TakeCommissionActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<TakeCommEntity> {
    private BravivioRecyclerView<TakeCommEntity> recyclerView;
    private int reportpreId, type;//0：公司，1：经纪人
    /**
     * Extra keys a launching activity must use to pass the report id and the type.
     */
    public static final String EXTRA_REPORTPRE_ID = "reportpre_id";
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_commission);
        // getInt returns 0 when a key is missing, so an intent without EXTRA_TYPE falls into the
        // company branch.
        reportpreId = getIntent().getExtras().getInt(EXTRA_REPORTPRE_ID);
        type = getIntent().getExtras().getInt(EXTRA_TYPE);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // Any other type value leaves the header untouched.
        if (type == 0) HeardUtils.initHeardView(this, "公司已提佣金记录");
        else if (type == 1) HeardUtils.initHeardView(this, "经纪人已提佣金记录");
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<TakeCommEntity> callBack) {
        if (type == 0) {
            // The company records are fetched by report id only; the list is handed to loadData
            // with the extra true flag, without any page number.
            RequestServer.companyCommissionRecord(reportpreId, new SimpleHttpCallBack<List<TakeCommEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<TakeCommEntity> entity) {
                    super.onCallBackEntity(success, message, entity);
                    callBack.loadData(entity, true);
                }
            });
        } else if (type == 1) {
            // The broker branch has the same flow but calls a different endpoint.
            RequestServer.commissionCheckRecord(reportpreId, new SimpleHttpCallBack<List<TakeCommEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<TakeCommEntity> entity) {
                    super.onCallBackEntity(success, message, entity);
                    callBack.loadData(entity, true);
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(TakeCommEntity entity, int itemViewType, int viewType) {
        return R.layout.item_record_payment_view;
    }

    @Override
    public void onRenderView(TakeCommEntity entity, int position, int viewType, BravivioViewHolder holder) {
        // The top spacer is made invisible on the first row only, so it still takes up space but
        // is not drawn; every later row shows it.
        holder.setVisibility(R.id.viewTop, position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (type == 0) {
            holder.setTextView(R.id.tv_title, entity.getCNoteDateTime());
            // Company rows show the note date as the title, the company amount formatted with the
            // pattern "#.##" as the content, and the note remark in the tv_time view.
            holder.setTextView(R.id.tv_content, "本次提拥金额：" + NumberUtils.numberFormat(entity.getCNoteCompanyAmount(), "#.##") + "元");
            holder.setTextView(R.id.tv_time, entity.getCNoteRemark());
        } else if (type == 1) {
            // Broker rows use the generic createTime, amount and remark getters in the same three
            // views.
            holder.setTextView(R.id.tv_title, entity.getCreateTime());
            holder.setTextView(R.id.tv_content, "本次提拥金额：" + NumberUtils.numberFormat(entity.getAmount(), "#.##") + "元");
            holder.setTextView(R.id.tv_time, entity.getRemark());
        }
    }
}
