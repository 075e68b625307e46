// Stand-in for the maker's base library BravivioBaseFragment: common support-v4 fragment base (views, toasts, progress, arguments, intent builder, EventBus Intent events to onDefaultEvent).
package com.bravivio.android.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BravivioBaseFragment extends Fragment implements View.OnClickListener {

    /** 宿主 Activity（onAttach 时设置） */
    protected Context context;

    public BravivioBaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 子类可能已在 onActivityCreated 自行注册，这里只补注册一次
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** EventBus 上带 "EXTRA_DO_ACTION" 的 Intent 事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBravivioIntentEvent(Intent intent) {
        String action = intent == null ? null : intent.getStringExtra(AIntent.EXTRA_DO_ACTION);
        if (action != null) onDefaultEvent(action, intent);
    }

    public void onDefaultEvent(String action, Intent intent) {
    }

    @Override
    public void onClick(View v) {
    }

    /** 参数 Bundle（没有时创建并设为 arguments），添加前填写 */
    public Bundle getExtras() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return getView(id);
    }

    public BravivioBaseActivity.IntentBuilder getActivity(Class<? extends Activity> cls) {
        return new BravivioBaseActivity.IntentBuilder(context != null ? context : getActivity(), cls);
    }

    public void toast(String msg) {
        Context c = context != null ? context : getActivity();
        if (c == null || msg == null || msg.isEmpty()) return;
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        Activity a = getActivity();
        if (a instanceof BravivioBaseActivity) ((BravivioBaseActivity) a).showProgress(msg);
    }

    public void hideProgress() {
        Activity a = getActivity();
        if (a instanceof BravivioBaseActivity) ((BravivioBaseActivity) a).hideProgress();
    }
}
