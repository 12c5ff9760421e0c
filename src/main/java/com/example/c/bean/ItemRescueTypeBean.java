/*
 * Holds one fault-category option: display text, an int value, an image given as a URL string or
 * an int id, and an isCk flag. isCk starts false and the text fields start empty, so an unfilled
 * option reads as blank and unchecked.
 */
package com.example.c.bean;

/**
 * 故障类别
 */
public class ItemRescueTypeBean {
    private String ImageUrl = "";
    private String serviceClassText = "";
    private int imgId;
    private int serviceClassValue;
    private boolean isCk;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public boolean isCk() {
        return isCk;
    }

    /**
     * Named setCk rather than setIsCk, pairing with isCk() as the boolean accessor.
     */
    public void setCk(boolean isCk) {
        this.isCk = isCk;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getServiceClassText() {
        return serviceClassText;
    }

    public void setServiceClassText(String serviceClassText) {
        this.serviceClassText = serviceClassText;
    }

    public int getServiceClassValue() {
        return serviceClassValue;
    }

    public void setServiceClassValue(int serviceClassValue) {
        this.serviceClassValue = serviceClassValue;
    }
}
