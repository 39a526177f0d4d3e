/*
 * Turns the first ad of a JSON ad response into playable VAST data and sends its tracking pings.
 * init hands a VastXml ad to parseVast. parseVast parses the XML, checks the creative and its
 * media file (with a HEAD request), and copies duration, skip offset, impressions and click data.
 * It then merges JSON events and VAST tracking events into one map keyed by event name and loads
 * the settings. The outcome goes to the PlaybackListener as onStart followed by onFinish or
 * onError. After that, the track methods look events up by name and pass the macro-expanded URLs
 * to onTrackingEvent. The static replaceMacros is shared with FunnelTracker.
 */
package tv.melsadex.adserver.adData;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.melsadex.adserver.parser.MediaFileProber;
import tv.melsadex.adserver.parser.error.VastErrorCode;
import tv.melsadex.adserver.parser.vast.core.util.OffsetFormatter;
import tv.melsadex.adserver.parser.vast.core.util.VastMetrics;
import tv.melsadex.adserver.parser.vast.core.xml.model.VastAd;
import tv.melsadex.adserver.parser.vast.core.xml.model.VideoClicks;
import tv.melsadex.adserver.parser.vast.core.xml.processor.VastParser;
import tv.melsadex.adserver.parser.json.JsonAdData;
import tv.melsadex.adserver.parser.json.JsonAdResponse;
import tv.melsadex.adserver.parser.json.JsonEvent;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexError;

public class AdContentData {
    private static String logTag = "AdContentData";
    /**
     * Every occurrence of these tokens is replaced with the current time in seconds.
     */
    private static final String[] cacheBreakerMacros = new String[] {"[RANDOM]", "[TIMESTAMP]", "[CACHE_BREAKER]", "[RND]", "[CACHEBUSTING]"};

    /**
     * markAsVast sets CreativeDataVast once a VastAd has been parsed. setUrl sets CreativeDataUrl.
     */
    public enum CreativeDataType {
        CreativeDataVast,
        CreativeDataUrl
    }

    private JsonAdData adData;
    private PlaybackListener listener;
    private ContentComponents contentComponents;
    private ContentBehaviors contentBehaviors;
    private ContentValues contentValues;
    private URL url;
    private long duration;
    private long skipoffset;
    private String clickThroughUrl;
    private List<String> impressions;
    private List<String> errorsUrls;
    /**
     * Keyed by event name. Timed JSON events are looked up as name plus "-" plus parsed offset,
     * such as "progress-12". Events from several sources that share a key have their URLs merged.
     */
    private HashMap<String, TrackingEvent> trackingEvents;
    private VideoClicks videoClicks;
    private MediaFile mediaFile;
    private String pid;
    private CreativeDataType creativeDataType;
    protected String mBackgroundClick = null;
    protected String mBackgroundImage;
    /**
     * Last second passed to trackProgressEvent. The instance replaceMacros uses it for
     * [CONTENTPLAYHEAD].
     */
    private long playheadSeconds;

    /**
     * Only the first ad in the response is used, so the ads list must not be empty. The map is
     * created before any check, so after a failed init the track methods find no events and send
     * nothing.
     */
    public void init(Context context, JsonAdResponse jsonAdResponse, @NonNull PlaybackListener playbackListener) {
        adData = jsonAdResponse.getAds().get(0);
        listener = playbackListener;

        trackingEvents = new HashMap<>();

        if (adData == null || adData.getType() == null) {
            listener.onError(MelsadexError.AdServerBadResponse);
            return;
        }
        // "VastXml" is the only ad type accepted. Any other type is reported as
        // AdServerBadResponse.
        if (adData.getType().equals("VastXml")) {
            parseVast(context);
        } else{
            listener.onError(MelsadexError.AdServerBadResponse);
        }
    }

