/*
 * Controller whose data is an Android view; it places each tagged child's view into a container
 * inside its own view. An id or View tag names that container. The child's view is then either
 * added into it or swapped for it, and the chosen path is recorded so removal can undo it the same
 * way. Removal runs through resetChildTag before the child's node is unlinked.
 */
package app.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.Destroyable;
import app.log2.Logger;
import app.util.ViewUtils;

import java.security.InvalidParameterException;

public class ViewController extends BaseController implements Destroyable {
    static {
        new Logger("ViewController", "ViewController");
    }

    /**
     * When set, the view is added into its container even if the container already has a parent.
     */
    private boolean keepParent;
    private boolean viewAddedDirectly;
    /**
     * Container in the parent's view holding this controller's view, not the view getContentView
     * returns.
     */
    private View contentView;

    public View getView() {
        return (View) getData2();
    }

    /** The controller's view, as the role lists look their rows up in it (host). */
    public View getHost() {
        return getView();
    }

    /** The controller's view, as its subclasses name it (contentView). */
    public View getContentView() {
        return getView();
    }

    /**
     * Destroyed means no Activity context, an activity that is finishing or destroyed, or no
     * linked parent.
     */
    @Override
    public boolean alreadyDestroyed() {
        Context context = getContext();
        if (context == null || !(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return activity.isDestroyed() || activity.isFinishing() || !isShowing();
    }

    protected void setContentView(View contentView) {
        setData2(contentView);
    }

    @Override
    protected void setChildTag(BaseController controller, Object tag) {
        super.setChildTag(controller, tag);
        // 将子项放入缓存View指定的容器
        if (tag != null && controller instanceof ViewController) {
            ViewController viewController = (ViewController) controller;

            // An Integer is an id looked up in this parent's view; a View is itself the container.
            // Any other tag, or an id with no match, throws.
            if (tag instanceof Integer) {
                viewController.contentView = findView((Integer) tag);
            } else if (tag instanceof View) {
                viewController.contentView = (View) tag;
            } else {
                throw new InvalidParameterException("contentTag must be id or View");
            }

            if (viewController.contentView == null) {
                throw new InvalidParameterException("can't find place holder view for contentTag: " + tag);
            }
            attachContentView(viewController, viewController.contentView);
        }
    }

    /**
     * Null until this controller has a view, so an id tag fails before setContentView.
     */
    protected View findView(int contentId) {
        return getView() == null ? null : getView().findViewById(contentId);
    }

    protected void inflateContent(int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    /**
     * The int is boxed to Integer, which selects the id branch in setChildTag.
     */
    public void addChildWithContentId(ViewController child, int contentId) {
        addChild(child, contentId);
    }

    @Override
    protected void resetChildTag(BaseController controller, Object tag) {
        // Only tagged children were placed, so only they have a view to take out.
        if (tag != null && controller instanceof ViewController) {
            ViewController viewController = (ViewController) controller;
            removeContentView(viewController, viewController.contentView);
            viewController.contentView = null;
        }
        super.resetChildTag(controller, tag);
    }

    public void addChildWithContentView(ViewController child, View contentView) {
        addChild(child, contentView);
    }

    /**
     * The direct case casts the container to ViewGroup; otherwise replaceView gets the arguments
     * in reverse order from attachContentView.
     */
    private void removeContentView(ViewController child, View container) {
        View viewToRemove = child.getView();
        if (viewToRemove == null || container == null) {
            return;
        }
        if (child.viewAddedDirectly) {
            ((ViewGroup) container).removeView(viewToRemove);
        } else {
            ViewUtils.replaceView(container, viewToRemove);
        }
    }

    /**
     * A container without a parent can't be swapped out, so the view is added into it instead.
     */
    private void attachContentView(ViewController child, View container) {
        View viewToReceive = child.getView();
        if (viewToReceive == null || container == null) {
            return;
        }
        if (container.getParent() == null || child.keepParent) {
            ViewUtils.addViewTo(viewToReceive, container);
            child.viewAddedDirectly = true;
        } else {
            ViewUtils.replaceView(viewToReceive, container);
            child.viewAddedDirectly = false;
        }
    }
}
