/*
 * Loads the spritesheets and shaders, builds the framebuffers, batches and shape renderer used for
 * drawing, and fills public static fields with textured regions, blueprints, character maps and
 * unit search rules. loadMain must run first, with a GL context and ConcentricCore's screen sizes
 * already set: it reads the textures and shaders, then creates the shape renderer and screen
 * buffer, then builds every sprite entry. createDecalBuffer is called separately with grid
 * dimensions and relies on baseShader, so it must come after loadMain. dispose releases the
 * spritesheets and the decal resources and nulls them, so calling it again does nothing.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.elliotutil.UITextured;
import com.mivoza.sandboxzombies.projectiles.ProjectileType;
import com.mivoza.sandboxzombies.shaders.BaseShader;
import com.mivoza.sandboxzombies.shaders.LevelChromaticShader;
import com.mivoza.sandboxzombies.shaders.LevelShockwaveShader;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

import java.util.Collections;
import java.util.HashMap;

/**
 * Loads the assets and stores them in an easy to access form.
 * WARNING: Doesn't correctly clean up memory.
 */
public final class AssetLoader {
    //This class cannot be instantiated. Instead it contains all sorts of static methods.
    private AssetLoader() {}

    /*Represents 2x the size something is to be drawn to screen at.
    * For instance, if DECAL_SCALE is 2, then a decal that is to be drawn as 2 inches long by 0.5 inches high should have a width of 4 inches and a height of 1 inch.*/
    public static final float DECAL_SCALE = 2.0f;

    /**
     * Chooses which stencil set Atlas.getSize and Atlas.getRect read from; loadMain builds 8
     * SMALL, 6 MEDIUM and 4 LARGE variants.
     */
    public static enum BloodSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * Created by createDecalBuffer, with its projection sized to the playable area of the grid
     * passed there.
     */
    private static SpriteBatch decalBatch;
    private static FrameBuffer decalBuffer; //A hi-res framebuffer used for holding decal textures.
    private static ShapeRenderer shapeRenderer;

    /**
     * Full-screen target sized to ConcentricCore's screen pixels; its color texture is wrapped by
     * screenTextured and drawn through screenBatch.
     */
    public static FrameBuffer screenBuffer;
    public static SpriteBatch screenBatch;
    public static Textured screenTextured;

    /**
     * Side length of one square background tile; the 0.25 offset in loadMain is half of this.
     */
    private static final float BACKGROUND_TILE_INCHES = 0.5f;
    public static UITextured backgroundTile; //A tile of the background.
    /**
     * Rounded up so a partial tile still covers the screen edge, e.g. a 13.3 inch wide screen
     * gives 26.6, which becomes 27 columns.
     */
    public static int backgroundTileColumns;
    public static int backgroundTileRows;

    public static Texture generalSpritesheet;
    public static Texture menuSpritesheet;

    public static BaseShader baseShader;
    public static LevelShockwaveShader levelShockwaveShader;
    public static LevelChromaticShader levelChromaticShader;

    public static UITextured eastSidebar;
    public static UITextured infobarExtension;
    public static int vertSidebarTiles; //The number of times the sidebar tiles the vertical screen.
    public static UITextured selectionBox;
    public static UITextured selectionBoxGlow;

    public static UITextured lockedIcon;
    public static UITextured tutorialLockedIcon;

    /**
     * Filled in loadMain; the array index is the variant number passed to Atlas for that blood
     * size.
     */
    public static TexturedBlueprint[] smallBloodStencil;
    public static TexturedBlueprint[] mediumBloodStencil;
    public static TexturedBlueprint[] largeBloodStencil;

    public static Textured fadedGhost;
    public static Textured frozenBlock;
    public static Textured blunderbussProj;
    public static TexturedBlueprint mopColorCircle;

    /**
     * Indexed by digit value 0 to 9; uiNumbers holds the same digits at UI size.
     */
    public static Textured[] numbers;
    public static UITextured[] uiNumbers;

    /**
     * Accepts only MortalUnits whose health is below maxHealth.
     */
    public static SearchRule damagedSearchRule;
    public static SearchRule convertibleSearchRule; //Selects possessed mortals too!

    /**
     * Keys are the uppercase letters A to Z, the digits, space and the punctuation added in
     * loadMain; any other character, lowercase included, is a lookup miss.
     */
    public static HashMap<Character, UITextured> brownCharTextureds; //The brown text.
    public static HashMap<Character, UITextured> greyCharTextureds; //The grey text.
    public static HashMap<Character, UITextured> sidebarLetters;

