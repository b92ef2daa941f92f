/*
 * Purchase page: under the LabelScreen title it lays out a Purchase and a Restore button, each 0.4
 * inch tall, and turns a release over either one into a broadcast request. Press, scroll and touch
 * events go to the button container so the buttons can react, and blocksInput returns true for the
 * whole page.
 */
package app.screens;

import app.creature.GameScreen;

import app.game.MenuScreen;

import app.screen.RenderContext;
import app.screen.ScreenManager;

import app.ui.ButtonWidget;
import app.ui.WidgetContainer;

import geom.Vec2;

/**
 * The purchase page: the offer, and buttons that ask the store to buy or to restore the full version.
 */
public class IapScreen extends LabelScreen {
    private final WidgetContainer root = new WidgetContainer();
    private final ButtonWidget purchaseButton;
    private final ButtonWidget restoreButton;

    public IapScreen(ScreenManager gameatlas, MenuScreen menuscreen, GameScreen context) {
        super(gameatlas, menuscreen, context, "Unlock the full version");
        float height = context.context.viewport.ppiY * 0.4f;
        this.purchaseButton = new ButtonWidget(context, "Purchase", height);
        this.restoreButton = new ButtonWidget(context, "Restore", height);
        this.root.children.add(this.purchaseButton);
        this.root.children.add(this.restoreButton);
    }

    @Override
    public void render(RenderContext ctx) {
        super.render(ctx);
        // Positions are recomputed every frame from the title. With 40-pixel buttons and a title
        // bottom at 200, Purchase sits at 160 and Restore at 100, both centred at x 0.
        float y = this.titleLabel.getBottomY() - this.purchaseButton.getHeight();
        this.purchaseButton.setX(0.0f);
        this.purchaseButton.setY(y);
        this.restoreButton.setX(0.0f);
        this.restoreButton.setY(y - (this.restoreButton.getHeight() * 1.5f));
        this.root.draw(ctx);
    }

    @Override
    public void onPress(Vec2<Object> seen, int button) {
        this.root.onPress(seen, button);
    }

    @Override
    public void onTouchEnd(Vec2<Object> care, int button) {
        this.root.onTouchEnd(care, button);
    }

    @Override
    public void onScroll(Vec2<Object> seen, Vec2<Object> score, int button) {
        this.root.onScroll(seen, score, button);
    }

    @Override
    public void onTouchUp(Vec2<Object> care, int button, boolean v) {
        this.root.onTouchUp(care, button, v);
        // Purchase is checked first, so a release sends at most one request.
        if (this.purchaseButton.contains(care.x, care.y)) {
            this.context.broadcast("REQUEST_PURCHASE");
        } else if (this.restoreButton.contains(care.x, care.y)) {
            this.context.broadcast("REQUEST_RESTORE");
        }
    }

    @Override
    public boolean blocksInput() {
        return true;
    }
}
