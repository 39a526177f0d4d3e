package tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior;

import com.google.gson.annotations.SerializedName;

/**
 * @class JsonSoundStart
 * the json parsing class for the mSoundStart from AdSetting part from the json response
 *
 */
public class JsonSoundStart {

    /**
     * The json field of the mSoundStart event's type
     */
    public
    @SerializedName("type")
    String mType;

    /**
     * The json field of the countdown of the mSoundStart event
     */
    public @SerializedName("countdown")
    int mCountdown;

    /**
     * Gson does not call this constructor when parsing, so missing JSON fields stay null and 0.
     */
    public JsonSoundStart(String type, int countdown) {
        mType = type;
        mCountdown = countdown;
    }

    @Override
    public String toString() {
        String formatSound = "JsonSoundStart: countdown:" + mCountdown;
        // A null type is left out, giving just "JsonSoundStart: countdown:0".
        if (mType != null) {
            formatSound += ", mType: " + mType;
        }
        return formatSound;
    }
}
