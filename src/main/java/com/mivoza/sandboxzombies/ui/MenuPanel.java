package com.mivoza.sandboxzombies.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.UITextured;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.ConcentricCore;
import com.mivoza.sandboxzombies.IAPManager;

import java.util.ArrayList;

/**
 * One panel in the selection menu. Panels represent a list of buttons that the
 * player can select. We create the available options in a tiered system so that
 * players can drill down to pick their loadout.
 */
public class MenuPanel {

	/** Vert offset of the sub panel arrow as it pulses. */
	private static final float ARROW_PULSE_DISTANCE = 0.091520004f;

	/** Time in seconds per one oscilation of the sub panel arrow. */
	private static final float ARROW_PULSE_DURATION = 1.25f;

	/** Distance between boxes when vertically oriented. */
	private static final float BOX_GAP = 0.064f;

	/**
	 * Time to hold down a button without moving it before we assume that the
	 * player is trying to display information.
	 */
	private static final long HOLD_FOR_INFO_TIME = 600L;

	/** Acceleration down when going to the edge of the panel. */
	private static final float SCROLL_GRAVITY = 10;

	/**
	 * Each character is looked up in AssetLoader.sidebarLetters to draw the vertical header.
	 */
	public final String label;

	/** Rendered header letters. */
	private UITextured[] letters;

	/** Buttons in this panel, either MenuItems (leaves) or Panels (nodes). */
	private final MenuButton[] buttons;

	/** Sub-panels of this panel if some buttons are Panels. */
	public MenuPanel[] subPanels;

	/** Panel that displays this. */
	SelectionPanel holder;

	/** The vertical offset for how far down the panel is scrolled. */
	public float scrollDist;

	/** Velocity at which the panel is currently scrolling. */
	private float scrollVelocity;

	/** Max scoll distance of the panel (maxy = -miny). */
	public final float maxScroll;

	/** Index of the button the arrows point at, or -1 for none. */
	private int pointer = -1;

	/** Is the panel currently scrolling (or snapped to the edge of the panel). */
	private boolean scrolling = false;

	/** Oscilation state of the sub panel arrow. */
	private float arrowPulse = 0;

	/**
	 * If this current panel is sliding horizontally to turn off the selector.
	 */
	public boolean showScroll = false;

	/** Create a new empty MenuPanel and panels that lead to sub-panels. */
	public MenuPanel(MenuButton defaultSelect, SelectionPanel holder,
			String label, MenuButton... buttons) {
		// Index 0 is drawn lowest; each later button sits 0.384 inch higher.
		this.buttons = buttons;
		this.subPanels = new MenuPanel[0];
		this.holder = holder;
		this.label = label;
		letters = new UITextured[label.length()];
		for (int i = 0; i < letters.length; i++) {
			letters[i] = AssetLoader.sidebarLetters.get(label.charAt(i));
		}
		for (MenuButton button : buttons) {
			button.onAdded(this);
		}
		// This is half of the overflow past the screen height; e.g. 20 buttons span 7.68 inch, so
		// on a 4-inch screen it is 1.84. It is 0 when everything fits.
		maxScroll = Math.max(
				0,
				(buttons.length * 0.38400003f - ConcentricCore.screenHeightInches))
				/ 2;

		// Put selection on the currently active button (if any).
		for (MenuButton button : buttons) {
			// The default is selected directly, without notifying its siblings or swapping
			// sub-panels.
			if (button == defaultSelect) {
				button.onSelected();
				break;
			}
		}
	}

	/** Change the current held button to the one represented by the location. */
	public MenuButton pressIndexLoc(float y) {
		y -= scrollDist;
		// This inverts the layout in render, where button i is centred at (i - (n-1)/2) * 0.384 +
		// scrollDist; e.g. with 5 buttons, y = 0 gives index 2.
		final int index = Math.round((y / 0.38400003f)
				+ (buttons.length - 1f) / 2);
		if (index >= 0 && index < buttons.length) {
			pressIndex(index);
			return buttons[index];
		}
		else {
			return null;
		}
	}

