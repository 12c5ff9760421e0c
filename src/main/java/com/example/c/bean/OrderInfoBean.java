/*
 * Holds the details of one order: the shop's name, address, coordinates, phone, IM key and status,
 * the price range and fees, pick-up and return contacts, and the estimates shown before service.
 * Every member is a plain getter or setter, so nothing is computed or checked. Defaults are mixed,
 * so callers must expect nulls for some strings and empty strings for others.
 */
package com.example.c.bean;

public class OrderInfoBean {
	private int serviceType;
	private String serviceName = "";// 商户名
	/**
	 * Unlike serviceName and servicetMobile, the address has no initializer, so it reads null
	 * until set.
	 */
	private String serviceAddress;// 商户地址
	/**
	 * Latitude and longitude are doubles with no range check; both read 0.0 until set.
	 */
	private double serviceLat;// 商户纬度
	private double serviceLon;// 商户经度
	private String servicetMobile = "";// 商户电话
	private String status = "";// 订单状态
	/**
	 * The IM key likewise starts null, not empty.
	 */
	private String serviceIMkey;// 商户IM_ID

	/**
	 * Every money field in this class is an int, so fractional amounts cannot be held; a value
	 * such as 12.5 must be rounded or truncated before it reaches a setter.
	 */
	private int minComponentPrice;// 最小工时费
	private int maxComponentPrice;// 最大工时费
	private int servicePrice;// 本次服务费用
	private int insurancePrice;// 保险费用
	private int getCarPrice;// 接车费用
	/**
	 * The pick-up and return contact fields, getName through backMobile, start null, while the
	 * name, mobile, status and order-code strings start empty.
	 */
	private String getName;// 接车台
	private String getMobile;// 接车台电话
	private int backPrice;// 送车费用
	private String backName;// 送车台
	private String backMobile;// 送车台电话

	private String carServiceCode = "";// 车商订单号
	private int preServicePrice;// 预付款
	/**
	 * The estimates are text and start null, unlike the matching fields in the query result beans,
	 * which start empty.
	 */
	private String serviceTime;// 预估服务时间
	private String distance;// 预估服务距离
	private String arrivalTime;// 预估到达时间

	public String getCarServiceCode() {
		return carServiceCode;
	}

	public void setCarServiceCode(String carServiceCode) {
		this.carServiceCode = carServiceCode;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public double getServiceLat() {
		return serviceLat;
	}

	public void setServiceLat(double serviceLat) {
		this.serviceLat = serviceLat;
	}

	public double getServiceLon() {
		return serviceLon;
	}

	public void setServiceLon(double serviceLon) {
		this.serviceLon = serviceLon;
	}

	public String getServicetMobile() {
		return servicetMobile;
	}

	public void setServicetMobile(String servicetMobile) {
		this.servicetMobile = servicetMobile;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getServiceIMkey() {
		return serviceIMkey;
	}

	public void setServiceIMkey(String serviceIMkey) {
		this.serviceIMkey = serviceIMkey;
	}

	public int getMinComponentPrice() {
		return minComponentPrice;
	}

	public void setMinComponentPrice(int minComponentPrice) {
		this.minComponentPrice = minComponentPrice;
	}

	public int getMaxComponentPrice() {
		return maxComponentPrice;
	}

	public void setMaxComponentPrice(int maxComponentPrice) {
		this.maxComponentPrice = maxComponentPrice;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

	public int getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(int insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public int getGetCarPrice() {
		return getCarPrice;
	}

	public void setGetCarPrice(int getCarPrice) {
		this.getCarPrice = getCarPrice;
	}

	/**
	 * The field named getName yields the accessor getGetName; getGetMobile and getGetCarPrice
	 * follow the same pattern.
	 */
	public String getGetName() {
		return getName;
	}

	public void setGetName(String getName) {
		this.getName = getName;
	}

	public String getGetMobile() {
		return getMobile;
	}

	public void setGetMobile(String getMobile) {
		this.getMobile = getMobile;
	}

	public int getBackPrice() {
		return backPrice;
	}

	public void setBackPrice(int backPrice) {
		this.backPrice = backPrice;
	}

	public String getBackName() {
		return backName;
	}

	public void setBackName(String backName) {
		this.backName = backName;
	}

	public String getBackMobile() {
		return backMobile;
	}

	public void setBackMobile(String backMobile) {
		this.backMobile = backMobile;
	}

	public int getPreServicePrice() {
		return preServicePrice;
	}

	public void setPreServicePrice(int preServicePrice) {
		this.preServicePrice = preServicePrice;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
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

}
