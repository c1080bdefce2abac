package common;

import account.ServiceInfo;

/** The user's session with the current service. */
public final class Session {

    /**
     * Only the nested State is meant to be made.
     */
    private Session() {
    }

    /** What the session knows of its service: the info the server gave. */
    public static final class State {
        /**
         * This stays null until the server's info is set.
         */
        public ServiceInfo info;
    }
}
