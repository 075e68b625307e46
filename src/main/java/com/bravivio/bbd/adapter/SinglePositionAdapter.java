/*
 * Shows roles as a single-choice list. Each row's image reflects its role's isChoose flag, and
 * every row image bound so far is kept in imgList. A tap resets all flags and all kept images,
 * then marks the tapped image and role, so one role and one image end up chosen.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.RoleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选职位适配器
 */
public class SinglePositionAdapter extends RecyclerView.Adapter<SinglePositionAdapter.SingleView> {

    private List<RoleEntity> list;
    /**
     * Holds each distinct row image, so a tap can reset the image of every holder created, on
     * screen or not.
     */
    private List<ImageView> imgList = new ArrayList<>();
    private Context context;
    public onChooseJobListener onChooseJobListener;

    /**
     * Callback shape taking an int type and a role code; an instance is held in the public
     * onChooseJobListener field.
     */
    public interface onChooseJobListener {
        void chooseJob(int type, String roleCode);
    }

    public SinglePositionAdapter(Context context, List<RoleEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SinglePositionAdapter.SingleView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_position, parent, false);
        return new SinglePositionAdapter.SingleView(view);
    }

    @Override
    public void onBindViewHolder(final SingleView holder, final int position) {
        holder.text_position.setText(list.get(position).getRoleName());
        // A rebound holder shows its role's chosen state, and its image is kept once.
        holder.image_position_change.setImageResource(list.get(position).isChoose() ? R.mipmap.img_single_choose : R.mipmap.img_single_unchoosr);
        if (!imgList.contains(holder.image_position_change)) {
            imgList.add(holder.image_position_change);
        }
        holder.ll_position_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseJob(holder.image_position_change);
                // Must follow chooseJob, which clears every flag; in the reverse order the tapped
                // role would be cleared too.
                list.get(position).setChoose(true);
            }
        });
    }

    /**
     * With three roles where the third is chosen, tapping the first ends with flags true, false,
     * false, since the click sets the tapped flag after this method clears them all.
     */
    private void chooseJob(ImageView view) {
        // Clears every role's flag and every holder's image; the two lists differ in length.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChoose(false);
        }
        for (int i = 0; i < imgList.size(); i++) {
            imgList.get(i).setImageResource(R.mipmap.img_single_unchoosr);
        }
        // Only the tapped holder's image turns chosen, after the loop has reset it along with the
        // rest.
        view.setImageResource(R.mipmap.img_single_choose);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class SingleView extends RecyclerView.ViewHolder {

        private TextView text_position;

        private ImageView image_position_change;

        private LinearLayout ll_position_choose;

        public SingleView(View view) {
            super(view);

            text_position = view.findViewById(R.id.text_position);
            image_position_change = view.findViewById(R.id.image_position_change);
            ll_position_choose = view.findViewById(R.id.ll_position_choose);

        }
    }

    public SinglePositionAdapter.onChooseJobListener getOnChooseJobListener() {
        return onChooseJobListener;
    }

    public void setOnChooseJobListener(SinglePositionAdapter.onChooseJobListener onChooseJobListener) {
        this.onChooseJobListener = onChooseJobListener;
    }
}
