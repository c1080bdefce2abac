package app.menu;

import com.evsanor.pressreader.android.publications.model.Region;

/** The regions that a list can be narrowed to. */
public class RegionAdapter {
    public OnRegionClickListener listener;

    /**
     * Called with the region picked; no filter comes with it.
     */
    public interface OnRegionClickListener {
        void onRegionClick(Region region);
    }
}
