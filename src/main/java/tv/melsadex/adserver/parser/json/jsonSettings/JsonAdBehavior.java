/*
 * Behaviour settings of an ad, one per player moment from launch to end, read by Gson from the
 * "behaviors" object. Every moment is a plain string except sound start, which is its own nested
 * JsonSoundStart object. The fields are public, so callers read and may change them directly.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior.JsonSoundStart;

public class JsonAdBehavior {

    @SerializedName("launch")
    public String mLaunch;
    @SerializedName("videoStart")
    public String mVideoStart;
    @SerializedName("soundStart")
    public JsonSoundStart mSoundStart;
    @SerializedName("videoPause")
    public String mVideoPause;
    @SerializedName("soundMute")
    public String mSoundMute;
    @SerializedName("playerClick")
    public String mPlayerClick;
    @SerializedName("end")
    public String mEnd;

    /**
     * Arguments follow the field order one to one, and the strings are stored unchecked, so any of
     * them may be null.
     */
    public JsonAdBehavior(String launch, String videoStart, JsonSoundStart soundStart, String videoPause, String soundMute, String playerClick,
            String end) {
        mLaunch = launch;
        mVideoStart = videoStart;
        mSoundStart = soundStart;
        mVideoPause = videoPause;
        mSoundMute = soundMute;
        mPlayerClick = playerClick;
        mEnd = end;
    }

    @Override
    public String toString() {
        // Only non-null fields are appended, each after ", ", so a behaviour with nothing set
        // prints just "JsonAdBehavior:".
        String toString = "JsonAdBehavior:";
        if (mLaunch != null) {
            toString += ", mLaunch: " + mLaunch;
        }
        if (mVideoStart != null) {
            toString += ", mVideoStart: " + mVideoStart;
        }
        if (mSoundStart != null) {
            toString += ", mSoundStart: " + mSoundStart;
        }
        if (mVideoPause != null) {
            toString += ", mVideoPause: " + mVideoPause;
        }
        if (mSoundMute != null) {
            toString += ", mSoundMute: " + mSoundMute;
        }
        if (mPlayerClick != null) {
            toString += ", mPlayerClick: " + mPlayerClick;
        }
        if (mEnd != null) {
            toString += ", mEnd: " + mEnd;
        }
        return toString;
    }
}
