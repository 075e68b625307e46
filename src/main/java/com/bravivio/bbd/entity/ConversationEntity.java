/*
 * Row model for the conversation list, built on the device. lastTime keeps the latest message time
 * as a number for sorting, while time holds the formatted text for display, so both must be set
 * together.
 */
package com.bravivio.bbd.entity;

import com.hyphenate.chat.EMMessage;

import java.io.Serializable;

/**
 * 会话列表的一行（本地由环信会话构建，不来自服务器）：会话id、最后一条消息及其时间、未读数、对方资料
 */
public class ConversationEntity implements Serializable {
    private String conversationId; //会话id（对方环信id）
    /**
     * transient keeps the chat message out of Java serialization, so a copy passed as a
     * Serializable extra arrives with lastMessage null; lastTime and time still come through.
     */
    private transient EMMessage lastMessage; //最后一条消息
    private long lastTime; //最后一条消息的时间，用于排序
    private int unReadCount; //未读数
    private String time; //显示的时间
    private TargetEntity targetEntity; //对方头像、昵称

    public ConversationEntity() {
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(EMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public TargetEntity getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(TargetEntity targetEntity) {
        this.targetEntity = targetEntity;
    }
}
