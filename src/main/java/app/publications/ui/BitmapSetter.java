package app.publications.ui;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import functions.Function1;

import runtime.Lambda;

import stdlib.Unit;

/**
 * Passes a loaded bitmap to the cell it was created for.
 */
public final class BitmapSetter extends Lambda implements Function1 {
    public final PublicationCell cell;

    public BitmapSetter(PublicationCell publicationCell) {
        super(1);
        this.cell = publicationCell;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.cell.setBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
