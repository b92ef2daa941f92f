package app.creature;

import java.util.Calendar;

import app.screen.ScreenManager;
import app.screen.UiRoot;
import app.screen.Viewport;
import sprites.DigitSprites;
import hud.HudPanel;
import hud.MinimapPanel;

public class GameScreen extends UiRoot {
    public GameSettings settings = new GameSettings();
    public HudPanel hudPanel;
    public MinimapPanel minimapPanel;
    public static boolean isTuesday = true;
    public IapManager state;

    public GameScreen(BaseContext context, ScreenManager resources, Viewport viewport) {
        super(resources, viewport);
        state = new IapManager(context);
        ContextCallback cb = context.callback;
        if (cb != null) {
            cb.onContextReady(state);
        }
        register(state);
        isTuesday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;
    }

    @Override
    public void initLayers() {
        DigitSprites.init(getCore().getAtlas());
        hudPanel = new HudPanel(getCore().getAtlas());
        minimapPanel = new MinimapPanel(getCore().getAtlas());
    }
}
