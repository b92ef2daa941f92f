/*
 * Drains a sequence into collections. toCollection walks the iterator once, adds each element to
 * the given destination and returns that destination. toMutableList uses it with a new ArrayList,
 * and toReadOnlyList passes that list to Kotlin's optimizeReadOnlyList.
 */
package sequences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

class SequenceCollections extends SequenceBase {
    public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> sequence, C c) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(c, "destination");
        // The iterator is requested once, so converting the same OnceSequence a second time
        // throws.
        Iterator<? extends T> iterator = sequence.iterator();
        while (iterator.hasNext()) {
            c.add(iterator.next());
        }
        return c;
    }

    public static <T> List<T> toReadOnlyList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return CollectionsKt.optimizeReadOnlyList(toMutableList(sequence));
    }

    public static final <T> List<T> toMutableList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return (List) toCollection(sequence, new ArrayList());
    }
}
