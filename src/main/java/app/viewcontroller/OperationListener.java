package app.viewcontroller;

import app.viewcontroller.tree.TreeEvent;

/**
 * onOperation receives operate calls. onChildOperation also receives the controller that
 * dispatched the event.
 */
public interface OperationListener {
    void onOperation(TreeEvent event, Object data);

    void onChildOperation(TreeEvent event, Object data, BaseController dispatchedController);
}
