/*
 * Decides whether a stored entry counts as expired by comparing the entry's expiry time in seconds
 * with the current time plus a one-hour margin. It works through one shared checker that
 * getInstance creates lazily, together with the shared clock object it holds.
 */
package expiry;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TtlChecker {
    public static final long oneHourSeconds = TimeUnit.HOURS.toSeconds(1);

    /**
     * Matches only a whole string made of an A followed by exactly 38 word characters or hyphens.
     */
    public static final Pattern idPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static TtlChecker instance;

    public final j7.e_2 clock;

    public TtlChecker(j7.e_2 clock) {
        this.clock = clock;
    }

    public static TtlChecker getInstance() {
        if (j7.e_2.b == null) {
            j7.e_2.b = new j7.e_2(18);
        }
        j7.e_2 sharedClock = j7.e_2.b;
        // The first call fixes the clock object, and later calls return the same checker even if
        // j7.e_2.b is replaced.
        if (instance == null) {
            instance = new TtlChecker(sharedClock);
        }
        return instance;
    }

    public long nowMillis() {
        // Throws if the checker was built with a null clock; otherwise the value is the system
        // wall-clock time.
        Objects.requireNonNull(clock);
        return System.currentTimeMillis();
    }

    public long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(nowMillis());
    }

    // Entries without a token, or whose token runs out within the next hour, count as expired.
    public boolean isExpired(g9.d_2 entity) {
        if (TextUtils.isEmpty(entity.a())) {
            return true;
        }

        // For example, g() plus b() equal to 10000 with a current time of 7000 compares 10000 <
        // 10600, so the entry is expired.
        long ttlTimestampInSecond = entity.g() + entity.b();
        return ttlTimestampInSecond < (nowSeconds() + oneHourSeconds);
    }
}
