/*
 * Reports how a download ended back to a SearchPresenter. Both outcomes clear the loading flag.
 * Success changes the held item's enabled flag, refreshes, then publishes the URL. Failure shows
 * the premium prompt or an error only when the callback was built with success set to true.
 */
package app.feed;

import data.Selection;
import download.Downloader;

public final class DownloadCallback implements Downloader.Callback {

    public final boolean isPremiumPath;
    public final Selection.Item state;
    public final boolean success;
    public final SearchPresenter searchPresenter;

    public DownloadCallback(SearchPresenter searchPresenter, boolean success, boolean isPremiumPath, Selection.Item item) {
        this.searchPresenter = searchPresenter;
        this.success = success;
        this.isPremiumPath = isPremiumPath;
        this.state = item;
    }

    @Override
    public void onSuccess(String url) {
        this.searchPresenter.loading.postValue(Boolean.FALSE);
        // The item ends up disabled when success is true and enabled when it is false. This
        // happens before refresh, so the refreshed view sees the new flag.
        this.state.enabled = !this.success;
        this.searchPresenter.refresh();
        this.searchPresenter.downloadUrl.postValue(url);
    }

    @Override
    public void onFailure() {
        this.searchPresenter.loading.postValue(Boolean.FALSE);
        // When success is false, a failure only clears the loading flag and shows nothing to the
        // user.
        if (this.success) {
            if (this.isPremiumPath) {
                this.searchPresenter.showPremiumPrompt.postValue(Boolean.TRUE);
            } else {
                this.searchPresenter.showError.postValue(Boolean.TRUE);
            }
        }
    }
}
