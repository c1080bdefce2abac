package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.ArrayList;

import app.books.BookDetailsViewController;
import app.di.AppHolder;
import app.publications.list.PublicationDetailsController;
import app.publications.list.PublicationsIssuesFragment;
import app.publications.list.PublicationsListController;
import app.publications.list.PublicationsSearchController;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import payment.PaymentConfirmationController;
import services.ServiceHolder;

/** Opens the app's screens. */
public class Navigator {

    /** Opens the confirmation of a pending payment (see payment.PaymentResult.toBundle). */
    public void openPaymentConfirmation(RouterFragment routerFragment, Bundle payment) {
        // Pushed on the router fragment's router, above the screen that is showing.
        routerFragment.getRouter().pushController(RouterTransaction.with(new PaymentConfirmationController(payment)));
    }

    /** Goes back to the router's root screen. */
    public void openRoot(Router router, boolean animated) {
        router.popToRoot();
    }

    /** Opens a web page of the service in the browser. */
    public void openWebPage(Router router, Service service, boolean inApp, String url) {
        // With no router, or a router without an activity, the application context starts the
        // browser; that context is not an activity, which is why NEW_TASK is added.
        Context context = router != null && router.getActivity() != null ? router.getActivity() : AppHolder.get().context;
        // If no app can handle the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The arguments of an issue's screen: the publication's title and cid, the issue's date and key. */
    public Bundle createIssueArgs(String title, String cid, String date, String issueKey, boolean fromFeed) {
        // openIssue reads cid and issueKey back under these keys; date and issueKey may be null,
        // as showPublications passes them.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cid", cid);
        args.putString("date", date);
        args.putString("issueKey", issueKey);
        args.putBoolean("fromFeed", fromFeed);
        return args;
    }

    /** Opens an issue of a publication (see createIssueArgs) as openNewspaper does: on its publication's screen of issues. */
    public void openIssue(Router router, Bundle args, int requestCode) {
        // Only cid and issueKey are read back; title, date and fromFeed are not.
        NewspaperInfo info = new NewspaperInfo();
        info.cid = args.getString("cid");
        info.issueKey = args.getString("issueKey");
        openNewspaper(router.getActivity(), new NewspaperRequest.Builder(info), null);
    }

    /** Finds the app's navigator from a context. */
    public static final class Locator {
        public static Navigator fromContext(Context context) {
            // Any context, even null, gives the app holder's single navigator.
            return AppHolder.get().getNavigator();
        }
    }

    /**
     * Opens the publications list of the filter: of held issues, or with titles only. A
     * publication chosen on its screen of issues (a filter of its cid, with issues) opens its
     * details (PublicationDetailsController).
     */
    public void showPublications(Router router, boolean haveIssues, NewspaperFilter filter, boolean onlyTitles) {
        // Both conditions are needed; a filter without a cid, or a list without issues, opens the
        // publications list instead.
        if (haveIssues && filter.cid != null) {
            // Date and issue key are null, so the details screen opens on the publication, not on
            // one of its issues.
            router.pushController(RouterTransaction.with(new PublicationDetailsController(createIssueArgs(filter.title, filter.cid, null, null, false))));
            return;
        }
        router.pushController(RouterTransaction.with(new PublicationsListController(publicationsArgs(filter, haveIssues, onlyTitles))));
    }

    /** Opens the search of the filter's publications. */
    public void showSearch(Router router, NewspaperFilter filter) {
        Bundle args = new Bundle();
        // The filter goes under "filter" as a Serializable, as in publicationsArgs and
        // openNewspaper.
        args.putSerializable("filter", filter);
        router.pushController(RouterTransaction.with(new PublicationsSearchController(args)));
    }

    /** Shows a book's details (the book under "BookDetailsViewController.Book") on the router given: the dialog router. */
    public void showBookDetails(Router router, Bundle book) {
        router.pushController(RouterTransaction.with(new BookDetailsViewController(book)));
    }

    /**
     * Opens an article of the search's results as openNewspaper opens an issue: the issue of the
     * article's publication at the article's date, or the publication's latest where it gives none.
     */
    public void openArticle(Router router, articles.Article article, articles.FlowItemTarget target, search.ArticleFlowHolder flow,
                            Object unused, reader.ArticleReader.ArticleSource source, Object unused2, callbacks.SearchResultsFlowCallback callback) {
        NewspaperInfo info = NewspaperInfo.create(article.cid, article.date);
        // A publication missing from the catalog gives no issues to search.
        CatalogItem publication = AppHolder.getInstance().getCatalogRepository().find(ServiceHolder.current(), article.cid);
        // The catalog holds a publication's issues newest first.
        for (IssueDateInfo issue : publication == null ? new ArrayList<IssueDateInfo>() : publication.issues) {
            // The first match wins, because issueId is set once it is found. With issues A
            // (newest), B, C and an article dated as B, B is picked; an article with no date gets
            // A.
            if (info.issueId == null && (article.date == null || article.date.equals(issue.date))) {
                info.issueId = issue.issueId;
                info.date = issue.date;
            }
        }
        openNewspaper(router.getActivity(), new NewspaperRequest.Builder(info), null);
    }

    /** Opens a feed's section on its own screen, which this build does not hold: nothing opens. */
    public void openSection(Router router, com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection section) {
    }

    /** Shows an article's menu, which this build does not hold: nothing shows. */
    public void showArticleMenu(Router router, articles.Article article) {
    }

    /**
     * The publications list's arguments, under the keys filter, haveIssues and onlyTitles.
     */
    public static Bundle publicationsArgs(NewspaperFilter filter, boolean haveIssues, boolean onlyTitles) {
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        args.putBoolean("haveIssues", haveIssues);
        args.putBoolean("onlyTitles", onlyTitles);
        return args;
    }

    /**
     * Opens a publication, on its screen of issues (PublicationsIssuesFragment) on the activity's
     * router, or one of its issues in the reader (DocumentReaderActivity) once it is in the library:
     * an issue not held yet, or held but no longer available, is activated at the server and added
     * to the library, and the download of an issue not downloaded is started.
     */
    public static void openNewspaper(Activity activity, NewspaperRequest.Builder request, Object unused) {
        NewspaperInfo info = request.info;
        // Without an issue id, the publication's screen of issues opens instead of the reader.
        if (info.issueId == null) {
            NewspaperFilter filter = new NewspaperFilter();
            // The filter holds only this cid; its other fields keep their defaults.
            filter.cids.add(info.cid);
            Bundle args = new Bundle();
            args.putSerializable("filter", filter);
            // Pushed on the activity's router fragment, not on a router held by the caller.
            RouterFragment.Companion.from(activity).getRouter().pushController(RouterTransaction.with(new PublicationsIssuesFragment(args)));
            return;
        }
        // A held item that is still available skips the server; otherwise the current service
        // loads the issue by its id.
        LibraryItem held = AppHolder.getInstance().libraryManager().getItem(info.issueId);
        (held != null && held.available ? Single.just(held) : IssueLoader.load(ServiceHolder.current(), info.issueId)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // The download is started, but the reader opens without waiting for it to
                    // finish.
                    if (!item.isDownloaded()) {
                        AppHolder.getInstance().downloadClient.startDownload(item.downloadId);
                    }
                    activity.startActivity(new Intent(activity, DocumentReaderActivity.class).putExtra(DocumentReaderActivity.EXTRA_ISSUE_ID, item.issueId));
                }, AppHolder.getInstance().errorLogger::report);
    }
}
