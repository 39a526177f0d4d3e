package tv.melsadex.adserver.adData;

import tv.melsadex.utils.MelsadexError;

/**
 * Playback callbacks. onTrackingEvent receives an event name string.
 */
public interface PlaybackListener {
    void onStart();

    void onTrackingEvent(final String event);

    void onFinish();

    void onError(MelsadexError error);
}
