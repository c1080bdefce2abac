package holders;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.vh.FlowItemViewHolder;
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView;

import integration.odyssey.OdysseyController;
import listeners.ItemListener;
import preview.ArticlePreviewLayoutManager;

/** A row of the search results that is bound to its item, of type T. */
public abstract class BaseViewHolder<T> extends FlowItemViewHolder<T> {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Readies the row once, before it is first bound. */
    public void initialize() {
    }

    /**
     * Runs at each bind, also of a recycled row, so it must set every view it shows rather than
     * rely on an earlier bind.
     */
    public abstract void bind(Service service, T model, ItemListener listener, OdysseyController odysseyController,
                              ArticlePreviewLayoutManager articlePreviewLayoutManager, SearchResultsView.ModeType mode);
}
