/*
 * Edits the broker's service manifesto. The text is prefilled from the user info cached in
 * AppContext. The header's right button sends the broker id and new text through
 * RequestServer.modifyInfo. On success, the returned BrokerInfo replaces the cached one and the
 * screen closes.
 */
package com.bravivio.bbd.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ServiceManifestoActivity extends BravivioBaseSlidingActivity {

    private TextView text_right;
    private EditText edit_manifesto;
    private LinearLayout ll_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_tx_servicemanifesto);
        initView();
        initData();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "服务宣言");
        text_right = getView(R.id.text_right);
        edit_manifesto = getView(R.id.edit_manifesto);
        ll_right = getView(R.id.ll_right);
    }

    private void initData() {
        text_right.setText("确定");
        BrokerInfo userInfo = AppContext.getInstance().getUserInfo();
        // A null manifesto leaves the field empty instead of showing text.
        if (userInfo.getBrokerManifesto() != null) {
            edit_manifesto.setText(userInfo.getBrokerManifesto());
        }
    }

    public void initClick() {
        ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://修改服务宣言
                modifyManifesto();
                break;
        }
    }

    public void modifyManifesto() {
        String manifesto = edit_manifesto.getText().toString();
        // isEmpty only rejects zero length, so text of spaces alone is still sent.
        if (StringUtils.isEmpty(manifesto)) {
            toast("服务宣言不可为空");
            return;
        }

        Map<String, Object> objMap = new HashMap<>();
        objMap.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        objMap.put("brokerManifesto", manifesto);
        showProgress("修改信息……");
        RequestServer.modifyInfo(objMap, new SimpleHttpCallBack<BrokerInfo>() {

            @Override
            public void onCallBackEntity(boolean success, String errMsg, BrokerInfo brokerInfo) {
                super.onCallBackEntity(success, errMsg, brokerInfo);
                hideProgress();
                toast(errMsg);
                if (success) {
                    // Storing the returned info lets later getUserInfo reads, such as this
                    // screen's prefill, see the new manifesto; on failure the screen stays open
                    // with the input kept.
                    AppContext.getInstance().saveUserInfo(brokerInfo);
                    finish();
                }

            }
        });
    }

}
