/*
 * Checks PressScaleAnimator, which scales a view to 0.9 on press, when the view is released while
 * the press animation is still running. The pressed state must hold until that animation ends, and
 * the animator must then follow the release back to scale 1.
 */
package app.publications.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PressScaleAnimatorTest {

    @Test
    public void aReleaseDuringThePressAnimationIsFollowedOnceItEnds() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setClickable(true);
        PressScaleAnimator animator = new PressScaleAnimator(view, 0.9f);
        view.setPressed(true);
        // Each setPressed is followed by updatePressedState, which passes the change on to the
        // animator.
        animator.updatePressedState();
        assertTrue(animator.pressed);
        view.setPressed(false);
        animator.updatePressedState();
        // Still pressed, because the press animation has not ended yet.
        assertTrue(animator.pressed);

        // Moves the main looper's clock 1000 ms ahead so the animations finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(false, animator.pressed);
        assertNull(animator.animator);
        assertEquals(1f, view.getScaleX(), 0.01f);
    }
}
