package com.mivoza.sandboxzombies.ui;

import com.mivoza.sandboxzombies.GameScreen;

/**
 * Runs action() on every release and never shows as selected, so it keeps no selection state of
 * its own.
 */
public abstract class ActionMenuButton extends MenuButton {

    /** Create an MenuButton with the given icon. */
    public ActionMenuButton(boolean iap, int icon, GameScreen screen) {
        super(iap, icon, screen);
    }

    /** On being clicked, perform an action. */
    @Override
    public final void onSelected() {
        action();
    }

    /** Action menu buttons never are active. */
    @Override
    final boolean isSelected() {
        return false;
    }

    /** What to do when this is selected. */
    protected abstract void action();
}
