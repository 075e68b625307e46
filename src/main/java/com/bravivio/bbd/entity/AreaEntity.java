/*
 * Serializable area record that also serves as a screening option by overriding three
 * BaseScreenEntity methods. The area name is the displayed text and the area id is the value it
 * stands for. The screen type is fixed to the ordinal of the ScreenTypeEnum constant 区域_areaIds.
 */
package com.bravivio.bbd.entity;

import com.bravivio.bbd.entity.base.BaseScreenEntity;
import com.bravivio.bbd.utils.ScreenUtils;

import java.io.Serializable;

public class AreaEntity extends BaseScreenEntity implements Serializable {
    /**
     * The id is an Integer, so it stays null until set, unlike the int schoolDistrict, which
     * defaults to 0.
     */
    private Integer id;
    private String areaAllLetter;
    private String area;
    private int schoolDistrict;
    private String cityId;
    private String areaAllFirstLetter;
    private String areaId;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Flag declared after its accessors; it starts false and is exposed as the bean property first
     * through isFirst and setFirst.
     */
    private boolean isFirst = false;

    public String getAreaAllLetter() {
        return areaAllLetter;
    }

    public void setAreaAllLetter(String areaAllLetter) {
        this.areaAllLetter = areaAllLetter;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getSchoolDistrict() {
        return schoolDistrict;
    }

    public void setSchoolDistrict(int schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaAllFirstLetter() {
        return areaAllFirstLetter;
    }

    public void setAreaAllFirstLetter(String areaAllFirstLetter) {
        this.areaAllFirstLetter = areaAllFirstLetter;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getDisplay() {
        return getArea();
    }

    @Override
    public String getMeaning() {
        return getAreaId();
    }

    @Override
    public Integer getScreenType() {
        // An ordinal follows the constant's declaration position, so reordering ScreenTypeEnum
        // changes the value returned here.
        return ScreenUtils.ScreenTypeEnum.区域_areaIds.ordinal();
    }
}
