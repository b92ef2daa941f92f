/*
 * Side panel that shows one EditTarget's title and description and goes back to the default
 * controller on a tap. setTarget must run before the panel draws anything, because draw skips
 * while no labels exist. show opens the panel from 0.1 inch, and with closing false the base
 * update slides it out at 4 inches per second to 2.2 inches, which takes about half a second.
 */
package app.controller;

import app.game.GameScreen;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.UiRoot;
import app.screen.Viewport;
import app.ui.LabelWidget;
import colors.Palette;
import com.badlogic.gdx.utils.Align;
import geom.Vec2;

/**
 * The side panel that shows the details of one choice of the PlayController; a tap on it goes back.
 */
public class EditController extends Controller {
	private final UiRoot root;
	private final Pane<Object> background;
	private LabelWidget<Object> title;
	private LabelWidget<Object> description;
	/** A finger went down on the details; the release of the press that opened them is no tap. */
	private boolean pressed = false;

	public EditController(GameScreen screen, UiRoot root) {
		super(screen);
		this.root = root;
		background = new Pane<>(root.getCore().getAtlas().findRegion("effects/transparent_grey_box"));
	}

	public void setTarget(EditTarget target) {
		Viewport viewport = root.context.viewport;
		title = new LabelWidget<>(root.getCore().getFont(), target.getTitle(), viewport, Align.left);
		title.setTint(Palette.TITLE);
		description = new LabelWidget<>(root.getCore().getFont(), target.getDescription(), viewport, Align.left);
		description.setTint(Palette.SUBTITLE);
	}

	/** The details come out at once. */
	@Override
	public void show() {
		super.show();
		closing = false;
	}

	@Override
	public void tap(Vec2<Object> point) {
		// A tap counts only after a pressEdge on this panel and only at or right of its left edge,
		// in inches. pressed is cleared either way.
		if (pressed && point.x >= left()) {
			screen.switchToDefaultController();
		}
		pressed = false;
	}

	@Override
	public void pressEdge(Vec2<Object> point) {
		pressed = true;
	}

	@Override
	public void cancelPress() {
		pressed = false;
	}

	@Override
	public boolean isScrolling() {
		return false;
	}

	@Override
	public void scrollVertical(float distance, float x) {
	}

	@Override
	public void draw(RenderContext ctx) {
		if (width <= 0 || title == null) {
			return;
		}
		Viewport viewport = ctx.viewport;
		float left = left() * viewport.ppiX;
		float panel = width * viewport.ppiX;
		background.batch.setSize(panel, viewport.height);
		background.batch.setOriginCenter();
		// The pane is placed by its centre, which sits half the panel width right of the panel's
		// left edge.
		background.setPosition(left + panel / 2f, 0);
		background.draw(ctx);
		float margin = viewport.ppiX * 0.1f;
		// Text is fitted to the full open width, not the current one, so its size stays fixed
		// while the panel slides.
		title.scale = title.fitSize(maxWidth() * viewport.ppiX - 2 * margin, viewport.ppiY * 0.3f);
		title.setPosition(left + margin, viewport.height / 2f - viewport.ppiY * 0.3f);
		title.draw(ctx);
		description.scale = description.fitSize(maxWidth() * viewport.ppiX - 2 * margin, viewport.ppiY * 0.2f);
		description.setPosition(left + margin, viewport.height / 2f - viewport.ppiY * 0.8f);
		description.draw(ctx);
	}

	@Override
	protected float maxWidth() {
		return 2.2f;
	}
}
