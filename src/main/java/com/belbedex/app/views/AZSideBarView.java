/*
 * Draws a vertical letter index bar near the right edge of the view, plus a large indicator that
 * slides in from the right while a finger is on the bar. onMeasure sets the bar rectangle,
 * dispatchTouchEvent maps the touch height to a letter index and starts the slide animation, and
 * onDraw paints the bar, the letters, the indicator and the picked letter. The letters come from a
 * string array resource. A measure pass must set bounds before the first touch or draw.
 */
package com.belbedex.app.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.yix4456789123.ccg.R;

import java.util.Arrays;
import java.util.List;

import util.ViewUtils;

import anim.AnimatorCallback;

import sidebar.OnLetterChangeListener;

public class AZSideBarView extends View {
    public RectF bounds;
    /**
     * Letter index under the last touch, with no range check. Only dispatchTouchEvent copies it
     * into selectedIndex, and only when it is a valid index.
     */
    public int touchIndex;
    public int previousIndex;

    public int cornerRadius;
    public final int padding;
    public final int backgroundColor;

    public final int borderColor;
    public final int selectedTextColor;
    public final int selectedTextSize;

    public final int selectedColor;
    public final int selectedLetterSize;
    public final int margin;

    public final List letters;

    public final Paint paint;
    /**
     * Slide position of the indicator, from 0 (hidden beyond the right edge) to 1 (centred on the
     * view's width).
     */
    public float indicatorProgress;
    public final TextPaint textPaint;
    public final int textSize;
    public ValueAnimator animator;

    public final int indicatorShape;
    public final int textColor;

    /**
     * A value of -1 means no letter is picked; onDraw then skips both highlighted copies of the
     * letter.
     */
    public int selectedIndex;
    public final int circleRadius;

    public final int indicatorColor;


