package content;

/** A service's subscription and how it is paid. */
public class ServiceInfo {
    /**
     * Held as a plain Object, so callers must know its real type before casting it.
     */
    public Object paymentOption;
}
