/*
 * Base for a tree of controllers, each wrapping a TreeNode and reacting to the TreeEvents that
 * reach it. The node's listener sends every delivered event into handleEvent. handleEvent runs
 * onPreEvent, turns lifecycle event types into the create, start, resume, pause, stop and destroy
 * hooks, and then informs EventListeners. addChild links a child node, lets subclasses place it
 * through setChildTag and replays whatever lifecycle the host allows; removeChild2 undoes this in
 * reverse. Host lookups climb the parent chain to the nearest HostProvider, whose ControllerHost
 * both gates that replay and decides which host-typed events apply.
 */
package app.viewcontroller;

import android.app.Activity;
import android.content.Context;

import app.log2.Logger;
import app.activity.events.ActivityResult;
import app.viewcontroller.tree.TreeEvent;
import app.viewcontroller.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseController {
    /**
     * Only used to report a child added twice to the same parent.
     */
    private static final Logger LOG = new Logger("ViewController", "Controller");

    /**
     * This controller's own tree node: it holds this controller as its value, plus the links to
     * the parent node and the child nodes.
     */
    private TreeNode<BaseController> children;

    /**
     * Each flag makes its hook pair idempotent: a second create() or start() is ignored until the
     * matching destroy() or stop() clears it. The flags are checked independently of one another.
     */
    private boolean created;
    private boolean attached;
    private boolean started;
    private boolean resumed;

    private Context context;
    /**
     * Opaque value set through setData2; ViewController keeps its content view here.
     */
    private Object data;

    /**
     * Tag this controller was added under, stored on the child and handed back to resetChildTag on
     * removal.
     */
    private Object childTag;

    private Object[] args;
    /**
     * These lists are walked in registration order, and adding the same object twice makes it run
     * twice.
     */
    private List<EventListener> listeners = new ArrayList<>();
    private List<OperationListener> operationListeners = new ArrayList<>();
    private List<EventInterceptor> interceptors = new ArrayList<>();

    // events delivered to this node are handled by handleEvent
    private TreeNode.NodeEventListener<BaseController> lifecycleCallback = new TreeNode.NodeEventListener<BaseController>() {
        @Override
        public void onNodeEvent(TreeEvent event, TreeNode<BaseController> dispatchedNode) {
            BaseController.this.handleEvent(event);
        }
    };

    // 事件拦截处理
    private TreeNode.NodeInterceptor<BaseController> interceptorCallback = new TreeNode.NodeInterceptor<BaseController>() {
        @Override
        public boolean intercept(TreeEvent event) {
            return BaseController.this.interceptEvent(event);
        }

        @Override
        public void notifyOperation(TreeEvent event, Object data, TreeNode<BaseController> dispatchedNode) {
            BaseController.this.notifyOperationListeners(event, data, dispatchedNode);
        }

        // Every operation listener sees the data, and that same data object is returned as the
        // result.
        @Override
        public Object operate(TreeEvent event, Object data) {
            return BaseController.this.notifyOperationListenersWithResult(event, data);
        }
    };

    /**
     * The node and its callbacks exist before any child can be linked, so every event reaching
     * this node ends up in handleEvent or interceptEvent.
     */
    public BaseController() {
        children = new TreeNode<>(this);
        registerCallbacks();
    }

    /**
     * Given to an EventInterceptor so it can answer later: deliver sends the intercepted event
     * again from this controller's node, now carrying the result as data.
     */
    public class ResultCallback {
        private TreeEvent event;

        private ResultCallback(TreeEvent event) {
            this.event = event;
        }

        public void deliver(Object result) {
            BaseController.this.postEvent(event, result);
        }
    }

    /**
     * Null when no HostProvider is found on the way up or the provider returns no host; callers
     * treat null as "stage not allowed".
     */
    private ControllerHost getHost() {
        HostProvider provider = findHostProvider();
        if (provider == null) {
            return null;
        } else {
            return provider.getHost2();
        }
    }

    private void registerCallbacks() {
        this.children.setEventListener(lifecycleCallback);
        this.children.setInterceptor(interceptorCallback);
    }

    private void create() {
        if (created) {
            return;
        }
        created = true;
        onCreate();
    }

    /**
     * The only public transition; like the others it fires its hook only when the flag is set, and
     * it clears the flag first.
     */
    public void destroy() {
        if (!created) {
            return;
        }
        created = false;
        onDestroy();
    }

    private void pause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        onPause();
    }

    private void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        onResume();
    }

    private void start() {
        if (started) {
            return;
        }
        started = true;
        onStart();
    }

    private void stop() {
        if (!started) {
            return;
        }
        started = false;
        onStop();
    }

    /**
     * Runs init only once; attached is never cleared here, so a child moved to another parent
     * keeps its first context.
     */
    private void attach(Context context) {
        if (attached) {
            return;
        }
        attached = true;
        init(context);
    }

    /**
     * For the six state events the content is the HostType they were sent for. onLifecycle always
     * fires, but the transition runs only on a host match. Example: start(FRAGMENT) reaching a
     * controller whose host reports ACTIVITY calls onLifecycle(START, FRAGMENT, null) and skips
     * onStart.
     */
    private void dispatchLifecycle(TreeEvent event) {
        HostType hostType;
        switch (event.getType()) {
            case LifecycleDispatcher.EVENT_CREATE: {
                hostType = (HostType) event.getContent();
                onLifecycle(LifecycleEvent.CREATE, hostType, null);
                if (matchesHostType(hostType)) {
                    create();
                }
                break;
            }
            case LifecycleDispatcher.EVENT_DESTROY: {
                hostType = (HostType) event.getContent();
                onLifecycle(LifecycleEvent.DESTROY, hostType, null);
                if (matchesHostType(hostType)) {
                    destroy();
                }
                break;
            }
            case LifecycleDispatcher.EVENT_START: {
                hostType = (HostType) event.getContent();
                onLifecycle(LifecycleEvent.START, hostType, null);
                if (matchesHostType(hostType)) {
                    start();
                }
                break;
            }
            case LifecycleDispatcher.EVENT_STOP: {
                hostType = (HostType) event.getContent();
                onLifecycle(LifecycleEvent.STOP, hostType, null);
                if (matchesHostType(hostType)) {
                    stop();
                }
                break;
            }
            case LifecycleDispatcher.EVENT_PAUSE: {
                hostType = (HostType) event.getContent();
                onLifecycle(LifecycleEvent.PAUSE, hostType, null);
                if (matchesHostType(hostType)) {
                    pause();
                }
                break;
            }
            case LifecycleDispatcher.EVENT_RESUME: {
                hostType = (HostType) event.getContent();
                onLifecycle(LifecycleEvent.RESUME, hostType, null);
                if (matchesHostType(hostType)) {
                    resume();
                }
                break;
            }
            // Activity results skip the host-type check, so every controller receiving one gets
            // onActivityResult.
            case LifecycleDispatcher.EVENT_ACTIVITY_RESULT: {
                LifecycleDispatcher.ActivityResultPayload activityResultPayload =
                        (LifecycleDispatcher.ActivityResultPayload) event.getContent();
                hostType = activityResultPayload.getType();
                onLifecycle(LifecycleEvent.ACTIVITY_RESULT, hostType, activityResultPayload.getContent());
                handleActivityResult(activityResultPayload.getContent());
                break;
            }
            default:
                break;
        }
    }

    private void notifyListeners(TreeEvent event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /**
     * Runs first for every event, before any lifecycle handling.
     */
    protected void onPreEvent(TreeEvent event) {
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    /**
     * Called for every lifecycle event, matched or not; result is the ActivityResult for
     * ACTIVITY_RESULT and null for the rest.
     */
    protected void onLifecycle(
            LifecycleEvent lifecycle, HostType type, Object result) {
    }

    protected void onActivityResult(ActivityResult result) {
    }

    protected boolean canStart() {
        ControllerHost host = getHost();
        return host != null && host.isStartable();
    }

    // called when the attached child is to be detached
    protected void resetChildTag(BaseController controller, Object tag) {
        // The tag argument is ignored here; ViewController overrides this to take the child's view
        // out first.
        controller.childTag = null;
    }

    /**
     * called when controller is first attached to the controller tree *
     */
    protected void onContextAttached() {
    }

    /**
     * called when controller is being detached from its parent *
     */
    protected void onDetached() {
    }

    /**
     * called after controller is added to the controller tree, before
     * its lifecycle events are dispatched *
     */
    protected void onBeforeAttach() {
    }

    /**
     * Means only that a parent is linked; a root controller reports false.
     */
    public boolean isShowing() {
        return getParent() != null;
    }

    /**
     * The root provider's activity comes first, the context is the fallback, and null is returned
     * when neither is an Activity.
     */
    protected Activity getActivity() {
        HostProvider rootProvider = findRootHostProvider();
        Activity activity = rootProvider == null ? null : rootProvider.getActivity();
        if (activity != null) {
            return activity;
        } else if (getContext() instanceof Activity) {
            return (Activity) getContext();
        } else {
            return null;
        }
    }

    public void detachFromParent() {
        if (getParent() != null)
            getParent().removeChild2(this);
    }

    protected Object[] getArgs() {
        return args;
    }

    /**
     * A new array in the node's child order; changing it leaves the tree untouched.
     */
    public BaseController[] getChildren() {
        TreeNode<BaseController>[] treeChildren = children.getChildren();
        BaseController[] result = new BaseController[treeChildren.length];
        for (int i = 0; i < treeChildren.length; i++) {
            result[i] = treeChildren[i].getValue();
        }
        return result;
    }

    protected Object getData2() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Nearest HostProvider, this controller included. Example: plain child C under a parentless
     * HostedViewController H: C is not a provider, so current becomes H and parent null; the loop
     * ends and H is returned.
     */
    public HostProvider findHostProvider() {
        BaseController parent = getParent();
        BaseController current = this;

        while (parent != null && !(current instanceof HostProvider)) {
            current = parent;
            parent = parent.getParent();
        }

        if (current instanceof HostProvider) {
            return (HostProvider) current;
        } else {
            return null;
        }
    }

    public BaseController getParent() {
        return children.getParentNode() == null ? null : children.getParentNode().getValue();
    }

    /**
     * Only the topmost ancestor is tested; a provider lower in the chain is not returned.
     */
    public HostProvider findRootHostProvider() {
        BaseController parent = getParent();
        BaseController current = this;

        while (parent != null) {
            current = parent;
            parent = parent.getParent();
        }

        if (current instanceof HostProvider) {
            return (HostProvider) current;
        } else {
            return null;
        }
    }

    TreeNode<BaseController> getChildTree() {
        return children;
    }

    /**
     * Runs after the node is linked so getHost can reach the host. Events carry HostType.DUMMY,
     * which matchesHostType always accepts, so each stage the host allows fires here in create,
     * start, resume order.
     */
    protected void dispatchAttach() {
        onBeforeAttach();
        if (canCreate())
            dispatchEvent(LifecycleDispatcher.EVENT_CREATE);

        if (canStart())
            dispatchEvent(LifecycleDispatcher.EVENT_START);

        if (canResume())
            dispatchEvent(LifecycleDispatcher.EVENT_RESUME);
    }

    /**
     * Reverse of dispatchAttach, with the host checks made at detach time; onDetached runs last,
     * still before the node is unlinked.
     */
    protected void dispatchDetach() {

        if (canResume())
            dispatchEvent(LifecycleDispatcher.EVENT_PAUSE);

        if (canStart())
            dispatchEvent(LifecycleDispatcher.EVENT_STOP);

        if (canCreate())
            dispatchEvent(LifecycleDispatcher.EVENT_DESTROY);

        onDetached();
    }

    protected boolean canCreate() {
        ControllerHost host = getHost();
        return host != null && host.isCreatable();
    }

    protected boolean canResume() {
        ControllerHost host = getHost();
        return host != null && host.isResumable();
    }

    /**
     * Goes through this controller's own node, the same path LifecycleDispatcher's events take.
     */
    private void dispatchEvent(int eventType) {
        TreeEvent event = new TreeEvent(eventType);
        event.setContent(HostType.DUMMY);
        sendEvent(event);
    }

    /**
     * Registers an interceptor, not an EventListener.
     */
    public void addListener(EventInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * The context is set before onContextAttached so the hook can read it. HostedViewController
     * calls this directly, bypassing attach.
     */
    protected void init(Context context) {
        this.context = context;
        onContextAttached();
    }

    /**
     * Ignored unless child is a direct child. Detach events go out while the child can still reach
     * its host through this parent, the tag is undone next, and only then is the node unlinked.
     */
    public void removeChild2(BaseController child) {
        if (children.hasChild(child.getChildTree())) {
            child.dispatchDetach();
            resetChildTag(child, child.childTag);
            children.removeChild(child.getChildTree());
        }
    }

    protected void setData2(Object data) {
        this.data = data;
    }

    /**
     * Only the first interceptor whose canHandle accepts the event gets a ResultCallback; later
     * ones are not asked.
     */
    protected boolean interceptEvent(TreeEvent event) {
        for (EventInterceptor interceptor : interceptors) {
            if (interceptor.canHandle(event)) {
                interceptor.deliverResult(new ResultCallback(event));
                return true;
            }
        }
        return false;
    }

    public void setArgs(Object... args) {
        this.args = args;
    }

    public void addChild(BaseController child) {
        addChild(child, null);
    }

    /**
     * A child already here is logged and left alone; one under another parent is first fully
     * removed there. Its view is placed before any lifecycle event, and dispatchAttach comes after
     * linking so the host is reachable.
     */
    public void addChild(BaseController child, Object tag) {
        if (child.getParent() != null) {
            if (child.getParent() == this) {
                LOG.e("ignore duplicate add operate for child: " + child.getClass().getSimpleName());
                return;
            }
            child.detachFromParent();
        }
        child.attach(context);
        children.addChild(child.getChildTree());
        setChildTag(child, tag);
        child.dispatchAttach();
    }

    protected void setChildTag(BaseController child, Object tag) {
        child.childTag = tag;
    }

    /**
     * ResultCallback uses this to send an interceptor's result along with the event.
     */
    protected void postEvent(TreeEvent modifiedEvent, Object data) {
        children.propagate(modifiedEvent, data);
    }


    private void handleActivityResult(ActivityResult result) {

        onActivityResult(result);
    }

    /**
     * Handles an event delivered to this node.
     */
    protected void handleEvent(TreeEvent event) {
        // Listeners run after the lifecycle step, so they see the flags already updated.
        onPreEvent(event);
        dispatchLifecycle(event);
        notifyListeners(event);
    }

    public void sendEvent(TreeEvent event) {
        children.propagate(event);
    }

    public void addEventHandler(TreeEvent event, TreeNode.NodeHandler<BaseController> callback) {
        children.addHandler(event, callback);
    }

    /**
     * The dispatchedNode's controller is passed to every listener as the source.
     */
    protected void notifyOperationListeners(TreeEvent event, Object data, TreeNode<BaseController> dispatchedNode) {
        for (OperationListener operationListener : operationListeners) {
            operationListener.onChildOperation(event, data, dispatchedNode.getValue());
        }
    }

    /**
     * A flow node hears the operations that reach this controller, as a data provider does.
     */
    public void attachNode(OperationListener node) {
        setDataProvider(node);
    }

    /**
     * Shares the list with attachNode; each entry gets both onOperation and onChildOperation
     * calls.
     */
    public void setDataProvider(OperationListener dataProvider) {
        this.operationListeners.add(dataProvider);
    }

    protected Object notifyOperationListenersWithResult(TreeEvent event, Object data) {
        for (OperationListener operationListener : operationListeners) {
            operationListener.onOperation(event, data);
        }
        return data;
    }

    /**
     * Any type other than DUMMY must equal the nearest host's type; with no host nothing matches.
     */
    private boolean matchesHostType(HostType hostType) {
        if (hostType == HostType.DUMMY) {
            return true;
        }
        HostProvider hostProvider = findHostProvider();
        if (hostProvider == null || hostProvider.getHost2() == null) {
            return false;
        } else {
            return hostType == hostProvider.getHost2().getHostType();
        }
    }
}
