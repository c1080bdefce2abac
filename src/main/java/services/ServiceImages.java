package services;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;

import io.reactivex.Single;

/** Where a service's images come from: publications' covers from the server's cover method. */
public final class ServiceImages {
    private ServiceImages() {
    }

    /** The covers' URL, to which a publication's cid is appended. */
    public static Single<String> getThumbnailUrl(Service service) {
        // The URL ends in "&cid=", so appending a publication's cid gives that publication's
        // cover.
        return Single.fromCallable(() -> NetworkClient.url("cover", "service", service.getId()) + "&cid=");
    }

    /** The service's logo: the server has no logos, so the service's name stands for it. */
    public static Single<String> getLogoUrl(Service service) {
        // Not a URL: callers get the service's name itself.
        return Single.just(service.name);
    }
}
