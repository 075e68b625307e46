/*
 * Profile tab of the property section: it shows the broker's avatar, name and role line, shows the
 * store management row only to shop managers, and routes the menu rows to their screens. initData
 * fills the views from cached user info at creation. Each onResume then sends two server requests:
 * one refreshes the avatar and the other refreshes the role and shop line. Logout clears the
 * stored user before leaving for the login screen.
 */
package com.bravivio.bbd.fragment.fcgs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ExitApplication;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.fcgs.CollectedActivity;
import com.bravivio.bbd.activity.login.LoginActivity;
import com.bravivio.bbd.activity.myself.AboutOursActivity;
import com.bravivio.bbd.activity.myself.FeedbackActivity;
import com.bravivio.bbd.activity.myself.MyStoreManageActivity;
import com.bravivio.bbd.activity.myself.PersonalActivity;
import com.bravivio.bbd.activity.myself.QuestionActivity;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.server.RequestServer;

import org.apache.commons.lang3.StringUtils;

/**
 * 房产高手 - 我的
 */
public class HouseTabFragment3 extends BravivioBaseFragment {
    private TextView text_work, text_name;
    private ImageView img_f4_head;
    private LinearLayout ll_store_manage;
    /**
     * Read once when the fragment object is constructed, so it holds the user info current at that
     * moment. initData takes name, role and shop from it, while the avatar and the shop-manage
     * flag come from a fresh getUserInfo() call.
     */
    private BrokerInfo brokerInfo = AppContext.getInstance().getUserInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_fragment3_tab_house, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        text_work = getView(R.id.text_work);
        text_name = getView(R.id.text_name);
        img_f4_head = getView(R.id.img_f4_head);
        ll_store_manage = getView(R.id.ll_store_manage);
    }

    public void initData() {
        // The avatar is loaded from the image URL only when a broker image is set; otherwise the
        // view keeps whatever the layout gives it.
        if (AppContext.getInstance().getUserInfo().getBrokerImage() != null) {
            ImageUtils.displayImage(img_f4_head, AppContext.getInstance().getUserInfo().getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
        }

        // A shop-manage flag of exactly 1 shows the store management row; any other value hides
        // it.
        if (AppContext.getInstance().getUserInfo().getBrokerAction().getRole().getShopManage() == 1) {
            ll_store_manage.setVisibility(View.VISIBLE);// 是否有门店管理权限
        } else {
            ll_store_manage.setVisibility(View.GONE);
        }
        text_name.setText(brokerInfo.getBrokerName());
        // For example, role Manager and shop North give "Manager | North", while a null or empty
        // shop name leaves only the role.
        if (StringUtils.isNotEmpty(brokerInfo.getShopName())) {
            text_work.setText(brokerInfo.getRole().getRoleName() + " | " + brokerInfo.getShopName());
        } else {
            text_work.setText(brokerInfo.getRole().getRoleName());
        }
    }

    public void initClick() {
        ll_store_manage.setOnClickListener(this);
        // These rows are looked up on the root view and not kept in fields, because only their
        // clicks are needed.
        getView().findViewById(R.id.ll_myself).setOnClickListener(this);
        getView().findViewById(R.id.ll_about_ours).setOnClickListener(this);
        getView().findViewById(R.id.ll_question).setOnClickListener(this);
        getView().findViewById(R.id.llAdvice).setOnClickListener(this);
        getView().findViewById(R.id.llCollection).setOnClickListener(this);
        getView().findViewById(R.id.llMyLogOut).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume and update separate views, so their callbacks may
        // finish in either order.
        showBrokerInfo();
        showUserInfo();
    }

    private void showUserInfo() {
        RequestServer.brokerInfo(new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, BrokerInfo entity) {
                super.onCallBackEntity(success, msg, entity);
                // On failure the role line keeps what initData wrote; on success it is rebuilt in
                // the same format from the server copy.
                if (success == true) {
                    if (StringUtils.isNotEmpty(entity.getShopName())) {
                        text_work.setText(entity.getRole().getRoleName() + " | " + entity.getShopName());
                    } else {
                        text_work.setText(entity.getRole().getRoleName());
                    }

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_myself://个人资料
                getActivity(PersonalActivity.class).startActivity();
                break;
            case R.id.ll_about_ours://关于我们
                getActivity(AboutOursActivity.class).startActivity();
                break;
            case R.id.ll_question://常见问题
                getActivity(QuestionActivity.class).startActivity();
                break;
            case R.id.llAdvice:// 意见箱
                getActivity(FeedbackActivity.class).startActivity();
                break;
            case R.id.llCollection:// 我的收藏
                getActivity(CollectedActivity.class).startActivity();
                break;
            case R.id.llMyLogOut:// 退出
                DialogUtils.confirm(context, "温馨提示", "是否确定退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the user confirms the dialog, and the stored user info is
                        // cleared before the login screen starts.
                        AppContext.getInstance().cleanUserInfo();
                        getActivity(LoginActivity.class).startActivity();
                        ExitApplication.exitApp();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ll_store_manage:// 门店管理
                getActivity(MyStoreManageActivity.class).startActivity();
                break;
        }
    }

    /**
     * 显示经纪人信息
     */
    public void showBrokerInfo() {
        RequestServer.showBrokerInfo(new SimpleHttpCallBack<BrokerInfo>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, BrokerInfo obj) {
                super.onCallBackEntity(success, msg, obj);
                if (success == true) {
                    // Only the avatar is refreshed from this response; the name and role text are
                    // left to initData and showUserInfo.
                    ImageUtils.displayImage(img_f4_head, obj.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                }
            }
        });
    }
}
