/*
 * Tracks up to 20 pointers, keeping each one's last position and the order in which they went
 * down. It turns touch events into Renderer calls: presses, one-pointer drags, two-pointer drags,
 * releases and back. A pointer must go down before its drags or release count. Events for pointers
 * never recorded return false.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.mivoza.elliotutil.E_Vector;

import java.util.ArrayList;

/**
 * Turns libGDX's input events into the Renderer's gestures, in raw screen pixels (y pointing down).
 */
public class InputHandler extends InputAdapter {
    private static final int MAX_POINTERS = 20;

    private final Renderer renderer;

    //The last position of each pointer that is down, and the pointers in the order they went down.
    private final E_Vector[] lastPoints = new E_Vector[MAX_POINTERS];
    private final ArrayList<Integer> pointersDown = new ArrayList<Integer>();

    public InputHandler(Renderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Ids of 20 or more have no slot in lastPoints and are ignored.
        if (pointer >= MAX_POINTERS) return false;
        lastPoints[pointer] = new E_Vector(screenX, screenY);
        // Removing first keeps each pointer in the list once, and a repeated press moves it to the
        // end.
        pointersDown.remove(Integer.valueOf(pointer));
        pointersDown.add(pointer);
        renderer.touchDown(new E_Vector(screenX, screenY));
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The removal result also tells whether the pointer was down; unknown pointers return
        // false.
        if (!pointersDown.remove(Integer.valueOf(pointer))) return false;
        lastPoints[pointer] = null;
        // The last pointer lifting is reported as pointerUp; lifting one of several is reported as
        // touchUp.
        if (pointersDown.isEmpty()) {
            renderer.pointerUp(new E_Vector(screenX, screenY));
        } else {
            renderer.touchUp(new E_Vector(screenX, screenY));
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer >= MAX_POINTERS || lastPoints[pointer] == null) return false;
        E_Vector prevPoint = lastPoints[pointer];
        E_Vector newPoint = new E_Vector(screenX, screenY);
        lastPoints[pointer] = newPoint;
        if (pointersDown.size() == 1) {
            renderer.touchDragOnePointer(prevPoint, newPoint);
        } else {
            //The first pointer down comes first; the one that did not move keeps its place.
            int first = pointersDown.get(0), second = pointersDown.get(1);
            // A third or later pointer moving reaches no renderer call, though its position was
            // still stored above.
            if (pointer != first && pointer != second) return true;
            // When only the second pointer moved, the first pointer's previous and current points
            // are the same stored vector, so it reads as stationary.
            E_Vector prevFirst = pointer == first ? prevPoint : lastPoints[first];
            E_Vector prevSecond = pointer == second ? prevPoint : lastPoints[second];
            renderer.touchDragTwoPointers(prevFirst, lastPoints[first], prevSecond, lastPoints[second]);
        }
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Android back key and the desktop Escape key both go to the renderer's back handling.
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            renderer.onBackPressed();
            return true;
        }
        return false;
    }
}
