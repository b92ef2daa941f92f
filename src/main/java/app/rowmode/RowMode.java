/*
 * Defines the state object that a SelectionRow delegates to for layout, drawing, animation
 * callbacks and touch handling. Each concrete mode moves the row to its next mode by assigning a
 * new instance to context.state. All modes share state held on the row and its tray, such as
 * selections, children and rowScrolls. The default transitions below are inherited by subclasses,
 * and the completion hooks do nothing unless a subclass overrides them.
 */
package app.rowmode;

import app.screen.Log;
import app.screen.RenderContext;
import app.screen.Viewport;

import java.util.List;

public abstract class RowMode {
    public final SelectionRow context;

    public RowMode(SelectionRow context) {
        this.context = context;
    }

    public abstract float computeOffset(float contentHeight);

    public abstract float computeMaxScroll(float contentHeight);

    public abstract void drawRow(RenderContext context, float x, float y);

    public abstract void drawChildren(RenderContext context, float x, float y);

    public abstract void advance(float delta);

    public abstract void tickBlink(float delta);

    public abstract boolean onTouchDown(float x, float y, Viewport viewport);

    public abstract boolean onTouchUp(float x, float y, Viewport viewport);

    public abstract boolean isExpanded();

    public abstract boolean isSwingingOut();

    public abstract boolean isOpen();

    public abstract float getExpandedOffset();

    public abstract float getRowOffset();

    public void startSwingOut() {
        this.context.state = new RowModeSwingOut(this.context);
    }

    public void onSwingOutComplete() {
    }

    public void startClosingToSelected() {
        SelectionDataNode selection = this.context.tray.selections.get(this.context.node);
        List<SelectionDataNode> children = this.context.tray.children.get(this.context.node);

        // Children are matched by identity (==). If the current selection is not found among them,
        // the index stays 0. For example, with children [A, B, C] and selection B, the row closes
        // to index 1.
        int selectedIndex = 0;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == selection) {
                selectedIndex = i;
                break;
            }
        }
        this.context.state = new RowModeClosingTo(context, selectedIndex);
    }

    public void onClosingComplete() {
    }

    public void onOpenComplete() {
    }

    public void onBlinkClosed() {
    }

    /**
     * The tray is compared by reference, so an update carrying the same tray instance keeps the
     * current mode. Only a different tray starts the closing-then-swap sequence.
     */
    public void onUpdate(Tray newTray) {
        if (context.node != newTray) {
            Log.debug("[RowMode.onUpdate][Tray: " + newTray.getLabel() + "] setting rowMode to ClosingToSwap");
            context.state = new RowModeClosingToSwap(context, newTray);
        }
    }

    /**
     * The tray's rowScrolls must already hold an entry for this row's node, or this call fails.
     */
    protected void advanceSelected(float delta) {
        context.tray.rowScrolls.get(context.node).scrollBy(delta);
    }

    public boolean isInputEnabled() {
        return true;
    }

    @Override
    public String toString() {
        // Calls the subclass's isExpanded, so the text shows each mode's own answer.
        return "opening: " + isExpanded() + " tray: " + context.node.getLabel();
    }
}
