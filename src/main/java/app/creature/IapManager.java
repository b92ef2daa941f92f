/*
 * Bridges the store's purchase callbacks to the menu. install registers this object with
 * billing.client as the observer for a single "premium" entitlement, and menu messages start
 * purchases, restores or consumption. Each callback updates a cached premium flag mirrored in
 * GamePrefs and moves the MenuScreen to a matching page. setMenuScreen must be called before any
 * callback or message arrives, because every path except clearPremium and install uses screens.
 * install raises the querying flag and every callback clears it, so only one install request is
 * pending at a time.
 */
package app.creature;

import app.game.MenuScreen;
import app.game.MenuScreen.MenuPage;
import app.screen.Log;
import app.screen.MessageListener;
import com.badlogic.gdx.pay.ItemAlreadyOwnedException;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * Manages the state of the in-app purchase system.  Communicates with various
 * other areas of the system to provide a way for the user to buy/cancel/restore
 * an iap.
 */
public class IapManager implements MessageListener, PurchaseObserver {

	/**
	 * Set once the store reports a successful install, and cleared only by an install error; while
	 * it is set, install does nothing.
	 */
	public boolean installing = false;
	private MenuScreen screens;
	public BaseContext billing;
	private boolean premium; // cached copy of the stored premium flag
	private boolean querying = false;

	public IapManager(BaseContext billing) {
		this.billing = billing;
		premium = GamePrefs.isPremium();
	}

	@Override
	public void handleRestore(Transaction[] p) {
		querying = false;
		for (Transaction purchase : p) {
			// Only the "premium" identifier counts; every other restored transaction is ignored.
			if (purchase.getIdentifier().equals("premium")) {				
				GamePrefs.setPremium(true);
				premium = true;
				Log.debugTagged("IAPManager", "Purchase restored");
				screens.startSubmenuTransition(MenuPage.MENU);
				break;
			}
		}
		// Checks the cached flag, so a user already marked premium sees no error page even when
		// the restored list lacks the item.
		if (!premium) {
			Log.debugTagged("IAPManager", "Purchases retrieved, but iap was not among them");
			screens.startSubmenuTransition(MenuPage.ERROR_UNOWNED_RESTORE);
		}
	}
	
	@Override
	public void handlePurchase(Transaction purchase) {		
		querying = false;
		GamePrefs.setPremium(true);
		premium = true;
		screens.startSubmenuTransition(MenuPage.MENU);
		Log.debugTagged("IAPManager", "Purchase Completed");
	}

	@Override
	public void handleInstall() {
		installing = true;
		querying = false;
		screens.startSubmenuTransition(MenuPage.IAP);
		Log.debugTagged("IAPManager", "handleInstall");
	}

	@Override
	public void handlePurchaseError(Throwable e) {
		querying = false;
		// An already-owned error is treated as a successful purchase: it unlocks premium and
		// returns to the main menu.
		if (e instanceof ItemAlreadyOwnedException) {
			GamePrefs.setPremium(true);
			premium = true;
			screens.startSubmenuTransition(MenuPage.MENU);
		} else {
			screens.startSubmenuTransition(MenuPage.ERROR_PURCHASE);
			Log.debugTagged("IAPManager", "handlePurchaseError " + e.toString());
		}
	}

	@Override
	public void handlePurchaseCanceled() {
		querying = false;
		screens.startSubmenuTransition(MenuPage.IAP);
		Log.debugTagged("IAPManager", "handlePurchaseCanceled");
	}

	@Override
	public void handleInstallError(Throwable e) {
		installing = false;
		querying = false;
		screens.startSubmenuTransition(MenuPage.ERROR_STORE);
		Log.debugTagged("IAPManager", "handleInstallError");
	}

	@Override
	public void handleRestoreError(Throwable e) {
		querying = false;
		screens.startSubmenuTransition(MenuPage.ERROR_RESTORE);
		Log.debugTagged("IAPManager", "handleRestoreError " + e.toString());
	}

	public void clearPremium() {
		GamePrefs.setPremium(false);
		premium = false;
	}

	public void install() {
		if (billing.client == null) {
			return;
		}
		if (installing) {
			return;
		}
		if (querying) {
			return;
		}
		// Declares the one entitlement offer the store should know about before any purchase or
		// restore call.
		PurchaseManagerConfig request = new PurchaseManagerConfig();
		request.addOffer(new Offer().setType(OfferType.ENTITLEMENT)
				.setIdentifier("premium"));
		// Raised before the call, so a second install made while this one is pending returns
		// early.
		querying = true;
		billing.client.install(this, request, false);
	}

	@Override
	public void onMessage(String message, Object data) {
		if (billing.client == null) {
			return;
		}
		// The loading page is shown first, and the matching observer callback later replaces it
		// with the result page. Unknown messages are ignored.
		switch (message) {
		case "REQUEST_PURCHASE":
			screens.startSubmenuTransition(MenuPage.LOADING_PURCHASE);
			billing.client.purchase("premium");
			break;
		case "REQUEST_RESTORE":
			screens.startSubmenuTransition(MenuPage.LOADING_RESTORE);
			billing.client.purchaseRestore();
			break;
		case "REQUEST_CONSUME":
			Log.debug("[IAPManager] received request to consume iap");
			if (billing.consumer != null)
				billing.consumer.consume();
			break;
		}
	}

	public boolean isPremium() {
		return premium;
	}

	public void setMenuScreen(MenuScreen menuManager) {
		screens = menuManager;
	}

}
