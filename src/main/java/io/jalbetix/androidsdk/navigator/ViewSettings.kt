package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import io.jalbetix.androidsdk.publication.MapJsonAdapter

/** The reading modes of the page, by their names in the scripts. */
enum class ReadingMode(val string: String) {
    /**
     * The strings are what the scripts send and expect. Renaming a constant keeps them, but
     * changing a string does not.
     */
    day("day"), night("night"), sepia("sepia")
}

/** How the page shows the publication; a setting left null is the page's own. */
data class ViewSettings(val readingMode: ReadingMode? = null, val fontSize: Double? = null)

/** Reads and writes [ViewSettings] under the scripts' setting names. */
class ViewSettingsAdapter {
    @ToJson
    fun toJson(settings: ViewSettings): Map<String, Any?> =
        mapOf("reading-mode" to settings.readingMode?.string, "font-size" to settings.fontSize)

    @FromJson
    fun fromJson(json: Map<String, Any?>): ViewSettings =
        ViewSettings(ReadingMode.values().firstOrNull { it.string == json["reading-mode"] }, json["font-size"] as Double?)
}

/** The page's swipe and pan page turns: a swipe's speed and a pan's share of the page that turn it. */
@JsonClass(generateAdapter = true)
data class GestureParameters(val swipeVelocityThreshold: Double? = null, val panPageTurnThreshold: Double? = null)

class GestureParametersJsonAdapter(moshi: Moshi) : MapJsonAdapter<GestureParameters>(moshi) {
    /**
     * This adapter only writes, so reading GestureParameters through it throws.
     */
    override fun toMap(value: GestureParameters) =
        mapOf("swipeVelocityThreshold" to value.swipeVelocityThreshold, "panPageTurnThreshold" to value.panPageTurnThreshold)
}

/** A failure of the navigator, described for the log. */
class NavigatorError(message: String) : Exception(message) {
    companion object {
        /**
         * "parseError" marks an answer that could not be read. Any other message is kept in the
         * text.
         */
        fun errorDescription(error: Exception) = NavigatorError(
            if (error.message == "parseError") "The page's answer could not be read" else "The page's call failed: ${error.message}"
        )
    }
}
