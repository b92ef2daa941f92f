package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.mivoza.elliotutil.Logger;

import java.util.Calendar;
import java.util.TimeZone;

public class ConcentricCore extends ApplicationAdapter {
	//Stores information about the game version.
	public static String versionName = "1.2.3";

	//These two constants define the blend algorithm used when rendering image data
	public static final int BLEND_SRC_FUNC = GL20.GL_SRC_ALPHA;
	public static final int BLEND_DST_FUNC = GL20.GL_ONE_MINUS_SRC_ALPHA;

    public static final String PREFERENCES = "SBZ_PREFS";

	//The keys used to store bits of persistence.
	public static final String PROMPT_TUTORIAL_KEY = "PROMPT_TUTORIAL";
	public static final String SHOW_ARROWS_KEY = "SHOW_ARROWS";
	public static final String LATER_TIME_KEY = "RATING_LATER";
	public static final String TIMES_CREATED_KEY = "LEVEL_CREATED";
	public static final String RATING_PROMPT_COMPLETE = "DONT_PROMPT_RATING";

	public static boolean turtleGun = false;
	public static int turtleSpawn;

	//Stores the top-level platform and image densities
	public static Platform platform;
	public static int screenWidthPixels, screenHeightPixels;
	public static float ppiX, ppiY;
	public static float screenWidthInches, screenHeightInches;
	public static Holiday holiday;

	public static boolean saveExists = false;
	public static boolean showArrows = true;
	public static boolean promptTutorial = true;

	//The main renderer for the game that holds all game related rendering code.
	private Renderer renderer;
	private long lastTime;

	public ConcentricCore(Platform newPlatform, IIAPHandler iapHandler) {
		super();
		platform = newPlatform;
		IAPManager.setHandler(iapHandler);
	}
	
	@Override
	public void create () {
		Gdx.app.setLogLevel(Application.LOG_NONE);

		//Sets the screen width and height in pixels.
		screenWidthPixels = Gdx.graphics.getWidth();
		screenHeightPixels = Gdx.graphics.getHeight();

		//Sets the screen density in pixels-per-inch.
		ppiX = Gdx.graphics.getPpiX();
		ppiY = Gdx.graphics.getPpiY();

		float smallScreen = 5.5f;
		float newPpiX = Math.max(ConcentricCore.ppiX,
				ConcentricCore.screenWidthPixels / smallScreen);
		float ratio = newPpiX / ConcentricCore.ppiX;
		ConcentricCore.ppiX = newPpiX;
		ConcentricCore.ppiY *= ratio;

		//Sets the screen width and height in inches from the pixels and density.
		screenWidthInches = screenWidthPixels / ppiX;
		screenHeightInches = screenHeightPixels / ppiY;

		Logger.l("ConcentricCore", "screenWidthPixels: " + screenWidthPixels);
		Logger.l("ConcentricCore", "screenHeightPixels: " + screenHeightPixels);
		Logger.l("ConcentricCore", "ppiX: " + ppiX);
		Logger.l("ConcentricCore", "ppiY: " + ppiY);
		Logger.l("ConcentricCore", "screenWidthInches: " + screenWidthInches);
		Logger.l("ConcentricCore", "screenHeightInches: " + screenHeightInches);
		Logger.l("ConcentricCore", "backBuffer: " + Gdx.graphics.getBackBufferWidth() + "x" + Gdx.graphics.getBackBufferHeight());

		//Loads the game assets.
		AssetLoader.loadMain();

		//Gets whether or not the tutorial prompt should be displayed.
		promptTutorial = getShouldTutorialPrompt();
		showArrows = getShouldShowArrows();

		//Gets the current holiday
		holiday = getHoliday();

		//Determines if a save exists through canLoad.
		saveExists = Level.canLoad();

		//Creates the renderer.
		renderer = new Renderer();
		renderer.load();

		//Creates the input handler.
		final InputHandler inputHandler = new InputHandler(renderer);
		Gdx.input.setInputProcessor(inputHandler);

		//Catches back on Android
		Gdx.input.setCatchBackKey(true);

		//Inits IAP
		IAPManager.init(renderer.menuScreen);

		lastTime = System.nanoTime();
	}

	@Override
	public void render() {
		long currentTime = System.nanoTime();
		float dt = (currentTime - lastTime) / (1000f * 1000f * 1000f);
		lastTime = currentTime;
		renderer.tick(dt);

		lastTime = currentTime;
	}
	
	@Override
	public void dispose () {
		AssetLoader.dispose();
		renderer.dispose();
	}

	private Holiday getHoliday(){
		final Calendar c = Calendar.getInstance(TimeZone.getDefault());
		final int month = c.get(Calendar.MONTH);
		final int day = c.get(Calendar.DATE);
		Logger.d("ConcentricCore", "getHoliday(): Month: " + month + " day: " + day);

		if (month == Calendar.OCTOBER && day >= 25 ||
            month == Calendar.NOVEMBER && day <= 3) return Holiday.HALLOWEEN;

		return Holiday.NONE;
	}

	public static void hideArrows(){
		final Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
		prefs.putBoolean(SHOW_ARROWS_KEY, false);
		showArrows = false;
		prefs.flush();
	}
	
	/** 
	 * Called by the renderer when the tutorial ends. Sets the persistent data 
	 * about the tutorial effectively saying the player has played the game
	 * before.
	 */
	public static void endTutorialPrompt() {
		final Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
		prefs.putBoolean(PROMPT_TUTORIAL_KEY, false);
		promptTutorial = false;
		prefs.flush();
	}
	
	/** 
	 * Reads the persistent data and returns a boolean representing whether or not 
	 * the game screen should display tutorial prompts.
	 * @return - Whether or not the tutorial prompts should be displayed in the game.
	 */
	public static boolean getShouldTutorialPrompt(){
		final Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
        return prefs.getBoolean(PROMPT_TUTORIAL_KEY, true);
	}

	public static boolean getShouldShowArrows(){
		final Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
		return prefs.getBoolean(SHOW_ARROWS_KEY, true);
	}
	
	/**
	 * Enum used to encapsulate the two current platforms.
	 */
	public static enum Platform{IOS, ANDROID}

	public enum Holiday {NONE, HALLOWEEN}
}
