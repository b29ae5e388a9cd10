/*
 * Draws a filled circle in the current colour with a thin grey outline, centred in the view;
 * setColor() stores the colour and invalidates so onDraw repaints.
 */
package cn.bravidor.www.nggf.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 颜色块：画一个带灰边的圆，填充当前颜色
 */
public class ColorPanelView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF9E9E9E);
        // One density unit in pixels, which gives a 1dp border.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius shrinks by the stroke width so the outline stays inside the view; for
        // example, a 48x40 px view at density 2 gives centre (24,20) and radius 18.
        float r = Math.min(cx, cy) - borderPaint.getStrokeWidth();
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, r, fillPaint);
        canvas.drawCircle(cx, cy, r, borderPaint);
    }
}
