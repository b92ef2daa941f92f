/*
 * Builds one row of the level list for a single save file. The row shows the name, a star toggle,
 * copy, rename and trash icons, and a lock on oversized levels for non-premium users. A trash tap
 * switches the row into a delete mode, where only a confirm icon and an arrow that cancels are
 * live. The row talks to its LevelSelectScreen through shared fields. It writes needsRefresh to
 * ask for a reload, continueLevel and scrollToContinue to highlight a row and scroll to it, and
 * renamingButton to route typed text to this row. render must run before accept, because hit tests
 * use the width and rowY it stores.
 */
package levelselect;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import app.creature.GameScreen;
import app.creature.GamePrefs;
import app.input.TextInput;
import app.save.SaveData;
import app.save.SaveManager;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import app.ui.LabelWidget;
import colors.Palette;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import geom.HitTest;
import shape.Acceptor;
import shape.Element;
import shape.Offset;
import util.Trig;

public class LevelButton implements Acceptor
{
	public final SaveData level;
	public float shake;
	final public LevelSelectScreen screen;

	public LabelWidget<Object> nameLabel;
	public LabelWidget<Object> deleteLabel;
	public LabelWidget<Object> renameLabel;
	public String renameText;

	NinePatch greenBackground;
	NinePatch redBackground;
	NinePatch goldBackground;
	NinePatch lightGoldBackground;

	public Pane<Object> arrowIcon;
	IconButton trashButton;
	IconButton copyButton;
	IconButton renameButton;
	IconButton deleteConfirmButton;

	Pane<Object> starIcon;
	Pane<Object> selectedStarIcon;
	Pane<Object> lockIcon;
	boolean favorite;
	float width;
	float rowY;

	boolean deleteMode = false;

	private final GameScreen context;

	private float padding()
	{
		// Inches from the row's left side to the star icon's center.
		return 0.16800001f;
	}

	public LevelButton(GameScreen context, SaveData level,
			LevelSelectScreen screen)
	{
		this.screen = screen;
		this.level = level;
		this.context = context;
		final String name = level.file.nameWithoutExtension();
		nameLabel = new LabelWidget<Object>(context.getCore().getFont(),
				name, context.context.viewport);
		deleteLabel = new LabelWidget<Object>(context.getCore().getFont(),
				"Delete?", context.context.viewport);

		final TextureAtlas sheet = context.getCore().getAtlas();
		greenBackground = new NinePatch(sheet.findRegion("ui/buttons/empty_green"),
				3, 3, 3, 3);
		redBackground = new NinePatch(sheet.findRegion("ui/buttons/empty_red"),
				3, 3, 3, 3);
		goldBackground = new NinePatch(sheet.findRegion("ui/buttons/empty_gold"),
				3, 3, 3, 3);
		lightGoldBackground = new NinePatch(sheet.findRegion("ui/buttons/empty_lightgold"),
				3, 3, 3, 3);
		arrowIcon = new Pane<Object>(sheet.findRegion("ui/buttons/arrow_unpressed"));

		// Icon offsets are in inches: trash at 0.336, copy at 0.624, rename at 0.912, each 0.288
		// apart, which is a 0.24 icon plus a 0.048 gap.
		float cursor = padding() + 0.16800001f;
		trashButton = new IconButton(this, context, "ui/icons/trash", cursor)
		{
			@Override
			public void onClick()
			{
				deleteMode = true;
				// Restarts the confirm icon's bounce, and clears the highlight so the row being
				// deleted is not scrolled to.
				bounceTimer = 0;
				screen.continueLevel = null;
				screen.scrollToContinue = false;
			}
		};
		cursor += 0.28800002f;
		copyButton = new IconButton(this, context, "ui/icons/copy", cursor)
		{
			@Override
			void onClick()
			{
				// The copy gets a fresh unique name. The list is reloaded and scrolled to the new
				// row.
				final String copyName = SaveManager.makeUniqueName(name);
				final FileHandle newFile = SaveManager.getSaveFile(copyName);
				level.file.copyTo(newFile);
				screen.needsRefresh = true;
				screen.continueLevel = copyName;
				screen.scrollToContinue = true;
			}
		};
		cursor += 0.28800002f;
		renameButton = new IconButton(this, context, "ui/icons/rename", cursor)
		{
			@Override
			void onClick()
			{
				Log.debug("onClick rename");
				final TextInput textInput = TextInput.instance;
				textInput.setActive(true);
				screen.renamingButton = row;
				// Starts the edit from the current name. Typed symbols then reach renameText
				// through the screen's input handler, and finishRename commits them.
				screen.continueLevel = renameText = name;
				screen.scrollToContinue = true;
			}
		};

		// Its offsetX of 0 is replaced on every delete-mode render, so it sits at the row's right
		// end.
		deleteConfirmButton = new IconButton(this, context, "ui/icons/trash", 0)
		{
			@Override
			void onClick()
			{
				Log.debug("deleting " + level.file.path());
				Log.debug("exists before? " + level.file.exists());
				level.file.delete();
				Log.debug("exists after? " + level.file.exists());
				screen.continueLevel = null;
				deleteMode = false;
				screen.needsRefresh = true;
			}
		};

		starIcon = new Pane<Object>(sheet.findRegion("ui/star_unselected"));
		selectedStarIcon = new Pane<Object>(sheet.findRegion("ui/star_selected"));
		lockIcon = new Pane<Object>(sheet.findRegion("ui/lock1"));
		favorite = GamePrefs.isLevelStarred(name);
	}

