/*
 * Holds one ad entry as read from JSON by Gson: its own settings block, a list of tracking events,
 * a type string and a content string. Gson fills the annotated fields by their JSON keys, and the
 * constructor and setters let code build or change an entry directly.
 */
package tv.melsadex.adserver.parser.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

public class JsonAdData {

    @SerializedName("settings")
    private JsonAdSettings mSettings;
    private List<JsonEvent> mEvents;
    @SerializedName("type")
    private String mType;
    @SerializedName("content")
    private String mContent;

    public JsonAdData(JsonAdSettings settings, List<JsonEvent> events, String type, String content) {
        mSettings = settings;
        mEvents = events;
        mType = type;
        mContent = content;
    }

    public JsonAdSettings getSettings() {
        return mSettings;
    }

    public void setSettings(JsonAdSettings settings) {
        mSettings = settings;
    }

    public List<JsonEvent> getEvents() {
        return mEvents;
    }

    public void setEvents(List<JsonEvent> events) {
        mEvents = events;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public String toString() {
        // Null fields are skipped, so an entry with only a type of "video" prints "JsonAdData:,
        // mType: video".
        String toString = "JsonAdData:";
        if (mSettings != null) {
            toString += ", mSettings: " + mSettings;
        }
        if (mEvents != null) {
            toString += ", mEvents: " + mEvents;
        }
        if (mType != null) {
            toString += ", mType: " + mType;
        }
        if (mContent != null) {
            toString += ", mContent: " + mContent;
        }
        return toString;
    }
}
