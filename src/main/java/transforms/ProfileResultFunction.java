package transforms;

import io.reactivex.functions.Function;
import kotlin.Pair;
import social.SocialProfile;

/** Pairs a fetched profile with the id it was asked for. */
public class ProfileResultFunction implements Function<SocialProfile, Pair<String, SocialProfile>> {
    private final String profileId;

    public ProfileResultFunction(String profileId, int kind) {
        this.profileId = profileId;
    }

    @Override
    public Pair<String, SocialProfile> apply(SocialProfile profile) {
        // A kotlin.Pair, so Kotlin callers can destructure it into id and profile.
        return new Pair<>(profileId, profile);
    }
}
