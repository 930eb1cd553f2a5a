package app.viewcontroller.tree;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the controller tree, holding one value. Events go down from a node to its subtree,
 * unless a node's interceptor takes them; results of taken events go back up to the node that
 * asked, whose handler then gets its state once every taker has answered.
 */
public class TreeNode<T> {

    public interface NodeEventListener<T> {
        void onNodeEvent(TreeEvent event, TreeNode<T> dispatchedNode);
    }

    public interface NodeInterceptor<T> {
        /** true when this node takes the event, which then goes no further down */
        boolean intercept(TreeEvent event);

        /** a result for an event asked for above this node came up from dispatchedNode */
        void notifyOperation(TreeEvent event, Object data, TreeNode<T> dispatchedNode);

        /** every taker has answered: the asking node's handler state is handed to this node */
        Object operate(TreeEvent event, Object data);
    }

    /** Asks for an event's results and holds what they add up to. */
    public interface NodeHandler<T> {
        Object getState();
    }

    public interface ChildHandler<T> {
        ChildHandler<T> route(TreeEvent event, T context);

        void onChildOperation(TreeEvent event, Object data, T context);
    }

    private static class Request<T> {
        final NodeHandler<T> handler;
        /** takers that have not answered; answers may come while the event is still going down */
        int waiting;
        boolean delivering;

        Request(NodeHandler<T> handler) {
            this.handler = handler;
        }
    }

    private final T value;
    private TreeNode<T> parent;
    private final List<TreeNode<T>> children = new ArrayList<>();
    private NodeEventListener<T> eventListener;
    private NodeInterceptor<T> interceptor;
    private final Map<TreeEvent, Request<T>> requests = new IdentityHashMap<>();

    public TreeNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public TreeNode<T> getParentNode() {
        return parent;
    }

    @SuppressWarnings("unchecked")
    public TreeNode<T>[] getChildren() {
        return children.toArray(new TreeNode[0]);
    }

    public boolean hasChild(TreeNode<T> child) {
        return children.contains(child);
    }

    public void addChild(TreeNode<T> child) {
        child.parent = this;
        children.add(child);
    }

    public void removeChild(TreeNode<T> child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void setEventListener(NodeEventListener<T> eventListener) {
        this.eventListener = eventListener;
    }

    public void setInterceptor(NodeInterceptor<T> interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Sends the event to this node and its subtree.
     */
    public void propagate(TreeEvent event) {
        deliver(event);
    }

    /** @return how many nodes took the event */
    private int deliver(TreeEvent event) {
        if (interceptor != null && interceptor.intercept(event)) {
            return 1;
        }
        if (eventListener != null) {
            eventListener.onNodeEvent(event, this);
        }
        int taken = 0;
        for (TreeNode<T> child : getChildren()) {
            taken += child.deliver(event);
        }
        return taken;
    }

    /**
     * Sends the event down from this node for the handler; with no taker, the handler's state is
     * handed over at once.
     */
    public void addHandler(TreeEvent event, NodeHandler<T> handler) {
        Request<T> request = new Request<>(handler);
        requests.put(event, request);
        request.delivering = true;
        int taken = deliver(event);
        request.delivering = false;
        request.waiting += taken;
        if (request.waiting <= 0) {
            finish(event, request);
        }
    }

    /**
     * A result for an event taken at this node goes up to the node that asked, whose handler routes
     * it to its child handler; nodes on the way are told of it.
     */
    @SuppressWarnings("unchecked")
    public void propagate(TreeEvent event, Object data) {
        for (TreeNode<T> node = this; node != null; node = node.parent) {
            Request<T> request = node.requests.get(event);
            if (request != null) {
                if (request.handler instanceof ChildHandler) {
                    ChildHandler<T> child = ((ChildHandler<T>) request.handler).route(event, node.value);
                    if (child != null) {
                        child.onChildOperation(event, data, value);
                    }
                }
                if (--request.waiting <= 0 && !request.delivering) {
                    node.finish(event, request);
                }
                return;
            }
            if (node.interceptor != null) {
                node.interceptor.notifyOperation(event, data, this);
            }
        }
    }

    private void finish(TreeEvent event, Request<T> request) {
        requests.remove(event);
        if (interceptor != null) {
            interceptor.operate(event, request.handler.getState());
        }
    }
}
