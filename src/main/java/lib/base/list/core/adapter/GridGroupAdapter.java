package lib.base.list.core.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import lib.common.list.adapter.core.DsAdapterBase;
import lib.common.list.adapter.core.DsItem;

/**
 * A grid of groups: each group bean is a full-width row, its children follow one cell each, in
 * columnCount columns. Items come from the factories registered with DsRegistry, the children's
 * under the scene given to setData.
 */
public class GridGroupAdapter extends DsAdapterBase {
    /** The groups' own rows, which span the grid. */
    private final Set<DsItem> groupItems = Collections.newSetFromMap(new IdentityHashMap<>());

    public GridGroupAdapter(Context context, RecyclerView recyclerView, int columnCount) {
        super(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return groupItems.contains(getItem(position)) ? columnCount : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The rows become the groups and their children.
     */
    public void setData(List<? extends GroupBean> groups, String scene) {
        clearBodyItems();
        groupItems.clear();
        if (groups != null) {
            for (GroupBean group : groups) {
                int index = getBodyItems().size();
                addItem(index, group);
                if (getBodyItems().size() > index) {
                    groupItems.add(getBodyItems().get(index));
                }
                List<?> children = group.getChildren();
                if (children != null) {
                    for (Object child : children) {
                        addItem(getBodyItems().size(), child, scene);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
