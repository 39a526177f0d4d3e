/*
 * Describes one tracking event, with a name, URLs, a tracking id and flags, and can be passed
 * between Android components through a Parcel. setEventName marks quartile events by matching
 * QUARTILE_EVENTS. setTimedOffset appends a formatted offset to the name only when a tracking id
 * is set, so the name and id must be set before it is called. Of the flags, only timed, viewable
 * and quartile are parcelled.
 */
package tv.melsadex.adserver.adData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.melsadex.adserver.parser.vast.core.util.OffsetFormatter;

public class TrackingEvent implements Parcelable {


    private String eventName;
    private List<String> urls;
    private String trackingId;
    private boolean timed = false;
    private boolean skippable = false;
    private boolean viewable = false;
    private boolean quartile = false;
    private boolean tracked = false;
    /**
     * These four names mark the quarter points; setEventName matches them exactly, case included.
     */
    public static final String[] QUARTILE_EVENTS = {"firstQuartile", "midpoint", "thirdQuartile", "complete"};

    /**
     * Reads must follow exactly the order of writeToParcel. skippable and tracked are not
     * parcelled, so they are false after unparcelling.
     */
    private TrackingEvent(Parcel in) {
        eventName = in.readString();
        // readStringList fills an existing list, so one must be created before reading.
        urls = new ArrayList<>();
        in.readStringList(urls);
        trackingId = in.readString();
        timed = in.readByte() != 0;
        viewable = in.readByte() != 0;
        quartile = in.readByte() != 0;
    }

    public static final Creator<TrackingEvent> CREATOR = new Creator<TrackingEvent>() {
        @Override
        public TrackingEvent createFromParcel(Parcel in) {
            return new TrackingEvent(in);
        }

        @Override
        public TrackingEvent[] newArray(int size) {
            return new TrackingEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field.
        dest.writeString(eventName);
        dest.writeStringList(urls);
        dest.writeString(trackingId);
        dest.writeByte((byte) (timed ? 1 : 0));
        dest.writeByte((byte) (viewable ? 1 : 0));
        dest.writeByte((byte) (quartile ? 1 : 0));

    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
        // Quartile is set on a match but never cleared, so renaming a "midpoint" event to another
        // name leaves it true.
        if (Arrays.asList(QUARTILE_EVENTS).contains(eventName)) {
            quartile = true;
        }
    }


    /**
     * The list is created lazily, so this never returns null, and additions made by callers go
     * into the stored list.
     */
    public List<String> getUrls() {
        if (urls == null)
            urls = new ArrayList<>();
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void addUrl(String url) {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        urls.add(url);
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTimedOffset(long offset, boolean timed) {
        this.timed = timed;
        // Timed is set even when no suffix is added. Each call with a tracking id appends another
        // suffix, so two calls leave two suffixes on the name.
        if (trackingId != null && !trackingId.isEmpty()) {
            this.eventName += "-" + OffsetFormatter.format(offset, this.getTrackingId());
        }
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public void setViewable(boolean viewable) {
        this.viewable = viewable;
    }

    /**
     * This constructor leaves every field unset so the event can be built through setters.
     */
    public TrackingEvent() {
    }
}
