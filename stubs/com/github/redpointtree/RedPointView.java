package com.github.redpointtree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the red-point tree library's badge view (the library isn't served): it is bound to a point of a
 * named tree and stays hidden, as no point here has news.
 */
public class RedPointView extends View {
    private String treeName;
    private String redPointId;

    public RedPointView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    public void setRedPointId(String redPointId) {
        this.redPointId = redPointId;
    }
}
