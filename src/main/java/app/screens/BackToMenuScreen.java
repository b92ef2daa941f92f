/*
 * A label screen that blocks input and, when the back action fires, returns the menu navigator to
 * its main menu page.
 */
package app.screens;

import app.creature.GameScreen;

import app.game.MenuScreen;

import app.screen.ScreenManager;

public class BackToMenuScreen extends LabelScreen {
    public BackToMenuScreen(ScreenManager gameatlas, MenuScreen menuscreen, GameScreen context, String title) {
        super(gameatlas, menuscreen, context, title);
    }

    @Override
    public boolean blocksInput() {
        return true;
    }

    @Override
    public void onBack() {
        this.navigator.setPage(MenuScreen.MenuPage.MENU);
    }
}
