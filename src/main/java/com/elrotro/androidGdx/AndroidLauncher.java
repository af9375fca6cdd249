/*
 * Builds a BaseLauncher whose game is a MainGame made from the launcher's event. It swaps libGDX's
 * touch handler for MTAndroidMultiTouchHandler, then passes each lifecycle step, the back key,
 * finish and every touch to that launcher.
 */
package com.elrotro.androidGdx;

import android.os.Bundle;
import android.view.MotionEvent;

import cn.mirato.utils.BaseGame;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.elrotro.l00en011.MainGame;

import java.lang.reflect.Field;

/**
 * The app's Activity: it starts the game through BaseLauncher and hands it the Activity's events.
 */
public class AndroidLauncher extends AndroidApplication {
    private BaseLauncher launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new BaseLauncher(this) {
            @Override
            protected BaseGame initGame() {
                return new MainGame(event);
            }
        };
        // libGDX has no setter for the input's touch handler.
        try {
            // getDeclaredField only sees fields declared on DefaultAndroidInput itself; if none is
            // named touchHandler, the exception is rethrown unchecked and onCreate fails.
            Field touchHandler = DefaultAndroidInput.class.getDeclaredField("touchHandler");
            touchHandler.setAccessible(true);
            touchHandler.set(input, new MTAndroidMultiTouchHandler());
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        launcher.onResume();
    }

    @Override
    protected void onPause() {
        // The launcher is told before super.onPause, the reverse of onResume's order.
        launcher.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default closing of the Activity does not
        // happen here; the launcher decides.
        launcher.onBackPressed();
    }

    @Override
    public void finish() {
        launcher.finish();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        launcher.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        launcher.dispatchTouchEvent(ev);
        // The launcher sees every touch but cannot consume it; the event still goes through the
        // normal dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
