package com.mivoza.androidutil;

import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.ZRenderer;

import java.util.ArrayList;

public class TextTextured {
    private static final float CHAR_WIDTH = 17.0f;
    private static final float CHAR_HEIGHT = 27.0f;

    char[] chars;
    float[] size;
    private float[] pos;
    private float totalWidth;
    public boolean brown;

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
            else VLogger.w("TextTextured", "Ignoring invalid character: " + c);
        }
        this.chars = new char[charArray.size()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = charArray.get(i);
        }
        size = new float[]{CHAR_WIDTH / CHAR_HEIGHT * heightInches, heightInches};
        totalWidth = chars.length * size[0];
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') totalWidth -= size[0] / 2;
        }
    }

    public float width() {
        return totalWidth;
    }

    public float height() {
        return size[1];
    }

    public float[] scale() {
        return new float[]{size[0] * chars.length, size[1]};
    }

    public void setCenterPos(float[] pos) {
        this.pos = new float[]{pos[0] - totalWidth / 2, pos[1]};
    }

    public void setLeftPos(float[] pos) {
        this.pos = pos;
    }

    public void setRightPos(float[] pos) {
        this.pos = new float[]{pos[0] - totalWidth, pos[1]};
    }

    public float[] getCenterPos() {
        return new float[]{pos[0] + totalWidth / 2, pos[1]};
    }

    public void render(ZRenderer renderer) {
        float x = pos[0] - size[0] / 2;
        for (int i = 0, s = chars.length; i < s; i++) {
            UITextured c;
            if (brown) c = AssetLoader.brownCharTextureds.get(chars[i]);
            else c = AssetLoader.greyCharTextureds.get(chars[i]);
            if (chars[i] == ' ') x += size[0] / 2;
            else x += size[0];
            c.setPosInches(new float[]{x, pos[1]});
            c.setScaleInches(size);
            c.render(renderer);
        }
    }
}
