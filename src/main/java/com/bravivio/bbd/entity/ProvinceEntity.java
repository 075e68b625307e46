/*
 * Data holder for a province choice: the name is shown, and the string id is handed on to load
 * that province's cities.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 省份：名称与id（id 为字符串，作为 extra 传给城市列表）
 */
public class ProvinceEntity implements Serializable {
    private String provinceId; //省份id
    private String province; //省份名称

    public ProvinceEntity() {
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
