/*
 * List controller whose single adapter is a MergedAdapter, with each child controller adding one
 * adapter to it. addChildNode adds the child and then attaches its adapter, removeChildNode
 * detaches first and then removes the child, and each change is followed by notifyDataSetChanged.
 * addController wraps a plain ViewController in a private ChildController whose adapter shows that
 * controller's view as a single row, and removeController finds the wrapper by its owner.
 */
package app.list.merge;

import androidx.recyclerview.widget.RecyclerView;

import app.viewcontroller.BaseController;
import app.viewcontroller.ViewController;

public class MergedController extends ListNode {
	/**
	 * Set only by createListAdapter, which ListNode calls when this controller's context attaches.
	 * Adding or removing children needs that to have happened first.
	 */
	private MergedAdapter mergedAdapter;

	private void detachAdapter(RecyclerView.Adapter adapter) {
		mergedAdapter.removeAdapter(adapter);
		mergedAdapter.notifyDataSetChanged();
	}

	@Override
	protected RecyclerView.Adapter createListAdapter() {
		mergedAdapter = new MergedAdapter();
		return mergedAdapter;
	}

	public MergedAdapter getMergedAdapter() {
		return mergedAdapter;
	}

	public void addChildNode(ChildNode controller) {
		addChild((BaseController) controller);
		// getAdapter returns what ChildNode stored in onContextAttached, so it is read only after
		// addChild.
		attachAdapter(controller.getAdapter());
	}

	public void removeChildNode(ChildNode controller) {
		detachAdapter(controller.getAdapter());
		removeChild2((BaseController) controller);
	}

	private ChildNode findChild(ViewController controller) {
		BaseController[] children = getChildren();
		if(children.length == 0){
			return null;
		}
		ChildNode result = null;
		for(int i = 0; i < children.length; i++) {
			BaseController child = children[i];
			// If several wrappers share one owner, the last match in child order is returned.
			if(child instanceof ChildController && ((ChildController) child).owner == controller){
				result = (ChildNode) child;
			}
		}
		return result;
	}

	public void addController(ViewController controller) {
		addControllerWith(controller, new AdapterFactory() {
			@Override
			public RecyclerView.Adapter create() {
				// The view is read when the wrapper creates its adapter, not when addController is
				// called.
				return new SingleViewAdapter(controller.getView());
			}
		});
	}

	public void removeController(ViewController controller) {
		ChildNode child = findChild(controller);
		if(child!=null){
			removeChildNode(child);
		}
	}

	public void addControllerWith(ViewController controller, AdapterFactory adapter) {
		addChildNode(new ChildController(controller, adapter));
	}

	private void attachAdapter(RecyclerView.Adapter adapter) {
		mergedAdapter.addAdapter(adapter);
		mergedAdapter.notifyDataSetChanged();
	}

	public interface AdapterFactory {
		RecyclerView.Adapter create();
	}

	private static class ChildController extends ChildNode {
		private ViewController owner;
		private AdapterFactory factory;

		public ChildController(ViewController controller, AdapterFactory factory) {
			owner = controller;
			this.factory = factory;
		}

		@Override
		protected RecyclerView.Adapter createAdapter() {
			// The wrapped controller becomes this wrapper's child just before its view is turned
			// into the adapter.
			addChild(owner);
			return factory.create();
		}
	}
}
