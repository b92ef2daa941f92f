package com.mivoza.sandboxzombies.ui;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.GameScreen;

/** A MenuButton that acts like a radio button and toggles selection. */
public abstract class RadioMenuButton extends MenuButton {

    /** Sub-panels for this button if it is a folder. */
    public final MenuPanel[] subPanels;

    /** Button is selected. */
    boolean active;

    /** Create an MenuButton with the given icon. */
    public RadioMenuButton(boolean iap, int icon, GameScreen screen) {
        super(iap, icon, screen);
        // An empty array, not null, lets MenuPanel iterate subPanels without checks.
        subPanels = new MenuPanel[0];
    }

    /** Create an MenuButton with the given icon that also is also a MenuPanel. */
    public RadioMenuButton(boolean iap, int icon, GameScreen screen, MenuPanel... subMenus) {
        super(iap, icon, screen);
        subPanels = subMenus;
    }

    public RadioMenuButton(boolean iap, int[] icon, GameScreen screen) {
        super(iap, icon, screen);
        subPanels = new MenuPanel[0];
    }
    
    public RadioMenuButton(boolean iap, int[] icon, E_Vector size, GameScreen screen) {
        // size holds pixel width and height, scaled by MenuButton against 42 pixels.
        super(iap, icon, size.x, size.y, screen);
        subPanels = new MenuPanel[0];
    }

    /** Create an MenuButton with the given icon that also is also a MenuPanel. */
    public RadioMenuButton(boolean iap, int[] icon, GameScreen screen, MenuPanel... subMenus) {
        super(iap, icon, screen);
        subPanels = subMenus;
    }

    /** Make this the currently active button. */
    @Override
    public final void onSelected() {
        // active is set first, so onRadioSelected and later isSelected calls see this as selected.
        active = true;
        onRadioSelected();
    }

    /** Another button was selected, if it is also RadioMenuButton, toggle off. */
    @Override
    public final void onParallelButtonPressed(MenuButton selectedButton) {
        // Action and toggle siblings leave the radio state alone; onDeselected runs even if this
        // was already inactive.
        if (selectedButton instanceof RadioMenuButton) {
            active = false;
            onDeselected();
        }
    }

    /** When this is deselected, especially by a sibling. */
    protected void onDeselected() {
        // Intentionally blank
    }

    @Override
    public final boolean isSelected() {
        return active;
    }

    /** What to do when this is selected. */
    protected abstract void onRadioSelected();
}
