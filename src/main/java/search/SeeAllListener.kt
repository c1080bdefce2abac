package search

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter

/** Opens the tab of all the results of one kind. */
fun interface SeeAllListener {
    /**
     * A fun interface, so a Kotlin lambda can stand for it.
     */
    fun openSeeAll(destination: SearchPagerAdapter.Destination)
}
