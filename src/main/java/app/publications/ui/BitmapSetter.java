/*
 * Completion function that hands a fetched bitmap to the PublicationCell it captured.
 * PublicationCellBinder creates one per bind, and BitmapCallback runs it only after its tag check
 * passes.
 */
package app.publications.ui;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class BitmapSetter extends Lambda implements Function1 {
    public final PublicationCell cell;

    public BitmapSetter(PublicationCell publicationCell) {
        super(1);
        this.cell = publicationCell;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.cell.setBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
