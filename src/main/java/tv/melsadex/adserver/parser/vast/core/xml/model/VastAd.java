/*
 * Accumulates one ad across a Wrapper chain. VastParser calls read once per document, outermost
 * first. Every call appends Impression, Error, Tracking and ClickTracking URLs, but only the
 * InLine's call sets the creative, duration, skip offset and selected media file.
 * getTrackingEvents later folds the gathered Tracking and ClickTracking entries into a map keyed
 * by event name. The static helpers walk direct children by exact tag name, and VastParser uses
 * them too.
 */
package tv.melsadex.adserver.parser.vast.core.xml.model;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.melsadex.adserver.adData.TrackingEvent;
import tv.melsadex.adserver.parser.json.JsonEvent;
import tv.melsadex.adserver.parser.selection.AdSelector;
import tv.melsadex.adserver.parser.vast.core.util.OffsetFormatter;
import tv.melsadex.adserver.parser.vast.model.VastMediaFile;

/**
 * One ad read from a VAST document: the InLine's creative, merged with what the Wrappers in front
 * of it add (impressions, Error URLs, tracking and click tracking).
 */
public class VastAd {

    /**
     * Compared exactly against getTagName, so the case of the tag must match.
     */
    public static final String INLINE = "InLine";
    public static final String WRAPPER = "Wrapper";

    /**
     * Holds only InLine Linear elements; a Wrapper's Linear is read for tracking but never stored
     * here.
     */
    private final List<Element> mCreatives = new ArrayList<>();
    private final List<String> mImpressions = new ArrayList<>();
    private final List<String> mErrorsUrls = new ArrayList<>();
    /**
     * The Tracking elements as read: event, offset ("" when there is none) and URL.
     */
    private final List<JsonEvent> mTrackings = new ArrayList<>();
    /**
     * One instance for the whole chain, so ClickTracking URLs from each Linear pile up and a later
     * ClickThrough replaces an earlier one.
     */
    private final VideoClicks mVideoClicks = new VideoClicks();
    /**
     * Null until an InLine is read, and also when the selector returns null for an empty media
     * list.
     */
    private VastMediaFile mMediaFile;
    private String mDurationString;
    /**
     * Null when the attribute is absent, which keeps it distinct from an attribute present with an
     * empty value.
     */
    private String mSkipoffsetValue;

    /**
     * Reads an InLine or a Wrapper element into this ad: its Impressions and Errors and the first
     * Creative's Linear. Only an InLine gives the creative, its duration, skip offset and media file.
     *
     * @return whether the element has an Impression
     */
    public boolean read(Element adBody, AdSelector adSelector) {
        List<Element> impressions = childElements(adBody, "Impression");
        addUrls(mImpressions, impressions);
        addUrls(mErrorsUrls, childElements(adBody, "Error"));

        // Only the first Creative is looked at; if it holds no Linear, nothing of the creative is
        // read, though the Impressions and Errors above are kept.
        Element creatives = firstChild(adBody, "Creatives");
        Element creative = creatives == null ? null : firstChild(creatives, "Creative");
        Element linear = creative == null ? null : firstChild(creative, "Linear");
        if (linear != null) {
            // The tag decides the role: an InLine sets the creative fields, while a Wrapper
            // contributes only tracking and clicks.
            readLinear(linear, INLINE.equals(adBody.getTagName()), adSelector);
        }
        // Looks only at this element's own Impressions, not at those gathered from earlier
        // Wrappers.
        return !impressions.isEmpty();
    }

    private void readLinear(Element linear, boolean inline, AdSelector adSelector) {
        if (inline) {
            mCreatives.add(linear);
            mDurationString = childText(linear, "Duration");
            // getAttribute gives an empty string for a missing attribute, so hasAttribute is what
            // keeps absent apart from empty.
            mSkipoffsetValue = linear.hasAttribute("skipoffset") ? linear.getAttribute("skipoffset") : null;
            List<VastMediaFile> mediaFiles = new ArrayList<>();
            Element mediaFilesElement = firstChild(linear, "MediaFiles");
            if (mediaFilesElement != null) {
                for (Element mediaFile : childElements(mediaFilesElement, "MediaFile")) {
                    // Every MediaFile is kept, even one whose URL failed, so the selector may pick
                    // a file with a null URL.
                    mediaFiles.add(readMediaFile(mediaFile));
                }
            }
            // Called even when there is no MediaFiles element; the empty list then makes
            // ScreenWidthSelector return null.
            mMediaFile = adSelector.select(mediaFiles);
        }

        Element trackingEvents = firstChild(linear, "TrackingEvents");
        if (trackingEvents != null) {
            for (Element tracking : childElements(trackingEvents, "Tracking")) {
                String url = text(tracking);
                // Tracking elements with blank text are dropped; a missing event or offset
                // attribute becomes an empty string.
                if (!url.isEmpty()) {
                    JsonEvent event = new JsonEvent();
                    event.setEvent(tracking.getAttribute("event"));
                    event.setOffset(tracking.getAttribute("offset"));
                    event.setUrl(url);
                    mTrackings.add(event);
                }
            }
        }

        Element videoClicks = firstChild(linear, "VideoClicks");
        if (videoClicks != null) {
            Element clickThrough = firstChild(videoClicks, "ClickThrough");
            if (clickThrough != null) {
                // The last ClickThrough read wins, even an empty one; since the InLine is read
                // last, its ClickThrough replaces a Wrapper's.
                mVideoClicks.mClickThroughUrl = text(clickThrough);
            }
            addUrls(mVideoClicks.mClickTrackingUrls, childElements(videoClicks, "ClickTracking"));
        }
    }

