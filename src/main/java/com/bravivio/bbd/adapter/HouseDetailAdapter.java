/*
 * Lists house types on a detail screen. Each row shows the name, the area with a ㎡ suffix, the
 * unit price with a per-㎡ suffix, and an image. Tapping the row's layout opens HouseDetailActivity
 * with the tapped type's id as the "houseTypeId" extra.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.HouseDetailActivity;
import com.bravivio.bbd.entity.HouseTypeEntity;

import java.util.List;

public class HouseDetailAdapter extends RecyclerView.Adapter<HouseDetailAdapter.HouseDetailView> {
    private Context context;
    private List<HouseTypeEntity> list;

    public HouseDetailAdapter(Context context, List<HouseTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HouseDetailAdapter.HouseDetailView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sy_nr_lpdt_hxxq_apartmentdetails_other
                , parent, false);
        return new HouseDetailView(view);
    }

    @Override
    public void onBindViewHolder(HouseDetailAdapter.HouseDetailView holder, final int position) {
        holder.tv_house_type_name.setText(list.get(position).getHouseTypeName());
        // Area and price are joined into fixed labels with Java's default string conversion,
        // without the "#.##" formatting that HouseAdapter applies.
        holder.tv_house_area.setText("面积：" + list.get(position).getHouseArea() + "㎡");
        holder.tv_house_unit_price.setText("单价：" + list.get(position).getHousePrice() + "元/㎡");
        // The listener captures the bind-time position and reads the entity again on tap to get
        // houseTypeId.
        holder.ll_house_another_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HouseDetailActivity.class).putExtra("houseTypeId", list.get(position).getHouseTypeId()));
            }
        });
        // The image is loaded last, from the entity's image path joined onto the same fixed host
        // prefix the other house adapters use.
        String img_url = "https://images.example/" + list.get(position).getHouseTypeImage();
        ImageUtils.displayImage(holder.img_item_house, img_url);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class HouseDetailView extends RecyclerView.ViewHolder {
        private ImageView img_item_house;
        private TextView tv_house_type_name, tv_house_unit_price, tv_house_area;
        private LinearLayout ll_house_another_type;

        public HouseDetailView(View itemView) {
            super(itemView);
            img_item_house = itemView.findViewById(R.id.img_item_house);
            tv_house_type_name = itemView.findViewById(R.id.tv_house_type_name);
            tv_house_unit_price = itemView.findViewById(R.id.tv_house_unit_price);
            tv_house_area = itemView.findViewById(R.id.tv_house_area);
            ll_house_another_type = itemView.findViewById(R.id.ll_house_another_type);
        }
    }
}