	/** Press the button at the given index, or report an IAP press if it is IAP-locked. */
	private void pressIndex(int valuePressed) {
		if (!IAPManager.isIapUnlocked() && buttons[valuePressed].isIap()) {
			// A locked item answers the release of a tap (releaseIndex), not a press that may start a scroll.
		}
		else if (!buttons[valuePressed].locked) {
			buttons[valuePressed].onPressed();
		}
	}

	/**
	 * Executes a release over a certain height. This is used instead of getting
	 * a MenuButton object to ensure the int hasn't changed in the middle.
	 */
	public void releaseIndexLoc(float y) {
		y -= scrollDist;
		// This must stay in step with the index math in pressIndexLoc and getButtonLoc.
		final int index = Math.round((y / 0.38400003f)
				+ (buttons.length - 1f) / 2);
		if (index >= 0 && index < buttons.length) {
			releaseIndex(index);
		}
	}

	/** Get the button at the given location, or null if there is none. */
	public MenuButton getButtonLoc(float y) {
		y -= scrollDist;
		final int index = Math.round((y / 0.38400003f)
				+ (buttons.length - 1f) / 2);

		if (index >= 0 && index < buttons.length) {
			return buttons[index];
		}
		else {
			return null;
		}
	}

	private void onPressIap() {
		holder.onIAPPressed();
	}

	/**
	 * Release the button at the given index. This button then reports to all
	 * sibling buttons of the new selection.
	 */
	public void releaseIndex(int valuePressed) {

		// The IAP check comes first, so an unpurchased button opens the purchase prompt even if it
		// is also tutorial-locked.
		if (!IAPManager.isIapUnlocked() && buttons[valuePressed].isIap()) {
			onPressIap();
		}
		else if (!buttons[valuePressed].locked) {
			MenuButton pressedButton = buttons[valuePressed];
			// This is read before onReleased, because a radio's onSelected sets active to true; a
			// reselected radio skips the sub-panel rebuild.
			final boolean active = pressedButton.isSelected();
			if (buttons[valuePressed].onReleased()) {
				for (int i = 0; i < buttons.length; i++) {
					if (i != valuePressed) {
						buttons[i].onParallelButtonPressed(pressedButton);
					}
				}
				if (pressedButton instanceof RadioMenuButton && !active) {
					final RadioMenuButton item = (RadioMenuButton) pressedButton;
					final ArrayList<MenuPanel> newSubs = new ArrayList<MenuPanel>();
					// newSubs flattens every panel in the new subtree, not just the direct
					// sub-panels.
					for (MenuPanel sub : item.subPanels) {
						newSubs.add(sub);
						for (int i = 0, m = sub.totalPanels(); i < m; i++) {
							newSubs.add(sub.getPanel(i));
						}
					}

					final ArrayList<MenuPanel> oldSubs = new ArrayList<MenuPanel>();

					// It starts at 1 because getPanel(0) is this panel itself.
					for (int i = 1, m = totalPanels(); i < m; i++) {
						oldSubs.add(getPanel(i));
					}
					// If we are replacing the sub panels of the currently
					// selected item, we want to keep panels that are shared
					// among the list.
					final ArrayList<MenuPanel> sharedPanels = new ArrayList<MenuPanel>();
					for (MenuPanel panel : oldSubs) {
						if (newSubs.contains(panel)) {
							sharedPanels.add(panel);
						}
						else {
							holder.addRetreating(panel);
						}
					}

					// The holder is updated twice: first with only the panels kept from the old
					// tree, then with the full new set.
					subPanels = sharedPanels.toArray(new MenuPanel[sharedPanels
							.size()]);
					holder.onPanelUpdate();

					subPanels = item.subPanels;
					holder.onPanelUpdate();

					// Selected radios in the new direct sub-panels re-run onSelected so their
					// choices are written again; deeper panels are not retriggered.
					for (MenuPanel sub : subPanels) {
						sub.onAdded();
					}
				}
			}
		}
	}

