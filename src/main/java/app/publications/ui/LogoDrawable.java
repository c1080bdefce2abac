/*
 * Draws a logo centred on the canvas, using the overlay if set and otherwise a shared translucent
 * placeholder. The width is sizePx, or half the canvas width when sizePx is zero, and the height
 * keeps the drawable's intrinsic aspect ratio.
 */
package app.publications.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.di.AppHolder;

import com.evsanor.yumasunandroid.R;

public class LogoDrawable extends Drawable {
    public static final Drawable PLACEHOLDER;
    public Drawable overlay;
    public int sizePx = 0;

    static {
        // Loaded once from the application context. mutate gives this instance its own state, so
        // alpha 25 doesn't change other users of the resource.
        Drawable mutate = AppHolder.get().context.getResources().getDrawable(R.drawable.logotype_stack_transparent).mutate();
        PLACEHOLDER = mutate;
        mutate.setAlpha(25);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Drawable drawable = this.overlay;
        if (drawable == null) {
            drawable = PLACEHOLDER;
        }
        int i = this.sizePx;
        // Example: sizePx 0, canvas 400x300, logo 200x100 gives width 200 and height 100, so the
        // bounds are left 100, top 100, right 300, bottom 200.
        if (i == 0.0f) {
            i = (int) (((float) canvas.getWidth()) / 2.0f);
        }
        int intrinsicHeight = (int) ((((float) (drawable.getIntrinsicHeight() * i)) * 1.0f) / ((float) drawable.getIntrinsicWidth()));
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        rect.left = (canvas.getWidth() - i) / 2;
        rect.right = rect.left + i;
        rect.top = (canvas.getHeight() - intrinsicHeight) / 2;
        rect.bottom = rect.top + intrinsicHeight;
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        if (this.overlay == null) {
            // A mutated copy keeps an alpha change from altering the static placeholder shared by
            // every instance without an overlay.
            this.overlay = PLACEHOLDER.getConstantState().newDrawable().mutate();
        }
        this.overlay.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return 0;
    }
}
