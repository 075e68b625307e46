/*
 * Shows the signed-in broker's profile screen and lets the user edit name, sex and avatar, open
 * related sub-screens, view two agreement pages, or cancel the account. Edits are collected in the
 * shared params map and sent by modify(). When that request succeeds, the returned profile is
 * stored and the displayed fields are reloaded through showBrokerInfo(). showBrokerInfo() also
 * runs on every onResume, so changes made on sub-screens appear when the user returns. Avatar
 * changes pass through two screens, album then crop, whose results arrive in onDefaultEvent, while
 * cancellation clears local data, logs out of the chat client and restarts at login.
 */
package com.bravivio.bbd.activity.myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ExitApplication;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人资料
 */
public class PersonalActivity extends BravivioBaseSlidingActivity {

    private LinearLayout ll_realname,ll_personal_sex,ll_service_manifesto, ll_personal_authentication, ll_personal_bindmobile, ll_store, ll_modify_password,
            ll_personal_head,ll_xieyi,ll_privacy;
    private TextView text_right, tv_sex,text_manifaso,text_bindphone,text_real_name;
    private ImageView img_head;
    /**
     * Collects edit fields across calls and is never cleared, so each modify() request also
     * resends every field set earlier on this screen; for example, a name change after an avatar
     * change sends the image file again.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item_my_tx_personaldata);
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "个人资料");
        text_bindphone = getView(R.id.text_bindphone);
        ll_realname = findViewById(R.id.ll_personal_realname);
        ll_personal_sex = getView(R.id.ll_personal_sex);
        ll_service_manifesto = getView(R.id.ll_service_manifesto);
        ll_personal_authentication = getView(R.id.ll_personal_authentication);
        ll_personal_bindmobile = getView(R.id.ll_personal_bindmobile);
        ll_store = getView(R.id.ll_store);
        ll_modify_password = getView(R.id.ll_modify_password);
        tv_sex = getView(R.id.tv_sex);
        text_manifaso = getView(R.id.text_manifaso);
        text_real_name = getView(R.id.text_real_name);
        ll_personal_head = getView(R.id.ll_personal_head);
        img_head = getView(R.id.img_head);
        text_right = getView(R.id.text_right);
        // The header's right-hand text view is reused as the account cancellation action.
        text_right.setText("注销");
        ll_xieyi = getView(R.id.ll_xieyi);
        ll_privacy = getView(R.id.ll_privacy);
    }


    /**
     * This activity is the click listener for every row, and onClick dispatches on the view id.
     */
    public void initClick() {
        ll_realname.setOnClickListener(this);
        ll_personal_sex.setOnClickListener(this);
        ll_service_manifesto.setOnClickListener(this);
        ll_personal_authentication.setOnClickListener(this);
        ll_personal_bindmobile.setOnClickListener(this);
        ll_store.setOnClickListener(this);
        ll_modify_password.setOnClickListener(this);
        ll_personal_head.setOnClickListener(this);
        text_right.setOnClickListener(this);
        ll_xieyi.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not matched below fall through the switch
        // with no action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_personal_realname:
                DialogUtils.prompt(context, "修改姓名", "请输入姓名", new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean isInput, String content) {
                        if (isInput) {
                            // Only a confirmed, non-empty name is stored in params and sent; empty
                            // input shows a toast and sends nothing.
                            if(StringUtils.isEmpty(content)){
                                ToastUtils.showToastLong(context,"请输入姓名");
                                return;
                            }
                            params.put("brokerName", content);
                            // The label is set before the request returns; on success
                            // showBrokerInfo overwrites it with the server's value.
                            text_real_name.setText(content);
                            modify();
                        }
                    }
                });
                break;
            case R.id.ll_personal_sex:
                // The first option is preselected and the chosen index is sent as userSex. Picking
                // the second option sends 1, which showBrokerInfo maps back to the second label;
                // any other stored value shows the first label.
                DialogUtils.checkItems(context, "修改性别", new String[]{"男", "女"}, 0, new DialogUtils.OnCheckCallBack() {
                    @Override
                    public void onCheck(String result, int index) {
                        params.put("userSex", index);
                        tv_sex.setText(result);
                        modify();
                    }
                });
                break;
            case R.id.ll_service_manifesto:
                getActivity(ServiceManifestoActivity.class).startActivity();
                break;
            case R.id.ll_personal_authentication:
                getActivity(AuthenticationActivity.class).startActivity();
                break;
            case R.id.ll_personal_bindmobile:
                getActivity(ModifyBindPhoneActivity.class).startActivity();
                break;
            case R.id.ll_store:
                getActivity(ModifyBindStoreActivity.class).startActivity();
                break;
            case R.id.ll_modify_password:
                getActivity(ModifyPasswordActivity.class).startActivity();
                break;
            case R.id.ll_personal_head:
                Intent intent = new Intent();
                // Limits the album to one image; the chosen path comes back through
                // onDefaultEvent.
                intent.putExtra(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.text_right:
                DialogUtils.confirm(context, "温馨提示", "是否确定注销账户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancellationAccount();
                    }
                });
                break;
            case R.id.ll_xieyi:
                // Both agreement links open the same base address in a browser and differ only in
                // the set query value.
                AIntent.startBrowser(context, RequestServer.registerXieYi+"?set=1");
                break;

            case R.id.ll_privacy:
                AIntent.startBrowser(context, RequestServer.registerXieYi+"?set=12");
                break;
        }

    }

    private void modify() {
        // Added on every call so the request names the current broker, read from the app-wide user
        // info; this needs a logged-in user.
        params.put("brokerId", AppContext.getInstance().getUserInfo().getBrokerId());
        showProgress("修改信息……");
        RequestServer.modifyInfo(params, new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, BrokerInfo data) {
                super.onCallBackEntity(isSuccess, msg, data);
                // Progress is hidden and the server message is shown whether or not the request
                // succeeded.
                hideProgress();
                ToastUtils.showToastLong(context,msg);
                if (isSuccess) {
                    // On success the returned profile replaces the cached user info, its name and
                    // image URL are written under the nickname and headurl preference keys, and
                    // the screen reloads from the server.
                    AppContext.getInstance().saveUserInfo(data);
                    SPUtils.saveStringPreferences(context, "nickname", data.getBrokerName());
                    SPUtils.saveStringPreferences(context,"headurl",data.getBrokerImageUrl());
                    showBrokerInfo();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // For the album result, the single chosen path is handed to the crop screen, whose own
        // result comes back here under the crop class name.
        if (BravivioAlbumActivity.class.getSimpleName().equals(action)) {
            String mPath = intent.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            AIntent.startCropImage(context, mPath);
        } else if (action.equals(BravivioCropImageActivity.class.getSimpleName())) {
            String imgPath = intent.getExtras().getString(AConstant.BravivioCropImageActivity.RESULT_IMAGE_PATH.name());
            // The cropped file is shown at once and sent as a File upload under brokerImage, which
            // also stays in params for later edits.
            ImageUtils.displayImage(img_head,imgPath,R.mipmap.icon_headdefault_me);
            params.put("brokerImage", new File(imgPath));
            modify();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed on the phone, manifesto or other sub-screens
        // show up on return.
        showBrokerInfo();
    }


    public void showBrokerInfo(){
        RequestServer.showBrokerInfo(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                if(isSuccess){
                    BrokerInfo broker = JSON.parseObject(data.toString(),BrokerInfo.class);
                    // Only the value "1" shows the second label; any other value shows the first.
                    tv_sex.setText(broker.getUserSex().equals("1") ? "女" : "男");
                    text_real_name.setText(broker.getBrokerName());
                    text_manifaso.setText(broker.getBrokerManifesto());
                    text_bindphone.setText(broker.getBrokerPhone());
                    // The avatar is loaded from a fixed base URL joined with the stored image
                    // name, and the default avatar is used as the fallback.
                    ImageUtils.displayImage(img_head, "https://media-bucket.example/"+ broker.getBrokerImage(),R.mipmap.icon_headdefault_me);
                }
            }
        });
    }

    /**
     * 注销账户
     */
    private void cancellationAccount(){
        showProgress("注销账户……");
        // This local map shadows the params field, so cancellation sends only the phone number and
        // leaves pending profile edits untouched.
        Map<String,Object> params = new HashMap<>();
        params.put("phone",AppContext.getInstance().getUserInfo().getBrokerPhone());
        RequestServer.cancellationAccount(params, new SimpleHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                super.onResult(isSuccess, msg);
                Log.e("cancellationAccount","success---------------"+isSuccess);
                hideProgress();
                if(isSuccess){
                    toast("注销账户成功");
                    // Local user info is cleared before the chat logout. If the asynchronous
                    // logout reports an error, logout is called a second time without a callback.
                    AppContext.getInstance().cleanUserInfo();
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess: 退出成功");
                        }

                        @Override
                        public void onError(int i, String s) {
                            EMClient.getInstance().logout(true);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    // The login screen is started and the app exit helper called right after
                    // logout begins, without waiting for the logout callback.
                    getActivity(LoginActivity.class).startActivity();
                    ExitApplication.exitApp();
                }
            }
        });
    }
}
