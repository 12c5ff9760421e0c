/*
 * Holds one result row for a scrap-vehicle query, with the same shop, rating, estimate and fee
 * fields as the rescue result plus a scrap car price and a subsidy, each behind a plain getter and
 * setter with no checks. String fields start empty and numbers at zero, so an unfilled row yields
 * blanks and zeros rather than nulls. Among the prices only the deposit is numeric; the others,
 * including the scrap price and subsidy, are text.
 */
package com.example.c.bean;

/**
 * 报废车
 */
public class ItemScrapBean {
    /**
     * The four int identifiers and codes are unchecked and read 0 until set.
     */
    private int sid;
    private int serviceType;
    private int authCode;
    /**
     * The deposit is a double, unlike the text prices below, so it can be used in arithmetic
     * directly.
     */
    private double preServicePrice;// 预付款
    private int storeId;
    private String imKey = "";// im聊天id
    private String serviceName = "";// 商户名称
    private String distance = "";// 车主与店铺直线距离
    private String arrivalTime = "";// 预估到达时间
    private String serviceTime = "";// 预估服务时间
    /**
     * Counts are text; parsing the empty default with Integer.parseInt throws, so callers need to
     * handle that case.
     */
    private String serviceCount = "";// 服务次数
    private String commentCount = "";// 全部评论数
    /**
     * Score is a float with no range enforced here; it reads 0.0 until set.
     */
    private float score;// 商户分数
    private String phone = "";
    private String servicePrice = "";
    private String insurancePrice = "";// 保险费用
    /**
     * Scrap price and subsidy are text; netting one against the other, for example "500" less
     * "200" giving 300, needs both parsed to numbers first.
     */
    private String carPrice = "";// 报废车辆费用
    private String subsidyPrice = "";// 报废车辆补贴

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }

    public int getAuthCode() {
        return authCode;
    }

    public void setAuthCode(int authCode) {
        this.authCode = authCode;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public double getPreServicePrice() {
        return preServicePrice;
    }

    public void setPreServicePrice(double preServicePrice) {
        this.preServicePrice = preServicePrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(String insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getSubsidyPrice() {
        return subsidyPrice;
    }

    public void setSubsidyPrice(String subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }
}
