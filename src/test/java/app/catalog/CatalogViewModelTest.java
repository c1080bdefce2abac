/*
 * Tests catalog loading against the data ServerApp serves: the current service and its five
 * catalog items. It also tests CatalogViewModel's search, which reports the query in queryState
 * and reports the matched item, or an error, in catalogState.
 */
package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import common.ResourcesManager;
import common.Resource;
import common.ServiceManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class CatalogViewModelTest {

    /**
     * Waits on queryState only; the assertions then read catalogState, which is expected to be set
     * by the time queryState settles.
     */
    private CatalogViewModel query(String text) {
        CatalogViewModel model = new CatalogViewModel(new ResourcesManager(RuntimeEnvironment.getApplication()));
        model.searchQuery = text;
        model.reloadCatalog();
        ServerApp.await(() -> model.queryState.getValue() instanceof Resource.Success || model.queryState.getValue() instanceof Resource.Error);
        return model;
    }

    @Test
    public void theAppLoadsTheCurrentServiceAndItsCatalog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Service service = ServerApp.loaded();
        assertEquals("City Library", service.getName());
        List<CatalogItem> items = AppHolder.getInstance().getCatalogRepository().getItems(service);
        assertEquals(5, items.size());
        CatalogItem ledger = items.get(0);
        assertEquals("Northern Ledger", ledger.title);
        // Of the first three items, only the first two are featured.
        assertTrue(ledger.featured && items.get(1).featured && !items.get(2).featured);
        assertEquals(3, ledger.issues.size());
        assertEquals("ca01:2024-03-04", ledger.issues.get(0).issueId);

        CatalogViewModel model = query("prairie");
        // On success the query state's data is the query text itself.
        assertEquals("prairie", model.queryState.getValue().getData());
        assertEquals("us01", ((CatalogItem) model.catalogState.getValue().getData()).cid);
    }

    @Test
    public void aQueryThatFindsNothingIsAnError() {
        ServerApp.loaded();
        // A query with no match ends as Error rather than as an empty success.
        assertTrue(query("no such title").catalogState.getValue() instanceof Resource.Error);
    }

    @Test
    public void aServerErrorReachesTheUser() {
        ServerApp.loaded();
        ServiceManager services = AppHolder.getInstance().getServiceManager();
        for (Service service : services.getServices()) {
            // After this loop only the service with id 3 is active, and a query then fails with
            // the connection error text.
            services.setActive(service, service.id == 3);
        }
        Resource<String> state = query("").queryState.getValue();
        // The unchecked cast assumes the state is an Error; a Success would throw
        // ClassCastException.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_connection), ((Resource.Error<String>) state).message);
    }
}
