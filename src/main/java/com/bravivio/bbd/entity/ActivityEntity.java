/*
 * Data holder for one activity news item. Title, content and time are shown as text in the
 * hot-activity list, and activityUrl is opened in a browser when the row is tapped.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 活动(资讯)实体：热门活动(showActivity)的列表项；addComment 的回调也以它为类型参数，但不读取任何成员
 */
public class ActivityEntity implements Serializable {
    private String activityTitle; //活动标题
    private String activityContent; //活动内容
    private String activityTime; //活动时间
    private String activityUrl; //活动详情页

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
