/*
 * Provides app-wide UI helpers: display metrics cached in top-level vars, dp and sp conversion,
 * Resource state tests and merging, page loader selection, view state saving and a byte hash.
 * initDisplayMetrics fills density, scaledDensity, screenSizeClass and screenWidthDp. Until it
 * runs they stay 0, so dp returns 0, sp returns 0f, isTablet is false and navigationBarHeight
 * reads phone resource names. combine folds two resources into one through toPair, getMessage and
 * isCancelable. The main-thread Handler is created on first access and reused afterwards.
 */
@file:JvmName("UiUtilsKt")

package app.ui.utils

import aj.Quad
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.descendants
import cc.PageLoader
import com.evsanor.pressreader.android.core.Tab
import com.evsanor.yumasunandroid.R
import ep.odyssey.Issue
import kd.PageLoaders
import lc.PageRequest
import common.Resource
import common.ResourcesManager as ResourceStrings

/**
 * Set by initDisplayMetrics; read by the dp conversion.
 */
var density = 0f
var scaledDensity = 0f
/**
 * Masked screenLayout size bucket compared against SCREENLAYOUT_SIZE_LARGE by isTablet and
 * navigationBarHeight.
 */
var screenSizeClass = 0
var screenWidthDp = 0
var mainHandler: Handler? = null
val String.Companion.Empty: String inline get() = ""

/**
 * The order of the when branches decides precedence. Empty beats Loading, Loading beats Error, and
 * Success results only when neither side is in any of those states. Example: current Loading and
 * secondary Error yields Loading carrying both data values.
 */
fun <D : Any, T : Any> combine(current: Resource<T>, secondary: Resource<D>): Resource<Pair<T?, D?>> =
    when {
        current is Resource.Empty || secondary is Resource.Empty ->
            Resource.Empty()
        current.isLoading || secondary.isLoading ->
            Resource.Loading(current.toPair(secondary))
        current.isError || secondary.isError ->
            Resource.Error(current.getMessage(secondary), current.isCancelable(secondary), current.toPair(secondary))
        else -> Resource.Success(current.toPair(secondary))
    }


fun Context.copyToClipboard(label: String, text: String, toastMessage: String) {
    (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
        ClipData.newPlainText(
            label,
            text
        )
    )
    Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
}

/**
 * Uses a PageLoader bound to this issue only when the issue exists and the article's section has
 * content. Otherwise it delegates to PageLoaders with index 0 and false.
 */
fun Issue?.createPageLoader(pageRequest: PageRequest): Any {
    val article = pageRequest.article
    if (this != null && article != null) {
        val section = article.section
        if (section != null && section.content != null) {
            return PageLoader(this, pageRequest)
        }
    }
    return PageLoaders.createLoader(pageRequest, 0, false)
}

/**
 * Same choice as createPageLoader, but the fallback passes the given index and true.
 */
fun Issue?.createPageLoaderTo(pageRequest: PageRequest, index: Int): Any {
    val article = pageRequest.article
    if (this != null && article != null) {
        val section = article.section
        if (section != null && section.content != null) {
            return PageLoader(this, pageRequest)
        }
    }
    return PageLoaders.createLoader(pageRequest, index, true)
}

inline fun <T> Resource<T>?.valueOrNull(): T? {
    return this?.data
}

val Context.screenSize: Point
    get() {
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }

/**
 * Truncates toward zero. With density 1.5, 3.dp is 4 because 4.5 becomes 4.
 */
val Int.dp: Int
    get() = (density * this).toInt()

val Int.sp: Float
    get() = this * scaledDensity

val Resource<*>?.isNullOrEmpty: Boolean
    get() = this == null || this is Resource.Empty

val Resource<*>?.hasValue: Boolean
    get() = this != null && this.data != null

val Resource<*>?.isError: Boolean
    get() = this is Resource.Error

val Resource<*>?.isLoading: Boolean
    get() = this is Resource.Loading

val Resource<*>?.isContent: Boolean
    get() = this is Resource.Success

/**
 * True for Empty and Error and false for Success or Loading. A null receiver gives false, unlike
 * isNullOrEmpty, which gives true.
 */
val Resource<*>?.isFailure: Boolean
    get() = this?.let { !(this is Resource.Success || this is Resource.Loading) } ?: false

val Resource<*>?.isResolved: Boolean
    get() = this is Resource.Success || this is Resource.Error

fun <D : Any, T : Any> Resource<T>.toPair(secondary: Resource<D>): Pair<T?, D?> =
    this.data to secondary.data

/**
 * The first resource's error message wins when both are errors. With no error, an empty string is
 * returned.
 */
fun <D : Any, T : Any> Resource<T>.getMessage(secondary: Resource<D>): String =
    when {
        this is Resource.Error -> this.message
        secondary is Resource.Error -> secondary.message
        else -> String.Empty
    }

/**
 * Follows the same precedence as getMessage. It is false when neither side is an Error.
 */
fun <D : Any, T : Any> Resource<T>.isCancelable(secondary: Resource<D>): Boolean =
    when {
        this is Resource.Error -> this.isCancelable
        secondary is Resource.Error -> secondary.isCancelable
        else -> false
    }

/**
 * Builds the message only from the connection error string resource; the throwable is not read.
 */
fun <T> connectionError(throwable: Throwable, context: Context): Resource<T> =
    Resource.Error(context.resources.getString(R.string.error_connection), true)


@JvmName("connectionErrorFromResources")
fun <T> connectionError(
    throwable: Throwable,
    resourcesManager: ResourceStrings,
): Resource<T> = Resource.Error(resourcesManager.getString(R.string.error_connection), true)

