/*
 * Treats any quick, nearly stationary touch anywhere in the window as a tap for TapUtils and
 * swallows it; other gestures reach the views as usual. Touch position, start time and accumulated
 * movement are kept in fields across the events of one gesture.
 */
package com.belbedex.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.yix4456789123.ccg.R;

public class TempActivity extends BaseActivity {


    public float downY = 0;
    public float downX;
    public float totalMoveY = 0;
    public float totalMoveX;
    public long downTime;

    // 快速轻点且几乎没有移动时，交给TapUtils处理并消费事件
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        /* 拦截事件监听 */
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX(); // 记录按下位置
                downY = ev.getY();
                downTime = System.currentTimeMillis();
                totalMoveX = 0;
                totalMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 累计移动距离，用于区分拖动和点击
                totalMoveX += Math.abs(ev.getX() - downX);
                totalMoveY += Math.abs(ev.getY() - downY);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // down和up时间间隔 和 划动距离满足条件才会触发点击事件
                if (System.currentTimeMillis() - downTime < 300 && totalMoveX < 20 &&
                        totalMoveY < 20) {
                    utils.TapUtils.handleTap(this);
                    return true;
                } else {
                    totalMoveX = 0;
                    totalMoveY = 0;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        FrameLayout fl = findViewById(R.id.fl);
    }
}
