/*
 * One slot parsed from a template's slot list. Callers branch on type to choose photo or text
 * input, show content as the hint, and submit the entered value under fontId.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 楼书模板的一个可填位置（pictorialFontList）：type 1 为照片，否则为文字（content 作提示，fontId 作提交的键）
 */
public class PremisesBookDetailsEntity implements Serializable {
    private int fontId; //位置id
    private int type; //1 照片，其他为文字
    private String content; //文字提示

    public PremisesBookDetailsEntity() {
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
