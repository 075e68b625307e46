/*
 * Provides two filter UIs for a property list. An instance is a dialog at the bottom of the screen
 * with five commission-level options, and it reports the chosen level, "0" to "4", to a callback.
 * The two static methods work as a pair. getSearchData builds SearchEntity option groups for one
 * tab label and fills each through a ContextGlobalCache callback. createSearchPopupWindow shows
 * those groups in a drop-down list. The drop-down reports its outcome only by posting an Intent on
 * the default EventBus, and clearing resets isCheck on the same option objects the adapter shows.
 */
package com.bravivio.bbd.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.SearchAdapter;
import com.bravivio.bbd.entity.AreaEntity;
import com.bravivio.bbd.entity.CityPriceEntity;
import com.bravivio.bbd.entity.EnumEntity;
import com.bravivio.bbd.entity.base.BaseScreenEntity;
import com.bravivio.bbd.entity.base.SearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选类
 */
public class ScreenUtils extends Dialog implements View.OnClickListener{
    /**
     * Tab labels. getSearchData compares its searchLabel argument with these constant names, so a
     * label string must match a name exactly or the method returns an empty list.
     */
    public enum ScreentLabelEnum{
        区域,总价,户型,筛选
    }
    /**
     * Group kinds. Their ordinals, 0 for 区域_areaIds up to 4 for 建筑类型_premisesBuildTypes, are what
     * getSearchData passes to each SearchEntity, so reordering or inserting constants changes the
     * type every group carries.
     */
    public enum ScreenTypeEnum{
        区域_areaIds,总价_premisesStartPrice,户型_houseTypes,楼盘类型_premisesTypes,建筑类型_premisesBuildTypes
    }

    /*佣金等级*/
    private TextView text_level,text_level1,text_level2,text_level3,text_level4;
    /**
     * Receives the chosen level. The constructor stores it without a check and onClick calls it
     * directly, so it must not be null.
     */
    private customCommissionLevelListener listener;


    /**
     * The layout is set before the lookups, because findViewById on a Dialog finds views only
     * after setContentView has run. All five level views send their clicks to this object's
     * onClick.
     */
    public ScreenUtils(Context context, customCommissionLevelListener listener){
        super(context, R.style.MyDialog);
        setContentView(R.layout.item_sceen);
        this.listener = listener;
        text_level = this.findViewById(R.id.text_level);
        text_level1 = this.findViewById(R.id.text_level1);
        text_level2 = this.findViewById(R.id.text_level2);
        text_level3 = this.findViewById(R.id.text_level3);
        text_level4 = this.findViewById(R.id.text_level4);
        text_level.setOnClickListener(this);
        text_level1.setOnClickListener(this);
        text_level2.setOnClickListener(this);
        text_level3.setOnClickListener(this);
        text_level4.setOnClickListener(this);
    }

    /**
     * Maps each level view to a string code: text_level gives "0", and text_level1 to text_level4
     * give "1" to "4". The dialog stays open after a click, so closing it is left to the caller or
     * the listener.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_level:
                listener.onLevel("0");
                break;
            case R.id.text_level1:
                listener.onLevel("1");;
                break;
            case R.id.text_level2:
                listener.onLevel("2");;
                break;
            case R.id.text_level3:
                listener.onLevel("3");;
                break;
            case R.id.text_level4:
                listener.onLevel("4");;
                break;
        }
    }

    /**
     * The window attributes are changed after super.show(), so the dialog sits at the screen
     * bottom, spans the full width and is only as tall as its content. Clearing the decor view
     * padding lets the content reach the window edges.
     */
    public void show(){
        super.show();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(attributes);
    }


    /**
     * Callback for the commission dialog. The commission value is one of the codes "0" to "4" sent
     * by onClick.
     */
    public interface customCommissionLevelListener {
        void onLevel(String commission);
    }

    /**
     * Shows the filter panel below the view with id drop. The context is cast to
     * BravivioBaseActivity, so any other context throws ClassCastException.
     */
    public static void createSearchPopupWindow(final Context context, int drop, final List<SearchEntity> searchEntityList) {
        final View searchView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_search, null);

        // With a null or empty list the RecyclerView gets no adapter, so the panel shows only its
        // buttons.
        if(searchEntityList != null && searchEntityList.size() > 0){
            RecyclerView recyler_screen = searchView
                    .findViewById(R.id.recyler_screen);
            recyler_screen.setAdapter(new SearchAdapter(context, searchEntityList));
            recyler_screen.setLayoutManager(new LinearLayoutManager(context));
        }
        final PopupWindow searchPopupWindow = new PopupWindow(context);
        searchPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchPopupWindow.setContentView(searchView);
        searchPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // A touch outside the popup dismisses it. With focusable false, the popup does not take
        // input focus from the activity while it is shown.
        searchPopupWindow.setOutsideTouchable(true);
        searchPopupWindow.setFocusable(false);

