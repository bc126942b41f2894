/*
 * Stand-in for SwipeMenu of SwipeMenuListView (com.baoyz.swipemenulistview, an outside library no
 * registry serves), written from the project's callers.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row, in the order they were added (index 0 first, from the left). */
public class SwipeMenu {

    final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
