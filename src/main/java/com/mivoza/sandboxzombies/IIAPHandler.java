package com.mivoza.sandboxzombies;

/**
 * The platform's in-app purchase store. IAPManager hands every request on to it, and it writes the
 * result into IAPManager.iapState.
 */
public interface IIAPHandler {
    void init(MenuScreen menuScreen);

    void consumeTestPurchase();

    void checkOnline();

    void initiatePurchase();

    void initiateRestore();
}
