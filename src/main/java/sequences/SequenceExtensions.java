/*
 * Public raw-typed entry points that forward to IteratorSequences.asSequence and
 * SequenceCollections.toReadOnlyList and add no behaviour of their own.
 */
package sequences;

import java.util.Iterator;
import java.util.List;

public final class SequenceExtensions extends SequenceCollections {
    public static Sequence asSequence(Iterator iterator) {
        return IteratorSequences.asSequence(iterator);
    }

    public static List toReadOnlyList(Sequence sequence) {
        return SequenceCollections.toReadOnlyList(sequence);
    }
}
