package subscription;

import java.util.ArrayList;
import java.util.List;

import trial.TrialInfo;

/** An account's subscription, with the trials it may start. */
public class SubscriptionInfo {
    /**
     * Never null: starts empty and is filled in place.
     */
    public final List<TrialInfo> trials = new ArrayList<>();
}
