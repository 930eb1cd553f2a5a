/*
 * Binds feed rows whose item views must be FeedBaseView instances. A full bind gives the row the
 * FeedContext found under FeedContext.KEY as its theme, then binds the bean. A payload bind whose
 * first payload is a FeedUpdate refreshes the row in place through updatePartial. An empty payload
 * list, or any other payload, goes to the base adapter's bind.
 */
package com.tencent.wegame.framework.moment;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.framework.moment.model.BaseFeedBean;
import com.tencent.wegame.framework.moment.model.FeedUpdate;

import lib.common.list.adapter.core.BaseRecyclerAdapter;
import lib.common.list.adapter.core.ViewHolder;

import java.util.List;

public abstract class FeedAdapter<Bean extends BaseFeedBean> extends BaseRecyclerAdapter<Bean> {

  public FeedAdapter(Context context, Bean data) {
    super(context, data);
  }

  /** Hears a click on a row of a list adapter (DsAdapterBase.setOnItemClickListener); true when it handled it. */
  public interface OnItemClickListener {
    boolean onItemClick(lib.common.list.adapter.core.DsItem item, int position);
  }

  @Override
  public void onBind(ViewHolder holder, int position) {
    View itemView = holder.itemView;
    if (!(itemView instanceof FeedBaseView)) {
      throw new ClassCastException("item view must be FeedItemView");
    }
    FeedBaseView layout = (FeedBaseView) itemView;
    // attachTheme only acts on a view's first call, so a recycled row keeps the context it was
    // first given.
    layout.attachTheme((FeedContext)getContextData(FeedContext.KEY));
    layout.bindFeed((BaseFeedBean) this.bean, position);
  }

  @Override
  public void bind(ViewHolder holder, int position, List<Object> payloads) {
    if (!(holder.itemView instanceof FeedBaseView)) {
      throw new ClassCastException("item view must be FeedItemView");
    }

    // A null or empty payload list means a full rebind, handled by the base adapter.
    if (payloads == null || payloads.size() == 0) {
      super.bind(holder, position, payloads);
      return;
    }

    // Only the first payload is examined; any later payloads in the same list are not looked at.
    Object payload = payloads.get(0);
    if (payload instanceof FeedUpdate) {
      FeedUpdate update = (FeedUpdate) payload;
      FeedBaseView layout = (FeedBaseView) holder.itemView;
      layout.updatePartial((BaseFeedBean) this.bean, update);
    } else {
      super.bind(holder, position, payloads);
    }
  }
}
