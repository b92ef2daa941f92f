package app.creature;

import app.game.MenuScreen;
import app.game.MenuScreen.MenuPage;
import app.screen.Log;
import app.screen.MessageListener;

/**
 * Manages the state of the in-app purchase system.  Communicates with various
 * other areas of the system to provide a way for the user to buy/cancel/restore
 * an iap.
 */
public class IapManager implements MessageListener, c0.k_2 {

	public boolean installing = false;
	private MenuScreen screens;
	public BillingContext billing;
	private boolean premium; // cached copy of the stored premium flag
	private boolean querying = false;

	public IapManager(BillingContext billing) {
		this.billing = billing;
		premium = PremiumStore.isPremium();
	}

	@Override
	public void a(c0.l_2[] p) {
		querying = false;
		for (c0.l_2 purchase : p) {
			if (purchase.a().equals("premium")) {				
				PremiumStore.setPremium(true);
				premium = true;
				Log.debugTagged("IAPManager", "Purchase restored");
				screens.startSubmenuTransition(MenuPage.MENU);
				break;
			}
		}
		if (!premium) {
			Log.debugTagged("IAPManager", "Purchases retrieved, but iap was not among them");
			screens.startSubmenuTransition(MenuPage.ERROR_UNOWNED_RESTORE);
		}
	}
	
	@Override
	public void b(c0.l_2 purchase) {		
		querying = false;
		PremiumStore.setPremium(true);
		premium = true;
		screens.startSubmenuTransition(MenuPage.MENU);
		Log.debugTagged("IAPManager", "Purchase Completed");
	}

	@Override
	public void c() {
		installing = true;
		querying = false;
		screens.startSubmenuTransition(MenuPage.IAP);
		Log.debugTagged("IAPManager", "handleInstall");
	}

	@Override
	public void d(Throwable e) {
		querying = false;
		if (e instanceof c0.f_2) {
			PremiumStore.setPremium(true);
			premium = true;
			screens.startSubmenuTransition(MenuPage.MENU);
		} else {
			screens.startSubmenuTransition(MenuPage.ERROR_PURCHASE);
			Log.debugTagged("IAPManager", "handlePurchaseError " + e.toString());
		}
	}

	@Override
	public void e() {
		querying = false;
		screens.startSubmenuTransition(MenuPage.IAP);
		Log.debugTagged("IAPManager", "handlePurchaseCanceled");
	}

	@Override
	public void f(Throwable e) {
		installing = false;
		querying = false;
		screens.startSubmenuTransition(MenuPage.ERROR_STORE);
		Log.debugTagged("IAPManager", "handleInstallError");
	}

	@Override
	public void g(Throwable e) {
		querying = false;
		screens.startSubmenuTransition(MenuPage.ERROR_RESTORE);
		Log.debugTagged("IAPManager", "handleRestoreError " + e.toString());
	}

	public void clearPremium() {
		PremiumStore.setPremium(false);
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
		c0.j_2 request = new c0.j_2();
		request.a(new c0.g_2().e(c0.h_2.ENTITLEMENT)
				.d("premium"));
		querying = true;
		billing.client.c(this, request, false);
	}

	@Override
	public void onMessage(String message, Object data) {
		if (billing.client == null) {
			return;
		}
		switch (message) {
		case "REQUEST_PURCHASE":
			screens.startSubmenuTransition(MenuPage.LOADING_PURCHASE);
			billing.client.a("premium");
			break;
		case "REQUEST_RESTORE":
			screens.startSubmenuTransition(MenuPage.LOADING_RESTORE);
			billing.client.b();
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
