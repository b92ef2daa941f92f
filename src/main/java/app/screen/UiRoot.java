/*
 * Central registry that wires the UI together. register sorts an object into every role list whose
 * interface it implements, and the loop methods walk those lists in registration order for
 * ticking, disposing, broadcasting, context handoff and input. The constructor builds the assets
 * and render context, registers context, manager and assets, and installs a TouchProcessor that
 * reads this object's listener lists.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import app.util.Timed;
import java.util.ArrayList;
import shape.Acceptor;

public class UiRoot {
	/**
	 * Stores objects updated with a time delta.
	 * Note: Will be called in the order they are added.
	 */
	public final ArrayList<Timed> components;
	/**
	 * Stores objects run by runTasks
	 */
	public final ArrayList<Disposable> tasks;
	/**
	 * Stores objects that receive broadcast messages
	 */
	public final ArrayList<MessageListener> messageListeners;
	/**
	 * Stores objects that are handed the render context
	 */
	public final ArrayList<ContextCallback> contextCallbacks;
	/**
	 * Stores scenes that react to touch state, gestures, etc.
	 */
	public final ArrayList<GestureListener> inputListeners;
	/**
	 * Acceptors that receive shape events from TouchProcessor before any gesture listener does.
	 */
	public final ArrayList<Acceptor> eventHandlers;
	private ScreenManager manager;
	private Assets core;
	/**
	 * The main render context
	 */
	public RenderContext context;
	public UiRoot(ScreenManager manager, Viewport viewport) {
		components = new ArrayList<>();
		tasks = new ArrayList<>();
		messageListeners = new ArrayList<>();
        contextCallbacks = new ArrayList<>();
        inputListeners = new ArrayList<>();
		eventHandlers = new ArrayList<>();
		Log.error("Creating State");
		this.manager = manager;
		core = new Assets();
		context = new RenderContext(core.shader, core.getFont(), viewport);
		// The manager starts at the viewport's size, which setScreen passes on to onResize.
		if(manager != null) {
			manager.width = context.viewport.width;
			manager.height = context.viewport.height;
		}
		register(context);
		register(manager);
		register(core);
		TouchProcessor touchProcessor = new TouchProcessor(this);
		// Replaces any input processor set earlier on Gdx.input.
		Gdx.input.setInputProcessor(touchProcessor);
	}
	/**
	 * A null object matches no type and is skipped; registering the same object twice adds it
	 * twice.
	 */
	public void register(Object object) {
		if(object instanceof Timed) components.add((Timed) object);
		if(object instanceof Disposable) tasks.add((Disposable) object);
		if(object instanceof MessageListener) messageListeners.add((MessageListener) object);
		if(object instanceof ContextCallback) contextCallbacks.add((ContextCallback) object);
		if(object instanceof GestureListener) inputListeners.add((GestureListener) object);
		if(object instanceof Acceptor) eventHandlers.add((Acceptor) object);
	}
	/**
	 * Disposes every registered Disposable in order; the list is kept, so another call disposes
	 * them again.
	 */
	public void runTasks() {
		for(var task : tasks) {
			task.dispose();
		}
	}
	public Assets getCore() {
		return core;
	}
	public ScreenManager getManager() {
		return manager;
	}
	/**
	 * The manager is one of these callbacks, so this is where it draws its screen.
	 */
	public void applyContexts() {
		for(var listener : contextCallbacks) {
			listener.onContextReady(context);
		}
	}
	public void broadcast(String message) {
		broadcastWithData(message, null);
	}
	public void broadcastWithData(String message, Object value) {
		for(var listener : messageListeners) {
			listener.onMessage(message, value);
		}
	}

	public void update(float deltaTime) {
		for(var component : components) {
			component.tick(deltaTime);
		}
	}
}
