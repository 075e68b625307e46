/*
 * Shows house types as RecyclerView rows with an image, name, area and price. Tapping a row's
 * inner layout opens HouseDetailActivity with the type's id as the "houseTypeId" extra.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.HouseDetailActivity;
import com.bravivio.bbd.entity.HouseTypeEntity;

import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.HouseView> {
    private Context context;
    private List<HouseTypeEntity> list;

    public HouseAdapter(Context context, List<HouseTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HouseAdapter.HouseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_sy_nr_lpdt_apartment, parent, false);
        return new HouseView(view);
    }

    @Override
    public void onBindViewHolder(HouseAdapter.HouseView holder, final int position) {
        // The entity's image path is joined onto a fixed image-host prefix before ImageUtils loads
        // it into the row.
        ImageUtils.displayImage(holder.img_apartment, "https://images.example/" + list.get(position).getHouseTypeImage());
        holder.text_apartmentSquare.setText(list.get(position).getHouseTypeName());
        // Area and price both go through NumberUtils.numberFormat with the same "#.##" pattern, so
        // the two numbers are shown in one style.
        holder.tvHouseTypeArea.setText(NumberUtils.numberFormat(list.get(position).getHouseArea(), "#.##"));
        holder.tvHouseTyepPrice.setText(NumberUtils.numberFormat(list.get(position).getHousePrice(),"#.##"));
        // The click goes on llapartment1 rather than on itemView, so only that layout opens the
        // detail screen. The id is read from the list at tap time, using the position captured
        // here.
        holder.llapartment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HouseDetailActivity.class).putExtra("houseTypeId", list.get(position).getHouseTypeId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class HouseView extends RecyclerView.ViewHolder {
        private TextView text_apartmentSquare, tvHouseTypeArea,tvHouseTyepPrice;
        private ImageView img_apartment;
        private LinearLayout llapartment1;

        public HouseView(View itemView) {
            super(itemView);
            text_apartmentSquare = itemView.findViewById(R.id.text_apartmentSquare);
            img_apartment = itemView.findViewById(R.id.img_apartment);
            llapartment1 = itemView.findViewById(R.id.llapartment1);
            tvHouseTypeArea = itemView.findViewById(R.id.tvHouseTypeArea);
            tvHouseTyepPrice= itemView.findViewById(R.id.tvHouseTyepPrice);
        }
    }
}
