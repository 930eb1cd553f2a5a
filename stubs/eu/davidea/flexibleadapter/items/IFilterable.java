package eu.davidea.flexibleadapter.items;

import java.io.Serializable;

/**
 * Stand-in for the FlexibleAdapter library (not served): an item a filter can match.
 */
public interface IFilterable<F extends Serializable> {
    /** Whether the item matches the filter. */
    boolean filter(F constraint);
}
