/*
 * Shows one follow-up note with its comments and lets the user add a comment. The paging list is
 * fed a single-item list built from the note-detail request. It is reloaded from page 1 at start,
 * after a comment is posted, and whenever a "reply" broadcast arrives. The note id comes from the
 * launching intent and is kept in a static field. Comments on each note are rendered in a nested
 * RecyclerView backed by CommentAdapter.
 */
package com.bravivio.bbd.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.CommentAdapter;
import com.bravivio.bbd.entity.ActivityEntity;
import com.bravivio.bbd.entity.ComentEntity;
import com.bravivio.bbd.entity.FollowNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.CommentDialogUtils;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 跟进详情页面
 */
public class NoteDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<FollowNoteEntity> {

    /**
     * Static, so it holds the id of whichever note page was opened most recently. It defaults to 0
     * when the intent has no "noteId" extra.
     */
    public static int noteId;
    private BravivioRecyclerView<FollowNoteEntity> recyclerView;
    private CommentDialogUtils commentDialogUtils;
    private TextView text_comment;
    private CommentAdapter commentAdapter;
    private RecyclerView recyclerView_comment;
    private List<ComentEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_note_detail);
        noteId = getIntent().getIntExtra("noteId", 0);
        initView();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "跟进详情");
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        text_comment = getView(R.id.text_comment);
        text_comment.setOnClickListener(this);
        recyclerView.loadData(1);
        // Registration happens here and is undone in onDestroy, so both calls have to stay paired.
        registerBoradcastReceiver();
    }

    public BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the note whenever another part of the app broadcasts "reply", so new replies
            // show up without leaving the page.
            if (intent.getAction().equals("reply")) {
                recyclerView.loadData(1);
            }
        }
    };


    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("reply");
        registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_comment:
                // The first listener only hides the keyboard. The second reads the typed text and
                // submits it through addComment.
                commentDialogUtils = new CommentDialogUtils(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentDialogUtils.closeKey();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String comment = commentDialogUtils.getComment();

                        addComment(comment);
                    }
                });

                commentDialogUtils.show();
                break;
        }
    }

    /**
     * 增加评论
     */
    public void addComment(String comment) {

        if (StringUtils.isEmpty(comment)) {
            toast("评论不可为空");
            return;
        }
        // Posts a comment against noteId. The literal 18 and the three -1 arguments are passed
        // exactly as shown.
        RequestServer.addComment(comment, 18, noteId, -1, -1, -1, new SimpleHttpCallBack<List<ActivityEntity>>() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object jsonObject) {
                super.onCallBack(isSuccess, msg, jsonObject);
                toast(msg);
                // Closes the dialog and reloads whether or not the post succeeded. The toast
                // carries the server's message in both cases.
                commentDialogUtils.dismiss();
                recyclerView.loadData(1);
            }
        });
    }

    @Override
    public void getData(int page, final PageDataCallBack<FollowNoteEntity> callBack) {
        // Ignores page and always fetches the same single note. Every page request returns the
        // same one-item list.
        RequestServer.showclientFollowNoteDetails(noteId, new SimpleHttpCallBack<FollowNoteEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, FollowNoteEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                // On failure callBack is never invoked, so the list receives no data for that
                // load.
                if (isSuccess) {
                    List<FollowNoteEntity> list = new ArrayList<>();
                    list.add(entity);
                    callBack.loadData(list, true);
                }
            }
        });
    }

    @Override
    public void onRenderView(FollowNoteEntity item, int position, int itemType, BravivioViewHolder holder) {
        if (item != null) {
            holder.setTextView(R.id.text_follow_type, item.getNoteTypeStr());
            holder.setTextView(R.id.text_note_time, item.getNoteDateTime());
            holder.setTextView(R.id.text_note_level, item.getClientLevelStr());
            holder.setTextView(R.id.tv_remarks, item.getNoteRemark());
            // Client, broker and premises are each optional. A missing one leaves its text view as
            // it was.
            if (item.getClient() != null) {
                holder.setTextView(R.id.text_note_name, item.getClient().getClientName());
            }
            if (item.getBroker() != null) {
                holder.setTextView(R.id.text_note_brokerName, item.getBroker().getBrokerName());
            }
            if (item.getPremises() != null) {
                holder.setTextView(R.id.text_note_premiseName, item.getPremises().getPremisesName());
            }
            recyclerView_comment = holder.getView(R.id.recyclerView_comment);
            // A new LinearLayoutManager is set on every render of the note row.
            recyclerView_comment.setLayoutManager(new LinearLayoutManager(this));
            // When the note has no comments, the nested list is given no new adapter.
            if (item.getComments() != null && item.getComments().size() > 0) {
                list = item.getComments();
                commentAdapter = new CommentAdapter(context, list, noteId);
                recyclerView_comment.setAdapter(commentAdapter);
            }
        }
    }

    @Override
    public int getItemViewLayout(FollowNoteEntity item, int position, int itemType) {
        return R.layout.view_note_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

}
