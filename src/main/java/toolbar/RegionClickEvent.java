package toolbar;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

/** The regions button was clicked: the filter, the regions and the button. */
public final class RegionClickEvent extends ToolbarEvent {
    /**
     * Holds the caller's filter itself, not a copy, so later changes show through.
     */
    public final NewspaperFilter filter;
    public final RegionsInfo regionsInfo;
    public final View view;

    public RegionClickEvent(NewspaperFilter filter, RegionsInfo regionsInfo, View view) {
        this.filter = filter;
        this.regionsInfo = regionsInfo;
        this.view = view;
    }
}
