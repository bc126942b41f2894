/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview, an outside library no registry
 * serves), written from the project's callers: a 6-digit numeric password input.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input of at most six digits, drawn as a row of six cells with a dot in each filled cell.
 * {@link #getPassWord()} gives the digits entered so far.
 */
public class GridPasswordView extends EditText {

    private static final int LENGTH = 6;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        InputFilter digitsOnly = (source, start, end, dest, dstart, dend) -> {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (source.charAt(i) >= '0' && source.charAt(i) <= '9') {
                    digits.append(source.charAt(i));
                }
            }
            return digits.length() == end - start ? null : digits;
        };
        setFilters(new InputFilter[]{digitsOnly, new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(density);
        mDotPaint.setColor(Color.BLACK);
    }

    /** The digits entered so far; never null. */
    public String getPassWord() {
        return getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // square cells
            int height = Math.max(getMeasuredHeight(), getMeasuredWidth() / LENGTH);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the cells and dots replace the text
        float half = mLinePaint.getStrokeWidth() / 2;
        float width = getWidth();
        float height = getHeight();
        float cell = width / LENGTH;
        canvas.drawRect(half, half, width - half, height - half, mLinePaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mLinePaint);
        }
        int filled = getPassWord().length();
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < filled; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, mDotPaint);
        }
    }
}
