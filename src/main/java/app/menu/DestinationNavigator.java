package app.menu;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

/** Shows a destination of the search: its tab. */
public interface DestinationNavigator {
    /**
     * Switches the search screen to the given destination's tab.
     */
    void navigateToDestination(SearchPagerAdapter.Destination destination);
}
