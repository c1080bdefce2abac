/*
 * Rx Action whose three shared instances reset either LibraryManager.updating or
 * CacheFlags.refreshing to false, or change nothing, when run.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import cache.CacheFlags;

import io.reactivex.functions.Action;

// Action that clears the static flag picked by its mode; mode 2 does nothing
public final class ResetTask implements Action {

    public static final ResetTask RESET_LIBRARY = new ResetTask(0);

    public static final ResetTask RESET_CACHE = new ResetTask(1);

    public static final ResetTask NOOP = new ResetTask(2);



    public final int mode;



    public ResetTask(int mode) {
        this.mode = mode;
    }



    @Override
    public final void run() {
        // Any mode other than 0 or 1 reaches the empty branches and leaves both flags unchanged.
        switch (mode) {
            case 0:
                LibraryManager.updating = false;
                break;
            case 1:
                // Falls through into the empty case 2, which only breaks, so mode 1 clears just
                // this one flag.
                CacheFlags.refreshing = false;
            case 2:
            default:
                break;

        }
    }
}
