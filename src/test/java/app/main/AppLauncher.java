/*
 * launch builds the activity through its full setup and drains the main looper. It then dumps the
 * visible view tree from the content root through the recursive print, waits for the start-up
 * load, and lists the current service's name, the stub server's URL and every catalog item with
 * its issue details. print walks depth first, indenting each level by two more spaces.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's host here: starts MainActivity under Robolectric and prints what the screen shows,
 * each visible view with its class, id name and text. Run by the README's start command; not a
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class AppLauncher {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, so the dump shows the laid-out screen.
        ShadowLooper.idleMainLooper();
        print(activity.findViewById(android.R.id.content), "");
        // The wait comes after the dump, so the screen may be printed before the catalog has
        // loaded.
        com.evsanor.pressreader.android.core.Service service = ServerApp.loaded();
        System.out.println("service \"" + service.getName() + "\" at " + ServerApp.server().url());
        for (com.evsanor.pressreader.android.core.catalog.CatalogItem item
                : app.di.AppHolder.getInstance().getCatalogRepository().getItems(service)) {
            System.out.println("  " + item.cid + " \"" + item.title + "\" " + item.getIssueDetails());
        }
    }

    private static void print(View view, String indent) {
        // A view that isn't visible is skipped together with all its children, since the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id with no resource entry, such as one set in
            // code, and the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        // Empty text is left out, so a TextView with no text prints only its class and id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Each child goes one level deeper: its line starts with two more spaces than its
        // parent's.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
