package com.evsanor.pressreader.android.banners.model;

/** Whether the service's user may start a trial, as the server answers it. */
public class TrialEligibilityResponse {
    /**
     * Left false when it is not set.
     */
    public boolean eligible;
}
