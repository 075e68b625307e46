/*
 * Shows filter options as tappable chips whose checked state lives in each entity's isCheck flag.
 * A tap goes through clickListener, which is the adapter itself, to onItemClick with the adapter's
 * screenAdapterType. That method rewrites the flags and redraws every row, and binding then
 * colours each chip from its flag. Selection therefore survives rebinding, and the chosen options
 * can be read from the entities via getList().
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.base.BaseScreenEntity;
import com.bravivio.bbd.interfaces.RecyclerViewClickListener;

import java.util.List;

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ScreenView<List<? extends BaseScreenEntity>>> implements RecyclerViewClickListener {

    protected Context context;
    protected List<? extends BaseScreenEntity> list;
    /**
     * Stays 0 when the two-argument constructor is used, which makes taps behave as 单个筛选.
     */
    protected int screenAdapterType;
    private RecyclerViewClickListener clickListener;

    /***
     * 筛选框点击事件
     * @param view
     * @param position 当前数据的位置
     * @param type 0:单个筛选，1:多个保存，2:多个筛选
     */
    @Override
    public void onItemClick(View view, int position, int type) {
        // Types are compared with ScreenAdapterTypeEnum ordinals. 0 clears every flag and checks
        // only the tapped item: with three items, tapping position 1 gives 0, 1, 0. Types 1 and 2
        // toggle only the tapped item, where a flag of 1 becomes 0 and any other value becomes 1.
        // Any other type changes nothing but still redraws.
        if (type == ScreenAdapterTypeEnum.多个保存.ordinal()) {
            this.list.get(position).setIsCheck(this.list.get(position).getIsCheck() != 1 ? 1 : 0);
        } else if (type == ScreenAdapterTypeEnum.单个筛选.ordinal()) {
            for (BaseScreenEntity screenEntity : this.list) {
                screenEntity.setIsCheck(0);
            }
            this.list.get(position).setIsCheck(1);
        } else if (type == ScreenAdapterTypeEnum.多个筛选.ordinal()) {
            this.list.get(position).setIsCheck(this.list.get(position).getIsCheck() != 1 ? 1 : 0);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(int position) {
        Toast.makeText(context, String.valueOf(position), Toast.LENGTH_SHORT).show();
    }

    public ScreenAdapter(Context context, List<? extends BaseScreenEntity> list) {
        this.context = context;
        this.list = list;
        clickListener = this;
    }

    public ScreenAdapter(Context context, List<? extends BaseScreenEntity> list, int screenAdapterType) {
        this.context = context;
        this.list = list;
        this.screenAdapterType = screenAdapterType;
        clickListener = this;
    }

    @Override
    public ScreenView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_srceen, parent, false);
        return new ScreenView(view);
    }

    @Override
    public void onBindViewHolder(ScreenView<List<? extends BaseScreenEntity>> holder, final int position) {
        holder.text_item_screen.setText(list.get(position).getDisplay());
        // The tag joins screen type and meaning with an underscore, so type 2 and meaning "a" give
        // "2_a".
        holder.ll_item_screen.setTag(list.get(position).getScreenType() + "_" + list.get(position).getMeaning());

        // Only flags 1 and 0 restyle the chip; any other value keeps whatever colours a reused
        // holder last had.
        if (list.get(position).getIsCheck() == 1) {
            holder.ll_item_screen.setBackgroundResource(R.drawable.bg_orange_5);
            holder.text_item_screen.setTextColor(context.getResources().getColor(R.color.white));

        } else if (list.get(position).getIsCheck() == 0) {
            holder.ll_item_screen.setBackgroundResource(R.drawable.alert_gray_5);
            holder.text_item_screen.setTextColor(context.getResources().getColor(R.color.black));
        }
        //点击事件
        holder.ll_item_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = v.getTag().toString();
                // The type passed is the adapter's own mode, not a per-row value.
                clickListener.onItemClick(v, position, screenAdapterType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void reload(List<? extends BaseScreenEntity> list) {
        // Replaces the list without notifying, so the caller must call notifyDataSetChanged for
        // the rows to change.
        this.list = list;
    }

    public List<? extends BaseScreenEntity> getList() {
        return list;
    }

    public void setList(List<? extends BaseScreenEntity> list) {
        this.list = list;
    }

    public class ScreenView<T> extends RecyclerView.ViewHolder {
        private TextView text_item_screen;

        private LinearLayout ll_item_screen;

        public ScreenView(View view) {
            super(view);
            text_item_screen = view.findViewById(R.id.text_item_screen);
            ll_item_screen = view.findViewById(R.id.ll_item_screen);
        }
    }

    /**
     * 单个筛选-多个保存-多个筛选
     */
    public enum ScreenAdapterTypeEnum {
        单个筛选, 多个保存, 多个筛选
    }
}
