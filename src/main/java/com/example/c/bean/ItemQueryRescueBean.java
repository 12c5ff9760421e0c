/*
 * Holds one result row for a rescue query: shop identity and contact, rating and counters, time
 * and distance estimates, and several fees, each behind a plain getter and setter with no checks.
 * String fields start as empty strings and numeric ones at zero, so a row built but never filled
 * reads as blanks and zeros rather than nulls. Fees are split across types: the pick-up, return,
 * deposit and manFee amounts are doubles, while servicePrice and insurancePrice are kept as text.
 */
package com.example.c.bean;

public class ItemQueryRescueBean {
	private String imKey = "";// im聊天id
	/**
	 * sid, serviceType, authCode and storeId are plain ints with no range checks, defaulting to 0
	 * when never set.
	 */
	private int sid;
	private int serviceType;
	private int authCode;
	private int storeId;
	private String serviceName = "";// 商户名称
	private String phone = "";
	private float score;// 商户分数
	/**
	 * Distance and the time estimates are kept as already formatted text, so no arithmetic is done
	 * on them here.
	 */
	private String distance = "";// 车主与店铺直线距离
	private String arrivalTime = "";// 预估到达时间
	private String serviceTime = "";// 预估服务时间
	/**
	 * The two counts are strings too; comparing or summing them needs parsing first, and
	 * Integer.parseInt throws on the empty default.
	 */
	private String serviceCount = "";// 本月服务次数
	private String commentCount = "";// 全部评论数
	private double preServicePrice;// 预付款
	/**
	 * Unlike the double fees, this price is text; a total over all fees must convert it, and its
	 * empty default, before adding.
	 */
	private String servicePrice = "";
	private String insurancePrice = "";// 保险费用
	private double getCarPrice;// 接车费
	private double backCarPrice;// 送车费
	private double manFee;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getBackCarPrice() {
		return backCarPrice;
	}

	public void setBackCarPrice(double backCarPrice) {
		this.backCarPrice = backCarPrice;
	}

	public double getGetCarPrice() {
		return getCarPrice;
	}

	public void setGetCarPrice(double getCarPrice) {
		this.getCarPrice = getCarPrice;
	}

	public double getManFee() {
		return manFee;
	}

	public void setManFee(double manFee) {
		this.manFee = manFee;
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

}
