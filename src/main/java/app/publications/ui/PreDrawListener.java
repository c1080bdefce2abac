/*
 * One-shot pre-draw listener registered by ImageLoader.loadInto. On the first pre-draw it
 * unregisters itself. If the view still carries the expected hash, it builds a ThumbnailRequest
 * sized to the measured width. The request then goes to the ImageLoader's fetcher, with the
 * completion wrapped in a BitmapCallback that repeats the tag check when the bitmap arrives.
 */
package app.publications.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import kotlin.jvm.functions.Function1;

import images.ImageParams;
import images.ImageSizing;
import images.ThumbnailRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Function1<Bitmap, Unit> $completion;
    public final int $hash;
    public final NewspaperInfo $newspaperInfo;
    public final View $view;
    public final ImageLoader imageLoader;

    public PreDrawListener(View view, int i, ImageLoader imageLoader, NewspaperInfo newspaperInfo, Function1<? super Bitmap, Unit> completion) {
        this.$view = view;
        this.$hash = i;
        this.imageLoader = imageLoader;
        this.$newspaperInfo = newspaperInfo;
        this.$completion = (Function1<Bitmap, Unit>) completion;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Removed before the tag check, so the listener runs exactly once even when the view was
        // rebound.
        this.$view.getViewTreeObserver().removeOnPreDrawListener(this);
        // the view may have been rebound to another newspaper before it was drawn
        if (Intrinsics.areEqual(this.$view.getTag(), Integer.valueOf(this.$hash))) {
            View view = this.$view;
            NewspaperInfo newspaperInfo = this.$newspaperInfo;
            Function1<Bitmap, Unit> completion = this.$completion;
            ThumbnailRequest request = new ThumbnailRequest(newspaperInfo);
            // The width is known only now that layout has run, which is why fetching waits for
            // pre-draw.
            request.preferredWidth = ImageSizing.normalizeSize(view.getWidth());
            ImageParams.ScaleType scaleType = ImageParams.ScaleType.None;
            int hashCode = newspaperInfo.hashCode();
            view.setTag(Integer.valueOf(hashCode));
            // The fetcher is read at draw time, not at loadInto time, so one set in between is
            // still used.
            ImageLoader.ImageFetcher imageFetcher = imageLoader.listener;
            if (imageFetcher != null) {
                imageFetcher.fetchBitmap(request, new BitmapCallback(view, hashCode, completion));
            }
        }
        // Returning true lets the current draw pass continue; false would cancel it.
        return true;
    }
}
