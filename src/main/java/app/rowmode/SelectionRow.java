/*
 * Draws and animates one horizontal row of selectable boxes hanging from a rope, with its
 * behaviour delegated to a RowMode object that the update and input methods query and notify.
 * update advances three 0..1 values (swing, openPercent, blink) and reports to the mode when each
 * hits a bound. draw reads them to place the rope ends, the scissor-clipped boxes and the covers.
 * It also records the row's extents (startX, endX, rowY) and feeds scroll limits into the tray's
 * ScrollState for this node. The hit tests read those cached extents, so they only reflect the
 * latest draw.
 */
package app.rowmode;

import app.creature.Alliance;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import scrolling.ScrollState;
import util.MathUtil;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

/** Individual row of items you can select*/
public class SelectionRow {
	public float openPercent, swing,blink;  	// how open, swing and blink cover is [0..1]
	/**
	 * Refreshed only by draw; endX is clamped to at most startX there.
	 */
	float startX, endX; 		// x pos of the right (start) and left (end) side of the row
	/**
	 * Top y of the row from the latest draw, used as the centre of the vertical hit band.
	 */
	private float rowY;
	public Tray node;
	public RowMode state = new RowModeClosed(this);    // used to define row state and behavior - see RowMode for implementations
	private float scrollOffset= 0;
	public final SelectionTray tray;

	public SelectionRow(SelectionTray tray, Tray node) {
		this.tray = tray;
		this.node = node;
	}

	/**
	 * Blends the open layout, shifted left by the row scroll offset in inches, with the closed
	 * layout shifted by the mode's row offset: lerp 1 gives restX - offset*ppiX, lerp 0 gives
	 * restX + rowOffset*ppiX.
	 */
	private float computeX(float restX, float lerp, float ppiX, Tray n) {
		ScrollState sc = tray.rowScrolls.get(n);
		return restX - sc.offset*ppiX*lerp + (1-lerp)*(state.getRowOffset()*ppiX);
	}

	/** default open offset, snapped to the middle of a box: x = (ix+.5f)*unit */
	public float snapPosition() {
		// Counts whole 0.4-inch boxes between screen centre and right inset and returns the centre
		// of the last one in inches, e.g. 1.0 inch available: 2.5 boxes, int 2, (2+.5)*.4 = 1.0.
		Viewport v = tray.context.screen.context.viewport;
		float screenLeft = (v.width/2f - v.insetRight);
		float xPos = (int) (screenLeft/ (v.ppiX * .4f)) + .5f;
		return xPos * .4f;
	}

	public void draw(RenderContext rc, float top) {
		// Rows with input disabled are not drawn, so their cached extents keep their previous
		// values.
		if(!state.isInputEnabled()) return;
		rowY = top;
		Viewport v = rc.viewport;
		scrollOffset = (-top  - v.height/2f)  / v.ppiY;
		float w = v.ppiX * 0.4f;
		// Closed position hugs the right inset: half a box plus a 0.1-inch margin in from it.
		float closedX = (v.width / 2f) - v.ppiX *.1f - (w/2) - v.insetRight;
		if(swing <1) {
			// While swinging, the row drops by up to 60% of the screen height, fully lowered at
			// swing 0.
			top -= v.height * .6f * MathUtil.easeIn(3,1-swing);
		}
		float lerp = MathUtil.easeOut(3, openPercent);
		// draw rope
		startX = closedX;
		tray.holderRightSprite.setPosition(closedX, top);
		tray.holderRightSprite.draw(rc);
		float restX = restingX();
		// The left rope end moves left by restingX inches as the eased open value goes from 0 to
		// 1.
		endX = closedX - restX*lerp*v.ppiX;
		endX = MathUtil.min(startX, endX);
		tray.holderLeftSprite.setPosition(endX, top);
		tray.holderLeftSprite.draw(rc);
		// draw row boxes
		rc.root.flush();
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		int xBuffer = (int) (v.ppiX * .2f);
		int yBuffer = (int) (v.ppiY * .2f);
		rc.setClipRect(v.width/2f+ endX - xBuffer, v.height/2f + top - yBuffer, startX - endX + xBuffer*2, yBuffer*2);
		if(openPercent >0) {
			float xPos = computeX(closedX, lerp, v.ppiX, node);
			float x = xPos;
			// Steps back in whole box widths until left of endX, so tiling stays aligned to the
			// scrolled xPos.
			while(x > endX) {
				x -= w;
			}
			// Tiles one box past startX so no gap shows at the right edge of the clip.
			while(x < startX + w) {
				tray.boxSprite.setPosition(x, top);
				tray.boxSprite.draw(rc);
				x += w;
			}
			state.drawChildren(rc, xPos, top);
		} else {
			// A closed row shows a single box at the closed position, filled by the mode.
			tray.boxSprite.setPosition(closedX, top);
			tray.boxSprite.draw(rc);
			state.drawRow(rc, closedX, top);
		}
		float blink = this.blink;
		if(blink>0) {
			// Covers sit offset outward from both row ends by an eased function of 1-blink scaled
			// to 0.4 inch.
			float amount = MathUtil.easeOut(4, 1-blink) * .4f * v.ppiX;
			tray.coverLeftSprite.setPosition(endX - amount, top);
			tray.coverLeftSprite.draw(rc);
			tray.coverRightSprite.setPosition(startX + amount, top);
			tray.coverRightSprite.draw(rc);
		}
		rc.root.flush();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);

