/*
 * Placeholder screen that clears the display each frame and ignores all input while the asset
 * manager loads. Once loading finishes, it attaches the target screen if that screen is not yet
 * ready and asks the screen manager to switch to it. It must be attached before animate runs,
 * because animate reads the root and asset manager stored in onAttach.
 */
package app.game;

import com.badlogic.gdx.assets.AssetManager;
import geom.Vec2;
import app.screen.BaseScreen;
import app.screen.RenderContext;
import app.screen.ScreenManager.TransitionPhase;
import app.screen.UiRoot;

public class DelegatingScreen extends BaseScreen {

	UiRoot root;
	AssetManager assets;
	BaseScreen target;

	public DelegatingScreen(BaseScreen target) {
		this.target = target;
	}

	@Override
	public void onDrag(float dx, float dy) {
	}

	@Override
	public void onAttach(UiRoot root) {
		this.root = root;
		this.assets = root.getCore().getAssetManager();
	}

	@Override
	public void onTouchUp(Vec2<Object> point, int pointer, boolean pressed) {
	}

	@Override
	public boolean isReady() {
		// Ready only after onAttach has stored the UI root.
		return this.root != null;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onPinch(Vec2<Object> startA, Vec2<Object> endA, Vec2<Object> startB, Vec2<Object> endB, int pointerA, int pointerB) {
	}

	@Override
	public void onMessage(String messageId, Object payload) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void draw(RenderContext ctx) {
		ctx.clearScreen();
	}

	@Override
	public void onPress(Vec2<Object> point, int pointer) {
	}

	@Override
	public void onResize(int width, int height) {
	}

	@Override
	public void onBack() {
	}

	// Switches to the target screen once the assets have finished loading
	@Override
	public void animate(float elapsed, TransitionPhase phase, float transition) {
		// AssetManager.update loads a bit more each call and returns true once every queued asset
		// is loaded, so the switch waits until then.
		if (this.assets.update()) {
			// Checking readiness first keeps a target that was already attached from being
			// attached again.
			if (!this.target.isReady()) {
				this.target.onAttach(this.root);
			}
			this.root.getManager().transitionTo(this.target);
		}
	}

	@Override
	public void onScroll(Vec2<Object> from, Vec2<Object> to, int pointer) {
	}

	@Override
	public void onTouchEnd(Vec2<Object> point, int pointer) {
	}
}
