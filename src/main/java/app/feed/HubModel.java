package app.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hubmodel.NewspaperList;

/** A publications hub's view model: its categories and load state, cleared with it. */
public interface HubModel extends DataSource {
    void clear();

    /**
     * The live data is mutable, so holders of the model can set the categories through it.
     */
    MutableLiveData<NewspaperList> getCategories();

    @Override
    LiveData getState();

    /** The hub's state as the list shows it beside its result. */
    final class State {
    }
}
