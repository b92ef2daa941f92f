package com.mivoza.sandboxzombies;

/**
 * An interface for what a platform-specific StoreConnector should do. 
 */
public interface StoreConnector {

	/**
	 * Each platform implements these three calls for its own store.
	 */
	public void linkToStore();
	
	public void checkIAP();
	
	public void unlockIAP ();
}
