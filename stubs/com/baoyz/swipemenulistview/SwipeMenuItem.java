/*
 * Stand-in for SwipeMenuItem of SwipeMenuListView (com.baoyz.swipemenulistview, an outside library
 * no registry serves), written from the project's callers.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** One button of a row's menu: background, width in px, title, title size in sp and colour. */
public class SwipeMenuItem {

    Drawable mBackground;
    int mWidth;
    String mTitle;
    int mTitleSize = 14;
    int mTitleColor = Color.BLACK;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleSize(int sp) {
        mTitleSize = sp;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }
}
