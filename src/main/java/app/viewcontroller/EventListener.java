/*
 * Told of each event a controller handles, after its lifecycle step.
 */
package app.viewcontroller;

import app.viewcontroller.tree.TreeEvent;

public interface EventListener {
    void onEvent(TreeEvent event);
}
