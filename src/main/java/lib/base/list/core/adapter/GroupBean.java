package lib.base.list.core.adapter;

import java.util.List;

/**
 * A list bean that heads a group: GridGroupAdapter shows it as a full-width row, then one cell for
 * each of its children.
 */
public interface GroupBean {
    List<?> getChildren();
}
