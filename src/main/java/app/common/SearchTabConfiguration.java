/*
 * Labels the search's tabs as a TabLayoutMediator attaches them, each tab taking the title of the
 * adapter's entry at the same position.
 */
package app.common;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names each tab of the search after its destination. */
public final class SearchTabConfiguration implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchPagerAdapter adapter;

    public SearchTabConfiguration(SearchPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position indexes adapter.tabs directly, so that list must cover every tab.
        tab.setText(adapter.tabs.get(position).title);
    }
}
