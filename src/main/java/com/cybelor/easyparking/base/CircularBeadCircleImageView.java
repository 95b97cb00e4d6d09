/*
 * ImageView that draws with rounded corners. draw renders the normal view into an offscreen ARGB
 * bitmap, then erases the area outside a quarter ellipse at each corner with a DST_OUT paint, then
 * copies the bitmap to the real canvas. Radii come from the roundWidth and roundHeight attributes
 * when the view is inflated from XML. When it is built in code, they are 10 scaled by screen
 * density. If XML omits an attribute, its default stays 10 raw pixels, because density scaling
 * happens only on the code path.
 */
package com.cybelor.easyparking.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cybelor.easyparking.R;

public class CircularBeadCircleImageView extends ImageView {
    /**
     * Horizontal and vertical corner radii in pixels, which set the ellipse of each corner arc.
     */
    private int radiusX = 10;

    private int radiusY = 10;

    private Paint maskPaint;

    private Paint bitmapPaint;

    public CircularBeadCircleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircularBeadCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircularBeadCircleImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);

            radiusX = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, radiusX);
            radiusY = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, radiusY);
            typedArray.recycle();
        } else {
            // For example, a density of 2.0 turns 10 into 20 pixels.
            float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }

        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // With DST_OUT the destination survives only where the source is clear, so the white color
        // is irrelevant and every painted pixel becomes transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // A null xfermode gives normal source-over drawing for the final copy.
        bitmapPaint.setXfermode(null);
    }

    /**
     * Bitmap.createBitmap needs a positive width and height, so drawing relies on the view having
     * been laid out. A new bitmap is made on every draw.
     */
    @Override
    public void draw(Canvas canvas) {
        // 先声明一个和内容一样大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // 把内容画到bitmap上
        super.draw(bitmapCanvas);

        // 在bitmap上绘制四个角的圆角
        drawTopLeftCorner(bitmapCanvas);
        drawTopRightCorner(bitmapCanvas);
        drawBottomLeftCorner(bitmapCanvas);
        drawBottomRightCorner(bitmapCanvas);

        // 将处理过的bitmap画上去
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // Frees the offscreen pixels at once, since the next draw makes a new bitmap.
        bitmap.recycle();
    }

    /**
     * Traces from (0, ry) to the corner and on to (rx, 0), then arcs from the top of the ellipse
     * (-90°) back 90° to its left side, closing the shape. For rx = ry = 20, the sliver between
     * the square corner and the curve from (20, 0) to (0, 20) is erased.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * The arc runs from the ellipse's bottom (90°) to its left (180°), inside a box 2 * rx wide at
     * the view's lower edge.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2,
                getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * The arc runs from the ellipse's right side (0°) to its bottom (90°) in the lower right box.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY
                * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * The arc runs from the ellipse's top (-90°) to its right side (0°) in the upper right box.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY
                * 2), -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }
}
