/*
 * Lets the user rebind to a different shop by entering a shop code and optionally picking one
 * photo from the album. Tapping the image opens the album tagged with the action "openAlbum", and
 * the pick comes back through onDefaultEvent. That method stores the chosen file and previews it.
 * Submitting sends the shop code together with whatever file was last picked.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改绑定门店页面
 */
public class ModifyBindStoreActivity extends BravivioBaseSlidingActivity {

    private Button btnrelease;
    private ImageView img_modify_store;
    private EditText edit_modify_store_code;
    /**
     * Last image picked from the album. It stays null until onDefaultEvent handles an "openAlbum"
     * result.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_tx_modifybindstore);
        isEvent = true;
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "修改绑定门店");
        btnrelease = getView(R.id.btnrelease);
        img_modify_store = getView(R.id.img_modify_store);
        edit_modify_store_code = getView(R.id.edit_modify_store_code);
    }

    public void initClick() {
        btnrelease.setOnClickListener(this);
        img_modify_store.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnrelease:
                modifyBrokerShop();
                break;
            case R.id.img_modify_store:
                Intent intent = new Intent();
                // This action string must match the one checked in onDefaultEvent, or the picked
                // image is never received.
                intent.putExtra("EXTRA_DO_ACTION", "openAlbum");// 表示打开相册时需要返回结果
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);// 最多选择一张图片
                AIntent.startAlbum(context, intent.getExtras());// 打开相册
                break;
        }


    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("openAlbum".equals(action)) {
            // Reads only the single-image result key, which fits the one-image limit set when the
            // album was opened.
            String scImgPath = data.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            file = new File(scImgPath);
            // R.mipmap.shangchuanmingp is passed to displayImage along with the picked path.
            ImageUtils.displayImage(img_modify_store, scImgPath, R.mipmap.shangchuanmingp);
        }
    }

    public void modifyBrokerShop() {
        String shopCode = edit_modify_store_code.getText().toString();

        // Only the shop code is required. The image is sent as it stands, or as null if no picture
        // was chosen.
        if (StringUtils.isEmpty(shopCode)) {
            toast("请输入门店编号");
            return;
        }

        showProgress("");
        RequestServer.modifyBrokerShop(file, shopCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object jsonObject) {
                super.onCallBack(isSuccess, msg, jsonObject);
                hideProgress();
                // Shows the server message whether or not the request succeeded. The page stays
                // open in both cases.
                toast(msg);
            }
        });
    }
}
