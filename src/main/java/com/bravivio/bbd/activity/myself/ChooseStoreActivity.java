/*
 * Lists departments for picking: the swipe-refresh list calls getData, which fetches the
 * departments and puts a "全部" entry first, and onRenderView binds each row to its name. Tapping a
 * row posts an Intent on the default EventBus carrying the department id and name, plus this
 * screen's type under "state", then closes the screen. The type comes in through the "type" extra
 * and is only echoed back, never used for the list itself.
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
import com.bravivio.bbd.entity.DepartmentEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseStoreActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DepartmentEntity> {

    private BravivioSwipeRefreshRecyclerView<DepartmentEntity> recycler_list_utils;
    /**
     * Read from the "type" extra, 0 if missing, and sent back unchanged as "state" with the chosen
     * department.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_store);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        HeardUtils.initHeardView(this, "选择部门");
        //初始化列表
        recycler_list_utils = findViewById(R.id.recycler_list_utils);
        recycler_list_utils.setOnBravivioRecyclerDataListener(this);
    }

    /**
     * 获取数据源
     *
     * @param loadCount 当前加载数量
     * @param callBack  数据返回接口，使用callBack.loadData将加载好的数据传入插件内
     */
    @Override
    public void getData(int loadCount, PageDataCallBack<DepartmentEntity> callBack) {
        // loadCount is not sent, so every load requests the same full department list.
        RequestServer.showManageDepartment(new SimpleHttpCallBack<List<DepartmentEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccesful, String message, List<DepartmentEntity> jsonBeen) {
                super.onCallBackEntity(isSuccesful, message, jsonBeen);
                DepartmentEntity entity = new DepartmentEntity();
                entity.setDepartmentName("全部");
                // The "全部" row is added only when the list has items; a null or empty response is
                // passed to loadData as it arrived.
                if (jsonBeen != null && jsonBeen.size() > 0) {
                    jsonBeen.add(0, entity);
                }
                callBack.loadData(jsonBeen, true);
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
    public void onRenderView(final DepartmentEntity obj, int position, int itemType, BravivioViewHolder viewHolder) {
        if (obj != null) {
            viewHolder.setTextView(R.id.text_utils_name, obj.getDepartmentName());
            viewHolder.onClick(R.id.ll_list_store, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // For the "全部" row the name sent is "全部" and the id is whatever a freshly
                    // built DepartmentEntity holds, since only the name was set on it.
                    intent.putExtra("EXTRA_DO_ACTION", "selectDepartmentAction");
                    intent.putExtra("departmentId", obj.getDepartmentId());
                    intent.putExtra("departmentName", obj.getDepartmentName());
                    intent.putExtra("state", type);
                    EventBus.getDefault().post(intent);
                    // Closes right after posting, so each opening of the screen yields at most one
                    // selection.
                    finish();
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
    public int getItemViewLayout(DepartmentEntity obj, int position, int itemType) {
        return R.layout.view_listutils;
    }
}
