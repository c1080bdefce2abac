package com.evsanor.pressreader.android.registration;

/** A subscription of the user to a service. */
public final class Subscription {
}
