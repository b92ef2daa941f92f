package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.Logger;

/**
 * Stand-in for the app store on the desktop, which has none to buy the extras from. It answers unpaid:
 * the extras stay LOCKED, a purchase is refused, and a restore finds nothing, which the menu on screen
 * shows on its "could not restore" page.
 */
public class DesktopIAPHandler implements IIAPHandler {
    private MenuScreen menuScreen;

    @Override
    public void init(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
        checkOnline();
    }

    @Override
    public void consumeTestPurchase() {
        IAPManager.iapState = IAPManager.IapState.LOCKED;
    }

    @Override
    public void checkOnline() {
        IAPManager.iapState = IAPManager.IapState.LOCKED;
    }

    @Override
    public void initiatePurchase() {
        Logger.d("DesktopIAPHandler", "No store on the desktop: purchase refused");
        IAPManager.iapState = IAPManager.IapState.LOCKED;
    }

    @Override
    public void initiateRestore() {
        checkOnline();
        menuScreen.getRenderer().menuScreen.goToRestoreError();
    }
}
