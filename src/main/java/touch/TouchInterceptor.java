package touch;

import android.view.MotionEvent;

/** Sees the touches that reach a container before its children do; true consumes them. */
public interface TouchInterceptor {
    /**
     * Return false to let the children still receive the touch.
     */
    boolean onTouch(MotionEvent event);
}
