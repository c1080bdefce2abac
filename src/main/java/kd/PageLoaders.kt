package kd

import lc.PageRequest

/** Loads pages for requests that have no loaded section: from a page index. */
object PageLoaders {
    class IndexLoader(val request: PageRequest, val index: Int, val toIndex: Boolean)

    @JvmStatic
    fun createLoader(request: PageRequest, index: Int, toIndex: Boolean): Any = IndexLoader(request, index, toIndex)
}
