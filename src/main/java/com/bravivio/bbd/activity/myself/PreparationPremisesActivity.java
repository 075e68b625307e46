/*
 * Lists premises available for reporting in a paged swipe-refresh list, filtered by a search
 * keyword, and hands the tapped one back to listeners. The list calls getData for each page and
 * onRenderView and getItemViewLayout for each row. A search action stores the keyword in key and
 * reloads from page 1, so later pages and refreshes reuse it. Tapping a row posts an Intent on the
 * default EventBus carrying a getPremises action and the premises payload, then closes the screen.
 */
package com.bravivio.bbd.activity.myself;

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
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 报备楼盘
 */
public class PreparationPremisesActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity> {

    private BravivioSwipeRefreshRecyclerView<PremisesEntity> recyclerView;

    private EditText etSearch;

    /**
     * Null until the first search, so loads before any search pass null as the keyword.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preparation_premises);
        initView();
    }

    private void initView() {
        HeardUtils.initHeardView(this,"报备楼盘");
        etSearch = getView(R.id.etSearch);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);

        initClick();
    }

    private void initClick() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false lets the editor's default handling of the action continue after
                // the reload.
                return false;
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<PremisesEntity> callBack) {
        RequestServer.showBrokerReportPremises(page,key,new SimpleHttpCallBack<List<PremisesEntity>>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<PremisesEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                // The data list is forwarded whether or not isSuccess is true, so a failed request
                // passes on whatever data the callback received.
                callBack.loadData(data);
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int holderType, BravivioViewHolder holder) {
        if(obj!=null){
            holder.setTextView(R.id.text_my_premise_name,obj.getPremisesName());
            holder.setTextView(R.id.text_commission,obj.getCommissionRemark());
            ImageView imgTag=holder.getView(R.id.imgTag);
            // A sale type of 0 shows the sale icon; any other value shows the other icon.
            if(obj.getPremisesSaleType()==0){
                imgTag.setImageResource(R.mipmap.icon_sale);
            }else{
                imgTag.setImageResource(R.mipmap.icon_live);
            }
            holder.onClick(R.id.ll_my_premise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("EXTRA_DO_ACTION","getPremises");
                    intent.putExtra("premises",obj.getIntentPremises());
                    // Receivers recognise this event by its EXTRA_DO_ACTION value, and finish()
                    // returns to the previous screen right after posting.
                    EventBus.getDefault().post(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(PremisesEntity obj, int position, int holderType) {
        return R.layout.item_reparation_premises_view;
    }
}
