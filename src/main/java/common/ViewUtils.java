package common;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import androidx.core.view.ViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Small helpers that join views to their actions. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The toolbar's search icon runs the listener. */
    public static void bind(PublicationsListToolbar toolbar, View.OnClickListener listener) {
        // This replaces any listener the icon already had.
        toolbar.searchIcon.setOnClickListener(listener);
    }

    /** Runs the action with the view once it is laid out: now if it is, else after its next layout. */
    public static void doOnLayout(View view, Function1<? super View, Unit> action) {
        // The action runs once; Java callers must return Unit.INSTANCE.
        ViewKt.doOnLayout(view, action);
    }
}
