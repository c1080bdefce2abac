package menu;

import navigation.Navigator;

/** An entry of the app's menu. */
public class DefaultMenuItem {
    /**
     * Given at construction and never replaced.
     */
    public final Navigator navigation;

    public DefaultMenuItem(Navigator navigation) {
        this.navigation = navigation;
    }
}
