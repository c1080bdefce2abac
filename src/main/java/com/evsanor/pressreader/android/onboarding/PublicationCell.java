package com.evsanor.pressreader.android.onboarding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A publication's cell: its cover, its name, and a badge when it is free. */
public class PublicationCell extends FrameLayout {
    public final ImageView image;
    public final TextView name;
    /**
     * Not added here: it stays null until a caller sets it.
     */
    public View freeBadge;

    public PublicationCell(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image);
        name = new TextView(context);
        addView(name);
        // A selected cell shows in another colour.
        setBackgroundResource(com.evsanor.yumasunandroid.R.drawable.onboarding_cell);
    }

    public ImageView getImage() {
        return image;
    }

    /**
     * Clears the cover and name for reuse; freeBadge is left as it is.
     */
    public void reset() {
        image.setImageDrawable(null);
        name.setText("");
    }

    public void setName(String text) {
        name.setText(text);
    }

    public void setBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