        BravivioBaseActivity bravivioBaseActivity = (BravivioBaseActivity) context;
        // Anchors the popup directly below the view whose id is drop. That view is looked up in
        // the activity, so the id must exist in the current layout.
        searchPopupWindow.showAsDropDown(bravivioBaseActivity.findViewById(drop));
        //设置PopupWindow的背景
        final WindowManager.LayoutParams params = bravivioBaseActivity.getWindow().getAttributes();
        // Sets the activity window alpha to 1.0 (fully opaque), and the dismiss listener sets 1.0
        // again, so the screen behind the panel is not faded.
        params.alpha = 1.0f;
        bravivioBaseActivity.getWindow().setAttributes(params);
        searchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                ((BravivioBaseActivity) context).getWindow().setAttributes(params);
            }
        });


        TextView tv_confirm = searchView.findViewById(R.id.tv_confirm);
        TextView tv_clear = searchView.findViewById(R.id.tv_clear);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("EXTRA_DO_ACTION", "confirm");
                // Subscribers learn the outcome only from the EXTRA_DO_ACTION extra, here
                // "confirm". The Intent carries no selections; they remain in the isCheck flags of
                // the shared SearchEntity objects.
                EventBus.getDefault().post(data);
                searchPopupWindow.dismiss();
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every option in place by setting isCheck to 0. The objects the caller
                // passed in, which the adapter also shows, therefore lose their selections before
                // the "clear" event is posted.
                for (SearchEntity searchEntity : searchEntityList) {
                    if(searchEntity.getList() != null && searchEntity.getList().size() > 0){
                        for (BaseScreenEntity baseScreenEntity : searchEntity.getList()) {
                            baseScreenEntity.setIsCheck(0);
                        }
                    }
                }
                Intent data = new Intent();
                data.putExtra("EXTRA_DO_ACTION", "clear");
                EventBus.getDefault().post(data);
                searchPopupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the option groups for one tab: one group for 区域, 总价 or 户型, and two for 筛选, with
     * building type first and premises type second. Each group's list is set only when its
     * backInfo callback runs, so reading the lists right away depends on when ContextGlobalCache
     * delivers. An unknown label gives an empty list, and a null label throws
     * NullPointerException.
     */
    public static List<SearchEntity> getSearchData(final Context context, String searchLabel){
        List<SearchEntity> searchEntities = new ArrayList<>();
        if(searchLabel.equals(ScreentLabelEnum.区域.name())){
            final SearchEntity searchEntity = new SearchEntity(ScreenTypeEnum.区域_areaIds.ordinal());
            // The city comes from OKHttpUtils.getFinalParams("city") and is cast to String, so a
            // stored value of any other type throws ClassCastException.
            ContextGlobalCache.getInstance().getAreaByCity(context, (String) OKHttpUtils.getFinalParams("city"), new ContextGlobalCache.GlobalCacheBack<List<AreaEntity>>() {
                @Override
                public void backInfo(List<AreaEntity> data) {
                    searchEntity.setList(data);
                }
            });
            searchEntities.add(searchEntity);
        }else if(searchLabel.equals(ScreentLabelEnum.总价.name())){
            final SearchEntity searchEntity = new SearchEntity(ScreenTypeEnum.总价_premisesStartPrice.ordinal());
            // The price options are requested with the ordinal of PriceBuildTypeEnum.总价, so this
            // request depends on the order of that enum's constants.
            ContextGlobalCache.getInstance().getCityPrice(context, (String) OKHttpUtils.getFinalParams("city"), CommEnums.PriceBuildTypeEnum.总价.ordinal(), new ContextGlobalCache.GlobalCacheBack<List<CityPriceEntity>>() {
                @Override
                public void backInfo(List<CityPriceEntity> data) {
                    searchEntity.setList(data);
                }
            });
            searchEntities.add(searchEntity);
        }else if(searchLabel.equals(ScreentLabelEnum.户型.name())){
            final SearchEntity searchEntity = new SearchEntity(ScreenTypeEnum.户型_houseTypes.ordinal());
            ContextGlobalCache.getInstance().getEnumsData(context, CommEnums.HouseTypeEnum.class.getSimpleName(), new ContextGlobalCache.GlobalCacheBack<List<EnumEntity>>() {
                @Override
                public void backInfo(List<EnumEntity> data) {
                    searchEntity.setList(data);
                }
            });
            searchEntities.add(searchEntity);
        }else if(searchLabel.equals(ScreentLabelEnum.筛选.name())){
            // Only the 筛选 tab sets lable text, because it puts two groups in one list. The other
            // tabs, with one group each, leave it unset.
            final SearchEntity searchEntity1 = new SearchEntity(ScreenTypeEnum.建筑类型_premisesBuildTypes.ordinal());
            searchEntity1.setLable("建筑类型");
            ContextGlobalCache.getInstance().getEnumsData(context, CommEnums.PremisesBuildTypeEnum.class.getSimpleName(), new ContextGlobalCache.GlobalCacheBack<List<EnumEntity>>() {
                @Override
                public void backInfo(List<EnumEntity> data) {
                    searchEntity1.setList(data);
                }
            });
            final SearchEntity searchEntity2 = new SearchEntity(ScreenTypeEnum.楼盘类型_premisesTypes.ordinal());
            searchEntity2.setLable("楼盘类型");
            ContextGlobalCache.getInstance().getEnumsData(context, CommEnums.PremisesTypeEnum.class.getSimpleName(), new ContextGlobalCache.GlobalCacheBack<List<EnumEntity>>() {
                @Override
                public void backInfo(List<EnumEntity> data) {
                    searchEntity2.setList(data);
                }
            });
            searchEntities.add(searchEntity1);
            searchEntities.add(searchEntity2);
        }
        return searchEntities;
    }

}
