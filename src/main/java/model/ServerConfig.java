package model;

/** The server's configuration for a service: image server, radio and analytics settings. */
public class ServerConfig {
    /**
     * Any numeric kind; stays null when the server sends none.
     */
    public Number pageViewDebounceTimeout;
    public String imageServerUrl;
    public String radioUrl;
    public String serviceName;
}
