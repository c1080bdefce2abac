package navigation;

import android.app.Activity;
import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.di.AppHolder;
import app.publications.list.PublicationDetailsController;
import app.publications.list.PublicationsIssuesFragment;
import app.publications.list.PublicationsListController;
import io.reactivex.android.schedulers.AndroidSchedulers;

import payment.PaymentConfirmationController;
import services.ServiceHolder;

/** Opens the app's screens. */
public class Navigator {

    /** Opens the confirmation of a pending payment (see payment.PaymentResult.toBundle). */
    public void openPaymentConfirmation(RouterFragment routerFragment, Bundle payment) {
        routerFragment.getRouter().pushController(RouterTransaction.with(new PaymentConfirmationController(payment)));
    }

    /**
     * Opens the publications list of the filter: of held issues, or with titles only. A
     * publication chosen on its screen of issues (a filter of its cid, with issues) opens its details.
     */
    public void showPublications(Router router, boolean haveIssues, NewspaperFilter filter, boolean onlyTitles) {
        if (haveIssues && filter.cid != null) {
            openIssue(router, createIssueArgs(filter.title, filter.cid, null, null, false), -1);
            return;
        }
        router.pushController(RouterTransaction.with(new PublicationsListController(publicationsArgs(filter, haveIssues, onlyTitles))));
    }

    /** Opens the search of the filter's publications: the search screen comes with issue 8, and the icon stays hidden until then. */
    public void showSearch(Router router, NewspaperFilter filter) {
    }

    /** The arguments of an issue's screen: the publication's title and cid, the issue's date and key. */
    public Bundle createIssueArgs(String title, String cid, String date, String issueKey, boolean fromFeed) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cid", cid);
        args.putString("date", date);
        args.putString("issueKey", issueKey);
        args.putBoolean("fromFeed", fromFeed);
        return args;
    }

    /** Opens the details of a publication (PublicationDetailsController) on the router. */
    public void openIssue(Router router, Bundle args, int requestCode) {
        router.pushController(RouterTransaction.with(new PublicationDetailsController(args)));
    }

    public static Bundle publicationsArgs(NewspaperFilter filter, boolean haveIssues, boolean onlyTitles) {
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        args.putBoolean("haveIssues", haveIssues);
        args.putBoolean("onlyTitles", onlyTitles);
        return args;
    }

    /**
     * Opens a publication, on its screen of issues (PublicationsIssuesFragment) on the activity's
     * router, or one of its issues: the issue is activated at the server, added to the library and
     * its download started.
     */
    public static void openNewspaper(Activity activity, NewspaperRequest.Builder request, Object unused) {
        NewspaperInfo info = request.info;
        if (info.issueId == null) {
            NewspaperFilter filter = new NewspaperFilter();
            filter.cids.add(info.cid);
            Bundle args = new Bundle();
            args.putSerializable("filter", filter);
            RouterFragment.Companion.from(activity).getRouter().pushController(RouterTransaction.with(new PublicationsIssuesFragment(args)));
            return;
        }
        IssueLoader.load(ServiceHolder.current(), info.issueId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> AppHolder.getInstance().downloadClient.startDownload(item.downloadId), AppHolder.getInstance().errorLogger::report);
    }
}
