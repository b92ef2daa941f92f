/*
 * Checks how InputHandler turns raw touch and key events into Renderer calls. Each call is logged
 * as a string in gestures, in order, and the whole sequence is compared at the end.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Input;
import com.mivoza.elliotutil.E_Vector;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Fingers become the Renderer's gestures; the first finger down stays first in a two-finger drag. */
public class InputHandlerTest {
    private final List<String> gestures = new ArrayList<String>();

    private final Renderer renderer = new Renderer() {
        @Override public void touchDown(E_Vector p) { gestures.add("down " + at(p)); }
        @Override public void touchUp(E_Vector p) { gestures.add("up " + at(p)); }
        @Override public void pointerUp(E_Vector p) { gestures.add("last up " + at(p)); }
        @Override public void touchDragOnePointer(E_Vector prev, E_Vector p) { gestures.add("drag " + at(prev) + ">" + at(p)); }
        @Override public void touchDragTwoPointers(E_Vector prev1, E_Vector p1, E_Vector prev2, E_Vector p2) {
            gestures.add("drag2 " + at(prev1) + ">" + at(p1) + " " + at(prev2) + ">" + at(p2));
        }
        @Override public void onBackPressed() { gestures.add("back"); }
    };

    /**
     * Truncates both coordinates to int, so an x of 10.7 would log as 10.
     */
    private static String at(E_Vector p) {
        return (int) p.x + "," + (int) p.y;
    }

    @Test
    public void fingersBecomeGestures() {
        InputHandler input = new InputHandler(renderer);
        input.touchDown(10, 20, 3, 0);
        input.touchDragged(11, 20, 3);
        input.touchDown(50, 60, 0, 0);
        input.touchDragged(52, 60, 0);
        input.touchDragged(12, 20, 3);
        input.touchUp(12, 20, 3, 0);
        input.touchDragged(53, 61, 0);
        input.touchUp(53, 61, 0, 0);
        input.keyDown(Input.Keys.BACK);
        input.keyDown(Input.Keys.ESCAPE);
        input.keyDown(Input.Keys.A);

        // Pointer 3 touches first, so in both two-finger drags its pair comes before pointer 0's.
        // The finger that did not move repeats its own position, the final lift is reported as
        // last up, and the A key logs nothing.
        assertEquals(List.of("down 10,20", "drag 10,20>11,20", "down 50,60",
                "drag2 11,20>11,20 50,60>52,60", "drag2 11,20>12,20 52,60>52,60", "up 12,20",
                "drag 52,60>53,61", "last up 53,61", "back", "back"), gestures);
    }
}
