/*
 * Collects a real-name check made of a typed name, a typed ID number and one photo picked from the
 * album, then the header's right button uploads all three with the broker id. Tapping the photo
 * opens the album with an action tag, and the picked path comes back through onDefaultEvent, which
 * stores it in file. modifyInfo refuses to send until every field and the photo are present. On
 * success the returned broker info replaces the stored user info and the screen closes.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BravivioBaseSlidingActivity {

    private LinearLayout ll_right;
    private TextView text_right;

    private EditText edit_realname;
    private EditText edit_realcode;
    private ImageView img_realID;
    /**
     * Set in onDefaultEvent from the album result; while it is null, modifyInfo stops at the photo
     * check.
     */
    private File file;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_tx_realnameauthentication);
        isEvent = true;
        initView();
        initData();
        initClick();
    }


    /**
     * 初始化view
     */
    public void initView() {
        HeardUtils.initHeardView(this, "实名认证");
        ll_right = getView(R.id.ll_right);
        text_right = getView(R.id.text_right);
        edit_realname = getView(R.id.edit_realname);
        edit_realcode = getView(R.id.edit_realcode);
        img_realID = getView(R.id.img_realID);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        text_right.setText("提交");
    }


    /**
     * 初始化点击
     */
    public void initClick() {
        img_realID.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                modifyInfo();
                break;

            case R.id.img_realID:
                Intent intent = new Intent();
                // The "openAlbum" tag is the action that onDefaultEvent checks for, so both
                // strings must match or the picked photo is never stored.
                intent.putExtra("EXTRA_DO_ACTION", "openAlbum");
                // Limits the album to one image, which fits the single path read back in
                // onDefaultEvent.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
        }
    }



    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("openAlbum".equals(action)) {
            String resultSingleImagePath = intent.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            // A new pick replaces any earlier file, and the same path is shown in img_realID.
            file = new File(resultSingleImagePath);
            ImageUtils.displayImage(img_realID, resultSingleImagePath, R.mipmap.shenfenz);
        }
    }

    /**
     * 修改信息
     */
    public void modifyInfo() {
        String msgrealcode = edit_realcode.getText().toString();
        String msgrealname = edit_realname.getText().toString();
        // Checks run in the order ID number, name, photo, and the first missing one stops with its
        // own toast; isEmpty rejects null and "", but a value of only spaces passes.
        if (StringUtils.isEmpty(msgrealcode)) {
            toast("请输入身份证号码");
            return;
        }
        if (StringUtils.isEmpty(msgrealname)) {
            toast("请输入真实姓名");
            return;
        }

        if (file == null) {
            toast("请选择照片");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        // The photo is sent as a File value under userIDCardA, beside the plain text fields.
        params.put("userIDCardA", file);
        params.put("userName", msgrealname);
        params.put("userIDCard", msgrealcode);
        showProgress("修改信息……");
        RequestServer.modifyInfo(params, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBackEntity(boolean isSuccesful, String message, BrokerInfo brokerInfo) {
                super.onCallBackEntity(isSuccesful, message, brokerInfo);
                // The server message is shown on both outcomes; only success saves the returned
                // broker info and closes the screen.
                hideProgress();
                toast(message);
                if (isSuccesful) {
                    AppContext.getInstance().saveUserInfo(brokerInfo);
                    finish();
                }
            }
        });
    }
}
