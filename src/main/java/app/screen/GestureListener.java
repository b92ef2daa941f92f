/*
 * Deprecated gesture callbacks that TouchProcessor fans out to registered listeners: typed
 * characters, scroll-wheel amounts, presses, releases, pinches, one-finger scrolls and back.
 * Positions are centred screen coordinates with y up.
 */
package app.screen;

import geom.Vec2;

@Deprecated
public interface GestureListener {
    public boolean onChar(char character);
    public void onDrag(float x, float y);
	public void onTouchUp(Vec2<Object> position, int button, boolean first);
	public void onPinch(Vec2<Object> first1, Vec2<Object> second1,
                        Vec2<Object> first2, Vec2<Object> second2, int firstButton, int secondButton);
    public void onPress(Vec2<Object> position, int button);
    public void onBack();
    public void onScroll(Vec2<Object> position, Vec2<Object> scaled, int button);
    void onTouchEnd(Vec2<Object> position, int button);
}
