/*
 * Inflates the details layout and wires its buttons, then on the first view only gets the view
 * model from the controller's own store, gives it the arguments and listens for sign-in events.
 * Every view, including later ones, binds the view model's live data to this controller through
 * ObserverBinder by kind, on the view's lifecycle. The view fields are cleared with the view,
 * while the view model and the sign-in subscription last until the controller is destroyed, so a
 * later view reuses them.
 */
package app.publications.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.view.WebViewerLayout;
import com.evsanor.yumasunandroid.R;

import app.base.BaseController;
import app.feed.PublicationDetailsViewModel;
import base.BaseActivity;
import bus.EventBus;
import events.LoginEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import menu.PopupMenuView;
import navigation.Navigator;
import navigation.NewspaperRequest;
import popup.OverflowPopup;

/**
 * A publication's details (Navigator.showPublications): its title or masthead, its order page, follow on
 * or off with a snackbar, its menu, and back.
 */
public final class PublicationDetailsController extends BaseController {
    /**
     * Set on the first onCreateView and kept across views, so a recreated view shows the same
     * loaded publication.
     */
    public PublicationDetailsViewModel viewModel;
    public Button followButton;
    public ImageButton overflowButton;
    public TextView titleView;
    public TextView infoView;
    public View progress;
    public View snackbarAnchor;
    public WebViewerLayout webViewer;
    public OverflowPopup overflowPopup;
    /**
     * Holds the sign-in event stream; it is disposed only in onDestroy, not with the view, so it
     * spans view recreations.
     */
    private final CompositeDisposable subscription = new CompositeDisposable();

    public PublicationDetailsController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller_publication_details, container, false);
        titleView = view.findViewById(R.id.publication_details_title);
        followButton = view.findViewById(R.id.publication_details_follow);
        overflowButton = view.findViewById(R.id.publication_details_overflow);
        infoView = view.findViewById(R.id.publication_details_info);
        progress = view.findViewById(R.id.publication_details_progress);
        webViewer = view.findViewById(R.id.publication_details_page);
        snackbarAnchor = view.findViewById(R.id.publication_details_read);
        view.findViewById(R.id.publication_details_back).setOnClickListener(new ButtonClickListener(this, 0));
        followButton.setOnClickListener(new ButtonClickListener(this, 1));
        overflowButton.setOnClickListener(new ButtonClickListener(this, 3));
        // Setting issueEvent reaches this controller through the kind 6 binding below.
        snackbarAnchor.setOnClickListener(v -> viewModel.issueEvent.setValue(true));
        // The null check makes this setup run once per controller: later views reuse the view
        // model and add no second LoginEvent subscription.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(PublicationDetailsViewModel.class);
            // The arguments go in before any live data is observed below.
            viewModel.setArguments(getArgs());
            // Sign-in events may come from any thread; observeOn moves the callback to the main
            // thread before it touches views or live data.
            subscription.add(EventBus.instance.observe(LoginEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ControllerCallback(this, 0)));
        }
        // Bound with the view's lifecycle owner, so these observers go away with the view and are
        // added again for the next one.
        ObserverBinder.observe(this, 0, viewModel.refreshEvent, getViewLifecycleOwner());
        ObserverBinder.observe(this, 1, viewModel.publication, getViewLifecycleOwner());
        ObserverBinder.observe(this, 2, viewModel.state, getViewLifecycleOwner());
        ObserverBinder.observe(this, 4, viewModel.followVisible, getViewLifecycleOwner());
        ObserverBinder.observe(this, 5, viewModel.errorMessage, getViewLifecycleOwner());
        ObserverBinder.observe(this, 6, viewModel.issueEvent, getViewLifecycleOwner());
        ObserverBinder.observe(this, 7, viewModel.autoDownloadEvent, getViewLifecycleOwner());
        viewModel.favoriteStatus.observe(getViewLifecycleOwner(), new FavoriteStatusObserver(this, false));
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Dismissed before the reference is dropped, so the popup does not stay on screen after
        // its anchor is gone.
        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }
        // Clearing these lets the old view be collected; refreshView and updateLoadingState check
        // their view for null, so they do nothing while there is no view.
        followButton = null;
        overflowButton = null;
        titleView = null;
        infoView = null;
        progress = null;
        snackbarAnchor = null;
        webViewer = null;
        overflowPopup = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.dispose();
    }

    public CompositeDisposable getSubscription() {
        return subscription;
    }

    /**
     * Throws ClassCastException if the hosting activity is not a BaseActivity.
     */
    public BaseActivity getActivityAsBase() {
        return (BaseActivity) getActivity();
    }

    /** Shows the publication's latest issue and whether its new issues download by themselves. */
    public void refreshView() {
        CatalogItem item = viewModel.publication.getValue();
        // Nothing is shown until both the view and the publication exist.
        if (infoView != null && item != null) {
            // With auto download on, details "X" become "X · " followed by the auto download
            // string; otherwise just "X".
            infoView.setText(viewModel.autoDownload ? item.getIssueDetails() + " · " + infoView.getResources().getString(R.string.auto_download)
                    : item.getIssueDetails());
        }
    }

    /** The progress shows while the publication loads. */
    public void updateLoadingState() {
        if (progress != null) {
            // A null state is not Resource.Loading, so it hides the progress as any finished state
            // does.
            progress.setVisibility(viewModel.state.getValue() instanceof common.Resource.Loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Following needs a signed-in service: the follow button shows only while authorized. */
    public void updateAuthorization(Boolean authorized) {
        // A null value is passed on as it is.
        viewModel.followVisible.setValue(authorized);
    }

    /** Opens an issue of the publication, its latest when none is given. */
    public void openIssue(NewspaperInfo info, boolean fromDetails, boolean animated, boolean track) {
        CatalogItem item = viewModel.publication.getValue();
        // Only when no issue is given and the publication has issues: the first listed issue is
        // written into info itself, so the caller's object changes; otherwise issueId stays null.
        if (info.issueId == null && item != null && !item.issues.isEmpty()) {
            info.issueId = item.issues.get(0).issueId;
            info.date = item.issues.get(0).date;
        }
        Navigator.openNewspaper(getActivity(), new NewspaperRequest.Builder(info), null);
    }

    /** Reading needs the issue's activation at the server, which stands for the subscription here. */
    public void subscribe(NewspaperInfo info, boolean fromDetails, boolean animated, boolean track) {
        openIssue(info, fromDetails, animated, track);
    }

    public void showMenu(View view) {
        showOverflowMenu((ImageButton) view);
    }

    /** The menu: follow or unfollow, and the auto download of new issues; after a choice it shows again as it now stands. */
    public void showOverflowMenu(ImageButton anchor) {
        CatalogItem item = viewModel.publication.getValue();
        // No menu is built until the publication has loaded.
        if (item == null) {
            return;
        }
        // The first title tracks the current favorite state, so the menu reads Following or Follow
        // as the publication now stands.
        CharSequence[] titles = {anchor.getResources().getString(item.favorite ? R.string.following : R.string.follow),
                anchor.getResources().getString(R.string.auto_download)};
        // Matched by index with titles; the first action clicks the follow button, so it takes the
        // same path as a direct tap on it.
        Runnable[] actions = {() -> followButton.performClick(), () -> viewModel.autoDownloadEvent.setValue(true)};
        // Kept in a field so onDestroyView can dismiss it.
        overflowPopup = new OverflowPopup(new PopupMenuView(anchor.getContext(), new ControllerCallback(this, 0), titles, actions));
        overflowPopup.show(anchor);
    }
}
