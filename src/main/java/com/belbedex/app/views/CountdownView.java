/*
 * Draws a round countdown badge: a filled circle, a ring inside it, a centred label and a progress
 * arc that grows clockwise from the top. The arc length is sweepStep degrees times currentStep +
 * 1. Once it reaches a full turn, onDraw clears every pending message on the main-looper handler
 * and calls SplashActivity.enterMainOrShowError with the activity taken from the finish action.
 * onMeasure forces a square size, and the radius it sets is used by every draw.
 */
package com.belbedex.app.views;

import timer.IndexedHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.belbedex.app.activity.SplashListener;
import com.belbedex.app.activity.SplashActivity;
import com.yix4456789123.ccg.R;

import common.OnFinishAction;

public class CountdownView extends View {

    public final Paint paint;
    public final TextPaint textPaint;
    public final Rect rect;

    public final RectF arcBounds;
    public OnFinishAction finishAction;
    public CharSequence text;

    public int radius;
    public int textColor;

    public int remainingTime;
    public int currentStep;
    public int sweepStep;
    public final float textSize;
    public int progressColor;
    public final float strokeWidth;
    public final int ringColor;

    public int updateTime;

    public int totalTime;
    public int circleBackgroundColor;

    public final IndexedHandler handler;

    public CountdownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The attributes are read inside try so the TypedArray is recycled even if a read throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CountdownView, 0, 0);
        try {
            int parseColor = Color.parseColor("grey");
            this.text = ta.getText(R.styleable.CountdownView_cv_text);
            this.textColor = ta.getColor(R.styleable.CountdownView_cv_textColor, Color.BLACK);
            this.textSize = ta.getDimension(R.styleable.CountdownView_cv_textSize, 15.0f);
            this.progressColor = ta.getColor(R.styleable.CountdownView_cv_progressColor, Color.RED);
            this.strokeWidth = ta.getDimension(R.styleable.CountdownView_cv_strokeWidth, 8.0f);
            this.ringColor = ta.getColor(R.styleable.CountdownView_cv_ringColor, parseColor);
            this.circleBackgroundColor = ta.getColor(R.styleable.CountdownView_cv_circleBackgroundColor, Color.WHITE);
            // Both fall back to 1000 when the layout sets neither.
            this.updateTime = ta.getInteger(R.styleable.CountdownView_cv_updateTime, 1000);
            this.totalTime = ta.getInteger(R.styleable.CountdownView_cv_totalTime, 1000);
        } finally {
            ta.recycle();
        }
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.rect = new Rect();
        this.arcBounds = new RectF();
        // Created on the main looper with this view, so its messages run on the UI thread.
        this.handler = new IndexedHandler(this, Looper.getMainLooper(), 1);
    }

    /**
     * The setters only store the value and do not redraw; the change shows on the next draw.
     */
    public void setCircleBackgroundColor(int backgroundColor) {
        this.circleBackgroundColor = backgroundColor;
    }

    public void setOnFinishAction(OnFinishAction action) {
        this.finishAction = action;
    }

    public void setProgressColor(int i) {
        this.progressColor = i;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int i) {
        this.textColor = i;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawingRect(this.rect);
        int centerX = this.rect.centerX();
        int centerY = this.rect.centerY();

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.circleBackgroundColor);

        canvas.drawCircle((float) centerX, (float) centerY, (float) this.radius, this.paint);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);

        this.paint.setColor(this.ringColor);

        // The ring's stroke is centred one stroke width inside the radius, so half a stroke of the
        // filled circle shows around it.
        canvas.drawCircle((float) centerX, (float) centerY, ((float) this.radius) - this.strokeWidth, this.paint);

        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent puts the text's vertical middle on the centre,
        // since ascent is negative.
        canvas.drawText(this.text.toString(), (float) centerX, ((float) centerY) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f), this.textPaint);

        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.progressColor);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        RectF rectF = this.arcBounds;
        Rect rect2 = this.rect;
        // The arc box is the drawing rectangle inset by one stroke width on each side, so the
        // round-capped arc stays inside the view.
        rectF.set(((float) rect2.left) + this.strokeWidth, ((float) rect2.top) + this.strokeWidth, ((float) rect2.right) - this.strokeWidth, ((float) rect2.bottom) - this.strokeWidth);
        // For example, sweepStep 36 gives 36 degrees at currentStep 0 and 360 at currentStep 9,
        // which ends the countdown.
        int i = this.sweepStep * (this.currentStep + 1);
        canvas.drawArc(this.arcBounds, -90.0f, (float) i, false, this.paint);
        // A full circle ends the countdown
        if (i >= 360) {
            // Every pending message and callback on the handler is dropped before the next screen
            // is chosen.
            this.handler.removeCallbacksAndMessages(null);
            // The finish action must be a SplashListener here, or the cast throws.
            SplashActivity.enterMainOrShowError(((SplashListener) this.finishAction).activity);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {
            // The radius is half the shorter side; for example, 300 x 200 gives a radius of 100
            // and a 200 x 200 view. With no measured size, it falls back to 100, a 200 px square.
            this.radius = Math.min(measuredWidth, measuredHeight) / 2;
        } else {
            this.radius = 100;
        }
        setMeasuredDimension(this.radius * 2, this.radius * 2);
    }
}