		// feed scroll max/min
		ScrollState scr = tray.rowScrolls.get(node);
		// Row length in inches plus one box; the mode turns it into this row's scroll bounds.
		float len = (startX - endX)/v.ppiX + .4f;
		scr.max = state.computeOffset(len);
		scr.min = state.computeMaxScroll(len);
		// show debug data
		if(tray.context.screen.settings.selectionInfoToggle.isEnabled()) {
			BitmapFont batch = rc.batch;
			SpriteBatch root = rc.root;
			batch.getData().setScale(1.5f);
			String msg = "RowMode: " + state;
			batch.draw(root, msg, -v.width/2f, top);
			msg = "Selection: " + tray.selections.get(node);
			batch.draw(root, msg, -v.width/2f, top - v.ppiY*.1f);
			msg = "open%: " + openPercent + " blink%: " + blink + " swing%: " + swing;
			batch.draw(root, msg, -v.width/2f, top - v.ppiY*.2f);
			// Truncates to two decimals for display, e.g. 1.2345 shows as 1.23.
			int scrollHundredths = (int) (scr.offset * 100);
			msg = "scroll: " + ((float)scrollHundredths)/100 + " min: " + scr.min + " max: " + scr.max + " vel: " + scr.velocity + " drag: " + scr.drag;
			batch.draw(root, msg, -v.width/2f, top - v.ppiY*.3f);
		}
	}

	/**
	 * Draw the icon
	 * @param rc render context
	 * @param n the node to draw the icon for
	 * @param xPos center x of the icon in world units
	 * @param yPos center y of the icon in world units
	 */
	public void drawIcon(RenderContext rc, SelectionDataNode n, float xPos, float yPos) {
		// Stores the icon centre so SelectionIcon.contains tests against where it was last drawn;
		// rebuildRows creates an icon for every row node.
		SelectionIcon icon = tray.icons.get(n);
		icon.x = xPos;
		icon.y = yPos;
		Pane icon_ = icon.icon;
		float min = icon_.batch.getWidth();
		float max = icon_.batch.getHeight();
		// Here min is width and max is height; the longer side gets 0.32 inch, keeping aspect,
		// e.g. a 64x32 region gives ratio 2, usedW 1, usedH 0.5.
		float ratio = min/max;
		float usedW = MathUtil.min(ratio, 1);
		float usedH = MathUtil.min(max/min, 1);
		icon_.resizeScaled(usedW * .32000002f, usedH * .32000002f, rc.viewport);
		icon_.setPosition(xPos, yPos);
		icon_.draw(rc);
		Viewport v = rc.viewport;
		float size = v.ppiX*.32000002f;
		float sizeY = v.ppiY*.32000002f;
		Alliance alliance = n.parent;
		// Alliance badge is a fifth of the icon size, placed inside its lower-left corner.
		if(alliance!=null) {
			Pane sprite = alliance.iconSprite;
			sprite.batch.setSize(size * .2f, sizeY * .2f);
			sprite.batch.setOriginCenter();
			float rightX = icon_.getX() - size/2;
			float bottomY = icon_.getY() - sizeY/2;
			sprite.setPosition(rightX + size*.2f/2, bottomY + size*.2f/2);
			sprite.draw(rc);
		}
		Pane sprite;
		if(n.selectable) {
			// With showAll, a faded unlocked badge 0.08 inch square goes in the icon's top-right
			// corner; otherwise a full-size lock covers the icon.
			if(tray.showAll) {
				sprite = tray.unlockedSprite;

				sprite.batch.setSize(v.ppiX *.080000006f, v.ppiY *.080000006f);
				sprite.batch.setOriginCenter();
				float px = (xPos + size / 2) - (v.ppiX*.080000006f / 2);
				float py = (yPos + sizeY / 2) - (v.ppiY*.080000006f / 2);
				sprite.setPosition(px, py);
			} else {
				// shake the lock while its blink timer runs
				Float blink = tray.blinkTimers.get(n);
				if(blink!=null && blink>0) {
					// Three cosine cycles per 0.7 of timer, amplitude up to 15% of icon width
					// scaled by blink/0.7, e.g. blink 0.35 gives half amplitude.
					float swing = blink / .7f * MathUtils.PI2 * 3;
					float t = Trig.cos(swing) * .32000002f * v.ppiX * .15f;
					xPos += t * (blink/.7f);
				}
				sprite = tray.lockSprite;
				sprite.resizeScaled(.32000002f, .32000002f, v);
				sprite.setPosition(xPos, yPos);
			}
			sprite.draw(rc);
		}
	}

	public boolean containsPoint(float x, float y, Viewport v) {
		if(!containsY(y, v))
			return false;
		// Horizontal slack of 0.2 inch beyond both cached row ends.
		float xBuffer = v.ppiX*.2f;
		if(x < endX - xBuffer) return false;
		if(x > startX + xBuffer) return false;
		return true;
	}

	public boolean containsY(float y, Viewport v) {
		if(!state.isInputEnabled())
			return false;
		// Vertical band is rowY plus or minus 0.28 inch.
		float h = v.ppiY*.28f;
		float rowY_ = rowY;
		if(y < rowY_ - h)
			return false;
		if(y > rowY_ + h)
			return false;
		return true;
	}

	/** limit for how far the row can be dragged open, from the viewport size */
	public float rightLimit() {
		Viewport v = tray.context.screen.context.viewport;
		// Usable width in inches, less a 0.2 margin and two box widths.
		float x = v.width - v.insetRight - v.insetLeft;
		x/=v.ppiX;
		return x - .2f - .4f*2;
	}

	/** index of the selected item in this row */
	int selectedIndex() {
		// Matches by identity; if the selection is not among the children, returns the child
		// count.
		SelectionDataNode selection = tray.selections.get(node);
		int i =0;
		for(SelectionDataNode node_ : tray.children.get(node)) {
			if(node_==selection) {
				return i;
			}
			i++;
		}
		return i;
	}

	public void update(float t) {
		// Swing moves at 2.6 per second toward 0 while the mode swings out, notifying when it hits
		// 0, and otherwise toward 1.
		if(state.isSwingingOut()) {
			swing -=t * 2.6f;
			if(swing <=0) {
				swing =0;
				state.onSwingOutComplete();
			}
		} else {
			swing +=t * 2.6f;
			if(swing >=1) swing =1;
		}
		float rest = restingX();
		// Opening needs covers fully withdrawn and an expanded mode; a restingX of exactly 0 jumps
		// straight to fully open or closed.
		if(blink ==0 && state.isExpanded()) {
			if(rest==0) {
				openPercent = 1;
			} else {
				openPercent+=t*2.8f;
				openPercent = MathUtil.min(openPercent, 1);
			}
		} else {
			float closeSpeed = t*2.8f;
			if(rest==0) {
				openPercent = 0;
			} else {
				openPercent-=closeSpeed;
			}
			// onClosingComplete is called on every update where the closing row is at or below 0.
			if(openPercent <=0) {
				state.onClosingComplete();
				openPercent = 0;
			}
		}
		// An open mode withdraws the covers at 4.5 per second only once the row is closed and more
		// than half swung in; otherwise covers drop onto a closed row until blink reaches 1.
		if(state.isOpen()) {
			if(openPercent ==0 && swing >.5f && blink >0) {
				blink -= t*4.5f;
				if(blink <0) {
					blink =0;
					state.onOpenComplete();
				}
			}
		} else {
			if(openPercent ==0)  {
				blink +=t*4.5f;
				if(blink >=1) {
					blink=1;
					state.onBlinkClosed();
				}
			}
		}
		// Row scrolling only advances while fully open.
		if(openPercent >=1) {
			ScrollState s = tray.rowScrolls.get(node);
			if(s!=null)
				s.update(t);
		}
		state.tickBlink(t);
	}

	public boolean touchDown(float x, float y, Viewport v) {
		if(!containsPoint(x,y,v))
			return false;
		return state.onTouchDown(x, y, v);
	}

	/** Passes a touch release inside the row on to the row mode */
	public boolean touchUp(float x, float y, Viewport v) {
		if(!containsPoint(x,y,v))
			return false;
		return state.onTouchUp(x, y, v);
	}

	public float restingX() {
		// The stored value is an inch distance written by SelectionTray.onDrag; without one, the
		// snap position is used.
		Float p = tray.openPercents.get(node);
		float k = snapPosition();
		return p!=null ? p :k ;
	}

	@Override
	public String toString() {
		return "[SelectionUIRow] tray: " + node + " openPercent: " + openPercent;
	}


}
