/*
 * Holds a shared mapper that builds a SocialProfile from each JSON element through its
 * constructor.
 */
package profiles;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;
import social.SocialProfile;

/** Reads profiles from the server's answers. */
public final class ProfileFunctions {
    public static final Function<JsonElement, SocialProfile> profileMapper = SocialProfile::new;

    private ProfileFunctions() {
    }
}
