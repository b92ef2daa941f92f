package reflect;

import java.lang.reflect.Array;

/**
 * Thin wrappers over java.lang.reflect.Array with its documented exceptions.
 */
public final class ArrayReflect {
	/**
	 * @throws IllegalArgumentException if type is <code>void</code>.
	 * @throws NegativeArraySizeException if size is less than 0.
	 */
	public static Object newArray(Class type, int size) {
		// Returns Object so primitive component types work too.
		return Array.newInstance(type, size);
	}

	/**
	 * @throws IllegalArgumentException if element cannot be converted
	 * 		to target type value by unwrapping or widening conversion.
	 * @throws ArrayIndexOutOfBoundsException if index is
	 * 		not in range <code>0 <= index < array.length</code>.
	 */
	public static void setElement(Object array, int index, Object element) {
		// Primitive arrays accept wrapper values through unwrapping.
		Array.set(array, index, element);
	}
}
