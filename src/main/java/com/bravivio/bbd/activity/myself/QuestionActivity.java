/*
 * Shows a searchable, paged question-and-answer list. The swipe-refresh list pulls pages through
 * getData and fills each row with a title and its answer. The search action stores the typed text
 * in searchResult and reloads from page 1, and that text is passed on every later page request.
 * initData has an empty body, so onCreate itself starts no request.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.AnswerEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 *百问百答
 */
public class QuestionActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<AnswerEntity>{

    private BravivioSwipeRefreshRecyclerView<AnswerEntity> recyclerView;
    private EditText etSearch;
    /**
     * Null until the first search, so requests before any search pass null as the filter.
     */
    private String searchResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question);
        initView();
        initData();
        initClick();
    }

    public void initView(){
        HeardUtils.initHeardView(this,"百问百答");
        etSearch = getView(R.id.etSearch);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initClick() {
        // The list listener is registered here, after initView has found the list view.
        recyclerView.setOnBravivioRecyclerDataListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning true consumes every editor action, not only search, so the default
                // handling of other actions does not run.
                return true;
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<AnswerEntity> callBack) {
        RequestServer.questionDataList(page, searchResult, new SimpleHttpCallBack<List<AnswerEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<AnswerEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                // The list is forwarded whether or not the request succeeded.
                callBack.loadData(data);
            }
        });

    }

    @Override
    public void onRenderView(AnswerEntity obj, int position, int holderType, BravivioViewHolder holder) {
        // A null row is left unchanged, keeping whatever text the recycled holder already shows.
        if(obj!=null){
            holder.setTextView(R.id.tv_wen,obj.getTitle());
            holder.setTextView(R.id.tv_da,obj.getAnswer());
        }
    }

    @Override
    public int getItemViewLayout(AnswerEntity obj, int position, int holderType) {
        return R.layout.item_answer_view;
    }

    public void initData(){

    }
}
