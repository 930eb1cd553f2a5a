package lib.common.list.adapter.core;

import android.content.Context;

/**
 * A list item that shows one bean.
 */
public abstract class BaseRecyclerAdapter<T> extends DsItem {
    protected T bean;

    public BaseRecyclerAdapter(Context context, T bean) {
        super(context);
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }

    /** The bean and the context, as the individual rows call them. */
    public T getItemBean() {
        return bean;
    }

    public Context getItemContext() {
        return context;
    }

    /** The bean, as items that call it their data read it. */
    public T getData() {
        return bean;
    }
}
