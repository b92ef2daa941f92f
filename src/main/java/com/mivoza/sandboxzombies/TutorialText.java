/*
 * Lays out uppercase text and icons as a list of positioned glyph components, wrapping to a new
 * line whenever the cursor would pass a right edge taken from the level width. addText and addIcon
 * both move a shared cursor (nextX, nextY) through incrementPosition. Lines stack downward from
 * startY. Call finish once after all content is added: it lifts the whole block by height(), so
 * the last line sits one LINE_HEIGHT above startY. offset, setAlpha and render then act on every
 * component together.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;

import java.util.ArrayList;
import java.util.List;

public class TutorialText
{
	// a single textured glyph or icon and its position
	public class TutTextComponent
	{
		/**
		 * The offset starts at zero, so the glyph draws exactly at pos until offset() assigns a
		 * shift.
		 */
		public TutTextComponent(Textured textured, E_Vector pos)
		{
			this.textured = textured;
			this.pos = pos;
			offset = new E_Vector(0, 0);
		}

		public void render(SpriteBatch batch)
		{
			// The offset is kept apart from pos, so offset() can swap the vertical shift without
			// disturbing the laid-out position.
			textured.setPos(pos.sum(offset));
			textured.draw(batch);
		}

		public final Textured textured;
		final public E_Vector pos;
		public E_Vector offset;
	}

	public final static float LETTER_WIDTH = 17.64f;
	public final static float LETTER_HEIGHT = 29.399998f;
	public final static float GAP = 4.41f;
	public final static float LINE_HEIGHT = 36.749996f;
	public final static float ICON_HEIGHT = 36.749996f;
	private static final float START_X = 52.5f;
	List<TutTextComponent> components;

	/**
	 * maxX is the wrap edge, for example a width of 20 gives (20-1.25)*42 = 787.5. The first line
	 * starts half a letter height above level.height*42.
	 */
	public TutorialText(Level level)
	{
		// start with startX and startY
		maxX = (level.width-1.25f) * 42.0f;
		nextX = START_X;
		startY = level.height * 42.0f + LETTER_HEIGHT/2;
		nextY = startY;

		components = new ArrayList<>();
	}

	/**
	 * Gives the span from the first line down to the current line, plus one line, so a single line
	 * gives 36.75 and two lines give 73.5.
	 */
	public float height()
	{
		return startY-nextY + LINE_HEIGHT;
	}

	public void translate(E_Vector disp)
	{
		for (TutTextComponent component : components)
			component.pos.add(disp);
	}

	public void addText(String text)
	{
		// Splits on single spaces. Two spaces in a row yield an empty word, which adds no glyphs
		// but still adds a space component.
		String[] words = text.toUpperCase().split(" ");

		for (int i = 0; i < words.length; i++)
		{
			// check if new line is required
			float measureLength = words[i].length() * (LETTER_WIDTH+GAP) - GAP;
			// A word of n letters measures n*(17.64+4.41)-4.41, so 5 letters give 105.84. If that
			// would pass maxX, the whole word starts on a new line, and a word wider than a line
			// still wraps glyph by glyph in incrementPosition.
			if (nextX + measureLength > maxX)
			{
				newLine();
			}

			for (char c : words[i].toCharArray())
			{
				// Unsupported characters are logged and skipped without moving the cursor.
				if (!Atlas.menuFontSupports(c))
				{
					Logger.e("TextTextured", "Ignoring invalid character: " + c);
					continue;
				}

				TutTextComponent component;
				component = new TutTextComponent(
						AssetLoader.tutorialChars.get(c), incrementPosition(LETTER_WIDTH));
				components.add(component);
				incrementPosition(GAP);
			}
			// add space
			if (i!=words.length-1)
			{
				TutTextComponent component;
				// A space is a component advancing 2*GAP = 8.82, narrower than a letter.
				component = new TutTextComponent(
						AssetLoader.tutorialChars.get(' '), incrementPosition(GAP*2));
				components.add(component);
			}
		}
	}

	public void addIcon(Textured icon)
	{
		TutTextComponent component;
		// An icon takes its own width plus GAP, then another GAP of spacing.
		component = new TutTextComponent(icon, incrementPosition(icon.getWidth() + GAP));
		components.add(component);
		incrementPosition(GAP);
	}

	public void finish()
	{
		// Lifts every component by the current height; calling it twice lifts the block twice.
		translate(new E_Vector(0, height()));
	}

	public void offset(float y)
	{
		for (TutTextComponent component : components)
			component.offset = new E_Vector(0, y);
	}

	public void setAlpha(float alpha)
	{
		for (TutTextComponent component : components)
			component.textured.setAlpha(alpha);
	}

	public void render(SpriteBatch batch)
	{
		for (TutTextComponent component : components)
			component.render(batch);
	}

	public void newLine()
	{
		nextY -= LINE_HEIGHT;
		nextX = START_X;
	}
	/**
	 * Moves nextX by the increment and returns the midpoint of the span just covered. For example,
	 * from 52.5 with 17.64 the cursor goes to 70.14 and the result is x 61.32. If the move passes
	 * maxX, the cursor wraps and the returned point is the start of the new line.
	 */
	private E_Vector incrementPosition(float increment)
	{
		nextX += increment;
		E_Vector vector;
		if (nextX > maxX)
		{
			newLine();
			vector = new E_Vector(nextX, nextY);

		}
		else
			vector = new E_Vector(nextX - increment/2, nextY);

		return vector;
	}

	private final float maxX;
	private float nextX;
	private final float startY;
	private float nextY;
}
