/*
 * Holds one quote option for a repair part: the detail id, quality grade, price, total price,
 * warranty period, and a checked flag for the selection list.
 */
package com.example.c.bean;

/**
 * 配件报价选项
 */
public class ItemRepairPartBean {

    /**
     * The accessors isCk and setCk make bean tools see this property as ck, not isCk.
     */
    private boolean isCk;
    private int componetDetailID;
    private String quality;
    private double price;
    private double totalPrice;
    private String warrantyPeriod;

    public boolean isCk() {
        return isCk;
    }

    public void setCk(boolean isCk) {
        this.isCk = isCk;
    }

    public int getComponetDetailID() {
        return componetDetailID;
    }

    public void setComponetDetailID(int componetDetailID) {
        this.componetDetailID = componetDetailID;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(String warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }
}