	private float leftEdge()
	{
		return -width / 2f + padding() * screen.app.context.viewport.ppiX;
	}

	public void accept(Element input)
	{
		final float PPI = screen.app.context.viewport.ppiX;
		if (deleteMode)
		{
			// In delete mode, only the confirm icon and the arrow react. A tap on the arrow leaves
			// delete mode and falls through to mark the input used, while every other input is
			// left unused.
			deleteConfirmButton.accept(input);
			if (!(input instanceof Offset))
				return;
			Offset offset = (Offset) input;
			if (HitTest.inRect(offset.dx, offset.dy, arrowIcon.getX(), rowY,
					PPI * 0.24000001f, PPI * 0.24000001f))
				deleteMode = false;
			else
				return;
		}
		else
		{
			// While this row is being renamed, its icons and the row tap are ignored.
			if (screen.renamingButton == this)
				return;
			trashButton.accept(input);
			copyButton.accept(input);
			renameButton.accept(input);
			// An icon that handled the input has already marked it used, so the star and row taps
			// are skipped.
			if (input.enabled)
				return;
			if (input instanceof Offset)
			{
				Offset offset = (Offset) input;
				final float PPI_Y = screen.app.context.viewport.ppiY;
				final float height = PPI_Y * 0.3f;
				final String name = level.file.nameWithoutExtension();
				// The star's hit box is 0.24 inch wide on ppiY, the row's 0.3 inch tall, and sits
				// at the star's x.
				if (HitTest.inRect(offset.dx, offset.dy, leftEdge(), rowY, PPI_Y * 0.24000001f,
						height))
				{
					favorite = !favorite;
					GamePrefs.setLevelStarred(name, favorite);
					input.enabled = true;
					screen.needsRefresh = true;
					screen.continueLevel = name;
					// Starring scrolls to the row's new place at the top, while unstarring only
					// highlights it.
					screen.scrollToContinue = favorite;
				}
				else if (HitTest.inRect(offset.dx, offset.dy, 0, rowY, width,
						height))
				{
					// Oversized levels stay locked for non-premium users. A tap starts the
					// 0.7-second lock shake instead of loading.
					if (!context.state.isPremium() && level.isOversized())
					{
						shake = 0.7f;
						return;
					}
					screen.game.levelLoadScreen.levelPath = name;
					screen.app.getManager().transitionTo(screen.game.levelLoadScreen);
				}
				else
				{
					return;
				}
			}
			else
			{
				return;
			}
		}
		// This is reached only after leaving delete mode or after a star or row tap, and it marks
		// the input used.
		input.enabled = true;
	}

	private float cursorTimer;
	private float bounceTimer;

