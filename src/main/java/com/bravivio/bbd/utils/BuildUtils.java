/*
 * Builds step-indicator rows inside a caller's LinearLayout from enum constants: each constant
 * becomes one inflated item labeled with its name, and the final item's connector view is hidden.
 * createCustomLevel and showCustomLevel make selectable rows. Their clicks recolor every child and
 * report the clicked constant's ordinal through SelectCustomLevelCallBack. showReportState draws a
 * read-only progress row up to a given step. Each method clears the layout first, so calling it
 * again rebuilds the row instead of appending.
 */
package com.bravivio.bbd.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.bbd.R;

public class BuildUtils {

    /**
     * 创建可点击选择的自定义流程导航(不含最后一步)
     *
     * @param context
     * @param llClientLevel
     * @param callBack
     */
    public static void createCustomLevel(final Context context, final LinearLayout llClientLevel, final SelectCustomLevelCallBack callBack) {
        // Clearing first matters because the click handler walks every child of llClientLevel, so
        // leftover children would also be reset to gray on each click.
        llClientLevel.removeAllViews();
        Class<CommEnums.ClientStepEnum> enumClass = CommEnums.ClientStepEnum.class;
        final Object[] objects = enumClass.getEnumConstants();
        // The bound skips the last constant: ClientStepEnum has five constants, so four items with
        // ordinals 0 to 3 are built and the final step is never selectable.
        for (int i = 0; i < objects.length - 1; i++) {
            View levelView = LayoutInflater.from(context).inflate(R.layout.item_level_view, null);
            final ImageView image_state = levelView.findViewById(R.id.image_state);
            final TextView text_report_state = levelView.findViewById(R.id.text_report_state);
            View viewState = levelView.findViewById(R.id.viewState);
            text_report_state.setText(((Enum<CommEnums.ClientStepEnum>) objects[i]).name());
            // The ordinal is stored as a boxed Integer and unboxed by the cast in the click
            // handler. Since labels come from name() and reports from ordinal(), reordering or
            // renaming the enum changes both.
            text_report_state.setTag(((Enum<CommEnums.ClientStepEnum>) objects[i]).ordinal());
            // The first item starts highlighted, but no callback fires for it until it is clicked.
            if (i == 0) {
                image_state.setImageResource(R.mipmap.img_click);
                text_report_state.setTextColor(context.getResources().getColor(R.color.colorCustomLevel));
            } else if (i == objects.length - 2) {
                viewState.setVisibility(View.GONE);
            }
            levelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting all children to gray before highlighting the clicked one keeps a
                    // single item selected.
                    for (int index = 0; index < llClientLevel.getChildCount(); index++) {
                        View linearLayout = llClientLevel.getChildAt(index);
                        ImageView image_stateOther = linearLayout.findViewById(R.id.image_state);
                        TextView text_report_stateOther = linearLayout.findViewById(R.id.text_report_state);
                        image_stateOther.setImageResource(R.mipmap.icon_solidcircle_gray);
                        text_report_stateOther.setTextColor(context.getResources().getColor(R.color.colorCustomLeveltext));

                    }
                    image_state.setImageResource(R.mipmap.img_click);
                    text_report_state.setTextColor(context.getResources().getColor(R.color.colorCustomLevel));
                    if (callBack != null) {
                        // Clicking the second item passes 1; with a null callback the click only
                        // moves the highlight.
                        callBack.LevelCallback((int) text_report_state.getTag());
                    }
                }
            });
            llClientLevel.addView(levelView);
        }
    }

    /**
     * 创建可点击选择的客户等级导航
     *
     * @param context
     * @param llClientLevel
     * @param callBack
     */
    public static void showCustomLevel(final Context context, final LinearLayout llClientLevel, final SelectCustomLevelCallBack callBack) {
        llClientLevel.removeAllViews();
        Class<CommEnums.ClientLevelEnum> enumClass = CommEnums.ClientLevelEnum.class;
        final Object[] objects = enumClass.getEnumConstants();
        // All five ClientLevelEnum constants A to E are built, so the connector is hidden at index
        // 4 and clicks report 0 to 4.
        for (int i = 0; i < objects.length; i++) {
            View levelView = LayoutInflater.from(context).inflate(R.layout.show_custom_level, null);
            final ImageView image_state = levelView.findViewById(R.id.image_state);
            final TextView text_report_state = levelView.findViewById(R.id.text_report_state);
            View viewState = levelView.findViewById(R.id.viewState);
            text_report_state.setText(((Enum<CommEnums.ClientLevelEnum>) objects[i]).name());
            text_report_state.setTag(((Enum<CommEnums.ClientLevelEnum>) objects[i]).ordinal());
            if (i == 0) {
                image_state.setImageResource(R.mipmap.img_click);
                text_report_state.setTextColor(context.getResources().getColor(R.color.colorCustomLevel));
            } else if (i == objects.length - 1) {
                viewState.setVisibility(View.GONE);
            }
            levelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int index = 0; index < llClientLevel.getChildCount(); index++) {
                        View linearLayout = llClientLevel.getChildAt(index);
                        ImageView image_stateOther = linearLayout.findViewById(R.id.image_state);
                        TextView text_report_stateOther = linearLayout.findViewById(R.id.text_report_state);
                        image_stateOther.setImageResource(R.mipmap.icon_solidcircle_gray);
                        text_report_stateOther.setTextColor(context.getResources().getColor(R.color.colorCustomLeveltext));

                    }
                    image_state.setImageResource(R.mipmap.img_click);
                    text_report_state.setTextColor(context.getResources().getColor(R.color.colorCustomLevel));
                    if (callBack != null) {
                        callBack.LevelCallback((int) text_report_state.getTag());
                    }
                }
            });
            llClientLevel.addView(levelView);
        }
    }


    /**
     * 创建详情页面自定义流程导航(只读)
     *
     * @param context
     * @param result------>0(不显示最后一步),1(使用完成样式)
     * @param layout
     * @param state------>0(报備),1(带看),2(成交),3(结佣),4(全部结佣)
     */
    public static void showReportState(Context context, int result, LinearLayout layout, int state) {
        layout.removeAllViews();
        Class<CommEnums.ClientStepEnum> enumClass = CommEnums.ClientStepEnum.class;
        final Object[] objects = enumClass.getEnumConstants();
        int SIZE = objects.length;
        // A result of 0 drops the last ClientStepEnum constant, giving four items; any other value
        // shows all five.
        if (result == 0) {
            SIZE = objects.length - 1;
        }
        for (int i = 0; i < SIZE; i++) {
            View levelView = LayoutInflater.from(context).inflate(R.layout.item_state_report_view, null);
            // Only result 1 swaps in the complete-style layout; other non-zero values keep the
            // default layout with five items.
            if (result == 1) {
                levelView = LayoutInflater.from(context).inflate(R.layout.item_state_report_view_complete, null);
            }
            final ImageView imgState = levelView.findViewById(R.id.imgState);
            final TextView tvState = levelView.findViewById(R.id.tvReportState);
            View viewState = levelView.findViewById(R.id.viewState);
            tvState.setText(((Enum<CommEnums.ClientStepEnum>) objects[i]).name());
            // Steps up to and including state are highlighted: state 2 marks indices 0, 1 and 2. A
            // negative state marks none, and a state at or above SIZE - 1 marks every item.
            if (i <= state) {
                imgState.setImageResource(R.mipmap.img_click);
                viewState.setBackgroundColor(context.getResources().getColor(R.color.colorCustomLevel));
            }
            if (i == SIZE - 1) {
                viewState.setVisibility(View.GONE);
            }
            layout.addView(levelView);
        }
    }

    //    流程导航选择回调
    public interface SelectCustomLevelCallBack {
        /**
         * position is the clicked constant's ordinal, which equals the child index only because
         * items are added in ordinal order.
         */
        void LevelCallback(int position);
    }
}
