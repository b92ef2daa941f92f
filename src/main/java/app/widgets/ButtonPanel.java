package app.widgets;

import app.creature.GameScreen;

import app.screen.MultiListener;
import app.screen.RenderContext;
import app.screen.Viewport;

import app.ui.AnchoredWidget2;
import app.ui.ButtonWidget;
import app.ui.LabelWidget;
import app.ui.WidgetGroup;

import colors.Palette;

import com.badlogic.gdx.utils.Align;

import geom.HitTest;
import geom.Orientation;
import geom.Vec2;

import java.util.ArrayList;
import java.util.List;

import util.MathUtil;

/**
 * One side of the level-size chooser: the inner size of the level's width (HORIZONTAL, a row below the title)
 * or height (VERTICAL, a column at the left edge), with a minus and a plus button.
 * The level is {@code size + 2} tiles across, walls included.
 */
public class ButtonPanel extends WidgetGroup {
    /** The level readers clamp a side to 7..32 tiles. */
    public static final int MIN_SIDE = 7, MAX_SIDE = 32;
    /** A side over 20 tiles makes a level oversized, which only the full version opens. */
    public static final int MAX_LOCKED_SIDE = 20;

    public final Orientation orientation;
    public final Anchor anchor;
    public int size;
    private final GameScreen context;
    private final Theme theme;
    private final ButtonWidget minusButton;
    private final ButtonWidget plusButton;
    private final List<MultiListener> buttons = new ArrayList<>();
    private LabelWidget<Object> valueLabel;
    private int shownSize = -1;

    public ButtonPanel(Orientation orientation, GameScreen context, Theme theme) {
        this.orientation = orientation;
        this.context = context;
        this.theme = theme;
        // the classic game's default level of 14 x 12 tiles
        this.size = orientation == Orientation.HORIZONTAL ? 12 : 10;
        float height = context.context.viewport.ppiY * 0.4f;
        this.minusButton = new ButtonWidget(context, "-", height);
        this.plusButton = new ButtonWidget(context, "+", height);
        this.buttons.add(this.minusButton);
        this.buttons.add(this.plusButton);
        this.anchor = new Anchor(orientation == Orientation.HORIZONTAL ? Align.top : Align.left);
    }

    /** The inner size kept within the readers' limits, and below oversized while the game is not unlocked. */
    public static int clampSize(int size, boolean unlocked) {
        return MathUtil.clamp(size, (unlocked ? MAX_SIDE : MAX_LOCKED_SIDE) - 2, MIN_SIDE - 2);
    }

    /** Sizes the buttons and the value to the screen. */
    public void layout() {
        Viewport view = this.context.context.viewport;
        this.minusButton.label.scale = this.minusButton.label.normalize(view.ppiY * 0.4f);
        this.plusButton.label.scale = this.plusButton.label.normalize(view.ppiY * 0.4f);
        refresh();
    }

    /** Applies the limits (the game may have been unlocked meanwhile) and shows the size. */
    public void refresh() {
        this.size = clampSize(this.size, this.context.state.isPremium());
        if (this.size != this.shownSize) {
            Viewport view = this.context.context.viewport;
            String name = this.orientation == Orientation.HORIZONTAL ? "Width " : "Height ";
            this.valueLabel = new LabelWidget<>(this.context.getCore().getFont(), name + (this.size + 2), view);
            this.valueLabel.setTint(Palette.TEXT);
            this.valueLabel.scale = this.valueLabel.normalize(view.ppiY * 0.3f);
            this.shownSize = this.size;
        }
    }

    @Override
    public List<MultiListener> getChildren() {
        return this.buttons;
    }

    @Override
    public void onTouchUp(Vec2<Object> pos, int pointer, boolean inside) {
        super.onTouchUp(pos, pointer, inside);
        if (this.minusButton.contains(pos.x, pos.y)) {
            this.size--;
        } else if (this.plusButton.contains(pos.x, pos.y)) {
            this.size++;
        }
        refresh();
    }

    @Override
    public void draw(RenderContext ctx) {
        float x = getX();
        float y = getY();
        float gap = ctx.viewport.ppiY * 0.1f;
        this.valueLabel.setX(x);
        this.valueLabel.setY(y);
        if (this.orientation == Orientation.HORIZONTAL) {
            float half = this.valueLabel.getWidth() / 2.0f + gap;
            this.minusButton.setX(x - half - this.minusButton.getWidth() / 2.0f);
            this.plusButton.setX(x + half + this.plusButton.getWidth() / 2.0f);
            this.minusButton.setY(y);
            this.plusButton.setY(y);
        } else {
            float half = this.valueLabel.getHeight() / 2.0f + gap;
            this.plusButton.setY(y + half + this.plusButton.getHeight() / 2.0f);
            this.minusButton.setY(y - half - this.minusButton.getHeight() / 2.0f);
            this.minusButton.setX(x);
            this.plusButton.setX(x);
        }
        this.valueLabel.draw(ctx);
        super.draw(ctx);
    }

    @Override
    public float getX() {
        return this.anchor.getX();
    }

    @Override
    public float getY() {
        return this.anchor.getY();
    }

    @Override
    public void setX(float x) {
    }

    @Override
    public void setY(float y) {
    }

    @Override
    public float getWidth() {
        float buttons = this.minusButton.getWidth() + this.plusButton.getWidth();
        return this.orientation == Orientation.HORIZONTAL ? buttons + this.valueLabel.getWidth()
                : MathUtil.max(this.valueLabel.getWidth(), MathUtil.max(this.minusButton.getWidth(), this.plusButton.getWidth()));
    }

    @Override
    public float getHeight() {
        float buttons = this.minusButton.getHeight() + this.plusButton.getHeight();
        return this.orientation == Orientation.VERTICAL ? buttons + this.valueLabel.getHeight()
                : MathUtil.max(this.valueLabel.getHeight(), MathUtil.max(this.minusButton.getHeight(), this.plusButton.getHeight()));
    }

    @Override
    public boolean contains(float x, float y) {
        return HitTest.inRect(x, y, getX(), getY(), getWidth(), getHeight());
    }

    /** Where the panel sits, in inches from its edge; it slides in with the page. */
    public class Anchor extends AnchoredWidget2 {
        Anchor(int align) {
            super(context, ButtonPanel.this, align);
        }

        @Override
        public float getHorizontalUnit() {
            return orientation == Orientation.HORIZONTAL ? 0.0f : 0.3f;
        }

        @Override
        public float getVerticalUnit() {
            return orientation == Orientation.HORIZONTAL ? Theme.TITLE_UNITS : 0.0f;
        }

        /** The panel's height in inches. */
        public float getSpacing() {
            return ButtonPanel.this.getHeight() / viewport.ppiY;
        }
    }
}
