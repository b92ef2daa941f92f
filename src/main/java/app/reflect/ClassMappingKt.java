/*
 * Maps a Kotlin class reference to the Java class used for boxed values. The receiver is cast to a
 * class-based declaration container to get its Java class, and each primitive class is swapped for
 * its wrapper type.
 */
package app.reflect;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import app.types.Keyed;

public final class ClassMappingKt {
    // Returns the wrapper class for a primitive class; any other class is returned unchanged.
    public static final <T> Class<T> toBoxedClass(Keyed<T> keyed) {
        // Throws if the receiver is null. The cast on the next line also requires the receiver to
        // be a class-based container, or a ClassCastException follows.
        Intrinsics.checkNotNullParameter(keyed, "<this>");
        Class javaClass = ((ClassBasedDeclarationContainer) keyed).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        // Dispatches on the hash of the primitive's name, and each case still compares the full
        // name, so a hash match with a different name returns the primitive class itself. For
        // example, int becomes Integer and void becomes Void.
        switch (name.hashCode()) {
            case -1325958191:
                return name.equals("double") ? (Class) Double.class : javaClass;
            case 104431:
                return name.equals("int") ? (Class) Integer.class : javaClass;
            case 3039496:
                return name.equals("byte") ? (Class) Byte.class : javaClass;
            case 3052374:
                return name.equals("char") ? (Class) Character.class : javaClass;
            case 3327612:
                return name.equals("long") ? (Class) Long.class : javaClass;
            case 3625364:
                return name.equals("void") ? (Class) Void.class : javaClass;
            case 64711720:
                return name.equals("boolean") ? (Class) Boolean.class : javaClass;
            case 97526364:
                return name.equals("float") ? (Class) Float.class : javaClass;
            case 109413500:
                return name.equals("short") ? (Class) Short.class : javaClass;
            default:
                return javaClass;
        }
    }
}
