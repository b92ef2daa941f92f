package app.controller;

import app.game.GameScreen;
import app.screen.Viewport;
import game.controller.ControllerBase;
import util.MathUtil;

/**
 * A panel that slides in from the right edge of the play screen: the selection UI used when the
 * "Classic Selection UI" setting is off. Points and sizes are in inches from the screen centre
 * (BaseScreen.unscale), except {@link #contains}, which takes pixels as the other widgets do.
 * {@link #width} is how far the panel is out from the edge.
 */
public abstract class Controller extends ControllerBase {
	/** Speed at which the panel snaps open or shut when let go, inches per second. */
	private static final float SNAP_SPEED = 4;

	protected final GameScreen screen;
	/** If the panel slides back to the edge when not held. */
	protected boolean closing = true;
	private boolean dragging = false;
	/** How far the panel was dragged during the current grab. */
	private float dragged = 0;

	public Controller(GameScreen screen) {
		super(screen);
		this.screen = screen;
	}

	/** Over the panel, or within the half inch beside it where a drag grabs it (as the classic sidebar). */
	@Override
	public boolean contains(float x, float y) {
		Viewport viewport = screen.app.context.viewport;
		return x / viewport.ppiX > viewport.getWidthInches() / 2f - (width + 0.5f);
	}

	/** Makes the panel ready to come on screen. */
	@Override
	public void show() {
		width = 0.1f;
		dragging = false;
	}

	/** The finger that held the panel was lifted. */
	@Override
	public void release() {
		dragging = false;
		closing = dragged < -0.2f;
		dragged = 0;
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}

	/** The panel was dragged out (positive) or back (negative). */
	@Override
	public void dragHorizontal(float distance) {
		changeWidth(distance);
		dragged += distance;
		dragging = true;
	}

	@Override
	public void update(float delta) {
		if (!dragging && width != 0) {
			if (closing) {
				changeWidth(-SNAP_SPEED * delta);
			} else if (width < maxWidth()) {
				changeWidth(SNAP_SPEED * delta);
			}
		}
	}

	private void changeWidth(float change) {
		width = MathUtil.clamp(width + change, maxWidth(), 0f);
	}

	/** Left edge of the panel, in inches from the screen centre. */
	protected float left() {
		return screen.app.context.viewport.getWidthInches() / 2f - width;
	}

	protected abstract float maxWidth();
}
