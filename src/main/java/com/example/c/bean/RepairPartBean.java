/*
 * Holds one repair part entry: a name, an estimated quantity, a previous price and a list of
 * per-store ItemRepairPartBean details.
 */
package com.example.c.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件维修
 */
public class RepairPartBean {

	private String componetName = "";
	private int quantity;// 预估维修部件数
	/**
	 * Starts as an empty ArrayList, so it can be iterated at once; the getter hands out this same
	 * list, and the setter stores whatever reference it receives, null included.
	 */
	private List<ItemRepairPartBean> storeComponetDetail = new ArrayList<ItemRepairPartBean>();
	private double oldPrice;

	public String getComponetName() {
		return componetName;
	}

	public void setComponetName(String componetName) {
		this.componetName = componetName;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public List<ItemRepairPartBean> getStoreComponetDetail() {
		return storeComponetDetail;
	}

	public void setStoreComponetDetail(
			List<ItemRepairPartBean> storeComponetDetail) {
		this.storeComponetDetail = storeComponetDetail;
	}

	public double getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}

}
