/*
 * Data holder for one comment on a follow-up note. user and toUser reuse BrokerInfo, so both
 * parties carry the broker profile fields. commentId, together with commentTargetType and
 * commentTargetId, lets a reply point back at this comment and the note it belongs to.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 跟进笔记的一条评论：评论人、被回复人（可为空）、内容，以及回复时带回的评论id和评论目标
 */
public class ComentEntity implements Serializable {
    private int commentId; //评论id
    private String commentContent; //评论内容
    private int commentTargetType; //评论目标类型
    private int commentTargetId; //评论目标id
    private BrokerInfo user; //评论人
    private BrokerInfo toUser; //被回复人，直接评论时为空

    public ComentEntity() {
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentTargetType() {
        return commentTargetType;
    }

    public void setCommentTargetType(int commentTargetType) {
        this.commentTargetType = commentTargetType;
    }

    public int getCommentTargetId() {
        return commentTargetId;
    }

    public void setCommentTargetId(int commentTargetId) {
        this.commentTargetId = commentTargetId;
    }

    public BrokerInfo getUser() {
        return user;
    }

    public void setUser(BrokerInfo user) {
        this.user = user;
    }

    public BrokerInfo getToUser() {
        return toUser;
    }

    public void setToUser(BrokerInfo toUser) {
        this.toUser = toUser;
    }
}
