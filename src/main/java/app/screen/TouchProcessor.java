/*
 * Turns libGDX touch, key and scroll input into two parallel outputs: shape events passed to every
 * registered Acceptor, then gesture callbacks on every GestureListener. Touch coordinates are
 * moved to a centred origin with y up. Up to ten pointers are recorded, and two of them are
 * tracked as first and second to produce one-finger scroll steps or two-finger pinches. When a
 * tracked pointer lifts, another pointer that is still down takes its slot.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import geom.Vec2;
import shape.Acceptor;
import shape.Blank;
import shape.Box;
import shape.Circle;
import shape.Line;
import shape.Offset;
import shape.Point;
import shape.Scale;
import shape.Symbol;

public class TouchProcessor implements InputProcessor {
	private static final int MAX_POINTERS = 10;

	UiRoot root;
	/**
	 * -1 marks an empty slot.
	 */
	private int firstPointer = -1, secondPointer = -1;
	/**
	 * Last reported positions of the tracked pointers, used as the start of each drag step.
	 */
	private float firstX, firstY, secondX, secondY;
	private PointerState[] pointers;
	public TouchProcessor(UiRoot root) {
		// 4 is the back key
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		this.root = root;
		pointers = new PointerState[MAX_POINTERS];
		for(int a = 0; a<pointers.length; a++) {
			pointers[a] = new PointerState();
		}
	}
	
	@Override
	public boolean keyTyped(char character) {
		Symbol symbol = new Symbol(character);
		for(Acceptor a: root.eventHandlers) {
			a.accept(symbol);
		}
		// A listener returning true ends the loop and the call; otherwise the result is whatever
		// enabled state the acceptors left on the symbol.
		for(GestureListener a: root.inputListeners) {
			if(a.onChar(character)) return true;
		}
		return symbol.enabled;
	}

	@Override
	public boolean scrolled(float x, float y) {
		Point point = new Point(x, y);
		for(Acceptor a: root.eventHandlers) {
			a.accept(point);
		}
		// Wheel amounts reach listeners through onDrag, and the event is never reported as
		// handled.
		for(GestureListener a: root.inputListeners) {
			a.onDrag(x, y);
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK) {
			Blank blank = new Blank();
			for(Acceptor a: root.eventHandlers) {
				a.accept(blank);
			}
			for(GestureListener a: root.inputListeners) {
				a.onBack();
			}
			// Whether back is consumed is decided by the acceptors through blank.enabled.
			return blank.enabled;
		}
        return false;
	}


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		final int sw = Gdx.graphics.getWidth();
        final int sh = Gdx.graphics.getHeight();
        // Centres the coordinates with y up: on an 800 by 600 screen, (0, 0) becomes (-400, 300)
        // and (400, 300) becomes (0, 0).
        x -= sw/2; y = -(y - sh/2);
        // Pointers beyond the array are swallowed without any event.
        if(pointer >= MAX_POINTERS) {
        	return true;
        }
        if(pointer == firstPointer) {
			// A repeated down on a tracked pointer releases it first; touchUp reads the stored
			// position, so the zero coordinates are never used.
			touchUp(0, 0, pointer, button);
        }
        if(pointer == secondPointer) {
			touchUp(0, 0, pointer, button);
        }
        // Only the first two simultaneous pointers get a slot; later ones are still recorded
        // below.
        if(firstPointer == -1) {
        	firstPointer = pointer;
        	firstX = x; firstY = y;
        } else if(secondPointer == -1) {
        	secondPointer = pointer;
        	secondX = x; secondY = y;
        }
        pointers[pointer].button = button;
        pointers[pointer].down = true;
        pointers[pointer].x = x;
        pointers[pointer].y = y;
		Scale touch = new Scale(x, y);
		for(Acceptor a: root.eventHandlers) {
			a.accept(touch);
		}
        for(GestureListener a: root.inputListeners) {
			a.onPress(new Vec2<>(x, y), pointers[pointer].button);
		}
		return true;
	}


	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return touchUp(screenX, screenY, pointer, button);
    }

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if(pointer >= MAX_POINTERS) {
        	return true;
        }
		pointers[pointer].down = false;
		// Untracked pointers only update their down flag and send no events.
		if(pointer != firstPointer && pointer != secondPointer) {
			return true;
		}
		boolean first = pointer == firstPointer;
		boolean allUp = false;
		if(first) {
			// Promotes the second pointer, with its position, into the first slot.
			firstPointer = secondPointer;
			firstX = secondX; firstY = secondY;
		}
		secondPointer = -1;
		// Refills the second slot with the lowest-index other pointer still down, starting its
		// drag from its current position.
		for(int a = 0; a<MAX_POINTERS; a++) {
			if(pointers[a].down && a != firstPointer) {
				secondPointer = a;
				secondX = pointers[a].x;
				secondY = pointers[a].y;
				break;
			}
		}
		allUp = true;
		for(int a = 0; a<MAX_POINTERS; a++) {
			if(pointers[a].down) {
				allUp = false;
				break;
			}
		}
		Box touch = new Box(pointers[pointer].x, pointers[pointer].y, pointers[pointer].button);
        // Only the last release also sends an Offset and onTouchEnd.
        if(allUp) {
        	Offset pos = new Offset(pointers[pointer].x, pointers[pointer].y);
        	for(Acceptor a: root.eventHandlers) {
        		a.accept(touch);
        		a.accept(pos);
        	}
            for(GestureListener a: root.inputListeners) {
                a.onTouchUp(pointers[pointer].position(), pointers[pointer].button, first);
                a.onTouchEnd(pointers[pointer].position(), pointers[pointer].button);
            }
        } else {
        	for(Acceptor a: root.eventHandlers) {
        		a.accept(touch);
        	}
        	for(GestureListener a: root.inputListeners) {
                a.onTouchUp(pointers[pointer].position(), pointers[pointer].button, first);
            }
        }
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(pointer >= MAX_POINTERS) {
        	return true;
        }
			final int sw = Gdx.graphics.getWidth();
	        final int sh = Gdx.graphics.getHeight();
	        // Same centring as in touchDown, applied after the bounds check.
	        x -= sw/2; y = -(y - sh/2);
		pointers[pointer].x = x;
		pointers[pointer].y = y;
		if(pointer != firstPointer && pointer != secondPointer) {
			return true;
		}
		// Previous positions of both tracked pointers, used as the start points of the pinch.
		float firstX = this.firstX, firstY = this.firstY, secondX = this.secondX, secondY = this.secondY;
		// With one tracked pointer the drag is a scroll from the previous position to the current
		// one. Storing the current position makes each event a step: moves from x 0 to 10 and then
		// to 15 report 0 to 10, then 10 to 15.
		if(secondPointer == -1) {
			Circle touch = new Circle(this.firstX, this.firstY, pointers[firstPointer].x, pointers[firstPointer].y, pointers[firstPointer].button);
			for(Acceptor a: root.eventHandlers) {
				a.accept(touch);
			}
			for(GestureListener a: root.inputListeners) {
				a.onScroll(new Vec2<>(this.firstX, this.firstY), pointers[firstPointer].position(), pointers[firstPointer].button);
			}
			this.firstX = pointers[firstPointer].x;
			this.firstY = pointers[firstPointer].y;
		} else {
			Vec2<Object> touch1 = pointers[firstPointer].position(), touch2 = pointers[secondPointer].position();
			Line pinch = new Line(firstX, firstY, touch1.x, touch1.y, secondX, secondY, touch2.x, touch2.y);
			for(Acceptor a: root.eventHandlers) {
				a.accept(pinch);
			}
			for(GestureListener a: root.inputListeners) {
				a.onPinch(new Vec2<>(firstX, firstY), touch1,
					new Vec2<>(secondX, secondY), touch2,
					pointers[firstPointer].button, pointers[secondPointer].button);
			}
			// Both start points advance, so the next pinch step is measured from this one.
			this.firstX = touch1.x;
			this.firstY = touch1.y;
			this.secondX = touch2.x;
			this.secondY = touch2.y;
		}
		return true;
	}

	@Override
	public boolean keyUp(int amount) {
		return false;
	}
	
	private class PointerState {
		/**
		 * Coordinates are already centred, and button is the one given at touchDown.
		 */
		public int x, y, button;
		public boolean down;
		public Vec2<Object> position() {
			return new Vec2<>(x, y);
		}
	}

}
