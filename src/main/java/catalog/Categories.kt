package catalog

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The filter of the category's publications, in the given order. */
fun Category.toFilter(sort: NewspaperFilter.Sort): NewspaperFilter = NewspaperFilter().also {
    // A new filter on each call; the fields not set here keep their defaults.
    it.category = id
    it.title = name
    it.sort = sort
}
