/*
 * Navigator connects a web view that runs a JavaScript reading engine to Kotlin callers. Outgoing
 * calls name a function on jsNavigator and run it in a coroutine on the shared scope; results come
 * back through callbacks. Incoming page signals arrive through the relay handlers set in init, are
 * decoded with Moshi adapters, and are posted to EventHub under string ids, where the add and set
 * methods have subscribed wrapped lambdas. openPublication has to run first, because it assigns
 * jsNavigator only after the JS modules have loaded. destroy and cleanUp clear the subscriptions
 * and release the web view.
 */
package io.jalbetix.androidsdk.navigator

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import bridge.JsNavigator
import bridge.WebViewRelay
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import io.jalbetix.androidsdk.publication.Blob
import io.jalbetix.androidsdk.publication.BlobData
import io.jalbetix.androidsdk.publication.Link
import io.jalbetix.androidsdk.publication.LocalizedStringAdapter
import io.jalbetix.androidsdk.publication.Locator
import io.jalbetix.androidsdk.publication.Publication
import io.jalbetix.androidsdk.signals.Event
import io.jalbetix.androidsdk.signals.EventHub
import io.jalbetix.androidsdk.webview.WebView
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import modules.PublicationModule
import org.json.JSONException
import org.json.JSONObject
import reporting.ErrorReporter
import reporting.ErrorType

/**
 * Every call into the JS navigator is launched on coroutineScope. When makeNavigator builds the
 * instance with its default MainScope, those calls run on the main thread.
 */
class Navigator(val webView: WebView, private val coroutineScope: CoroutineScope) {

    companion object Factory {
        /**
         * Creates the web view through the given factory and labels it with this class's simple
         * name, "Navigator". Passing another factory or scope changes where the web view comes
         * from and where calls run.
         */
        fun makeNavigator(
            context: Context,
            webViewFactory: WebView.Factory = WebView.Factory,
            coroutineScope: CoroutineScope = MainScope()
        ): Navigator {
            val tag = Navigator::class.simpleName
            val webView = webViewFactory.create(context).apply {
                setLabel(tag)
            }
            return Navigator(webView, coroutineScope)
        }
    }

    /**
     * One Moshi instance holds the custom adapters registered in init. Every adapter field is
     * built from it, as are the per-call adapters in openPublication, setGestureParameters,
     * setScreenTransitionAnimation and setCustomStyleSheets.
     */
    val moshi: Moshi
    /**
     * The relay's handlers map, keyed by signal id, receives the page's calls. openPublication
     * gives JsNavigator only a weak reference to this relay.
     */
    private val relay = WebViewRelay(webView = webView)
    /**
     * This is assigned only inside openPublication's coroutine, after the modules have loaded.
     * Before that, reading it throws UninitializedPropertyAccessException. Methods with a try turn
     * that into an error callback, and the ones that check isInitialized skip the call.
     */
    internal lateinit var jsNavigator: JsNavigator
    /**
     * Each id string is used twice: as the relay handler key for the page's signal and as the
     * EventHub topic for subscribers. A change has to keep both sides identical, including the
     * lower-case first letter of some ids.
     */
    private val locationChangedEventId = "OnLocationChanged"
    private val viewportTappedEventId = "OnViewportTapped"
    private val highlightSelectedEventId = "OnHighlightSelected"
    private val selectionChangedEventId = "OnSelectionChanged"
    private val pinchGestureId = "OnPinchGesture"
    private val externalLinkClickedUrl = "OnExternalLinkClickUrl"
    private val contentIsLoadingId = "OnContentIsLoading"
    private val pageLabelInfoId = "onPageLabelInfoChanged"
    private val selectionChanging = "onSelectionChanging"
    private val viewportResizeStart = "onViewportResizeStart"
    private val viewportResized = "onViewportResized"
    private val viewportResizeStartImmediate = "onViewportResizeStartImmediate"

    /**
     * These defaults stay in place until setGestureParameters overwrites them with the non-null
     * values it receives.
     */
    private var swipeVelocityThreshold = 300.0
    private var panPageTurnThreshold = 0.2
    /**
     * enableScreenTransitionAnimation writes this before calling the page, so the value changes
     * even when that call fails.
     */
    private var isScreenTransitionAnimationEnabled = false

    private val viewSettingsAdapter: JsonAdapter<ViewSettings>
    private val blobDataAdapter: JsonAdapter<BlobData>
    private val visiblePageLabelsInfoListener: JsonAdapter<PageLabelInfo>

    private val tapLocationAdapter: JsonAdapter<TapLocation>
    /**
     * Each map is keyed by the caller's lambda and holds the wrapper that was subscribed to
     * EventHub. This lets a remove method find the exact wrapper to unsubscribe. Adding the same
     * lambda twice keeps only the latest wrapper in the map.
     */
    private val listOfLocationChangeHandlers = mutableMapOf<(List<Locator>) -> Unit, (Event<List<Locator>>) -> Unit>()
    private val listOfOnContentIsLoadingHandlers = mutableMapOf<(Boolean) -> Unit, (Event<Boolean>) -> Unit>()
    private val listOfOnViewportResizeStart = mutableMapOf<(Boolean) -> Unit, (Event<Boolean>) -> Unit>()
    private val listOfOnViewportResized = mutableMapOf<(Boolean) -> Unit, (Event<Boolean>) -> Unit>()
    private val listOfOnViewportResizeStartImmediate = mutableMapOf<(Boolean) -> Unit, (Event<Boolean>) -> Unit>()

