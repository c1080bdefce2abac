package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.widget.TextView;

import com.evsanor.yumasunandroid.R;

/**
 * The reader's view of an issue's pages. The page renderer is not rebuilt here (see
 * ep.odyssey.DocumentReader): the view names the page it shows.
 */
public class BaseRenderView extends TextView {

    public int currentPage;

    public BaseRenderView(Context context) {
        super(context);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        setText(getContext().getString(R.string.reader_page, page));
    }
}
