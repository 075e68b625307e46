/*
 * Shows one client's follow-up details: name, phone, level text and a five-step level indicator,
 * plus a button that offers to dial the client. onCreate takes the serialized client list from the
 * intent and keeps only its first entry. initView then binds the widgets before initData fills
 * them, and initData depends on that order because it writes into those fields. A null or empty
 * list leaves client null, so the screen keeps its layout defaults and the call button does
 * nothing.
 */
package com.bravivio.bbd.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

public class FollowUpActivity extends BravivioBaseSlidingActivity {
    private TextView text_follow_name;
    private TextView text_follow_phone;
    private TextView text_follow_level;
    private ImageView image_level_01;
    private ImageView image_level_02;
    private ImageView image_level_03;
    private ImageView image_level_04;
    private ImageView image_level_05;
    private ImageView img_call;
    private TextView text_level_05;
    private TextView text_level_04;
    private TextView text_level_03;
    private TextView text_level_02;
    private TextView text_level_01;
    /**
     * First entry of clientIdlist, or null when the list is missing or empty; every use checks it
     * for null.
     */
    private ClientEntity client;
    private List<ClientEntity> clientIdlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_follow_up);
        // The cast is unchecked: the extra must have been put as a serializable List of
        // ClientEntity, or assigning get(0) to client throws ClassCastException.
        clientIdlist = (List<ClientEntity>) getIntent().getSerializableExtra("clientIdlist");
        if (clientIdlist != null&&clientIdlist.size()>0) {
            client = clientIdlist.get(0);
        }
        initView();
        initData();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "跟进详情");
        text_follow_name = getView(R.id.text_follow_name);
        text_follow_phone = getView(R.id.text_follow_phone);
        text_follow_level = getView(R.id.text_follow_level);
        image_level_01 = getView(R.id.image_level_01);
        image_level_02 = getView(R.id.image_level_02);
        image_level_03 = getView(R.id.image_level_03);
        image_level_04 = getView(R.id.image_level_04);
        image_level_05 = getView(R.id.image_level_05);

        text_level_05 = getView(R.id.text_level_05);
        text_level_04 = getView(R.id.text_level_04);
        text_level_03 = getView(R.id.text_level_03);
        text_level_02 = getView(R.id.text_level_02);
        text_level_01 = getView(R.id.text_level_01);


        img_call = getView(R.id.img_call);
        // Only the call icon gets a click listener; the level icons are for display only.
        img_call.setOnClickListener(this);
    }

    public void initData() {
        if (client == null) {
            return;
        }
        text_follow_name.setText(client.getUserName());
        text_follow_phone.setText(client.getUserPhone());
        text_follow_level.setText("等级：" + client.getClientLevelStr());

        // The numeric level drives the indicator, while the text above uses the server-supplied
        // level string.
        setLevel(client.getClientLevel());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_call) {
            if(client!=null){
                // Dialing is confirmed first. The dial action hangs on the dialog's negative
                // button, which carries the confirm label, while the positive button with the
                // cancel label just dismisses.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("是否拨打电话:"+client.getUserPhone());
                builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + client.getUserPhone()));
                        // NEW_TASK lets the dialer start from context whatever kind of Context
                        // that is.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                builder.setPositiveButton("取消", null);
                builder.create().show();
            }

        }

    }

    /**
     * 设置等级
     * @param level 0 到 4，依次点亮五个等级中的一个
     */
    public void setLevel(int level){
        // Each of the five slots is set either way, so a repeat call clears the previous
        // highlight. Level 2, for example, paints the third icon with img_click and its label
        // orange, and turns the other four gray. A level outside 0 to 4 leaves all five gray.
        if (level==0) {
            image_level_01.setImageResource(R.mipmap.img_click);
            text_level_01.setTextColor(getResources().getColor(R.color.colorOrange));
        }else {
            image_level_01.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_01.setTextColor(getResources().getColor(R.color.lightGray));
        }
        if (level==1) {
            image_level_02.setImageResource(R.mipmap.img_click);
            text_level_02.setTextColor(getResources().getColor(R.color.colorOrange));

        }else {
            image_level_02.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_02.setTextColor(getResources().getColor(R.color.lightGray));
        }
        if (level==2) {
            image_level_03.setImageResource(R.mipmap.img_click);
            text_level_03.setTextColor(getResources().getColor(R.color.colorOrange));

        }else {
            image_level_03.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_03.setTextColor(getResources().getColor(R.color.lightGray));
        }
        if (level==3) {
            image_level_04.setImageResource(R.mipmap.img_click);
            text_level_04.setTextColor(getResources().getColor(R.color.colorOrange));

        }else {
            image_level_04.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_04.setTextColor(getResources().getColor(R.color.lightGray));
        }
        if (level==4) {
            image_level_05.setImageResource(R.mipmap.img_click);
            text_level_05.setTextColor(getResources().getColor(R.color.colorOrange));

        }else {
            image_level_05.setImageResource(R.mipmap.icon_solidcircle_gray);
            text_level_05.setTextColor(getResources().getColor(R.color.lightGray));
        }
    }
}
