/*
 * Routes a tapped advert by key, an ordinal of CommEnums.advertJumpTypeEnum. Depending on the key,
 * it opens code as a web link, opens a server-hosted custom advert page by id, or starts the
 * premises detail screen with code as the premises id.
 */
package com.bravivio.bbd.utils;

import android.content.Context;
import android.content.Intent;

import com.bravivio.android.base.AIntent;
import com.bravivio.bbd.activity.home.NewPremiseDetailActivity;
import com.bravivio.bbd.server.ServerUrl;

import org.apache.commons.lang3.StringUtils;

public class AdvertUtils {
    private static AdvertUtils utils;

    public static AdvertUtils getInstance() {
        if (utils == null) {
            utils = new AdvertUtils();
        }
        return utils;
    }
    /**
     * 广告点击
     * @param context
     * @param key
     * @param code
     */
    public void setPremisesAdvert(Context context, int key, String code) {
        // Null or empty code opens nothing, as does a key outside 0 to 2.
        if(StringUtils.isEmpty(code)){
            return;
        }
        if(key== CommEnums.advertJumpTypeEnum.外部链接.ordinal()){
            if(code.startsWith("http://")||code.startsWith("https://")){
                AIntent.startBrowser(context,code);
            }else{
                AIntent.startBrowser(context,"http://"+code);
            }
        }else if(key==CommEnums.advertJumpTypeEnum.自定义广告.ordinal()){
            AIntent.startBrowser(context,ServerUrl.SERVER_URL+"mobile/common/advert/customInfo?infoId=" + code);
        }else if(key==CommEnums.advertJumpTypeEnum.楼盘详情.ordinal()){
            Intent intent = new Intent(context, NewPremiseDetailActivity.class);
            // Integer.valueOf throws NumberFormatException for non-numeric code, so this jump type
            // needs a numeric id.
            intent.putExtra("premises_id", Integer.valueOf(code));
            context.startActivity(intent);
        }
    }

}
