/*
 * Serializable bean carrying one advert's fields: image names, links, start and end times held as
 * text, a target city, a client type and numeric type codes. All accessors but getAdvertImageUrl
 * just read or write their own field, so setters can run in any order and nothing is checked.
 * getAdvertImageUrl builds an address from the stored image name.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class AdvertEntity implements Serializable {
    private String advertImage;
    private String advertUrl;
    /**
     * Numeric codes default to 0 when never set, so a 0 cannot be told apart from an unset value.
     */
    private int advertType;
    private String advertDateTime;
    private int advertId;
    private String city;
    private String advertDetails;
    private int clientType;
    /**
     * The city is stored both as a name and as a string id; the setters are independent, so
     * callers must keep the two consistent themselves.
     */
    private String cityId;
    private String advertLinkUrl;
    private String advertStartTime;
    private String advertEndTime;
    private String advertImages;
    private String advertIndex;
    private int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public String getAdvertDateTime() {
        return advertDateTime;
    }

    public void setAdvertDateTime(String advertDateTime) {
        this.advertDateTime = advertDateTime;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdvertDetails() {
        return advertDetails;
    }

    public void setAdvertDetails(String advertDetails) {
        this.advertDetails = advertDetails;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAdvertLinkUrl() {
        return advertLinkUrl;
    }

    public void setAdvertLinkUrl(String advertLinkUrl) {
        this.advertLinkUrl = advertLinkUrl;
    }

    public String getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(String advertStartTime) {
        this.advertStartTime = advertStartTime;
    }

    public String getAdvertEndTime() {
        return advertEndTime;
    }

    public void setAdvertEndTime(String advertEndTime) {
        this.advertEndTime = advertEndTime;
    }

    public String getAdvertImages() {
        return advertImages;
    }

    public void setAdvertImages(String advertImages) {
        this.advertImages = advertImages;
    }

    public String getAdvertIndex() {
        return advertIndex;
    }

    public void setAdvertIndex(String advertIndex) {
        this.advertIndex = advertIndex;
    }
    /**
     * Prefixes the fixed asset host to advertImage with no separator check, so a stored name of
     * b.jpg yields the prefix followed directly by b.jpg. A null name yields the host followed by
     * the text null, since Java string concatenation renders null that way. The advertImages field
     * is not used here.
     */
    public String getAdvertImageUrl(){
        return "https://assets.example/" + advertImage;
    }
}
