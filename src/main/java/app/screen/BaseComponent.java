package app.screen;

import app.util.HitTest;
import app.util.Node;

public abstract class BaseComponent<T> extends Node<T> implements Scene<T> {

	@Override
	public boolean contains(float x, float y) {
		return HitTest.contains(x, y, this, this);
	}
}
