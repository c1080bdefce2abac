package navigation;

import com.bluelinelabs.conductor.Router;

/** The activity that holds the main router. */
public interface NavigationActivity {
    /**
     * The router on which the main screens are pushed.
     */
    Router mainRouter();
}