    public AZSideBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.AZSideBarView, 0, 0);
        this.backgroundColor = ta.getColor(0, Color.parseColor("#F9F9F9"));
        this.borderColor = ta.getColor(11, Color.parseColor("#000000"));
        this.textColor = ta.getColor(12, Color.parseColor("#969696"));
        // Each attribute is read by its index in the styleable, with a default converted to pixels
        // for the current display.
        this.textSize = ta.getDimensionPixelOffset(13, (int) TypedValue.applyDimension(2, 10.0f, getResources().getDisplayMetrics()));
        this.selectedColor = ta.getColor(9, Color.parseColor("#FF0000"));
        this.selectedTextSize = ta.getDimensionPixelOffset(10, (int) TypedValue.applyDimension(2, 10.0f, getResources().getDisplayMetrics()));
        this.selectedTextColor = ta.getColor(7, Color.parseColor("#FFFFFF"));
        this.selectedLetterSize = ta.getDimensionPixelOffset(8, (int) TypedValue.applyDimension(2, 16.0f, getResources().getDisplayMetrics()));
        this.circleRadius = ta.getDimensionPixelOffset(5, (int) TypedValue.applyDimension(1, 24.0f, getResources().getDisplayMetrics()));
        this.indicatorColor = ta.getColor(4, Color.parseColor("#bef9b81b"));
        this.indicatorShape = ta.getInteger(6, 0);
        this.padding = ta.getDimensionPixelOffset(3, (int) TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics()));
        this.margin = ta.getDimensionPixelOffset(1, (int) TypedValue.applyDimension(1, 6.0f, getResources().getDisplayMetrics()));
        this.cornerRadius = ta.getDimensionPixelOffset(2, (int) TypedValue.applyDimension(1, 0.0f, getResources().getDisplayMetrics()));
        // A zero radius falls back to twice the text size. For example, textSize 30 gives 60;
        // since the bar is as wide as this radius, onDraw's corner radius of 30 gives it fully
        // rounded ends.
        if (this.cornerRadius == 0) {
            this.cornerRadius = this.textSize * 2;
        }
        ta.recycle();
        this.letters = Arrays.asList(getContext().getResources().getStringArray(R.array.slide_bar_value_list));
        this.textPaint = new TextPaint();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.selectedIndex = -1;
    }

    public final void animateTo(float f) {
        // One animator is made on first use and then reused. Cancelling first stops a slide in the
        // other direction before the new target is set.
        if (this.animator == null) {
            this.animator = new ValueAnimator();
            this.animator.addUpdateListener(new AnimatorCallback(3, this));
        }
        this.animator.cancel();
        this.animator.setFloatValues(f);
        this.animator.start();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        float y = motionevent.getY();
        float x = motionevent.getX();

        this.previousIndex = this.selectedIndex;
        RectF rectF = this.bounds;
        // The height is scaled to the letter count and truncated. For example, a bar 520 px tall
        // with 26 letters and y = 130 gives 6.5, so index 6.
        this.touchIndex = (int) ((y / (rectF.bottom - rectF.top)) * ((float) this.letters.size()));
        int action = motionevent.getAction();
        // On ACTION_DOWN, a touch left of the bar or outside its height returns false, so this
        // view does not take the gesture. A hit starts sliding the indicator in.
        if (action == 0) {
            if (x >= this.bounds.left && y >= this.bounds.top && y <= this.bounds.bottom) {
                animateTo(1.0f);
            } else {
                return false;
            }
        } else if (action == 1 || action == 3) {
            animateTo(0.0f);
            this.selectedIndex = -1;
        } else if (action == 2) {
            int i = this.previousIndex;
            int i2 = this.touchIndex;
            // On ACTION_MOVE, the pick changes only for a new index within the list, so dragging
            // above or below the bar keeps the last letter.
            if (i != i2 && i2 >= 0 && i2 < this.letters.size()) {
                this.selectedIndex = this.touchIndex;
            }
            invalidate();
            invalidate();
        }
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.backgroundColor);
        RectF rectF = this.bounds;
        float f = this.cornerRadius / 2.0f;
        canvas.drawRoundRect(rectF, f, f, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.borderColor);
        RectF rectF2 = this.bounds;
        float f2 = this.cornerRadius / 2.0f;
        canvas.drawRoundRect(rectF2, f2, f2, this.paint);
        // Letters share the bar height minus padding at both ends. For example, top 12, padding 5,
        // 520 px left and 26 letters give 20 px rows, with letter 3 centred at 12 + 5 + 60 + 10 =
        // 87.
        float f3 = this.bounds.top + ((float) this.padding);
        float f4 = this.bounds.bottom - this.bounds.top - this.padding * 2;
        float size = f4 / ((float) this.letters.size());
        for (int i = 0; i < this.letters.size(); i++) {
            float f5 = f3 + (((float) i) * size);
            float f6 = ViewUtils.getTextBaseline(f5 + (size / 2.0f), this.textPaint, this.textSize);
            this.textPaint.setColor(this.textColor);
            this.textPaint.setTextSize((float) this.textSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            float f7 = this.bounds.left;
            canvas.drawText((String) this.letters.get(i), ((this.bounds.right - f7) / 2.0f) + f7, f6, this.textPaint);
        }

        // The indicator slides in from the right edge as the animation progresses
        int measuredWidth = this.getMeasuredWidth();
        // With width w and radius r, the centre runs from w + r at progress 0 (a full radius past
        // the edge, so the shape is hidden) to w / 2 at progress 1. For example, with w 200 and r
        // 48 it moves from 248 down to 100.
        float indicatorX = ((float) (measuredWidth + this.circleRadius)) - (((float) (measuredWidth + this.circleRadius + (-this.getMeasuredWidth() / 2))) * this.indicatorProgress);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.indicatorColor);
        // Shape 0 draws a circle; any other value draws a square whose half side equals the same
        // radius.
        if (this.indicatorShape == 0) {
            canvas.drawCircle(indicatorX, ((float) this.getMeasuredHeight()) / 2.0f, (float) this.circleRadius, this.paint);
        } else {
            canvas.drawRect(indicatorX - ((float) this.circleRadius), this.getMeasuredHeight() / 2.0f - (((float) this.circleRadius)), indicatorX + ((float) this.circleRadius), this.getMeasuredHeight() / 2.0f + (((float) this.circleRadius)), this.paint);
        }
        // The picked letter is drawn twice: large inside the indicator, following its slide, and
        // again in the bar in selectedColor, over its normal copy.
        if (this.selectedIndex != -1) {
            String text = (String) this.letters.get(this.selectedIndex);
            float f8 = this.getMeasuredHeight() / 2.0f;

            float f9 = ViewUtils.getTextBaseline(f8, this.textPaint, this.selectedLetterSize);
            this.textPaint.setColor(this.selectedTextColor);

            this.textPaint.setTextSize((float) this.selectedLetterSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, indicatorX, f9, this.textPaint);
        }
        if (this.selectedIndex != -1) {
            this.textPaint.setColor(this.selectedColor);

            this.textPaint.setTextSize((float) this.selectedTextSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);

            float top = this.bounds.top + ((float) this.padding);
            float available = this.bounds.bottom - this.bounds.top - this.padding * 2;
            float itemHeight = available / ((float) this.letters.size());
            float f9 = ViewUtils.getTextBaseline(top + (((float) this.selectedIndex) * itemHeight) + (itemHeight / 2.0f), this.textPaint, this.textSize);
            final float left = this.bounds.left;
            canvas.drawText(((String) this.letters.get(this.selectedIndex)), left + ((this.bounds.right - left) / 2.0f), f9, this.textPaint);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        this.bounds.set(((float) ((getMeasuredWidth() - this.cornerRadius) - this.margin)), (float) this.margin, (float) (getMeasuredWidth() - this.margin), (float) (getMeasuredHeight() - this.margin));
    }

    // The listener is not kept; letter changes are not reported
    public void setOnLetterChangeListener(OnLetterChangeListener listener) {}
}
