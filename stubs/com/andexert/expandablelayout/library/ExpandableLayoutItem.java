/*
 * Stand-in for ExpandableLayoutItem of ExpandableLayout (com.andexert.expandablelayout.library, an
 * outside library no registry serves), written from the project's callers.
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical pair: the first child is the header, always shown; the second is the content, hidden
 * until an {@link ExpandableLayoutListView} opens this item.
 */
public class ExpandableLayoutItem extends LinearLayout {

    private boolean mExpanded;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) == 1) {
            child.setVisibility(mExpanded ? VISIBLE : GONE);
        }
    }

    void setExpanded(boolean expanded) {
        mExpanded = expanded;
        View content = getChildAt(1);
        if (content != null) {
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
