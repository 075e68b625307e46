/*
 * Data holder for the other party of a chat. Unlike FileEntity's relative path, icon already holds
 * a full address and is used as is.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 聊天对方的资料（getEasemobUser 返回）：环信id、昵称、头像完整地址
 */
public class TargetEntity implements Serializable {
    private String userId; //环信id，与会话id相同
    private String nickname; //昵称
    private String icon; //头像（完整地址）

    public TargetEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