    /**
     * Moshi needs a ParameterizedType to decode a generic list, because List::class.java alone
     * carries no element type.
     */
    private val locationListType: ParameterizedType = Types.newParameterizedType(List::class.java, Locator::class.java)
    private val locationListAdapter: JsonAdapter<List<Locator>>
    private val locationAdapter: JsonAdapter<Locator>
    private val linkAdapter: JsonAdapter<Link>
    private val listOfTappedHandlers = mutableMapOf<(TapLocation) -> Unit, (Event<TapLocation>) -> Unit>()
    /**
     * The tap wrappers added by configureHotZone read this list on every tap. Whether a zone is in
     * the list decides whether it fires.
     */
    private val hotZones = mutableListOf<HotZone>()
    private val listOfPinchGestureHandlers =
        mutableMapOf<(Pair<String, Double>) -> Unit, (Event<Pair<String, Double>>) -> Unit>()
    private val highlightsType: ParameterizedType = Types.newParameterizedType(List::class.java,
        NewHighlightInfo::class.java)
    private val highlightsAdapter: JsonAdapter<List<NewHighlightInfo>>
    private val highlightsIdType: ParameterizedType = Types.newParameterizedType(List::class.java, String::class.java)
    private val highlightsIdAdapter: JsonAdapter<List<String>>
    private val listOfHighlightSelectedHandlers =
        mutableMapOf<(SelectedHighlightInfo) -> Unit, (Event<SelectedHighlightInfo>) -> Unit>()
    private val listOfSelectionChangingHandlers = mutableMapOf<(SelectionInfo) -> Unit, (Event<SelectionInfo>) -> Unit>()
    private val highlightInfoAdapter: JsonAdapter<SelectedHighlightInfo>
    private val listOfSelectionChangedHandlers = mutableMapOf<(SelectionInfo) -> Unit, (Event<SelectionInfo>) -> Unit>()
    private val selectionInfoAdapter: JsonAdapter<SelectionInfo>
    /**
     * Holds a JSON array string written by setCustomStyleSheets. It is empty until then.
     */
    var customStyleSheetPaths: String = ""
    private var pinchGestureListener: ((String, Double) -> Unit)? = null
    private var currentSelection: SelectionInfo? = null

    init {
        // The two custom adapters are registered before build(), so every adapter later taken from
        // this instance uses them for their types.
        moshi = Moshi.Builder().apply {
            add(LocalizedStringAdapter())
            add(ViewSettingsAdapter())
        }.build()

        // The adapters are built once here because their types are fixed, and every call and
        // signal reuses them.
        viewSettingsAdapter = moshi.adapter(ViewSettings::class.java)
        blobDataAdapter = moshi.adapter(BlobData::class.java)
        visiblePageLabelsInfoListener = moshi.adapter(PageLabelInfo::class.java)
        tapLocationAdapter = moshi.adapter(TapLocation::class.java)

        locationListAdapter = moshi.adapter(locationListType)
        locationAdapter = moshi.adapter(Locator::class.java)
        linkAdapter = moshi.adapter(Link::class.java)

        highlightsAdapter = moshi.adapter(highlightsType)
        highlightsIdAdapter = moshi.adapter(highlightsIdType)

        highlightInfoAdapter = moshi.adapter(SelectedHighlightInfo::class.java)
        selectionInfoAdapter = moshi.adapter(SelectionInfo::class.java)

        // The page's signals reach the handlers below through the relay; pinches come from the web view.
        relay.handlers[locationChangedEventId] = { internalLocationChangedHandler() }
        // These four handlers assert a non-null payload, so a signal sent without one throws at
        // the !! before anything is posted.
        relay.handlers[viewportTappedEventId] = { internalViewportTappedHandler(it!!) }
        relay.handlers[highlightSelectedEventId] = { internalHighlightSelectedHandler(it!!) }
        relay.handlers[selectionChangedEventId] = { internalSelectionChangedHandler(it!!) }
        relay.handlers[selectionChanging] = { internalSelectionChangingHandler(it!!) }
        // The payload must already be a String here, and a Boolean on the next line; any other
        // type throws ClassCastException.
        relay.handlers[externalLinkClickedUrl] = { onExternalLinkClicked(it as String) }
        relay.handlers[contentIsLoadingId] = { onContentIsLoading(it as Boolean) }
        // The payload must be a list. Each element is decoded in order and must decode to a
        // non-null PageLabelInfo, so a list of two entries posts a list of two infos.
        relay.handlers[pageLabelInfoId] = { onPageLabelInfoChanged((it as List<*>).map { info -> visiblePageLabelsInfoListener.fromJsonValue(info)!! }) }
        relay.handlers[viewportResizeStart] = { onViewportResizeStart() }
        relay.handlers[viewportResized] = { onViewportResized() }
        relay.handlers[viewportResizeStartImmediate] = { onViewportResizeStartImmediate() }
        // Pinch gestures come from the web view itself, not through the relay.
        webView.onPinch = ::internalPinchHandler
    }

