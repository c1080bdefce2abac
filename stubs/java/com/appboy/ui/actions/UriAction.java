// Stand-in for the content-cards SDK's action of a card (a marketing service, not rebuilt here):
// opens its URI.
package com.appboy.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UriAction {
    public final Uri uri;

    public UriAction(Uri uri) {
        this.uri = uri;
    }

    public void execute(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
