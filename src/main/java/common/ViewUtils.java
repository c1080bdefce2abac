package common;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import kotlin.jvm.functions.Function1;

/** Small helpers that join views to their actions. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The toolbar's search icon runs the listener. */
    public static void bind(PublicationsListToolbar toolbar, View.OnClickListener listener) {
        toolbar.searchIcon.setOnClickListener(listener);
    }

    /** Runs the action with the view once it is laid out: now if it is, else after its next layout. */
    public static void doOnLayout(View view, Function1<View, ?> action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.invoke(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                action.invoke(v);
            }
        });
    }
}
