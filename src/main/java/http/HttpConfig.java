package http;

/** The HTTP configuration; the HTTP module is the instance the graph hands on. */
public class HttpConfig {
}