    public static HashMap<Character, Textured> tutorialChars;

    public static UITextured arrow;

    public static Textured rat1;
    public static Textured rat2;

    public static Textured cockroach1;
    public static Textured cockroach2;

    public static Textured turtle1;
    public static Textured turtle2;

    public static TexturedBlueprint demon;
    public static TexturedBlueprint ghost;
    public static TexturedBlueprint werewolf;

    public static TexturedBlueprint zombieWerewolf;
    public static TexturedBlueprint zombieDemon;
    public static TexturedBlueprint witch;
    public static TexturedBlueprint skeleton;
    public static TexturedBlueprint mummy;
    public static TexturedBlueprint zombieMummy;

    /**
     * Its length follows Atlas.GHOUL_RECT, one blueprint per ghoul rect.
     */
    public static TexturedBlueprint[] ghoul;

    public static TexturedBlueprint smallCircle;
    public static Textured eraseCircle;

    public static StandardRenderable getTerrainImg() {
        return null;
    };

    /**
     * w and h count grid cells including a one-cell border on each side; only the (w-2) by (h-2)
     * inner cells get decal pixels, 42 units per cell times DECAL_SCALE. For w = 12 and h = 10 the
     * buffer is 10*42*2 = 840 by 8*42*2 = 672 pixels.
     */
    public static void createDecalBuffer(int w, int h) {
        final float SCALE = DECAL_SCALE;

        //Disposing of previous decal buffer if there is one
        if (decalBuffer != null) {
            decalBuffer.dispose();
        }

        //decalBuffer is the size of the playable realm.
        int decalWidth = (int)((w-2) * 42 * SCALE);
        int decalHeight = (int)((h-2) * 42 * SCALE);

        decalBuffer = new FrameBuffer(Format.RGBA8888, decalWidth, decalHeight, false);
        // Clears with whatever GL clear color is current, so the new buffer starts without
        // leftover memory contents.
        decalBuffer.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        decalBuffer.end();

        decalBatch = new SpriteBatch();

        decalBatch.setBlendFunction(-1, -1);
        decalBatch.setShader(baseShader.shaderProgram);

        // The projection works in unscaled units (wi by hi) while the buffer is DECAL_SCALE times
        // larger, so world coordinates land on the hi-res buffer without scaling each decal; the
        // negative height flips y so it grows downward.
        Matrix4 projMatrix = new Matrix4();
        int wi = (w-2) * 42;
        int hi = (h-2) * 42;
        projMatrix.setToOrtho2D(-wi/2, hi/2, wi, -hi); //This also centers, as decals are drawn from their CENTER.
        decalBatch.setProjectionMatrix(projMatrix);

        // Uses the full w and h, border included: for w = 12 the shift is -252, and the
        // projection's left edge is -210, so world x 42 (the first inner column) maps to the left
        // edge and world x 462 to the right edge. 42 is even, so the division never truncates.
        Matrix4 transMatrix = new Matrix4();
        transMatrix.setToTranslation(-w*42/2, -h*42/2, 0);
        decalBatch.setTransformMatrix(transMatrix);

        // These texture parameters apply to whatever texture is bound, so the decal texture is
        // bound first. Clamping stops edge samples wrapping to the opposite side, and nearest
        // filtering keeps pixels sharp when the hi-res texture is drawn scaled.
        decalBuffer.getColorBufferTexture().bind();
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);

        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_NEAREST);
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_NEAREST);

        // Unbinds so later GL texture calls don't change the decal texture by accident.
        Gdx.gl20.glBindTexture(GL20.GL_TEXTURE_2D, 0);
    }

    /**
     * Needs levelShockwaveShader to exist, which is why loadMain calls this only after loading the
     * shaders.
     */
    static void createScreenBuffer() {
        screenBuffer = new FrameBuffer(Format.RGBA8888, ConcentricCore.screenWidthPixels, ConcentricCore.screenHeightPixels, false);
        screenBuffer.begin();
        // Sets the GL clear color to transparent black, and it stays that way for later glClear
        // calls that don't set their own color.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        screenBuffer.end();

        screenBatch = new SpriteBatch();
        screenBatch.setShader(levelShockwaveShader.shaderProgram);

        Texture screenTexture = screenBuffer.getColorBufferTexture();
        // The region covers the whole color texture and is sized to the screen in pixels, so it
        // draws one texel per screen pixel.
        screenTextured = new Textured(screenTexture, new int[] {0, 0, screenTexture.getWidth(), screenTexture.getHeight()}, ConcentricCore.screenWidthPixels, ConcentricCore.screenHeightPixels);

        Matrix4 screenProjMatrix = new Matrix4();
        // Centres the origin on the screen with y growing upward; integer division means an odd
        // width such as 1365 spans -682 to 683.
        screenProjMatrix.setToOrtho2D(-ConcentricCore.screenWidthPixels/2, -ConcentricCore.screenHeightPixels/2, ConcentricCore.screenWidthPixels, ConcentricCore.screenHeightPixels);
        screenBatch.setProjectionMatrix(screenProjMatrix);
    }

    /**
     * Uses the same centred projection as screenBatch. Auto shape type lets callers begin without
     * a shape type and switch types inside one begin/end pair.
     */
    static void createShapeRenderer() {
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        Matrix4 shapeProjMatrix = new Matrix4();
        shapeProjMatrix.setToOrtho2D(-ConcentricCore.screenWidthPixels/2, -ConcentricCore.screenHeightPixels/2, ConcentricCore.screenWidthPixels, ConcentricCore.screenHeightPixels);
        shapeRenderer.setProjectionMatrix(shapeProjMatrix);
    }

    public static ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    public static FrameBuffer getDecalBuffer() {
        return decalBuffer;
    }

    public static SpriteBatch getDecalBatch() {
        return decalBatch;
    }

    /**
     * Only the two spritesheets and the decal buffer and batch are released; nulling them means a
     * second call skips each branch and createDecalBuffer sees no old buffer to dispose.
     */
    public static void dispose() {
        if (generalSpritesheet != null) {
            generalSpritesheet.dispose();
            generalSpritesheet = null;
        }
        if (menuSpritesheet != null) {
            menuSpritesheet.dispose();
            menuSpritesheet = null;
        }
        if (decalBuffer != null) {
            decalBuffer.dispose();
            decalBuffer = null;
        }
        if (decalBatch != null) {
            decalBatch.dispose();
            decalBatch = null;
        }
    }

    /**
     * Loads the file as RGBA8888 without mipmaps, reads its pixels back through TextureData
     * (prepare must come before consumePixmap), sends each pixel through Color, and returns a
     * texture built from the resulting pixmap rather than the first one loaded.
     */
    private static Texture loadTexture(String name) {
        Texture tex = new Texture(Gdx.files.internal(name), Pixmap.Format.RGBA8888, false);
        //Re-encodes every pixel of the loaded image and builds a new texture from it.
        TextureData texData = tex.getTextureData();
        texData.prepare();
        Pixmap pixmap = texData.consumePixmap();
        // Visits every pixel row by row and allocates a Color per pixel, so the cost grows with
        // the image's area.
        for (int y = 0; y < pixmap.getHeight(); y++) {
            for (int x = 0; x < pixmap.getWidth(); x++) {
                Color c = new Color();
                Color.rgba8888ToColor(c, pixmap.getPixel(x, y));
                pixmap.drawPixel(x, y, Color.rgba8888(c));
            }
        }

        // The texture is built before pixmap.dispose, because the pixmap's data must still be
        // readable while the texture is created.
        Texture tex1 = new Texture(pixmap);
        //Cleanup
        texData.disposePixmap();
        pixmap.dispose();
        return tex1;
    }

    /**
     * The order matters: spritesheets before the character maps that pass menuSpritesheet, and
     * shaders before createScreenBuffer, which needs levelShockwaveShader. Every field is
     * reassigned on each call.
     */
    public static void loadMain() {
        // Clearing first means a repeat call leaves each Alliance value in the list once rather
        // than duplicated.
        Alliance.all.clear();
        Collections.addAll(Alliance.all, Alliance.values());
        generalSpritesheet = loadTexture("spritesheet_general.png");
        menuSpritesheet = loadTexture("spritesheet_menu.png");


        //Load the shaders.
        String fragmentShader = Gdx.files.internal("texture_fshader.glsl").readString();
        String vertexShader = Gdx.files.internal("texture_vshader.glsl").readString();
        baseShader = new BaseShader(vertexShader, fragmentShader);

        //Note that the vertex shader is SHARED between the shaders.
        levelShockwaveShader = new LevelShockwaveShader(vertexShader, Gdx.files.internal("level_shockwave_fshader.glsl").readString());
        // The same vertex source string goes to all three shaders; only the fragment sources
        // differ.
        levelChromaticShader = new LevelChromaticShader(vertexShader, Gdx.files.internal("level_chromatic_fshader.glsl").readString());
        createShapeRenderer();
        createScreenBuffer();

        eastSidebar = new UITextured(Atlas.EAST_SIDEBAR, 0.4f, 1.4533334f);
        infobarExtension = new UITextured(Atlas.INFOBAR_EXTENTION, 0.4f, 1.4533334f);
        // The sidebar strip is 1.4533334 inches tall, so an 8 inch screen needs 8 / 1.4533334 ≈
        // 5.5, rounded up to 6 tiles.
        vertSidebarTiles = (int) Math.ceil(ConcentricCore.screenHeightInches / 1.4533334f);
        selectionBox = new UITextured(Atlas.selectionBox(false), 0.32000002f, 0.32000002f);
        selectionBoxGlow = new UITextured(Atlas.selectionBox(true), 0.32000002f, 0.32000002f);

        backgroundTile = new UITextured(Atlas.BACKGROUND_TILE, BACKGROUND_TILE_INCHES, BACKGROUND_TILE_INCHES);
        // The 0.25 offset is half a tile, so the first tile's edge sits on the screen's corner
        // rather than its centre.
        backgroundTile.setPosInches(new E_Vector(-ConcentricCore.screenWidthInches/2 + 0.25f, -ConcentricCore.screenHeightInches/2 + 0.25f)); //Center the tiles as if they're on the top left cell of the screen.
        backgroundTileColumns = (int) Math.ceil(ConcentricCore.screenWidthInches/BACKGROUND_TILE_INCHES);
        backgroundTileRows = (int) Math.ceil(ConcentricCore.screenHeightInches/BACKGROUND_TILE_INCHES);

        lockedIcon = new UITextured(Atlas.LOCKED_ICON_RECT, 0.12235295f, 0.16000001f);
        tutorialLockedIcon = new UITextured(Atlas.TUTORIAL_LOCKED_ICON_RECT, 0.12235295f, 0.16000001f);

        // The counts 8, 6 and 4 must match the variants Atlas.getSize and Atlas.getRect accept for
        // each BloodSize.
        smallBloodStencil = new TexturedBlueprint[8];
        for (int i = 0; i < smallBloodStencil.length; i++) {
            E_Vector v = Atlas.getSize(BloodSize.SMALL, i);
            smallBloodStencil[i] = new TexturedBlueprint(Atlas.getRect(BloodSize.SMALL, i), v.x, v.y);
        }
        mediumBloodStencil = new TexturedBlueprint[6];
        for (int i = 0; i < mediumBloodStencil.length; i++) {
            E_Vector v = Atlas.getSize(BloodSize.MEDIUM, i);
            mediumBloodStencil[i] = new TexturedBlueprint(Atlas.getRect(BloodSize.MEDIUM, i), v.x, v.y);
        }
        largeBloodStencil = new TexturedBlueprint[4];
        for (int i = 0; i < largeBloodStencil.length; i++) {
            E_Vector v = Atlas.getSize(BloodSize.LARGE, i);
            largeBloodStencil[i] = new TexturedBlueprint(Atlas.getRect(BloodSize.LARGE, i), v.x, v.y);
        }

        fadedGhost = new Textured(null, Atlas.FADED_GHOST_RECT, 30.0f, 30.0f);
        frozenBlock = new Textured(null, Atlas.FROZEN_BLOCK_RECT, 32.0f, 32.0f);
        E_Vector blunderbussProjSize = Atlas.projSize(ProjectileType.BLUNDERBUSS);
        blunderbussProj = new Textured(null, Atlas.projRect(ProjectileType.BLUNDERBUSS), blunderbussProjSize.x, blunderbussProjSize.y);
        // mopColorCircle and eraseCircle share LARGE_CIRCLE_RECT, at 42 and 84 units respectively.
        mopColorCircle = new TexturedBlueprint(Atlas.LARGE_CIRCLE_RECT, 42.0f, 42.0f);

        numbers = new Textured[10];
        uiNumbers = new UITextured[10];
        for (int i = 0; i < 10; i++) {
            numbers[i] = new Textured(null, Atlas.getNumberRect(i), 2.5f, 4.5f);
            // The height keeps the 2.5 by 4.5 proportions of numbers; a DIGIT_WIDTH of 0.1 gives a
            // height of 0.18.
            uiNumbers[i] = new UITextured(Atlas.getNumberRect(i), GameScreen.DIGIT_WIDTH, GameScreen.DIGIT_WIDTH * 4.5f/2.5f);
        }

        //Initialize selection rules here.
        damagedSearchRule = new SearchRule() {
            @Override
            public boolean accept(Unit s) {
                return s instanceof MortalUnit && ((MortalUnit) s).health < ((MortalUnit) s).maxHealth;
            }
        };

        // Any Ghost passes; a MortalUnit passes only while isPossessed returns true; every other
        // unit fails.
        convertibleSearchRule = new SearchRule() {
            @Override
            public boolean accept(Unit s) {
                return s instanceof Ghost || (s instanceof MortalUnit && ((MortalUnit) s).isPossessed());
            }
        };

        brownCharTextureds = new HashMap<Character, UITextured>();
        greyCharTextureds = new HashMap<Character, UITextured>();
        sidebarLetters = new HashMap<Character, UITextured>();
        tutorialChars = new HashMap<Character, Textured>();
        //Add the alphabet to the character maps.
        for (int a = 0; a + 65 <= 90; a++) {
            brownCharTextureds.put((char)(a + 65), new UITextured(menuSpritesheet, Atlas.charBrownRect(a), 10.0f, 10.0f));
            greyCharTextureds.put((char)(a + 65), new UITextured(menuSpritesheet, Atlas.charGreyRect(a), 10.0f, 10.0f));
            // sidebarLetters takes its region from letterRect by character rather than by index,
            // and gets no digits or punctuation.
            sidebarLetters.put((char)(a + 65), new UITextured(Atlas.letterRect((char)(a + 65)), 0.28f, 0.18666667f));
            tutorialChars.put((char)(a+65), new Textured(menuSpritesheet, Atlas.charBrownRect(a), 17.64f, 29.399998f));
        }

        //Number textures second to alphabet
        for (int a = 0; a < 10; a++) {
            brownCharTextureds.put((char)(a + '0'), new UITextured(menuSpritesheet, Atlas.charBrownRect(a+28), 10.0f, 10.0f));
            greyCharTextureds.put((char)(a + '0'), new UITextured(menuSpritesheet, Atlas.charGreyRect(a+28), 10.0f, 10.0f));
            tutorialChars.put((char)(a+'0'), new Textured(menuSpritesheet,Atlas.charBrownRect(a+28), 17.64f, 29.399998f));
        }

        // Space maps to an empty 1 by 1 region in all four maps, so looking it up always finds an
        // entry.
        brownCharTextureds.put(' ', new UITextured(Atlas.EMPTY_RECT, 1.0f, 1.0f));
        greyCharTextureds.put(' ', new UITextured(Atlas.EMPTY_RECT, 1.0f, 1.0f));
        sidebarLetters.put(' ', new UITextured(Atlas.EMPTY_RECT, 1.0f, 1.0f));
        tutorialChars.put(' ', new Textured(null, Atlas.EMPTY_RECT, 1.0f, 1.0f));
        //Now the symbols.
        brownCharTextureds.put(':', new UITextured(menuSpritesheet, Atlas.charBrownRect(26), 10.0f, 10.0f));
        greyCharTextureds.put(':', new UITextured(menuSpritesheet, Atlas.charGreyRect(26), 10.0f, 10.0f));
        tutorialChars.put(':', new Textured(menuSpritesheet, Atlas.charBrownRect(26), 17.64f, 29.399998f));

        brownCharTextureds.put('-', new UITextured(menuSpritesheet, Atlas.charBrownRect(27), 10.0f, 10.0f));
        greyCharTextureds.put('-', new UITextured(menuSpritesheet, Atlas.charGreyRect(27), 10.0f, 10.0f));
        tutorialChars.put('-', new Textured(menuSpritesheet, Atlas.charBrownRect(27), 17.64f, 29.399998f));

        brownCharTextureds.put('?', new UITextured(menuSpritesheet, Atlas.charBrownRect(38), 10.0f, 10.0f));
        greyCharTextureds.put('?', new UITextured(menuSpritesheet, Atlas.charGreyRect(38), 10.0f, 10.0f));
        tutorialChars.put('?', new Textured(menuSpritesheet, Atlas.charBrownRect(38), 17.64f, 29.399998f));

        brownCharTextureds.put('!', new UITextured(menuSpritesheet, Atlas.charBrownRect(39), 10.0f, 10.0f));
        greyCharTextureds.put('!', new UITextured(menuSpritesheet, Atlas.charGreyRect(39), 10.0f, 10.0f));
        tutorialChars.put('!', new Textured(menuSpritesheet, Atlas.charBrownRect(39), 17.64f, 29.399998f));

        brownCharTextureds.put('.', new UITextured(menuSpritesheet, Atlas.charBrownRect(40), 10.0f, 10.0f));
        greyCharTextureds.put('.', new UITextured(menuSpritesheet, Atlas.charGreyRect(40), 10.0f, 10.0f));
        tutorialChars.put('.', new Textured(menuSpritesheet, Atlas.charBrownRect(40), 17.64f, 29.399998f));

        brownCharTextureds.put(',', new UITextured(menuSpritesheet, Atlas.charBrownRect(41), 10.0f, 10.0f));
        greyCharTextureds.put(',', new UITextured(menuSpritesheet, Atlas.charGreyRect(41), 10.0f, 10.0f));
        tutorialChars.put(',', new Textured(menuSpritesheet, Atlas.charBrownRect(41), 17.64f, 29.399998f));

        brownCharTextureds.put('\'', new UITextured(menuSpritesheet, Atlas.charBrownRect(42), 10.0f, 10.0f));
        greyCharTextureds.put('\'', new UITextured(menuSpritesheet, Atlas.charGreyRect(42), 10.0f, 10.0f));
        tutorialChars.put('\'', new Textured(menuSpritesheet, Atlas.charBrownRect(42), 17.64f, 29.399998f));

        brownCharTextureds.put('"', new UITextured(menuSpritesheet, Atlas.charBrownRect(43), 10.0f, 10.0f));
        greyCharTextureds.put('"', new UITextured(menuSpritesheet, Atlas.charGreyRect(43), 10.0f, 10.0f));
        tutorialChars.put('"', new Textured(menuSpritesheet, Atlas.charBrownRect(43), 17.64f, 29.399998f));


        arrow = new UITextured(Atlas.ARROW_RECT, 0.14080001f, 0.16000001f);
        // Each numbered pair shares one size, differing only in its atlas rect.
        rat1 = new Textured(null, Atlas.RAT_RECT_1, 42.0f, 10.0f);
        cockroach1 = new Textured(null, Atlas.COCKROACH_RECT_1, 17.25f, 9.75f);
        rat2 = new Textured(null, Atlas.RAT_RECT_2, 42.0f, 10.0f);
        cockroach2 = new Textured(null, Atlas.COCKROACH_RECT_2, 17.25f, 9.75f);
        turtle1 = new Textured(null, Atlas.TURTLE_RECT1, 30.0f, 24.0f);
        turtle2 = new Textured(null, Atlas.TURTLE_RECT2, 30.0f, 24.0f);

        //Unit blueprints.
        demon = new TexturedBlueprint(Atlas.DEMON_RECT, 28.0f, 42.0f);
        ghost = new TexturedBlueprint(Atlas.GHOST_RECT, 30.0f, 30.0f);
        werewolf = new TexturedBlueprint(Atlas.WEREWOLF_RECT, 27.0f, 24.0f);
        zombieWerewolf = new TexturedBlueprint(Atlas.ZOMBIE_WEREWOLF_RECT, 27.0f, 24.0f);
        zombieDemon = new TexturedBlueprint(Atlas.ZOMBIE_DEMON_RECT, 28.0f, 42.0f);
        witch = new TexturedBlueprint(Atlas.WITCH_RECT, 42.0f, 20.0f);
        skeleton = new TexturedBlueprint(Atlas.SKELETON_RECT, 19.0f, 20.0f);
        mummy = new TexturedBlueprint(Atlas.MUMMY_RECT, 24.0f, 24.0f);
        zombieMummy = new TexturedBlueprint(Atlas.ZOMBIE_MUMMY_RECT, 24.0f, 24.0f);

        // GHOUL_SIZE is indexed in step with GHOUL_RECT, so it needs at least as many entries.
        ghoul = new TexturedBlueprint[Atlas.GHOUL_RECT.length];
        for (int i = 0; i < ghoul.length; i++) {
            ghoul[i] = new TexturedBlueprint(Atlas.GHOUL_RECT[i], Atlas.GHOUL_SIZE[i].x, Atlas.GHOUL_SIZE[i].y);
        }

        smallCircle = new TexturedBlueprint(Atlas.SMALL_CIRCLE_RECT, 5.0f, 5.0f);
        // Uses the same rect as mopColorCircle at twice its size.
        eraseCircle = new Textured(null, Atlas.LARGE_CIRCLE_RECT, 84.0f, 84.0f);
    }
}
