/*
 * Immutable description of a field: a name plus annotations keyed by annotation type. of makes a
 * descriptor with no annotations. The builder returned by newError gathers annotations and copies
 * them into an unmodifiable map on build. Equality and hashing cover both the name and the
 * annotations.
 */
package codec;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    private final String name;

    /**
     * Keyed by annotation type, and each value is an annotation of that type, which the cast in
     * getAnnotation relies on.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder newError(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Returns null when no annotation of that type was added.
        return (T) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof FieldDescriptor)) {
            return false;
        }

        var that = (FieldDescriptor) o;

        // Two descriptors with the same name but different annotations are not equal.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        return 31 * result + properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{" +
            "name=" + name +
            ", properties=" + properties.values() +
            '}';
    }

    public static final class Builder {

        private final String name;

        /**
         * Created on the first addAnnotation, so a builder with no annotations builds with the
         * shared empty map.
         */
        private Map<Class<?>, Object> annotations = null;

        /**
         * Package-private, so code outside this package gets a builder only through newError.
         */
        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            // Because of the copy, later addAnnotation calls on this builder do not change
            // descriptors already built.
            return new FieldDescriptor(name, annotations == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(annotations)));
        }

        public <T extends Annotation> Builder addAnnotation(T annotation) {
            if (annotations == null) {
                annotations = new HashMap<>();
            }
            // A second annotation of the same type replaces the first.
            annotations.put(annotation.annotationType(), annotation);

            return this;
        }
    }

}
