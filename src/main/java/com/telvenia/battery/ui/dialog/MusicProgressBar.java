/*
 * Draws a translucent rounded track and a white fill whose width is the progress as a percentage
 * of the view width. setProgress stores the value and invalidates to redraw.
 */
package com.telvenia.battery.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，进度 0-100
 */
public class MusicProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public MusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0x66FFFFFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // Reuses mRect with only the right edge moved. For example, width 400 and progress 25 give
        // 100. Values outside 0 to 100 are drawn as given.
        mRect.right = getWidth() * mProgress / 100f;
        mPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
