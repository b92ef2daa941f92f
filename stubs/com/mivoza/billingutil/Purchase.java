package com.mivoza.billingutil;

/**
 * Stand-in for a purchase of Google's in-app billing helper (Purchase of the Play billing v3 samples):
 * the sku bought and when.
 */
public class Purchase {
    private final String sku;
    private final long purchaseTime;

    public Purchase(String sku, long purchaseTime) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