    @Keep
    fun openPublication(publication: Publication,
                        locator: Locator? = null,
                        settings: ViewSettings? = null,
                        callback: (Exception) -> Unit) {
        val publicationString: String
        try {
            publicationString = moshi.adapter(Publication::class.java).toJson(publication)
        } catch (exception: Exception) {
            ErrorReporter.report(ErrorType.loadPublication, exception)
            callback(exception)
            return
        }

        // The Publication module is listed before the Navigator module.
        val jsImports = listOf(
            PublicationModule.Publication,
            PublicationModule.Navigator
        )

        // The JS navigator is created once the web view has loaded the modules
        webView.loadModules(jsImports) {
            // A new JsNavigator is built each time the modules finish loading. It holds the relay
            // only weakly, so it does not keep the relay alive.
            val nav = JsNavigator(WeakReference(relay))
            coroutineScope.launch {
                try {
                    // The assignment happens inside the coroutine. Calling openPublication again
                    // replaces the navigator that later calls use.
                    jsNavigator = nav
                    val fn = jsNavigator.function("openPublication")
                    // The publication goes as its JSON string. locator and settings are passed as
                    // objects and may be null.
                    fn.call(arrayOf(publicationString, locator, settings))
                } catch (exception: Exception) {
                    ErrorReporter.report(ErrorType.loadPublication, exception)
                    callback(exception)
                }
            }
        }
    }

    fun destroy() {
        // Detaches the named JS interface, destroys the web view, and only then cancels the scope.
        // Once the scope is cancelled, later launches on it do not run their bodies.
        relay.webView.removeJavascriptInterface("JalbeTix_Core_WebviewRelay_imports")
        this.webView.destroy()
        this.coroutineScope.cancel()
    }

    fun addLocationChangedHandler(handler: (List<Locator>) -> Unit) {
        // The wrapper takes the value out of the Event, so callers receive the plain locator list.
        val internalHandler: (Event<List<Locator>>) -> Unit = { handler(it.value) }
        listOfLocationChangeHandlers[handler] = internalHandler
        EventHub.subscribe(locationChangedEventId, internalHandler)
    }

    /**
     * remove all added lambdas for reader navigation signal
     */
    fun removeLocationChangedHandler() {
        // Clears every subscriber of the location signal. listOfLocationChangeHandlers keeps its
        // entries.
        io.jalbetix.androidsdk.signals.EventHub.clear(locationChangedEventId)
    }

    /**
     * set listener to get notified with page label of currently visible page changes
     */
    fun setOnPageLabelInfoChangedListener(handler: (List<PageLabelInfo>) -> Unit) {
        // The wrapper is not stored in a map, so only clearing the id removes it. Each call adds
        // one more subscriber.
        val internalHandler: (Event<List<PageLabelInfo>>) -> Unit = { handler(it.value) }
        EventHub.subscribe(pageLabelInfoId, internalHandler)
    }

    /**
     * registers a viewport tapped handler
     * @param handler: Handler(TapLocation) -> Unit
     */
    fun addOnViewportTappedHandler(handler: (TapLocation) -> Unit) {
        // configureHotZone uses this method too, adding one tap subscription for each zone.
        val internalHandler: (Event<TapLocation>) -> Unit = { handler(it.value) }
        listOfTappedHandlers[handler] = internalHandler
        EventHub.subscribe(viewportTappedEventId, internalHandler)
    }

    /**
     * Removes all the tapped handler
     */
    fun removeOnViewportTappedHanlder() {
        // Clearing the tap id also removes the subscriptions added by configureHotZone. Zones stay
        // in hotZones but no longer fire until they are configured again.
        io.jalbetix.androidsdk.signals.EventHub.clear(viewportTappedEventId)
    }

    /* Control HotZones */
    fun configureHotZone(zone: HotZone) {
        // Adding the same zone twice puts it in the list twice and subscribes two checks, so one
        // tap inside it runs its callback twice.
        hotZones.add(zone)
        // Each hot zone adds its own tap subscription; the check runs on every tap against this
        // zone's geometry while the zone is in hotZones.
        this.addOnViewportTappedHandler {
            if (zone in hotZones && zone.zone.contains(it)) {
                zone.callback()
            }
        }
    }

    /**
     * Removes a HotZone from the HotZone List
     * @param zone a instance of HotZone
     */
    fun removeHotZone(zone: HotZone){
        // Removing a zone drops it from the list, so its tap subscription no longer fires it.
        if (hotZones.contains(zone)){
            // remove drops only the first occurrence. A zone added twice stays in the list once
            // and still fires.
            hotZones.remove(zone)
        }
    }

    /**
     * Remove all the HotZones from the HotZone List
     */
    fun removeAllHotZones() {
        // The tap wrappers stay subscribed, but their membership check now fails for every zone.
        hotZones.clear()
    }

    /* Control PageTurning */
    fun enablePageTurningOnTap(prevZone: HotZoneGeometry,nextZone: HotZoneGeometry) {
        // Both hot-zone callbacks ignore the result and error of the page turn. A tap inside
        // prevZone calls previousScreen and a tap inside nextZone calls nextScreen. A tap where
        // the two geometries overlap fires both.
        val goBackHotzone = HotZone(
            zone = prevZone,
            callback = { goBackward { ok: Boolean?, error: Exception? -> } }
        )

        val goForwardHotzone = HotZone(
            zone = nextZone,
            callback = { goForward { ok: Boolean?, error: Exception? -> } }
        )

        configureHotZone(goBackHotzone)
        configureHotZone(goForwardHotzone)
    }

