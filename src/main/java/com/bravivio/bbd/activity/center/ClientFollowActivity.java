/*
 * Lists follow-up notes for a client in a swipe-refresh list that the server serves one page at a
 * time. onCreate reads two ids from the intent, each -1 when missing, and initView registers this
 * activity as the list's data source. The list then calls getData with a page index, which
 * requests notes for clientId and reportPreId and passes the result straight to the callback.
 * onRenderView fills each row and opens the note detail when the row is tapped.
 */
package com.bravivio.bbd.activity.center;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.myself.NoteDetailActivity;
import com.bravivio.bbd.entity.FollowNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClientFollowActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<FollowNoteEntity> {
    /**
     * The value under this key is read into clientId; ClientDetailActivity sends its client id
     * through this constant.
     */
    public static final String EXTRA_CLIENT_ID = "reportpre_id";

    private BravivioSwipeRefreshRecyclerView<FollowNoteEntity> recycler_client_follow;

    private int clientId,reportPreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_follow);

        // Both ids fall back to -1 when absent and are sent to the server unchanged.
        clientId = getIntent().getIntExtra(EXTRA_CLIENT_ID, -1);
        reportPreId = getIntent().getIntExtra("reportPreId", -1);



        // No request is made here; loading is driven by the list through getData.
        initView();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "跟进记录");

        recycler_client_follow = getView(R.id.recycler_client_follow);
        recycler_client_follow.setOnBravivioRecyclerDataListener(this);
    }



    @Override
    public void getData(int pageIndex, final PageDataCallBack<FollowNoteEntity> callBack) {

        // pageIndex is passed through, so each page comes from the server; the list goes to the
        // callback whether or not isSuccess is true.
        RequestServer.showFollowNoteByClient(pageIndex, clientId,reportPreId, new SimpleHttpCallBack<List<FollowNoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<FollowNoteEntity> list) {
                super.onCallBackEntity(isSuccess, msg, list);
                callBack.loadData(list);
            }
        });
    }

    @Override
    public int getItemViewLayout(FollowNoteEntity baseEntity, int groupPosition, int childPosition) {
        return R.layout.view_follow_note;
    }

    @Override
    public void onRenderView(final FollowNoteEntity obj, int groupPosition, int childPosition, BravivioViewHolder holder) {
        // A null entry leaves the row as it is.
        if (obj == null)
            return;


        // The premises row shows only for a note with a premises name, and is hidden again for a
        // note without one.
        if(!StringUtils.isEmpty(obj.getPremisesName())){
            holder.getView(R.id.llPremisesName).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.tvPremisesName,obj.getPremisesName());
        }else {
            holder.getView(R.id.llPremisesName).setVisibility(View.GONE);
        }

        holder.setTextView(R.id.text_follow_type, obj.getNoteTypeStr());
        holder.setTextView(R.id.text_note_time, obj.getNoteDateTime());
        holder.setTextView(R.id.text_note_level, obj.getClientLevelStr());
        // Plain text fields, set for every row.
        holder.setTextView(R.id.text_remark, obj.getNoteRemark());

        //跟进详情
        holder.onClick(R.id.ll_note_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转跟进详情
                getActivity(NoteDetailActivity.class)
                        .putExtra("noteId",obj.getNoteId())
                        .startActivity();
            }
        });
    }
}
