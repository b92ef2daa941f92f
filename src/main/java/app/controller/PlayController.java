/*
 * The side panel's rows come from a walk over option trays that starts at the root tray. The
 * choice made in each tray is kept in selections, and each choice's row is kept in known. rebuild
 * turns these into a flat row list and binds the choices into a fresh SpanData on the screen
 * model. Taps, long presses and scrolls find their row through rowAt, which reads the current
 * scroll. A choosing tap records the new choice and calls rebuild again, so trays that belong to a
 * dropped choice leave the list.
 */
package app.controller;

import app.creature.SpanData;
import app.game.GameScreen;
import app.game.MenuScreen;
import app.options.RootOptions;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import app.save.SaveManager;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import app.ui.LabelWidget;
import colors.Palette;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import geom.Vec2;
import util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The side panel that chooses what a tap places: the same option trays as the classic SelectionTray,
 * listed one row a choice, the trays of each chosen option following it. A tap chooses a row, a long
 * press shows its details in the EditController; a locked row opens the store on a second tap.
 */
public class PlayController extends Controller {
	/** Height of a row, in inches. */
	private static final float ROW = 0.4f;
	/** Seconds a press must last to show the details. */
	private static final float HOLD_TIME = 0.5f;

	private final MenuScreen menu;
	private final Tray root;
	/**
	 * The choice of each tray, kept across rebuilds; a tray seen for the first time gets its
	 * default index here.
	 */
	private final Map<Tray, SelectionDataNode> selections = new HashMap<>();
	/**
	 * Rows cached by node, so a node's icon pane and label are built once and reused by every
	 * rebuild.
	 */
	private final Map<SelectionDataNode, Row> known = new HashMap<>();
	private final List<Row> rows = new ArrayList<>();
	private final Pane<Object> background;
	private final Pane<Object> lock;
	/**
	 * Inches the list is pushed up; scrollVertical keeps it between zero and the list's overflow.
	 */
	private float scroll = 0;
	private boolean scrolling = false;
	private Row pressed;
	private float pressTime;
	/**
	 * The locked node tapped last; tapping that same node again opens the store.
	 */
	private SelectionDataNode lockedTapped;

	public PlayController(GameScreen screen, MenuScreen menu) {
		super(screen);
		this.menu = menu;
		TextureAtlas atlas = screen.app.getCore().getAtlas();
		background = new Pane<>(atlas.findRegion("effects/transparent_grey_box"));
		lock = new Pane<>(atlas.findRegion("ui/lock1"));
		root = new RootOptions(screen.app.settings);
		rebuild();
	}

	/** Lists the chosen trays and binds their choices to the spawn config, as SelectionTray.rebuildRows does. */
	private void rebuild() {
		// A new SpanData on each rebuild, because bindTo adds entries and would otherwise pile up
		// the earlier choices.
		screen.model.camera = new SpanData();
		rows.clear();
		List<Tray> open = new ArrayList<>();
		open.add(root);
		while (!open.isEmpty()) {
			// The walk takes trays from the front and puts a chosen node's trays at the front, so
			// it goes depth first. If the root choice opens A and B, and A's choice opens C, the
			// rows come out as root, A, C, B.
			Tray tray = open.remove(0);
			SelectionDataNode chosen = selections.get(tray);
			if (chosen == null) {
				chosen = tray.rows.get(tray.getDefaultIndex());
				selections.put(tray, chosen);
			}
			for (SelectionDataNode node : tray.rows) {
				Row row = known.get(node);
				if (row == null) {
					row = new Row(tray, node);
					known.put(node, row);
				}
				rows.add(row);
			}
			if (chosen.trays != null) {
				open.addAll(0, chosen.trays);
			}
			// A locked choice, such as a locked default, is listed but adds nothing to the config
			// until the game is premium.
			if (!chosen.selectable || screen.app.state.isPremium()) {
				chosen.bindTo(screen.model.camera);
			}
		}
	}

	private Row rowAt(Vec2<Object> point) {
		if (point.x < left()) {
			return null;
		}
		Viewport viewport = screen.app.context.viewport;
		// Row from the top: take the point's distance below the top edge, add the scroll, and
		// divide by the row height. With a 6 inch screen, y = 2.2 and no scroll, (3 - 2.2) / 0.4 =
		// 2, which is the third row.
		int index = (int) ((viewport.getHeightInches() / 2f - point.y + scroll) / ROW);
		return index >= 0 && index < rows.size() ? rows.get(index) : null;
	}

