/*
 * Collects the click data of the Linears in a chain; VastAd, in the same package, writes the
 * package-private fields directly.
 */
package tv.melsadex.adserver.parser.vast.core.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The VideoClicks of a Linear creative. The ClickTracking URLs stand in the ad's tracking map
 * under CLICK_TRACKING_EVENT.
 */
public class VideoClicks {

    public static final String CLICK_TRACKING_EVENT = "clickTracking";

    /**
     * Null until a ClickThrough is read.
     */
    String mClickThroughUrl;
    final List<String> mClickTrackingUrls = new ArrayList<>();

    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }

    public String getClickTrackingEvent() {
        return CLICK_TRACKING_EVENT;
    }
}
