/*
 * Lists the follow-up notes of one report: the swipe-refresh list calls getData with its current
 * load count, which goes to the server together with the report id from the "reportPreId" extra. A
 * successful response is handed to loadData, and a failed one calls loadDone instead. Each row
 * shows the note type, time, client level and remark, and tapping it opens NoteDetailActivity with
 * that note's id.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.FollowNoteEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

/**
 * 跟进记录
 */
public class FollowNoteActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<FollowNoteEntity> {

    private BravivioSwipeRefreshRecyclerView<FollowNoteEntity> recyclerView_note;
    /**
     * Read from the "reportPreId" extra, 0 if absent; FollowDetailActivity sends it under that
     * key.
     */
    private int reportPreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_follow_note);
        reportPreId = getIntent().getIntExtra("reportPreId", 0);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        HeardUtils.initHeardView(this, "跟进记录");
        recyclerView_note = getView(R.id.recyclerView_note);
        recyclerView_note.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * 获取数据源
     *
     * @param loadCount 当前加载数量
     * @param callBack  数据返回接口，使用callBack.loadData将加载好的数据传入插件内
     */
    @Override
    public void getData(int loadCount, final PageDataCallBack<FollowNoteEntity> callBack) {
        // loadCount, the number of items already loaded, is passed to the request unchanged along
        // with the report id.
        RequestServer.showFollowNoteByBrokerAndClient(loadCount, reportPreId, new SimpleHttpCallBack<List<FollowNoteEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccesful, String message, List<FollowNoteEntity> followNoteEntities) {
                super.onCallBackEntity(isSuccesful, message, followNoteEntities);
                if (isSuccesful) {
                    // A failure skips loadData and calls loadDone, and its message is not shown.
                    callBack.loadData(followNoteEntities);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    /**
     * 对数据进行渲染
     *
     * @param obj      当前数据源
     * @param position 当前位置
     * @param itemType 当前条目类型
     * @param viewHolder        当前条目的ViewHolder
     */
    @Override
    public void onRenderView(final FollowNoteEntity obj, int position, int itemType, BravivioViewHolder viewHolder) {
        // Null items are skipped, leaving the row unbound and without a click handler.
        if (obj != null) {
            viewHolder.setTextView(R.id.text_follow_type, obj.getNoteTypeStr());
            viewHolder.setTextView(R.id.text_note_time, obj.getNoteDateTime());
            viewHolder.setTextView(R.id.text_note_level, obj.getClientLevelStr());
            viewHolder.setTextView(R.id.text_remark, obj.getNoteRemark());
            viewHolder.onClick(R.id.ll_note_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // obj is final so the listener can read this row's noteId when it is tapped.
                    startActivity(new Intent(context, NoteDetailActivity.class).putExtra("noteId", obj.getNoteId()));
                }
            });
        }
    }

    /**
     * 获取条目布局
     *
     * @param obj      当前数据源
     * @param position 当前位置
     * @return 条目布局资源id
     */
    @Override
    public int getItemViewLayout(FollowNoteEntity obj, int position, int itemType) {
        return R.layout.view_follow_note;
    }
}
