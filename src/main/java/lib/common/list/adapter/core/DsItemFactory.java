package lib.common.list.adapter.core;

import android.content.Context;

/**
 * Builds the list item that shows one bean; registered with DsRegistry for the bean's class.
 */
public interface DsItemFactory<T> {
    DsItem create(Context context, T bean);
}
