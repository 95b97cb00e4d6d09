package com.cybelor.easyparking.base.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.cybelor.easyparking.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view.
 */
public class WheelView extends View {
    // Cyclic
    boolean cyclic = false;

    /**
     * Listeners are called in the order they were added.
     */
    private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();

    private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

    // Adapter
    WheelAdapter adapter = null;

    // Current value
    int currentItem = 0;

    // 字体大小
    public int textSize;

    // Item height
    private int cachedItemHeight = 0;

    // Vertical padding, derived from the text size at construction
    private int verticalPadding;

    // Text width
    private int textWidth = 0;

    // Label width
    private int labelWidth = 0;

    // Visible items count
    private int visibleItems = 5;

    // Label to be shown
    private String label;

    // Paints
    private TextPaint itemPaint;

    private TextPaint labelPaint;

    // Layouts
    private StaticLayout itemLayout;

    private StaticLayout labelLayout;

    private StaticLayout selectedLayout;

    // Drawables
    private Drawable indicatorDrawable;

    /** Top and bottom shadows colors */
    private static final int[] gradientColors = new int[] { 0xFFFFFFFF,
            0x00FFFFFF, 0x00FFFFFF };

    // Shadows drawables
    private GradientDrawable topShadow;

    private GradientDrawable bottomShadow;

    // Scroll
    boolean scrolling;

    /**
     * Pixel shift of the drawn items from the current item's rest position. A positive value moves
     * items down and lowers the index.
     */
    int scrollOffset;

    // Animation handler
    final int idleMessageWhat = 0;

    /**
     * The two codes only need to differ, because the handler picks the ending by comparing them.
     */
    private final int scrollMessageWhat = 1;

    /**
     * Each message advances the scroller one step and feeds the pixel change to scrollByPixels. It
     * re-posts itself with the same what until the scroller finishes. The what picks the ending:
     * the idle message goes on to finishScrolling to snap to an item, the scroll message ends in
     * stopScrolling.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Must run before getCurrY, which otherwise returns the position from the previous
            // step.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // The sign is reversed, so a scroller moving toward larger Y makes the delta negative.
            // For example, lastScrollY 0 and currY 12 give a delta of -12.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                scrollByPixels(delta);
            }
            // Once the current Y has reached the final Y, the scroll ends at once rather than
            // waiting out the rest of the duration.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == idleMessageWhat) {
                finishScrolling();
            } else {
                stopScrolling();
            }
        }
    };

    /**
     * Replaced by setInterpolator, so code holding an old reference would step a scroller that is
     * no longer in use.
     */
    Scroller scroller;

    /**
     * The scroller's Y at the previous step. Each step scrolls by the difference from this value.
     */
    int lastScrollY;

    private GestureDetector gestureDetector;

    /**
     * The gesture listener is built with this view, before initialize runs.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

    /**
     * Constructor
     */
    public WheelView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Initializes class data
     * 
     * @param context
     *            the context
     */
    private void initialize(Context context) {
        // With long press disabled, a finger that is held and then moved still produces scroll
        // callbacks.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
        // 20 sp in pixels: with a scaledDensity of 3 this gives 60 px, and the padding, a fifth of
        // it, is 12 px.
        textSize = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
        verticalPadding = textSize / 5;
    }

