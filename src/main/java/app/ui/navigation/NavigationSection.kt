package app.ui.navigation

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.di.AppHolder
import app.feed.FeedController
import app.main.MainActivity
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import app.publications.list.PublicationsFragment
import com.evsanor.yumasunandroid.R
import library.LibraryController
import registration.RequestUserInfoFragment

/**
 * The app's sections on the navigation bar: one button for each section whose screen the app
 * holds. A click shows the section's screen as the root of the main router; the screen marks its
 * button through setNavigationButtonActive. The accounts entry after them opens the user-info form
 * (registration.RequestUserInfoFragment) on the dialog router, over the section shown.
 */
class NavigationSection : BaseNavigationSection() {

    private class Section(
        val item: NavigationItem, val icon: Int, val iconSelected: Int, val screen: () -> Controller,
    )

    /**
     * Their order is the bar's order; the first is the one showFirst shows.
     */
    private val sections = listOf(
        Section(NavigationItem.HOME, R.drawable.ic_home, R.drawable.ic_home_selected) { FeedController() },
        Section(NavigationItem.LOCAL_STORE, R.drawable.nav_browse, R.drawable.nav_browse_selected) { PublicationsFragment() },
        Section(NavigationItem.MY_LIBRARY, R.drawable.nav_library, R.drawable.nav_library_selected) { LibraryController() },
    )

    public override fun populate(sectionRouter: Router, mainRouter: Router, context: Context, container: ViewGroup) {
        for (section in sections) {
            // Each click tracks the screen, even when its section is already shown.
            addButton(0, section.item, context, container, section.icon, section.iconSelected, 0) {
                AppHolder.get().analyticsService.trackScreen(buttonLabelProvider.getLabel(section.item))
                // A click on the active section keeps its screen instead of building it again.
                if (activeButton != section.item) {
                    // A new controller on each switch; setRoot replaces the main router's whole
                    // back stack.
                    mainRouter.setRoot(RouterTransaction.with(section.screen()))
                }
            }
        }
        addButton(0, NavigationItem.ACCOUNTS, context, container, R.drawable.nav_accounts, R.drawable.nav_accounts, 0) {
            // The context must be a MainActivity, or the cast fails.
            val dialogRouter = (context as MainActivity).dialogRouter
            // The tag keeps repeated clicks from stacking a second form.
            if (dialogRouter.getControllerWithTag(USER_INFO) == null) {
                dialogRouter.pushController(RouterTransaction.with(RequestUserInfoFragment(Bundle())).tag(USER_INFO))
            }
        }
    }

    fun showFirst(mainRouter: Router) {
        // With no sections, nothing is shown.
        sections.firstOrNull()?.let { mainRouter.setRoot(RouterTransaction.with(it.screen())) }
    }

    private companion object {
        const val USER_INFO = "user_info"
    }
}
