/*
 * Shows a title label and an optional subtitle, sized from the window each frame. It does not
 * block input. The four-argument constructor leaves subtitleLabel null, and render checks for that
 * before drawing it.
 */
package app.screens;

import app.creature.GameScreen;

import com.badlogic.gdx.Gdx;

import app.ui.LabelWidget;

import app.screen.RenderContext;
import app.screen.ScreenManager;

import app.game.MenuScreen;

public class LabelScreen extends BaseScreen {
    protected final GameScreen context;
    protected LabelWidget<Object> titleLabel;
    protected LabelWidget<Object> subtitleLabel;

    public LabelScreen(ScreenManager gameatlas, MenuScreen menuscreen, GameScreen context, String title) {
        super(gameatlas, menuscreen);
        this.context = context;
        this.titleLabel = new LabelWidget<>(context.getCore().getFont(), title, context.context.viewport);
    }

    public LabelScreen(ScreenManager gameatlas, MenuScreen menuscreen, GameScreen context, String title, String subtitle) {
        this(gameatlas, menuscreen, context, title);
        this.subtitleLabel = new LabelWidget<>(context.getCore().getFont(), subtitle, context.context.viewport);
    }

    @Override
    public void render(RenderContext ctx) {
        // Each frame the title is fitted to 80% of the width and half the height of Gdx.graphics,
        // not the viewport.
        float scale = this.titleLabel.fitSize(Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight() * 0.5f);
        this.titleLabel.scale = scale;
        this.titleLabel.draw(ctx);
        if (this.subtitleLabel != null) {
            // The subtitle is capped at 80% of the title's scale and placed 1.5 title heights
            // below the title's top. With a title scale of 2, the subtitle scale is at most 1.6.
            float scale2 = Math.min(0.8f * scale, this.subtitleLabel.fitSize(Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight() * 0.5f));
            this.subtitleLabel.scale = scale2;
            this.subtitleLabel.setY(this.titleLabel.getTopY() - (this.titleLabel.getHeight() * 1.5f));
            this.subtitleLabel.draw(ctx);
        }
    }

    @Override
    public boolean blocksInput() {
        return false;
    }
}
