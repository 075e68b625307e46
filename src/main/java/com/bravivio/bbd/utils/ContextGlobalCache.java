/*
 * Loads lookup lists from the server and keeps them as JSON strings in preferences, so screens can
 * read them without another request. One shared instance offers three loaders: areas for a city,
 * price ranges per price type, and enum lists by name. Each loader saves with fastjson and reports
 * through an optional GlobalCacheBack. initCacheData runs all of them with no callback, and area
 * and price lists get an extra "不限" entry with id "-1" appended before they are stored, while enum
 * lists are saved as received.
 */
package com.bravivio.bbd.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.entity.AreaEntity;
import com.bravivio.bbd.entity.CityPriceEntity;
import com.bravivio.bbd.entity.EnumEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/***
 * 1,本地调用全局缓存
 * 2.登入前加载的全局信息
 * 3.默认存在换缓存里面
 */

public class ContextGlobalCache {
    /**
     * Created on the first getInstance call and then reused; the class holds no other state, so
     * everything cached lives in preferences.
     */
    private static ContextGlobalCache cache;
    public static ContextGlobalCache getInstance(){
        if (cache==null)
            cache=new ContextGlobalCache();
        return cache;
    }

    /**
     * Starts four loads without callbacks, only to fill preferences: the house-type and
     * price-build-type enums, the areas of the saved city, and the price list for the 总价 type.
     */
    public void initCacheData(Context context){
        String city=Preference.getStringPreferences(context,"city","city");
        getEnumsData(context, CommEnums.HouseTypeEnum.class.getSimpleName(),null);
        getEnumsData(context, CommEnums.PriceBuildTypeEnum.class.getSimpleName(),null);
        getAreaByCity(context,city,null);
        getCityPrice(context,city, CommEnums.PriceBuildTypeEnum.总价.ordinal(),null);
    }

    /***
     * 区域查询
     * @param context
     * @param city
     * @param otherInfoBack
     */
    public void getAreaByCity(Context context, String city,GlobalCacheBack<List<AreaEntity>> otherInfoBack){
        // On failure nothing is stored and the callback is not called, so the previous "areas"
        // value stays in place.
        RequestServer.showAreaByCity(city, new SimpleHttpCallBack<List<AreaEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String failureMsg, List<AreaEntity> list) {
                super.onCallBackEntity(success, failureMsg, list);
                if (success){
                    // The "不限" entry goes last, after the server's areas, with id "-1".
                    AreaEntity entity=new AreaEntity();
                    entity.setArea("不限");
                    entity.setAreaId("-1");
                    list.add(entity);
                    // Stored under the single key "areas", so loading another city replaces the
                    // previous city's list.
                    Preference.saveStringPreferences(context,"areas",JSONObject.toJSONString(list));
                    if (otherInfoBack!=null)
                        otherInfoBack.backInfo(list);
                }
            }
        });
    }

    /****
     * 缓存全局城市价格
     * @param context
     * @param city
     * @param priceBuildType
     */
    public void getCityPrice(Context context,String city,int priceBuildType,GlobalCacheBack otherInfoBack){
        //获取之前的城市与现在的城市（是否切换）
        if (!city.equals(Preference.getStringPreferences(context,"city",""))){
            // city only decides whether the cache may be reused, and it must not be null because
            // equals is called on it; the request itself carries just priceBuildType.
            RequestServer.showCityPrice(priceBuildType, new SimpleHttpCallBack<List<CityPriceEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String failureMsg, List<CityPriceEntity> list) {
                    super.onCallBackEntity(success, failureMsg, list);
                    if (success){
                        CityPriceEntity entity=new CityPriceEntity();
                        entity.setPriceDisplay("不限");
                        entity.setPriceMeaning("-1");
                        list.add(entity);
                        // The key includes the type, e.g. priceBuildType 2 is stored under
                        // "cityPrice2", so each type keeps its own list.
                        Preference.saveStringPreferences(context,"cityPrice"+priceBuildType,JSONObject.toJSONString(list));
                        if (otherInfoBack!=null)
                            otherInfoBack.backInfo(list);
                    }
                }
            });
        }else{
            //如果没有切换城市存在有缓存就取缓存，否则再次请求
            if (StringUtils.isNotEmpty(Preference.getStringPreferences(context,"cityPrice"+priceBuildType,""))){
                // On a cache hit the callback runs right here with the parsed list, before the
                // method returns.
                List<CityPriceEntity> list=JSONObject.parseArray(Preference.getStringPreferences(context,"cityPrice"+priceBuildType,""), CityPriceEntity.class);
                if (otherInfoBack!=null)
                 otherInfoBack.backInfo(list);
            }else{
                RequestServer.showCityPrice(priceBuildType, new SimpleHttpCallBack<List<CityPriceEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean success, String failureMsg, List<CityPriceEntity> list) {
                        super.onCallBackEntity(success, failureMsg, list);
                        if (success){
                            CityPriceEntity entity=new CityPriceEntity();
                            entity.setPriceDisplay("不限");
                            entity.setPriceMeaning("-1");
                            list.add(entity);
                            Preference.saveStringPreferences(context,"cityPrice"+priceBuildType,JSONObject.toJSONString(list));
                            if (otherInfoBack!=null)
                                otherInfoBack.backInfo(list);
                        }
                    }
                });
            }
        }

    }

    /****
     * 枚举相关
     */
    public void getEnumsData(Context context,String enumName,GlobalCacheBack otherInfoBack){
        // A cached list, if present, goes to the callback at once, and the request below still
        // runs. A caller with a cache entry can therefore get the callback twice: first with
        // stored data, then with fresh data.
        if (StringUtils.isNotEmpty(Preference.getStringPreferences(context,enumName,""))){
            List<EnumEntity> list=JSONObject.parseArray(Preference.getStringPreferences(context,enumName,""), EnumEntity.class);
            if (otherInfoBack!=null)
                otherInfoBack.backInfo(list);
        }
        RequestServer.showEnums(enumName, new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String failureMsg, List<EnumEntity> list) {
                super.onCallBackEntity(success, failureMsg, list);
                if (success){
                    // The enum name doubles as the preference key, so the JSON for HouseTypeEnum
                    // is stored under "HouseTypeEnum".
                    Preference.saveStringPreferences(context,enumName,JSONObject.toJSONString(list));
                    if (otherInfoBack!=null)
                        otherInfoBack.backInfo(list);
                }
            }
        });
    }
    /******
     * 配置全局缓存后的回调
     * @param <T>
     */
    public interface GlobalCacheBack<T>{
        /**
         * Receives the list, whether it was read from preferences or loaded from the server.
         */
        void backInfo(T info);
    }

}
