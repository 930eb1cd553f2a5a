package h.a.a.i;

import java.io.Serializable;

/**
 * Stand-in for the FlexibleAdapter library (not served): an item a filter can match (IFilterable).
 */
public interface c_2<F extends Serializable> {
    /** Whether the item matches the filter. */
    boolean a(F constraint);
}
