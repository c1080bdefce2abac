package io.jalbetix.androidsdk.publication

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

/** A publication as the navigator opens it: its title and the resources of its reading order. */
@JsonClass(generateAdapter = true)
class Publication(val title: LocalizedString?, val readingOrder: List<Link>)

/** A resource of a publication, or a link to one. Its string form is its JSON. */
@JsonClass(generateAdapter = true)
data class Link(val href: String, val type: String? = null) {
    /**
     * Each call builds a fresh Moshi, and the result is the JSON object of href and type.
     */
    override fun toString(): String = Moshi.Builder().build().adapter(Link::class.java).toJson(this)
}

/** A location in a publication: the resource and its position (1-based) in the reading order. */
@JsonClass(generateAdapter = true)
data class Locator(val href: String, val type: String, val position: Int? = null)

/** A resource of the publication as the web view serves it: a blob path. */
data class Blob(val href: String, val path: String)

/** The blob of the resource on screen. */
@JsonClass(generateAdapter = true)
data class BlobData(val href: String, val path: String)

/** A text in several languages, by language tag ("und" when the language is not known). */
class LocalizedString(val translations: Map<String, String>)

/** Reads and writes a [LocalizedString]: a plain string when its language is not known, else an object by language. */
class LocalizedStringAdapter {
    @ToJson
    fun toJson(string: LocalizedString): Any = string.translations.takeIf { it.keys != setOf("und") } ?: string.translations.getValue("und")

    @FromJson
    @Suppress("UNCHECKED_CAST")
    fun fromJson(value: Any): LocalizedString =
        LocalizedString(if (value is String) mapOf("und" to value) else value as Map<String, String>)
}

/**
 * The SDK's JSON adapters: a model maps to a JSON object through its fields. Moshi finds each by its
 * @JsonClass name (TypeJsonAdapter); a direction that the SDK never takes is left out.
 */
abstract class MapJsonAdapter<T : Any>(protected val moshi: Moshi) : JsonAdapter<T>() {
    /**
     * Directions that are not overridden throw, so using a one-way adapter the wrong way fails
     * loudly instead of writing nothing.
     */
    protected open fun toMap(value: T): Map<String, Any?> = throw UnsupportedOperationException("${javaClass.simpleName} only reads")
    protected open fun fromMap(map: Map<String, Any?>): T = throw UnsupportedOperationException("${javaClass.simpleName} only writes")

    override fun toJson(writer: JsonWriter, value: T?) {
        // A null value is written as JSON null, and the map's values go through Moshi's own
        // adapters.
        moshi.adapter(Any::class.java).toJson(writer, value?.let { toMap(it) })
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): T? = (reader.readJsonValue() as Map<String, Any?>?)?.let { fromMap(it) }

    /** A nested model read from its JSON value. */
    protected inline fun <reified R> read(value: Any?): R = moshi.adapter(R::class.java).fromJsonValue(value)!!
}

class PublicationJsonAdapter(moshi: Moshi) : MapJsonAdapter<Publication>(moshi) {
    override fun toMap(value: Publication) = mapOf("title" to value.title, "readingOrder" to value.readingOrder)
}

class LinkJsonAdapter(moshi: Moshi) : MapJsonAdapter<Link>(moshi) {
    override fun toMap(value: Link) = mapOf("href" to value.href, "type" to value.type)
}

class LocatorJsonAdapter(moshi: Moshi) : MapJsonAdapter<Locator>(moshi) {
    override fun toMap(value: Locator) = mapOf("href" to value.href, "type" to value.type, "position" to value.position)
    override fun fromMap(map: Map<String, Any?>) =
        Locator(map["href"] as String, map["type"] as String, (map["position"] as Double?)?.toInt())
}

class BlobDataJsonAdapter(moshi: Moshi) : MapJsonAdapter<BlobData>(moshi) {
    override fun fromMap(map: Map<String, Any?>) = BlobData(map["href"] as String, map["path"] as String)
}
