/*
 * Home-page button that draws an atlas icon left of itself. The icon is a square 80% of the
 * button's half-inch height and is drawn after the button itself.
 */
package app.menu;

import app.creature.GameScreen;

import app.screen.Pane;
import app.screen.RenderContext;

import app.ui.ButtonWidget;

/**
 * A home-page button with an icon from the atlas drawn left of its label.
 */
public class MenuButton extends ButtonWidget {
    private final Pane<Object> icon;

    public MenuButton(GameScreen context, String text, String iconPath) {
        super(context, text, context.context.viewport.ppiY * 0.5f);
        this.icon = new Pane<>(context.getCore().getAtlas().findRegion(iconPath));
    }

    @Override
    public void draw(RenderContext context) {
        super.draw(context);
        float size = getHeight() * 0.8f;
        this.icon.batch.setSize(size, size);
        this.icon.batch.setOriginCenter();
        // With an icon size of 40, the icon's centre sits 24 left of the button's left edge, which
        // leaves a 4-pixel gap. Vertically it sits half the button's height above the label's
        // bottom.
        this.icon.setPosition(getX() - (getWidth() / 2.0f) - (size * 0.6f), this.label.getBottomY() + (getHeight() / 2.0f));
        this.icon.draw(context);
    }
}
