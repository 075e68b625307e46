/*
 * Lists the house types of one premises and lets the user pick one. onCreate reads the premises
 * id, the recycler calls getData to fetch the types, and onRenderView binds name, area, price and
 * image for each row. Tapping a row posts an Intent carrying the chosen entity on the default
 * EventBus and closes the screen. The caller therefore gets the choice through an event subscriber
 * rather than an activity result.
 */
package com.bravivio.bbd.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.HouseTypeEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseHouseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<HouseTypeEntity> {
    private BravivioRecyclerView<HouseTypeEntity> recycler_chooseHouse;
    private int premiseId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_house);
        // Extras must be present; a missing "premisesId" key yields 0.
        premiseId = getIntent().getExtras().getInt("premisesId");
        initView();
    }

    public void initView() {
        HeardUtils.initHeardView(this,"选择户型");
        recycler_chooseHouse=getView(R.id.recycler_chooseHouse);
        recycler_chooseHouse.setOnBravivioRecyclerDataListener(this);
    }


    @Override
    public void getData(final int page, final PageDataCallBack<HouseTypeEntity> callBack) {
        showProgress("加载中...");
        RequestServer.showPremisesHouse(premiseId, new SimpleHttpCallBack<List<HouseTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<HouseTypeEntity> list) {
                super.onCallBackEntity(success, msg, list);
                hideProgress();
                // Hands the result and the requested page number to the recycler whatever success
                // says.
                callBack.loadData(page,list, true);
            }
        });
    }

    @Override
    public void onRenderView(final HouseTypeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // A null item gets no text, no image and no click handler.
        if(obj!=null){
            holder.setTextView(R.id.text_house_name,obj.getHouseTypeName());
            holder.setTextView(R.id.text_house_area,obj.getHouseArea()+"㎡");
            holder.setTextView(R.id.text_house_price,obj.getHousePrice()+"元/㎡");

            // The stored image value is a path appended to a fixed host prefix.
            holder.displayImage(R.id.img_chooseHouse,"https://oss.example/"+obj.getHouseTypeImage());

            holder.onClick(R.id.ll_chooseHouse, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Receivers can tell this event apart by its "EXTRA_DO_ACTION" value. putExtra
                    // with the entity compiles only because HouseTypeEntity is Serializable or
                    // Parcelable.
                    intent.putExtra("EXTRA_DO_ACTION", "chooseHouse");
                    intent.putExtra("houseType", obj);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            });

        }
    }

    @Override
    public int getItemViewLayout(HouseTypeEntity obj, int viewType, int position) {
        return R.layout.view_item_choose_house;
    }
}
