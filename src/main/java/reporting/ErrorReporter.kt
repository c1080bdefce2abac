package reporting

import android.util.Log

/** The calls of the reader navigator whose failures are reported. */
enum class ErrorType {
    /**
     * The names become the log messages, so renaming a constant changes what the log shows.
     */
    loadPublication, getCurrentLocation, getViewSettings, nextScreen, previousScreen,
    goToLocationWithLocatorJSON, goToLocationWithAbsolutePosition, addHighlightList, addHighlight,
    removeReflowHighlightAndRefreshID, setHighlightingOnReflow, setScreenTransitionAnimation,
    enableScreenTransitionAnimation, blobsArray, blobPathForSpineIndex, blobPathForSpineHref
}

/** Reports the reader navigator's failures: each goes to the log under its type. */
object ErrorReporter {
    fun report(type: ErrorType, error: Exception) {
        // The failure is only logged under the tag ErrorReporter; nothing is sent anywhere.
        Log.e("ErrorReporter", type.name, error)
    }
}