    fun addHighlightSelectedHandler(handler: (SelectedHighlightInfo) -> Unit) {
        val internalHandler: (Event<SelectedHighlightInfo>) -> Unit = { handler(it.value) }
        listOfHighlightSelectedHandlers[handler] = internalHandler
        EventHub.subscribe(highlightSelectedEventId, internalHandler)
    }

    fun removeHighlightSelectedHandler(handler: (SelectedHighlightInfo) -> Unit) {
        // The lookup uses the lambda passed to add, so another lambda with the same body is not
        // found. In that case the method logs and returns without unsubscribing anything.
        val internalHandler = listOfHighlightSelectedHandlers[handler]
        if (internalHandler == null) {
            Log.e("Navigator", "No such handler in LocationChanged")
            return
        }
        // The wrapper is unsubscribed before its map entry is dropped, because the map is the only
        // way to find it.
        EventHub.unsubscribe(highlightSelectedEventId, internalHandler)
        listOfHighlightSelectedHandlers.remove(handler)
    }

    fun addSelectionChangedHandler(handler: (SelectionInfo) -> Unit) {
        val internalHandler: (Event<SelectionInfo>) -> Unit = { handler(it.value) }
        listOfSelectionChangedHandlers[handler] = internalHandler
        EventHub.subscribe(selectionChangedEventId, internalHandler)
    }

    fun addSelectionChangingHandler(handler: (SelectionInfo) -> Unit) {
        val internalHandler: (Event<SelectionInfo>) -> Unit = { handler(it.value) }
        listOfSelectionChangingHandlers[handler] = internalHandler
        EventHub.subscribe(selectionChanging, internalHandler)
    }

    /**
     * Clears every selection-changing subscriber. listOfSelectionChangingHandlers keeps its
     * entries.
     */
    fun removeSelectionChangingHandlers() {
        io.jalbetix.androidsdk.signals.EventHub.clear(selectionChanging)
    }

    /**
     * An unknown handler makes remove return null, so the let block is skipped and nothing is
     * unsubscribed.
     */
    fun removeSelectionChangedHandler(handler: (SelectionInfo) -> Unit) {
        // The handler's EventHub subscription goes with its map entry.
        listOfSelectionChangedHandlers.remove(handler)?.let { EventHub.unsubscribe(selectionChangedEventId, it) }
    }

    fun setPinchGestureListener(listener: (Pair<String, Double>) -> Unit) {
        // The new listener replaces the one set before.
        EventHub.clear(pinchGestureId)
        val internalHandler: (Event<Pair<String, Double>>) -> Unit = { listener(it.value) }
        listOfPinchGestureHandlers[listener] = internalHandler
        EventHub.subscribe(pinchGestureId, internalHandler)
    }

    /**
     * Each call adds another subscriber without a map entry. Only removeAllSignalHandler clears
     * them.
     */
    fun setExternalLinkCLickListener(url: (String) -> Unit) {
        val internalHandler: (Event<String>) -> Unit = { url(it.value) }
        EventHub.subscribe(externalLinkClickedUrl, internalHandler)
    }

    fun addOnContentIsLoadingHandler(handler: (Boolean) -> Unit) {
        val internalHandler: (Event<Boolean>) -> Unit = { handler(it.value) }
        listOfOnContentIsLoadingHandlers[handler] = internalHandler
        EventHub.subscribe(contentIsLoadingId, internalHandler)
    }

    fun removeOnContentIsLoadingHandler(handler: (Boolean) -> Unit) {
        val internalHandler = listOfOnContentIsLoadingHandlers[handler]
        if (internalHandler == null) {
            Log.e("Navigator", "No such handler in OnContentIsLoading")
            return
        }
        EventHub.unsubscribe(contentIsLoadingId, internalHandler)
        listOfOnContentIsLoadingHandlers.remove(handler)
    }

    fun addOnViewportResizeStart(handler: (Boolean) -> Unit) {
        val internalHandler: (Event<Boolean>) -> Unit = { handler(it.value) }
        listOfOnViewportResizeStart[handler] = internalHandler
        EventHub.subscribe(viewportResizeStart, internalHandler)
    }

    fun addOnViewportResized(handler: (Boolean) -> Unit){
        val internalHandler: (Event<Boolean>) -> Unit = { handler(it.value) }
        listOfOnViewportResized[handler] = internalHandler
        EventHub.subscribe(viewportResized, internalHandler)
    }

    fun addOnViewportResizeStartImmediate(handler: (Boolean) -> Unit){
        val internalHandler: (Event<Boolean>) -> Unit = { handler(it.value) }
        listOfOnViewportResizeStartImmediate[handler] = internalHandler
        EventHub.subscribe(viewportResizeStartImmediate, internalHandler)
    }

