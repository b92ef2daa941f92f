/*
 * Main gameplay screen. It builds its level model, widgets and controllers in onAttach, advances
 * them in animate and draws them in draw. A release goes through handleTap, while scrolls and
 * pinches pass down an ordered chain of InputHandler objects until one returns true. Placement
 * mode, set while the level's entities have a flagged member and the game is not paused, swaps in
 * a shorter chain and hides the controller, toolbar and tray. An InputState shared with the
 * handlers sums scroll distance and holds a consumed flag that blocks taps; both are cleared on
 * touch end.
 */
package app.game;

import app.controller.Controller;
import app.controller.EditController;
import app.controller.EditTarget;
import app.controller.PlayController;
import app.creature.Level;
import app.creature.LevelRenderer;
import app.creature.LevelScreen;
import app.creature.MomentumBody;
import app.creature.SpanData;
import app.creature.TouchHint;
import geom.Body;
import geom.Position;
import geom.Vec2;
import app.rowmode.SelectionDataNode;
import app.rowmode.SelectionTray;
import app.save.SaveManager;
import app.screen.InputState;
import app.screen.Log;
import app.screen.RenderContext;
import app.screen.ScreenManager.TransitionPhase;
import app.screen.UiRoot;
import app.screen.Viewport;
import app.ui.ArrowButton;
import app.ui.DualAnchor;
import app.ui.PauseButton;
import app.ui.RelationGrid;
import app.ui.SelectionTooltip;
import app.ui.SevenSegmentDisplay;
import app.ui.TextureButton;
import app.ui.ToolBar;
import app.ui.WidgetContainer;
import context.ControllerContext;
import util.MathUtil;
import engine.entity.Creature;
import terrain.Terrain;
import terrain.UnitSpawner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameScreen extends BaseScreen implements ControllerContext {

	public static boolean debugOverlay = false;
	public static boolean startedFromMenu;
	public LevelScreen model;
	SelectionTray aiController;
	private EditController editController;
	private PlayController playController;
	/**
	 * Holds either playController or editController; it stays null when classic selection is on,
	 * and aiController is used instead.
	 */
	Controller activeController;
	DualAnchor spawnController;
	PauseButton hudLayer;
	TextureButton overlayLayer;
	private WidgetContainer touchInput;
	SevenSegmentDisplay cursorTool;
	ToolBar unitControl;
	private TouchHint cameraControl;
	/**
	 * Gesture state shared with the handlers: scrollAmount sums the scroll distance and consumed
	 * blocks tap handling until onTouchEnd resets it.
	 */
	InputState clock;
	protected LevelRenderer mapRenderer;
	private List<InputHandler> primaryHandlers;
	private List<InputHandler> secondaryHandlers;
	/**
	 * False for the first press after a touch end and true for later presses, until the next touch
	 * end; also passed to the camera body update.
	 */
	private boolean firstFrame = false;
	public boolean paused = false;
	private MenuScreen navigator;
	final Level world;

	/**
	 * Only stores the menu and level; every other field is built in onAttach, which must run
	 * first.
	 */
	public GameScreen(MenuScreen menu, Level level) {
		navigator = menu;
		world = level;
	}

	// The secondary list is used instead of the primary one while in placement mode
	private void initHandlers() {
		primaryHandlers = new ArrayList<>();
		secondaryHandlers = new ArrayList<>();
		DragMoveHandler dragMove = new DragMoveHandler(this);
		PlacementHandler placement = new PlacementHandler(this);
		SelectionHandler selection = new SelectionHandler(this);
		HoverHandler hover = new HoverHandler(this);
		CommandHandler command = new CommandHandler(this);
		TimeWarpHandler timeWarp = new TimeWarpHandler(this);
		ViewInputHandler viewInput = new ViewInputHandler(this);
		DragHandler drag = new DragHandler(this);
		PinchZoomHandler pinch = new PinchZoomHandler(this);
		// Order matters, since each event stops at the first handler returning true: controller
		// drags come before tray, toolbar, camera momentum and pinch zoom.
		primaryHandlers.add(dragMove);
		primaryHandlers.add(placement);
		primaryHandlers.add(selection);
		primaryHandlers.add(hover);
		primaryHandlers.add(command);
		primaryHandlers.add(timeWarp);
		primaryHandlers.add(viewInput);
		primaryHandlers.add(pinch);
		// The secondary chain leaves out the controller, tray, toolbar and command handlers,
		// matching what render hides in placement mode.
		secondaryHandlers.add(drag);
		secondaryHandlers.add(hover);
		secondaryHandlers.add(timeWarp);
		secondaryHandlers.add(viewInput);
		secondaryHandlers.add(pinch);
	}

	/**
	 * Base for the handler chain; both methods default to false, which passes the event on to the
	 * next handler. Subclasses are inner classes created with screen.super().
	 */
	class InputHandler {

		boolean onTap(Vec2<Object> from, Vec2<Object> to, int pointer) {
			return false;
		}

		boolean onDrag(Vec2<Object> startA, Vec2<Object> endA, Vec2<Object> startB, Vec2<Object> endB, int pointerA, int pointerB) {
			return false;
		}
	}

	/**
	 * Toggles isPlayer on the first creature near the point, then separately toggles alwaysActive
	 * on a UnitSpawner tile under the point.
	 */
	private void pickSpawnTarget(Vec2<Object> point) {
		for (Creature creature : world.entities.creatures) {
			// Squared distances avoid a square root: a radius of 10 gives a reach of 18, so a
			// squared distance up to 324 counts as a hit.
			float distance = Vec2.distanceSquared(point.x, point.y, creature.x, creature.y);
			float reach = creature.getRadius() * 1.8F;
			if (distance <= reach * reach) {
				creature.isPlayer ^= true;
				break;
			}
		}
		int tileX = Level.pixelToTileX(point.x);
		int tileY = Level.pixelToTileY(point.y);
		Terrain tile = world.getTile(tileX, tileY);
		if (tile instanceof UnitSpawner) {
			((UnitSpawner) tile).config.alwaysActive ^= true;
		}
	}

	/**
	 * Tries to spawn at the point with the camera's SpanData settings and broadcasts
	 * COULD_NOT_SPAWN_UNIT when the level refuses.
	 */
	private void spawnUnit(Vec2<Object> point) {
		if (!world.trySpawnUnit(new Position<>(point.x, point.y), model.camera)) {
			app.broadcast("COULD_NOT_SPAWN_UNIT");
		}
	}

	/**
	 * Resolves a release in priority order: pause button, then controller or tray, then back
	 * arrow, then tutorial, then the current camera mode.
	 */
	private void handleTap(Vec2<Object> point, boolean pressed) {
		// A gesture that set consumed is not treated as a tap unless the toolbar is enabled.
		if (clock.consumed && !unitControl.isEnabled()) {
			return;
		}
		// localPoint is in level coordinates and unscaled in viewport units, while widget hit
		// tests use the raw point.
		Vec2 localPoint = LevelRenderer.toLocal(point, this.model);
		Vec2<Object> unscaled = BaseScreen.unscale(point, app.context.viewport);
		if (hudLayer.contains(point.x, point.y)) {
			setPaused(!paused);
			return;
		}
		if (!isPlacementMode()) {
			Controller active = activeController;
			if (active != null && active.contains(point.x, point.y)) {
				activeController.tap(unscaled);
				activeController.cancelPress();
				return;
			}
			SelectionTray tray = aiController;
			if (tray != null && tray.touchUp(point.x, point.y, app.context.viewport)) {
				return;
			}
		}
		if (overlayLayer.contains(point.x, point.y)) {
			// There is no return here, so after onBack the tap still goes on to the tutorial and
			// mode checks.
			onBack();
		}
		RelationGrid tutorial = world.tutorial;
		if (tutorial != null && tutorial.onClick(localPoint.x, localPoint.y)) {
			return;
		}
		if (isPlacementMode()) {
			if (spawnController.activeSide != DualAnchor.Side.NONE) {
				return;
			}
		} else {
			if (unitControl.isBusy()) {
				unitControl.toggleTool(point);
				return;
			}
			if (!world.grid.isInBounds(localPoint.x, localPoint.y)) {
				return;
			}
			if (unitControl.deleteTool.dragEnabled) {
				// The explosion radius is 15% of the viewport width divided by zoom: a width of
				// 1000 at zoom 2 gives 75 level units.
				world.explodeAt(LevelRenderer.toLocal(point, this.model), app.context.viewport.width * 0.15F / ((MomentumBody) this.model.entity).zoom);
				return;
			}
			// CONTROL breaks out to pickSpawnTarget, while UNIT and TERRAIN act and return.
			switch (this.model.camera.kind) {
			case CONTROL:
				break;
			case UNIT:
				spawnUnit(localPoint);
				return;
			case TERRAIN:
				// Tiles are 42 level units wide, as in onResume, so x = 100 maps to tile 2.
				int tileX = (int) (localPoint.x / 42.0F);
				int tileY = (int) (localPoint.y / 42.0F);
				Level level = world;
				LevelScreen model = this.model;
				SpanData config = model.camera;
				level.replaceTile(Terrain.create(config.terrainType, tileX, tileY, config, model), tileX, tileY);
				return;
			default:
				return;
			}
		}
		// Reached in control mode, or in placement mode when no side is active
		pickSpawnTarget(localPoint);
	}

	private boolean isPlacementMode() {
		return world.entities.anyFlagged && !paused;
	}

	/**
	 * Draw order sets the layering: background and map first, then the controller, toolbar and
	 * hint outside placement mode, then tooltips and buttons. The tray is drawn last, or the spawn
	 * controller in placement mode.
	 */
	public void render(RenderContext ctx) {
		background.draw(ctx);
		mapRenderer.getBatchView().draw(ctx);
		if (!isPlacementMode()) {
			Controller active = activeController;
			if (active != null) {
				active.draw(ctx);
			}
			unitControl.draw(ctx, world);
			cameraControl.render(ctx);
		}
		touchInput.draw(ctx);
		hudLayer.draw(ctx);
		overlayLayer.draw(ctx);
		if (!isPlacementMode()) {
			if (aiController != null) {
				ctx.root.flush();
				aiController.draw(ctx);
			}
		} else {
			spawnController.render(ctx);
		}
	}

	/**
	 * playController is null when classic selection is on, so this needs the non-classic setup.
	 */
	public void switchToDefaultController() {
		(activeController = playController).show();
	}

	/**
	 * Keeps the pause button in step with paused; the button is null before onAttach.
	 */
	public void setPaused(boolean value) {
		paused = value;
		PauseButton pauseButton = hudLayer;
		if (pauseButton != null) {
			pauseButton.setPlayingState(value);
		}
	}

	/**
	 * While the edit controller is active, onBack stays on this screen.
	 */
	public void setEditController(EditTarget controller) {
		EditController editCtl = editController;
		activeController = editCtl;
		editCtl.setTarget(controller);
		activeController.show();
	}

	@Override
	public boolean onChar(char c) {
		if (c == ' ') {
			setPaused(!paused);
			return true;
		}
		return false;
	}

	/**
	 * Each unit of dy changes zoom by a quarter of its current value, so zoom 2 with dy 1 gives
	 * 1.5, before clamping to the body's zoom limits.
	 */
	@Override
	public void onDrag(float dx, float dy) {
		Body body;
		Body copy = body = model.entity;
		((MomentumBody) body).zoom = MathUtil.clamp(body.zoom - dy * ((MomentumBody) copy).zoom * 0.25F, body.maxZoom, body.minZoom);
	}

	@Override
	public void onAttach(UiRoot root) {
		super.onAttach(root);
		MomentumBody momentum = new MomentumBody();
		// The MomentumBody and the GameLevel reference each other, so both exist before any widget
		// is built from the model.
		momentum.context = model = new GameLevel(this, app, world, momentum, new SpanData());
		touchInput = new WidgetContainer();
		cursorTool = new SevenSegmentDisplay(model);
		touchInput.children.add(new SelectionTooltip(model) {

			@Override
			public float getVerticalUnit() {
				return ArrowButton.verticalUnit + 0.09821428F;
			}

			@Override
			protected float getTextY() {
				return 4.0F;
			}

			@Override
			protected String formatText(SelectionDataNode node) {
				return node.title;
			}

			@Override
			protected float getFadeDuration() {
				return 1.5F;
			}
		});
		if (model.screen.settings.descriptionsToggle.isEnabled()) {
			touchInput.children.add(new SelectionTooltip(model) {

				@Override
				public float getVerticalUnit() {
					return ArrowButton.verticalUnit + 0.29464287F;
				}

				@Override
				protected float getTextY() {
					return 3.0F;
				}

				@Override
				protected String formatText(SelectionDataNode node) {
					return node.subtitle;
				}

				@Override
				protected float getFadeDuration() {
					return 2.5F;
				}
			});
		}
		touchInput.children.add(cursorTool);
		cameraControl = new TouchHint(app);
		clock = new InputState();
		overlayLayer = new ArrowButton(root);
		hudLayer = new PauseButton(root, paused);
		// The same DualAnchor serves as both the spawn controller and the level's camera.
		DualAnchor dualAnchor = spawnController = new DualAnchor(model);
		world.camera = dualAnchor;
		unitControl = new ToolBar(model);
		initHandlers();
		// Classic selection uses the SelectionTray and leaves both controllers null; otherwise the
		// play controller starts active.
		if (!model.screen.settings.classicSelectionToggle.isEnabled()) {
			playController = new PlayController(this, navigator);
			editController = new EditController(this, root);
			activeController = playController;
		} else {
			aiController = new SelectionTray(model, navigator);
		}
		mapRenderer = new LevelRenderer(root.getCore().shader, root.context.viewport);
	}

	@Override
	public void onTouchUp(Vec2<Object> point, int pointer, boolean pressed) {
		// handleTap runs first, and the spawn controller and toolbar then get the release whether
		// or not the tap was taken.
		handleTap(point, pressed);
		spawnController.commitPending(point, pressed);
		unitControl.onTapRelease(point, pointer);
	}

	@Override
	public boolean isReady() {
		return app != null;
	}

	@Override
	public void onHide() {
		world.dispose();
		mapRenderer.dispose();
	}

	@Override
	public void onPinch(Vec2<Object> aStart, Vec2<Object> aEnd, Vec2<Object> bStart, Vec2<Object> bEnd, int pointerA, int pointerB) {
		// The loop condition calls each handler in turn, so the body is empty.
		Iterator<InputHandler> iterator = (isPlacementMode() ? secondaryHandlers : primaryHandlers).iterator();
		while (iterator.hasNext() && !iterator.next().onDrag(aStart, aEnd, bStart, bEnd, pointerA, pointerB)) {
		}
	}

	@Override
	public void onMessage(String message, Object data) {
		touchInput.onMessage(message, data);
		if (message.equals("APPLICATION_PAUSED")) {
			// The level is saved whenever the application reports a pause.
			SaveManager.save(world);
		}
	}

	@Override
	public void onResume() {
		Body body = (MomentumBody) model.entity;
		// Fits the level height to the viewport: 720 / (10 tiles × 42) ≈ 1.71, with zoom limits
		// from 0.3× to 7× of that value.
		float scale = app.context.viewport.height / (world.getHeight() * 42.0F);
		body.defaultZoom = scale;
		body.minZoom = 0.3F * scale;
		body.maxZoom = 7.0F * scale;
		body.zoom = scale;
	}

	@Override
	public void draw(RenderContext ctx) {
		// The map renders before the batch begins; then the screen is cleared and render draws the
		// layers.
		mapRenderer.render(ctx, model);
		ctx.root.begin();
		ctx.clearScreen();
		render(ctx);
		ctx.root.end();
	}

	@Override
	public void onPress(Vec2<Object> point, int pointer) {
		Viewport viewport = app.context.viewport;
		spawnController.onPress(point, pointer, firstFrame);
		if (!isPlacementMode()) {
			Vec2 localPoint = BaseScreen.unscale(point, viewport);
			if (activeController != null) {
				float localX = localPoint.x;
				float halfWidth = viewport.getWidthInches() / 2.0F;
				Controller active = activeController;
				// A press counts as on the controller's edge when x passes half the viewport width
				// in inches minus the controller width and 0.2; a width of 6 and a controller of 1
				// give 1.8.
				if (localX > halfWidth - (active.width + 0.2F)) {
					active.pressEdge(localPoint);
				}
			}
			if (unitControl.tryPress(point, firstFrame)) {
				cameraControl.idleTime = 0.001F;
			}
			SelectionTray tray = aiController;
			if (tray != null) {
				tray.touchDown(point.x, point.y, app.context.viewport);
			}
		}
		// Set after the press handlers run, so they see false only on a gesture's first press.
		firstFrame = true;
	}

	@Override
	public void onResize(int width, int height) {
		Log.debug("[GameScreen.resize] " + width + ", " + height);
		this.mapRenderer.resize(width, height);
		this.mapRenderer.getBatchView().batch.setSize(width, height);
	}

	@Override
	public void onBack() {
		Controller active = activeController;
		EditController editCtl = editController;
		// Leaves for the menu, saving first, unless the edit controller is the active one.
		if (active != editCtl || editCtl == null) {
			SaveManager.save(world);
			navigator.setPage(MenuScreen.MenuPage.MENU);
			app.getManager().transitionTo(navigator);
		}
	}

	@Override
	public void animate(float delta, TransitionPhase phase, float progress) {
		Vec2 momentum;
		float speed;
		// Backwards, the camera gets an x momentum of five level widths; forwards, x = width ×
		// 3^(1−progress) slides from three widths at 0 to one width at 1 with momentum zeroed.
		if (phase == TransitionPhase.BACKWARDS) {
			momentum = ((MomentumBody) model.entity).momentum;
			speed = world.getWidth() * 42 * 5.0F;
			momentum.x = speed;
		} else if (phase == TransitionPhase.FORWARDS) {
			((MomentumBody) model.entity).position.x = world.getWidth() * 42 * MathUtil.pow(3, 1.0F - progress);
			momentum = ((MomentumBody) model.entity).momentum;
			speed = 0.0F;
			momentum.x = speed;
		}
		// Every frame then updates the camera, widgets, controllers and level, passing paused to
		// the toolbar and level.
		model.entity.update(delta, firstFrame);
		spawnController.update(delta);
		touchInput.update(delta);
		hudLayer.update(delta);
		Controller active = activeController;
		if (active != null) {
			active.update(delta);
		}
		SelectionTray tray = aiController;
		if (tray != null) {
			tray.update(delta);
		}
		cameraControl.update(delta);
		unitControl.updateTools(delta, paused);
		world.update(delta, paused);
	}

	@Override
	public void onScroll(Vec2<Object> origin, Vec2<Object> delta, int pointerCount) {
		// The move's length is added before the chain runs, so threshold handlers see the total
		// distance so far.
		clock.scrollAmount += delta.sub(origin).len();
		Iterator<InputHandler> iterator = (isPlacementMode() ? secondaryHandlers : primaryHandlers).iterator();
		while (iterator.hasNext() && !iterator.next().onTap(origin, delta, pointerCount)) {
		}
	}

	@Override
	public void onTouchEnd(Vec2<Object> point, int pointer) {
		// Clears the gesture state so the next touch starts unconsumed with zero distance.
		clock.scrollAmount = 0.0F;
		firstFrame = false;
		unitControl.endGesture(point, pointer);
		clock.reset();
		hudLayer.onTouchEnd(point, pointer);
		overlayLayer.onTouchEnd(point, pointer);
		spawnController.onRelease(point, pointer);
		// The controller and the level controller are released only outside placement mode.
		if (!isPlacementMode()) {
			Controller active = activeController;
			if (active != null) {
				active.release();
				activeController.cancelPress();
			}
			world.controller.release();
			cameraControl.trigger();
		}
	}

}
