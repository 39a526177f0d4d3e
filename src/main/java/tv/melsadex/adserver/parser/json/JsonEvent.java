/*
 * One tracking event, with its name, a URL and an offset all kept as raw strings; with no
 * @SerializedName, Gson maps these fields by their field names.
 */
package tv.melsadex.adserver.parser.json;

public class JsonEvent {

    private String mEvent;
    private String mUrl;
    private String mOffset;

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String event) {
        mEvent = event;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getOffset() {
        return mOffset;
    }

    public void setOffset(String offset) {
        mOffset = offset;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "TrackingEvent{" + "mEvent='" + mEvent + '\'' + ", mUrl='" + mUrl + '\'' + ", mOffset='" + mOffset + '\'' + '}';
    }
}
