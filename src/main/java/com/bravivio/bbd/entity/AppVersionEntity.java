/*
 * Empty type that only names the result of the version check request.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 版本检查（checkVersion）的返回实体；应用不读取其成员
 */
public class AppVersionEntity implements Serializable {

    public AppVersionEntity() {
    }
}
