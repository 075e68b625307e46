/*
 * Data holder for a sales office's address and position. lat and lng arrive as strings, so callers
 * must parse them before using them as numbers.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 售楼处：地址与经纬度（字符串）
 */
public class SalesofficeEntity implements Serializable {
    private String address; //售楼处地址
    private String lat; //纬度
    private String lng; //经度

    public SalesofficeEntity() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
