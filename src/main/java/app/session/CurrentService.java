package app.session;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppHolder;

/** The service whose publications the app shows. */
public final class CurrentService {
    private CurrentService() {
    }

    public static Service get() {
        return AppHolder.getInstance().getServiceManager().getCurrentService();
    }
}
