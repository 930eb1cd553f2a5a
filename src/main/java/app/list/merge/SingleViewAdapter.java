/*
 * Shows one fixed view as a list of exactly one item. Every holder it creates wraps that same
 * view, and binding does nothing because the view already carries its content.
 */
package app.list.merge;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SingleViewAdapter extends RecyclerView.Adapter<PlaceholderHolder>{
	private View view;

	public SingleViewAdapter(View view){
		this.view=view;
	}
	
	@Override
	public PlaceholderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PlaceholderHolder(view);
	}

	@Override
	public void onBindViewHolder(PlaceholderHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		return 1;
	}
}