    /**
     * Adds a listener told of every change of the current item.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are allowed, and each copy is notified.
        changeListeners.add(listener);
    }

    /**
     * Gets wheel adapter
     * 
     * @return the adapter
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets wheel adapter
     * 
     * @param adapter
     *            the new wheel adapter
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Layouts are dropped so the next draw builds text from the new adapter. currentItem keeps
        // its old value.
        clearLayouts();
        invalidate();
    }

    /**
     * Set interpolator
     * 
     * @param interpolator
     * Interpolator object which sets wheel scrolling acceleration and deceleration
     */
    public void setInterpolator(Interpolator interpolator) {
        // The handler reads the scroller field on every message, so a pending message steps the
        // new, idle scroller after the swap.
        scroller.forceFinished(true);
        // The new scroller starts idle at position 0.
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Gets count of visible items
     * 
     * @return the count of visible items
     */
    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * Sets count of visible items
     * 
     * @param count
     *            the new count of visible items
     */
    public void setVisibleItems(int count) {
        // The count must be positive, because getItemHeight and drawShadows divide by it. The
        // cached item height is not reset here.
        visibleItems = count;
        invalidate();
    }

    /**
     * Gets label
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets label
     * 
     * @param newLabel
     *            the label to set
     */
    public void setLabel(String newLabel) {
        // A repeat of the current label is ignored. Starting from a null label, any value, null
        // included, resets the label layout.
        if (label == null || !label.equals(newLabel)) {
            this.label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    /**
     * Notifies changing listeners
     * 
     * @param oldValue
     *            the old wheel value
     * @param newValue
     *            the new wheel value
     */
    protected void notifyChanged(int oldValue, int newValue) {
        // Adding a listener from inside onChanged throws ConcurrentModificationException, because
        // the list is being iterated here.
        for (OnWheelChangedListener listener : changeListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Notifies listeners about starting scrolling
     */
    protected void notifyScrollStarted() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollStarted(this);
        }
    }

    /**
     * Notifies listeners about ending scrolling
     */
    protected void notifyScrollFinished() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollFinished(this);
        }
    }

    /**
     * Gets current value
     * 
     * @return the current value
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. Does nothing when index is wrong.
     * 
     * @param index
     *            the item index
     * @param animated
     *            the animation flag
     */
    public void setCurrentItemAnimated(int index, boolean animated) {
        // Without an adapter or with no items, nothing changes and no listener is told.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }

        // A cyclic wheel wraps the index: with 24 items, -1 becomes 23 and 25 becomes 1. A
        // non-cyclic wheel ignores out-of-range indices.
        if (index < 0 || index >= adapter.getItemsCount()) {
            if (cyclic) {
                // Adding the count until the index is non-negative handles indices several turns
                // away: -49 with 24 items becomes -25, then -1, then 23.
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else {
                return;
            }
        }
        // An unchanged index does nothing, so no listener is notified.
        if (index != currentItem) {
            if (animated) {
                // The value changes later, as scrollByPixels crosses item boundaries. Going from 3
                // to 5 scrolls two items in 400 ms.
                scrollToItem(index - currentItem, 400);
            } else {
                // Layouts are dropped first so the next draw centers on the new item. Listeners
                // run after currentItem already holds the new value.
                clearLayouts();
                int old = currentItem;
                currentItem = index;

                notifyChanged(old, currentItem);

                invalidate();
            }
        }
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     * 
     * @param index
     *            the item index
     */
    public void setCurrentItem(int index) {
        setCurrentItemAnimated(index, false);
    }

    /**
     * Set wheel cyclic flag
     * 
     * @param cyclic
     *            the flag to set
     */
    public void setCyclic(boolean cyclic) {
        // Layouts are cleared because the text shown near the first and last items depends on
        // wrapping.
        this.cyclic = cyclic;
        invalidate();
        clearLayouts();
    }

    /**
     * Invalidates layouts
     */
    private void clearLayouts() {
        // This also zeroes scrollOffset. The label layout is kept, since it does not depend on the
        // current item.
        itemLayout = null;
        selectedLayout = null;
        scrollOffset = 0;
    }

    /**
     * Initializes resources
     */
    private void initResources() {
        // Each object is created only once, so textSize is read only on the first call. Later
        // changes to textSize do not reach existing paints.
        if (itemPaint == null) {
            // FAKE_BOLD makes text look bold without a bold typeface.
            itemPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG
                    | TextPaint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(textSize);
        }

        if (labelPaint == null) {
            labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG
                    | TextPaint.DITHER_FLAG | TextPaint.FAKE_BOLD_TEXT_FLAG);
            labelPaint.setTextSize(textSize);
            // text shadow
            labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (indicatorDrawable == null) {
            indicatorDrawable = getContext().getResources().getDrawable(
                    R.drawable.wheel_time_val);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    gradientColors);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    gradientColors);
        }

        // The background is set again on every call, which means on every width measure.
        setBackgroundResource(R.drawable.wheel_time_bg);
    }

    /**
     * Calculates desired height for layout
     * 
     * @param layout
     *            the source layout
     * @return the desired layout height
     */
    private int computeHeight(final Layout layout) {
        // There is no layout when the text width was not positive, and the height is then 0.
        if (layout == null) {
            return 0;
        } else {
            // With an item height of 40 and 5 visible items, this asks for 200 minus twice the
            // padding minus 15, and never less than the suggested minimum.
            return Math.max(getItemHeight() * visibleItems
                    - verticalPadding * 2 - 15, getSuggestedMinimumHeight());
        }
    }

    /**
     * Returns text item by index
     * 
     * @param index
     *            the item index
     * @return the item or null
     */
    private String getItemText(int index) {
        String text = null;
        if (adapter != null && adapter.getItemsCount() != 0) {
            int count = adapter.getItemsCount();
            // Out-of-range indices give null unless the wheel is cyclic. In that case they wrap,
            // as in setCurrentItemAnimated.
            if ((index >= 0 && index < count) || cyclic) {
                while (index < 0) {
                    index = count + index;
                }
                index %= count;

                // The adapter may return null, which is treated like a missing item.
                text = adapter.getItem(index);
            }
        }
        return text;
    }

    /**
     * Builds text depending on current value
     * 
     * @return the text
     */
    private String buildVisibleText(boolean useCurrentValue) {
        StringBuilder itemsText = new StringBuilder();
        // One line is built per item, from addItems before to addItems after the current one. With
        // 5 visible, addItems is 3, giving 7 lines. Empty lines for missing items keep every line
        // in its place. Without useCurrentValue the center line stays empty, because
        // selectedLayout draws it.
        int addItems = visibleItems / 2 + 1;

        // Line k of the text holds item currentItem - addItems + k. Drawing depends on this fixed
        // mapping.
        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            if (useCurrentValue || i != currentItem) {
                String text = getItemText(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            // No newline follows the last line.
            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }
        return itemsText.toString();
    }

    private int getMaxTextLength() {
        WheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        int adapterLength = adapter.getMaximumLength();
        // A positive maximum from the adapter wins. Otherwise the nearby items are scanned:
        // current 10 with 5 visible checks items 8 to 14, clamped to the item range.
        if (adapterLength > 0) {
            return adapterLength;
        }

        String maxText = null;
        // The scan covers half the visible count before the current item but the full visible
        // count after it.
        int addItems = visibleItems / 2;

        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(
                currentItem + visibleItems, adapter.getItemsCount()); i++) {
            // Items are read from the adapter directly, so only indices in range are scanned, even
            // on a cyclic wheel.
            String text = adapter.getItem(i);
            if (text != null
                    && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }

        // When every scanned item is null, measureWidth uses only the 10 px margin.
        return maxText != null ? maxText.length() : 0;
    }

    /**
     * Returns height of wheel item
     * 
     * @return the item height
     */
    final int getItemHeight() {
        // The first value measured from line spacing is kept for good. It needs more than two
        // lines. Before that, the fallback is view height divided by visibleItems, which is 0
        // before layout.
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        } else if (itemLayout != null && itemLayout.getLineCount() > 2) {
            cachedItemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
            return cachedItemHeight;
        }

        // For example, 200 px with 5 visible items gives 40 px.
        return getHeight() / visibleItems;
    }

    /**
     * Calculates control width and creates text layouts
     * 
     * @param widthSize
     *            the input layout width
     * @param mode
     *            the layout mode
     * @return the calculated control width
     */
    private int measureWidth(int widthSize, int mode) {
        int width;
        int desiredWidth = 0;

        // The paints must exist before the widths below are measured with them.
        initResources();

        int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            float textWidth = FloatMath.ceil((Layout.getDesiredWidth("0",
                    itemPaint)));
            // Every character is assumed as wide as "0". With length 2 and a "0" width of 20, the
            // text width is 40 + 10 = 50.
            desiredWidth = (int) (maxLength * textWidth);
        } else {
            desiredWidth = 0;
        }
        desiredWidth += 10; /* make it some more */

        textWidth = desiredWidth;
        // Reset on every pass, so a removed label leaves no width behind.
        labelWidth = 0;

        if (label != null && label.length() > 0) {
            labelWidth = (int) (FloatMath.ceil(Layout.getDesiredWidth(label, labelPaint)));
        }

        boolean recalculate = false;
        // An exact width is taken as given, and the text and label then share what remains.
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
            recalculate = true;
        } else {
            // The two 10s match the 10 px left shift in onDraw, and the 8 is the gap before the
            // label in drawLabels. For example, text 50 and label 30 give 50 + 30 + 20 + 8 = 108.
            width = desiredWidth + labelWidth + 10 + 10;
            if (labelWidth > 0) {
                width += 8;
            }

            width = Math.max(width, getSuggestedMinimumWidth());

            // AT_MOST can only shrink the width, and the split below then scales the text and
            // label down.
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
                recalculate = true;
            }
        }

        // The space left after the 28 px of padding and gap is split in proportion. Width 100,
        // text 50 and label 30 give a pure width of 72, so text becomes 45 and label 27. Without a
        // label, the text also takes the 8 px gap.
        if (recalculate) {
            // recalculate width
            int pureWidth = width - 8 - 20;
            // labelWidth becomes 0 here, so the else branch sets textWidth to pureWidth + 8. For a
            // width of 25 that is 5.
            if (pureWidth <= 0) {
                labelWidth = 0;
                textWidth = 0;
            }
            if (labelWidth > 0) {
                double newWidthItems = (double) textWidth * pureWidth
                        / (textWidth + labelWidth);
                // Truncation loses the fraction from the text, and the label takes the rest, so
                // the two always add up to pureWidth.
                textWidth = (int) newWidthItems;
                labelWidth = pureWidth - textWidth;
            } else {
                textWidth = pureWidth + 8;
            }
        }

        // Layouts are built only for a positive text width. Otherwise onDraw draws no items or
        // labels.
        if (textWidth > 0) {
            buildLayouts(textWidth, labelWidth);
        } /* use real width */

        return width;
    }

    /**
     * Builds layouts
     * 
     * @param textWidth
     *            the source items width
     * @param labelWidth
     *            the label width
     */
    private void buildLayouts(int textWidth, int labelWidth) {
        // A layout is rebuilt when missing or of another width, since widening in place keeps the
        // old line breaks. The extra spacing of 15 is part of every item height.
        if (itemLayout == null || itemLayout.getWidth() != textWidth) {
            itemLayout = new StaticLayout(buildVisibleText(scrolling),
                    itemPaint, textWidth, labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_CENTER, 1, 15, false);
        } else {
            itemLayout.increaseWidthTo(textWidth);
        }

        // While scrolling, the center item stays inside itemLayout and the separate selected
        // layout is dropped. When idle, the center is drawn from the selected layout in
        // labelPaint.
        if (!scrolling
                && (selectedLayout == null || selectedLayout.getWidth() != textWidth)) {
            // currentItem goes to the adapter unwrapped here, without the wrapping that
            // getItemText applies.
            String text = getAdapter() != null ? getAdapter().getItem(currentItem)
                    : null;
            // An empty string stands in when there is no adapter or the item is null.
            if (text == null) {
                text = "";
            }
            selectedLayout = new StaticLayout(text,
                    labelPaint, textWidth, labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_CENTER, 1, 15, false);
        } else if (scrolling) {
            selectedLayout = null;
        } else {
            selectedLayout.increaseWidthTo(textWidth);
        }

        if (labelWidth > 0) {
            // The label layout is rebuilt only when it is wider than needed. A narrower one is
            // widened in place.
            if (labelLayout == null || labelLayout.getWidth() > labelWidth) {
                labelLayout = new StaticLayout(label, labelPaint, labelWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1, 15,
                        false);
            } else {
                labelLayout.increaseWidthTo(labelWidth);
            }
        }
    }

    /**
     * 测量宽, 高 初始化itemHeight
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width is measured first, because it builds the itemLayout that computeHeight needs.
        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // computeHeight returns 0 when measureWidth built no layout.
            height = computeHeight(itemLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layouts are cleared after value changes and at scroll end, and are rebuilt here without
        // a new measure pass. If the text width was never set, the real width is measured exactly.
        if (itemLayout == null) {
            if (textWidth == 0) {
                // Measuring with the current width as exact also builds the layouts.
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                buildLayouts(textWidth, labelWidth);
            }
        }

        if (textWidth > 0) {
            canvas.save();
            // Skip padding space and hide a part of top and bottom items
            canvas.translate(10, -verticalPadding);
            drawItems(canvas);
            drawLabels(canvas);
            canvas.restore();
        }

        // 画指示器
        drawIndicator(canvas);

        // 画阴影
        drawShadows(canvas);
    }

    /**
     * Draws shadows on top and bottom of control
     * 
     * @param canvas
     *            the canvas for drawing
     */
    private void drawShadows(Canvas canvas) {
        // Each shadow covers one item's share of the height. With 200 px and 5 visible items, the
        // bands are 40 px.
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems,
                getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * Draws label and current value
     * 
     * @param canvas
     *            the canvas for drawing
     */
    private void drawLabels(Canvas canvas) {
        labelPaint.setColor(0xFF333333);
        // Copies the view's drawable state into the paint so state-dependent text drawing follows
        // the view.
        labelPaint.drawableState = getDrawableState();

        Rect bounds = new Rect();
        // drawItems shifts items up one line, so line visibleItems/2 of the unshifted layout marks
        // the current item's spot. With 5 visible, the current item is layout line 3, drawn where
        // line 2 sits.
        itemLayout.getLineBounds(visibleItems / 2, bounds);

        if (labelLayout != null) {
            canvas.save();
            // The label sits 8 px right of the item text, which is the gap reserved in
            // measureWidth.
            canvas.translate(itemLayout.getWidth() + 8, bounds.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }

        if (selectedLayout != null) {
            canvas.save();
            // The selected text follows scrollOffset so it moves with the other items.
            canvas.translate(0, bounds.top + scrollOffset);
            selectedLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws items
     * 
     * @param canvas
     *            the canvas for drawing
     */
    private void drawItems(Canvas canvas) {
        canvas.save();

        // The first line is hidden above the top, and the offset moves the text with the finger.
        canvas.translate(0, -itemLayout.getLineTop(1) + scrollOffset);

        itemPaint.setColor(0xFF333333);
        itemPaint.drawableState = getDrawableState();
        itemLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * Draws rect for current value
     * 
     * @param canvas
     *            the canvas for drawing
     */
    private void drawIndicator(Canvas canvas) {
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        // The indicator is one item high, centered vertically.
        indicatorDrawable.setBounds(0, center - offset, getWidth(), center
                + offset);
        indicatorDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getAdapter() != null) {
            // An ACTION_UP that the gesture detector did not handle starts the snap to the nearest
            // item. The method always returns true, so the view keeps getting the rest of the
            // gesture.
            if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
                finishScrolling();
            }

        }

        return true;
    }

    /**
     * Scrolls the wheel
     * 
     * @param delta
     * the scrolling value
     */
    void scrollByPixels(int delta) {
        // getItemHeight must be non-zero by now, because the count of crossed items divides by it.
        scrollOffset += delta;

        // Whole items crossed equal the offset divided by the item height, and a positive offset
        // lowers the index. Item height 40, offset 95 and current 5 give 2 items, new value 3,
        // with 15 px left over.
        int offset = scrollOffset / getItemHeight();

        // Division truncates toward zero, so an offset of -95 with height 40 gives -2, which
        // raises the index by 2.
        int newValue = currentItem - offset;
        // A cyclic wheel wraps the new value, so -1 with 10 items becomes 9.
        if (cyclic && adapter.getItemsCount() > 0) {
            while (newValue < 0) {
                newValue += adapter.getItemsCount();
            }

            newValue %= adapter.getItemsCount();
        } else if (scrolling) {
            if (newValue < 0) {
                // While scrolling, the value stops at the first or last item, and offset is cut to
                // the items actually crossed. The rest stays in scrollOffset as overscroll.
                offset = currentItem;
                newValue = 0;
            } else if (newValue >= adapter.getItemsCount()) {
                offset = currentItem - adapter.getItemsCount() + 1;
                newValue = adapter.getItemsCount() - 1;
            }
        } else {
            // When not scrolling, the value is only clamped, and offset keeps its full count.
            newValue = Math.min(Math.max(newValue, 0), adapter.getItemsCount() - 1);
        }

        // setCurrentItemAnimated clears layouts, which zeroes scrollOffset, so the value is kept
        // first.
        int savedScroll = scrollOffset;

        if (newValue != currentItem) {
            // This notifies change listeners and clears layouts.
            setCurrentItemAnimated(newValue, false);
        } else {
            invalidate();
        }

        // Only the part beyond whole items is kept: 95 - 2*40 leaves 15, and -95 + 2*40 leaves
        // -15.
        scrollOffset = savedScroll - offset * getItemHeight();
        // Larger offsets are folded into the range up to twice the height. With height 200, 450
        // becomes 250.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * Scroll the wheel
     * 
     * @param items
     * items to scroll
     * @param time
     * scrolling duration
     */
    public void scrollToItem(int items, int time) {
        // Any running animation is stopped first, and its remaining distance is dropped.
        scroller.forceFinished(true);

        // The scroll runs from the current offset to items times the item height. With items 2,
        // height 40 and offset 0, the handler feeds a total of -80, which raises the index by 2.
        lastScrollY = scrollOffset;
        int offset = items * getItemHeight();

        scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
        // The idle message makes the handler snap with finishScrolling at the end.
        setNextMessage(idleMessageWhat);

        startScrolling();
    }

    /**
     * Sets next message to handler
     * 
     * @param message
     *            the message to set
     */
    final void setNextMessage(int message) {
        // At most one animation message is pending at a time.
        removeScrollMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    /**
     * Clears messages from handler
     */
    final void removeScrollMessages() {
        scrollHandler.removeMessages(idleMessageWhat);
        scrollHandler.removeMessages(scrollMessageWhat);
    }

    /**
     * Animation when wheel stops
     */
    final void finishScrolling() {
        if (adapter != null) {
            // The snap animation starts from 0, so lastScrollY must be 0 to match startScroll
            // below.
            lastScrollY = 0;
            int offset = scrollOffset;
            int itemHeight = getItemHeight();
            // Past half an item, the snap moves on to the neighbor, with 1 px extra so the
            // division crosses the boundary. Otherwise it returns to 0. Offset 30 with height 40
            // targets -11; scrolling by 11 reaches 41, crossing one item and leaving 1 px.
            boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount()
                    : currentItem > 0;
            if ((cyclic || needToIncrease)
                    && Math.abs((float) offset) > itemHeight / 2.0F) {
                if (offset < 0) {
                    offset += itemHeight + 1;
                } else {
                    offset -= itemHeight + 1;
                }
            }
            // A remainder of 1 px or less is not animated.
            if (Math.abs(offset) > 1) {
                // A 400 ms snap. It ends with the scroll message, which leads to stopScrolling
                // rather than another snap.
                scroller.startScroll(0, 0, 0, offset, 400);
                setNextMessage(scrollMessageWhat);
            } else {
                stopScrolling();
            }
        }
    }

    /**
     * Starts scrolling
     */
    final void startScrolling() {
        // Listeners hear of the start only once per scroll.
        if (!scrolling) {
            // The flag is set before listeners run, so they already see scrolling as true.
            scrolling = true;
            notifyScrollStarted();
        }
    }

    /**
     * Stops scrolling
     */
    void stopScrolling() {
        if (scrolling) {
            // Listeners run before the flag drops, so they still see scrolling as true.
            notifyScrollFinished();
            scrolling = false;
        }
        // Layouts are always cleared so the next draw builds the selected layout for the new
        // center item.
        clearLayouts();
        invalidate();
    }
}
