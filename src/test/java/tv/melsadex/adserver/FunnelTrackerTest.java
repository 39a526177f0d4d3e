/*
 * Drives a FunnelTracker whose listener appends each URL to a list, then checks the sequence of
 * funnel actions it sends. actions() validates every URL against one pattern, extracts its action
 * and clears the list. Each assertion therefore sees only what was sent since the previous one.
 * The tests cover the ad ping being sent once after both adCall and adAvailable in either order,
 * errors before and after adCall, and which errors produce pings.
 */
package tv.melsadex.adserver;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.melsadex.utils.MelsadexError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FunnelTrackerTest {

    /**
     * The action ends at the first & or [, the pid and connectivity must be exactly these values
     * from the test environment, and the trailing nine or more digits are the timestamp.
     */
    private static final Pattern FUNNEL_URL =
            Pattern.compile("https://t\\.melsadex\\.tv/track\\?action=([^&\\[]+)&pid=pid-1&connectivity=mobile&\\d{9,}");

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> urls = new ArrayList<>();
    /**
     * urls::add fits because the listener has a single method; JUnit makes a new instance per
     * test, so each test starts with a fresh tracker and list.
     */
    private final FunnelTracker tracker = new FunnelTracker(urls::add);

    /** The actions of the URLs sent, each URL checked to carry the pid, connectivity and timestamp. */
    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (String url : urls) {
            Matcher matcher = FUNNEL_URL.matcher(url);
            assertTrue(url, matcher.matches());
            actions.add(matcher.group(1));
        }
        urls.clear();
        return actions;
    }

    @Test
    public void testAdSentOnceAfterAdCallAndAdAvailable() {
        tracker.trackPlacementCallSDK(context, "pid-1");
        tracker.trackSlotSDKAvailability(context, "pid-1", true);
        tracker.trackAdAvailable(context, "pid-1");
        assertEquals(Arrays.asList("placementCall", "slotAvailable", "adAvailable-success"), actions());
        tracker.trackAdCallSDK(context, "pid-1");
        // adAvailable was already sent, so adCall brings the single ad ping right after it.
        assertEquals(Arrays.asList("adCall", "ad"), actions());

        FunnelTracker adCallFirst = new FunnelTracker(urls::add);
        adCallFirst.trackAdCallSDK(context, "pid-1");
        adCallFirst.trackAdAvailable(context, "pid-1");
        // In the reverse order, the ad ping follows adAvailable instead.
        assertEquals(Arrays.asList("adCall", "adAvailable-success", "ad"), actions());
    }

    @Test
    public void testErrorBeforeAdCallGivesNoAd() {
        tracker.trackError(context, "pid-1", MelsadexError.ConnectionError);
        tracker.trackAdCallSDK(context, "pid-1");
        // The noAd ping waits for adCall and reuses the label of the error sent before it.
        assertEquals(Arrays.asList("adNotAvailable-networkError", "adCall", "noAd-networkError"), actions());
    }

    @Test
    public void testUnmappedErrorAfterAdCallGivesNoAd() {
        tracker.trackAdCallSDK(context, "pid-1");
        tracker.trackError(context, "pid-1", MelsadexError.NotFilled);
        // NotFilled after adCall gives only the noAd ping, with no adNotAvailable ping of its own.
        assertEquals(Arrays.asList("adCall", "noAd-notFilled"), actions());
    }

    @Test
    public void testErrorPings() {
        // Sets the detail on the shared enum constant, so it stays for any later test in the same
        // process.
        MelsadexError.VastError.setAdditionalError("403");
        tracker.trackError(context, "pid-1", MelsadexError.VastError);
        tracker.trackError(context, "pid-1", MelsadexError.NotFilled);
        // The detail is appended to the action; NotFilled before any adCall sends nothing.
        assertEquals(Arrays.asList("adAvailable-error-vast-403"), actions());
    }
}
