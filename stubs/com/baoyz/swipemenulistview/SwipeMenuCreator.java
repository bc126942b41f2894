/*
 * Stand-in for SwipeMenuCreator of SwipeMenuListView (com.baoyz.swipemenulistview, an outside
 * library no registry serves), written from the project's callers.
 */
package com.baoyz.swipemenulistview;

/** Fills the menu of one row; called each time a row of the list is shown. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
