/*
 * Holds one placed order: its id and date, the parts of the delivery address, the delivery type,
 * the order status, the total and the delivery charges, all as strings, plus the list of its
 * product lines. Values are kept exactly as set, with no parsing or checking, and each field is
 * null until its setter runs.
 */
package com.torretix.demoecommerce.model;

import java.util.ArrayList;

/**
 * A placed order as listed on the My orders screen.
 */
public class ViewOrderModel {

    private String orderId;
    private String orderDate;
    private String street;
    private String landMark;
    /**
     * One of the seven address parts, stored apart; nothing here joins them into one line.
     */
    private String deliveryAddress;
    private String city;
    private String district;
    private String state;
    private String deliveryType;
    private String pincode;
    private String orderStatus;
    /**
     * Kept apart from deliveryCharges; this class adds nothing, so any sum with the charges is
     * left to the caller.
     */
    private String totalPrice;
    private String deliveryCharges;
    /**
     * Stored by reference, so the lines stay as the caller's list holds them.
     */
    private ArrayList<ViewOrderProductModel> viewOrderProductModelArrayList;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setViewOrderProductModelArrayList(ArrayList<ViewOrderProductModel> viewOrderProductModelArrayList) {
        this.viewOrderProductModelArrayList = viewOrderProductModelArrayList;
    }
}
