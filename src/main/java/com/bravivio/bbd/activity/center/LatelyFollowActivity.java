/*
 * Shows recently followed-up clients in a letter-grouped list and opens a client's detail when a
 * row is tapped. BravivioLetterRecyclerView pulls pages through getData and groups rows by
 * getLetter. It then asks getItemViewLayout and onRenderView to build the letter headers and the
 * client rows.
 */
package com.bravivio.bbd.activity.center;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;
import java.util.regex.Pattern;

public class LatelyFollowActivity extends BravivioBaseSlidingActivity implements OnBravivioLetterListener<ClientEntity> {
    private BravivioLetterRecyclerView<ClientEntity> recycler_lately;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lately_follow);
        HeardUtils.initHeardView(this, "最近跟进");
        recycler_lately = getView(R.id.recycler_lately);
        recycler_lately.setOnBravivioLetterListener(this);
    }

    @Override
    public String getLetter(ClientEntity clientEntity) {
        // Takes the first character of the name's letter string, so an empty string throws here.
        // Example: "zhang" gives "z" and "3abc" gives "#". Case is kept, so "Z" and "z" are
        // different groups.
        String letter = clientEntity.getUserNameLetter().substring(0, 1);
        Pattern p = Pattern.compile("[a-zA-Z]");
        // Anything that is not a single ASCII letter is grouped under "#".
        if (!p.matcher(letter).matches()) {
            letter = "#";
        }
        return letter;
    }

    @Override
    public void getData(int page, final PageDataCallBack<ClientEntity> callBack) {
        // Arguments are page, an empty string and 0; unlike the paged client list, the callback
        // receives only the entity, forwarded whatever isSuccess is.
        RequestServer.showNewFollowClient(page, "", 0, new SimpleHttpCallBack<List<ClientEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ClientEntity> entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                callBack.loadData(entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(ClientEntity entity, int position, int viewType) {
        int layoutId;
        // Letter header rows use the head layout; all other rows use the client layout.
        if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            layoutId = R.layout.view_fragment_02_head;
        } else {
            layoutId = R.layout.view_item_kh_khgl_customermanagementcontent;
        }
        return layoutId;
    }

    @Override
    public void onRenderView(final ClientEntity clientEntity, int position, int viewType, BravivioViewHolder holder) {
        if (clientEntity != null) {
            if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
                // The header text comes from the same getLetter rule used for grouping.
                holder.setTextView(R.id.tv_headname, getLetter(clientEntity));
            } else {
                holder.setTextView(R.id.text_client_list_name, clientEntity.getUserName());
                holder.setTextView(R.id.text_client_list_phone, clientEntity.getUserPhone());
                holder.setTextView(R.id.text_client_level, clientEntity.getClientLevelStr());
                // String concatenation shows a null remark as "备注: null".
                holder.setTextView(R.id.tv_beizhu, "备注: " + clientEntity.getClientRemark());
                holder.onClick(R.id.ll_client, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the client detail screen with this row's client id.
                        getActivity(ClientDetailActivity.class).putExtra("client_id", clientEntity.getClientId()).startActivity();
                    }
                });
            }
        }
    }


}
