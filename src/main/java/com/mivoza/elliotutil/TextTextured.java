/*
 * Lays out an uppercased string as a row of per-character menu-font sprites, dropping characters
 * the font lacks. Each glyph keeps a 17:27 width-to-height ratio at the requested height, and
 * spaces advance only half a glyph. A position must be set through one of the set methods before
 * render or getCenterPos is called.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;

import java.util.ArrayList;

public class TextTextured {
    private static final float CHAR_WIDTH = 17.0f;
    private static final float CHAR_HEIGHT = 27.0f;

    char[] chars;
    E_Vector size;
    private E_Vector pos;
    private float totalWidth;
    public boolean brown;

    /**
     * Gives the glyph height at which charCount glyphs span the given width; for example, width 34
     * with 2 characters gives 34 / 34 * 27 = 27.
     */
    public static float heightNeededForWidth(float width, int charCount) {
        float pixelWidth = charCount * CHAR_WIDTH;
        return width / pixelWidth * CHAR_HEIGHT;
    }

    public TextTextured(String text, float heightInches, boolean brown) {
        this.brown = brown;
        String s = text.toUpperCase();
        ArrayList<Character> charArray = new ArrayList<>();
        for (char c : s.toCharArray()) {
            if (Atlas.menuFontSupports(c)) charArray.add(c);
            else Logger.w("TextTextured", "Ignoring invalid character: " + c);
        }
        this.chars = new char[charArray.size()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = charArray.get(i);
        }
        // For example, height 2.7 gives a glyph width of 17 / 27 * 2.7 = 1.7.
        size = new E_Vector(CHAR_WIDTH / CHAR_HEIGHT * heightInches, heightInches);
        totalWidth = chars.length * size.x;
        for (int i = 0; i < chars.length; i++) {
            // Spaces count half width so that width() matches the spacing render uses.
            if (chars[i] == ' ') totalWidth -= size.x / 2;
        }
    }

    public float width() {
        return totalWidth;
    }

    public float height() {
        return size.y;
    }

    /**
     * Unlike width(), this counts every character, spaces included, at full glyph width.
     */
    public E_Vector scale() {
        return new E_Vector(size.x * chars.length, size.y);
    }

    public boolean hasPos() {
        return pos != null;
    }

    public void setCenterPos(E_Vector pos) {
        // The stored pos is the left edge, so the center and right setters shift it by the
        // measured width.
        this.pos = new E_Vector(pos.x - totalWidth / 2, pos.y);
    }

    public void setLeftPos(E_Vector pos) {
        this.pos = pos;
    }

    public void setRightPos(E_Vector pos) {
        this.pos = new E_Vector(pos.x - totalWidth, pos.y);
    }

    public E_Vector getCenterPos() {
        return new E_Vector(pos.x + totalWidth / 2, pos.y);
    }

    public void render(SpriteBatch batch) {
        // x advances before each glyph is placed, so the first non-space glyph lands at pos.x plus
        // half a glyph width.
        float x = pos.x - size.x / 2;
        for (int i = 0, s = chars.length; i < s; i++) {
            UITextured c;
            if (brown) c = AssetLoader.brownCharTextureds.get(chars[i]);
            else c = AssetLoader.greyCharTextureds.get(chars[i]);
            if (chars[i] == ' ') x += size.x / 2;
            else x += size.x;
            c.setScaleInches(size);
            c.setPosInches(new E_Vector(x, pos.y));
            c.draw(batch);
        }
    }
}
