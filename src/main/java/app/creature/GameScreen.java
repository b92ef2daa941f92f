/*
 * Sets up the game's root screen: builds an IapManager from the context, hands it to the context's
 * callback when one is set, registers it, and records whether today is Tuesday.
 */
package app.creature;

import java.util.Calendar;

import app.screen.ScreenManager;
import app.screen.UiRoot;
import app.screen.Viewport;
import sprites.DigitSprites;

public class GameScreen extends UiRoot {
    public GameSettings settings = new GameSettings();
    /**
     * Static, so all instances share it; it stays true until a GameScreen is constructed, which
     * recomputes it from the current day.
     */
    public static boolean isTuesday = true;
    public IapManager state;
    public game.monster.CreatureSprites creatures;
    public game.monster.Remains remains;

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

    public void initLayers() {
        DigitSprites.init(getCore().getAtlas());
        creatures = new game.monster.CreatureSprites(getCore().getAtlas());
        remains = new game.monster.Remains(getCore().getAtlas());
    }
}
