package com.mivoza.sandboxzombies.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.TextTextured;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.ConcentricCore;
import com.mivoza.sandboxzombies.GameScreen;

/**
 * The right infobar that displays information about a selected button on the
 * selection bar.
 */
public class Infobar extends Sidebar {

	/** Max distance that this can stick out from the side of the screen. */
	private static final float MAX_DIST = 2;
	/** Size to display title text. */
	private static final float TITLE_SPACE = 1.632f;
	/** Distance of the icon from the left edge of the infobar. */
	private static final float ICON_OFFSET = 0.080000006f;

	/** Description lines shown below the title. */
	private TextTextured[] info;
	/** GameScreen that this belongs to. */
	private final GameScreen gameScreen;
	/** Button that this shows info for. */
	private MenuButton targetButton;
	/** The title display object. */
	private TextTextured title;
	/** Vertical loc of the infobar. */
	private final float y;

	public Infobar(GameScreen gameScreen) {
		super();
		this.gameScreen = gameScreen;
		// Uses the same vertical position as MenuPanel.render, so the infobar lines up with the
		// selection sidebar.
		this.y = -ConcentricCore.screenHeightInches / 2 + 0.7266667f;
		// With slideRight false, Sidebar.simulate grows dist toward MAX_DIST, so the bar slides
		// onto the screen.
		this.slideRight = false;

	}

	/** Set the button to display info for. */
	public void setTarget(MenuButton target) {
		this.targetButton = target;
		// The title height is capped at 0.304 inch and shrinks for long titles so the text fits
		// within TITLE_SPACE.
		this.title = new TextTextured(target.getTitle(),
				Math.min(0.30400002f, TextTextured
						.heightNeededForWidth(TITLE_SPACE,
								target.getTitle().length())), true);
		final String[] targetInfo = target.getDescrip();

		this.info = new TextTextured[targetInfo.length];
		for (int i = 0; i < info.length; i++) {
			this.info[i] = new TextTextured(targetInfo[i], 0.128f, false);
		}

	}

	@Override
	protected void onPressDown(E_Vector location) {
		// Intentionally blank
	}

	@Override
	protected void onRelease(E_Vector location) {
		// Intentionally blank
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
		AssetLoader.eastSidebar.setPosInches(ConcentricCore.screenWidthInches
				/ 2 - dist, y);
		AssetLoader.eastSidebar.renderTiled(spriteBatch, 1,
				AssetLoader.vertSidebarTiles);
		// Here we render the extension of the box past the screen edge.
		int i = 0;
		// Tiles are 0.36666667 inch wide and start 0.2 inch right of the bar; e.g. dist 1 gives
		// 1.2 / 0.3667, truncated to 3 tiles.
		final int m = (int) ((this.dist + 0.2f) / 0.36666667f);
		for (; i < (m); i++) {
			AssetLoader.infobarExtension.setPosInches(
					(ConcentricCore.screenWidthInches / 2 - dist + 0.2f)
							+ (i + 0.5f) * 0.36666667f, y);
			AssetLoader.infobarExtension.renderTiled(spriteBatch, 1,
					AssetLoader.vertSidebarTiles);
		}

		float iconLocX = ConcentricCore.screenWidthInches / 2 - dist
				+ ICON_OFFSET;
		float iconLocY = ConcentricCore.screenHeightInches / 2 - 0.224f;
		AssetLoader.selectionBox.setPosInches(iconLocX, iconLocY);
		AssetLoader.selectionBox.draw(spriteBatch);
		// setTarget must run before the first render, because targetButton, title and info start
		// out null.
		targetButton.icon.setPosInches(iconLocX, iconLocY);
		targetButton.icon.draw(spriteBatch);
		this.title.setLeftPos(new E_Vector(iconLocX + 0.224f, iconLocY));
		this.title.render(spriteBatch);
		for (i = 0; i < info.length; i++) {
			this.info[i].setLeftPos(new E_Vector(
					ConcentricCore.screenWidthInches / 2 - dist - MAX_DIST / 20,
					iconLocY - 0.38400003f - 0.16000001f * i));
			this.info[i].render(spriteBatch);
		}

	}

	@Override
	protected void onPan(float displace) {
		// Intentionally blank, nothing to do when the infobar is panned
	}

	@Override
	public boolean isScrolling() {
		return false;
	}

	@Override
	protected void onScroll(float inches, float x) {
		// Intentionally blank, scrolling not applicable here
	}

	@Override
	protected float maxDist() {
		return MAX_DIST;
	}

	@Override
	protected void onSimulate(float dt) {
		// Once the bar has slid fully off (dist clamped to 0), the screen is told to drop the info
		// view.
		if (dist <= 0) {
			gameScreen.hideInfo();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// A release after a drag of more than 0.2 inch can leave slideRight true, so it is reset
		// or the bar would slide straight back off.
		this.slideRight = false;
	}

}
