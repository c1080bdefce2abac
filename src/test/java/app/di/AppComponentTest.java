/*
 * Tests the dependency graph held in AppComponent.Holder.instance. It checks that the view model
 * factory builds each class in its map, which providers cache one instance and which make a new
 * one per get, and that objects receive the instances of providers set up before them. Only the
 * first test builds an activity; the others expect the graph to be there without one.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

import app.analytics2.ReaderEventListenerAggregator;
import app.main.MainActivity;
import app.main.ServerApp;
import content.ContentRepository;
import database.Database;
import files.FileRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class AppComponentTest {

    @Test
    public void startBuildsTheGraphWhoseFactoryMakesEachViewModelOfItsMap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppComponent graph = AppComponent.Holder.instance;
        InjectingViewModelFactory factory = graph.viewModelsProvider.get();
        // Two gets return the same factory, so this provider caches.
        assertSame(factory, graph.viewModelsProvider.get());
        Set<Class<? extends ViewModel>> classes = graph.viewModelMap.get().keySet();
        // The map holds 14 view model classes, and each must come back from the provider as an
        // instance of its own class.
        assertEquals(14, classes.size());
        ViewModelProvider provider = new ViewModelProvider(activity, factory);
        for (Class<? extends ViewModel> modelClass : classes) {
            assertTrue(modelClass.isInstance(provider.get(modelClass)));
        }
        // ViewModel.class has no entry in the map, so create rejects it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> factory.create(ViewModel.class));
    }

    @Test
    public void cachedProvidersGiveOneInstanceAndUncachedOnesANewOneOnEachRequest() {
        AppComponent graph = AppComponent.Holder.instance;
        Database database = graph.databaseProvider.get();
        assertSame(database, graph.databaseProvider.get());
        FileRepository files = graph.fileRepositoryProvider.get();
        assertNotSame(files, graph.fileRepositoryProvider.get());
        assertNotSame(graph.createFileRepository(), graph.createFileRepository());
        // New file repositories still share the one cached database, whether they are made through
        // the provider or through createFileRepository.
        assertSame(database, files.database);
        assertSame(database, graph.createFileRepository().database);
        // The auth and view model providers give a new object on each get.
        assertNotSame(graph.authProvider.get(), graph.authProvider.get());
        assertNotSame(graph.viewModelProvider.get(), graph.viewModelProvider.get());
    }

    @Test
    public void eachProviderIsBuiltOnTheOnesAssignedBeforeIt() {
        AppComponent graph = AppComponent.Holder.instance;
        assertTrue(graph.readerPolicyFactory instanceof CoreProviderFactory);
        // readerPolicyFactory is a CoreProviderFactory and has reached the publication policy.
        assertNotNull(graph.publicationPolicyProvider.get().readerPolicyFactory);
        assertSame(graph.localeProvider.get(), graph.imageProvider.get().locale);
        assertSame(graph.resourceProvider.get(), graph.imageProvider.get().resources);
        ContentRepository content = graph.contentProvider.get();
        assertSame(graph.sharedProvider.get(), content.sharedStore);
        assertSame(graph.subscriptionCacheProvider.get(), content.subscriptions);
        assertSame(graph.coroutineProvider.get(), content.coroutines);
        assertNotNull(content.search);
        AppHolder holder = AppHolder.get();
        // AppHolder exposes the same config, analytics and analytics service objects that the
        // graph provides, and the analytics service lists the analytics object among its
        // listeners.
        assertSame(graph.userSettings.get(), holder.getConfig());
        assertSame(graph.analyticsProvider.get(), holder.analytics);
        assertSame(graph.serviceProvider.get(), holder.analyticsService);
        assertTrue(((ReaderEventListenerAggregator) holder.analyticsService).listeners.contains(holder.analytics));
    }
}
