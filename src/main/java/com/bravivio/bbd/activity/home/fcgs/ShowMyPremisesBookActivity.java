/*
 * Shows one generated premises book image and offers four actions on it: full-screen view, share,
 * edit and delete. The image URL and pictorial id arrive as intent extras. onCreate reads them
 * once, and every click handler reuses the stored fields. Editing reopens StartMakeActivity in
 * modify mode with the same id. Deleting asks for confirmation, calls the server and, on success,
 * broadcasts a refresh event before closing. Share results come back through onActivityResult and
 * are forwarded to the Umeng share API.
 */
package com.bravivio.bbd.activity.home.fcgs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.bbd.R;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.views.ShareView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的楼书
 *
 */
public class ShowMyPremisesBookActivity extends BravivioBaseSlidingActivity {
    /**
     * Keys callers must set. onCreate reads both through getExtras(), so the starting intent has
     * to carry an extras bundle.
     */
    public static final String EXTRA_IMG_URL = "img_url";
    public static final String EXTRA_PIC_TORIAL_ID = "pic_torial_id";
    private ImageView img_premises_book;
    private int pictorialId;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_my_premises_book);
        url = getIntent().getExtras().getString(EXTRA_IMG_URL);
        pictorialId = getIntent().getExtras().getInt(EXTRA_PIC_TORIAL_ID);
        // Order matters: initView binds img_premises_book, and both initData and initListener use
        // it.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "制作楼书");
        img_premises_book = getView(R.id.img_premises_book);
    }

    private void initData() {
        ImageUtils.displayImage(img_premises_book, url);
    }

    private void initListener() {
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_modity).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        // All four views are routed to onClick below and told apart by view id.
        img_premises_book.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_premises_book:
                AIntent.startShowImage(context, url);
                break;
            case R.id.tv_share:
                BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                // The share view is built around the same image URL shown on screen. It receives
                // the popup menu and is then added to that menu as its item, shown from the bottom
                // with a mask.
                ShareView shareView = new ShareView(context, popupMenu,
                        1, "分享", url,
                        1);
                popupMenu.addItem(shareView).showFromBottomMask();
                break;
            case R.id.tv_modity:
                // Passes "Y" as the modify flag, so StartMakeActivity adds isUpdate to its
                // request, together with this pictorial's id.
                getActivity(StartMakeActivity.class)
                        .putExtra(StartMakeActivity.EXTRA_IS_MODIFY, "Y")
                        .putExtra(StartMakeActivity.EXTRA_PICTORIAL_ID, pictorialId).startActivity();
                break;
            case R.id.tv_delete:
                DialogUtils.confirm(context, "温馨提示", "确定删除此楼书", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request starts, so it cannot be
                        // confirmed twice for the same tap.
                        dialog.dismiss();
                        RequestServer.delPictorial(pictorialId, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean status, String msg, Object data) {
                                super.onCallBack(status, msg, data);
                                toast(msg);
                                if (status) {
                                    // Any EventBus subscriber listening for the plain string
                                    // "refreshing" can reload its data. The screen closes only
                                    // when deletion succeeded; otherwise it stays open after
                                    // showing the server's message.
                                    EventBus.getDefault().post("refreshing");
                                    finish();
                                }
                            }
                        });

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives the results of the share screens it launched.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
