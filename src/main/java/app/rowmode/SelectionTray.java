/*
 * Owns the rows built from a tree of Tray nodes, plus the per-node state those rows read: icons,
 * child lists, selections, row scrolls, dragged open distances and lock-shake timers. rebuildRows
 * walks the tree depth-first along each tray's current selection, reusing rows by position, and
 * reruns from update when dirty is set. Input goes touchDown, then onDrag, then touchUp: touchDown
 * picks a row and resets drag totals, onDrag locks to one axis after a small threshold, and
 * touchUp delivers taps and clears the pick. draw stacks the rows downward from the tray scroll
 * offset.
 */
package app.rowmode;

import app.creature.LevelScreen;
import app.creature.SpanData;
import app.game.MenuScreen;
import app.options.RootOptions;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import scrolling.ScrollState;
import util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionTray {
	/**
	 * Drag distance in inches accumulated since touchDown, compared against 0.025 to tell taps
	 * from drags and to pick the axis.
	 */
	private float dragX,dragY;
	public final ScrollState trayScroll = new ScrollState();
	private final List<SelectionRow> rows = new ArrayList<>();
	public Map<SelectionDataNode, SelectionIcon> icons = new HashMap<>();
	public Map<Tray, List<SelectionDataNode>> children = new HashMap<>();
	public Map<Tray,SelectionDataNode> selections = new HashMap<>();
	public Map<Tray,ScrollState> rowScrolls = new HashMap<>();
	public Map<Tray,Float> openPercents = new HashMap<>();
	public Map<SelectionDataNode, Float> blinkTimers = new HashMap<>();
	public SelectionDataNode selected = null;
	public boolean dirty = false;
	/**
	 * Index of the row picked by touchDown, or -1 when none; onDrag ignores drags while it is -1.
	 */
	private int selectedIndex = -1;
	public boolean coverDrag = false; // true when dragging a row by the handle beside its left end

	public final LevelScreen context;
	public final MenuScreen viewport;
	public boolean showAll;
	// all textures used by this class
	public Pane<Object> boxSprite;          // selection box for items in a row
	public Pane<Object> selectedBoxSprite;  // "this item is selected"
	public Pane<Object> lockSprite;         // "lock" icon
	public Pane<Object> unlockedSprite;     // "unlocked" icon
	public Pane<Object> holderLeftSprite;   // left part of "rope" holding the selection boxes from ceiling
	public Pane<Object> holderRightSprite;  // right part of "rope" holding the selection boxes from ceiling
	public Pane<Object> coverLeftSprite;    // left part of "cover" for a row
	public Pane<Object> coverRightSprite;   // right part of "cover" for a row
	// used to adjust size of "rope" in relation to the selection box
	public float holderScale;
	public final Tray root;

	public SelectionTray(LevelScreen l, MenuScreen v) {
		context = l;
		viewport = v;
		showAll = l.screen.state.isPremium();

		TextureAtlas bundle = l.screen.getCore().getAtlas();
		boxSprite = new Pane<>(bundle.findRegion("ui/selection_box"));
		selectedBoxSprite = new Pane<>(bundle.findRegion("ui/selection_box_selected"));
		lockSprite = new Pane<>(bundle.findRegion("ui/lock1"));
		unlockedSprite = new Pane<>(bundle.findRegion("ui/unlocked"));
		unlockedSprite.setAlpha(0.5f);
		holderLeftSprite = new Pane<>(bundle.findRegion("ui/selection_holder_left"));
		holderRightSprite = new Pane<>(bundle.findRegion("ui/selection_holder_right"));
		coverLeftSprite = new Pane<>(bundle.findRegion("ui/selection_cover_left"));
		coverRightSprite = new Pane<>(bundle.findRegion("ui/selection_cover_right"));
		// Keeps the rope's texture height ratio to a 0.4-inch box, e.g. a 32px rope with a 64px
		// box gives 0.2.
		holderScale = (float) holderRightSprite.batch.getHeight() / boxSprite.batch.getHeight() * .4f;
		root = new RootOptions(l.screen.settings);
		trayScroll.drag = 2;

		// Runs last because it reads root, context and the atlas sprites set above.
		rebuildRows();
	}

	/**
	 * touchUp passes null here to close all rows.
	 */
	public void closeOthers(Tray n) {
		for(SelectionRow r : rows) {
			if(r.node != n)
				r.state.startClosingToSelected();
		}
	}

	public boolean onDrag(float x, float y, float x2, float y2, Viewport v) {
		if(selectedIndex == -1)
			return false;

		// The horizontal check comes first, so once it passes 0.025 inch every later move goes
		// horizontal even if the vertical total also passed.
		if(dragX>.025f) {
			float dist = (float)((x2-x) / v.ppiX);
			dragX += Math.abs(dist);
			if(coverDrag) {
				SelectionRow r = rows.get(selectedIndex);
				Tray n = r.node;
				Float p = openPercents.get(n);
				float open = p==null ? r.snapPosition() : p;
				// Dragging right shortens the stored open distance; below 0.2 inch the row starts
				// closing, but the value is still stored.
				open -= dist;
				float minPos = r.rightLimit();
				float plimit = MathUtil.min(minPos, r.state.getExpandedOffset());
				open = MathUtil.clamp(open, plimit, 0);
				if(open<.2f) {
					r.state.startClosingToSelected();
				}
				openPercents.put(n, open);
			} else {
				SelectionRow r = rows.get(selectedIndex);
				// Plain horizontal drags are handed to the row mode as inches.
				r.state.advance(dist);
			}
		} else if(dragY>.025f) {
			float dist = (float)((y2-y) / v.ppiY);
			dragY += Math.abs(dist);
			trayScroll.scrollBy(dist);
		} else {
			dragX += Math.abs((x2-x) / v.ppiX);
			dragY += Math.abs((y2-y) / v.ppiY);
		}
		return true;
	}

	public void draw(RenderContext rc) {
		Viewport v = rc.viewport;
		// First row sits 0.36 inch below the screen top, shifted by the tray scroll.
		float top = v.height/2f - (trayScroll.offset+.36f) * v.ppiY;
		// Resized every frame so viewport density changes apply.
		boxSprite.resizeScaled(.4f, .4f, v);
		selectedBoxSprite.resizeScaled(.4f, .4f, v);
		coverLeftSprite.resizeScaled(.4f, .4f, v);
		coverRightSprite.resizeScaled(.4f, .4f, v);
		holderLeftSprite.resizeScaled(holderScale, holderScale, v);
		holderRightSprite.resizeScaled(holderScale, holderScale, v);
		for(SelectionRow r : rows) {
			r.draw(rc, top);
			// Rows are 0.56 inch apart, the same step update uses for content height.
			top -= .7f * .8f * v.ppiY;
		}
	}

	public void update(float t) {
		for(SelectionRow r : rows) {
			r.update(t);
		}
		if(dirty) {
			// Rebuilds after row updates so new or swung-out rows take effect this frame.
			rebuildRows();
		}

		trayScroll.update(t);
		// Replacing values of existing HashMap keys is not a structural change, so putting during
		// keySet iteration is allowed; a timer's last step can leave it slightly below 0.
		for(SelectionDataNode n : blinkTimers.keySet()) {
			float val = blinkTimers.get(n);
			if(val>0) {
				blinkTimers.put(n, val-t);
			}
		}

		float sum = 0;
		for(SelectionRow r : rows) {
			if(r.state.isInputEnabled())
				sum += .7f * .8f;
		}
		// visible height in scroll units, minus a bottom margin
		Viewport v = context.screen.context.viewport;
		// E.g. a 5-inch screen gives 4.6; ten enabled rows sum to 5.6, so min becomes -1.0; min
		// never goes above 0.
		float scrollableHeight = v.height/v.ppiY - .4f;
		trayScroll.max = 0;
		trayScroll.min = MathUtil.min(0, scrollableHeight - sum);
	}

	public boolean touchDown(float wx, float wy, Viewport v) {
		// The first row whose vertical band holds the touch wins; a touch outside both the row and
		// its handle zone moves on to later rows.
		for(int i = 0; i<rows.size(); i++) {
			SelectionRow r = rows.get(i);
			if(r.containsY(wy, v)) {
				if(r.containsPoint(wx, wy, v)) {
					r.touchDown(wx, wy, v);
					selectedIndex = i;
					coverDrag = false;
				} else {
					// check if within the cover handle zone at the row's left end
					float rowStartX = r.endX;
					// Handle zone starts 1.5 box widths left of the row's left end.
					if(wx > rowStartX - v.ppiX * .4f * 1.5f && wx < rowStartX + .4f) {
						selectedIndex = i;
						coverDrag = true;
					} else {
						continue;
					}
				}
				// Zeroing the totals makes each new press start as a potential tap.
				dragY = 0;
				dragX = 0;
				return true;
			}
		}
		return false;
	}

	public boolean touchUp(float wx, float wy, Viewport v) {
		boolean handled = false;
		// Only touches that moved under 0.025 inch on both axes count as taps, offered to rows in
		// order until one handles them.
		if(dragY<.025f && dragX<.025f) {
			for(SelectionRow r : rows) {
				if(r.touchUp(wx, wy, v)) {
					handled = true;
					break;
				}
			}
		}
		// A tap that no row handled, with no row picked, closes every row.
		if(!handled && selectedIndex == -1) {
			closeOthers(null);
		}
		boolean ret = selectedIndex != -1 || handled;
		// The pick and all scroll drags end with every release.
		selectedIndex = -1;
		trayScroll.dragging = false;
		for(SelectionRow r : rows) {
			ScrollState s = rowScrolls.get(r.node);
			if(s!=null)
				s.dragging = false;
		}
		return ret;
	}

	/**
	 * The list works as a stack: a selection's trays are inserted right after the current entry,
	 * giving a pre-order walk where row i is the i-th visited tray.
	 */
	public void rebuildRows() {
		// A fresh SpanData each rebuild; only non-selectable selections, or all of them when
		// premium, bind to it.
		context.camera = new SpanData();
		List<Tray> dfs = new ArrayList<>();
		dfs.add(root);
		int i = 0;
		while(!dfs.isEmpty()) {
			Tray r = dfs.get(0);
			if(i == rows.size()) {
				SelectionRow row = new SelectionRow(this, r);
				rows.add(row);
			} else {
				SelectionRow row = rows.get(i);
				row.state.onUpdate(r);
			}
			for(SelectionDataNode n : r.rows)
				if(icons.get(n)==null)
					icons.put(n, new SelectionIcon(context.screen, n));
			// synchronize lists of children and selections
			if(children.get(r)==null) {
				// Entries are filled only when missing, so selections survive rebuilds; the child
				// list is a copy taken on first visit.
				List<SelectionDataNode> c = new ArrayList<>(r.rows);
				children.put(r, c);
			}
			if(selections.get(r)==null) {
				int index = r.getDefaultIndex();
				List<SelectionDataNode> c = children.get(r);
				selections.put(r, c.get(index));
			}
			if(rowScrolls.get(r)==null) {
				ScrollState s = new ScrollState();
				s.drag = 2;
				rowScrolls.put(r, s);
			}
			SelectionDataNode sel = selections.get(r);
			if(sel.trays!=null) {
				for(int j = 0; j<sel.trays.size(); j++)
					dfs.add(j + 1, sel.trays.get(j));
			}
			if(!sel.selectable || context.screen.state.isPremium()) {
				sel.bindTo(context.camera);
			}
			dfs.remove(0);
			i++;
		}
		// close all rows not in tray
		for(; i<rows.size(); i++) {
			SelectionRow sr = rows.get(i);
			sr.state.startSwingOut();
		}
		dirty = false;
	}
}
