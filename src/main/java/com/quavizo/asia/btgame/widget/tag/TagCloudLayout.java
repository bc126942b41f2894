/*
 * Lays out children left to right and starts a new row when the next child would pass the right
 * edge. `onMeasure` and `onLayout` walk the children with the same wrap rule: they skip GONE
 * children, add margins to each child's size, and put fixed dp gaps between children and between
 * rows, so the measured height matches the rows laid out. Children must carry
 * `MarginLayoutParams`, which the `generateLayoutParams` and `checkLayoutParams` overrides ensure.
 */
package com.quavizo.asia.btgame.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签流式布局：子View从左到右排列，一行放不下时换行
 */
public class TagCloudLayout extends ViewGroup {

    /**
     * 标签之间的水平、垂直间距
     */
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gaps are 5dp within a row and 4dp between rows, truncated to whole pixels; at
        // density 1.5 they become 7 and 6.
        mHorizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        mVerticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * 清除原有标签，按顺序放入新的标签View（null 或空列表则不显示标签）
     */
    public void drawLayoutViews(List<View> views) {
        // All previous children are removed even when views is null, so passing null clears the
        // tags.
        removeAllViews();
        if (views != null) {
            for (View view : views) {
                // A view still attached elsewhere is detached first, because `addView` rejects a
                // child that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width gives no wrapping limit, so all children go on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The parent's full spec is passed with no width used, so a child may measure as wide
            // as the whole content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The first child on a row adds no gap. With a limit of 100, children of 40 and 50 and
            // a gap of 5 need 95 and share a row; a third child of 10 would need 110 and wraps.
            int neededWidth = lineWidth == 0 ? childWidth : lineWidth + mHorizontalSpacing + childWidth;
            // The lineWidth > 0 test stops a child wider than the limit from leaving an empty row
            // before it; that child fills a row of its own.
            if (lineWidth > 0 && neededWidth > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = neededWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added after the loop; with no visible children the total stays
        // 0 and only padding counts.
        totalHeight += lineHeight;

        // Under EXACTLY the given width is kept; otherwise the widest row plus padding is used,
        // capped by an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break at the right padding edge of the width actually laid out, which matches
        // onMeasure's limit when the final width equals the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x past the left padding means the row already holds a child. Because x includes the
            // gap after the previous child, this test matches onMeasure's needed-width check.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                // 换行
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            // Margins shift the child's frame but are not part of its bounds; the next x still
            // steps over them.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copying `MarginLayoutParams` keeps the margins; any other `LayoutParams` are wrapped
        // with zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
