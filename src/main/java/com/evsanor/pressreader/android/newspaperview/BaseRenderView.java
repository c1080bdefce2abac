package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evsanor.yumasunandroid.R;

import java.util.function.IntConsumer;

/**
 * The reader's view of an issue's pages. The page renderer is not rebuilt here (see
 * ep.odyssey.DocumentReader): the view names the page it shows. A tap on its left half turns back
 * a page, elsewhere on to the next: onPageTurn is told of the page asked for.
 */
public class BaseRenderView extends TextView {

    public int currentPage;
    public IntConsumer onPageTurn;

    public BaseRenderView(Context context) {
        super(context);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        setText(getContext().getString(R.string.reader_page, page));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onPageTurn != null) {
            // The left half turns back: on a view 1080 px wide, a tap at x < 540 asks for
            // currentPage - 1. The number is passed on unchecked.
            onPageTurn.accept(currentPage + (event.getX() < getWidth() / 2f ? -1 : 1));
        }
        // Always true, so the view keeps the gesture and receives its ACTION_UP.
        return true;
    }
}
