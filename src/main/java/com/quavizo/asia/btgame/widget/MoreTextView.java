/*
 * Collapsible text built from a vertical LinearLayout that holds a TextView and an arrow image.
 * Tapping the layout switches between maxLine lines with an end ellipsis and unlimited lines,
 * swaps the arrow icon and notifies an optional listener. setText always returns to the collapsed
 * state. getMoreTextLineCount measures the full text with the TextView's own paint and spacing,
 * independent of the collapse limit.
 */
package com.quavizo.asia.btgame.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.asia.btgame.R;

/**
 * 可展开/收起的多行文本：收起时最多显示 maxLine 行（超出部分省略），下方一个箭头。
 * 可用 android:maxLines / textSize / textColor / lineSpacingExtra 设置。
 */
public class MoreTextView extends LinearLayout {

    /**
     * 展开/收起回调
     */
    public interface OnExpandListener {
        /**
         * Receives the new state after each toggle, true when expanded.
         */
        void onExpand(boolean isExpand);
    }

    /**
     * Used when android:maxLines is absent from the XML.
     */
    private static final int DEFAULT_MAX_LINE = 3;

    // 须按属性id升序
    private static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.maxLines,
            android.R.attr.lineSpacingExtra
    };

    private TextView mTextView;
    private ImageView mArrowView;
    /**
     * Line limit used while collapsed.
     */
    private int maxLine = DEFAULT_MAX_LINE;
    /**
     * Starts collapsed and is reset to false by setText.
     */
    private boolean isExpand = false;
    private OnExpandListener onExpandListener;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // 14sp converted to pixels, used when textSize is not set.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Indices follow the positions in ATTRS: 0 textSize, 1 textColor, 2 maxLines, 3
        // lineSpacingExtra.
        float textSize = a.getDimension(0, defaultTextSize);
        ColorStateList textColor = a.getColorStateList(1);
        maxLine = a.getInt(2, DEFAULT_MAX_LINE);
        float lineSpacingExtra = a.getDimension(3, 0);
        a.recycle();

        mTextView = new TextView(context);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX prevents the size from being
        // scaled a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Without a textColor attribute, the fixed color literal is used.
        mTextView.setTextColor(textColor != null ? textColor : ColorStateList.valueOf(0xFF666666));
        // Extra spacing adds pixels between lines while the multiplier stays at 1.
        mTextView.setLineSpacing(lineSpacingExtra, 1f);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setMaxLines(maxLine);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mArrowView = new ImageView(context);
        mArrowView.setImageResource(R.mipmap.ic_new_game_detail_more_txt_down);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mArrowView, arrowParams);

        // 点击自身展开/收起；setEnabled(false) 后不响应
        setOnClickListener(v -> expand());
    }

    /**
     * 设置文本，恢复为收起状态
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
        isExpand = false;
        // Reapplying maxLine makes new text start collapsed even if the previous text was
        // expanded.
        mTextView.setMaxLines(maxLine);
        updateArrow();
    }

    /**
     * 展开/收起切换
     */
    public void expand() {
        isExpand = !isExpand;
        // Integer.MAX_VALUE lifts the limit so every line shows.
        mTextView.setMaxLines(isExpand ? Integer.MAX_VALUE : maxLine);
        updateArrow();
        if (onExpandListener != null) {
            onExpandListener.onExpand(isExpand);
        }
    }

    public void setArrowVisible(boolean visible) {
        // GONE also frees the arrow's space in the vertical layout.
        mArrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    /**
     * 收起时最多显示的行数
     */
    public int getMaxLine() {
        return maxLine;
    }

    /**
     * 全部文本需要的行数（按当前宽度排版计算，不受收起限制）
     */
    public int getMoreTextLineCount() {
        CharSequence text = mTextView.getText();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Uses the TextView's real width once it has been laid out, or an estimate before that.
        int width = getTextAvailableWidth();
        if (width <= 0) {
            // A width of zero or less can't be laid out, so the TextView's own count is used; that
            // count is capped by maxLines and is 0 before layout.
            return mTextView.getLineCount();
        }
        // Same paint, spacing and font padding as the TextView but no line limit, so every line is
        // counted.
        StaticLayout layout = new StaticLayout(text, mTextView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, mTextView.getLineSpacingMultiplier(),
                mTextView.getLineSpacingExtra(), mTextView.getIncludeFontPadding());
        return layout.getLineCount();
    }

    private int getTextAvailableWidth() {
        int textPadding = mTextView.getCompoundPaddingLeft() + mTextView.getCompoundPaddingRight();
        // Compound padding covers the TextView's padding plus any compound drawables.
        if (mTextView.getWidth() > 0) {
            return mTextView.getWidth() - textPadding;
        }
        // 尚未布局时按屏幕宽度估算
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Before layout, a 1080 px screen with 16 px padding on each side and no text padding
        // gives 1048 px.
        return width - getPaddingLeft() - getPaddingRight() - textPadding;
    }

    private void updateArrow() {
        // Only the icon changes; visibility is controlled separately through setArrowVisible.
        mArrowView.setImageResource(isExpand ? R.mipmap.ic_new_game_detail_more_txt_up
                : R.mipmap.ic_new_game_detail_more_txt_down);
    }
}
