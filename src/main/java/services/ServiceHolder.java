package services;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppHolder;

/** The current service, for code that has no service manager at hand. */
public final class ServiceHolder {

    private ServiceHolder() {
    }

    public static Service current() {
        return AppHolder.getInstance().getServiceManager().getCurrentService();
    }

    /**
     * Same as current(); the service is looked up anew on each call.
     */
    public static Service get() {
        return current();
    }
}
