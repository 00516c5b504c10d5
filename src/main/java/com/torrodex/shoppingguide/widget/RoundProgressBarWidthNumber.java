package com.torrodex.shoppingguide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * Round progress bar: a grey ring, the reached arc over it and the percentage in the middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        float size = Math.min(getWidth(), getHeight());
        arcRect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.color_line));
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        int max = getMax() > 0 ? getMax() : 100;
        canvas.drawArc(arcRect, -90, 360f * getProgress() / max, false, paint);
        String text = getProgress() * 100 / max + "%";
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        float textWidth = paint.measureText(text);
        canvas.drawText(text, (size - textWidth) / 2, (size - paint.descent() - paint.ascent()) / 2, paint);
    }
}
