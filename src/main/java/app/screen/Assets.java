/*
 * Loads a bitmap font, a texture atlas and a text bundle through a libGDX AssetManager, and builds
 * a shader from two GLSL files that are read when the class is first initialized. The constructor
 * depends on its order: queueAssets registers the files, finishLoading blocks until every queued
 * file is ready, and loadAssets fetches the loaded objects. getSprite wraps atlas regions in Pane
 * objects and caches them by region name in a shared map.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import java.util.HashMap;
import java.util.Map;

public class Assets  implements Disposable {

    /**
     * Read during static initialization through Gdx.files, so this class must not be loaded before
     * the libGDX application has set up Gdx.
     */
    public final static String FRAGMENT_SHADER = Gdx.files.internal("basic_fshader.glsl").readString();
    public final static String VERTEX_SHADER = Gdx.files.internal("basic_vshader.glsl").readString();
    /**
     * Cache for getSprite, keyed by atlas region name; it is public, so outside code can read or
     * replace entries directly.
     */
    public final Map<String, Pane<Object>> sprites = new HashMap<>();

    // Asset management
    private AssetManager assetManager = new AssetManager();

    // Asset pointers
    private TextureAtlas atlas;
    private BitmapFont font;
    private I18NBundle texts;
    public final ShaderProgram shader;

    public Assets() {
        queueAssets();
        assetManager.finishLoading();
        loadAssets();
        shader = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void dispose() {
        assetManager.dispose();
    }

    /**
     * Builds the Pane on the first request for a name and returns that same instance afterwards,
     * so a change to it (position, color) is seen by every caller that asked for the same name.
     */
    public Pane<Object> getSprite(String name) {
        Pane<Object> pane = sprites.get(name);
        if (pane == null) {
            pane = new Pane<>(atlas.findRegion(name));
            sprites.put(name, pane);
        }
        return pane;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public BitmapFont getFont() {
        return font;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    /**
     * Must run only after finishLoading, because AssetManager.get throws for assets that have not
     * finished loading.
     */
    public void loadAssets() {
        atlas = assetManager.get("pack.atlas", TextureAtlas.class);
        font = assetManager.get("birdseed.fnt", BitmapFont.class);
        font.getData();

        texts = assetManager.get("i18n/texts", I18NBundle.class);
    }

    public void queueAssets() {
        BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
        // Smooth filtering when the glyphs are scaled down, and hard pixel edges when they are
        // scaled up.
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Nearest;
        assetManager.load("birdseed.fnt", BitmapFont.class, params);
        assetManager.load("pack.atlas", TextureAtlas.class);
        assetManager.load("i18n/texts", I18NBundle.class);
    }

}