	public void render(RenderContext renderContext, float hudOffset,
			float y)
	{
		final Viewport viewport = renderContext.viewport;
		width = viewport.width * 0.7f;
		final float height = viewport.ppiY * 0.3f;
		final float padding = 0.05f, buttonSize = 0.24000001f;
		rowY = y;
		NinePatch back;
		LabelWidget<Object> label;
		if (deleteMode)
		{
			back = redBackground;
			label = deleteLabel;
		}
		else
		{
			back = greenBackground;
			label = nameLabel;
		}
		// The continue highlight takes over the red or green background, and renaming takes over
		// both.
		if (screen.continueLevel != null
				&& screen.continueLevel.equals(level.file.nameWithoutExtension()))
		{
			back = lightGoldBackground;
		}
		if (screen.renamingButton == this)
		{
			// Blinking cursor behind the edited name.
			final String text = renameText
					+ (cursorTimer > 0.625f ? "|" : " ");
			back = goldBackground;
			// The label is rebuilt only when the text changes, which happens on typing or when the
			// cursor blinks.
			if (renameLabel == null || !renameLabel.text.equals(text))
			{
				renameLabel = new LabelWidget<Object>(renderContext.batch, text, renderContext.viewport);
				renameLabel.layer = 8;
				renameLabel.tint = Palette.ACCENT;
			}
			label = renameLabel;
		}
		back.draw(renderContext.root, -width / 2f + hudOffset, y - height / 2, width, height);
		label.setY(y);
		float labelWidth = width
				- viewport.ppiX * (deleteMode ? 2.4f * buttonSize : renameButton.offsetX + buttonSize + 0.09600001f);
		if (screen.renamingButton == this)
		{
			label.scale = label.fitSize(width, height * 0.8f);
			label.setX(-width / 2f + hudOffset + viewport.ppiX * padding);
		}
		else
		{
			label.scale = label.fitSize(labelWidth, height * 0.8f);
			label.setX(width / 2 - labelWidth / 2 + hudOffset);
			if (deleteMode)
			{
				// With width 700 and ppiX 100, this gives 7 - 0.288 = 6.712. IconButton then
				// centers the icon at -350 + 683.2 = 333.2, which is 16.8 px inside the right
				// edge.
				deleteConfirmButton.offsetX = width / viewport.ppiX - 0.048000004f - buttonSize;
				deleteConfirmButton.renderAt(renderContext, hudOffset,
						Trig.sin(bounceTimer / 1.5f * 2 * (float) Math.PI) * 0.024000002f + buttonSize);
				arrowIcon.setSizeByWidth(buttonSize, viewport);
				arrowIcon.setX(
						-width / 2 + viewport.ppiX * 0.16800001f + hudOffset);
				arrowIcon.setY(y);
				arrowIcon.draw(renderContext);
			}
			else
			{
				trashButton.render(renderContext, hudOffset);
				copyButton.render(renderContext, hudOffset);
				renameButton.render(renderContext, hudOffset);

				final Pane<Object> showIcon;
				if (favorite)
				{
					showIcon = selectedStarIcon;
				}
				else
				{
					showIcon = starIcon;
				}
				showIcon.setSizeByWidth(buttonSize, viewport);
				showIcon.setPosition(leftEdge() + hudOffset, y);
				showIcon.draw(renderContext);
				if (!context.state.isPremium() && level.isOversized())
				{
					lockIcon.setSizeByWidth(buttonSize, viewport);
					float x = hudOffset + width / 2 - viewport.ppiX * buttonSize;
					if (shake > 0)
						x += Trig.cos(shake / 0.7f * 2 * (float) Math.PI * 3) * buttonSize * viewport.ppiX * 0.15f * shake / 0.7f;
					lockIcon.setPosition(x, y);
					lockIcon.draw(renderContext);
				}
			}
		}
		label.draw(renderContext);
	}

	public void update(float delta)
	{
		if (deleteMode)
			bounceTimer = (bounceTimer + delta) % 1.5f;
		if (screen.renamingButton == this)
			cursorTimer = (cursorTimer + delta) % 1.25f;
		if (shake > 0)
		{
			// shake may drop below zero. render and update only act while it is positive.
			shake-=delta;
		}
	}
}
