package app.publications.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.Favorites;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.yumasunandroid.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseController;
import app.di.AppHolder;
import bus.EventBus;
import config.Settings;
import content.Publication;
import events.CatalogChangedEvent;
import images.ThumbnailRequest;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import onboardingcells.OnboardingPublicationBinder;
import services.ServiceImages;

/**
 * The onboarding's publication picker, shown on MainActivity's dialog router over the feed at the
 * app's first start (showAtFirstStart): the current service's publications, one cell each (OnboardingPublicationBinder),
 * a cell's click selecting it or taking it out of the selection. Sign in (ClickHandler kind 0)
 * goes to the listener, or without one shows the user-info form on the dialog router; Continue
 * (kind 1) follows the selected publications and opens the feed.
 */
public final class PublicationsController extends BaseController implements PublicationCellBinder.SelectionListener {

    /** Takes Sign in's click in place of the user-info form. */
    public interface Listener {
        void handleClick();
    }

    public Listener listener;
    private final OnboardingPublicationBinder binder = new OnboardingPublicationBinder();
    /**
     * Holds cids rather than items, so the selection survives the cells being rebuilt.
     */
    private final Set<String> selected = new HashSet<>();
    /**
     * Empty until the first load, so Continue before that follows nothing.
     */
    private List<CatalogItem> items = Collections.emptyList();
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    /**
     * Shows the picker on the (dialog) router until the onboarding is finished
     * (Settings.ONBOARDING_FINISHED); as the router's root, it is popped with its view (MainActivity sets that mode).
     */
    public static void showAtFirstStart(Router router) {
        // Only the key's presence counts: a stored false also skips the picker.
        if (!AppHolder.get().getSettings().preferences.contains(Settings.ONBOARDING_FINISHED)) {
            router.pushController(RouterTransaction.with(new PublicationsController()));
        }
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.onboarding_publications, container, false);
        binder.selectionListener = this;
        binder.imageLoader.listener = this;
        LinearLayout cells = view.findViewById(R.id.onboarding_publications);
        view.findViewById(R.id.onboarding_sign_in).setOnClickListener(new ClickHandler(this, 0));
        view.findViewById(R.id.onboarding_continue).setOnClickListener(new ClickHandler(this, 1));
        // At the first start the catalog is still loading: the cells are shown again as it is stored.
        viewDisposables.add(EventBus.instance.listen(CatalogChangedEvent.class).subscribe(changed -> load(cells)));
        load(cells);
        AppHolder.get().analyticsService.showOnboarding(getActivity());
        return view;
    }

    private void load(LinearLayout cells) {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // With no current service, no cells show; a later catalog change tries again.
        if (service != null) {
            // The catalog is read on the io thread and shown on the main one.
            viewDisposables.add(Single.fromCallable(() -> AppHolder.get().getCatalogRepository().getItems(service))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loaded -> show(cells, loaded), AppHolder.get().errorLogger::report));
        }
    }

    private void show(LinearLayout cells, List<CatalogItem> loaded) {
        items = loaded;
        // Cells are rebuilt from scratch on every load; the selection is kept by cid.
        cells.removeAllViews();
        for (CatalogItem item : loaded) {
            Publication publication = new Publication();
            publication.cid = item.cid;
            publication.title = item.title;
            publication.issueDate = item.date;
            PublicationCell cell = new PublicationCell(cells.getContext());
            binder.bind(cell, publication);
            cells.addView(cell);
        }
    }

    @Override
    public boolean isSelected(Publication publication) {
        return selected.contains(publication.cid);
    }

    @Override
    public void select(Publication publication) {
        // Toggles the selection: a cid already selected is removed, otherwise it is added.
        if (!selected.remove(publication.cid)) {
            selected.add(publication.cid);
        }
    }

    /** A cell's cover, from the current service's covers. */
    @Override
    public void fetchBitmap(ThumbnailRequest request, Function1<? super Bitmap, Unit> completion) {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // With no service, the completion never runs and the cell gets no cover.
        if (service == null) {
            return;
        }
        viewDisposables.add(ServiceImages.getThumbnailUrl(service).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> Glide.with(AppHolder.get().context).asBitmap().load(url + request.newspaperInfo.cid).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        completion.invoke(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }), error -> { }));
    }

    /**
     * Continue (button 0): follows the selected publications at the server and in the catalog, as a
     * publication's details do (Favorites), marks the onboarding finished and opens the feed below.
     */
    public void proceed(int button) {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        for (CatalogItem item : items) {
            if (selected.contains(item.cid)) {
                // Each follow runs on its own and is not awaited; failures are only reported.
                Favorites.set(service, item, true).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppHolder.get().errorLogger::report);
            }
        }
        // apply writes to disk in the background, but showAtFirstStart sees the flag in memory at
        // once.
        AppHolder.get().getSettings().preferences.edit().putBoolean(Settings.ONBOARDING_FINISHED, true).apply();
        getRouter().popController(this);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Uses clear, not dispose, so a new view can still add to it.
        viewDisposables.clear();
    }
}
