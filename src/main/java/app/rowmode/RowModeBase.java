/*
 * The open, expanded mode of a row, which lays out all child icons 0.4 units apart and handles
 * taps on them. A touch down on an icon arms a 0.5 long-press timer. tickBlink counts that timer
 * down and opens the entry's details when it runs out, and a touch up cancels it and acts on the
 * tapped entry. The closing, swap and swing-out modes extend this class and reuse its drawing.
 */
package app.rowmode;

import app.game.MenuScreen;
import app.save.SaveManager;
import app.screen.RenderContext;
import app.screen.Viewport;

public class RowModeBase extends RowMode {
    /**
     * selectedIndex -1 means no press is armed. selectionTimer only counts down while an index is
     * set.
     */
    public float selectionTimer = 0f;
    public int selectedIndex = -1;

    public RowModeBase(SelectionRow context) {
        super(context);
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void advance(float delta) {
        // Clearing selectedIndex cancels any armed long-press, so tickBlink will not turn it into
        // a details view.
        selectedIndex = -1;
        advanceSelected(delta);
    }

    @Override
    public void drawRow(RenderContext context, float x, float y) {
        this.context.drawIcon(context, this.context.tray.selections.get(this.context.node), x, y);
    }

    @Override
    public void drawChildren(RenderContext context, float x, float y) {
        for (SelectionDataNode entry : this.context.tray.children.get(this.context.node)) {
            this.context.drawIcon(context, entry, x, y);
            // Each following icon is drawn 0.4 of ppiX further left. For example, with ppiX 160,
            // successive icons sit 64 pixels apart.
            x -= context.viewport.ppiX * 0.4f;
        }
    }

    @Override
    public float computeOffset(float viewportHeight) {
        return 0;
    }

    @Override
    public float computeMaxScroll(float viewportHeight) {
        // The result is never positive. For a height of 1.0 with 4 children, 1.0 - 1.6 gives -0.6.
        // With 2 children, 1.0 - 0.8 = 0.2 is clamped to 0.
        return Math.min(0, viewportHeight - this.context.tray.children.get(this.context.node).size() * 0.4f) - 0;
    }

    @Override
    public boolean onTouchDown(float x, float y, Viewport viewport) {
        // The first icon whose bounds contain the point wins, and its position in the children
        // list becomes the armed index.
        int index = 0;
        for (SelectionDataNode selection : this.context.tray.children.get(this.context.node)) {
            SelectionIcon icon = this.context.tray.icons.get(selection);
            if (icon.contains(x, y, viewport)) {
                selectedIndex = index;
                selectionTimer = 0.5f;
                return true;
            }
            index++;
        }
        return false;
    }

    @Override
    public boolean onTouchUp(float x, float y, Viewport viewport) {
        // Any release cancels a pending long-press first, whether or not it lands on an icon.
        selectedIndex = -1;

        int index = 0;
        for (SelectionDataNode selection : this.context.tray.children.get(this.context.node)) {
            SelectionIcon icon = this.context.tray.icons.get(selection);
            if (icon.contains(x, y, viewport)) {
                // For a selectable entry with showAll off, tapping the already-selected entry
                // saves state and transitions to the loading-store page, while any other entry
                // only becomes selected. Both cases start a 0.7 blink. Otherwise the choice is
                // broadcast, stored as the row's selection and marks the tray dirty, and the row
                // closes onto it.
                if (selection.selectable && !this.context.tray.showAll) {
                    if (context.tray.selected == selection) {
                        SaveManager.save(this.context.tray.context.state);
                        context.tray.viewport.setPage(MenuScreen.MenuPage.LOADING_STORE);
                        context.tray.context.screen.getManager().transitionTo(context.tray.viewport);
                    } else {
                        context.tray.selected = selection;
                    }
                    this.context.tray.blinkTimers.put(selection, 0.7f);
                } else {
                    this.context.tray.context.screen.broadcastWithData("Selection", selection);
                    this.context.tray.selections.put(this.context.node, selection);
                    this.context.tray.dirty = true;
                    this.context.state = new RowModeClosingTo(this.context, index);
                }
                return true;
            }
            index++;
        }
        return false;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public boolean isSwingingOut() {
        return false;
    }

    @Override
    public void tickBlink(float delta) {
        // The timer is paused while the cover is being dragged. It fires once it reaches zero or
        // below.
        if (selectedIndex != -1 && !this.context.tray.coverDrag) {
            selectionTimer -= delta;
            if (selectionTimer <= 0) {
                this.context.state = new RowModeClosingToDetails(this.context, selectedIndex);
            }
        }
    }

    @Override
    public float getExpandedOffset() {
        // For example, a node with 3 rows gives (3 - 1) * 0.4 = 0.8.
        return (this.context.node.rows.size() - 1) * 0.4f;
    }

    @Override
    public float getRowOffset() {
        return this.context.selectedIndex() * 0.4f;
    }

    @Override
    public String toString() {
        return "RowModeBase " + super.toString();
    }
}
