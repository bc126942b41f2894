/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, an outside library no registry
 * serves), written from the project's callers: a ListView whose rows, swiped left, show a menu of
 * buttons built by a SwipeMenuCreator.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Each row of the adapter is put in front of its menu. Dragging a row left uncovers the menu; let
 * go past half of it and it stays open. A tap on a button calls the
 * {@link OnMenuItemClickListener} with (row position, menu, button index); unless that returns
 * true the row closes. A touch anywhere else closes an open row.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int GESTURE_UNDECIDED = 0;
    private static final int GESTURE_SWIPE = 1;
    private static final int GESTURE_OTHER = 2;
    private static final int GESTURE_SWALLOWED = 3;

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private int mGesture;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mGesture = GESTURE_UNDECIDED;
            mTouchRow = rowAt(ev.getX(), ev.getY());
            if (mOpenRow != null && (mOpenRow != mTouchRow || !mOpenRow.isOnMenu(ev.getX()))) {
                mOpenRow.setOffset(0);
                mOpenRow = null;
                mGesture = GESTURE_SWALLOWED;
            }
        } else if (action == MotionEvent.ACTION_MOVE && mGesture == GESTURE_UNDECIDED) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            if (dy > mTouchSlop && dy >= dx) {
                mGesture = GESTURE_OTHER;
            } else if (dx > mTouchSlop && mTouchRow != null && mTouchRow.menuWidth() > 0) {
                mGesture = GESTURE_SWIPE;
                mStartOffset = mTouchRow.mOffset;
                // the list and the row's views stop tracking this touch
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mGesture == GESTURE_SWALLOWED) {
            return true;
        }
        if (mGesture == GESTURE_SWIPE) {
            int width = mTouchRow.menuWidth();
            int offset = Math.max(0, Math.min(width, mStartOffset + (int) (mDownX - ev.getX())));
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Letting go snaps the row straight to fully open or fully shut, using the
                // half-width rule alone. The library instead scrolls the row there with an
                // animation, and it also opens or closes the row on a fast fling, which this stub
                // does not detect.
                offset = offset > width / 2 ? width : 0;
                mOpenRow = offset > 0 ? mTouchRow : null;
            }
            mTouchRow.setOffset(offset);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void onMenuItemClick(SwipeRow row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /** A row of the list: the adapter's view in front, the menu buttons behind its right edge. */
    private class SwipeRow extends FrameLayout {
        final LinearLayout mMenuView;
        View mContent;
        SwipeMenu mMenu;
        int mPosition;
        int mOffset;

        SwipeRow(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(View content, int position) {
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                int height = lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                mContent = content;
            }
            mPosition = position;
            // The creator runs on every bind, including binds of recycled rows. In the library it
            // runs only when a new row view is made, and a recycled row keeps the menu built at
            // that time.
            mMenu = new SwipeMenu();
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuView.removeAllViews();
            for (int i = 0; i < mMenu.mItems.size(); i++) {
                SwipeMenuItem item = mMenu.mItems.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.mBackground);
                button.setText(item.mTitle);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTitleSize);
                button.setTextColor(item.mTitleColor);
                final int index = i;
                button.setOnClickListener(v -> onMenuItemClick(this, index));
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setOffset(0);
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.mItems) {
                width += item.mWidth;
            }
            return width;
        }

        boolean isOnMenu(float listX) {
            return listX - getLeft() >= getWidth() - mOffset;
        }

        /** Moves the row left by offset px, uncovering as much of the menu. */
        void setOffset(int offset) {
            mOffset = offset;
            mContent.setTranslationX(-offset);
            mMenuView.setTranslationX(menuWidth() - offset);
            mMenuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Hands the rows of the given adapter to the list, each inside a {@link SwipeRow}. */
    private class MenuAdapter implements WrapperListAdapter {
        final ListAdapter mInner;

        MenuAdapter(ListAdapter inner) {
            mInner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.bind(mInner.getView(position, row.mContent, parent), position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mInner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mInner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mInner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mInner.isEmpty();
        }
    }
}
