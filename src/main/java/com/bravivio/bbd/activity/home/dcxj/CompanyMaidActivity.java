/*
 * Lists the commission plans of one premises and hands the chosen plan back to the caller through
 * EventBus. The type extra selects broker plans (0) or company plans (1). It decides the header
 * title, is passed to the request, and chooses which extra names carry the picked plan. Tapping a
 * row posts an Intent tagged "maid_action" and closes this screen, so the caller receives the
 * choice as an event rather than as an activity result.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.CommissionEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompanyMaidActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommissionEntity> {
    public static final String EXTRA_PREMISES_ID="premises_id";
    public static final String EXTRA_TYPE="type";
    private int premisesId;
    private int type;
    private BravivioSwipeRefreshRecyclerView<CommissionEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_maid);
        // getExtras() is null when the intent carries no extras, so the starting intent must
        // include them. A missing key reads as 0, which selects broker plans.
        premisesId = getIntent().getExtras().getInt(EXTRA_PREMISES_ID);
        type=getIntent().getExtras().getInt(EXTRA_TYPE);

        initView();

    }

    private void initView() {
        // The broker title is set first and is replaced only when type is 1. Any other type value
        // keeps the broker title.
        HeardUtils.initHeardView(this, "经纪人提佣方案");
        if (type==1){
            HeardUtils.initHeardView(this,"公司提佣方案");
        }
        recyclerView=getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<CommissionEntity> callBack) {
        // The page number is not sent, so the whole list comes from one request. loadData runs
        // whether or not the request succeeded.
        RequestServer.showPrimisesCommission(premisesId, type, new SimpleHttpCallBack<List<CommissionEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String values, List<CommissionEntity> entity) {
                super.onCallBackEntity(success, values, entity);
                   callBack.loadData(entity,true);
            }
        });
    }

    @Override
    public void onRenderView(final CommissionEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null){
            holder.setTextView(R.id.tv_commissionTitle,obj.getCommissionTitle());
            holder.setTextView(R.id.tv_commissionValueType,obj.getCommissionValueTypeStr());
            holder.setTextView(R.id.tv_commissionValue,obj.getCommissionValue());
            holder.setTextView(R.id.tv_explain,obj.getCommissionDetails());

            holder.onClick(R.id.llMaidItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent();
                    intent.putExtra("EXTRA_DO_ACTION","maid_action");
                    intent.putExtra("title",obj.getCommissionTitle());
                    // For a type other than 0 or 1, only the title and type are posted, without a
                    // plan id, value type or value.
                    if (type==0){
                        intent.putExtra("brokerCommissionId",obj.getCommissionId());
                        intent.putExtra("brokerCommissionValueType",obj.getCommissionValueType());
                        intent.putExtra("brokerCommissionValue",obj.getCommissionValue());
                    }else if (type==1){
                        intent.putExtra("companyCommissionId",obj.getCommissionId());
                        intent.putExtra("companyCommissionValueType",obj.getCommissionValueType());
                        intent.putExtra("companyCommissionValue",obj.getCommissionValue());
                    }
                    // The type is posted as well, so the receiver can tell whether the broker keys
                    // or the company keys are filled.
                    intent.putExtra("type",type);
                    // Posting comes before finish, so the event is already sent when this screen
                    // closes.
                    EventBus.getDefault().post(intent);
                    CompanyMaidActivity.this.finish();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(CommissionEntity obj, int position, int viewType) {
        return R.layout.item_maid_view;
    }
}
