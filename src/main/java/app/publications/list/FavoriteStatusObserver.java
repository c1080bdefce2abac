/*
 * Keeps the follow button in step with the publication's favorite status and, when asked, reports
 * the change in a snackbar. Each new status sets the button label and text colour. Only when the
 * status asks for a notification is a message built from a string resource and the newspaper
 * title, then shown in a snackbar attached to the button. The observer does nothing while the
 * controller has no follow button.
 */
package app.publications.list;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.snackbar.Snackbar;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.yumasunandroid.R;

import java.util.Arrays;

public final class FavoriteStatusObserver implements Observer {
    public final PublicationDetailsController controller;
    /**
     * When compact is true, the button text is always white; otherwise the colour depends on the
     * favorite state.
     */
    public final boolean compact;

    public FavoriteStatusObserver(PublicationDetailsController publicationDetailsController, boolean z) {
        this.controller = publicationDetailsController;
        this.compact = z;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        PublicationDetailsController publicationDetailsController = this.controller;
        boolean z2 = this.compact;
        FavoriteStatus favoriteStatus = (FavoriteStatus) obj;
        Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
        Button button = publicationDetailsController.followButton;
        if (button != null) {
            Resources resources = button.getResources();
            button.setText(resources == null ? null : resources.getString(favoriteStatus.isFavorite() ? R.string.following : R.string.follow));
            // Colour choice, for example: compact false and not favorite gives green; compact
            // false and favorite gives white; compact true gives white in both cases.
            int color = button.getResources().getColor((z2 || favoriteStatus.isFavorite()) ? R.color.white : R.color.pressreader_main_green);
            Intrinsics.checkNotNullExpressionValue(favoriteStatus, "favoriteStatus");
            button.setTextColor(color);
            if (favoriteStatus.getShowNotification()) {
                // The message defaults to the "no longer following" text and switches to the
                // "following" text for a favorite status.
                int i = R.string.you_are_no_longer_following;
                if (favoriteStatus.isFavorite()) {
                    i = R.string.you_are_following;
                }
                Resources resources2 = publicationDetailsController.getResources();
                String string = resources2 == null ? null : resources2.getString(i);
                // Without Resources the format string becomes empty, so String.format returns an
                // empty message and the snackbar shows no text.
                if (string == null) {
                    string = "";
                }
                String format = String.format(string, Arrays.copyOf(new Object[]{favoriteStatus.getNewspaperTitle()}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                Snackbar snackbar = Snackbar.make(button, format, Snackbar.LENGTH_LONG);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                View view = publicationDetailsController.snackbarAnchor;
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    z = false;
                } else {
                    z = true;
                }
                // The snackbar is anchored above snackbarAnchor only while that view exists and is
                // VISIBLE.
                if (z) {
                    snackbar.setAnchorView(publicationDetailsController.snackbarAnchor);
                }
                snackbar.show();
            }
        }
    }
}