	@Override
	public void tap(Vec2<Object> point) {
		Row row = rowAt(point);
		if (row == null) {
			return;
		}
		// On a locked row, the first tap only marks it. A second tap on it saves the game state
		// and moves to the store's loading page.
		if (row.node.selectable && !screen.app.state.isPremium()) {
			if (lockedTapped == row.node) {
				SaveManager.save(screen.model.state);
				menu.setPage(MenuScreen.MenuPage.LOADING_STORE);
				screen.app.getManager().transitionTo(menu);
			}
			lockedTapped = row.node;
			return;
		}
		// The selection is announced before the tray's choice is stored and the list rebuilt.
		screen.app.broadcastWithData("Selection", row.node);
		selections.put(row.tray, row.node);
		rebuild();
	}

	@Override
	public void pressEdge(Vec2<Object> point) {
		pressed = rowAt(point);
		pressTime = 0;
	}

	@Override
	public void cancelPress() {
		pressed = null;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (pressed != null) {
			pressTime += delta;
			// After half a second of holding, the row goes to the edit panel, and pressed is
			// cleared so this happens once per press.
			if (pressTime >= HOLD_TIME) {
				screen.setEditController(pressed);
				pressed = null;
			}
		}
	}

	@Override
	public boolean isScrolling() {
		return scrolling;
	}

	@Override
	public void scrollVertical(float distance, float x) {
		// List height minus screen height. For example, 20 rows are 8 inches, so on a 6 inch
		// screen the scroll runs from 0 to 2.
		float overflow = rows.size() * ROW - screen.app.context.viewport.getHeightInches();
		scroll = MathUtil.clamp(scroll - distance, MathUtil.max(overflow, 0f), 0f);
		scrolling = true;
	}

	@Override
	public void release() {
		super.release();
		scrolling = false;
	}

	@Override
	public void draw(RenderContext ctx) {
		// A closed panel draws nothing, neither background nor rows.
		if (width <= 0) {
			return;
		}
		Viewport viewport = ctx.viewport;
		float left = left() * viewport.ppiX;
		background.batch.setSize(width * viewport.ppiX, viewport.height);
		background.batch.setOriginCenter();
		background.setPosition(left + width * viewport.ppiX / 2f, 0);
		background.draw(ctx);
		float size = ROW * 0.8f * viewport.ppiY;
		// Starts at the top edge, shifted by the scroll. Each row steps y down one row height
		// before drawing, so y is that row's bottom edge.
		float y = viewport.height / 2f + scroll * viewport.ppiY;
		for (Row row : rows) {
			y -= ROW * viewport.ppiY;
			// Locked rows show the lock icon in place of their own.
			Pane<Object> icon = row.node.selectable && !screen.app.state.isPremium() ? lock : row.icon;
			icon.batch.setSize(size, size);
			icon.batch.setOriginCenter();
			icon.setPosition(left + size, y + ROW * viewport.ppiY / 2f);
			icon.draw(ctx);
			row.title.scale = row.title.normalize(size * 0.6f);
			// The chosen row of each tray is tinted with the accent colour.
			row.title.setTint(selections.get(row.tray) == row.node ? Palette.ACCENT : Palette.TEXT);
			row.title.setPosition(left + size * 2f, y + ROW * viewport.ppiY * 0.7f);
			row.title.draw(ctx);
		}
	}

	@Override
	protected float maxWidth() {
		return 2.2f;
	}

	/** One choice of a tray. */
	private class Row implements EditTarget {
		final Tray tray;
		final SelectionDataNode node;
		final Pane<Object> icon;
		final LabelWidget<Object> title;

		Row(Tray tray, SelectionDataNode node) {
			this.tray = tray;
			this.node = node;
			// The node's caption names the atlas region used for its icon.
			icon = new Pane<>(screen.app.getCore().getAtlas().findRegion(node.caption));
			title = new LabelWidget<>(screen.app.getCore().getFont(), node.title, screen.app.context.viewport, Align.left);
		}

		@Override
		public String getTitle() {
			return node.title;
		}

		@Override
		public String getDescription() {
			return node.subtitle;
		}
	}
}