    private static VastMediaFile readMediaFile(Element element) {
        VastMediaFile mediaFile = new VastMediaFile();
        try {
            // text trims first, so a URL padded with spaces inside CDATA still parses.
            mediaFile.mediaFileURL = new URL(text(element));
        } catch (MalformedURLException exception) {
            // Left null: AdContentData reports an ad without a valid media file.
        }
        // A missing or non-numeric width becomes 0, and the selector then measures it as 0 pixels
        // wide.
        mediaFile.width = parseInt(element.getAttribute("width"));
        mediaFile.height = parseInt(element.getAttribute("height"));
        mediaFile.type = element.getAttribute("type");
        return mediaFile;
    }

    private static int parseInt(String value) {
        try {
            // A missing attribute arrives from getAttribute as an empty string and fails here,
            // giving 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private static void addUrls(List<String> urls, List<Element> elements) {
        for (Element element : elements) {
            // Blank entries are skipped, so these lists never hold an empty URL.
            String url = text(element);
            if (!url.isEmpty()) {
                urls.add(url);
            }
        }
    }

    /**
     * The element's text, trimmed: URLs often sit in CDATA with spaces around them.
     */
    private static String text(Element element) {
        return element.getTextContent().trim();
    }

    /**
     * Direct children only, in document order; deeper elements with the same name are not found.
     */
    public static List<Element> childElements(Element parent, String name) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * Builds the full list of matching children even when the first one matches; null when there
     * is none.
     */
    public static Element firstChild(Element parent, String name) {
        List<Element> elements = childElements(parent, name);
        return elements.isEmpty() ? null : elements.get(0);
    }

    /**
     * @return the first such child's trimmed text, or "" when there is none
     */
    public static String childText(Element parent, String name) {
        Element child = firstChild(parent, name);
        return child == null ? "" : text(child);
    }

    /**
     * The InLine's Linear creatives.
     */
    public List<Element> getCreatives() {
        // The lists and objects returned are the ad's own, not copies, so a caller's change shows
        // in the ad.
        return mCreatives;
    }

    public VastMediaFile getMediaFile() {
        return mMediaFile;
    }

    public String getDurationString() {
        return mDurationString;
    }

    public String getSkipoffsetValue() {
        return mSkipoffsetValue;
    }

    public List<String> getImpressions() {
        return mImpressions;
    }

    public List<String> getErrorsUrls() {
        return mErrorsUrls;
    }

    public VideoClicks getVideoClicks() {
        return mVideoClicks;
    }

    /**
     * The tracking events by name, URLs of one name merged. A Tracking with an offset is named
     * with it in seconds ("progress" at 00:00:05 is "progress-5"), and the ClickTracking URLs stand
     * under the VideoClicks' event name.
     */
    public HashMap<String, TrackingEvent> getTrackingEvents(long durationMs) {
        // Built fresh from mTrackings on each call, so calls with different durations do not
        // affect each other.
        HashMap<String, TrackingEvent> trackingEvents = new HashMap<>();
        for (JsonEvent tracking : mTrackings) {
            TrackingEvent trackingEvent = new TrackingEvent();
            trackingEvent.setEventName(tracking.getEvent());
            // An empty offset means the attribute was absent, and such events keep their plain
            // name.
            if (!tracking.getOffset().isEmpty()) {
                trackingEvent.setTrackingId(tracking.getOffset());
                trackingEvent.setTimedOffset(durationMs, true);
            }
            // mTrackings lists Wrapper entries before InLine ones, because the outermost document
            // is read first.
            addTrackingUrl(trackingEvents, trackingEvent, tracking.getUrl());
        }
        // ClickTracking URLs from every Linear in the chain go under one name.
        for (String url : mVideoClicks.mClickTrackingUrls) {
            TrackingEvent trackingEvent = new TrackingEvent();
            trackingEvent.setEventName(mVideoClicks.getClickTrackingEvent());
            addTrackingUrl(trackingEvents, trackingEvent, url);
        }
        return trackingEvents;
    }

    private static void addTrackingUrl(HashMap<String, TrackingEvent> trackingEvents, TrackingEvent trackingEvent, String url) {
        // The key is read after any offset has been applied, so entries whose resulting names are
        // equal share the first TrackingEvent made; later ones only add their URL to it.
        TrackingEvent existing = trackingEvents.get(trackingEvent.getEventName());
        if (existing == null) {
            existing = trackingEvent;
            trackingEvents.put(existing.getEventName(), existing);
        }
        existing.addUrl(url);
    }
}
