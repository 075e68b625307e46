/*
 * Data holder for a premises or floor-plan tag: name is the shown text and type carries the color
 * string used to draw it.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 楼盘/户型标签：名称与颜色（type 为颜色串，如 "#FF8800"）
 */
public class LableEntity implements Serializable {
    private String name; //标签名称
    private String type; //标签颜色

    public LableEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
