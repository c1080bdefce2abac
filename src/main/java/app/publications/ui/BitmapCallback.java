/*
 * Wraps a bitmap completion so it runs only while the target view's tag still equals the hash
 * captured when the fetch began. PreDrawListener creates one per fetch request.
 */
package app.publications.ui;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class BitmapCallback extends Lambda implements Function1 {
    public final View $target;
    public final int $tagHash;
    public final Function1<Bitmap, Unit> $completion;

    public BitmapCallback(View view, int i, Function1<? super Bitmap, Unit> completion) {
        super(1);
        this.$target = view;
        this.$tagHash = i;
        this.$completion = (Function1<Bitmap, Unit>) completion;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // delivers the image only if the view still shows the same newspaper
        if (Intrinsics.areEqual(this.$target.getTag(), Integer.valueOf(this.$tagHash))) {
            this.$completion.invoke(bitmap);
        }
        // Returns Unit whether or not the bitmap was delivered, so a result for a rebound view is
        // dropped silently.
        return Unit.INSTANCE;
    }
}
