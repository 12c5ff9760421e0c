/*
 * Holds the details of one order: status and service type as ready-made text, the car's logo,
 * plate and model, the service code, serviceName and servicetMobile, and the bill and pay totals.
 * Each total comes with its own list of ItemOrderInfo label and value rows, and scoreList carries
 * its lines in the same shape. The lists have no default value, so they stay null until they are
 * set.
 */
package com.example.c.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderAllInfoBean {

    private String statusStr;
    private String brandImg;
    private String carNumber;
    private String vehicleMode;
    private String serviceTypeStr;
    private String carServiceCode;
    private String serviceName;
    /**
     * The bean property takes its name from the getter and setter spelling, servicetMobile;
     * renaming them changes the name that bean tools see.
     */
    private String servicetMobile;
    /**
     * Amounts are kept as strings; no arithmetic is done on them here.
     */
    private String billAmount;
    private String payAmount;
    /**
     * Any of the three lists may be null, so callers must check before iterating.
     */
    private List<ItemOrderInfo> billAmountList;
    private List<ItemOrderInfo> payAmountList;
    private List<ItemOrderInfo> scoreList;

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    public String getCarServiceCode() {
        return carServiceCode;
    }

    public void setCarServiceCode(String carServiceCode) {
        this.carServiceCode = carServiceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicetMobile() {
        return servicetMobile;
    }

    public void setServicetMobile(String servicetMobile) {
        this.servicetMobile = servicetMobile;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public List<ItemOrderInfo> getBillAmountList() {
        return billAmountList;
    }

    public void setBillAmountList(List<ItemOrderInfo> billAmountList) {
        this.billAmountList = billAmountList;
    }

    public List<ItemOrderInfo> getPayAmountList() {
        return payAmountList;
    }

    public void setPayAmountList(List<ItemOrderInfo> payAmountList) {
        this.payAmountList = payAmountList;
    }

    public List<ItemOrderInfo> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ItemOrderInfo> scoreList) {
        this.scoreList = scoreList;
    }
}
