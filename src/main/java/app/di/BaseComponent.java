package app.di;

/** The app's object graph (app.di.AppComponent). */
public interface BaseComponent {
}
