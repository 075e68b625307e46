/*
 * Records a payment voucher for a report. The screen shows the reporter and premises from the
 * ReportDetailEntity passed in, and lets the user pick a house type, which fills area, unit price
 * and total. The user also picks company and broker commission plans, a voucher image and two
 * dates, then everything is posted through RequestServer.payment. Results from the picker screens
 * come back as named events in onDefaultEvent. Unit price edits recompute the total and any
 * ratio-type commission, but the total and commission fields stay editable, and submit sends
 * whatever text they hold.
 */
package com.bravivio.bbd.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.activity.home.ChooseHouseActivity;
import com.bravivio.bbd.activity.home.dcxj.CompanyMaidActivity;
import com.bravivio.bbd.entity.HouseTypeEntity;
import com.bravivio.bbd.entity.ReportDetailEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;
import com.bravivio.bbd.utils.SoftkeyboardUtils;
import com.bravivio.bbd.utils.Util;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class ReportPaymentVoucherActivity extends BravivioBaseSlidingActivity {
    /**
     * The extra under this key holds a whole serialized ReportDetailEntity, read back in onCreate.
     */
    public static final String EXTRA_REPORT_DETAILS_DATA = "report_id";
    private ReportDetailEntity reportDetailEntity;//报备信息

    private TextView text_choose_voucher_time;//选择时间
    private TextView text_voucher_name;//报备人
    private TextView text_voucher_area;//面积
    private TextView text_voucher_house;//户型
    private TextView tv_deal_time;//选择成交时间

    private EditText et_voucher_unitPrice;//单价
    private EditText edit_voucher_pay_price;//金额
    private EditText et_voucher_sumPrice;//总价
    private EditText edit_voucher_remark;//备注
    private EditText etCompanyCommissionPrice;//公司提佣
    private EditText etBrokerCommissionPrice;//经纪人提佣
    private TextView tvCompanyMaid;//公司提佣方案
    private TextView tvBrokerMaid;//经纪人提佣方案

    private TextView tvPremisesName;//楼盘名称
    private ImageView img_voucher;

    /**
     * Copied from the report in initData and passed to both the house-type and commission-plan
     * screens, so those lists belong to the report's premises.
     */
    private int premisesId;
    /**
     * Payment date as yyyy-MM-dd, set only by the llPaymentTime picker; submit checks this field,
     * whereas the deal date is read back from tv_deal_time's text.
     */
    private String time;
    /**
     * Set only by the chooseHouse event; submit refuses while it is empty.
     */
    private String houseTypeId;
    /**
     * Voucher image picked in the album; while null, submit stops before any other check.
     */
    private File file;


    /**
     * The plan ids stay 0 until a plan is chosen, and submit treats any value <= 0 as not chosen.
     */
    private int brokerCommissionId; //经纪人提佣方案ID
    /**
     * With type 1 the value is a ratio multiplied by the total price; with 0 it is a fixed amount
     * shown as is.
     */
    private int brokerCommissionValueType;//经纪人提佣比例类型，0:固定，1：比例
    private double brokerCommissionValueDouble;//经纪人提佣金额或比例

    private int companyCommissionId;//公司提佣案ID
    private int companyCommissionValueType;//公司提佣比例类型，0:固定，1：比例
    private double companyCommissionValueDouble;//公司提佣金额或比例


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_payment_voucher);
        isEvent = true;
        // getExtras() must be non-null here, but the entity itself may be absent: initData skips
        // filling when it is null.
        reportDetailEntity = (ReportDetailEntity) getIntent().getExtras().getSerializable(EXTRA_REPORT_DETAILS_DATA);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "交款凭证");
        text_voucher_name = getView(R.id.text_voucher_name);
        tvPremisesName = getView(R.id.tvPremisesName);
        text_voucher_house = getView(R.id.text_voucher_house);
        text_voucher_area = getView(R.id.text_voucher_area);
        et_voucher_sumPrice = getView(R.id.et_voucher_sumPrice);
        tvCompanyMaid = getView(R.id.tvCompanyMaid);
        tvBrokerMaid = getView(R.id.tvBrokerMaid);
        tv_deal_time = getView(R.id.tv_deal_time);
        text_choose_voucher_time = getView(R.id.text_choose_voucher_time);
        et_voucher_unitPrice = getView(R.id.et_voucher_unitPrice);
        etCompanyCommissionPrice = getView(R.id.etCompanyCommissionPrice);
        etBrokerCommissionPrice = getView(R.id.etBrokerCommissionPrice);
        edit_voucher_pay_price = getView(R.id.edit_voucher_pay_price);
        edit_voucher_remark = getView(R.id.edit_voucher_remark);
        img_voucher = getView(R.id.img_voucher);
    }

    private void initData() {
        if (reportDetailEntity != null) {
            premisesId = reportDetailEntity.getPremisesId();
            text_voucher_name.setText(reportDetailEntity.getUserName());
            tvPremisesName.setText(reportDetailEntity.getPremisesName());
        }
    }

    private void initClick() {
        img_voucher.setOnClickListener(this);
        findViewById(R.id.llhuxing).setOnClickListener(this);
        findViewById(R.id.llArea).setOnClickListener(this);
        findViewById(R.id.llCompanyMaid).setOnClickListener(this);
        findViewById(R.id.llBrokerMaid).setOnClickListener(this);
        findViewById(R.id.llPaymentTime).setOnClickListener(this);
        findViewById(R.id.text_Submit).setOnClickListener(this);
        findViewById(R.id.ll_deal_time).setOnClickListener(this);

        // Only afterTextChanged acts, so it also runs when the chooseHouse event sets the unit
        // price in code, not just on typing.
        et_voucher_unitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Area text is only filled by the chooseHouse event as a "#.##" number, so
                // Double.valueOf can parse it; before a house type is chosen it is empty and
                // nothing is recomputed.
                String area = text_voucher_area.getText().toString();
                String unitPrice = s.toString();
                if (StringUtils.isNotEmpty(unitPrice) && StringUtils.isNotEmpty(area)) {
                    // A price not yet a number, such as "." alone, counts as 0. Example: area 89.5 ×
                    // unit price 12000 = 1074000.
                    double sumPrice = Double.valueOf(area) * NumberUtils.formatToDouble(unitPrice);
                    et_voucher_sumPrice.setText(NumberUtils.numberFormat(sumPrice, "#.##"));
                    // Only ratio plans follow the total, and they keep two decimals here. Example:
                    // 1074000 × 0.01 = 10740. Fixed-amount plans keep their current text.
                    if (brokerCommissionValueType == 1) {
                        etBrokerCommissionPrice.setText(NumberUtils.numberFormat(brokerCommissionValueDouble * sumPrice, "#.##"));
                    }
                    if (companyCommissionValueType == 1) {
                        etCompanyCommissionPrice.setText(NumberUtils.numberFormat(companyCommissionValueDouble * sumPrice, "#.##"));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the album limited to one image; the chosen path returns as an event handled in
            // onDefaultEvent.
            case R.id.img_voucher:
                Bundle bundle = new Bundle();
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.llhuxing://选择户型
                // Area has no picker of its own; both rows open the house-type list because area
                // comes with the chosen type.
                getActivity(ChooseHouseActivity.class).putExtra("premisesId", premisesId).startActivity();
                break;
            case R.id.llArea://选择面积
                getActivity(ChooseHouseActivity.class).putExtra("premisesId", premisesId).startActivity();
                break;
            case R.id.llCompanyMaid://选择公司提佣方案
                // The codes 1 for company and 0 for broker travel to CompanyMaidActivity and
                // return as "type" in the maid_action event.
                showSelectMaid(1);
                break;
            case R.id.llBrokerMaid://选择经纪人提佣方案
                showSelectMaid(0);
                break;
            case R.id.llPaymentTime://选择交易时间
                SoftkeyboardUtils.closeKeyboard(this);
                Util.showTime(context, "请选择交易时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // Kept in the field as well as shown, because submit reads the field, not
                        // the label.
                        time = DateFormatUtils.format(date, "yyyy-MM-dd");
                        text_choose_voucher_time.setText(time);
                    }
                });
                break;
            case R.id.ll_deal_time://选择成交时间
                SoftkeyboardUtils.closeKeyboard(this);
                Util.showTime(context, "成交时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // Only shown; submit later reads this label text back as experienceTime.
                        String dealTime = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd");
                        tv_deal_time.setText(dealTime);
                    }
                });
                break;
            case R.id.text_Submit://提交
                submit();
                break;
        }
    }


    //选择提佣方案
    private void showSelectMaid(int type) {
        // An empty area means no house type yet, so a ratio plan would have no total to multiply.
        if (StringUtils.isEmpty(text_voucher_area.getText().toString())) {
            toast("请先选择户型");
            return;
        }
        getActivity(CompanyMaidActivity.class).putExtra("premises_id", premisesId).putExtra("type", type).startActivity();
    }

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        // The album's single image path becomes the upload file and the preview.
        if (AConstant.BravivioAlbumActivity.class.getSimpleName().equals(event)) {
            String imgPath = intent.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            file = new File(imgPath);
            displayImage(img_voucher, imgPath);
        } else if ("chooseHouse".equals(event)) {
            // Fills type, area and unit price. Setting the unit price fires the watcher above, and
            // the total is then set again here. Example: area 89.5 and price 12000 give 1074000.
            // When either value is not positive, this line leaves the total to the watcher.
            HouseTypeEntity houseType = (HouseTypeEntity) intent.getSerializableExtra("houseType");
            houseTypeId = houseType.getHouseTypeId();
            text_voucher_house.setText(houseType.getHouseTypeName());
            Double houseArea = houseType.getHouseArea();
            Double housePrice = houseType.getHousePrice();
            text_voucher_area.setText(NumberUtils.numberFormat(houseArea, "#.##"));
            et_voucher_unitPrice.setText(NumberUtils.numberFormat(housePrice, "#.##"));
            if (houseArea > 0 && housePrice > 0) {
                et_voucher_sumPrice.setText(NumberUtils.numberFormat(houseArea * housePrice, "#.##"));
            }
        } else if ("maid_action".equals(event)) {
            // 0 is the broker plan and 1 the company plan, matching the codes sent by
            // showSelectMaid.
            int type = intent.getExtras().getInt("type");
            String title = intent.getExtras().getString("title");
            if (type == 0) {//经纪人
                brokerCommissionId = intent.getExtras().getInt("brokerCommissionId");//ID
                brokerCommissionValueType = intent.getExtras().getInt("brokerCommissionValueType");//类型
                // The value arrives as a string. It is first shown raw, then, for a ratio plan,
                // replaced by ratio × current total through NumberUtils.formatToInt. Example:
                // 0.015 × 1074000 = 16110.
                brokerCommissionValueDouble = Double.valueOf(intent.getExtras().getString("brokerCommissionValue"));//金额
                Log.e("commission", "onDefaultEvent: " + brokerCommissionValueDouble);
                tvBrokerMaid.setText(title);
                etBrokerCommissionPrice.setText(String.valueOf(brokerCommissionValueDouble));
                if (brokerCommissionValueType == 1) {//比例类型
                    // A cleared total counts as 0; showSelectMaid only checks that area is present.
                    double price = NumberUtils.formatToDouble(et_voucher_sumPrice.getText().toString());//总价
                    Log.e("commission", "onDefaultEvent: " + NumberUtils.formatToInt(brokerCommissionValueDouble * price));
                    etBrokerCommissionPrice.setText(String.valueOf(NumberUtils.formatToInt(brokerCommissionValueDouble * price)));
                }

            } else if (type == 1) {//公司
                // Same steps as the broker branch, for the company plan fields.
                companyCommissionId = intent.getExtras().getInt("companyCommissionId");//ID
                companyCommissionValueType = intent.getExtras().getInt("companyCommissionValueType");//类型
                companyCommissionValueDouble = Double.valueOf(intent.getExtras().getString("companyCommissionValue"));//金额
                tvCompanyMaid.setText(title);
                etCompanyCommissionPrice.setText(String.valueOf(companyCommissionValueDouble));
                if (companyCommissionValueType == 1) {//比例类型
                    double price = NumberUtils.formatToDouble(et_voucher_sumPrice.getText().toString());//总价
                    etCompanyCommissionPrice.setText(String.valueOf(NumberUtils.formatToInt(companyCommissionValueDouble * price)));
                }
            }
        }
    }

    /**
     * Checks run in form order and the first missing item shows its toast and stops; only presence
     * is checked, and the numbers are sent as the text typed.
     */
    private void submit() {
        String payPrice = edit_voucher_pay_price.getText().toString();
        String sumPrice = et_voucher_sumPrice.getText().toString();
        String area = text_voucher_area.getText().toString();
        String unitPrice = et_voucher_unitPrice.getText().toString();
        String companyCommissionPrice = etCompanyCommissionPrice.getText().toString();
        String brokerCommissionPrice = etBrokerCommissionPrice.getText().toString();
        String remark = edit_voucher_remark.getText().toString();
        String experienceTime = tv_deal_time.getText().toString();
        if (file == null) {
            toast("请上传交款凭证");
            return;
        }
        if (StringUtils.isEmpty(experienceTime)) {
            toast("请选择成交时间");
        } else if (StringUtils.isEmpty(houseTypeId)) {
            toast("请选择户型");
        } else if (StringUtils.isEmpty(unitPrice)) {
            toast("请输入成交单价");
        } else if (StringUtils.isEmpty(sumPrice)) {
            toast("请输入成交总价");
        } else if (companyCommissionId <= 0) {
            toast("请选择公司提佣方案");
        } else if (StringUtils.isEmpty(companyCommissionPrice)) {
            toast("请输入公司提佣金额");
        } else if (brokerCommissionId <= 0) {
            toast("请选择经纪人提佣方案");
        } else if (StringUtils.isEmpty(brokerCommissionPrice)) {
            toast("请输入经纪人提佣金额");
        } else if (StringUtils.isEmpty(payPrice)) {
            toast("请输入本次交款金额");
        } else if (StringUtils.isEmpty(time)) {
            toast("请选择具体交款时间");
        } else {
            showProgress("提交中...");
            // Uses the report passed in onCreate. The server message is shown either way, and the
            // screen closes only on success, so a failed submit keeps the input for another try.
            RequestServer.payment(reportDetailEntity.getReportPreId(), file, time, payPrice, houseTypeId, area, unitPrice,
                    sumPrice, companyCommissionId, companyCommissionPrice, brokerCommissionId, brokerCommissionPrice, remark, experienceTime,
                    new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean success, String errMsg, Object o) {
                            super.onCallBack(success, errMsg, o);
                            hideProgress();
                            toast(errMsg);
                            if (success) {
                                finish();
                            }
                        }
                    });
        }
    }
}
