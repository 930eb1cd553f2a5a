package app.framework.core.init.step;

import android.content.Context;

/**
 * One named step of the app's initialization: run on a context and a target (the object it sets
 * up, or the items it walks). A step does its work in execute(), onExecute() or doRun(), whichever
 * it overrides; each hands on to the next by default.
 */
public abstract class InitStep<T> {
    private Context context;
    private T target;

    public abstract String getName();

    public final void run(Context context, T target) {
        this.context = context;
        this.target = target;
        execute();
    }

    protected void execute() {
        onExecute();
    }

    protected void onExecute() {
        doRun();
    }

    protected void doRun() {
    }

    public Context getContext() {
        return context;
    }

    public T getTarget() {
        return target;
    }

    public T getItems() {
        return target;
    }
}
