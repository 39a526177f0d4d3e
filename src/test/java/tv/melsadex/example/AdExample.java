/*
 * Runs one ad response, read from a JSON file, through the SDK as its player would, printing every
 * callback, tracking URL and funnel URL to standard out. The funnel placement, availability and
 * ad-call events go out before init. When init reports onFinish, the ad is marked available, its
 * settings are printed and a playback is simulated on it; onError only passes the error to the
 * funnel. Nothing is asserted, so the run exists for its output.
 */
package tv.melsadex.example;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import tv.melsadex.adserver.FunnelTracker;
import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.ContentComponents;
import tv.melsadex.adserver.adData.PlaybackListener;
import tv.melsadex.adserver.parser.json.JsonAdResponse;
import tv.melsadex.utils.MelsadexError;

/**
 * The start: does the caller's part, as the SDK's player would, on the ad response that -Dad names.
 * mvn test -Dtest=AdExample -Dad=stubs/adserver/ad.json, with the stand-in of stubs/ started.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    private static final String PID = "example-pid";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Funnel requests are printed instead of sent.
     */
    private final FunnelTracker funnelTracker = new FunnelTracker(url -> System.out.println("funnel URL:   " + url));
    private final AdContentData ad = new AdContentData();

    @Test
    public void run() throws Exception {
        // The ad property picks the file, falling back to a path relative to the working
        // directory.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("ad", "stubs/adserver/ad.json"))), StandardCharsets.UTF_8);
        JsonAdResponse response = new Gson().fromJson(json, JsonAdResponse.class);

        funnelTracker.trackPlacementCallSDK(context, PID);
        // Availability is taken from the parsed response before the ad is initialised.
        funnelTracker.trackSlotSDKAvailability(context, PID, response.hasAd());
        funnelTracker.trackAdCallSDK(context, PID);
        ad.setPid(PID);
        ad.init(context, response, new PlaybackListener() {
            @Override
            public void onStart() {
                System.out.println("onStart");
            }

            @Override
            public void onTrackingEvent(String url) {
                System.out.println("tracking URL: " + url);
            }

            @Override
            public void onFinish() {
                System.out.println("onFinish");
                funnelTracker.trackAdAvailable(context, PID);
                printSettings();
                // Playback is simulated only here, after loading has finished, so getDuration and
                // the settings are read from a loaded ad.
                play();
            }

            @Override
            public void onError(MelsadexError error) {
                System.out.println("onError: " + error + " " + error.getAdditionalError());
                funnelTracker.trackError(context, PID, error);
            }
        });
    }

    private void printSettings() {
        ContentComponents components = ad.getContentComponents();
        System.out.println("close button: " + components.getCloseButton());
        System.out.println("call button:  " + components.getCallToActionButton());
        System.out.println("sound start:  " + ad.getContentBehavior().getSoundStart().mType
                + " after " + ad.getContentBehavior().getSoundStart().mCountdown + " s");
        System.out.println("end screen:   " + components.getEndScreen().getType() + ", countdown "
                + components.getEndScreen().getCountdown() + ", call button " + components.getEndScreen().getCallButton().mText);
    }

    /** A playback walked through, one progress event a second. */
    private void play() {
        // Impression, creative view and start go out in that order, before any progress event.
        ad.trackImpression(context);
        ad.trackCreativeView(context);
        ad.trackStart(context);
        // Quarter length in ms, floored at 1 so the divisions below never divide by zero; for a
        // 20000 ms ad it is 5000.
        long quarter = Math.max(1, ad.getDuration() / 4);
        // Ticks once per whole second up to the duration; a remainder of under a second gets no
        // progress event.
        for (long millis = 1000; millis <= ad.getDuration(); millis += 1000) {
            ad.trackProgressEvent(context, millis);
            // before and now are the quarter indices at the previous and current tick, and a
            // quartile fires on the tick that crosses into it, so each fires once. With quarter
            // 5000, the tick at 5000 goes from 0 to 1 and fires the first quartile, and the tick
            // at 10000 fires the midpoint.
            long before = (millis - 1000) / quarter;
            long now = millis / quarter;
            if (before < 1 && now >= 1) {
                ad.trackFirstQuartile(context);
            }
            if (before < 2 && now >= 2) {
                ad.trackMidPoint(context);
            }
            if (before < 3 && now >= 3) {
                ad.trackThirdQuartile(context);
            }
            // Mute and click are sent once, at the two-second tick, to exercise those trackers.
            if (millis == 2000) {
                ad.trackMute(context);
                ad.trackClick(context);
            }
        }
        // The fourth quarter has no crossing check; complete is sent once after the loop ends.
        ad.trackComplete(context);
    }
}
