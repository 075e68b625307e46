/*
 * Shows one section per SearchEntity: an optional label and a nested three-column grid of the
 * entity's options, run by a fresh ScreenAdapter. The entity's screen type sets how the nested
 * grid selects. Because the nested adapter writes isCheck into the entity's own option objects,
 * choices survive the section being rebound.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.base.SearchEntity;
import com.bravivio.bbd.utils.ScreenUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchView> {

    private List<SearchEntity> list;
    private Context context;

    public SearchAdapter(Context context, List<SearchEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SearchAdapter.SearchView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_search, parent, false);
        return new SearchAdapter.SearchView(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.SearchView holder, final int position) {
        if (list != null && list.size() > 0) {
            SearchEntity searchEntity = list.get(position);
            // StringUtils.isEmpty treats both null and "" as no label, so either hides the label
            // view.
            if (StringUtils.isEmpty(searchEntity.getLable())) {
                holder.tv_search_lable.setVisibility(View.GONE);
            } else {
                // Shown again, as a reused holder may have hidden it for a row without a label.
                holder.tv_search_lable.setVisibility(View.VISIBLE);
                holder.tv_search_lable.setText(searchEntity.getLable());
            }
            ScreenAdapter screenAdapter = null;
            // The four types 楼盘类型_premisesTypes, 建筑类型_premisesBuildTypes, 区域_areaIds and
            // 户型_houseTypes toggle each option on its own, while 总价_premisesStartPrice keeps a
            // single choice. Any other type leaves screenAdapter null, which empties the nested
            // grid.
            if (searchEntity.getScreenType() == ScreenUtils.ScreenTypeEnum.楼盘类型_premisesTypes.ordinal() || searchEntity.getScreenType() == ScreenUtils.ScreenTypeEnum.建筑类型_premisesBuildTypes.ordinal() || searchEntity.getScreenType() == ScreenUtils.ScreenTypeEnum.区域_areaIds.ordinal() || searchEntity.getScreenType() == ScreenUtils.ScreenTypeEnum.户型_houseTypes.ordinal()) {
                screenAdapter = new ScreenAdapter(context, searchEntity.getList(), ScreenAdapter.ScreenAdapterTypeEnum.多个筛选.ordinal());
            } else if (searchEntity.getScreenType() == ScreenUtils.ScreenTypeEnum.总价_premisesStartPrice.ordinal()) {
                screenAdapter = new ScreenAdapter(context, searchEntity.getList(), ScreenAdapter.ScreenAdapterTypeEnum.单个筛选.ordinal());
            }
            holder.recyler_screen_item.setAdapter(screenAdapter);
            // A new adapter and layout manager are set on each bind, so the nested grid always
            // shows this position's entity.
            holder.recyler_screen_item.setLayoutManager(new GridLayoutManager(context, 3));
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no sections.
        return list == null ? 0 : list.size();
    }

    public class SearchView extends RecyclerView.ViewHolder {
        private TextView tv_search_lable;

        private RecyclerView recyler_screen_item;

        public SearchView(View view) {
            super(view);
            tv_search_lable = view.findViewById(R.id.tv_search_lable);
            recyler_screen_item = view.findViewById(R.id.recyler_screen_item);
        }
    }


}
