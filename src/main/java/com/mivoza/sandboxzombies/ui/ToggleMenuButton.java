package com.mivoza.sandboxzombies.ui;

import com.mivoza.sandboxzombies.GameScreen;

/** A MenuButton that acts more like a toggle than a radio, intended for settings. */
public abstract class ToggleMenuButton extends MenuButton {

    /** If this button is enabled. */
    private boolean enabled;

    /** Create an MenuButton with the given icon. */
    public ToggleMenuButton(boolean iap, int icon, GameScreen screen) {
        super(iap, icon, screen);
    }

    /** Toggle behavior. */
    @Override
    public final void onSelected() {
        // Each release flips the state, so isSelected and the glow follow it; onToggle sees the
        // new value.
        enabled = !enabled;
        onToggle();
    }

    @Override
    final boolean isSelected() {
        return enabled;
    }

    /** Called after the enabled state has flipped. */
    abstract void onToggle();
}
