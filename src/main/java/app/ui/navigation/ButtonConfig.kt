package app.ui.navigation

/**
 * The items that the MORE button gathers instead of showing each on the bar.
 */
class ButtonConfig(val items: List<Button>) {
    /**
     * One navigation item gathered under the MORE button.
     */
    class Button(val item: BaseNavigationSection.NavigationItem)
}
