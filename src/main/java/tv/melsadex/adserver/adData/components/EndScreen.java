/*
 * End-screen settings: replay and call buttons, an autoclose flag, a countdown and a type, with
 * defaults set in the field initializers. The two button setters copy into the existing button
 * objects instead of replacing them, so earlier references from the getters see merged values. The
 * CALL_TYPE constants name call-type strings, and TYPE_SIMPLE is the default screen type.
 */
package tv.melsadex.adserver.adData.components;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class EndScreen {

    public static final String CALL_TYPE_LEARN_MORE = "learnMore";
    public static final String CALL_TYPE_WATCH_MORE = "watchMore";
    public static final String CALL_TYPE_SHOP_NOW = "shopNow";
    public static final String CALL_TYPE_CONTACT_US = "contactUs";
    public static final String CALL_TYPE_DOWNLOAD = "download";
    public static final String CALL_TYPE_SUBSCRIBE = "subscribe";
    public static final String CALL_TYPE_BOOK_NOW = "bookNow";

    public static final String TYPE_SIMPLE = "simple";

    /**
     * Created here so setReplayButton has an object to copy into.
     */
    @SerializedName("replayButton")
    private EndscreenReplayButton mReplayButton = new EndscreenReplayButton();

    /**
     * Created here so setCallButton has an object to copy into.
     */
    @SerializedName("callButton")
    private EndscreenCallButton mCallButton = new EndscreenCallButton();

    @SerializedName("autoClose")

    private Boolean mAutoclose = true;

    @SerializedName("countdown")

    private int mCountdown = 6;

    @SerializedName("type")

    private String mType = TYPE_SIMPLE;

    public EndScreen() {
    }

    /**
     * Each null argument keeps the corresponding field default.
     */
    public EndScreen(EndscreenReplayButton replayButton, EndscreenCallButton callButton, Boolean autoclose, Integer countdown, String type) {
        if (replayButton != null)
            mReplayButton = replayButton;
        if (callButton != null)
            mCallButton = callButton;
        if (autoclose != null)
            mAutoclose = autoclose;
        if (countdown != null)
            mCountdown = countdown;
        if (type != null)
            mType = type;
    }

    public EndscreenReplayButton getReplayButton() {
        return mReplayButton;
    }

    public void setReplayButton(@Nullable EndscreenReplayButton replayButton) {
        // A null button, or one with empty text, leaves the current text unchanged.
        mReplayButton.copy(replayButton);
    }

    public EndscreenCallButton getCallButton() {
        return mCallButton;
    }

    public void setCallButton(@Nullable EndscreenCallButton callButton) {
        mCallButton.copy(callButton);
    }

    public Boolean getAutoclose() {
        return mAutoclose;
    }

    public void setAutoclose(Boolean autoclose) {
        mAutoclose = autoclose;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "EndScreen{"
                + "mReplayButton="
                + mReplayButton
                + " mCallButton="
                + mCallButton
                + " mAutoclose="
                + mAutoclose
                + " mCountdown="
                + mCountdown
                + " mType="
                + mType
                + '}';
    }
}
