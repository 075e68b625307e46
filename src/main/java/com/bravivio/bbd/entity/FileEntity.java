/*
 * Data holder for an image file that keeps only the relative path and builds the full address on
 * demand.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

/**
 * 图片文件：image 存相对路径，getImageUrl 加上图片主机得到完整地址
 */
public class FileEntity implements Serializable {
    private String image; //图片相对路径

    public FileEntity() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 完整图片地址：固定主机 + 相对路径
     */
    public String getImageUrl() {
        // Plain concatenation: the stored path is appended unchanged, right after the host's
        // trailing slash.
        return "https://oss-bucket.example/" + image;
    }
}
