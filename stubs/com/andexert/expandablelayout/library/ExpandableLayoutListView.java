/*
 * Stand-in for ExpandableLayoutListView of ExpandableLayout (com.andexert.expandablelayout.library,
 * an outside library no registry serves), written from the project's callers.
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows hold an {@link ExpandableLayoutItem}. A tap on a row opens its item and
 * closes the one open before; a second tap closes it again. The open row is kept by position, so
 * recycled row views show the right state.
 */
public class ExpandableLayoutListView extends ListView {

    private int mExpandedPosition = INVALID_POSITION;

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mExpandedPosition = INVALID_POSITION;
        // a plain pass-through wrapper (no header or footer rows) that sets each row's state
        super.setAdapter(adapter == null ? null : new HeaderViewListAdapter(null, null, adapter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ExpandableLayoutItem item = findItem(row);
                if (item != null) {
                    item.setExpanded(position == mExpandedPosition);
                }
                return row;
            }
        });
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        mExpandedPosition = position == mExpandedPosition ? INVALID_POSITION : position;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            ExpandableLayoutItem item = findItem(getChildAt(i));
            if (item != null) {
                item.setExpanded(first + i == mExpandedPosition);
            }
        }
        return super.performItemClick(view, position, id);
    }

    private static ExpandableLayoutItem findItem(View view) {
        if (view instanceof ExpandableLayoutItem) {
            return (ExpandableLayoutItem) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayoutItem item = findItem(group.getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
