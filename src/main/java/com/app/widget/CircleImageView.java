/*
 * Clips the image drawing to a rounded rectangle the size of the view, with corner radii set
 * through setRound.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture with rounded corners.
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();
    /**
     * Both radii start at 0, which leaves square corners until setRound is called.
     */
    private float rx;
    private float ry;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRound(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The path is rebuilt on each draw, so a size change is picked up; for a 100 by 100 view,
        // setRound(50, 50) gives a circle.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), rx, ry, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
