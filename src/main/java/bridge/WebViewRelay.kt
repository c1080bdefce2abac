package bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.squareup.moshi.JsonReader
import io.jalbetix.androidsdk.webview.WebView
import okio.Buffer

/**
 * The page's way back to the app: added to [webView] as a script interface, it hands each signal of
 * the page's scripts, with its JSON value read, to the handler of its name on the main thread.
 */
class WebViewRelay(val webView: WebView) {

    /** The handlers of the page's signals, by signal name. */
    val handlers = mutableMapOf<String, (Any?) -> Unit>()
    private val main = Handler(Looper.getMainLooper())

    init {
        // The page's scripts call signal through this global name, so renaming it cuts them off.
        webView.addJavascriptInterface(this, "JalbeTix_Core_WebviewRelay_imports")
    }

    @JavascriptInterface
    fun signal(name: String, json: String?) {
        // Script-interface calls arrive off the main thread, so the JSON is parsed here. Malformed
        // JSON throws here, and no handler runs.
        val value = json?.let { JsonReader.of(Buffer().writeUtf8(it)).readJsonValue() }
        // The handler is looked up when the post runs on the main thread; a signal with no handler
        // is dropped.
        main.post { handlers[name]?.invoke(value) }
    }
}
