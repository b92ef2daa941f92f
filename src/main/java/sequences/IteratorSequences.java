/*
 * Wraps a Java iterator as a Sequence that can be iterated only once. constrainOnce returns an
 * existing OnceSequence unchanged and wraps anything else.
 */
package sequences;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

class IteratorSequences extends SequenceUtils {
    public static <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                // Each call hands back the same iterator object. The once-only wrapper makes a
                // second call throw rather than return an exhausted iterator.
                return (Iterator<T>) iterator;
            }
        });
    }

    public static final <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return sequence instanceof OnceSequence ? (Sequence<T>) sequence : new OnceSequence<>(sequence);
    }
}