    private void parseVast(Context context) {
        // A VAST ad without content is reported as a bad response, before onStart.
        if(adData.getContent() == null) {
            listener.onError(MelsadexError.AdServerBadResponse);
            return;
        }
        // From here on the listener gets onStart followed by exactly one of onError or onFinish.
        listener.onStart();
        // The parser receives metrics built from this context's display.
        VastMetrics vastMetrics = new VastMetrics(context.getResources().getDisplayMetrics());
        VastParser vastParser = new VastParser(vastMetrics);
        VastErrorCode vastErrorCode = vastParser.parse(adData.getContent());
        VastAd vastAd = vastParser.getVastAd();
        if (vastAd == null) {
            trackVastError(context,100);
            MelsadexError error = MelsadexError.VastError;
            // MelsadexError constants are enum singletons. The detail set here stays on VastError
            // until the next set, and FunnelTracker reads it through getAdditionalError.
            error.setAdditionalError("100");
            listener.onError(error);
            return;
        }

        // Error URLs are loaded before the later checks so that each trackVastError below can
        // reach them.
        markAsVast();
        loadErrorUrls(vastAd);
        // A PostValidation result goes down the same path as a clean parse.
        if (vastErrorCode == VastErrorCode.None || vastErrorCode == VastErrorCode.PostValidation) {
            List creatives = vastAd.getCreatives();
            if (creatives == null || creatives.isEmpty()) {
                trackVastError(context,401);
                MelsadexError error = MelsadexError.VastError;
                error.setAdditionalError("401");
                listener.onError(error);
                return;
            }
            loadMediaFile(vastAd);
            if (mediaFile == null || mediaFile.mediaFileURL == null) {
                trackVastError(context,403);
                MelsadexError error = MelsadexError.VastError;
                error.setAdditionalError("403");
                listener.onError(error);
                return;
            }
            // A HEAD request checks the media file before any of the ad's data is applied.
            NetworkResponse networkResponse = MediaFileProber.sendHeadRequest(mediaFile);
            if (networkResponse != null && networkResponse.isSuccessful()) {
                // applyVastData must run first because registerEvents and addOffsetEvents use
                // duration. loadSettings then passes the skip offset to the components.
                applyVastData(vastAd);
                registerEvents(adData.getEvents());
                addOffsetEvents(duration,vastAd);
                if (loadSettings(adData.getSettings()) == false) {
                    MelsadexError error = MelsadexError.WrongSettings;
                    error.setAdditionalError("Failed to load settings");
                    listener.onError(error);
                    return;
                }
                // onFinish is reached only when parsing, the media check and settings all succeed.
                // Every other path ends in onError.
                listener.onFinish();
            } else {
                MelsadexError error = MelsadexError.VastError;
                // An HTTP 408 maps to VAST code 402 and a 404 maps to 401. Any other status, or no
                // response at all, maps to 400.
                if (networkResponse != null && networkResponse.code() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    trackVastError(context,402);
                    error.setAdditionalError("402");
                } else if (networkResponse != null && networkResponse.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    trackVastError(context,401);
                    error.setAdditionalError("401");
                } else {
                    trackVastError(context,400);
                    error.setAdditionalError("400");
                }
                listener.onError(error);
            }
        } else {
            MelsadexError error = MelsadexError.VastError;
            ConsoleLog.d(logTag, "Error with Vast Parsing : " + vastErrorCode.toString());
            // Each branch pings the error URLs with a VAST code and stores the same code on
            // VastError. FunnelTracker later reads it for the "-vast-" suffix.
            switch (vastErrorCode) {
                case XmlParse:
                    trackVastError(context,100);
                    error.setAdditionalError("100");
                    break;
                case PostValidation:
                case SchemaValidation:
                    trackVastError(context,101);
                    error.setAdditionalError("101");
                    break;
                case ExceededWrapperLimit:
                    trackVastError(context,302);
                    error.setAdditionalError("302");
                    break;
                case XmlOpenOrDead:
                    trackVastError(context,300);
                    error.setAdditionalError("300");
                    break;
                case Timeout:
                    trackVastError(context,301);
                    error.setAdditionalError("301");
                    break;
                case VideoPlayback:
                    error.setAdditionalError("900");
                    trackVastError(context,900);
                    break;
                case NoNetwork:
                    trackVastError(context,900);
                    error.setAdditionalError("900");
                    break;
                default:
                    error.setAdditionalError("900");
                    trackVastError(context,900);
                    break;
            }
            listener.onError(error);
        }
    }

