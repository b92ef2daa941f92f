/*
 * Renders a string as a row of glyph sprites from DigitSprites, keeping only the characters it
 * supports after lowercasing. Size is in viewport units: each glyph is 17/27 of the size wide,
 * spaces count as half a glyph, and results are scaled by ppiX or ppiY into pixels. setPosition
 * stores a pixel position that draw, getWidth and contains all measure from.
 */
package app.ui;

import app.screen.Component;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import sprites.DigitSprites;
import java.util.ArrayList;
import geom.HitTest;
import geom.Vec2;
import scene.Widget;

public class TextLabel extends Widget<Object> implements Component<Object>{

    public final Viewport viewport;

    public TextLabel (String text, float size, boolean bold, Viewport viewport) {
        this.viewport = viewport;
        this.bold = bold;
        this.size = size;
        // Strip invalid characters
        text = text.toLowerCase();
        ArrayList<Character> result = new ArrayList<Character> ();
        for (char c : text.toCharArray()) {
            if (DigitSprites.isSupported(c))
                result.add(c);
            else
                Log.infoTagged("TextTextured", "Ignoring invalid character: " + c);
        }
        chars = new char[result.size()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] =  result.get(i);
        }
    }

    @Override
    public float getWidth () {
        // Example: "a b" at size 1 is 3 × 0.6296 − 0.3148 ≈ 1.574 units, then scaled by ppiX.
        float w = chars.length *getGlyphWidth();
        for (char c : chars) {
            if (c == ' ')
                w -= getGlyphWidth() /2f;
        }
        return w *viewport.ppiX;
    }

    @Override
    public float getHeight() {
        return size *viewport.ppiY;
    }

    public float getGlyphWidth() {
        return size*0.6296296296f;
    }

    public float size;
    char[] chars;
    public boolean bold;

    /**
     * Inverse of the 17/27 glyph ratio: 3.4 units for 2 characters gives 3.4 / 34 × 27 = 2.7, and
     * 2 glyphs at 2.7 × 17/27 = 1.7 each fill exactly 3.4; spaces are not taken into account.
     */
    public static float fontScale(float target_width, int characters_count) {
        float originalWidth = 17f *characters_count;
        float scale = target_width /originalWidth;
        return scale *27f;
    }

    public void setPosition(float x, float y) {
        // x and y are in viewport units; half the pixel width is added so the given x marks the
        // label's left end while position.x holds its middle.
        this.position = new Vec2<>(x *viewport.ppiX +getWidth()/2f, y *viewport.ppiY);
    }

    @Override
    public void draw(RenderContext g) {
        float glyphWidth = getGlyphWidth() *viewport.ppiX;
        float startX = position.x -getWidth()/2f;
        float endX = position.x +getWidth()/2f;
        // Spaces take half a glyph
        int spaces = 0;
        for (char c : chars) {
            if (c == ' ')
                spaces++;
        }
        float effectiveLength = chars.length -0.5f *spaces;
        float glyphCursor = 0;
        for (char ch : chars) {
            // Spaces advance half a glyph
            if (ch == ' ')
                glyphCursor += 0.5f;
            else {
                // Standard display
                glyphCursor += 1f;
            }
            // The cursor advances before placement, so for "ab" the glyph 'a' lands at startX +
            // W/2 − gw/2 and 'b' at endX − gw/2, where W is the pixel width and gw the pixel glyph
            // width.
            float glyphX = startX +(endX -startX) *(glyphCursor /effectiveLength) -glyphWidth /2f;
            Pane glyph = bold ? DigitSprites.boldGlyphs.get(ch) : DigitSprites.regularGlyphs.get(ch);
            glyph.batch.setSize(glyphWidth, getHeight());
            glyph.batch.setOriginCenter();
            glyph.batch.setPosition(glyphX, position.y);
            glyph.draw(g);
        }
    }

    @Override
    public boolean contains(float pixelX, float pixelY) {
        return HitTest.inRect(pixelX, pixelY, position.x, position.y, getWidth(), getHeight());
    }
}
