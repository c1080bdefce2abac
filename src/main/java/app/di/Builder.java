package app.di;

import android.content.Context;

import data.DataModule;
import modules.ServiceModule;
import session.SessionModule;
import subscription.SubscriptionModule;

/** Builds the app's object graph (AppComponent) over the app's context, with its modules. */
public final class Builder {

    public final Context context;

    public Builder(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new graph with new modules, passing the builder itself in last.
     */
    public AppComponent build() {
        return new AppComponent(new AppModule(context), new DataModule(), new SessionModule(), new ClientConfigModule(),
                new HttpModule(), new CoreModule(), new SubscriptionModule(), new ServiceModule(), new ServiceModule(), this);
    }
}
