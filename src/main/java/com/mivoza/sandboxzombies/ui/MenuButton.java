package com.mivoza.sandboxzombies.ui;

import com.mivoza.elliotutil.UITextured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.GameScreen;

/**
 * A button that resides within a MenuPanel. Anything that is in a MenuPanel
 * should extend this class.
 */
public abstract class MenuButton {
	/** Size of the available icons. */
	public final float ICON_SIZE_INCHES = 0.28800002f;
	/**
	 * Subclasses write their choice into this screen's spawnData when selected.
	 */
	protected GameScreen gameScreen;
	/** If this icon is locked. */
	public boolean locked = false;
	/** Reference to the MenuPanel that holds this MenuButton. */
	protected MenuPanel holder;
	/** Automatically drawn icon. */
	UITextured icon;

	/** If this is an IAP button. */
	private final boolean iap;

	/** Create an MenuButton with the given icon. */
	public MenuButton(boolean iap, int icon, GameScreen screen) {
		this.icon = new UITextured(Atlas.getRectangle(icon), ICON_SIZE_INCHES,
				ICON_SIZE_INCHES);
		this.gameScreen = screen;
		this.iap = iap;
	}

	/** Create an MenuButton with the given rectangle icon. */
	public MenuButton(boolean iap, int[] icon, GameScreen screen) {
		this.icon = new UITextured(icon, ICON_SIZE_INCHES, ICON_SIZE_INCHES);
		this.gameScreen = screen;
		this.iap = iap;
	}

	/** Create an MenuButton with the given rectangle icon. */
	public MenuButton(boolean iap, int[] icon, float x1, float y1,
			GameScreen screen) {
		// x1 and y1 are icon pixels on a 42-pixel scale; e.g. 35 gives 35 / 42 * 0.288 = 0.24
		// inch.
		this.icon = new UITextured(icon, (x1 * 1f / 42f) * ICON_SIZE_INCHES,
				(y1 * 1f / 42f) * ICON_SIZE_INCHES);
		this.gameScreen = screen;
		this.iap = iap;
	}

	/** On being added we take in a reference of our holder. */
	public void onAdded(MenuPanel holder) {
		// Set by the MenuPanel constructor for every button it is given.
		this.holder = holder;
	}

	/** The button was pressed, called automatically. */
	public void onPressed() {
		// Intentionally blank
	}

	/** The button was released, called automatically. */
	public boolean onReleased() {
		// Returning true makes MenuPanel.releaseIndex notify the siblings and rebuild radio
		// sub-panels; an override returning false skips both.
		onSelected();
		return true;
	}

	/** Called upon the button being selected. */
	protected void onSelected() {
		// Intentionally blank. Is overwritten by most.
	}

	/**
	 * A button in parallel was selected (called automatically for all sibling
	 * buttons).
	 */
	public void onParallelButtonPressed(MenuButton selectedButton) {
		// Intentionally blank. Is overwritten by most.
	}

	/** The title of the object this represents. */
	public abstract String getTitle();

	/** The array of information that describes this object. */
	public abstract String[] getDescrip();

	/** Return if this button was selected. */
	abstract boolean isSelected();

	/** Return if this is an iap button. */
	public boolean isIap() {
		return iap;
	}
}
