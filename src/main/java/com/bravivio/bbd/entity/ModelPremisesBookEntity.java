/*
 * Mutable serializable holder for a pictorial with a title, a target id and type, and three image
 * keys, each readable raw or as a full address built by a matching Url getter.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class ModelPremisesBookEntity implements Serializable{
    
    private String pictorialImgTemp;
    private String pictorialTitle;
    private int targetId;
    private String pictorialImg;
    private int pictorialId;
    private String pictorialImgShow;
    private int targetType;
	
	
    
	public String getPictorialImgTemp() {
		return pictorialImgTemp;
	}
	/**
	 * Builds the address by plain string concatenation with a fixed base prefix: key "a.jpg"
	 * yields the prefix followed by a.jpg, a null key yields the prefix followed by the text null,
	 * and a key starting with a slash gives a doubled slash.
	 */
	public String getPictorialImgTempUrl() {
		return "https://media-store.example/"+pictorialImgTemp ;
	}
	public void setPictorialImgTemp(String pictorialImgTemp) {
		this.pictorialImgTemp = pictorialImgTemp;
	}
	public String getPictorialTitle() {
		return pictorialTitle;
	}
	public void setPictorialTitle(String pictorialTitle) {
		this.pictorialTitle = pictorialTitle;
	}
	public int getTargetId() {
		return targetId;
	}
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	public String getPictorialImg() {
		return pictorialImg;
	}
	
	/**
	 * Same concatenation as the other Url getters, applied to pictorialImg, so the same null and
	 * slash cases hold.
	 */
	public String getPictorialImgUrl() {
		return "https://media-store.example/"+pictorialImg ;
	}
	public void setPictorialImg(String pictorialImg) {
		this.pictorialImg = pictorialImg;
	}
	public int getPictorialId() {
		return pictorialId;
	}
	public void setPictorialId(int pictorialId) {
		this.pictorialId = pictorialId;
	}
	public String getPictorialImgShow() {
		return pictorialImgShow;
	}
	public String getPictorialImgShowUrl() {
		return "https://media-store.example/"+pictorialImgShow ;
	}
	public void setPictorialImgShow(String pictorialImgShow) {
		this.pictorialImgShow = pictorialImgShow;
	}
	public int getTargetType() {
		return targetType;
	}
	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	
}