/**
 * Lazily creates one Handler on the main looper and keeps it in mainHandler for later calls.
 */
val handler: Handler
    get() {
        if (mainHandler == null)
            mainHandler = Handler(Looper.getMainLooper())
        return mainHandler!!
    }

/**
 * Every descendant writes into one shared container, so restoreHierarchyState must receive this
 * same container for views to find their entries.
 */
fun <T : ViewGroup> T.saveHierarchyState(): SparseArray<Parcelable> {
    val container = SparseArray<Parcelable>()
    this.descendants.forEach {
        it.saveHierarchyState(container)
    }
    return container
}

fun <T : ViewGroup> T.restoreHierarchyState(container: SparseArray<Parcelable>) {
    this.descendants.forEach {
        it.restoreHierarchyState(container)
    }
}

val Context.statusBarHeight: Int
    get() {
        val resources = this.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

/**
 * A visible display smaller than the real display in either dimension is taken to mean system bars
 * take space. Otherwise the result is 0.
 */
val Context.navigationBarHeight: Int
    get() {
        val displaySize = this.screenSize
        val realSize = this.realScreenSize
        if (displaySize.y < realSize.y || displaySize.x < realSize.x) {
            val resources = this.resources
            val orientation = resources.configuration.orientation
            // Large screens look up a landscape height resource. Smaller screens in landscape use
            // the bar's width instead, then 0 if the resource is absent.
            val resourceId: Int = if (screenSizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                resources.getIdentifier(
                    if (orientation == Configuration.ORIENTATION_PORTRAIT)
                        "navigation_bar_height"
                    else
                        "navigation_bar_height_landscape",
                    "dimen",
                    "android"
                )
            } else {
                resources.getIdentifier(
                    if (orientation == Configuration.ORIENTATION_PORTRAIT)
                        "navigation_bar_height"
                    else
                        "navigation_bar_width",
                    "dimen",
                    "android"
                )
            }

            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
        return 0
    }

val Context.realScreenSize: Point
    get() {
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getRealSize(size)
        return size
    }

/**
 * Both depend on initDisplayMetrics having set screenSizeClass; before that they are false.
 */
val isTablet get() = screenSizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE
val isLargeTablet get() = screenSizeClass > Configuration.SCREENLAYOUT_SIZE_LARGE && isTablet


inline fun <reified T : CharSequence> T.isNotBlank(): Boolean {
    return !this.isBlank()
}


fun initDisplayMetrics(context: Context) {
    val config = context.resources.configuration
    val wm =
        (context.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    density = metrics.density
    scaledDensity = metrics.scaledDensity
    // Keeps only the size bits of screenLayout, so the value compares directly with the
    // SCREENLAYOUT_SIZE constants.
    screenSizeClass = config.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK)
    screenWidthDp = context.resources.configuration.screenWidthDp
}


// MurmurHash2 over the first [length] bytes of [byteSource].
fun hashBytes(byteSource: ByteArray, length: Int, seed: Int): Int {
    val m = 0x5bd1e995
    var h = seed xor length
    var i = 0
    // Consumes whole 4-byte blocks read little-endian. Each block is mixed by multiply, shift-xor,
    // multiply, then folded into h.
    while (i + 4 <= length) {
        var k1 = (byteSource[i].toInt() and 0xff)
        k1 += (byteSource[i + 1].toInt() and 0xff) shl 8
        k1 += (byteSource[i + 2].toInt() and 0xff) shl 16
        k1 += (byteSource[i + 3].toInt() and 0xff) shl 24

        k1 *= m
        k1 = k1 xor (k1 ushr 24)
        k1 *= m

        h *= m
        h = h xor k1

        i += 4
    }
    // Mixes the 0 to 3 leftover bytes. Example: length 6 runs one block at i=0, then the case 2
    // branch reads bytes 4 and 5.
    when (length - i) {
        3 -> {
            h = h xor ((byteSource[i + 2].toInt() and 0xff) shl 16)
            h = h xor ((byteSource[i + 1].toInt() and 0xff) shl 8)
            h = h xor (byteSource[i].toInt() and 0xff)
            h *= m
        }
        2 -> {
            h = h xor ((byteSource[i + 1].toInt() and 0xff) shl 8)
            h = h xor (byteSource[i].toInt() and 0xff)
            h *= m
        }
        1 -> {
            h = h xor (byteSource[i].toInt() and 0xff)
            h *= m
        }
    }
    // Final avalanche steps so that the last bytes affect all bits of the result.
    h = h xor (h ushr 13)
    h *= m
    h = h xor (h ushr 15)
    return h
}


/**
 * Copies each resource's data without checking states, so any element may be null.
 */
fun <D : Any, T : Any, P : Any, A : Any> Resource<T>.toQuad(second: Resource<D>, third: Resource<P>, fourth: Resource<A>):
        Quad<T?, D?, P?, A?> =
    Quad(this.data, second.data, third.data, fourth.data)


/**
 * A null receiver gives a fresh Loading with no data. Otherwise the receiver's own toLoading
 * result is returned.
 */
fun <T> Resource<T>?.asLoading(): Resource.Loading<T> =
    this?.toLoading() ?: Resource.Loading()

fun Bundle.getTabFromBundle(name: String): Tab? {
    // Returns null when the key is absent. The stored int is passed to Tab.fromID only when it is
    // present.
    return (if (containsKey(name)) getInt(name) else null)?.let { Tab.fromID(it) }
}
