package com.mivoza.billingutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the inventory of Google's in-app billing helper (Inventory of the Play billing v3 samples):
 * the purchases owned, by sku. The stand-in IabHelper's inventory starts empty.
 */
public class Inventory {
    /**
     * Nothing in this class adds to the map, so every sku reads as not owned.
     */
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
