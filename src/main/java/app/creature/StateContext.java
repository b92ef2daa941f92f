package app.creature;

import atlas.SpriteSheet;
import util.ObjectArray;

public class StateContext {
    public final GameScreen screen;
    public Level state;

    public StateContext(GameScreen screen, Level state) {
        this.screen = screen;
        this.state = state;
    }

    public SpriteSheet.ImageRef getTexture(String s) {
        return getAtlas().getImage(s);
    }

    public ObjectArray<SpriteSheet.ImageRef> getSprites(String path) {
        return getAtlas().getImages(path);
    }

    public SpriteSheet getAtlas() {
        return screen.getCore().getAtlas();
    }

    public String toString() {
        return "Context with State: " + screen + " Level: " + state;
    }
}
