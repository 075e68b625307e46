/*
 * Shows the commission detail for one report. The report id comes from the launching intent; views
 * are bound and the report is then fetched from the server. The response fills in the client's
 * name, sex and phone and the premises name, and its clientStep decides how many of the three
 * progress steps are highlighted in orange.
 */
package com.bravivio.bbd.activity.home.dcxj;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ClientEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

public class ComissonDetailActivity extends BravivioBaseActivity {

    private TextView text_name, text_sex, text_phone, text_client_premise;
    private int step;
    private TextView text_step1, text_step2, text_step3;
    private LinearLayout ll_step3, ll_step2, ll_step1;
    private ImageView image_step_01, image_step_02, image_step_03;
    private int reportPreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comission_detail);
        // Callers must pass the id under the key "reportPreId"; if it is absent, 0 is requested.
        reportPreId = getIntent().getIntExtra("reportPreId", 0);
        initView();
    }

    public void initView() {
        HeardUtils.initHeardView(this, "佣金详情");
        text_name = getView(R.id.text_name);
        text_sex = getView(R.id.text_sex);
        text_phone = getView(R.id.text_phone);
        text_client_premise = getView(R.id.text_premise);
        ll_step3 = getView(R.id.ll_step3);
        ll_step2 = getView(R.id.ll_step2);
        ll_step1 = getView(R.id.ll_step1);
        image_step_03 = getView(R.id.image_step_03);
        image_step_02 = getView(R.id.image_step_02);
        image_step_01 = getView(R.id.image_step_01);
        text_step1 = getView(R.id.text_step1);
        text_step2 = getView(R.id.text_step2);
        text_step3 = getView(R.id.text_step3);
        // The request starts only after every view is bound, because the callback writes into
        // these fields.
        showCommissionDetails();
    }

    public void showCommissionDetails() {
        RequestServer.showCommissionDetails(reportPreId, new SimpleHttpCallBack<ReportDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ReportDetailEntity reportDetailEntity) {
                super.onCallBackEntity(isSuccess, message, reportDetailEntity);
                // On failure nothing is updated, and the views keep their layout defaults.
                if (isSuccess) {
                    hideProgress();
                    // The client's fields come from the nested ClientEntity, while the premises
                    // name comes from the report itself.
                    ClientEntity clientEntity = reportDetailEntity.getClient();
                    text_name.setText(clientEntity.getUserName());
                    text_sex.setText(clientEntity.getUserSexStr());
                    text_phone.setText(clientEntity.getUserPhone());
                    text_client_premise.setText(reportDetailEntity.getPremisesName());
                    step = reportDetailEntity.getClientStep();
                    showType(step);
                }
            }
        });
    }


    /**
     * The nested thresholds highlight as many steps as the value allows, up to three. For example,
     * step 2 passes "> 0" and "> 1" but fails "> 2", so steps one and two turn orange and step
     * three keeps its layout look. Zero or a negative value highlights none, and 3 or more
     * highlights all three. Nothing is reset here, so highlighting is only ever added.
     */
    public void showType(int step) {
        if (step > 0){
            image_step_01.setImageResource(R.mipmap.img_click);
            text_step1.setTextColor(getResources().getColor(R.color.colorOrange));
            ll_step1.setBackgroundResource(R.color.colorOrange);
            if (step > 1){
                image_step_02.setImageResource(R.mipmap.img_click);
                text_step2.setTextColor(getResources().getColor(R.color.colorOrange));
                ll_step2.setBackgroundResource(R.color.colorOrange);
                if (step > 2){
                    image_step_03.setImageResource(R.mipmap.img_click);
                    text_step3.setTextColor(getResources().getColor(R.color.colorOrange));
                    ll_step3.setBackgroundResource(R.color.colorOrange);

                }
            }
        }
    }
}
