/*
 * Lists the user's premises page by page, with an optional keyword search. Pressing Enter in the
 * search box stores its text in key and reloads from page 1. getData sends the current page and
 * key with every request, so later pages keep the same filter. Each row shows the image, price,
 * address, house type count, area range and labels, and tapping a row opens the premises detail
 * screen with that premises' id.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.entity.LableEntity;
import com.bravivio.bbd.entity.PremisesEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class MyPremiseActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<PremisesEntity>, View.OnKeyListener {
    private BravivioRecyclerView<PremisesEntity> recyclerView;
    private EditText etSearch;
    /**
     * The search keyword. It stays null until the first Enter, then holds whatever the box
     * contained, including an empty string.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_premise);
        initView();
        initClick();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "我的楼盘");
        recyclerView = getView(R.id.recycler_my_premise);
        etSearch=getView(R.id.etSearch);
    }
private void initClick(){
        recyclerView.setOnBravivioRecyclerDataListener(this);
        etSearch.setOnKeyListener(this);
}
    @Override
    public void getData(final int page, final PageDataCallBack<PremisesEntity> callBack) {
        // The current key is read when each request is built, so a search typed between pages
        // applies to the next page fetched.
        RequestServer.showMyPremises(page, key,new SimpleHttpCallBack<List<PremisesEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String values, List<PremisesEntity> entity) {
                super.onCallBackEntity(success, values, entity);
                // The page number is passed along with the list, and loadData runs whether or not
                // the request succeeded.
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final PremisesEntity obj, int position, int viewType, BravivioViewHolder holder) {
        if (null != obj) {
            holder.displayImage(R.id.image_premise, obj.getPremisesImageUrl(), R.mipmap.logo);
            holder.setTextView(R.id.text_premise_name, obj.getPremisesName());
            holder.setTextView(R.id.text_premise_price, NumberUtils.numberFormat(obj.getPremisesPrice(), "#.##"));
            // Shown as "[ area ] address", for example "[ West ] 5 Main Rd".
            holder.setTextView(R.id.tvArea, "[ "+obj.getArea()+" ] "+obj.getPremisesAddress());
            holder.setTextView(R.id.tvPremisesHouseType, obj.getHouseTypeCount()+"种");
            // The area range is shown as raw "min-max" values with no unit or formatting.
            holder.setTextView(R.id.tvPremisesArea, obj.getPremisesAreaMin()+"-"+obj.getPremisesAreaMax());

            FlexboxLayout flexboxLayout=holder.getView(R.id.flexboxLable);
            List<LableEntity> list=obj.getPremisesLable();
            // The entity builds its own label views into the row's flexbox from the label list.
            obj.createNewFlexItemTextView(getContext(),flexboxLayout,list);
            holder.onClick(R.id.ll_premise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the premises id under the key "premises_id".
                    getActivity(NewPremiseDetailActivity.class).putExtra("premises_id", obj.getPremisesId()).startActivity();
                }
            });
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 66 is the Enter key: search with the typed keyword
        if (keyCode==KeyEvent.KEYCODE_ENTER){
            key=etSearch.getText().toString();
            // Reloading from page 1 discards the pages already loaded and fetches results for the
            // new keyword.
            recyclerView.loadData(1);
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles the key
        // normally after the search starts.
        return false;
    }

    @Override
    public int getItemViewLayout(PremisesEntity obj, int position, int viewType) {
        return R.layout.view_item_sy_content;
    }
}
