/*
 * Builds a navigation bar of NavigationBarButton views and later highlights one of them.
 * Subclasses implement populate and add each button through addButton, which binds it to a
 * NavigationItem and to buttonLabelProvider. setNavigationButtonActive then scans the activity's
 * navigation_bar children and lights the button for the requested item. It also lights MORE when
 * that item is listed in buttonConfig, and records the lit item in activeButton.
 */
package app.ui.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.navigation.BaseNavigationSection.NavigationItem.*
import com.bluelinelabs.conductor.Router
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.evsanor.pressreader.android.view.NavigationBarButtonProfile
import com.evsanor.yumasunandroid.R
import app.base.BaseController
import logging.AppLog

abstract class BaseNavigationSection {
    /**
     * Optional. When it is set, an item found in its items list also lights the MORE button in
     * setNavigationButtonActive.
     */
    protected var buttonConfig: ButtonConfig? = null
    /**
     * Written only when some button ends up active, so a call that lights no button leaves the
     * previous value in place.
     */
    protected var activeButton: NavigationItem? = null
    protected val labelProvider: LabelProvider = DefaultLabelProvider()

    enum class NavigationItem {
        HOME, MY_LIBRARY, MORE, LOCAL_STORE, BOOKMARKS, BOOKMARKS_ANON,
        HOTSPOT_MAP, ACCOUNTS, ACCOUNTS_TABLET, WEBVIEW, SETTINGS, ABOUT, BLOG, HELP_CENTER, SIGNIN, EXIT
    }

    fun interface LabelProvider {
        fun getLabel(item: NavigationItem): String
    }

    /**
     * Sets the active state on every child of navigation_bar, not just the new one, so a
     * previously lit button is switched off in the same pass.
     */
    fun setNavigationButtonActive(view: BaseController, buttonName: NavigationItem) {
        // Only a controller shown in the main router may change the bar. A null router or a nested
        // router returns without touching any button.
        if (view.router == null || view.router != view.mainRouter) return

        val currentActivity = view.activity

        if (currentActivity == null) {
            AppLog.e("setNavigationButtonActive", "View controller is not attached to activity")
            return
        }

        val navigationBar = currentActivity.findViewById<ViewGroup>(R.id.navigation_bar)
        if (navigationBar != null) {
            var moreSelected = false

            // Local copy of the mutable property, so the null check and the loop read the same
            // instance.
            val buttonConfig = buttonConfig
            if (buttonConfig != null) {
                val items = buttonConfig.items
                for (item in items) {
                    if (item.item == buttonName) {
                        moreSelected = true
                        break
                    }
                }
            }

            var currentButton: NavigationBarButton

            val childCount = navigationBar.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    currentButton = navigationBar.getChildAt(i) as NavigationBarButton
                    val item = currentButton.item

                    // Example: buttonName SETTINGS, buttonConfig lists SETTINGS and the bar holds
                    // HOME and MORE. HOME goes inactive, MORE goes active and activeButton becomes
                    // MORE.
                    currentButton.setActive(item == buttonName || moreSelected && item == NavigationItem.MORE)
                    if (currentButton.active) {
                        activeButton = currentButton.item
                    }
                }
            }
        } else {
            AppLog.e("setNavigationButtonActive", "Cannot find navigationBar")
        }
    }

    /**
     * addButton passes this rather than labelProvider, so a subclass that overrides it changes the
     * labels of every button it adds.
     */
    open val buttonLabelProvider: LabelProvider
        get() = labelProvider

    open val shouldShowNavigation: Boolean
        get() = true

    protected fun addButton(
        addId: Int, navigationItem: NavigationItem, context: Context,
        container: ViewGroup, defDrawableNormal: Int,
        defDrawableSelected: Int, defLabelRes: Int,
        onClickListener: View.OnClickListener,
    ) {
        // ACCOUNTS_TABLET gets the profile variant of the button; every other item uses the plain
        // button.
        val button = if (navigationItem == NavigationItem.ACCOUNTS_TABLET) {
            NavigationBarButtonProfile(context, null)
        } else {
            NavigationBarButton(context, null)
        }
        button.bind(
            addId,
            navigationItem,
            defDrawableNormal,
            defDrawableSelected,
            defLabelRes,
            container is LinearLayout && container.orientation == LinearLayout.VERTICAL,
            onClickListener,
            buttonLabelProvider
        )
        container.addView(button)
    }

    class DefaultLabelProvider : LabelProvider {
        override fun getLabel(item: NavigationItem): String {
            // The when covers every enum entry, so adding a NavigationItem will not compile until
            // it gets a label here. The bookmark pair and the accounts pair each share one label.
            return when (item) {
                HOME -> "For You"
                MY_LIBRARY -> "Downloaded"
                MORE -> "More"
                LOCAL_STORE -> "Browse"
                BOOKMARKS -> "Bookmarks"
                BOOKMARKS_ANON -> "Bookmarks"
                HOTSPOT_MAP -> "Hotspot Map"
                ACCOUNTS, ACCOUNTS_TABLET -> "Accounts"
                SETTINGS -> "Settings"
                WEBVIEW -> "WebView"
                ABOUT -> "About"
                BLOG -> "Blog"
                HELP_CENTER -> "Help Center"
                SIGNIN -> "Sign in"
                EXIT -> "Exit"
            }
        }
    }

    /**
     * Called by subclasses to fill container with buttons, normally through addButton.
     */
    protected abstract fun populate(
        sectionRouter: Router,
        mainRouter: Router,
        context: Context,
        container: ViewGroup,
    )
}
