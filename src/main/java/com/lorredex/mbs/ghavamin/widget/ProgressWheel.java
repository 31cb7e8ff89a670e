/*
 * Draws a grey full ring and, over it, a red arc whose sweep is percentage divided by max, with
 * text centred in the view. Each setter stores its value and calls invalidate, so onDraw repaints
 * with the new state. Stroke widths and text size are scaled by screen density. The ring is fitted
 * to the smaller side of the view and centred in it.
 */
package com.lorredex.mbs.ghavamin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as the percentage grows, with a text in its middle. progress is kept in
 * degrees (0 to 360) by its users.
 */
public class ProgressWheel extends View {

    public int progress;
    public boolean spinning;
    public int percentage;
    public int max = 100;
    public String text = "";

    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strokes are 8dp wide and the text is 20dp, so density turns them into pixels; at
        // density 2 the stroke is 16px.
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(8 * density);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8 * density);
        barPaint.setColor(Color.rgb(0xB7, 0x1C, 0x1C));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by the stroke width so the thick stroke stays inside the view. For
        // example, a 200x100 view at density 1 gives size 100 and bounds (58, 8, 142, 92).
        float inset = rimPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starts at -90 degrees, the top of the ring, and sweeps clockwise. With percentage 25 and
        // max 100 the sweep is 90 degrees; a percentage above max is clamped, so the arc becomes a
        // full circle.
        canvas.drawArc(bounds, -90, 360f * Math.min(percentage, max) / (max > 0 ? max : 100), false, barPaint);
        if (text != null) {
            // ascent is negative and descent is positive, so subtracting half their sum from the
            // centre moves the baseline down until the glyphs sit vertically centred.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
