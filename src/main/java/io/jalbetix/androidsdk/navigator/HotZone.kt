package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import io.jalbetix.androidsdk.publication.Locator
import io.jalbetix.androidsdk.publication.MapJsonAdapter

/** Where the page was tapped, in shares (0 to 1) of its width and height. */
@JsonClass(generateAdapter = true)
data class TapLocation(val x: Double, val y: Double)

/** A rectangle of the page, in shares (0 to 1) of its width and height. */
class HotZoneGeometry(val left: Double, val top: Double, val right: Double, val bottom: Double) {
    /**
     * Left and top edges are inside, right and bottom edges outside, so zones that share an edge
     * never both match one tap.
     */
    fun contains(location: TapLocation) =
        location.x >= left && location.x < right && location.y >= top && location.y < bottom
}

/** A part of the page whose taps run [callback]. */
class HotZone(val zone: HotZoneGeometry, val callback: () -> Unit)

/** The label of a page on screen ("iv", "12") and its resource. */
@JsonClass(generateAdapter = true)
data class PageLabelInfo(val label: String, val href: String)

/** A highlight to add: from [start] to [end], in [color]. */
@JsonClass(generateAdapter = true)
data class NewHighlightInfo(val id: String, val start: Locator, val end: Locator, val color: String)

/** The highlight that the reader tapped. */
@JsonClass(generateAdapter = true)
data class SelectedHighlightInfo(val id: String)

/** The text that the reader selected, from [start] to [end]. */
@JsonClass(generateAdapter = true)
data class SelectionInfo(val text: String, val start: Locator, val end: Locator)

class TapLocationJsonAdapter(moshi: Moshi) : MapJsonAdapter<TapLocation>(moshi) {
    /**
     * Moshi reads JSON numbers as Double, hence these casts. A missing key fails the cast and
     * throws.
     */
    override fun fromMap(map: Map<String, Any?>) = TapLocation(map["x"] as Double, map["y"] as Double)
}

class PageLabelInfoJsonAdapter(moshi: Moshi) : MapJsonAdapter<PageLabelInfo>(moshi) {
    /**
     * Both keys are required. A missing or non-string one throws.
     */
    override fun fromMap(map: Map<String, Any?>) = PageLabelInfo(map["label"] as String, map["href"] as String)
}

class NewHighlightInfoJsonAdapter(moshi: Moshi) : MapJsonAdapter<NewHighlightInfo>(moshi) {
    /**
     * This adapter only writes, so reading a NewHighlightInfo through it throws.
     */
    override fun toMap(value: NewHighlightInfo) =
        mapOf("id" to value.id, "start" to value.start, "end" to value.end, "color" to value.color)
}

class SelectedHighlightInfoJsonAdapter(moshi: Moshi) : MapJsonAdapter<SelectedHighlightInfo>(moshi) {
    override fun fromMap(map: Map<String, Any?>) = SelectedHighlightInfo(map["id"] as String)
}

class SelectionInfoJsonAdapter(moshi: Moshi) : MapJsonAdapter<SelectionInfo>(moshi) {
    /**
     * The locators are read from their nested maps through Moshi's Locator adapter, and a missing
     * one throws.
     */
    override fun fromMap(map: Map<String, Any?>) =
        SelectionInfo(map["text"] as String, read(map["start"]), read(map["end"]))
}
