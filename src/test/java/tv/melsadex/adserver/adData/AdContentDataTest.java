/*
 * Runs AdContentData end to end against TestAdServer. init loads a served ad response, and the
 * test checks the values it exposes and the start and finish calls. It then triggers tracking
 * calls and compares, in order, the URLs handed on. One case gives an InLine directly; the other
 * uses the wrapper chain held in ad.json and checks that the Wrapper's URLs come ahead of the
 * InLine's.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.melsadex.adserver.TestAdServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdContentDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The URLs handed on, the server's address cut and the cache breakers' timestamps as "T". */
    private static List<String> sent(TestAdServer server) {
        List<String> urls = new ArrayList<>();
        for (String url : server.urls) {
            // Only URLs that start with the server's track prefix are shortened; any run of nine
            // or more digits after = becomes T, so cache breakers and timestamps compare stably.
            urls.add(url.replace(server.base() + "/track?e=", "").replaceAll("=\\d{9,}", "=T"));
        }
        return urls;
    }

    @Test
    public void testInlineAdLoadsAndPlays() throws Exception {
        try (TestAdServer server = new TestAdServer()) {
            AdContentData ad = new AdContentData();
            ad.setPid("pid-7");
            ad.init(context, server.adResponse(server.stub("inline.xml")), server);

            // Both calls are already recorded when init returns, so loading and these callbacks
            // complete within init.
            assertEquals(Arrays.asList("start", "finish"), server.calls);
            // The duration is in milliseconds while the skip offset below is in seconds.
            assertEquals(20000, ad.getDuration());
            assertEquals(5, ad.getSkipoffset());
            assertEquals(5, (int) ad.getContentComponents().getCloseButton().getCountdown());
            assertEquals(server.base() + "/landing", ad.getClickTroughUrl());
            // The expected file carries ?w=320, the one picked from the served list.
            String media = server.base() + "/media.mp4?w=320";
            assertEquals(media, ad.getMediaFile().mediaFileURL.toString());

            ad.trackImpression(context);
            ad.trackStart(context);
            ad.trackProgressEvent(context, 5000);
            // A second progress call within the same second adds no URL; the expected list holds
            // just one progress pair.
            ad.trackProgressEvent(context, 5400);
            ad.trackFirstQuartile(context);
            ad.trackMidPoint(context);
            ad.trackThirdQuartile(context);
            ad.trackClick(context);
            ad.trackSkip(context);
            // The skip URL reports the last playhead, 5 s, in the HH:MM:SS.mmm form.
            assertEquals(Arrays.asList("impression&pid=pid-7&cb=T", "json-start&pid=pid-7", "start&asset=" + media,
                    "json-progress&pos=00:00:05.000", "progress&pos=00:00:05.000", "firstQuartile", "midpoint",
                    "thirdQuartile", "click&pid=pid-7", "skip&pos=00:00:05.000"), sent(server));
        }
    }

    @Test
    public void testWrapperChainMergedIntoOneAd() throws Exception {
        try (TestAdServer server = new TestAdServer()) {
            AdContentData ad = new AdContentData();
            ad.init(context, server.adResponse(null), server);

            assertEquals(Arrays.asList("start", "finish"), server.calls);
            assertEquals(2, ad.getErrorsUrls().size());
            ad.trackImpression(context);
            ad.trackStart(context);
            ad.trackClick(context);
            // [PID] stays unreplaced because no pid was set in this test, and the Wrapper's
            // impression, start and click each come before the InLine's.
            assertEquals(Arrays.asList("wrapper-impression&ts=T", "impression&pid=[PID]&cb=T", "json-start&pid=[PID]",
                    "wrapper-start", "start&asset=" + server.base() + "/media.mp4?w=320", "wrapper-click",
                    "click&pid=[PID]"), sent(server));
        }
    }
}
