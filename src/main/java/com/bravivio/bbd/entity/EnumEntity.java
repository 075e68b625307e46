/*
 * Enum item that also serves as a filter option through BaseScreenEntity: getDisplay supplies the
 * text shown to the user and getMeaning supplies the value passed on.
 */
package com.bravivio.bbd.entity;

import com.bravivio.bbd.entity.base.BaseScreenEntity;

import java.io.Serializable;

/**
 * 枚举项（showEnums）：id 与显示文字；也作筛选项使用，显示 text，向后台传 id
 */
public class EnumEntity extends BaseScreenEntity implements Serializable {
    private int id; //枚举值，-1 表示“不限”
    private String text; //显示文字

    public EnumEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getDisplay() {
        return getText();
    }

    @Override
    public String getMeaning() {
        // The int id becomes its decimal text; for example, the no-limit value -1 gives "-1".
        return String.valueOf(id);
    }
}
