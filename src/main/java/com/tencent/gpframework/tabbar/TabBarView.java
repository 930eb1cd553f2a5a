/*
 * Shows a row of equal-width tabs with a one-dp divider line over their top edge, and tracks which
 * tab is selected. Each TabItem added is turned into a view by the current ItemViewProvider,
 * tagged with its index and given the shared click listener. A click then flows through onTabClick
 * into either selectItem or a reselect callback. The selected index lives in selection and is
 * mirrored by the activated state of that child, and the listener hears unselect, select and
 * reselect events. Set the provider before adding items, since views already in the bar are not
 * rebuilt.
 */
package com.tencent.gpframework.tabbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log2.Logger;
import app.base.util.device.DensityUtils;
import app.framework.core.util.ColorUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends FrameLayout {
    /**
     * Holds one child view per entry in items, in the same order, so a child's index is its item's
     * position.
     */
    private LinearLayout tabContainer;
    private View divider;

    private List<TabItem> items = new ArrayList<TabItem>();
    private OnTabSelectedListener selectionListener;
    private ItemViewProvider itemViewProvider;
    /**
     * -1 means no tab is selected; setItems resets it to this before rebuilding.
     */
    private int selection = -1;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("NewApi")
    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The divider is added after the container, so the FrameLayout draws it on top, placed at the
     * top by the default gravity. The default provider is installed here so addItem works straight
     * after construction.
     */
    private void initViews() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tabContainer, layoutParams);

        divider = new View(getContext());
        divider.setBackgroundColor(Color.GRAY);
        // Height is one density-independent pixel converted to pixels, so the line keeps the same
        // physical thickness across screen densities.
        layoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 1f));
        addView(divider, layoutParams);

        setItemViewProvider(new TextItemViewProvider(getContext()));
    }

    /**
     * Zero width plus weight 1 makes the tabs share the row equally: with four tabs and a weight
     * sum of 4, each gets a quarter. The position argument does not affect the result.
     */
    private LinearLayout.LayoutParams createLayoutParams(int position) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        return layoutParams;
    }

    /**
     * Tapping the tab that is already selected only fires the reselect callback and changes no
     * state; any other tab goes through selectItem with notification on.
     */
    private void onTabClick(int position) {
        if (position == selection) {
            Logger.i("TabBarView", "re-selected: position=" + position);
            notifyReselected(position);
        } else {
            selectItem(position, true);
        }
    }

    private void notifyUnselected(int position) {
        if (selectionListener != null) {
            selectionListener.onItemUnselected(position, items.get(position));
        }
    }

    private void notifyReselected(int position) {
        if (selectionListener != null) {
            selectionListener.onItemReselected(position, items.get(position));
        }
    }

    private void notifySelected(int position) {
        if (selectionListener != null) {
            selectionListener.onItemSelected(position, items.get(position));
        }
    }

    /**
     * Guards selectItem so that when selection is -1, or beyond the current children, no view is
     * deactivated and no unselect callback is sent.
     */
    private boolean hasSelection() {
        return selection >= 0 && selection < tabContainer.getChildCount();
    }

    public static class TabItem {
        private Drawable icon;

        /** Set when the server's tab config names the tab "": the tab shows its icon alone. */
        private boolean emptyTitle;

        public boolean getEmptyTitle() {
            return emptyTitle;
        }

        public void setEmptyTitle(boolean emptyTitle) {
            this.emptyTitle = emptyTitle;
        }

        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Bounds are set from the minimum size here because setCompoundDrawables in
         * TextItemViewProvider draws the drawable at its existing bounds; a null icon throws
         * NullPointerException on this line.
         */
        public void setIcon(Drawable icon) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }
    }

    /**
     * Called once per added item; TabBarView then overwrites the returned view's tag and click
     * listener, so a provider must not rely on either.
     */
    public interface ItemViewProvider {
        View createView(int position, TabItem item);
    }

    public static class TextItemViewProvider extends BaseItemViewProvider {

        public TextItemViewProvider(Context context) {
            super(context);
        }

        @Override
        public View createView(int position, TabItem item) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(12f);
            textView.setText(item.getTitle());
            textView.setGravity(Gravity.CENTER);
            // The icon goes in the top slot, above the title; an item whose icon was never set
            // yields null here and shows text only.
            textView.setCompoundDrawables(null, item.getIcon(), null, null);
            return textView;
        }
    }

    public abstract static class BaseItemViewProvider implements ItemViewProvider {
        private Context context;

        public BaseItemViewProvider(Context context) {
            this.context = context;
        }

        protected Context getContext() {
            return context;
        }
    }

    public interface OnTabSelectedListener {
        void onItemSelected(int position, TabItem item);

        void onItemUnselected(int position, TabItem item);

        void onItemReselected(int position, TabItem item);
    }

    /**
     * Indexes match item positions; ViewGroup.getChildAt returns null for an index outside the
     * children.
     */
    public View getTabView(int position) {
        return tabContainer.getChildAt(position);
    }

    /**
     * The old tab is deactivated and told it was unselected before selection changes, and this
     * unselect callback fires even when notify is false. Example: with tab 1 selected, tapping tab
     * 2 sends onItemUnselected(1), then onItemSelected(2).
     */
    private void selectItem(int position, boolean notify) {
        if (hasSelection()) {
            tabContainer.getChildAt(selection).setActivated(false);
            notifyUnselected(selection);
        }
        selection = position;
        tabContainer.getChildAt(position).setActivated(true);
        if (notify)
            notifySelected(position);
    }

    /**
     * Returns -1 when no tab is selected, for example after setItems with an empty or null list.
     */
    public int getSeletion() {
        return selection;
    }


    //item view provider
    public void setItemViewProvider(ItemViewProvider itemViewProvider) {
        this.itemViewProvider = itemViewProvider;
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(ColorUtils.getColor(color));
    }

    public void setDividerVisible(boolean visible) {
        ViewUtils.setVisible(divider, visible);
    }

    /**
     * Clears the bar even when items is null, so null and an empty list both leave no tabs and no
     * selection. Because selection is reset first, the previously selected tab gets no unselect
     * callback.
     */
    public void setItems(List<TabItem> items) {
        this.items.clear();
        tabContainer.removeAllViews();
        selection = -1;
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i));
        }
        // The first tab becomes selected through setSelection, which does not send onItemSelected.
        if (items.size() > 0) setSelection(0);
    }

    /**
     * Despite the name, the listener receives selected, unselected and reselected events rather
     * than raw clicks.
     */
    public void setOnItemClickListener(OnTabSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 选择一个tab, 该tab曾在之前选择的时候不会回调
     *
     * @param position target position
     */
    public void setSelection(int position) {
        // Out-of-range positions and the already selected one are only logged. Otherwise the tab
        // is selected without an onItemSelected callback, though the previous tab still gets
        // onItemUnselected.
        if (position < 0 || position > items.size() - 1) {
            Logger.e("TabBarView", "illegally selection: " + position + ", itemSize=" + items.size());
        } else if (selection == position) {
            Logger.e("TabBarView", "ignore because already selected: " + position);
        } else {
            selectItem(position, false);
        }
    }

    /**
     * Appends without touching the current selection; the new view's position is the last index of
     * items.
     */
    public void addItem(TabItem item) {
        items.add(item);
        addItemView(items.size() - 1, item);
    }

    private void addItemView(int position, TabItem item) {
        final View view = itemViewProvider.createView(position, item);
        // The tag carries the position back to tabClickListener, which casts it to Integer.
        view.setTag(position);
        LinearLayout.LayoutParams layoutParams = createLayoutParams(position);
        view.setOnClickListener(tabClickListener);

        // The weight sum follows the item count as each view is added, e.g. 3 after the third
        // item.
        tabContainer.setWeightSum(items.size());
        tabContainer.addView(view, layoutParams);
    }

    private View.OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the index stored by addItemView, so the listener needs no per-tab state.
            int position = (Integer) v.getTag();
            onTabClick(position);
        }
    };
}
