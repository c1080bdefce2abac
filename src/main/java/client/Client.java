package client;

/** The app's client of a session; the session module is the instance the graph hands on. */
public class Client {
}
