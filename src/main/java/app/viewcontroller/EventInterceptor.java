/*
 * Claims events through canHandle, then answers through the given ResultCallback.
 */
package app.viewcontroller;

import app.viewcontroller.tree.TreeEvent;

public interface EventInterceptor {
    void deliverResult(BaseController.ResultCallback callback);

    boolean canHandle(TreeEvent event);
}
