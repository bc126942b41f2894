/*
 * Stand-in for OnRecyclerViewItemClickListener of the xrecyclerview "base" package (an outside
 * library no registry serves), written from the project's callers.
 */
package com.jcodecraeer.xrecyclerview.base;

import android.view.View;

/**
 * Tap on a row of a {@link BaseRecyclerAdapter}: the row view, its position in the list and the
 * list item at that position.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position, Object data);
}
