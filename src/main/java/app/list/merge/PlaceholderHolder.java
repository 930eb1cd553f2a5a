/*
 * ViewHolder with no extra state, wrapping a view that is already built, such as the one
 * SingleViewAdapter shows.
 */
package app.list.merge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderHolder extends RecyclerView.ViewHolder{
	public PlaceholderHolder(View itemView) {
		super(itemView);
	}
}
