/*
 * Lists on-site visit records page by page from RequestServer.showBrokerSenceLooked, filtered by
 * the search box text held in key. One button starts the scanner via AIntent.startScanner and the
 * other opens InputMsgActivity. The scan result comes back through onDefaultEvent under an action
 * equal to BravivioScannerActivity's simple class name. Its string extra is then sent to
 * RequestServer.senceReport while a progress dialog is shown. When the reply arrives the progress
 * is hidden, the server message is toasted and the activity finishes.
 */
package com.bravivio.bbd.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ViewUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.LookNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 现场报备
 */

public class SenceReportActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LookNoteEntity>, TextView.OnEditorActionListener {

    private TextView tvReport1;
    private TextView tvReport2;
    private EditText etSearch;
    private BravivioSwipeRefreshRecyclerView<LookNoteEntity> recyclerView;
    /**
     * Search text sent with every page request; it stays null until the user submits a search.
     */
    private String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sence_report);
        isEvent = true;
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "现场报备");
        tvReport1 = getView(R.id.tvReport1);
        tvReport2 = getView(R.id.tvReport2);
        etSearch = getView(R.id.etSearch);
        recyclerView = getView(R.id.recyLookedNote);
    }

    private void initClick() {
        tvReport1.setOnClickListener(this);
        tvReport2.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReport1:
                // The scan does not return here directly; its result is picked up in
                // onDefaultEvent.
                AIntent.startScanner(context);
                break;
            case R.id.tvReport2:
                getActivity(InputMsgActivity.class).startActivity();
                break;
        }
    }

    @Override
    public int getItemViewLayout(LookNoteEntity entity, int itemViewType, int viewType) {
        return R.layout.view_item_report_looked;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LookNoteEntity> callBack) {
        // The requested page is passed to the server and echoed back to loadData, so the recycler
        // can place the result as that page. The list is forwarded even when success is false.
        RequestServer.showBrokerSenceLooked(page, key, new SimpleHttpCallBack<List<LookNoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<LookNoteEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(LookNoteEntity entity, int position, int viewType, BravivioViewHolder holder) {
        // Every row uses the same layout, and the entity is dereferenced without a null check.
        holder.setTextView(R.id.tvLookedCode, entity.getLookedCode());
        holder.setTextView(R.id.tvClientName, entity.getUserName());
        holder.setTextView(R.id.tvPremisesName, entity.getPremisesName());
        holder.setTextView(R.id.tvLookedState, entity.getLookedStateStr());
        holder.setTextView(R.id.tvSenceTime, entity.getLookedSenceTime());
        holder.setTextView(R.id.tvBrokerName, entity.getBrokerName());
        holder.setTextView(R.id.tvLookedTime, entity.getLookedDateTime());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action stores the text and reloads from page 1; the keyboard is
        // closed after the reload is requested.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            key = etSearch.getText().toString();
            recyclerView.loadData(1);
            ViewUtils.closeKeyboard(etSearch);
        }
        // True is returned for every action id, so all editor actions are consumed, not only
        // search.
        return true;
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (AConstant.BravivioScannerActivity.class.getSimpleName().equals(action)) {
            // The extra is keyed by the RETURN_SCANNER enum constant's name.
            String scanResult = intent.getStringExtra(AConstant.BravivioScannerActivity.RETURN_SCANNER.name());
            showProgress("现场待看中.....");
            RequestServer.senceReport(scanResult, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean success, String message, Object entity) {
                    super.onCallBack(success, message, entity);
                    hideProgress();
                    toast(message);
                    // finish runs in the callback whatever the value of success, after the message
                    // has been toasted.
                    finish();
                }
            });
        }
    }
}
