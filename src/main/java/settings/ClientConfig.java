package settings;

/** The client's configuration; the client-config module is the instance the graph hands on. */
public class ClientConfig {
}
