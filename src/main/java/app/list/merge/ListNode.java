/*
 * View controller that builds a list screen when its context attaches. createContentView makes the
 * RecyclerView through createRecycler and configureLayout, then an empty view and a root layout
 * holding both. After that, the subclass's createListAdapter result is set on the RecyclerView,
 * and destroying the controller clears the adapter. Every build step is a protected hook, so the
 * recycler, layout manager, root or empty view can be swapped.
 */
package app.list.merge;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.gpframework.viewcontroller.views.NestedFrameLayout;

import app.util.ViewUtils;
import app.viewcontroller.ViewController;

public abstract class ListNode extends ViewController {
	private RecyclerView recyclerView;
	private View emptyView;

	@Override
	protected void onContextAttached() {
		super.onContextAttached();
		// The content view must come first, because setAdapter2 uses the recyclerView field that
		// createContentView fills.
		setContentView(createContentView());
		setAdapter2(createListAdapter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting a null adapter makes RecyclerView detach the old one, so a MergedAdapter gets
		// onDetachedFromRecyclerView and drops its children.
		setAdapter2(null);
	}

	protected ViewGroup createRootView() {
		return new NestedFrameLayout(getContext());
	}

	protected View createContentView() {
		recyclerView = buildRecyclerView();
		emptyView = createEmptyView();
		ViewGroup root = createRootView();
		// The empty view is added after the recycler, so it comes later in the root's child order.
		root.addView(recyclerView);
		root.addView(emptyView);
		return root;
	}

	protected View createEmptyView() {
		TextView view = new TextView(getContext());
		view.setText("空空如也~");
		view.setGravity(Gravity.CENTER);
		// Starts hidden; setEmptyVisible(true) shows it.
		view.setVisibility(View.GONE);
		return view;
	}

	protected RecyclerView buildRecyclerView() {
		RecyclerView recyclerView = createRecycler();
		configureLayout(recyclerView);
		return recyclerView;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext());
	}

	protected RecyclerView createRecycler() {
		RecyclerView recyclerView = new RecyclerView(getContext());
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		return recyclerView;
	}

	protected void setAdapter2(RecyclerView.Adapter adapter) {
		getRecyclerView().setAdapter(adapter);
	}

	protected abstract RecyclerView.Adapter createListAdapter();

	public void setEmptyVisible(boolean on) {
		ViewUtils.setVisible(emptyView, on);
	}

	/**
	 * Casts to TextView, so an overriding createEmptyView must still return a TextView for this to
	 * work.
	 */
	public void setEmptyText(CharSequence text) {
		((TextView) emptyView).setText(text);
	}

	protected void configureLayout(RecyclerView recyclerView) {
		recyclerView.setLayoutManager(createLayoutManager());
	}
}
