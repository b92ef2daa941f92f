/*
 * Runs the level-select screen: it loads the save list, keeps one sorted LevelButton per level,
 * scrolls them, and routes input to them. A nested visitor gets each input kind through
 * Dispatcher. It scrolls on drags, treats short Offset taps as clicks, and appends typed symbols
 * to the row being renamed. The rows set needsRefresh, continueLevel and scrollToContinue. On the
 * next animate, the screen reloads the list and eases the scroll toward the highlighted row, and
 * draw lays the rows out top to bottom from the scroll offset.
 */
package levelselect;

import app.creature.GamePrefs;
import app.game.BaseScreen;
import app.game.LoadingLevelList;
import app.game.MenuScreen;
import app.input.TextInput;
import app.save.SaveData;
import app.save.SaveManager;
import app.screen.Log;
import app.screen.RenderContext;
import app.screen.ScreenManager;
import app.screen.UiRoot;
import app.screen.Viewport;
import app.ui.LabelWidget;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import scrolling.ScrollState;
import shape.Acceptor;
import shape.Blank;
import shape.Box;
import shape.Circle;
import shape.Dispatcher;
import shape.Element;
import shape.Line;
import shape.Offset;
import shape.Scale;
import shape.Symbol;
import util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LevelSelectScreen extends BaseScreen
{

	private LabelWidget<Object> titleLabel;
	private LabelWidget<Object> emptyLabel;

	public List<SaveData> levels;
	private ScrollState scroller;
	private java.util.ArrayList<LevelButton> buttons;
	float scrollOffset = 0;
	MenuScreen game;

	boolean needsRefresh = true;
	LevelButton renamingButton = null;
	String continueLevel = null;
	boolean scrollToContinue = false;

	public LevelSelectScreen(MenuScreen game)
	{
		this.game = game;
		this.buttons = new ArrayList<LevelButton>();
		this.scroller = new ScrollState(3.5f, 10.0f, 0, 0, 0);
	}

	private void finishRename()
	{
		if (renamingButton == null)
			return;
		// An unchanged name only ends editing. Otherwise the file is copied to a unique name,
		// which may differ from the typed text.
		if (!renamingButton.level.file.nameWithoutExtension().equals(
				renamingButton.renameText))
		{
			// Copy under the new name; the original is removed only once the copy exists.
			final String newName = SaveManager
					.makeUniqueName(renamingButton.renameText);
			final FileHandle newFile = SaveManager.getSaveFile(newName);
			renamingButton.level.file.copyTo(newFile);
			if (newFile.exists())
				renamingButton.level.file.delete();
			needsRefresh = true;
			continueLevel = newName;
			scrollToContinue = true;
		}
		renamingButton = null;
		TextInput.instance.setActive(false);
	}

	private void reloadLevels()
	{
		Log.debug("Repopulating");
		buttons.clear();
		for (SaveData level : levels)
		{
			buttons.add(new LevelButton(app, level, this));
		}
		// The saved continue level is used only when a row has not already asked for a highlight.
		final String cont = GamePrefs.getString("CONTINUE_LEVEL");
		if (cont != null && continueLevel == null)
		{
			continueLevel = cont;
			scrollToContinue = true;
		}
		// Starred levels come first, then names in String.compareTo order, so case affects order.
		Collections.sort(buttons, new Comparator<LevelButton>()
		{
			@Override
			public int compare(LevelButton o1, LevelButton o2)
			{
				if (o1.favorite && !o2.favorite)
					return -1;
				if (!o1.favorite && o2.favorite)
					return 1;
				return o1.level.file.nameWithoutExtension()
						.compareTo(o2.level.file.nameWithoutExtension());
			}
		});

		// Each row is 0.3 inch with 0.08 gaps: 5 rows give 1.5 + 0.32 = 1.82 inches, scaled by
		// ppiY.
		final float height = (buttons.size() * 0.3f + (buttons.size() - 1) * 0.08f)
				* game.getStage().screen.context.viewport.ppiY;
		scroller.contentHeight = height;
		needsRefresh = false;
	}

	public static String removeLastChar(String s)
	{
		// An empty string is returned unchanged instead of failing in substring.
		if (s.length() == 0)
			return s;
		return s.substring(0, s.length() - 1);
	}

	class InputHandler extends Acceptor.Visitor.NoOpVisitor
	{
		@Override
		public void visitBox(Box input)
		{
			if (hud.contains(input.width, input.height))
			{
				// A hud hit returns to the menu, yet the rows still receive the input.
				app.getManager().transitionTo(game);
				game.setPage(MenuScreen.MenuPage.MENU);
				input.enabled = true;
			}
			for (LevelButton btn : buttons)
			{
				btn.accept(input);
			}
		}

		@Override
		public void visitBlank(Blank input)
		{
			app.getManager().transitionTo(game);
			game.setPage(MenuScreen.MenuPage.MENU);
		}

		@Override
		public void visitCircle(Circle input)
		{
			// scrollOffset adds up the drag so visitOffset can tell a drag from a tap.
			scrollOffset += input.getDelta();
			if (scroller != null)
			{
				scroller.scrollBy(input.previousY - input.y);
			}
			for (LevelButton btn : buttons)
			{
				btn.accept(input);
			}
		}

		@Override
		public void visitScale(Scale input)
		{
			// A new touch resets the drag distance, stops any automatic scroll, and clears the
			// highlight.
			scrollOffset = 0;
			if (scrollToContinue)
			{
				scrollToContinue = false;
				if (scroller != null)
					scroller.velocity = 0;
			}
			continueLevel = null;
			for (LevelButton btn : buttons)
			{
				btn.accept(input);
			}
		}

		@Override
		public void visitLine(Line input)
		{
			for (LevelButton btn : buttons)
			{
				btn.accept(input);
			}
		}

		@Override
		public void visitSymbol(Symbol input)
		{
			if (renamingButton == null)
				return;
			final String name = renamingButton.renameText;
			if (input.symbol == '\b')
			{
				if (name.length() > 0)
					renamingButton.renameText = removeLastChar(name);
			}
			else if (input.symbol == '\n')
			{
				finishRename();
			}
			else
			{
				// Names are capped at 30 characters, and symbols rejected by SaveManager are
				// dropped.
				if (name.length() < 30 && SaveManager.isValidNameChar(input.symbol))
				{
					renamingButton.renameText = name + input.symbol;
				}
			}
			// Every symbol is marked used while a rename is active, even a rejected one.
			input.enabled = true;
		}

		@Override
		public void visitOffset(Offset input)
		{
			if (scrollToContinue)
			{
				scrollToContinue = false;
				if (scroller != null)
					scroller.velocity = 0;
			}
			if (scroller != null)
				scroller.dragging = false;
			// Only releases after less than 0.1 inch of drag count as taps. The first row that
			// uses the tap ends the search, and a tap on no row clears the highlight and commits
			// any rename.
			if (scrollOffset < app.context.viewport.ppiX * 0.1f)
			{
				for (LevelButton btn : buttons)
				{
					btn.accept(input);
					if (input.enabled)
						return;
				}
				continueLevel = null;
				finishRename();
			}
		}
	}

	InputHandler inputHandler = new InputHandler();

	@Override
	public void accept(Element input)
	{
		Dispatcher.dispatch(input, inputHandler);
	}

	@Override
	public void onAttach(UiRoot context)
	{
		super.onAttach(context);
		final BitmapFont renderer = context.getCore().getFont();
		titleLabel = new LabelWidget<Object>(renderer, "Select Level",
				context.context.viewport);
		emptyLabel = new LabelWidget<Object>(renderer, "No levels",
				context.context.viewport);
	}

	@Override
	public void onResume()
	{
		buttons.clear();
		Log.debug("[LevelSelectScreen.onSwapTo] fetching file list");
		levels = LoadingLevelList.loadLevels();
		reloadLevels();
	}

	@Override
	public void onBack()
	{
	}

	@Override
	public void draw(RenderContext renderContext)
	{
		// When screenScale returns 0, the offset is (1 - 1) * width = 0. Other values slide the
		// content sideways during transitions.
		final float hudOffset = (1.0f
				- MathUtil.pow(2, app.getManager().screenScale()))
				* renderContext.viewport.width;

		renderContext.root.begin();
		renderContext.clearScreen();
		background.draw(renderContext);

		final Viewport view = renderContext.viewport;
		float y = view.height / 2 + scroller.offset;
		titleLabel.scale = titleLabel.fitSize(view.width * 0.8f,
				view.ppiY * 0.5f);
		titleLabel.setX(hudOffset);
		y -= titleLabel.getHeight() * 2;
		titleLabel.setY(y);
		titleLabel.draw(renderContext);
		y -= titleLabel.getHeight() * 3;

		if (buttons.isEmpty())
		{
			emptyLabel.scale = emptyLabel.fitSize(view.width * 0.6f,
					view.ppiY * 0.3f);
			emptyLabel.setY(y);
			emptyLabel.draw(renderContext);
		}
		else
		{
			for (LevelButton btn : buttons)
			{
				btn.render(renderContext, hudOffset, y);
				// 0.38 inch per row is the 0.3 row height plus the 0.08 gap used for
				// contentHeight.
				y -= renderContext.viewport.ppiY * 0.38f;
			}
		}
		hud.draw(renderContext);
		renderContext.root.end();
	}

	@Override
	public void animate(float delta, ScreenManager.TransitionPhase phase, float progress)
	{
		// Scroll towards the row of the level to continue.
		if (continueLevel != null && scrollToContinue)
		{
			// Each frame moves 4 * delta of the remaining distance to a quarter of the screen
			// height. If no row matches, curY stays at targetY and nothing moves.
			final float targetY = app.context.viewport.height / 4;
			float curY = targetY;
			for (LevelButton btn : buttons)
			{
				if (btn.level.file.nameWithoutExtension().equals(continueLevel))
				{
					curY = btn.rowY;
					break;
				}
			}
			scroller.scrollBy((curY - targetY) * delta * 4);
		}
		if (scroller != null)
			scroller.update(delta);
		for (LevelButton btn : buttons)
		{
			btn.update(delta);
		}
		if (needsRefresh)
		{
			// This runs after the rows' updates, so a reload asked for during input or update
			// takes effect before the next draw.
			levels = LoadingLevelList.loadLevels();
			reloadLevels();
		}
	}
}
