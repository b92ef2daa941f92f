package app.screen;

import java.util.HashMap;
import java.util.Map;

public class Assets  implements g0.g_2 {

    public final static String FRAGMENT_SHADER = d.i_2.e.b("basic_fshader.glsl").v();
    public final static String VERTEX_SHADER = d.i_2.e.b("basic_vshader.glsl").v();
    public final Map<String, Pane<Object>> sprites = new HashMap<>();

    // Asset management
    private e.e_2 assetManager = new e.e_2();

    // Asset pointers
    private m.l_2 atlas;
    private m.b_2 font;
    private g0.k_2 texts;
    public final y.n_2 shader;

    public Assets() {
        queueAssets();
        assetManager.w();
        loadAssets();
        shader = new y.n_2(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void a() {
        assetManager.a();
    }

    public Pane<Object> getSprite(String name) {
        Pane<Object> pane = sprites.get(name);
        if (pane == null) {
            pane = new Pane<>(atlas.p(name));
            sprites.put(name, pane);
        }
        return pane;
    }

    public e.e_2 getAssetManager() {
        return assetManager;
    }

    public m.b_2 getFont() {
        return font;
    }

    public m.l_2 getAtlas() {
        return atlas;
    }

    public void loadAssets() {
        atlas = assetManager.y("pack.atlas", m.l_2.class);
        font = assetManager.y("birdseed.fnt", m.b_2.class);
        font.w();

        texts = assetManager.y("i18n/texts", g0.k_2.class);
    }

    public void queueAssets() {
        f.c_2.a_2 params = new f.c_2.a_2();
        params.d = l.k_2.b_2.Linear;
        params.e = l.k_2.b_2.Nearest;
        assetManager.M("birdseed.fnt", m.b_2.class, params);
        assetManager.L("pack.atlas", m.l_2.class);
        assetManager.L("i18n/texts", g0.k_2.class);
    }

}
