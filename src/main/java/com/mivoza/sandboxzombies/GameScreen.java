/*
 * Runs one sandbox level on screen. It also turns touches into camera moves, zoom, sidebar
 * gestures, hold-button tools and unit or terrain placement. The constructor builds every UI
 * texture with its centre position in inches, with the origin at the screen centre. onSwapTo must
 * run next, because it creates or loads the level that the other methods use. Each frame, simulate
 * advances the enter/exit transition, the level, the active sidebar, timers and pan momentum, and
 * renderUI then draws the overlays. The transition field rises from 0 to exactly 0.5 on entry and
 * falls back to 0 on exit; at 0.5 the UI counts as settled. The touch callbacks share the gesture
 * flags, such as dragged, fingerDown, holdingWithSecond and the holding flags, which must be reset
 * on release.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.UITextured;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.terrain.TerrainType;
import com.mivoza.sandboxzombies.terrain.Turret;
import com.mivoza.sandboxzombies.ui.Infobar;
import com.mivoza.sandboxzombies.ui.MenuButton;
import com.mivoza.sandboxzombies.ui.SelectionPanel;
import com.mivoza.sandboxzombies.ui.Sidebar;
import com.mivoza.sandboxzombies.weapons.WeaponType;

public class GameScreen extends Screen {
	/**
	 * Seconds the unit counter flashes after a failed spawn. renderUI shows white whenever the
	 * remaining time mod 0.15 is above 0.075, so 0.7 s gives about five white blinks.
	 */
	public static final float UNIT_COUNT_FLASH_DURATION = 0.7f;

	// Buttons and UI
	public static final float BACK_BUTTON_SCALE = 0.25f;
	public static final float PAUSE_BUTTON_SCALE = 0.25f;
	public static final float INFOBAR_EXTENTION_WIDTH_INCHES = 0.3666666667f;

	/** Width of the sidebar on the screen. */
	public static final float SIDEBAR_WIDTH_INCHES = 0.4f;

	public static final float SIDEBAR_LETTER_WIDTH = 0.28f;
	public static final float SIDEBAR_LETTER_HEIGHT = 0.18666667f;
	public static final float SIDEBAR_HEIGHT_INCHES = 1.4533334f;

	/**
	 * Extra inches to the left of the sidebar edge in which a one-finger drag still counts as a
	 * sidebar drag. touchDown and onAnyTouchUp use a narrower 0.2-inch margin.
	 */
	private static final float SIDEBAR_GRAB_BUFFER = 0.5f;

	/**
	 * The hold buttons are square, 0.4 by 0.4 inches, so the hit tests below use the height on
	 * both axes.
	 */
	public static final float HOLD_BUTTON_WIDTH_INCHES = 0.4f;
	public static final float HOLD_BUTTON_HEIGHT_INCHES = 0.4f;

	/**
	 * Offsets in inches from the bottom-left screen corner to a button's edges. The remove button
	 * sits in the corner, the mop button 0.5 inches to its right, and the terrain drag button 0.5
	 * inches above it.
	 */
	public static final float REMOVE_BUTTON_OFFSET_X = 0.05f;
	public static final float REMOVE_BUTTON_OFFSET_Y = 0.05f;
	public static final float TERRAIN_DRAG_BUTTON_OFFSET_X = 0.05f;
	public static final float TERRAIN_DRAG_BUTTON_OFFSET_Y = 0.5f;
	public static final float MOP_BUTTON_OFFSET_X = 0.5f;
	public static final float MOP_BUTTON_OFFSET_Y = 0.05f;

	/** The width of each unit's selection box. */
	public static final float SELECTION_BOX_INCHES = 0.32000002f;

	public static UITextured buttonTip;
	public static final float BUTTON_TIP_OFFSET_X = 0.95000005f;
	public static final float BUTTON_TIP_OFFSET_Y = 0.05f;
	/**
	 * buttonTipTimer grows by 0.4 per second, from 0.001 up to 1, where it resets to 0. A tip
	 * therefore stays about 2.5 s, with its alpha eased over that span.
	 */
	private static final float BUTTON_TIP_TIMER_INCREMENT = 0.4f;
	/**
	 * A hold-button press released in under 0.2 s counts as a tap, and pointerUp then shows the
	 * tip.
	 */
	private static final float BUTTON_TIP_THRESHOLD = 0.2f;
	public static final float BUTTON_TIP_HEIGHT = 0.2f;
	public static final float BUTTON_TIP_WIDTH = 1.5565217f;

	public static UITextured removeButtonPressed, removeButtonUnpressed;
	public static UITextured terrainDragButtonPressed, terrainDragButtonUnpressed;
	public static UITextured mopButtonPressed, mopButtonUnpressed;

	/**
	 * Five arrows are spread evenly down the screen height. They fade in while sliding up to about
	 * 0.09 inches left, over a 4.5-second sine cycle.
	 */
	public static final int ARROW_COUNT = 5;
	public static final float ARROW_HEIGHT = 0.16000001f, ARROW_WIDTH = 0.14080001f;
	private static final float ARROW_PULSE_DURATION = 4.5f, ARROW_PULSE_DISTANCE = 0.091520004f;
	/**
	 * Only the first 15 screenshake entries are summed into the camera offset, however many the
	 * level holds.
	 */
	private static final int MAX_SCREENSHAKES = 15;
	/**
	 * Pan momentum loses 3.5 × dt of itself each frame. It is zeroed once both axes drop below 1
	 * game unit per second.
	 */
	private static final float NEGLIGIBLE_PAN = 1f;
	private static final float PAN_DEGRADATION = 3.5f;

	private static final float NIGHT_BACKGROUND_TILE_INCHES = 0.5f;

	/** The rate that time goes by in this game. */
	public static float timeRate = 0;

	// Sizes
	public static float DIGIT_WIDTH = 0.05f;
	/**
	 * The dash is 0.04 by 0.09 inches, derived from the digit width.
	 */
	public static float DASH_SIZE_X = DIGIT_WIDTH * 0.8f, DASH_SIZE_Y = DASH_SIZE_X * 9f / 4f;
	public static float DIGIT_OFFSET_X = 0.1f, DIGIT_OFFSET_Y = 0.1f, DIGIT_GAP = 0.02f, DASH_GAP = 0.08f;
	public static float TOP_BUTTON_OFFSET_Y = 0.1f, BACK_BUTTON_OFFSET_X = 0.1f;
	/**
	 * Lays out "dd-dd" centred on x = 0: the x values are -0.135, -0.065, 0.065 and 0.135 inches,
	 * and y is 0.1 inches below the top. These are computed once when the class initialises, so
	 * screenHeightInches must already be set by then.
	 */
	public static E_Vector unitCountDigit1Pos =
			new E_Vector(-(DIGIT_WIDTH * 1.5f) - DASH_GAP / 2f - DIGIT_GAP,
					ConcentricCore.screenHeightInches / 2 - DIGIT_OFFSET_Y),
			unitCountDigit2Pos = new E_Vector(-DIGIT_WIDTH / 2f - DASH_GAP / 2f,
					ConcentricCore.screenHeightInches / 2 - DIGIT_OFFSET_Y),
			unitMaxDigit1Pos = new E_Vector(DIGIT_WIDTH / 2f + DASH_GAP / 2f,
					ConcentricCore.screenHeightInches / 2 - DIGIT_OFFSET_Y),
			unitMaxDigit2Pos = new E_Vector(DIGIT_WIDTH * 1.5f + DASH_GAP / 2f + DIGIT_GAP,
					ConcentricCore.screenHeightInches / 2 - DIGIT_OFFSET_Y);

	/**
	 * Camera velocity in game units per second. Drags add to it, and simulate decays it and pulls
	 * the camera back inside the level bounds.
	 */
	E_Vector panMomentum = E_Vector.zero();
	/**
	 * Game-space distance dragged since the last pointerUp. A drag only takes effect once this
	 * passes a zoom-scaled threshold, so small jitter stays a tap.
	 */
	private float pannedThisGesture = 0;
	/**
	 * pan is the camera offset in game units. startPan is the centred offset that the entry
	 * transition eases toward.
	 */
	private E_Vector pan = E_Vector.zero(), startPan = E_Vector.zero();
	private boolean fingerDown = false;
	private float baseZoom;
	private float maxZoom;
	private float minZoom;
	public float zoom;

	private boolean holdingRemoveButton = false;
	private boolean holdingTerrainDragButton = false;
	private boolean holdingMopButton = false;

	boolean backButtonIsPressed;
	boolean pauseButtonIsPressed;
	private boolean dragged = false;
	private float buttonTipTimer;
	private float arrowPulse = 0;

	/**
	 * Set to 0.001 when a hold button is pressed, then counts up in seconds in simulate; zero
	 * means no hold is being timed.
	 */
	private float holdTimer = 0f;
	public boolean inGamePause = false; // True while the game is paused.

	/**
	 * Remaining flash time in seconds. Values above 0 make the counter blink.
	 */
	private float unitCountFlash = 0;

	private boolean goingToMenu = false;
	private boolean goingToIAP = false;

	// True once terrain has been placed during the current drag.
	private boolean firstDrag = false;
	// True if this hold event spawned from a second finger pointer.
	private boolean holdingWithSecond = false;

	/** The level being played. */
	private Level level;

	/** The renderer. */
	private Renderer renderer;

	/** A reference of the game mode */
	public final MenuScreen.GameMode gameMode;

	/**
	 * The type of unit that will be spawned when a user clicks on the screen.
	 */
	public SpawnType spawnType;

	/**
	 * Used only when onSwapTo builds a fresh level outside tutorial and continue modes.
	 */
	private final int levelWidth, levelHeight;

	/**
	 * Centre positions in inches relative to the screen centre, where the textures rest once the
	 * transition is done.
	 */
	private final E_Vector buttonTipLoc, removeButtonLoc, terrainDragButtonLoc, mopButtonLoc;

	/** All of the spawn data that will be spawned with a click. */
	public SpawnData spawnData;

	UITextured uiDash;
	private final E_Vector dashLoc;

	private E_Vector backButtonScale;
	private E_Vector backButtonLoc;
	UITextured backButton, backButtonPressed;

	private E_Vector pauseButtonScale;
	private E_Vector pauseButtonLoc;
	UITextured pauseButton, pauseButtonPressed;

	UITextured pauseLabel;

	UITextured greyScreen;
	UITextured pauseStripe;

	// The sidebar which contains all of the controls to customize the entities
	// the user
	// spawns in the level.
	private SelectionPanel selectionPanel;

	private Infobar infobar;

	/**
	 * Either selectionPanel or infobar. Touches and rendering go only to this one, and showInfo
	 * and hideInfo swap it.
	 */
	private Sidebar activeBar;

	// How far through the transition are we?
	private float transition;

	/**
	 * Builds every overlay texture and fixes its resting position from the screen size in inches.
	 * No level exists yet, so simulate and render must wait until onSwapTo has run.
	 */
	public GameScreen(Renderer renderer, MenuScreen.GameMode gameMode, int width, int height) {
		this.renderer = renderer;
		this.gameMode = gameMode;
		this.levelWidth = width;
		this.levelHeight = height;

		this.spawnType = SpawnType.NONE;
		// Default spawn settings: nothing is placed until spawnType is changed from NONE.
		this.spawnData = new SpawnData(WeaponType.PISTOLS, Team.NONE, UnitType.ZOMBIE,
				TerrainType.TOUGH_CRATE, Turret.TurretType.STANDARD, Alliance.SURVIVOR, 4, 4,
				false, Affliction.AfflictionType.NONE);

		buttonTip =
				new UITextured(AssetLoader.menuSpritesheet, Atlas.BUTTON_TIP, BUTTON_TIP_WIDTH,
						BUTTON_TIP_HEIGHT);
		// The tip's left edge sits 0.95 inches from the screen's left edge and its bottom 0.05
		// inches above the bottom edge.
		buttonTipLoc =
				new E_Vector(-ConcentricCore.screenWidthInches / 2.0f + BUTTON_TIP_WIDTH / 2f
						+ BUTTON_TIP_OFFSET_X, -ConcentricCore.screenHeightInches
						/ 2.0f + BUTTON_TIP_HEIGHT / 2f + BUTTON_TIP_OFFSET_Y);

		removeButtonUnpressed = new UITextured(Atlas.removeButton(false), HOLD_BUTTON_HEIGHT_INCHES, HOLD_BUTTON_WIDTH_INCHES);
		removeButtonPressed = new UITextured(Atlas.removeButton(true), HOLD_BUTTON_HEIGHT_INCHES, HOLD_BUTTON_WIDTH_INCHES);
		// Example: -W/2 + 0.2 + 0.05 puts the button's left edge 0.05 inches in from the left edge
		// of a screen W inches wide.
		removeButtonLoc = new E_Vector(-ConcentricCore.screenWidthInches / 2.0f
				+ HOLD_BUTTON_WIDTH_INCHES/2f + REMOVE_BUTTON_OFFSET_X, -ConcentricCore.screenHeightInches
				/ 2.0f + HOLD_BUTTON_HEIGHT_INCHES/2f + REMOVE_BUTTON_OFFSET_Y);
		this.removeButtonUnpressed.setPosInches(this.removeButtonLoc.x, this.removeButtonLoc.y);
		this.removeButtonPressed.setPosInches(this.removeButtonLoc.x, this.removeButtonLoc.y);
		
		terrainDragButtonUnpressed = new UITextured(Atlas.terrainDragButton(false), HOLD_BUTTON_HEIGHT_INCHES, HOLD_BUTTON_WIDTH_INCHES);
		terrainDragButtonPressed = new UITextured(Atlas.terrainDragButton(true), HOLD_BUTTON_HEIGHT_INCHES, HOLD_BUTTON_WIDTH_INCHES);
		terrainDragButtonLoc = new E_Vector(-ConcentricCore.screenWidthInches / 2.0f
				+ HOLD_BUTTON_WIDTH_INCHES/2f + REMOVE_BUTTON_OFFSET_X, -ConcentricCore.screenHeightInches
				/ 2.0f + HOLD_BUTTON_HEIGHT_INCHES/2f + TERRAIN_DRAG_BUTTON_OFFSET_Y);
		this.terrainDragButtonUnpressed.setPosInches(this.terrainDragButtonLoc);
		this.terrainDragButtonPressed.setPosInches(this.terrainDragButtonLoc);
		
		mopButtonUnpressed = new UITextured(Atlas.mopButton(false), HOLD_BUTTON_HEIGHT_INCHES, HOLD_BUTTON_WIDTH_INCHES);
		mopButtonPressed = new UITextured(Atlas.mopButton(true), HOLD_BUTTON_HEIGHT_INCHES, HOLD_BUTTON_WIDTH_INCHES);
		mopButtonLoc = new E_Vector(-ConcentricCore.screenWidthInches / 2.0f
				+ HOLD_BUTTON_WIDTH_INCHES/2f + MOP_BUTTON_OFFSET_X, -ConcentricCore.screenHeightInches
				/ 2.0f + HOLD_BUTTON_HEIGHT_INCHES/2f + MOP_BUTTON_OFFSET_Y);
		this.mopButtonUnpressed.setPosInches(this.mopButtonLoc);
		this.mopButtonPressed.setPosInches(this.mopButtonLoc);

		uiDash = new UITextured(Atlas.DASH_RECT, DASH_SIZE_X, DASH_SIZE_Y);
		// Adding the digit half-width and half the dash gap to the second digit's x of -0.065
		// gives x = 0. The dash thus sits centred between the count and the maximum.
		dashLoc = new E_Vector(DIGIT_WIDTH / 2f + DASH_GAP / 2f, 0).add(unitCountDigit2Pos);
		uiDash.setPosInches(dashLoc);

		// The back arrow is 0.25 by about 0.284 inches.
		backButtonScale =
				new E_Vector(1, 1.1363636f).scale(BACK_BUTTON_SCALE);
		backButtonLoc =
				new E_Vector(-ConcentricCore.screenWidthInches / 2 + BACK_BUTTON_OFFSET_X
						+ backButtonScale.x / 2, ConcentricCore.screenHeightInches / 2
						- TOP_BUTTON_OFFSET_Y - backButtonScale.y / 2);
		backButton =
				new UITextured(Atlas.BACK_ARROW_RECT, backButtonScale.x, backButtonScale.y);
		backButton.setPosInches(backButtonLoc);
		backButtonPressed =
				new UITextured(Atlas.BACK_ARROW_PRESSED_RECT, backButtonScale.x,
						backButtonScale.y);
		backButtonPressed.setPosInches(backButtonLoc);

		pauseButtonScale = Atlas.PAUSE_SIZE.scaleResult(PAUSE_BUTTON_SCALE);
		// The pause button sits below the back button, separated by a second TOP_BUTTON_OFFSET_Y
		// gap.
		pauseButtonLoc =
				new E_Vector(-ConcentricCore.screenWidthInches / 2 + BACK_BUTTON_OFFSET_X
						+ pauseButtonScale.x / 2, ConcentricCore.screenHeightInches / 2
						- TOP_BUTTON_OFFSET_Y * 2 - pauseButtonScale.y / 2 - backButtonScale.y);
		pauseButton =
				new UITextured(Atlas.PAUSE_RECT, pauseButtonScale.x, pauseButtonScale.y);
		pauseButton.setPosInches(pauseButtonLoc);
		pauseButtonPressed =
				new UITextured(Atlas.PAUSE_PRESSED_RECT, pauseButtonScale.x,
						pauseButtonScale.y);
		pauseButtonPressed.setPosInches(pauseButtonLoc);
		// The label spans three quarters of the screen width, with height fixed at 0.197 of its
		// width. The stripe below is 1.25 times that height, so it frames the label.
		pauseLabel =
				new UITextured(AssetLoader.menuSpritesheet, Atlas.PAUSE_LABEL_RECT,
						ConcentricCore.screenWidthInches * 0.75f,
						ConcentricCore.screenWidthInches * 0.75f * 0.1969697f);
		pauseLabel.setPosInches(E_Vector.zero());

		// The grey overlay is 5% larger than the screen so its edges never show.
		greyScreen = new UITextured(Atlas.GREY_DOT_RECT,
				ConcentricCore.screenWidthInches * 1.05f,
				ConcentricCore.screenHeightInches * 1.05f);
		greyScreen.setPosInches(E_Vector.zero());
		pauseStripe = new UITextured(Atlas.GREY_DOT_RECT,
				ConcentricCore.screenWidthInches * 1.05f, ConcentricCore.screenWidthInches
						* 0.75f * 0.1969697f * 1.25f);
		pauseStripe.setPosInches(E_Vector.zero());

		this.selectionPanel = new SelectionPanel(this);
		this.infobar = new Infobar(this);
		// Starts on the selection panel with transition 0, so the UI slides in during the first
		// half second.
		this.activeBar = selectionPanel;
		this.transition = 0;
	}

	@Override
	public void getScreenshake(E_Vector shake) {
		// Adds the summed offsets of up to MAX_SCREENSHAKES shakes into the caller's vector.
		int m = Math.min(level.screenShakes.size(), MAX_SCREENSHAKES);
		for (int i = 0; i < m; i++) {
			level.screenShakes.get(i).addValue(shake);
		}
	}

	@Override
	public PostProcessEffect currentPostProcessEffect() {
		// Only the first queued effect is applied; null means no effect is active.
		return level.postProcessEffects.isEmpty() ? null : level.postProcessEffects.get(0);
	}

	@Override
	public float time() {
		return level.time;
	}

	public E_Vector getPan() {
		// Returns a copy, so callers cannot move the camera through it.
		return pan.clone();
	}

	@Override
	public float getScaling() {
		return zoom;
	}

	@Override
	public float getGameLocX() {
		return pan.x;
	}

	@Override
	public float getGameLocY() {
		return pan.y;
	}

	@Override
	public void render() {
		level.render(renderer.gameBatch);
	}

	@Override
	public void renderUI() {
		// The pause overlay is drawn first, so the controls drawn after it stay visible above the
		// grey screen.
		if (inGamePause) {
			greyScreen.draw(renderer.uiBatch);
			pauseStripe.draw(renderer.uiBatch);
			pauseLabel.draw(renderer.uiBatch);
		}

		// Render the active sidebar.
		if (level.sidebarEnabled) {
			activeBar.render(renderer.uiBatch);
			// Arrows are drawn only once the transition has settled at 0.5.
			if (ConcentricCore.showArrows && transition == .5f) {
				float gap = (ConcentricCore.screenHeightInches / (float) (ARROW_COUNT));
				// pulseProg maps the sine from -1..1 onto 0..1. At 1 the arrows are fully opaque
				// and furthest left.
				float pulseProg = (E_Math.sin(arrowPulse / ARROW_PULSE_DURATION
						* ((float) Math.PI * 2)) + 1) / 2f;
				float x =
						ConcentricCore.screenWidthInches / 2f - SIDEBAR_WIDTH_INCHES / 2f - ARROW_WIDTH / 2f
								- ARROW_PULSE_DISTANCE * pulseProg;

				AssetLoader.arrow.setAlpha(pulseProg);
				for (int i = 0; i < ARROW_COUNT; i++) {
					AssetLoader.arrow.setPosInches(x, ConcentricCore.screenHeightInches / 2f
							- (0.5f + i) * gap);
					AssetLoader.arrow.draw(renderer.uiBatch);
				}
			}
		}

		// Render remove button.
		if (level.removalButtonEnabled) {
			if (holdingRemoveButton) {
				removeButtonPressed.draw(renderer.uiBatch);
			} else {
				// While the transition runs, the button rises from just below the bottom edge to
				// its resting y on an eased curve. Once settled, simulate has already set its
				// final position.
				if (transition != .5f)
					removeButtonUnpressed.setPosInches(
							removeButtonLoc.x,
							E_Math.weight(
									-ConcentricCore.screenHeightInches / 2
											- removeButtonUnpressed.getScaleInches().y / 2,
									removeButtonLoc.y, E_Math.easeIn(3, transition / .5f)));
				removeButtonUnpressed.draw(renderer.uiBatch);
			}
		}
		
		if (level.mopButtonEnabled) {
			if (holdingMopButton) {
				mopButtonPressed.draw(renderer.uiBatch);
			} else {
				if (transition != .5f)
					mopButtonUnpressed.setPosInches(
							mopButtonLoc.x,
							E_Math.weight(
									-ConcentricCore.screenHeightInches / 2
											- mopButtonUnpressed.getScaleInches().y / 2,
											mopButtonLoc.y, E_Math.easeIn(3, transition / .5f)));
				mopButtonUnpressed.draw(renderer.uiBatch);
			}
		}

		// Render button tips.
		if (buttonTipTimer != 0) {
			if (transition != .5f) {
				buttonTip.setPosInches(
						buttonTipLoc.x,
						E_Math.weight(
								-ConcentricCore.screenHeightInches / 2
										- buttonTip.getScaleInches().y / 2, buttonTipLoc.y,
								E_Math.easeIn(3, transition / .5f)));
			}
			buttonTip.setAlpha(E_Math.easeInEaseBack(buttonTipTimer));
			buttonTip.draw(renderer.uiBatch);
		}
		// The terrain drag button appears only while terrain is the spawn type and the level
		// allows dragging.
		if (spawnType == SpawnType.TERRAIN && level.terrainDragEnabled) {
			if (holdingTerrainDragButton) {
				terrainDragButtonPressed.draw(renderer.uiBatch);
			} else {
				if (transition != .5f)
					terrainDragButtonUnpressed.setPosInches(
							terrainDragButtonLoc.x,
							E_Math.weight(
									-ConcentricCore.screenHeightInches / 2
									- terrainDragButtonUnpressed.getScaleInches().y / 2,
									terrainDragButtonLoc.y, E_Math.easeIn(3, transition / .5f)));
				terrainDragButtonUnpressed.draw(renderer.uiBatch);
			}
		}

		// Render unit count digits
		int unitCount = level.getUnitCount();
		Color unitCountColor;
		// Example: 0.7 mod 0.15 ≈ 0.1 > 0.075, so the counter is white; at 0.6 the remainder is
		// about 0, so it shows the load colour.
		if (unitCountFlash > 0 && unitCountFlash % 0.15f > 0.075f) {
			unitCountColor = Color.WHITE;
		} else {
			// Fades from green when empty to red when full. For example, 15 of 30 units gives
			// (0.5, 0.5, 0).
			unitCountColor =
					new Color(unitCount / (float) level.maxUnits, 1f - unitCount
							/ (float) level.maxUnits, 0, 1f);
		}

		// Only two digits are shown, and the tens digit caps at 9. For example, 123 shows as "93".
		renderUnitCountDigit(AssetLoader.uiNumbers[Math.min(9, unitCount / 10)],
				unitCountDigit1Pos, unitCountColor);

		renderUnitCountDigit(AssetLoader.uiNumbers[Math.min(9, unitCount % 10)],
				unitCountDigit2Pos, unitCountColor);

		renderUnitCountDigit(
				AssetLoader.uiNumbers[Math.min(9, level.maxUnits / 10)],
				unitMaxDigit1Pos, unitCountColor);

		renderUnitCountDigit(AssetLoader.uiNumbers[Math.min(9, level.maxUnits % 10)],
				unitMaxDigit2Pos, unitCountColor);

		// The dash and the pressed button states appear only once settled. During the transition
		// the unpressed pause and back buttons slide in from the top.
		if (transition == .5f) {
			uiDash.draw(renderer.uiBatch);

			// Render the pause and back buttons.
			if (pauseButtonIsPressed) {
				pauseButtonPressed.draw(renderer.uiBatch);
			} else {
				pauseButton.draw(renderer.uiBatch);
			}
			if (backButtonIsPressed) {
				backButtonPressed.draw(renderer.uiBatch);
			} else {
				backButton.draw(renderer.uiBatch);
			}
		} else {
			renderWeighted(pauseButton, pauseButtonLoc, true, transition / .5f);
			renderWeighted(backButton, backButtonLoc, true, transition / .5f);
		}
	}

	/**
	 * Moves a texture between a spot 0.3 inches past the top edge (or bottom edge when top is
	 * false) and its resting y. It weights linearly by the passed fraction, which shadows the
	 * field, and then draws it.
	 */
	private void renderWeighted(UITextured textured, E_Vector pos, boolean top, float transition) {
		textured.setPosInches(new E_Vector(pos.x, E_Math.weight(
				(top ? 1 : -1)
						* (ConcentricCore.screenHeightInches / 2 + textured.getScaleInches().y / 2 + 0.3f),
				pos.y, transition)));
		textured.draw(renderer.uiBatch);
	}

	/**
	 * Digits drop from 0.5 inches above the top edge to their slot on the eased curve while
	 * transitioning, are tinted and drawn.
	 */
	private void renderUnitCountDigit(UITextured textured, E_Vector defaultLoc, Color color) {
		if (transition != .5f) {
			textured.setPosInches(
					defaultLoc.x,
					E_Math.weight(ConcentricCore.screenHeightInches / 2 + 0.5f,
							defaultLoc.y, E_Math.easeIn(3, transition / .5f)));
		} else {
			textured.setPosInches(defaultLoc);
		}
		textured.setColor(color);
		textured.draw(renderer.uiBatch);
	}

	/**
	 * Order per frame: flash countdown, transition and camera easing, the level, the sidebar, the
	 * tip and hold timers, the arrow pulse, and pan momentum.
	 */
	@Override
	public void simulate(float dt) {
		// Update unit count flash.
		if (unitCountFlash > 0)
			unitCountFlash -= dt;
		// Animate the transition to or from the menu.
		if (transition != .5f) {
			// On exit the transition counts down. At 0 a new MenuScreen replaces this one,
			// optionally opening the purchase view, and the method returns so the level is not
			// advanced after the switch.
			if (goingToMenu) {
				transition -= dt;
				if (transition <= 0) {
					MenuScreen menuScreen = new MenuScreen(renderer);
					renderer.menuScreen = menuScreen;
					renderer.switchScreens(menuScreen);
					if (goingToIAP)
						menuScreen.onIAPPressed();
					return;
				}
			} else {
				transition += dt;
				// Clamped to exactly 0.5 because renderUI tests transition == .5f. The slid
				// textures are snapped back to their resting positions here.
				if (transition >= .5f) {
					transition = .5f;
					mopButtonUnpressed.setPosInches(mopButtonLoc);
					removeButtonUnpressed.setPosInches(removeButtonLoc);
					pauseButton.setPosInches(pauseButtonLoc);
					backButton.setPosInches(backButtonLoc);
					pauseButtonPressed.setPosInches(pauseButtonLoc);
					backButtonPressed.setPosInches(backButtonLoc);
					uiDash.setPosInches(dashLoc);
					buttonTip.setPosInches(buttonTipLoc);
				}
			}
			// While transitioning, momentum is dropped and the camera's x eases from half a screen
			// width (in game units) to the centred startPan.x, so the level slides in or out
			// horizontally.
			panMomentum = E_Vector.zero();
			pan.set(E_Math.weight(ConcentricCore.screenWidthPixels / zoom / 2f, startPan.x,
					E_Math.easeIn(3, transition / .5f)), startPan.y);
		}

		level.simulate(dt, inGamePause);

		// Let the selection panel know that simulation updated.
		activeBar.simulate(dt);

		if (buttonTipTimer != 0) {
			buttonTipTimer += BUTTON_TIP_TIMER_INCREMENT * dt;
			if (buttonTipTimer >= 1)
				buttonTipTimer = 0;
		}
		if (holdTimer != 0) {
			holdTimer += dt;
		}
		if (ConcentricCore.showArrows) {
			arrowPulse += dt;
			arrowPulse %= ARROW_PULSE_DURATION;
		}

		// The allowed pan range is [-42 × width, 0] on x and likewise on y, with 42 game units per
		// tile, as the tile maths elsewhere uses. Past an edge, half the overshoot is added to
		// momentum as a spring; for example, pan.x = 20 adds -10. The tutorial allows 210 extra
		// units downward.
		if (!panMomentum.isZero()) {
			if (!fingerDown) {
				float minPanX = level.width * -42;
				float minPanY = level.height * -42;
				if (gameMode == MenuScreen.GameMode.TUTORIAL) {
					minPanY -= 210f;
				}
				panMomentum.add(
						pan.x > 0 ? -pan.x / 2 : pan.x < minPanX ? (minPanX - pan.x) / 2 : 0,
						pan.y > 0 ? -pan.y / 2 : pan.y < minPanY ? (minPanY - pan.y) / 2 : 0);
				// Momentum moves the camera only after release; while a finger is down, drags move
				// pan directly.
				pan.add(panMomentum.scaleResult(dt));
			}
			// At 60 frames per second this keeps about 94% of the momentum each frame.
			panMomentum.subtract(panMomentum.scaleResult(PAN_DEGRADATION * dt));
			if (Math.abs(panMomentum.x) < NEGLIGIBLE_PAN
					&& Math.abs(panMomentum.y) < NEGLIGIBLE_PAN) {
				panMomentum = E_Vector.zero();
			}
		}
	}

	@Override
	public void touchDragOnePointer(E_Vector prevRawPoint, E_Vector newRawPoint) {
		// Displacement is measured in game units, so panning follows the finger at any zoom.
		E_Vector displacement = findTouchPoint(newRawPoint).difference(findTouchPoint(prevRawPoint));
		pannedThisGesture += displacement.length();

		E_Vector newInchesPoint = findInchesPoint(newRawPoint);

		// Drags that start near or over the sidebar go to it instead of the map.
		if (newInchesPoint.x > ConcentricCore.screenWidthInches / 2
				- activeBar.dist - SIDEBAR_GRAB_BUFFER && level.sidebarEnabled) {
			// Dragging over the sidebar pans or scrolls it.
			if (pannedThisGesture > 12.6f * baseZoom / zoom) {
				activeBar.dismissHold();
				dragged = true;
				E_Vector prevInchesPoint = findInchesPoint(prevRawPoint);
				E_Vector deltaInches = prevInchesPoint.difference(newInchesPoint);
				// A grabbed, non-scrolling bar or a mostly horizontal move slides the bar
				// sideways; otherwise the move scrolls its contents.
				if (!activeBar.isScrolling() && activeBar.isGrabbed()
						|| Math.abs(deltaInches.x) > Math.abs(deltaInches.y)) {
					activeBar.pan(deltaInches.x);
				} else {
					activeBar.scroll(deltaInches.y, prevInchesPoint.x);
				}
			}
		} else {
			// Otherwise drag the map.
			if (pannedThisGesture > 84f * baseZoom / zoom) {
				dragged = true;
				if (level.tutorial != null && !level.tutorial.panned)
					level.tutorial.panned = pannedThisGesture > 0.4f;
				pan.add(displacement);
				panMomentum.add(displacement);
			}
			// These checks test only the button's right, top and bottom edges. The buttons touch
			// the left screen edge, so any point left of the right edge counts.
			pauseButtonIsPressed = newInchesPoint.x < pauseButtonLoc.x
					+ pauseButtonScale.x / 2
					&& newInchesPoint.y > pauseButtonLoc.y - pauseButtonScale.y / 2
					&& newInchesPoint.y < pauseButtonLoc.y + pauseButtonScale.y / 2;
			backButtonIsPressed = newInchesPoint.x < backButtonLoc.x + backButtonScale.x / 2
					&& newInchesPoint.y > backButtonLoc.y - backButtonScale.y / 2
					&& newInchesPoint.y < backButtonLoc.y + backButtonScale.y / 2;
		}
	}

	@Override
	public void touchDragTwoPointers(E_Vector prevRawPoint1, E_Vector newRawPoint1,
			E_Vector prevRawPoint2, E_Vector newRawPoint2) {
		// The finger not holding the button does the work. If the hold began as the second finger,
		// pointer 1 is the free one.
		if (holdingRemoveButton && level.removalButtonEnabled) {
			// Removal radius is 0.15 inches, turned into game units through pixels per inch and
			// zoom.
			level.removeAt(findTouchPoint(
					holdingWithSecond ? newRawPoint1 : newRawPoint2), 0.15f
					* ConcentricCore.ppiX / zoom);
		} else if (holdingTerrainDragButton && level.terrainDragEnabled && spawnType == SpawnType.TERRAIN) {
			E_Vector gamePoint = findTouchPoint(holdingWithSecond ? newRawPoint1 : newRawPoint2);
			// Game coordinates divided by 42 give tile indices. Dragging fills only empty tiles,
			// unlike a tap, which replaces them.
			int terrainX = (int) (gamePoint.x / 42f),
					terrainY = (int) (gamePoint.y / 42f);
			if (level.getTerrain(terrainX, terrainY) == null) {
				level.setTerrain(Terrain.create(spawnData.terrainType, terrainX, terrainY, spawnData, level), terrainX,
						terrainY);
				if (level.tutorial != null) {
					// The tutorial flag is set only from the second tile placed within one drag
					// onward, since firstDrag becomes true after the first.
					if (firstDrag)
						level.tutorial.usedTerrainDrag = true;
					firstDrag = true;
				}
			}
		} else if (holdingMopButton && level.mopButtonEnabled) {
			// Erases within a one-tile radius of the free finger.
			level.addEraseLocation(findTouchPoint(holdingWithSecond ? newRawPoint1 : newRawPoint2), 42f, 1f);
		} else {
			// Pinch zoom scales by the ratio of finger distances. For example, 200 px growing to
			// 220 px multiplies zoom by 1.1.
			float newTouchDist = newRawPoint1.dist(newRawPoint2);
			float prevTouchDist = prevRawPoint1.dist(prevRawPoint2);
			zoom *= newTouchDist / prevTouchDist;
			zoom = E_Math.clamp(zoom, maxZoom, minZoom);
			if (level.tutorial != null)
				level.tutorial.zoomed = true;
			dragged = true;
			activeBar.dismissHold();
		}
	}

	/**
	 * Ends the whole gesture. A hold started by a second finger survives here and is cleared in
	 * touchUp instead. A hold-button tap shorter than 0.2 s starts the button tip, unless one is
	 * already showing.
	 */
	@Override void pointerUp(E_Vector rawPoint) {
		onAnyTouchUp(rawPoint);
		pannedThisGesture = 0;
		fingerDown = false;
		if (!holdingWithSecond) {
			holdingRemoveButton = false;
			holdingTerrainDragButton = false;
			holdingMopButton = false;
		}
		dragged = false;
		firstDrag = false;

		activeBar.releaseGrab();
		activeBar.dismissHold();

		holdingWithSecond = false;

		pauseButtonIsPressed = false;
		backButtonIsPressed = false;

		if (holdTimer != 0 && buttonTipTimer == 0) {
			if (holdTimer < BUTTON_TIP_THRESHOLD) {
				buttonTipTimer = 0.001f;
			}
		}
	}

	@Override
	public void touchDown(E_Vector rawPoint) {
		// Presses reach the sidebar within 0.2 inches of its edge. The hold buttons are checked
		// separately, so a press can reach both.
		E_Vector inchesPoint = findInchesPoint(rawPoint);

		if (inchesPoint.x > ConcentricCore.screenWidthInches / 2
				- (activeBar.dist + 0.2f) && level.sidebarEnabled) {
			activeBar.pressDown(inchesPoint);
		}

		if (isOverRemoveButton(inchesPoint)) {
			holdingRemoveButton = true;
			holdTimer = 0.001f;
			// fingerDown still reflects the earlier state here, so this is true only if another
			// finger was already down; that finger then becomes the free finger in
			// touchDragTwoPointers.
			holdingWithSecond = fingerDown;
		} else if (isOverTerrainDragButton(inchesPoint)) {
			holdingTerrainDragButton = true;
			holdTimer = 0.001f;
			holdingWithSecond = fingerDown;
		} else if (isOverMopButton(inchesPoint)) {
			holdingMopButton = true;
			holdTimer = 0.001f;
			holdingWithSecond = fingerDown;
		}

		fingerDown = true;
	}

	/**
	 * Strict bounds test of a point against a rectangle given by its centre and size; points
	 * exactly on an edge fail.
	 */
	private boolean within(E_Vector point, E_Vector buttonPos, E_Vector buttonScale) {
		return point.x > buttonPos.x - buttonScale.x / 2
				&& point.x < buttonPos.x + buttonScale.x / 2
				&& point.y > buttonPos.y - buttonScale.y / 2
				&& point.y < buttonPos.y + buttonScale.y / 2;
	}

	@Override
	public void touchUp(E_Vector rawPoint) {
		// Releases a hold made by the second finger, leaving the first finger's gesture running.
		onAnyTouchUp(rawPoint);

		firstDrag = false;

		if (holdingWithSecond) {
			holdingRemoveButton = false;
			holdingTerrainDragButton = false;
			holdingMopButton = false;
			holdingWithSecond = false;
		}
	}

	/**
	 * Handles a tap after both touch-up paths. Priority is the sidebar, then pause, then back,
	 * then placement. Placement happens only on a tap with no drag and no hold.
	 */
	private void onAnyTouchUp(E_Vector rawPoint) {
		// Only perform an action if the player didn't drag
		// on this stroke.
		if (!dragged && !holdingRemoveButton && !holdingMopButton && !holdingTerrainDragButton) {
			// A point in game space.
			E_Vector gamePoint = findTouchPoint(rawPoint);

			// A point in "inches" space.
			E_Vector inchesPoint = findInchesPoint(rawPoint);

			// First, see if we're over the UI.
			if (inchesPoint.x > ConcentricCore.screenWidthInches / 2
					- (activeBar.dist + 0.2f) && level.sidebarEnabled) {
				activeBar.release(inchesPoint);
			} else if (inchesPoint.x < pauseButtonLoc.x + pauseButtonScale.x / 2
					&& inchesPoint.y > pauseButtonLoc.y - pauseButtonScale.y / 2
					&& inchesPoint.y < pauseButtonLoc.y + pauseButtonScale.y / 2) {
				inGamePause = !inGamePause;
			} else if (inchesPoint.x < backButtonLoc.x + backButtonScale.x / 2
					&& inchesPoint.y > backButtonLoc.y - backButtonScale.y / 2
					&& inchesPoint.y < backButtonLoc.y + backButtonScale.y / 2) {
				onBackPressed();
			} else if (gamePoint.x > 42f
					&& gamePoint.x < (level.width - 1) * 42
					&& gamePoint.y > 42f
					&& gamePoint.y < (level.height - 1) * 42
					&& level.placementEnabled) {
				switch (spawnType) {
					case UNIT:
						// The unit faces a random angle. A failed spawn starts the counter flash,
						// unless one is already in its first 0.5 s, so repeated taps don't keep
						// restarting it.
						if (!level.spawnUnit(gamePoint.x, gamePoint.y, (float) Math.PI * 2
								* E_Math.randPos(), spawnData) && unitCountFlash < 0.2f) {
							unitCountFlash = UNIT_COUNT_FLASH_DURATION;
						}
						break;
					case TERRAIN: {
						// A tap replaces whatever terrain occupies the tile.
						int terrainX = (int) (gamePoint.x / 42f),
								terrainY = (int) (gamePoint.y / 42f);
						level.setTerrain(Terrain.create(spawnData.terrainType, terrainX, terrainY,
								spawnData, level), terrainX, terrainY);
						break;
					}
					default:
						break;
				}
			}
		}
	}


	@Override Renderer getRenderer() {
		return renderer;
	}

	/*
	 * == Screen Interface Methods ==
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onSwapTo() {
		// The tutorial always uses a 14 × 12 level, while continue mode loads the saved one. Every
		// other mode builds a level of the size given to the constructor.
		if (gameMode == MenuScreen.GameMode.TUTORIAL) {
			level = Level.create(14, 12);
			level.startTutorial(new Tutorial(this, this.level, selectionPanel));
			panMomentum.y = -3.0f;
			inGamePause = false;
		} else if (gameMode == MenuScreen.GameMode.CONTINUE) {
			load();
		} else {
			level = Level.create(levelWidth, levelHeight);
		}

		// Centres the level: a 14-wide level gives startPan.x = -294 game units.
		startPan.set(level.width * -42 / 2, level.height * -42 / 2);
		panMomentum.x = -4f;
		// baseZoom fits the level height to the screen. For example, 12 tiles (504 units) on a
		// 1008-pixel screen gives 2. Pinch zoom is then kept between 0.3 and 7 times that.
		baseZoom = ConcentricCore.screenHeightPixels / (level.height * 42f);
		minZoom = baseZoom * 0.3f;
		maxZoom = baseZoom * 7f;
		zoom = baseZoom;
	}

	@Override
	public void onSwapFrom() {
		// Save and destroy the level after leaving.
		if (gameMode != MenuScreen.GameMode.TUTORIAL) {
			level.save();
		}

		level.destroy();
	}

	private boolean isOverRemoveButton(E_Vector inchesPoint) {
		return inchesPoint.x > removeButtonLoc.x - HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.x < removeButtonLoc.x + HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.y > removeButtonLoc.y - HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.y < removeButtonLoc.y + HOLD_BUTTON_HEIGHT_INCHES / 2f;
	}
	
	private boolean isOverTerrainDragButton(E_Vector inchesPoint) {
		return inchesPoint.x > terrainDragButtonLoc.x - HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.x < terrainDragButtonLoc.x + HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.y > terrainDragButtonLoc.y - HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.y < terrainDragButtonLoc.y + HOLD_BUTTON_HEIGHT_INCHES / 2f;
	}
	
	private boolean isOverMopButton(E_Vector inchesPoint) {
		return inchesPoint.x > mopButtonLoc.x - HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.x < mopButtonLoc.x + HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.y > mopButtonLoc.y - HOLD_BUTTON_HEIGHT_INCHES / 2f
				&& inchesPoint.y < mopButtonLoc.y + HOLD_BUTTON_HEIGHT_INCHES / 2f;
	}

	/**
	 * Falls back to a fresh 14 × 12 level when no saved level can be loaded.
	 */
	public void load() {
		level = Level.load();

		if (level == null) {
			level = Level.create(14, 12);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the info bar. Otherwise it starts the exit once: transition 0.49 is
		// below 0.5, so simulate's countdown branch runs, and the sidebar is pushed aside.
		if (activeBar == infobar)
			hideInfo();
		else if (!goingToMenu) {
			ConcentricCore.saveExists = true;
			transition = 0.49f;
			activeBar.pan(-99);
			goingToMenu = true;
		}
	}

	/**
	 * Switches the sidebar to the info bar for this button and marks the tutorial step as seen.
	 */
	public void showInfo(MenuButton menuButton) {
		if (level.tutorial != null)
			level.tutorial.sawInfo = true;
		activeBar = infobar;
		infobar.setTarget(menuButton);
		activeBar.onShow();
	}

	public void hideInfo() {
		activeBar = selectionPanel;
		activeBar.onShow();
	}

	/**
	 * When the info bar is open, this only closes it, and goingToIAP stays set for the next time
	 * the screen exits.
	 */
	public void onIAPPressed() {
		goingToIAP = true;
		onBackPressed();
	}
}
