package app.publications.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a PressScaleAnimator's animation: clears it, then catches up with a pressed state that
 * changed while it ran.
 */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final PressScaleAnimator pressScaleAnimator;

    public ScaleAnimatorListener(PressScaleAnimator pressScaleAnimator) {
        this.pressScaleAnimator = pressScaleAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first, so the pressed state is caught up with while no animation is held.
        pressScaleAnimator.animator = null;
        pressScaleAnimator.updatePressedState();
    }
}