    fun setGestureParameters(parameters: GestureParameters) {
        // Only non-null fields replace the stored thresholds. A swipe threshold of 500 becomes
        // 500.0, while a null pan threshold leaves 0.2 in place.
        parameters.swipeVelocityThreshold?.let { swipeVelocityThreshold = it.toDouble() }
        parameters.panPageTurnThreshold?.let { panPageTurnThreshold = it.toDouble() }

        // Moshi leaves out null fields by default, so the page receives only the fields that were
        // set.
        val parametersString = moshi.adapter(GestureParameters::class.java).toJson(parameters)

        coroutineScope.launch {
            // Before openPublication has created the JS navigator only the thresholds are kept.
            if (::jsNavigator.isInitialized) {
                val fn = jsNavigator.function("setPanSettings")
                fn.call(arrayOf(parametersString))
            }
        }
    }

    /**
     * Reaches the callback in one of three ways: a locator list, a failed call (reported, with a
     * fixed message), or a list that is null or could not be converted.
     * internalLocationChangedHandler relies on this to fetch each new location.
     */
    fun getLocation(callback: (List<Locator>?, Exception?) -> Unit) {
        coroutineScope.launch {
            val result: Any?
            try {
                val fn = jsNavigator.function("getCurrentLocation")
                result = fn.call(emptyArray())
            } catch (e: Exception) {
                ErrorReporter.report(ErrorType.getCurrentLocation, e)
                callback(null, Exception("Could not get current location"))
                return@launch
            }
            val locatorList: List<Locator>?
            try {
                // fromJsonValue converts the already-decoded value, made of maps and lists, into
                // Locators. A conversion error keeps only its message.
                locatorList = locationListAdapter.fromJsonValue(result) as List<Locator>?
            } catch (e: Exception) {
                callback(null, Exception(e.message))
                return@launch
            }
            if (locatorList != null) {
                callback(locatorList, null)
            } else {
                callback(null, Exception("Location was empty"))
            }
        }
    }

    /**
     * Every failure, including a jsNavigator that was never assigned, goes to the callback as a
     * new exception carrying the original message. This path does not report the error.
     */
    fun absolutePositionToLocator(position: Int, callback: (Locator?, Exception?) -> Unit) {
        coroutineScope.launch {
            val locator: Locator?
            try {
                val fn = jsNavigator.function("absolutePositionToLocator")
                val params = arrayOf(position)
                val result = fn.call(params)
                // The bridge answers the locator's JSON value; a null value gives a null locator
                // with no error.
                locator = locationAdapter.fromJsonValue(result)
            } catch (e: Exception) {
                callback(null, Exception(e.message))
                return@launch
            }
            callback(locator, null)
        }
    }

    @Throws(JSONException::class)
    fun pageLinkToLocation(pageLink: Link, callback: (Locator?) -> Unit) {
        var reply: Locator? = null
        val pageLinkJson = JSONObject(pageLink.toString())
        // The lookup runs in a launched coroutine, and its result reaches the callback.
        coroutineScope.launch {
            val fn = jsNavigator.function("pageLinkToLocation")
            reply = locationAdapter.fromJsonValue(fn.call(arrayOf(pageLinkJson)))
            callback(reply)
        }
    }

    fun getViewSettings(callback: (ViewSettings?, Exception?) -> Unit) {
        coroutineScope.launch {
            // When the call throws, jsResult stays null and loadError keeps the message.
            var loadError: String? = null
            var jsResult: Any? = null
            try {
                val fn = jsNavigator.function("getViewSettings")
                jsResult =  fn.call(arrayOf())
            } catch (error: Exception) {
                loadError = error.message
                ErrorReporter.report(ErrorType.getViewSettings, error)
                Log.e("Navigator", NavigatorError.errorDescription(error).message.toString())
            }

            // A null jsResult decodes to null, which leads to the error branch below. If the call
            // succeeded but returned null, loadError is also null and the exception has no
            // message.
            val result =  viewSettingsAdapter.fromJsonValue(jsResult)

            if (result != null){
                callback(result, null)
            } else {
                callback(null, Exception(loadError))
            }
        }
    }

