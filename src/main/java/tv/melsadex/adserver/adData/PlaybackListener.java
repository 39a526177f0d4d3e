package tv.melsadex.adserver.adData;

import tv.melsadex.utils.MelsadexError;

/**
 * Playback callbacks. onTrackingEvent receives a tracking URL with its macros filled.
 */
public interface PlaybackListener {
    void onStart();

    void onTrackingEvent(final String url);

    void onFinish();

    void onError(MelsadexError error);
}
