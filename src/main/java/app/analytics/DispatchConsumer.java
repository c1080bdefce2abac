/*
 * Passes login and section events from two reactive subscriptions on to the owning screen tracker,
 * calling its dismiss method for each event.
 */
package app.analytics;

import events.LoginEvent;
import events.SectionEvent;
import io.reactivex.functions.Consumer;

// Consumer shared by two subscriptions; index tells which event type it receives.
public final class DispatchConsumer implements Consumer {
    public final int index;
    public final ScreenTracker owner;

    public DispatchConsumer(ScreenTracker screenTracker, int i) {
        this.index = i;
        this.owner = screenTracker;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                ScreenTracker screenTracker = this.owner;
                LoginEvent loginEvent = (LoginEvent) obj;
                screenTracker.dismiss();
                return;
            // Any index other than 0 is handled as a section event; the cast throws if a different
            // object type arrives.
            default:
                ScreenTracker screenTracker2 = this.owner;
                SectionEvent sectionEvent = (SectionEvent) obj;
                screenTracker2.dismiss();
                return;
        }
    }
}
