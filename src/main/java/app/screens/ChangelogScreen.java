/*
 * Builds a scrollable changelog from the text files in the internal changelog folder and draws it
 * as a vertical list of labels. loadChangelog runs from onCreate, fills both widget lists and
 * creates the scroll state. render, update and the input callbacks check for null, so they do
 * nothing before that. Scroll gestures move the scroll state, a touch end clears its drag flag,
 * and update advances it each frame.
 */
package app.screens;

import app.game.MenuScreen;

import app.screen.ScreenManager;
import app.screen.RenderContext;
import app.screen.UiRoot;
import app.screen.Viewport;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.ui.LabelWidget;

import scrolling.ScrollState;
import geom.Vec2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ChangelogScreen extends BaseScreen {
    private ScrollState scroll;
    /**
     * Every widget in drawing order: each entry's title, then its body lines, then a blank spacer.
     * It is null until loadChangelog runs.
     */
    ArrayList<LabelWidget<Object>> items;
    /**
     * Body lines only, which get a shared scale and a shared x.
     */
    ArrayList<LabelWidget<Object>> lines;
    private final UiRoot uiRoot;

    public ChangelogScreen(ScreenManager gameatlas, MenuScreen menuscreen, UiRoot ui) {
        super(gameatlas, menuscreen);
        this.uiRoot = ui;
    }

    private void loadChangelog() {
        FileHandle[] entries = Gdx.files.internal("changelog").list();
        ArrayList<Entry> lines = new ArrayList<>();
        for (FileHandle e : entries) {
            // Each file becomes one entry titled by its name without extension, with its text
            // split on newlines. The date stays empty.
            lines.add(new Entry(e.nameWithoutExtension(), "", e.readString().split("\n")));
        }
        // Sort entries by title in descending order
        Collections.sort(lines, new Comparator<Entry>() {
            @Override
            public int compare(Entry o1, Entry o2) {
                // The comparison is on strings, so for titles 1.2 and 1.10 the character 2 beats 1
                // and 1.2 comes first.
                return -o1.title.compareTo(o2.title);
            }
        });
        // The heading entry is inserted after sorting, so it always stays first.
        lines.add(0, new Entry("Changelog", "", new String[]{"Also on arcade-site.example"}));
        this.items = new ArrayList<>();
        Viewport viewport = this.uiRoot.context.viewport;
        this.lines = new ArrayList<>();
        BitmapFont renderer = this.uiRoot.getCore().getFont();
        Iterator<Entry> it = lines.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            LabelWidget<Object> title = new LabelWidget<>(renderer, entry.title, this.uiRoot.context.viewport);
            // Each title fits the viewport width and a height of 0.4 × ppiY.
            title.scale = title.fitSize(viewport.width, viewport.ppiY * 0.4f);
            this.items.add(title);
            for (String line : entry.lines) {
                LabelWidget<Object> label = new LabelWidget<>(renderer, line, this.uiRoot.context.viewport);
                this.lines.add(label);
                this.items.add(label);
            }
            LabelWidget<Object> space = new LabelWidget<>(renderer, "", this.uiRoot.context.viewport);
            // The spacer takes its title's scale, so it is sized like the title rather than like
            // body text.
            space.scale = title.scale;
            this.items.add(space);
        }
        // All body lines share the smallest scale that fits
        float scale = 0.0f;
        Iterator<LabelWidget<Object>> it2 = this.lines.iterator();
        while (it2.hasNext()) {
            LabelWidget<Object> bodyText = it2.next();
            // A scale of zero means no value yet, so the first line always sets it. With fits of
            // 1.2, 0.9 and 1.0, the scale ends at 0.9. With no body lines it stays 0.
            float q = bodyText.fitSize(viewport.width * 0.75f, viewport.ppiY * 0.25f);
            if (scale == 0.0f || q < scale) {
                scale = q;
            }
        }
        float maxWidth = 0.0f;
        Iterator<LabelWidget<Object>> it3 = this.lines.iterator();
        while (it3.hasNext()) {
            LabelWidget<Object> line2 = it3.next();
            line2.layer = 8;
            line2.scale = scale;
            maxWidth = Math.max(maxWidth, line2.getWidth());
        }
        Iterator<LabelWidget<Object>> it4 = this.lines.iterator();
        while (it4.hasNext()) {
            LabelWidget<Object> line3 = it4.next();
            // Every body line gets the same x, minus half the widest width, so the lines align
            // with each other instead of each being placed by its own width.
            line3.setX((-maxWidth) / 2.0f);
        }
        float total = 0.0f;
        Iterator<LabelWidget<Object>> it5 = this.items.iterator();
        while (it5.hasNext()) {
            LabelWidget<Object> widget = it5.next();
            // Uses the same step of 3.2 × height as render, so the scroll extent matches the drawn
            // list.
            total += widget.getHeight() * 3.2f;
        }
        this.scroll = new ScrollState(3.5f, 10.0f, total, 0.0f, 0.0f);
    }

    @Override
    public void onCreate() {
        loadChangelog();
    }

    @Override
    public void render(RenderContext ctx) {
        if (this.items == null) {
            return;
        }
        Viewport viewport = ctx.viewport;
        // Layout starts a quarter of the height above the centre, shifted by the scroll offset.
        // Each widget is placed before it is drawn, and the next one moves down by 3.2 times its
        // height. With a height of 800 and an offset of 0, the first widget sits at y 200.
        float elementY = (viewport.height / 4.0f) + this.scroll.offset;
        Iterator<LabelWidget<Object>> it = this.items.iterator();
        while (it.hasNext()) {
            LabelWidget<Object> widget = it.next();
            widget.setY(elementY);
            elementY -= widget.getHeight() * 3.2f;
            widget.draw(ctx);
        }
    }

    @Override
    public void update(float dt) {
        ScrollState scrollState = this.scroll;
        if (scrollState != null) {
            scrollState.update(dt);
        }
    }

    @Override
    public void onPress(Vec2<Object> seen, int button) {
    }

    @Override
    public void onTouchEnd(Vec2<Object> at, int button) {
        if (this.scroll != null) {
            this.scroll.dragging = false;
        }
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onScroll(Vec2<Object> seen, Vec2<Object> score, int button) {
        if (this.scroll != null) {
            // Scrolls by the vertical difference between the two points the gesture reports.
            this.scroll.scrollBy(seen.y - score.y);
        }
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
    }

    @Override
    public void onTouchUp(Vec2<Object> care, int button, boolean v) {
    }

    @Override
    public void onPinch(Vec2<Object> initialPoint1, Vec2<Object> initialPoint2, Vec2<Object> point1, Vec2<Object> point2, int screenScale, int deltaScale) {
    }

    @Override
    public boolean blocksInput() {
        return true;
    }

    private static class Entry {
        /**
         * Always empty for the entries built in this class.
         */
        public final String date;
        public final String[] lines;
        public final String title;

        public Entry(String title, String date, String[] lines) {
            this.title = title;
            this.lines = lines;
            this.date = date;
        }
    }
}
