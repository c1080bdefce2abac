package bundlelist;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

/** The bundles that a publication is in. */
public class BundlesAdapter {
    public Listener listener;

    public interface Listener {
        void onBundleClick(NewspaperBundleInfo info, Bundle bundle);
    }
}
