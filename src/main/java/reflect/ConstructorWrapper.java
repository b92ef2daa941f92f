/*
 * Wraps a reflective Constructor so callers can create instances and toggle access without
 * handling reflection exceptions directly: each failure newInstance can raise is rethrown as a
 * ReflectException that names the target class and keeps the original as cause.
 */
package reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorWrapper {
	private final Constructor constructor;

	/**
	 * Package-private, so only code in this package can wrap a constructor.
	 */
	ConstructorWrapper(Constructor constructor) {
		this.constructor = constructor;
	}

	public Class getTargetClass() {
		return constructor.getDeclaringClass();
	}

	public Object newInstance(Object... args) throws ReflectException {
		try {
			return constructor.newInstance(args);
		} catch (IllegalArgumentException e) {
			throw new ReflectException("Illegal argument(s) supplied to constructor for class: "
					+ getTargetClass().getName(), e);
		} catch (InstantiationException e) {
			throw new ReflectException("Could not instantiate instance of class: "
					+ getTargetClass().getName(), e);
		} catch (IllegalAccessException e) {
			throw new ReflectException("Could not instantiate instance of class: "
					+ getTargetClass().getName(), e);
		} catch (InvocationTargetException e) {
			// The constructor's own exception stays inside the InvocationTargetException passed as
			// cause.
			throw new ReflectException("Exception occurred in constructor for class: "
					+ getTargetClass().getName(), e);
		}
	}

	public void setAccessible(boolean flag) {
		constructor.setAccessible(flag);
	}
}
