package io.jalbetix.androidsdk.webview

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.webkit.ValueCallback
import modules.PublicationModule

/**
 * The web view that a navigator shows a publication in. Its page runs the SDK's script modules in
 * [scripts], the page's script engine (stubs/: a stand-in for the renderer's scripts): the bridge's
 * scripts are evaluated there, and the page calls back the script interfaces added to the view.
 */
class WebView(context: Context, private val scripts: ScriptEngine = ScriptEngine()) : android.webkit.WebView(context) {

    companion object Factory {
        fun create(context: Context): WebView = WebView(context)
    }

    private var label: String? = null
    private var pinchDetector: ScaleGestureDetector? = null

    /** Told of each pinch on the view while detection is on: its phase ("start", "change", "end") and scale. */
    var onPinch: ((String, Double) -> Unit)? = null

    /** Names the view in the log. */
    fun setLabel(label: String?) {
        this.label = label
    }

    /** Loads a page that runs [modules], then calls [onLoaded]. */
    fun loadModules(modules: List<PublicationModule>, onLoaded: () -> Unit) {
        // Scripts are enabled before the modules load, because the modules are scripts.
        settings.javaScriptEnabled = true
        scripts.load(modules.map { it.name })
        Log.d(label ?: "WebView", "Loaded modules $modules")
        // onLoaded runs on the calling thread, before this returns.
        onLoaded()
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // A new URL replaces the page, so the script engine drops its modules too.
        scripts.load(emptyList())
    }

    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
        // The interface is bound in the script engine as well, so scripts evaluated there can call
        // it.
        scripts.bind(name, obj)
    }

    override fun removeJavascriptInterface(name: String) {
        super.removeJavascriptInterface(name)
        // Binding null removes the interface from the script engine too.
        scripts.bind(name, null)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        // The script runs in the script engine, and the callback gets its result before this
        // returns.
        val result = scripts.evaluate(script)
        resultCallback?.onReceiveValue(result)
    }

    fun enablePinchGestureDetection(enabled: Boolean) {
        // Disabling drops the detector, so touches go only to the web view.
        pinchDetector = if (!enabled) null else ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScaleBegin(detector: ScaleGestureDetector) = true.also { onPinch?.invoke("start", detector.scaleFactor.toDouble()) }
            override fun onScale(detector: ScaleGestureDetector) = true.also { onPinch?.invoke("change", detector.scaleFactor.toDouble()) }
            override fun onScaleEnd(detector: ScaleGestureDetector) { onPinch?.invoke("end", detector.scaleFactor.toDouble()) }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector only watches. The event still reaches the web view, so scrolling and taps
        // keep working.
        pinchDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
