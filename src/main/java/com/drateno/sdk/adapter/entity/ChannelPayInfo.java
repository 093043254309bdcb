/*
 * A mutable holder that carries one order to a pay adapter's pay and createOrderExtra methods.
 * Fields are null, or 0.0 for the price, until they are set.
 */
package com.drateno.sdk.adapter.entity;

/**
 * One order: the product, the order id and the server's response to the order.
 */
public class ChannelPayInfo {
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * A double cannot hold most decimal fractions exactly; 0.1 is stored as the nearest binary
     * value, so converting to cents needs rounding, for example Math.round(price * 100).
     */
    private double productPrice;
    /**
     * The response text is stored as given; nothing here parses it, so any format passes through.
     */
    private String response;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
