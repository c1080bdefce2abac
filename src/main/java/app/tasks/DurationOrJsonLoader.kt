/*
 * Runs one of two jobs picked by mode and returns it as Any?, so callers must cast by mode. Mode 0
 * polls a URL until it reports a positive body length, then returns the media's duration; any
 * other mode parses a file from the app's private storage as JSON.
 */
package app.tasks

import android.media.MediaMetadataRetriever
import app.di.AppHolder
import app.util.StreamText
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Callable

class DurationOrJsonLoader(val input: String, val mode: Int) : Callable<Any?>
{
    override fun call(): Any?
    {
        return when (mode)
        {
            0 ->
            {
                val url = input
                // Doubled before each sleep, so waits go 2000, 4000, then 5000 ms forever; there
                // is no retry limit.
                var timeOff: Long = 1000L
                // Poll with HEAD requests, backing off up to 5 s, until the resource reports a non-empty body
                while (true)
                {
                    val http = URL(url).openConnection() as HttpURLConnection
                    http.requestMethod = "HEAD"
                    // A missing Content-Length gives -1, so such responses keep polling.
                    val size = if (http.getResponseCode() == 200) http.contentLength.toLong() else -1L
                    http.disconnect()
                    if (size > 0) break
                    timeOff = Math.min(timeOff * 2, 5000L)
                    Thread.sleep(timeOff)
                }
                val retriever = MediaMetadataRetriever()
                try
                {
                    retriever.setDataSource(url, HashMap())
                    // Duration comes back as milliseconds text; a missing key yields null.
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                }
                finally
                {
                    // Runs in finally so the retriever is freed even if setDataSource throws.
                    retriever.release()
                }
            }
            else ->
            {
                val filename = input
                // Returns the parsed JsonElement.
                val resault = JsonParser().parse(StreamText.readAll(AppHolder.getInstance().context.openFileInput(filename)).toString())
                resault
            }
        }
    }
}
