/*
 * A view model for the sign-in that only holds the database, API client and preferences given to
 * its constructor, with no behaviour of its own.
 */
package app.feed;

import androidx.lifecycle.ViewModel;

import api.ApiClient;
import database.Database;
import preferences.Preferences;

/** The view model of the sign-in. */
public final class AuthViewModel extends ViewModel {

    public final Database database;
    public final ApiClient api;
    public final Preferences preferences;

    public AuthViewModel(Database database, ApiClient api, Preferences preferences) {
        this.database = database;
        this.api = api;
        this.preferences = preferences;
    }
}
