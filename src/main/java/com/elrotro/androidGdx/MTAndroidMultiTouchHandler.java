package com.elrotro.androidGdx;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidTouchHandler;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;

/**
 * Android 触屏事件
 * <p>继承原处理方法</p>
 * <p>对处理方法中的touchEvent进行拦截监听</p>
 * <p>支持长按事件</p>
 * 
 */
public class MTAndroidMultiTouchHandler extends AndroidTouchHandler {
    private long eventTime;

    @Override
    public void onTouch(MotionEvent event, DefaultAndroidInput input) {
        // eventTime tracks the last non-UP event, so the interval is measured from the last move,
        // not from the press.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            eventTime = event.getEventTime();
        } else {
            long interval = Math.abs(event.getEventTime() - eventTime);
            // An UP arriving 500–1000 ms later is first passed on as a MOVE, then as the release.
            if (interval >= 500 && interval <= 1000) {
                event.setAction(MotionEvent.ACTION_MOVE);
                super.onTouch(event, input);
                event.setAction(MotionEvent.ACTION_UP);
            }
        }
        super.onTouch(event, input);
    }
}
