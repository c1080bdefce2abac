package bridge

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.jalbetix.androidsdk.navigator.ViewSettingsAdapter
import io.jalbetix.androidsdk.publication.LocalizedStringAdapter
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

/** The navigator module of the page's scripts, seen from the app: its functions are called by name through the relay's web view. */
class JsNavigator(private val relay: WeakReference<WebViewRelay>) {
    /**
     * A new function object on each call, holding the relay as weakly as this does.
     */
    fun function(name: String) = JsFunction(relay, name)
}

/**
 * A function of the page's navigator. A call sends `JalbeTix.Navigator.call(name, [arguments])` to
 * the page, its arguments as JSON, and reads the answer: {"value": ...}, or {"error": message},
 * which is thrown.
 */
class JsFunction(private val relay: WeakReference<WebViewRelay>, private val name: String) {
    private companion object {
        /**
         * One Moshi shared by all functions; the two adapters apply to every argument it writes.
         */
        val moshi: Moshi = Moshi.Builder().add(LocalizedStringAdapter()).add(ViewSettingsAdapter()).build()
    }

    suspend fun call(args: Array<out Any?>): Any? {
        // The relay is held weakly. Once it is collected, the call fails instead of keeping the
        // web view alive.
        val webView = relay.get()?.webView ?: throw IllegalStateException("The web view of $name is gone")
        val json = args.joinToString(", ") {
            // org.json values are already JSON text. Everything else is written by Moshi as Any.
            if (it is JSONObject || it is JSONArray) it.toString() else moshi.adapter(Any::class.java).toJson(it)
        }
        // quote makes the name a script string literal, and the arguments form an array literal.
        // Name "go" with 1 and "a" gives JalbeTix.Navigator.call("go", [1, "a"]).
        val script = "JalbeTix.Navigator.call(${JSONObject.quote(name)}, [$json])"
        // The script's result comes back as JSON text. If the coroutine is cancelled first, the
        // late resume is ignored, but the script still runs.
        val answer = suspendCancellableCoroutine<String?> { done -> webView.evaluateJavascript(script) { done.resume(it) } }
        // A null answer is read as JSON null. That, or anything else that is not a JSON object,
        // fails with JsonDataException.
        val reply = JsonReader.of(Buffer().writeUtf8(answer ?: "null")).readJsonValue() as? Map<*, *>
            ?: throw JsonDataException("Malformed answer to $name: $answer")
        // An error key takes precedence over value; an error that is JSON null counts as none.
        reply["error"]?.let { throw Exception("$name: $it") }
        // A missing value gives null, the same as a JSON null.
        return reply["value"]
    }
}
