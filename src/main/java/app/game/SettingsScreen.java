/*
 * Settings page reached from the menu: a title, then toggles built from app.settings' primary and
 * debug lists, drawn as one scrollable column that slides sideways with the manager's transition.
 * onAttach must run before draw or input, since it builds the widgets and the ScrollState. The
 * arrow and the back key both return to the menu, a tap on any toggle calls its onClick, and
 * scroll input moves layout.offset, which draw adds to the column's start.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import app.creature.Setting;
import app.screen.RenderContext;
import app.screen.ScreenManager;
import app.screen.UiRoot;
import app.ui.LabelWidget;
import app.ui.SettingsToggle;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import scrolling.ScrollState;
import geom.Vec2;

import util.MathUtil;

public class SettingsScreen extends BaseScreen {

  private LabelWidget<Object> title;

  MenuScreen menu;

  private ArrayList<SettingsToggle> items;
  private ArrayList<SettingsToggle> footerItems;

  private ScrollState layout;

  public SettingsScreen(MenuScreen menu) {
    this.menu = menu;
  }

  @Override
  public void onAttach(UiRoot newApp) {
    super.onAttach(newApp);

    // Title label.
    BitmapFont g = newApp.getCore().getFont();
    title = new LabelWidget<>(g, "Settings", newApp.context.viewport);

    // Create toggle buttons.
    items = new ArrayList<>();
    for (Setting setting : app.settings.primarySettings)
      items.add(new SettingsToggle(app, setting));

    footerItems = new ArrayList<>();
    for (Setting setting : app.settings.debugSettings)
      footerItems.add(new SettingsToggle(app, setting));

    layout = new ScrollState(3.5f, 10.0f, 0.0f, 0.0f, 0.0f);
  }

  @Override
  public void onTouchUp(Vec2<Object> touch, int pointer, boolean cancel) {
    // Arrow button returns to the menu.
    if (hud.contains(touch.x, touch.y))
      app.getManager().transitionTo(menu);

    // Toggle buttons.
    for (SettingsToggle button : items) {
      if (button.contains(touch.x, touch.y)) {
        button.onClick();
      }
    }
    for (SettingsToggle button : footerItems) {
      if (button.contains(touch.x, touch.y)) {
        button.onClick();
      }
    }
  }

  @Override
  public void draw(RenderContext g) {
    // Calculate the sliding offset.
    float offset = -(1 - MathUtil.pow(2, app.getManager().screenScale())) * g.viewport.width;
    g.root.begin();
    g.clearScreen();
    background.draw(g);

    // Fit the title.
    title.scale = title.fitSize(g.viewport.width * 0.8f, g.viewport.ppiY * 0.5f);
    // y is the title's height plus a 0.3 inch gap; it sets where the toggles start below the
    // title.
    float y = title.getHeight() + (g.viewport.ppiY * 0.3f);

    hud.draw(g);

    // Calculate maximum size.
    float maxWidth = 0;
    float height = 0;

    // maxWidth centres the column at offset - maxWidth/2, and height allows 1.5 icon widths per
    // toggle.
    for (SettingsToggle button : items) {
      maxWidth = MathUtil.max(maxWidth, button.getTotalWidth());
      height += button.getIconWidth() * 1.5f;
    }
    for (SettingsToggle button : footerItems) {
      maxWidth = MathUtil.max(maxWidth, button.getTotalWidth());
      height += button.getIconWidth() * 1.5f;
    }

    // Update layout.
    layout.contentHeight = height + g.viewport.height + y;

    // Draw title offsets.
    float start = (g.viewport.height / 2.0f) - title.getHeight() * 2.0f;
    start += layout.offset;
    title.setX(offset);
    title.setY(start);
    title.draw(g);

    // Remaining space.
    float vy = start - y;
    for (SettingsToggle button : items) {
      button.render(g, offset - maxWidth / 2, vy);
      // Each primary row steps down 0.45 inch.
      vy -= (g.viewport.ppiY * 0.3f) * 1.5f;
    }
    // Pushes the footer toggles a full screen below the primary ones, so they only appear after
    // scrolling.
    vy -= g.viewport.height;
    for (SettingsToggle button : footerItems) {
      button.render(g, offset - maxWidth / 2, vy);
      vy -= (Gdx.graphics.getPpiY() * 0.3f) * 1.5f;
    }
    g.root.end();
  }

  @Override
  public void onBack() {
    app.getManager().transitionTo(menu);
  }

  @Override
  public void animate(float timeStep, ScreenManager.TransitionPhase phase, float progress) {
    layout.update(timeStep);
    // Only the primary toggles get their flash timers advanced here.
    for (SettingsToggle item : items) {
      item.tickFlash(timeStep);
    }
  }

  @Override
  public void onScroll(Vec2<Object> curTouch, Vec2<Object> priorTouch, int amount) {
    // Uses the vertical change between the two touch positions; a scroll that arrives before
    // onAttach is ignored.
    if (layout != null)
      layout.scrollBy(curTouch.y - priorTouch.y);
  }

  @Override
  public void onTouchEnd(Vec2<Object> touch, int pointer) {
    if (layout != null) {
      // Clears the drag state when the finger lifts.
      layout.dragging = false;
    }
  }

}
