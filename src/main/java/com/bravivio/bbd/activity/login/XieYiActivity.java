/*
 * Consent screen for the user agreement and privacy policy. It shows a tip text with clickable,
 * recoloured 《…》 titles, a consent checkbox, two links that open the documents in a browser, and
 * cancel and confirm buttons. Confirm only proceeds when the box is checked. It then stores the
 * "xieyi" flag as true, which WelcomeActivity reads to skip this screen, and moves to
 * LoginActivity. Cancel shows a confirmation dialog; one of its buttons finishes the activity and
 * the other does nothing.
 */
package com.bravivio.bbd.activity.login;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.bbd.R;
import com.bravivio.bbd.server.RequestServer;
import com.hyphenate.easeui.utils.SPUtils;

public class XieYiActivity extends BravivioBaseActivity {
    CheckBox cb_xieyi;
    TextView tv_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_tip = getView(R.id.tv_tip);
        //设置TextView属性
        tv_tip.setText(updateTextStyle());
        //设置为可以响应链接式样
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        cb_xieyi = getView(R.id.cb_xieyi);
    }

    /**
     * @describe 添加监听
     */
    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // Checking the box calls checkPermission() from the base class; unchecking does nothing.
        // Consent itself is only read from isChecked() when confirm is tapped.
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkPermission();
                }
            }
        });
    }

    /**
     * @describe 初始化数据
     */
    private void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Of the two listeners passed, one finishes this activity and the other is empty,
                // so that choice leaves the user on this screen.
                DialogUtils.confirm(context, "温馨提示", context.getResources().getString(R.string.tip),
                        "我知道了", "退出App", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });

                break;
            case R.id.tv_sure:
                // Unchecked consent shows a toast and returns before anything is saved, so the
                // flag stays false and the welcome flow keeps routing here.
                if (!cb_xieyi.isChecked()) {
                    toast("请选择是否同意大城楼盘管理 《用户协议》与《隐私政策》");
                    return;
                }
                // Saved before leaving so later launches through WelcomeActivity go to
                // LaunchActivity instead of this screen.
                SPUtils.saveBoolPreferences(context, "xieyi", true);
                getActivity(LoginActivity.class).startActivity();
                finish();
                break;

            case R.id.tv_xieyi:
                // Same addresses as the in-text links built in updateTextStyle: set=1 for the
                // agreement, set=12 for the privacy policy.
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=1");
                break;
            case R.id.tv_privacy:
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=12");
                break;
        }
    }

    /**
     * Builds the tip text with a click span and a recolouring span over each 《…》 title. Ranges are
     * found by searching the bracket characters, so the tip string must contain at least one 《 and
     * one 》. With none, indexOf returns -1 and setSpan rejects the negative start.
     */
    private SpannableStringBuilder updateTextStyle() {

        String tip = context.getResources().getString(R.string.tip_authorize);

        //使用SpannableStringBuilder可以根据人的主观意识,给文本各阶段设置不同的样式和点击事件
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(tip);

        //UnderlineSpan下划线
        UnderlineSpan span = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                //设置颜色
                tp.setColor(Color.parseColor("#EE732F"));
                //去掉下划线
                tp.setUnderlineText(false);
            }
        };
        UnderlineSpan span2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                //设置颜色
                tp.setColor(Color.parseColor("#EE732F"));
                //去掉下划线
                tp.setUnderlineText(false);
            }
        };

        UnderlineSpan span3 = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                //设置颜色
                tp.setColor(Color.parseColor("#EE732F"));
                //去掉下划线
                tp.setUnderlineText(false);
            }
        };
        //获取到协议位置
        int one = tip.indexOf("《");
        // Span ends are exclusive, so the +1 takes in the closing bracket; three and four search
        // from two, so they find the title after the first.
        int two = tip.indexOf("》") + 1;
        //获取到隐私条款的位置
        int three = tip.indexOf("《", two);
        int four = tip.indexOf("》", two) + 1;
        // Example for a tip "A《X》B《Y》": one=1, two=4, three=5, four=8, end=5, end2=8. With exactly
        // two titles the last-title range equals the second, so both spans land on the same text
        // and open the same page. With three titles the third gets its own link.
        int end = tip.lastIndexOf("《");
        int end2 = tip.lastIndexOf("》") + 1;
        // Only the first title opens set=1; the spans on the second and last titles both open
        // set=12.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=1");
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=12");
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AIntent.startBrowser(context, RequestServer.registerXieYi + "?set=12");
            }
        };
        //第二个链接(隐私条款)的点击事件
        mSpannableStringBuilder.setSpan(clickableSpan2, three, four, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //最后一个链接的点击事件
        mSpannableStringBuilder.setSpan(clickableSpan3, end, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //第一个链接(用户协议)的点击事件
        mSpannableStringBuilder.setSpan(clickableSpan1, one, two, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //隐私条款的下滑线
        mSpannableStringBuilder.setSpan(span, three, four, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //最后一个链接的下滑线
        mSpannableStringBuilder.setSpan(span2, end, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //用户协议的下滑线
        mSpannableStringBuilder.setSpan(span3, one, two, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableStringBuilder;
    }
}
