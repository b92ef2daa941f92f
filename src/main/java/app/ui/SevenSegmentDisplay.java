/*
 * Shows the unit count and the unit capacity of the current Level as two three-digit readouts with
 * a slash between them, all anchored to the top of the screen. update reads the level, picks a
 * red-to-green tint by how full it is, and runs a white flash after a COULD_NOT_SPAWN_UNIT
 * message. draw swaps each digit sprite's region to the current digit and then draws all seven
 * widgets.
 */
package app.ui;

import app.creature.Level;
import app.creature.StateContext;
import app.screen.InteractiveWidget;
import app.screen.RenderContext;
import app.screen.Viewport;
import app.screen.WidgetAdapter;

import sprites.DigitSprites;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SevenSegmentDisplay extends WidgetAdapter {
	/**
	 * Layout sizes in screen units. imageHeight works out to 0.09, slashWidth to 0.04 and
	 * slashHeight to 0.09.
	 */
	public static float gap = 0.05f;
	public static float digitHeight = 0.1f;
	public static float padding = 0.02f;
	public static float digitWidth = 0.08f;
	public static float imageHeight = gap * 9f / 5f;
	public static float slashWidth = gap * 0.8f;
	public static float slashHeight = slashWidth * 9f / 4f;
	private int value;
	/**
	 * Starts at 1 and is reset to 1 when there is no level.
	 */
	private int maxValue = 1;
	// flash white to warn player when they lack room for additional units to spawn
	private float flashTimer = 0;
	private Color tint = Color.WHITE;
	public final AnchoredWidget valueHundreds;
	public final AnchoredWidget valueTens;
	public final AnchoredWidget valueOnes;
	public final AnchoredWidget maxHundreds;
	public final AnchoredWidget maxTens;
	public final AnchoredWidget maxOnes;
	public final AnchoredWidget slash;
	StateContext screen;

	public SevenSegmentDisplay(StateContext screen) {
		this.screen = screen;
		Viewport viewport = screen.screen.context.viewport;
		// Count digits sit left of center and capacity digits mirror them on the right. Ones is at
		// -0.025 - 0.04 = -0.065, tens at -0.135 and hundreds at -0.205, with padding widening the
		// gap between digits.
		valueHundreds = createDigit(-gap * 2.5f - digitWidth * 0.5f - padding * 2, viewport);
		valueTens = createDigit(-gap * 1.5f - digitWidth * 0.5f - padding, viewport);
		valueOnes = createDigit(-gap * 0.5f - digitWidth * 0.5f, viewport);

		maxHundreds = createDigit(gap * 0.5f + digitWidth * 0.5f, viewport);
		maxTens = createDigit(gap * 1.5f + digitWidth * 0.5f + padding, viewport);
		maxOnes = createDigit(gap * 2.5f + digitWidth * 0.5f + padding * 2, viewport);

		InteractiveWidget tempWidget = new InteractiveWidget(
				new Sprite(screen.screen.getCore().getAtlas().findRegion("ui/sevenseg_digits/slash")));
		tempWidget.resizeScaled(slashWidth, slashHeight, viewport);
		// Anchor 2 is Align.top in libGDX. The horizontal unit below always adds up to 0, which
		// centers the slash.
		slash = new AnchoredWidget(tempWidget, 2, viewport) {
			@Override
			public float getHorizontalUnit() {
				return -gap * 0.5f - digitWidth * 0.5f + gap * 0.5f + digitWidth * 0.5f;
			}

			@Override
			public float getVerticalUnit() {
				return digitHeight;
			}
		};
	}

	private AnchoredWidget createDigit(float offsetUnits, Viewport viewport) {
		// Every digit starts out showing the 0 sprite; draw replaces the region each frame.
		InteractiveWidget tempWidget = new InteractiveWidget(new Sprite(DigitSprites.digits[0]));
		tempWidget.resizeScaled(gap, imageHeight, viewport);
		return new AnchoredWidget(tempWidget, 2, viewport) {
			@Override
			public float getHorizontalUnit() {
				return offsetUnits;
			}

			@Override
			public float getVerticalUnit() {
				return digitHeight;
			}
		};
	}

	@Override
	public void onMessage(String message, Object payload) {
		// A new flash starts only once the current one has fallen below 0.2 seconds, so repeated
		// messages do not keep it lit forever.
		if (message.equals("COULD_NOT_SPAWN_UNIT") && flashTimer < 0.2f) {
			flashTimer = 0.7f;
		}
	}

	@Override
	public void update(float deltaTime) {
		Level level = screen.state;
		if (level != null) {
		    this.value = level.getUnitCount();
		    this.maxValue = level.entities.capacity;
		    // During a flash the tint switches every 0.075 seconds: white when the timer modulo
		    // 0.15 is above 0.075, otherwise the fill colour.
		    if (flashTimer > 0 && (flashTimer % 0.15f) > 0.075f) {
				tint = Color.WHITE;
			} else {
				// NOTE reference to max can cause divide by zero
				tint = new Color((float) value / (float) level.entities.capacity, 1 - ((float) value / (float) level.entities.capacity), 0, 1);
			}
		} else {
			// With no level the display reads 000/001, and the last tint is kept.
			this.value = 0;
			this.maxValue = 1;
		}
		// The timer is counted down after the tint is chosen, so the first frame of a flash uses
		// the full 0.7.
		if (flashTimer > 0) {
			flashTimer -= deltaTime;
		}
	}
	@Override
	public void draw(RenderContext batch) {
		// Each digit is capped at 9 to stay inside the sprite table. For example, 1234 shows
		// hundreds min(9, 12) = 9, tens 3 and ones 4.
		int hundreds = Math.min(9, value / 100);
		int tens = Math.min(9, (value % 100) / 10);
		int ones =  Math.min(9, value % 10);

		int maxHundreds =  Math.min(9, maxValue / 100);
		int maxTens =  Math.min(9, (maxValue % 100) / 10);
		int maxOnes =  Math.min(9, maxValue % 10);

		// The casts hold because createDigit always wraps an InteractiveWidget.
		InteractiveWidget h = (InteractiveWidget) this.valueHundreds.widget;
		InteractiveWidget t = (InteractiveWidget) this.valueTens.widget;
		InteractiveWidget o = (InteractiveWidget) this.valueOnes.widget;
		InteractiveWidget mh = (InteractiveWidget) this.maxHundreds.widget;
		InteractiveWidget mt = (InteractiveWidget) this.maxTens.widget;
		InteractiveWidget mo = (InteractiveWidget) this.maxOnes.widget;

		h.batch.setRegion(DigitSprites.digits[hundreds]);
		t.batch.setRegion(DigitSprites.digits[tens]);
		o.batch.setRegion(DigitSprites.digits[ones]);
		mh.batch.setRegion(DigitSprites.digits[maxHundreds]);
		mt.batch.setRegion(DigitSprites.digits[maxTens]);
		mo.batch.setRegion(DigitSprites.digits[maxOnes]);
		h.setColor(tint);
		t.setColor(tint);
		o.setColor(tint);
		mh.setColor(tint);
		mt.setColor(tint);
		mo.setColor(tint);

		this.valueHundreds.draw(batch);
		this.valueTens.draw(batch);
		this.valueOnes.draw(batch);
		this.maxHundreds.draw(batch);
		this.maxTens.draw(batch);
		this.maxOnes.draw(batch);
		this.slash.draw(batch);

	}
}
