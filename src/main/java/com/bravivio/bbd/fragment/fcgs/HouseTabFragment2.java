/*
 * Customer tab of the property section: it shows how many clients are waiting to be reported, not
 * yet shown a property, and waiting to close, and it opens the client screens. The counts come
 * from one server request made in onActivityCreated and again in every onResume, so they refresh
 * whenever the tab returns; on first display both calls run. onClick picks the target screen and
 * its extras by view id.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.center.AllRecordActivity;
import com.bravivio.bbd.activity.center.ClientListActivity;
import com.bravivio.bbd.activity.center.ClientStateActivity;
import com.bravivio.bbd.activity.center.PreparationLookActivity;
import com.bravivio.bbd.entity.StateCountEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommEnums;

/**
 * 房产高手 - 客户
 */
public class HouseTabFragment2 extends BravivioBaseFragment {
    private LinearLayout ll_all_client, ll_client_manage, ll_client_01, ll_client_02, ll_client_03;
    private TextView text_reported_property_online, text_to_filewith;
    private TextView text_client_01, text_client_02, text_client_03;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_item_kh_customer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initClick();
        // The count request is asynchronous and its callback writes into the views bound in
        // initView, so initView has to run first.
        clientListByStateCount();
    }

    private void initView() {
        ll_all_client = getView(R.id.ll_all_client);
        text_reported_property_online = getView(R.id.text_reported_property_online);
        text_to_filewith = getView(R.id.text_to_filewith);
        text_client_01 = getView(R.id.text_client_01);
        text_client_02 = getView(R.id.text_client_02);
        text_client_03 = getView(R.id.text_client_03);
        ll_client_01 = getView(R.id.ll_client_01);
        ll_client_02 = getView(R.id.ll_client_02);
        ll_client_03 = getView(R.id.ll_client_03);
        ll_client_manage = getView(R.id.ll_client_manage);
    }

    @Override
    public void onResume() {
        super.onResume();
        clientListByStateCount();
    }

    public void initClick() {
        text_to_filewith.setOnClickListener(this);
        ll_all_client.setOnClickListener(this);
        text_reported_property_online.setOnClickListener(this);
        ll_client_01.setOnClickListener(this);
        ll_client_02.setOnClickListener(this);
        ll_client_03.setOnClickListener(this);
        ll_client_manage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_to_filewith:
                // Both text_to_filewith and text_reported_property_online open
                // PreparationLookActivity; only the second passes a head title.
                getActivity(PreparationLookActivity.class).startActivity();
                break;
            case R.id.ll_all_client://全部记录
                getActivity(AllRecordActivity.class).startActivity();
                break;
            case R.id.text_reported_property_online://蓄客管理
                getActivity(PreparationLookActivity.class).putExtra("head", "蓄客管理").startActivity();
                break;
            case R.id.ll_client_01://待报备
                // This list passes a step extra of -1; the next two pass the ordinals of
                // ClientStepEnum.报备 and 带看, each with its own headname title.
                getActivity(ClientStateActivity.class).putExtra("headname", "待报备").putExtra("step", -1).startActivity();
                break;
            case R.id.ll_client_02://未带看
                getActivity(ClientStateActivity.class).putExtra("headname", "未带看").putExtra("step", CommEnums.ClientStepEnum.报备.ordinal()).startActivity();
                break;
            case R.id.ll_client_03://待成交
                getActivity(ClientStateActivity.class).putExtra("headname", "待成交").putExtra("step", CommEnums.ClientStepEnum.带看.ordinal()).startActivity();
                break;
            case R.id.ll_client_manage:// 客户管理
                getActivity(ClientListActivity.class).putExtra("is_import", false).startActivity();
                break;
        }
    }

    /**
     * 客户列表各个状态数量显示
     */
    public void clientListByStateCount() {
        RequestServer.clientListByStateCount(new SimpleHttpCallBack<StateCountEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, StateCountEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                // On failure the counts keep their previous text. On success each int count
                // becomes its decimal text, so 0 shows as "0".
                if (success == true) {
                    text_client_01.setText(String.valueOf(entity.getWbbCount()));
                    text_client_02.setText(String.valueOf(entity.getWdkCount()));
                    text_client_03.setText(String.valueOf(entity.getDcjCount()));
                }
            }
        });
    }
}