    private void applyVastData(VastAd vastAd) {
        // The VAST duration string is parsed into duration. The skip offset is then parsed with
        // that duration passed in.
        duration = OffsetFormatter.parseDuration(vastAd.getDurationString());
        impressions = vastAd.getImpressions();
        videoClicks = vastAd.getVideoClicks();
        clickThroughUrl = videoClicks.getClickThroughUrl();

        skipoffset = OffsetFormatter.parseOffset(duration, vastAd.getSkipoffsetValue());
    }

    /**
     * Merges JSON events into the map. Duplicates are found by the event name plus an offset
     * suffix when an offset is given. For example, "progress" with an offset parsed to 12 looks up
     * "progress-12". A match only gains the new URL; other events create a new entry stored under
     * the name the TrackingEvent reports.
     */
    private void registerEvents(List<JsonEvent> jsonEvents) {
        if(jsonEvents == null) {
            return;
        }

        for (JsonEvent jsonEvent : jsonEvents) {
            String eventName = jsonEvent.getEvent();
            if (jsonEvent.getOffset() != null && !jsonEvent.getOffset().isEmpty()) {
                eventName += "-" + OffsetFormatter.parseOffset(duration, jsonEvent.getOffset());
            }

            TrackingEvent trackingEvent = trackingEvents.get(eventName);
            if (trackingEvent != null) {
                trackingEvent.addUrl(jsonEvent.getUrl());
                continue;
            }

            trackingEvent = new TrackingEvent();
            // A NullPointerException from setEventName skips only this event, so the remaining
            // events are still registered.
            try {
                trackingEvent.setEventName(jsonEvent.getEvent());
            } catch (NullPointerException exception) {
                exception.printStackTrace();
                continue;
            }
            List<String> urlList = new ArrayList<>();
            // A null or empty URL leaves the list empty. sendTrackingEvent then logs the event and
            // does not send it.
            if (jsonEvent.getUrl() != null && !jsonEvent.getUrl().isEmpty()) {
                urlList.add(jsonEvent.getUrl());
            }
            trackingEvent.setUrls(urlList);

            // For events with an offset, a name containing "reward" is marked skippable. Any other
            // name gets a timed offset computed from duration.
            if (jsonEvent.getOffset() != null && !jsonEvent.getOffset().isEmpty()) {
                trackingEvent.setTrackingId(jsonEvent.getOffset());
                if (jsonEvent.getEvent().contains("reward")) {
                    trackingEvent.setSkippable(true);
                } else {
                    trackingEvent.setTimedOffset(duration, true);
                }
            }

            trackingEvents.put(trackingEvent.getEventName(), trackingEvent);
        }
    }

    /**
     * Adds the VAST tracking events for this duration. An existing key gains the VAST URLs, and a
     * new key takes the VAST event object as it is.
     */
    private void addOffsetEvents(long durationMs, VastAd vastAd) {
        HashMap<String, TrackingEvent> jsonTrackingEventsMap = vastAd.getTrackingEvents(durationMs);

        if (jsonTrackingEventsMap == null) {
            return;
        }

        for (Map.Entry<String, TrackingEvent> entry : jsonTrackingEventsMap.entrySet()) {
            String key = entry.getKey();
            TrackingEvent event = entry.getValue();
            TrackingEvent existingEvent = trackingEvents.get(key);

            if (existingEvent != null) {
                for (String url : event.getUrls()) {
                    existingEvent.addUrl(url);
                }
            } else {
                trackingEvents.put(key, event);
            }
        }
    }

