/*
 * Renders an ImageView with rounded corners. draw paints the normal view into an offscreen bitmap,
 * then erases each corner with a path bounded by two view edges and a quarter ellipse of
 * cornerWidth by cornerHeight. It then copies the result onto the real canvas. The corner paint
 * erases rather than paints, so the corners turn transparent whatever lies behind the view.
 */
package com.cybelor.easyparking.base.widget;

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
     * 矩形圆角宽度
     */
    private int cornerWidth = 10;

    /**
     * 矩形圆角高度
     */
    private int cornerHeight = 10;

    /**
     * 圆角画笔
     */
    private Paint cornerPaint;

    /**
     * 位图画笔
     */
    private Paint bitmapPaint;

    public CircularBeadCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public CircularBeadCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircularBeadCircleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * 初始化属性
     * 
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // 设置自定义属性
        if (null != attrs) {
            // Dimension values from XML are already in pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // 矩形圆角宽度
            cornerWidth = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth,
                    cornerWidth);
            // 矩形圆角高度
            cornerHeight = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight,
                    cornerHeight);
            typedArray.recycle();
        } else {
            // 将dp转换成px
            float density = context.getResources().getDisplayMetrics().density;
            // Without attributes the 10 defaults are taken as dp, e.g. 10 at density 3.0 becomes
            // 30px; with attributes present but a size omitted, the 10 is used unchanged as
            // pixels.
            cornerWidth = (int) (cornerWidth * density);
            cornerHeight = (int) (cornerHeight * density);
        }

        // 圆角画笔初始化
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears the destination wherever this paint's shape lands; white only supplies
        // full alpha so the erase is complete.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 位图画笔初始化
        bitmapPaint = new Paint();
        // A plain paint, so the finished bitmap is copied onto the screen canvas as is.
        bitmapPaint.setXfermode(null);// 取消Xfermode
    }

    @Override
    public void draw(Canvas canvas) {
        // A separate full-size layer per draw, so the erase cuts only this view's own pixels and
        // not what is already on the target canvas.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);

        // Background and image go through ImageView's normal drawing, but into the offscreen
        // bitmap.
        super.draw(bitmapCanvas);

        drawTopLeftCorner(bitmapCanvas);
        drawTopRightCorner(bitmapCanvas);
        drawBottomLeftCorner(bitmapCanvas);
        drawBottomRightCorner(bitmapCanvas);
        
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // Released right after its pixels have been copied to the target canvas.
        bitmap.recycle();
    }

    /**
     * 画左上角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        // Each corner path starts on one edge at the corner size, runs into the corner and along
        // the other edge, then returns along the arc; closing it fills the wedge between corner
        // and curve.
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        // The oval spans 2*cornerWidth by 2*cornerHeight in the corner; sweeping -90 from -90 runs
        // from its top point counterclockwise to its left point.
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 画左下角
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        // From 90, the oval's bottom point, sweeping 90 reaches its left point, back at the path's
        // start.
        path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 画右下角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        // From 0, the oval's right point, sweeping 90 reaches its bottom point, back at the path's
        // start.
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 画右上角
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        // From -90, the oval's top point, sweeping 90 reaches its right point, back at the path's
        // start.
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
