/*
 * Holds the application-wide logged-in broker and the global request parameters. onCreate stores
 * the Application in a static field so any screen can reach it through getInstance, which returns
 * null before that point. The broker is kept in two places: the userInfo field and a JSON string
 * under the userInfo preference key. saveUserInfo writes both, cleanUserInfo empties both, and
 * getUserInfo reloads the field from the preference when it is null. addBrokerIdParam reads the
 * broker through getUserInfo, so init and initFinalParam add brokerId only after a broker has been
 * saved or restored.
 */
package com.bravivio.bbd;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.utils.Preference;
import com.umeng.socialize.UMShareAPI;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用入口：保存登录的经纪人（JSON 存于偏好设置，重启后启动页据此自动登录），
 * 同意协议后初始化第三方 SDK，并设置每个请求都带的参数（city、brokerId）
 */
public class AppContext extends Application {
    private static final String KEY_USER_INFO = "userInfo";
    private static AppContext instance;
    /**
     * Cached broker; null means not yet loaded or logged out, and getUserInfo then consults the
     * preference.
     */
    private BrokerInfo userInfo;
    public UMShareAPI mUMShareAPI;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 勾选用户协议后（或自动登录时）调用；可重复调用
     */
    public void init() {
        // The null check stops repeated calls from fetching the share API again.
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(this);
        }
        // 已缓存登录用户时（自动登录），请求带上 brokerId
        addBrokerIdParam();
    }

    /**
     * 登录后设置全局请求参数：城市（非空时）与当前经纪人id
     */
    public void initFinalParam(String city) {
        if (StringUtils.isNotEmpty(city)) {
            OKHttpUtils.addFinalParams("city", city);
        }
        addBrokerIdParam();
    }

    private void addBrokerIdParam() {
        // getUserInfo never returns null, so a missing broker just gives a null id and no
        // parameter is added; a broker with id 1024 adds brokerId with the text 1024.
        Integer brokerId = getUserInfo().getBrokerId();
        if (brokerId != null) {
            OKHttpUtils.addFinalParams("brokerId", String.valueOf(brokerId));
        }
    }

    /**
     * 当前登录的经纪人；未登录时返回空的 BrokerInfo（不为 null）
     */
    public BrokerInfo getUserInfo() {
        if (userInfo == null) {
            String json = Preference.getStringPreferences(this, KEY_USER_INFO, "");
            if (StringUtils.isNotEmpty(json)) {
                try {
                    userInfo = JSON.parseObject(json, BrokerInfo.class);
                } catch (Exception e) {
                    // A malformed stored string counts as logged out instead of crashing; the
                    // field stays null, so the next call tries to parse again.
                    userInfo = null;
                }
            }
            if (userInfo == null) {
                // The empty BrokerInfo is new on each call and is not stored in the field, so
                // values set on it are not kept.
                return new BrokerInfo();
            }
        }
        return userInfo;
    }

    public void saveUserInfo(BrokerInfo info) {
        if (info == null) {
            return;
        }
        userInfo = info;
        Preference.saveStringPreferences(this, KEY_USER_INFO, JSON.toJSONString(info));
    }

    /**
     * 退出登录/注销：清除缓存的经纪人
     */
    public void cleanUserInfo() {
        userInfo = null;
        // An empty string fails getUserInfo's isNotEmpty check, so after a restart no broker is
        // found.
        Preference.saveStringPreferences(this, KEY_USER_INFO, "");
        OKHttpUtils.addFinalParams("brokerId", null);
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, callers get a PackageInfo with default fields instead of an
            // exception.
            return new PackageInfo();
        }
    }

    public void showProgress(Context context, String msg) {
        // Any other Context type is ignored, so no progress is shown for it.
        if (context instanceof BravivioBaseActivity) {
            ((BravivioBaseActivity) context).showProgress(msg);
        }
    }

    public void hideProgress(Context context) {
        if (context instanceof BravivioBaseActivity) {
            ((BravivioBaseActivity) context).hideProgress();
        }
    }
}
