/*
 * Plain data holder for one basic-condition entry of a premises detail, filled by JSON parsing
 * through the no-argument constructor and the setters.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 楼盘详情的基本条件一项（PremisesEntity 的 a / b 列表）：名称、值、单位
 */
public class AbEntity implements Serializable {
    private String markName; //名称
    private String value; //值（文本，直接显示）
    private String unit; //单位

    public AbEntity() {
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
