/*
 * Defers thumbnail fetching for a view until its next pre-draw, when its width is measured.
 * loadInto tags the view with the newspaper's hash right away. A later loadInto on the same view
 * therefore supersedes pending work through the tag checks in PreDrawListener and BitmapCallback.
 */
package app.publications.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import kotlin.jvm.functions.Function1;

import images.ThumbnailRequest;

import kotlin.Unit;

public final class ImageLoader {
    /**
     * Performs the actual fetch. While it is null, PreDrawListener skips the request and the
     * completion never runs.
     */
    public ImageFetcher listener;

    public static interface ImageFetcher {
        void fetchBitmap(ThumbnailRequest request, Function1<? super Bitmap, Unit> completion);
    }

    public final void loadInto(View view, NewspaperInfo newspaperInfo, Function1<? super Bitmap, Unit> completion) {
        int hashCode = newspaperInfo.hashCode();
        view.setTag(Integer.valueOf(hashCode));
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(view, hashCode, this, newspaperInfo, completion));
    }
}
