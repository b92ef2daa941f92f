/*
 * Holds a Source of type T once accepts approves it.
 */
package binding;

import core.Element;
import data.Source;

public abstract class Binding<D, T extends Source<D>> extends Element {
    protected T target;

    protected Binding() {
    }

    abstract public boolean accepts(Source<?> target);

    /**
     * Stores the source and returns true only when accepts says yes. The unchecked cast depends on
     * accepts only approving sources that really are T.
     */
    public boolean bind(Source<?> recieve) {

        if (accepts(recieve)) {
            target = (T) recieve;
            return true;
        }

        return false;
    }
}
