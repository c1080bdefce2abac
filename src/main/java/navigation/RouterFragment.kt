package navigation

import android.content.Context
import app.main.MainActivity
import com.bluelinelabs.conductor.Router

/** The router of the activity that shows the app's screens, as the navigator opens screens on it. */
class RouterFragment private constructor(val router: Router) {

    companion object {
        /**
         * Only a MainActivity context works here; any other context fails the cast.
         */
        fun from(context: Context): RouterFragment = RouterFragment((context as MainActivity).mainRouter())
    }
}
