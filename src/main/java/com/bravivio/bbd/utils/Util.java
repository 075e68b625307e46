/*
 * Collects static helpers used across screens: dp and pixel conversion, confirm dialogs that open
 * the dialer or SMS app for a number, a hidden no-data panel, the commission list for one
 * premises, a styled time picker, keyboard toggling, a GPS check and a split-and-match string
 * test. The methods share no state and work only on the Context and views passed in.
 */
package com.bravivio.bbd.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.adapter.CommissionListAdapter;
import com.bravivio.bbd.entity.CommissionEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Util {

    /**
     * Convert Pixel to Dp:像素转换成dp
     * 
     * @param context
     * @param pixel
     * @return int
     */
    public static int pixelToDp(Context context, int pixel) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Divides by the screen density and rounds. At density 2.0, 30 px gives 15 dp, and 3 px
        // gives round(1.5) = 2. Negative values, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
        // are returned unchanged.
        return pixel >= 0 ? Math.round(pixel / metrics.density) : pixel;
    }

    /**
     * Convert Dp to Pixel:dp转换成像素
     * 
     * @param context
     * @param dp
     * @return int
     */
    public static int dpToPixel(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplies by the density and rounds: 10 dp at density 3.0 gives 30 px. Negative values
        // pass through unchanged, as in pixelToDp.
        return dp >= 0 ? Math.round(dp * metrics.density) : dp;
    }

    /**
     * 发送短信
     * 
     * @param msg 手机号
     */
    public static void doSendSMSTo(Context context, String msg) {
        // Opens the SMS composer only when msg passes isGlobalPhoneNumber; otherwise nothing
        // happens and the user sees nothing.
        if (PhoneNumberUtils.isGlobalPhoneNumber(msg)) {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + msg)));
        }
    }

    public static void doCall(final Context context, final String mobile) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("是否拨打电话:" + mobile);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                // ACTION_DIAL only puts the number in the dialer and places no call.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public static void doSendSMS(final Context context, final String mobile) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("是否发送短信");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming goes through doSendSMSTo, so an invalid number closes the dialog
                // without opening any app.
                doSendSMSTo(context, mobile);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Same confirm-and-dial flow as the two-argument doCall, but run from the view's click. A new
     * dialog is built on each tap, and any click listener the view already had is replaced.
     */
    public static void doCall(final Context context, View view, final String mobile) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("是否拨打电话:" + mobile);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    public static View addNoDataView(Context context, ViewGroup rootView) {
        View view = LayoutInflater.from(context).inflate(R.layout.android_base_panel_no_data, null);
        // The panel is added hidden (GONE), so the caller must find it in rootView and make it
        // visible when there is no data.
        view.setVisibility(View.GONE);
        rootView.addView(view);
        return rootView;
    }

    /**
     * 楼盘佣金公式
     */
    public static void createPremisesCommission(final Context context, int premisesId, int buildType, final LinearLayout ll_commission, final TextView tv_commissionSize, final RecyclerView recyclerView_commission) {
        // The whole commission block is hidden when the request fails or returns no plans.
        // Otherwise the count line reads 共3套佣金方案 for three plans, and the list adapter is set on
        // the RecyclerView.
        RequestServer.showPrimisesCommission(premisesId, buildType, new SimpleHttpCallBack<List<CommissionEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CommissionEntity> backData) {
                super.onCallBackEntity(isSuccess, message, backData);
                if(!isSuccess){
                    ll_commission.setVisibility(View.GONE);
                    return;
                }
                if (backData != null && backData.size() > 0) {
                    tv_commissionSize.setText("共" + backData.size() + "套佣金方案");
                    CommissionListAdapter commissionListAdapter = new CommissionListAdapter(context, backData);
                    recyclerView_commission.setAdapter(commissionListAdapter);
                } else {
                    ll_commission.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 时间选择器
     */
    public static void showTime(Context context, String name, TimePickerView.Type type, TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        TimePickerView time = new TimePickerView.Builder(context, onTimeSelectListener).setSubmitColor(context.getResources().getColor(R.color.colorOrange))
                .setTitleText(name).setTitleColor(context.getResources().getColor(R.color.colorOrange))
                .setCancelColor(context.getResources().getColor(R.color.colorOrange)).setTitleBgColor(context.getResources().getColor(R.color.colorLightGrey))
                .setType(type).build();
        // The picker opens on the current date and time, and its colours come from the app's
        // orange and light grey resources.
        time.setDate(Calendar.getInstance());

        time.show();
    }

    /**
     * 切换软键盘显示
     */
    public static void inputMethodManager(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard between shown and hidden, so two calls in a row
        // return it to its first state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 检测GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isOPen(final Context context) {
        // Only the GPS provider decides the result, so a device with network location on and GPS
        // off returns false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位状态只查询，不参与结果
        locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps) {
            return true;
        }

        return false;
    }

    /**
     * Same confirm-and-dial behaviour as doCall(Context, View, String); it also replaces any click
     * listener the view already had.
     */
    public static void setCallPhone(final Context context, View view, final String mobile) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("是否拨打电话:" + mobile);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    /**
     * 判断字符串中是否包含指定字符串
     */
    public static boolean isStrContainer(String conString, String tager, String regex) {
        if (conString != null && tager != null) {
            // Splits by regex and looks for an equal element, not a substring. For "1,12,3" with
            // target "12" and regex ",", the result is true, but target "2" gives false. A null
            // string or target gives false. Because regex is a regular expression, "." or "|" must
            // be escaped to split on them literally.
            List<String> list = Arrays.asList(conString.split(regex));
            return list.contains(tager);
        }
        return false;
    }
}