	/**
	 * Called automatically upon this being reselected. Retriggers any
	 * selectable buttons.
	 */
	private void onAdded() {
		for (MenuButton button : buttons) {
			if (button instanceof RadioMenuButton) {
				if (button.isSelected()) {
					button.onSelected();
				}
			}
		}
	}

	/** Move the scroll position by this amount. */
	public void scroll(float breadth) {
		// Dragging moves the position and also builds velocity, which carries on after release.
		scrollDist -= breadth;
		scrolling = true;
		scrollVelocity -= breadth;
	}

	/** Add this velocity to the panel when it's unheld. */
	public void addVelocity(float velocity) {
		scrollVelocity -= velocity;
		scrolling = true;

	}

	/** Get the total number of panels within this panel including sub panels. */
	public int totalPanels() {
		// A panel with no sub-panels counts as 1, itself.
		int currentTotal = 1;
		for (MenuPanel sub : subPanels) {
			currentTotal += sub.totalPanels();
		}
		return currentTotal;
	}

	/** Get the panel at the given index of this panel including sub panels. */
	public MenuPanel getPanel(int index) {

		// This is pre-order indexing: 0 is this panel, then each sub-panel's subtree in turn. E.g.
		// with subs A (1 panel) and B (2 panels), 1 is A, 2 is B and 3 is B's child. Out-of-range
		// indices return null.
		if (index == 0) {
			return this;
		}
		else {
			int total = 0;
			int prevTotal = 0;
			for (MenuPanel sub : subPanels) {
				total += sub.totalPanels();

				if (index <= total) {
					return sub.getPanel(index - 1 - prevTotal);
				}
				prevTotal = total;
			}
		}
		return null;
	}

	/** Get the index of the given panel. */
	public int getIndex(MenuPanel panel) {
		for (int i = 0, m = totalPanels(); i < m; i++) {
			if (getPanel(i) == panel) {
				return i;
			}
		}

		// Returned when the panel is not anywhere in this tree.
		return -1;
	}

