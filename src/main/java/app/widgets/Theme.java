package app.widgets;

import app.creature.GameScreen;

import app.screen.RenderContext;
import app.screen.Viewport;

import app.ui.LabelWidget;

import colors.Palette;

/**
 * Decoration of the level-size page: its title at the top, below which the size panels are laid out.
 */
public class Theme {
    /** Inches from the top of the screen that the title takes. */
    public static final float TITLE_UNITS = 0.8f;
    private final LabelWidget<Object> title;

    public Theme(GameScreen context) {
        this.title = new LabelWidget<>(context.getCore().getFont(), "Level Size", context.context.viewport);
        this.title.setTint(Palette.TITLE);
    }

    public void draw(RenderContext ctx) {
        Viewport view = ctx.viewport;
        // Fits 80% of the width and 60% of the title band. Example: ppiY 160 gives a band of 128
        // and a text height of 76.8.
        this.title.scale = this.title.fitSize(view.width * 0.8f, view.ppiY * TITLE_UNITS * 0.6f);
        this.title.setX(0.0f);
        // Centres the title in the band just below the top inset, measured from the screen centre.
        this.title.setY((view.height / 2.0f) - (view.ppiY * TITLE_UNITS / 2.0f) - view.insetTop);
        this.title.draw(ctx);
    }
}
