package app.menu;

import catalog.Country;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** The countries that a list can be narrowed to. */
public class CountryAdapter {
    public NewspaperFilter filter;
    public OnCountryClickListener listener;

    /**
     * Called with the country picked and a filter to narrow the list by.
     */
    public interface OnCountryClickListener {
        void onCountryClick(Country country, NewspaperFilter filter);
    }
}
