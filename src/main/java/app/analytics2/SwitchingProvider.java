/*
 * Builds one kind of object per call, chosen by an integer id, with a single wrapped provider
 * supplying that object's constructor argument. Each call to get switches on id, fetches the
 * dependency from provider, casts it to the type that case expects and returns a new instance,
 * with no caching between calls. The static factories fix the id for a few cases and type their
 * provider argument; other ids can be used through the public constructor. The id must match the
 * provider's output type, or the cast fails only when get runs.
 */
package app.analytics2;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import storage.ContextStore;

import sections.SectionFactory;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.Confirm3DSService;

import java.util.Map;
import java.util.Set;

import inject.InstanceProvider;

import accounts.ServiceContext;

import app.feed.FeedRepository;

import ads.AdsProvider;

import covers.CoverLoader;
import covers.PrefsReader;

import viewmodels.ViewModelFactory;

import repositories.ArticleRepository;
import repositories.CatalogRepository;
import repositories.IssueRepository;

import common.NetworkClient;
import common.Preferences;
import common.UserSession;

import features.FeatureFlags;

import app.catalog.CatalogViewModel;
import config.AppConfig;
import config.RemoteSettings;
import state.AppState;
import search.SearchController;
import api.ApiClient;
import products.ProductSource;
import subscriptions.SubscriptionManager;
import notifications.NotificationManager;
import downloads.DownloadManager;
import sync.Sync;
import payments.Confirm3DSHandler;
import hotspot.HotspotController;
import login.LoginController;
import login.LoginService;
import accounts.UserAccountManager;

public final class SwitchingProvider implements InstanceProvider {
  /**
   * Selects the switch case in get; ids 0 to 25 each name a type, and any other value, negative
   * ones included, falls to the default case.
   */
  public final int id;
  /**
   * Queried afresh on every get call, so whatever it yields, whether a shared or new object, goes
   * to the constructed instance.
   */
  public final InstanceProvider provider;

  /**
   * Takes an untyped provider, so nothing at this point checks that its output suits the chosen
   * id.
   */
  public SwitchingProvider(InstanceProvider provider, int i) {
    this.id = i;
    this.provider = provider;
  }

  public static SwitchingProvider forLoginService(InstanceProvider<ApiClient> provider) {
    return new SwitchingProvider(provider, 14);
  }

  /**
   * The typed parameter ensures the map reaches case 16's unchecked cast with the right shape.
   */
  public static SwitchingProvider forViewModelFactory(InstanceProvider<Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>>> provider) {
    return new SwitchingProvider(provider, 16);
  }

  /**
   * Typing the parameter as a Confirm3DSService provider ensures case 23's cast succeeds.
   */
  public static SwitchingProvider forConfirm3DSHandler(InstanceProvider<Confirm3DSService> provider) {
    return new SwitchingProvider(provider, 23);
  }

  /**
   * For example forAdsProvider(prefs).get() takes id 4 and returns new AdsProvider(prefs.get()).
   */
  public static SwitchingProvider forAdsProvider(InstanceProvider<Preferences> provider) {
    return new SwitchingProvider(provider, 4);
  }

  /**
   * Ids 7 and 8 both take a Context provider, so two factories with the same parameter type differ
   * only in which object get builds.
   */
  public static SwitchingProvider forAppConfig(InstanceProvider<Context> provider) {
    return new SwitchingProvider(provider, 7);
  }

  public static SwitchingProvider forRemoteSettings(InstanceProvider<Context> provider) {
    return new SwitchingProvider(provider, 8);
  }

  /**
   * The set and map casts cannot be checked at runtime because of erasure, so a wrong element type
   * surfaces later where the collection is used.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Object get() {
    // Every branch returns a fresh object, so two get calls on one SwitchingProvider yield two
    // distinct instances.
    switch (id) {
      case 0: // app.analytics2.ReaderEventListenerAggregator
        return new ReaderEventListenerAggregator((Set<ReaderEventListener>) provider.get());
      case 1: // app.analytics2.AnalyticsTracker
        return new AnalyticsTracker((AppState) provider.get());
      case 2: // storage.ContextStore
        return new ContextStore((Context) provider.get());
      case 3: // sections.SectionFactory
        return new SectionFactory((ArticleRepository) provider.get());
      case 4: // ads.AdsProvider
        return new AdsProvider((Preferences) provider.get());
      case 5: // covers.CoverLoader
        return new CoverLoader((PrefsReader) provider.get());
      case 6: // covers.PrefsReader
        return new PrefsReader((Context) provider.get());
      case 7: // config.AppConfig
        return new AppConfig((Context) provider.get());
      case 8: // config.RemoteSettings
        return new RemoteSettings((Context) provider.get());
      case 9: // com.evsanor.pressreader.android.core.mylibrary.LibraryManager
        return new LibraryManager((UserSession) provider.get());
      case 10: // repositories.IssueRepository
        return new IssueRepository((AppConfig) provider.get());
      case 11: // repositories.ArticleRepository
        return new ArticleRepository((NetworkClient) provider.get());
      case 12: // repositories.CatalogRepository
        return new CatalogRepository((UserSession) provider.get());
      case 13: // login.LoginController
        return new LoginController((ApiClient) provider.get());
      case 14: // login.LoginService
        return new LoginService((ApiClient) provider.get());
      case 15: // notifications.NotificationManager
        return new NotificationManager((Context) provider.get());
      case 16: // viewmodels.ViewModelFactory
        return new ViewModelFactory((Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>>) provider.get());
      case 17: // features.FeatureFlags
        return new FeatureFlags((ProductSource) provider.get());
      case 18: // app.catalog.CatalogViewModel
        return new CatalogViewModel((Preferences) provider.get());
      case 19: // downloads.DownloadManager
        return new DownloadManager((Preferences) provider.get());
      case 20: // hotspot.HotspotController
        return new HotspotController((Preferences) provider.get());
      case 21: // search.SearchController
        return new SearchController((Preferences) provider.get());
      case 22: // subscriptions.SubscriptionManager
        return new SubscriptionManager((Preferences) provider.get());
      case 23: // payments.Confirm3DSHandler
        return new Confirm3DSHandler((Confirm3DSService) provider.get());
      case 24: // app.feed.FeedRepository
        return new FeedRepository((Preferences) provider.get());
      case 25: // accounts.UserAccountManager
        return new UserAccountManager((UserSession) provider.get());
      // Reached by any id not listed above, so a mistaken id silently builds Sync and then fails
      // the cast unless the provider yields a ServiceContext.
      default: // sync.Sync
        return new Sync((ServiceContext) provider.get());
    }
  }
}
