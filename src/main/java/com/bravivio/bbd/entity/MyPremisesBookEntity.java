/*
 * Wrapper object around the list the server returns; callers read the items through getList.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 楼书列表（pictorialList 返回）：模板或我的楼书
 */
public class MyPremisesBookEntity implements Serializable {
    private List<ModelPremisesBookEntity> list;

    public MyPremisesBookEntity() {
    }

    public List<ModelPremisesBookEntity> getList() {
        return list;
    }

    public void setList(List<ModelPremisesBookEntity> list) {
        this.list = list;
    }
}