    /**
     * Returns false when there are no settings or the values fail to load, which parseVast reports
     * as WrongSettings. Values load first because the components need their placement format. The
     * behaviors' load result is not checked.
     */
    private boolean loadSettings(JsonAdSettings adSettings) {
        if (adSettings == null) {
            ConsoleLog.e(logTag, "No Settings to load the Ad, aborting");
            return false;
        }

        contentValues = new ContentValues();
        if (!contentValues.load(adSettings.mValues)) {
            return false;
        }

        contentBehaviors = new ContentBehaviors();
        contentBehaviors.load(adSettings.mBehavior);
        contentComponents = new ContentComponents(contentValues.getPlacementFormat());
        contentComponents.load(adSettings.mComponents, skipoffset);

        return true;
    }

    private void loadErrorUrls(VastAd vastAd) {
        if (vastAd == null) {
            return;
        }
        errorsUrls = vastAd.getErrorsUrls();
    }

    private void loadMediaFile(VastAd vastAd) {
        mediaFile = vastAd.getMediaFile();
    }

    public CreativeDataType getCreativeDataType() {
        return creativeDataType;
    }

    public URL getUrl() {
        return url;
    }

    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    public void setBackgroundImage(String mBackgroundImage) {
        this.mBackgroundImage = mBackgroundImage;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    @Nullable
    public String getClickTroughUrl() {
        return clickThroughUrl;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public ContentBehaviors getContentBehavior() {
        return contentBehaviors;
    }

    public ContentComponents getContentComponents() {
        return contentComponents;
    }

    public long getDuration() {
        return duration;
    }

    public long getSkipoffset() {
        return skipoffset;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    public HashMap<String, TrackingEvent> getTrackingEventHashMap() {
        return trackingEvents;
    }

    public List<String> getErrorsUrls() {
        return errorsUrls;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public void setUrl(URL url) {
        this.url = url;
        this.creativeDataType = CreativeDataType.CreativeDataUrl;
    }

    private void markAsVast() {
        this.creativeDataType = CreativeDataType.CreativeDataVast;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Marks the event tracked and then sends each URL after macro expansion. An unknown name does
     * nothing. An event with no URLs is only logged and stays untracked.
     */
    private void sendTrackingEvent(Context context, String event) {
        TrackingEvent trackingEvent = trackingEvents.get(event);
        if (trackingEvent == null) {
            return;
        }

        if (!trackingEvent.getUrls().isEmpty()) {
            trackingEvent.setTracked(true);

            for (String url : trackingEvent.getUrls()) {
                String finalUrl = replaceMacros(context, url);
                ConsoleLog.v(logTag, "sendTrackingEvent: " + trackingEvent.getEventName() + " " + finalUrl);
                listener.onTrackingEvent(finalUrl);
            }
        } else {
            ConsoleLog.v(logTag, "sendTrackingEvent: event " + trackingEvent.getEventName() + " does not exist.");
        }
    }

    /**
     * A null URL is skipped, and every other URL is macro-expanded before it is sent.
     */
    private void sendUrlEvent(Context context, String url) {
        if (url == null) {
            return;
        }

        ConsoleLog.v(logTag, "sendUrlEvent: " + url);
        listener.onTrackingEvent(replaceMacros(context, url));
    }

    private void sendUrls(Context context, List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }

        for (String url : urlList) {
            sendUrlEvent(context, url);
        }
    }

    /**
     * Impression URLs come from the VAST impressions list, not from the tracking-event map.
     */
    public void trackImpression(Context context) {
        sendUrls(context, impressions);
    }

    public void trackCreativeView(Context context) {
        sendTrackingEvent(context, "creativeView");
    }

    public void trackStart(Context context) {
        sendTrackingEvent(context, "start");
    }

    public void trackPause(Context context) {
        sendTrackingEvent(context, "pause");
    }

    public void trackResume(Context context) {
        sendTrackingEvent(context, "resume");
    }

    /**
     * Both event names are sent, and a name missing from the map is ignored.
     */
    public void trackVastExpand(Context context) {
        sendTrackingEvent(context, "expand");
        sendTrackingEvent(context, "fullscreen");
    }

    public void trackVastCollapse(Context context) {
        sendTrackingEvent(context, "collapse");
        sendTrackingEvent(context, "exitFullscreen");
    }

    public void trackFirstQuartile(Context context) {
        sendTrackingEvent(context, "firstQuartile");
    }

    public void trackMidPoint(Context context) {
        sendTrackingEvent(context, "midpoint");
    }

    public void trackThirdQuartile(Context context) {
        sendTrackingEvent(context, "thirdQuartile");
    }

    public void trackComplete(Context context) {
        sendTrackingEvent(context, "complete");
    }

    public void trackMute(Context context) {
        sendTrackingEvent(context, "mute");
    }

    public void trackUnmute(Context context) {
        sendTrackingEvent(context, "unmute");
    }

    /**
     * Skipping also sends "close".
     */
    public void trackSkip(Context context) {
        sendTrackingEvent(context, "skip");
        sendTrackingEvent(context, "close");
    }

    public void trackRewind(Context context) {
        sendTrackingEvent(context, "rewind");
    }

    /**
     * The name of the click tracking event comes from the VAST video clicks.
     */
    public void trackClick(Context context) {
        sendTrackingEvent(context, videoClicks.getClickTrackingEvent());
    }

    public void trackBackgroundClick(Context context) {
        sendTrackingEvent(context, "backgroundClickTracking");
    }

    public void trackProgressEvent(Context context, long millis) {
        // Integer division truncates, so 12,999 ms gives "progress-12". An event already tracked
        // is not sent again by a later call within the same second.
        playheadSeconds = millis / 1000;
        String progressEvent = "progress-" + playheadSeconds;

        TrackingEvent check = trackingEvents.get(progressEvent);
        if (check != null && !check.isTracked()) {
            sendTrackingEvent(context, progressEvent);
        }
        else {
            // This message is also logged when no event exists for that second.
            ConsoleLog.d(logTag, "trackProgressEvent already process");
        }
    }

    /**
     * Each error URL has [ERRORCODE] replaced before it is sent. For example, code 403 turns
     * "[ERRORCODE]" into "403". Until loadErrorUrls has set the list, nothing is sent.
     */
    public void trackVastError(Context context, int errorCode) {
        if (errorsUrls == null) {
            return;
        }

        ConsoleLog.d(logTag, "trackVastError errorCode:"+errorCode);
        for (String url : errorsUrls) {
            sendUrlEvent(context,url.replace("[ERRORCODE]",Integer.toString(errorCode)));
        }
    }

    /**
     * Fills the macros with this ad's pid, media file and last playhead second. The action is
     * null, so any [ACTION] token stays in the URL.
     */
    public String replaceMacros(Context context, String url) {
        if (url == null) {
            return null;
        }

        return replaceMacros(context, url, null, pid, mediaFile, playheadSeconds);
    }

    /**
     * [CONTENTPLAYHEAD], [DOMAIN] and [BANDWIDTH] are always replaced. [ACTION], [PID] and
     * [ASSETURI] are replaced only when their argument is non-null, and a token that is not
     * replaced stays in the URL as it is.
     */
    public static String replaceMacros(Context context, String url, String action, String pid, MediaFile mediaFile, long playheadSeconds) {
        if (url == null) {
            return null;
        }

        if (action != null) {
            url = url.replace("[ACTION]", action);
        }

        url = url.replace("[CONTENTPLAYHEAD]", OffsetFormatter.formatPlayhead(playheadSeconds))
                .replace("[DOMAIN]", DeviceUtility.getAppId(context))
                .replace("[BANDWIDTH]", DeviceUtility.getNetworkType(context));

        if (pid != null) {
            url = url.replace("[PID]", pid);
        }
        if (mediaFile != null) {
            url = url.replace("[ASSETURI]", mediaFile.getMediaFileURI().toString());
        }

        // One value is computed per call, so all cache-breaker tokens in a URL get the same
        // number. For example, 5,999 ms gives "5".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        for (String macro : cacheBreakerMacros) {
            url = url.replace(macro, timestamp);
        }
        return url;
    }
}