	/** Render this panel. */
	public void render(float dist, SpriteBatch spriteBatch) {
		final float horizLoc = (ConcentricCore.screenWidthInches / 2) - dist;
		final float vertLoc = (-ConcentricCore.screenHeightInches / 2)
				+ 0.7266667f;
		AssetLoader.eastSidebar.setPosInches(horizLoc, vertLoc);
		AssetLoader.eastSidebar.renderTiled(spriteBatch, 1,
				AssetLoader.vertSidebarTiles);
		// Centres the header letters vertically, at 0.18666667 inch apart.
		float y = -((letters.length - 0.5f) * 0.18666667f) / 2;
		for (UITextured letter : letters) {
			letter.setPosInches(0.023333333f + horizLoc, y);
			letter.draw(spriteBatch);
			y += 0.18666667f;
		}

		// This is one slot below button 0; the loop adds 0.384 before drawing each button.
		y = -0.19200002f * (buttons.length + 1) + scrollDist;
		final float initialLoc = y;
		for (MenuButton babe : buttons) {

			y += 0.38400003f;

			// The held button glows too, so a press shows before it is released.
			if (babe.isSelected() || babe == holder.holding) {
				AssetLoader.selectionBoxGlow.setPosInches(horizLoc, y);
				AssetLoader.selectionBoxGlow.draw(spriteBatch);
			}
			else {
				AssetLoader.selectionBox.setPosInches(horizLoc, y);
				AssetLoader.selectionBox.draw(spriteBatch);
			}
			babe.icon.setPosInches(horizLoc, y);
			babe.icon.draw(spriteBatch);

			// The tutorial lock icon takes precedence over the IAP lock icon.
			if (babe.locked) {
				AssetLoader.tutorialLockedIcon.setPosInches(horizLoc, y);
				AssetLoader.tutorialLockedIcon.draw(spriteBatch);
			}
			else if (!IAPManager.isIapUnlocked() && babe.isIap()) {
				AssetLoader.lockedIcon.setPosInches(horizLoc, y);
				AssetLoader.lockedIcon.draw(spriteBatch);
			}

		}

		if (pointer != -1) {
			// x cycles between 0 and 1 once per ARROW_PULSE_DURATION.
			final float x = (E_Math.sin(arrowPulse
					/ ARROW_PULSE_DURATION
					* E_Math.TAU) + 1) / 2f;
			// This arrow sits one slot below the pointed button, but never closer than 0.08 inch
			// plus the pulse to the top edge, so it stays visible when the button is scrolled off.
			final float collarBoneLoc = Math
					.min(0.38400003f * pointer + initialLoc,
							(ConcentricCore.screenHeightInches / 2)
									- 0.080000006f
									- ARROW_PULSE_DISTANCE)
					+ x * ARROW_PULSE_DISTANCE;
			AssetLoader.arrow.setPosInches(horizLoc, collarBoneLoc);
			AssetLoader.arrow.setAlpha(0.5f + 0.5f * x);
			AssetLoader.arrow.setRot(-1.5707964f);
			AssetLoader.arrow.draw(spriteBatch);
			// This arrow sits one slot above the button and is held away from the bottom edge in
			// the same way.
			final float hipLoc = Math.max(
					0.38400003f * (pointer + 2) + initialLoc,
					(-ConcentricCore.screenHeightInches / 2)
							+ 0.080000006f
							+ ARROW_PULSE_DISTANCE)
					- x * ARROW_PULSE_DISTANCE;
			AssetLoader.arrow.setPosInches(horizLoc, hipLoc);
			AssetLoader.arrow.setRot(1.5707964f);
			AssetLoader.arrow.draw(spriteBatch);
			// The arrow sprite is shared through AssetLoader, so its rotation is reset for other
			// users.
			AssetLoader.arrow.setRot(0);
		}
	}

	/** Draw the arrow pointing at the given button. */
	public void pointTo(MenuButton button) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] == button) {
				pointer = i;
				return;
			}
		}
		// An unknown button leaves the current pointer unchanged.
		Logger.e("MenuPanel", "Tried to point at invalid button: " + button);
	}

	/** Cease pointing to anything. */
	public void clearPointer() {
		pointer = -1;
	}

	/** Release the grab on the menu. */
	public void releaseGrab() {
		scrolling = false;
		for (MenuPanel sub : subPanels) {
			sub.releaseGrab();
		}
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public void simulate(float dt) {
		for (MenuPanel sub : subPanels) {
			sub.simulate(dt);
		}
		if (!scrolling) {
			// While released, overshoot past ±maxScroll pulls back with a force proportional to
			// the overshoot.
			if (scrollDist < -maxScroll) {
				scrollVelocity += SCROLL_GRAVITY * dt
						* (-maxScroll - scrollDist);
			}
			else if (scrollDist > maxScroll) {
				scrollVelocity -= SCROLL_GRAVITY * dt * (scrollDist - maxScroll);
			}

			scrollDist += scrollVelocity * dt;
			// Velocity decays by a factor of 4.25 per second, times dt.
			scrollVelocity -= scrollVelocity * 4.25f * dt;
		}
		if (pointer != -1) {
			arrowPulse += dt;
			// Wrapping keeps arrowPulse within one period, so it does not grow without bound.
			arrowPulse %= ARROW_PULSE_DURATION;
		}
	}

	/** Lock all menu items in this. */
	public void lockAll() {
		for (MenuButton button : buttons) {
			button.locked = true;
		}
	}

	/** Unlock all items in this panel (doesn't touch sub panels). */
	public void unlockAll() {
		for (MenuButton button : buttons) {
			button.locked = false;
		}
	}

}
