/*
 * Animates a view's scale when its pressed state changes. updatePressedState scans the drawable
 * state for state_pressed. When that differs from the last animated state and no animator is held,
 * it centres the pivot and animates both axes over 200 ms: to pressedScale with deceleration, or
 * back to 1 with an overshoot of tension 3. A change arriving while an animator is held is not
 * recorded, so the next call compares against the last animated state.
 */
package app.publications.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class PressScaleAnimator {
    public AnimatorSet animator;
    public boolean pressed;
    public final float pressedScale;
    public final View view;

    public PressScaleAnimator(View view, float pressedScale) {
        this.view = view;
        this.pressedScale = pressedScale;
    }

    public final void updatePressedState() {
        int[] drawableState = this.view.getDrawableState();
        boolean z = false;
        for (int i : drawableState) {
            if (i == android.R.attr.state_pressed) {
                z = true;
            }
        }
        if (this.pressed != z && this.animator == null) {
            float measuredWidth = ((float) this.view.getMeasuredWidth()) / 2.0f;
            // Example: measured 120x80 puts the pivot at 60, 40. It is written only when it
            // differs, which avoids redundant view updates.
            if (!(this.view.getPivotX() == measuredWidth)) {
                this.view.setPivotX(measuredWidth);
            }
            float measuredHeight = ((float) this.view.getMeasuredHeight()) / 2.0f;
            if (!(this.view.getPivotY() == measuredHeight)) {
                this.view.setPivotY(measuredHeight);
            }
            this.pressed = z;
            // Both axes start from the current scaleX, so the animation continues from the view's
            // present size instead of jumping.
            float scaleX = this.view.getScaleX();
            // Example: pressedScale 0.95 shrinks 1.0 to 0.95 on press; release grows 0.95 back to
            // 1.0, briefly overshooting past it.
            float f = z ? this.pressedScale : 1.0f;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);
            animatorSet.setInterpolator(z ? new DecelerateInterpolator() : new OvershootInterpolator(3.0f));
            animatorSet.play(ObjectAnimator.ofFloat(this.view, View.SCALE_X, scaleX, f)).with(ObjectAnimator.ofFloat(this.view, View.SCALE_Y, scaleX, f));
            animatorSet.setDuration(200L);
            this.animator = animatorSet;
            animatorSet.addListener(new ScaleAnimatorListener(this));
            AnimatorSet animatorSet2 = this.animator;
            if (animatorSet2 != null) {
                animatorSet2.start();
            }
        }
    }
}
