package cc

import ep.odyssey.Issue
import lc.PageRequest

/** Loads the pages of an issue's section that a page request starts in. */
class PageLoader(val issue: Issue, val request: PageRequest)
