/*
 * Declares sponsor-PDF tap callbacks taking an activity, a list position and a title.
 */
package app.analytics2;

import android.app.Activity;

public interface SponsorTracker {
    void trackSponsorPdfCarousel(Activity activity, int position, String title);

    void trackSponsorPdfWelcomeTap(Activity activity, int position, String title);
}
