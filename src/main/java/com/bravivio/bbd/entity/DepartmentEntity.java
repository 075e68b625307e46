/*
 * Data holder for a department filter choice in store management: departmentName is shown and
 * departmentId is the filter value.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 部门（门店管理的筛选项）：id 为 0 表示“全部”，即不按部门筛选
 */
public class DepartmentEntity implements Serializable {
    private int departmentId; //部门id
    private String departmentName; //部门名称

    public DepartmentEntity() {
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