    fun setScreenTransitionAnimation(animationOpts: Map<String, String>,
                                     callback: (Boolean?, Exception?) -> Unit)
    {
        // The map type and adapter are built on each call. A one-entry map becomes a one-member
        // JSON object string.
        val optsMapType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val adapter: JsonAdapter<Map<String, String>> = moshi.adapter(optsMapType)
        val optsMapString = adapter.toJson(animationOpts)

        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("setScreenTransitionAnimation")
                fn.call(arrayOf(optsMapString))
                // Success is reported without looking at what the call returned.
                callback(true, null)
            } catch (e: Exception) {
                ErrorReporter.report(ErrorType.setScreenTransitionAnimation, e)
                Log.e("Navigator", NavigatorError.errorDescription(e).message.toString())
                callback(null, e)
            }
        }
    }

    fun enableScreenTransitionAnimation(enabled: Boolean ,
                                        callback: (Boolean?, Exception?) -> Unit) {
        // The flag is set before the call, so it holds the requested value even if the page call
        // fails.
        isScreenTransitionAnimationEnabled = enabled

        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("enableScreenTransitionAnimation")
                fn.call(arrayOf(enabled))
                callback(true, null)
            } catch (e: Exception) {
                ErrorReporter.report(ErrorType.enableScreenTransitionAnimation, e)
                Log.e("Navigator", NavigatorError.errorDescription(e).message.toString())
                callback(null, Exception(e.message))
            }
        }
    }

    /**
     * Failures of the call reach the callback but, unlike most getters here, are not sent to
     * ErrorReporter.
     */
    fun getBlobData(callback: (BlobData?, Exception?) -> Unit) {
        coroutineScope.launch {
            val result: Any?
            try {
                val fn = jsNavigator.function("getBlobData")
                result = fn.call(emptyArray())
            } catch (e: Exception) {
                callback(null, Exception(e.message))
                return@launch
            }
            // When the bridge returns null, the callback gets an error.
            val blobData = blobDataAdapter.fromJsonValue(result) as BlobData?
            callback(blobData, if (blobData == null) Exception("Blob data was empty") else null)
        }
    }

    fun getBlobsArray(callback: (List<Blob>?, Exception?) -> Unit) {
        coroutineScope.launch {
            val jsonArray: Any?
            try {
                val fn = jsNavigator.function("getBlobsArray")
                jsonArray = fn.call(emptyArray())
            } catch (e: Exception) {
                ErrorReporter.report(ErrorType.blobsArray, e)
                // On this path the callback receives an empty list together with the error, not
                // null.
                callback(emptyList(), Exception(e.message))
                return@launch
            }
            // The bridge's blob objects are read into Blobs; a null value gives an error.
            if (jsonArray != null) callback((jsonArray as List<*>).map { (it as Map<*, *>).let { blob -> Blob(blob["href"] as String, blob["path"] as String) } }, null)
            else callback(null, Exception("Blobs array was empty"))
        }
    }

    fun getBlobPathForSpineIndex(index: String, callback: (String?, Exception?) -> Unit) {
        coroutineScope.launch {
            val result: Any?
            try {
                val fn = jsNavigator.function("getBlobPathForSpineIndex")
                // The index is passed as the string given, and a non-null result is turned into
                // text with toString.
                result = fn.call(arrayOf(index))
            } catch (e: Exception) {
                ErrorReporter.report(ErrorType.blobPathForSpineIndex, e)
                callback(null, Exception(e.message))
                return@launch
            }
            // A null result (no blob at that index) is passed as an error.
            if (result != null) callback(result.toString(), null) else callback(null, Exception("No blob for spine index $index"))
        }
    }

    fun getBlobPathForSpineHref(href: String, callback: (String?, Exception?) -> Unit) {
        coroutineScope.launch {
            val blobPath: String
            try {
                val fn = jsNavigator.function("getBlobPathForSpineHref")
                // The cast fails for a null or non-String result. That failure is caught and sent
                // to the callback as an error.
                blobPath = fn.call(arrayOf(href)) as String
            } catch (e: Exception) {
                ErrorReporter.report(ErrorType.blobPathForSpineHref, e)
                callback(null, Exception(e.message))
                return@launch
            }
            callback(blobPath, null)
        }
    }

    /**
     * The cast requires a Boolean reply; null or any other type takes the error path. The log line
     * describes a fixed parseError exception, while the callback receives the caught exception's
     * message.
     */
    fun goForward(callback: (Boolean?, Exception?) -> Unit) {
        coroutineScope.launch {
            val result: Boolean
            try {
                val fn = jsNavigator.function("nextScreen")
                result = fn.call(emptyArray()) as Boolean
            } catch (exception: Exception) {
                ErrorReporter.report(ErrorType.nextScreen, exception)
                Log.e("Navigator", NavigatorError.errorDescription(Exception("parseError")).message.toString())
                callback(null, Exception(exception.message))
                return@launch
            }
            callback(result, null)
        }
    }

    /**
     * Same flow as goForward, using the page's previousScreen function.
     */
    fun goBackward(callback: (Boolean?, Exception?) -> Unit) {
        coroutineScope.launch {
            val result: Boolean
            try {
                val fn = jsNavigator.function("previousScreen")
                result = fn.call(emptyArray()) as Boolean
            } catch (exception: Exception) {
                ErrorReporter.report(ErrorType.previousScreen, exception)
                Log.e("Navigator", NavigatorError.errorDescription(Exception("parseError")).message.toString())
                callback(null, Exception(exception.message))
                return@launch
            }
            callback(result, null)
        }
    }

    /**
     * The callback gets only true or false, with no exception. The initial true is overwritten on
     * both paths.
     */
    fun goToLocationWithLocatorJSON(loc: String, callback: (Boolean) -> Unit) {
        var isSuccessful = true
        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("goToLocationWithLocatorJSON")
                fn.call(arrayOf(loc))
                isSuccessful = true
            } catch (exception: Exception) {
                ErrorReporter.report(ErrorType.goToLocationWithLocatorJSON, exception)
                isSuccessful = false
                callback(isSuccessful)
                return@launch
            }
            callback(isSuccessful)
        }
    }

    /**
     * Nothing is caught here and there is no callback. Errors, including an unassigned
     * jsNavigator, go to the scope's handling.
     */
    fun goToLocation(link: Link) {
        val linkString: String = linkAdapter.toJson(link)
        coroutineScope.launch {
            val fn = jsNavigator.function("goToLocationWithLink")
            fn.call(arrayOf(linkString))
        }
    }

    /**
     * On failure the callback gets false and a new exception with the original message; on success
     * it gets true and null.
     */
    fun goToLocationWithAbsolutePosition(position: Int, callback: (Boolean, Exception?) -> Unit) {
        var isSuccessful = true

        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("goToLocationWithAbsolutePosition")
                fn.call(arrayOf(position))
                isSuccessful = true
            } catch (exception: Exception) {
                ErrorReporter.report(ErrorType.goToLocationWithAbsolutePosition, exception)
                isSuccessful = false
                callback(isSuccessful, Exception(exception.message))
                return@launch
            }
            callback(true, null)
        }
    }

    // region: Highlights API
    fun addHighlights(list: List<NewHighlightInfo>) {
        // The list is serialized on the caller's thread. Failures inside the coroutine are only
        // reported, not returned.
        val infoListToJson: String = highlightsAdapter.toJson(list)
        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("addHighlightList")
                fn.call(arrayOf(infoListToJson))
            } catch (error: Exception) {
                ErrorReporter.report(ErrorType.addHighlightList, error)
            }
        }
    }

    /**
     * Removes highlights by the passed highlight ids
     * @param list: List<String>
     * */
    fun removeHighlights(list: List<String>) {
        // The ids are sent as one JSON array string. No errors are caught.
        val idsToJson: String = highlightsIdAdapter.toJson(list)
        coroutineScope.launch {
            val fn = jsNavigator.function("deleteHighlightList")
            fn.call(arrayOf(idsToJson))
        }
    }

    fun addHighlight(id: String,
                     startLoc: Locator,
                     endLoc: Locator,
                     color: String,
                     duration: Int = 0)
    {
        // Both locators are serialized before the launch. The color and the duration, which
        // defaults to 0, are passed as given.
        val startLocJson: String = locationAdapter.toJson(startLoc)
        val endLocJson: String = locationAdapter.toJson(endLoc)

        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("addHighlight")
                fn.call(arrayOf(id, startLocJson, endLocJson, color, duration))
            } catch (error: Exception) {
                ErrorReporter.report(ErrorType.addHighlight, error)
            }

        }
    }

    fun removeHighlight(id: String) {
        coroutineScope.launch {
            val fn = jsNavigator.function("deleteHighlight")
            fn.call(arrayOf(id))
        }
    }

    /**
     * Sends the id and the new color as plain strings.
     */
    fun updateHighlight(id: String, color: String) {
        coroutineScope.launch {
            val fn = jsNavigator.function("updateHighlight")
            fn.call(arrayOf(id, color))
        }
    }

    /**
     * The screen and bookmark lists are passed as objects, not as JSON. Only a Boolean true reply
     * gives true; false, null or any other value gives false.
     */
    fun checkIsPageBookmarked(currentScreen: ArrayList<Locator>, bookmarks: ArrayList<Locator>, callback: (Boolean) -> Unit) {
        var success = false
        // The lookup runs in a launched coroutine, and its result reaches the callback.
        coroutineScope.launch {
            val fn = jsNavigator.function("isLocationContained")
            val result = fn.call(arrayOf(currentScreen, bookmarks))
            if (result is Boolean) {
                if (result) { success = true }
            }
            callback(success)
        }
    }

    /**
     * Sends the value as given, with no check of its range.
     */
    fun setPrefetchPercent(value: Double) {
        coroutineScope.launch {
            val fn = jsNavigator.function("setPrefetchPercent")
            fn.call(arrayOf(value))
        }
    }

    fun clearSelection() {
        coroutineScope.launch {
            // Before openPublication has created the JS navigator there is no selection to clear.
            if (::jsNavigator.isInitialized) {
                val fn = jsNavigator.function("clearSelection")
                fn.call(emptyArray())
            }
        }
    }

    fun removeReflowHighlightAndRefreshID() {
        coroutineScope.launch {
            // This call is skipped before a navigator exists, and failures are only reported.
            if (::jsNavigator.isInitialized) {
                try {
                    val fn = jsNavigator.function("removeReflowHighlightAndRefreshID")
                    fn.call(emptyArray())
                } catch (error: Exception) {
                    ErrorReporter.report(ErrorType.removeReflowHighlightAndRefreshID, error)
                }
            }
        }
    }

    /**
     * Leaves no subscriber on any of the signal ids, including the hot-zone tap checks. The
     * handler maps and hotZones keep their contents.
     */
    fun removeAllSignalHandler() {
        removeLocationChangedHandler()
        removeOnViewportTappedHanlder()
        // The other signals' subscribers go too, so that none outlives the navigator's clean-up.
        removeSelectionChangingHandlers()
        listOf(selectionChangedEventId, highlightSelectedEventId, contentIsLoadingId, viewportResizeStart, viewportResized,
            viewportResizeStartImmediate, pinchGestureId, externalLinkClickedUrl, pageLabelInfoId).forEach { EventHub.clear(it) }
    }

    fun enablePinchGestureDetection(enabled: Boolean = true) {
        // Pinches detected this way reach internalPinchHandler through the onPinch hook set in
        // init.
        webView.enablePinchGestureDetection(enabled)
    }

    // endregion

    fun cleanUp() {
        // Subscribers are cleared first, so signals raised while the page unloads reach no one.
        // Then the selection is cleared and a blank page is loaded. Unlike destroy, this keeps the
        // web view and the scope.
        removeAllSignalHandler()
        clearSelection()
        coroutineScope.launch {
            webView.loadUrl("about:blank")
        }
    }

    fun setViewSettings(viewSettings: ViewSettings) {
        // The whole settings object is sent first. Reading mode and font size are then sent again
        // through updateInitialSetting under the "reading-mode" and "font-size" keys. toInt drops
        // any fraction, so a size of 18.6 is sent as 18.
        val settingsString = viewSettingsAdapter.toJson(viewSettings)
        coroutineScope.launch {
            var fn = jsNavigator.function("setViewSettings")
            fn.call(arrayOf(settingsString))
            //apply readingMode
            viewSettings.readingMode?.let {
                fn = jsNavigator.function("updateInitialSetting")
                fn.call(arrayOf("reading-mode", it.string))
            }
            //apply fontSize
            viewSettings.fontSize?.let {
                fn = jsNavigator.function("updateInitialSetting")
                fn.call(arrayOf("font-size", it.toInt()))
            }
        }
    }

    /**
     * By default the color is an empty string and the duration is 0. Failures are only reported.
     */
    fun setHighlightingOnReflow(flag: Boolean, color: String = "", duration: Int = 0) {
        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("setHighlightingOnReflow")
                fn.call(arrayOf(flag, color, duration))
            } catch (exception: Exception) {
                ErrorReporter.report(ErrorType.setHighlightingOnReflow, exception)
            }
        }
    }

    fun setCustomStyleSheets(styleSheetPaths: List<String>){
        // Only stores the paths as a JSON array string, for example ["a.css","b.css"]; nothing is
        // sent to the page here.
        customStyleSheetPaths = moshi.adapter(List::class.java).toJson(styleSheetPaths)
    }

    fun getCurrentBackgroundColor(
        readingMode: ReadingMode? = null,
        callback: (String?, Exception?) -> Unit
    ) {
        coroutineScope.launch {
            try {
                val fn = jsNavigator.function("getCurrentBackgroundColor")
                // When no reading mode is given, null is passed. A reply that is not a String
                // fails the cast and becomes an error.
                val result = fn.call(arrayOf(readingMode?.string))
                callback(result as String?, null)
            } catch (e: Exception) {
                callback(null, Exception(e.message))
            }
        }
    }

    // region: Signal handlers
    internal fun onViewportResizeStart() {
        // The three resize signals always post true; the page's payload is ignored by the init
        // handlers.
        EventHub.post(viewportResizeStart, true)
    }

    internal fun onViewportResized() {
        EventHub.post(viewportResized, true)
    }

    internal fun onViewportResizeStartImmediate() {
        EventHub.post(viewportResizeStartImmediate, true)
    }

    internal fun onExternalLinkClicked(url: String) {
        // Posts the clicked link as the String it arrived as.
        io.jalbetix.androidsdk.signals.EventHub.post(externalLinkClickedUrl, url)
    }

    internal fun onContentIsLoading(isLoad: Boolean) {
        io.jalbetix.androidsdk.signals.EventHub.post(contentIsLoadingId, isLoad)
    }

    internal fun onPageLabelInfoChanged(listOfPageLabelInfo: List<PageLabelInfo>) {
        EventHub.post(pageLabelInfoId, listOfPageLabelInfo)
    }

    internal fun internalSelectionChangedHandler(data: Any) {
        val cleanedString = data
        // The decoded info may be null, and it is posted as it is.
        val result = selectionInfoAdapter.fromJsonValue(cleanedString)
        EventHub.post(selectionChangedEventId, result)
    }

    internal fun internalSelectionChangingHandler(data: Any) {
        val cleanedString = data
        val result = selectionInfoAdapter.fromJsonValue(cleanedString)
        EventHub.post(selectionChanging, result)
    }

    internal fun internalLocationChangedHandler() {
        // The page's location signal carries no data that is used. The current location is fetched
        // again, so the post happens later and asynchronously. A failed fetch is logged at debug
        // level and nothing is posted.
        getLocation { locationsList: List<Locator>?, e: Exception? ->
            if (e != null) {
                Log.d("Navigator", e.toString())
            } else {
                io.jalbetix.androidsdk.signals.EventHub.post(locationChangedEventId, locationsList)
            }
        }
    }

    internal fun internalViewportTappedHandler(data: Any) {
        // The decoded tap location feeds tap subscribers, including the hot-zone checks.
        val location = tapLocationAdapter.fromJsonValue(data)
        EventHub.post(viewportTappedEventId, location)
    }

    internal fun internalHighlightSelectedHandler(data: Any) {
        val info = highlightInfoAdapter.fromJsonValue(data)
        io.jalbetix.androidsdk.signals.EventHub.post(highlightSelectedEventId, info)
    }

    internal fun internalPinchHandler(pinchId: String, scale: Double) {
        // Posts the pinch id and scale as a Pair to the single listener left by
        // setPinchGestureListener.
        io.jalbetix.androidsdk.signals.EventHub.post(pinchGestureId, Pair(pinchId, scale))
    }
    // endregion
}
