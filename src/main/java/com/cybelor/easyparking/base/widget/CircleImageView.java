/*
 * Draws an ImageView's content cropped to a centered circle, optionally framed by one or two
 * colored rings whose width and colors come from XML attributes. onDraw turns the drawable into a
 * mutable bitmap and sizes the circle from the smaller view side minus the ring widths. It draws
 * the rings straight onto the canvas, then draws the circle from makeCircleBitmap centered in the
 * view.
 */
package com.cybelor.easyparking.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cybelor.easyparking.R;

public class CircleImageView extends ImageView {
    private Context context;
    private int borderWidth = 0;
    /**
     * Sentinel meaning no ring; since it equals opaque white, a ring color set to white is also
     * skipped.
     */
    private int noColor = 0xffffffff;
    private int innerColor = 0;
    private int outerColor = 0;
    /**
     * Captured on the first draw and never updated, so later size changes keep the first measured
     * size.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    public CircleImageView(Context context) {
        super(context);
        this.context = context;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setCustomAttributes(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setCustomAttributes(attrs);
    }

    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.circleimageview);
        // Ring stroke width in pixels; 0 when the attribute is absent.
        borderWidth = a.getDimensionPixelSize(R.styleable.circleimageview_border_width, 0);
        // An unset color means that ring is not drawn.
        innerColor = a.getColor(R.styleable.circleimageview_border_inside_color, noColor);
        outerColor = a.getColor(R.styleable.circleimageview_border_outside_color, noColor);
        // Must come after all reads, as a recycled TypedArray can no longer be used.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Nine-patch and missing drawables are not drawn at all; any other drawable that is not a
        // BitmapDrawable is first drawn into a bitmap of the view's size.
        if (drawable == null || drawable instanceof NinePatchDrawable) {
            return;
        }
        // A zero-sized view has nothing to draw and could not back the bitmap created below.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        this.measure(0, 0);
        
        if (drawable.getClass() == NinePatchDrawable.class) {
            return;
        }
        Bitmap b;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables, such as a color or shape, are rendered at the view's size into
            // a fresh bitmap.
            b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(new Canvas(b));
        }
        // Works on a mutable copy because makeCircleBitmap recycles the bitmap it receives, while
        // the drawable's own bitmap must survive.
        Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);

        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
        int radius = 0;
        // Both rings: in a 200x100 view with borderWidth 10, radius is 50 - 20 = 30. The inner
        // stroke is centered at 35, covering 30..40, and the outer at 45, covering 40..50.
        if (outerColor != noColor && innerColor != noColor) {
            // 内外都画

            radius = (viewWidth < viewHeight ? viewWidth : viewHeight)
                    / 2 - borderWidth * 2;
            drawRing(canvas, radius + borderWidth / 2, innerColor);
            drawRing(canvas,
                    radius + borderWidth + borderWidth / 2,
                    outerColor);

        } else if (outerColor != noColor && innerColor == noColor) {
            // 画外圈
            radius = (viewWidth < viewHeight ? viewWidth : viewHeight)
                    / 2 - borderWidth;
            // The single ring is centered half a border beyond the image edge so its stroke
            // touches the image, e.g. radius 40 with border 10 strokes 40..50.
            drawRing(canvas, radius + borderWidth / 2, outerColor);
        } else if (outerColor == noColor && innerColor != noColor) {
            // 画内圈
            radius = (viewWidth < viewHeight ? viewWidth : viewHeight)
                    / 2 - borderWidth;
            drawRing(canvas, radius + borderWidth / 2, innerColor);
        } else {
            // 不画圆圈
            radius = (viewWidth < viewHeight ? viewWidth : viewHeight)
                    / 2;
        }
        // 将bitmap处理成圆形
        Bitmap circleBitmap = makeCircleBitmap(bitmap, radius);
        // 将bitmap画在圆形中
        canvas.drawBitmap(circleBitmap, viewWidth / 2 - radius,
                viewHeight / 2 - radius, null);
    }

    /**
     * Crops the bitmap to its centered square, scales that to 2*radius per side and masks it to a
     * circle. The result is a new bitmap and the input is recycled, so callers must not use it
     * afterwards.
     */
    public Bitmap makeCircleBitmap(Bitmap oldbitmap, int radius) {
        int radiusDouble = radius * 2;
        int bitmapWidth = oldbitmap.getWidth();
        int bitmapHeight = oldbitmap.getHeight();
        // 先裁剪成正方形
        Bitmap bitmapResize = null;

        // E.g. a 200x300 bitmap becomes the 200x200 square starting at y 50.
        if (bitmapHeight > bitmapWidth) {
            // 去掉上下部分
            bitmapResize = Bitmap.createBitmap(oldbitmap, 0,
                    (bitmapHeight - bitmapWidth) / 2, bitmapWidth, bitmapWidth);
        } else if (bitmapHeight < bitmapWidth) {
            // 去掉左右部分
            bitmapResize = Bitmap.createBitmap(oldbitmap,
                    (bitmapWidth - bitmapHeight) / 2, 0, bitmapHeight,
                    bitmapHeight);
        } else {
            bitmapResize = oldbitmap;
        }

        Bitmap bitmapScaled;
        // Scaling is skipped only when the square already has exactly the target size.
        if (bitmapResize.getWidth() == radiusDouble
                && bitmapResize.getHeight() == radiusDouble) {
            // OK 裁好了
            bitmapScaled = bitmapResize;
        } else {
            bitmapScaled = Bitmap.createScaledBitmap(bitmapResize,
                    radiusDouble, radiusDouble, true);
        }

        Bitmap output = Bitmap.createBitmap(bitmapScaled.getWidth(),
                bitmapScaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmapScaled.getWidth(),
                bitmapScaled.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Clears to fully transparent so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmapScaled.getWidth() / 2,
                bitmapScaled.getHeight() / 2,
                bitmapScaled.getWidth() / 2, paint);
        // SRC_IN keeps bitmap pixels only where the circle was painted, producing the round cut.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapScaled, rect, rect, paint);
        // The output owns its own pixels, so the intermediate bitmaps are released here.
        oldbitmap.recycle();
        bitmapResize.recycle();
        bitmapScaled.recycle();
        return output;
    }

    /**
     * Strokes a circle of the given radius around the view center; the stroke spreads
     * borderWidth/2 to each side of that radius.
     */
    private void drawRing(Canvas canvas, int radius, int color) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
    }
}
