/*
 * Describes which on-screen parts an ad shows, read by Gson from the "components" object. The
 * buttons, label, credits and end screen are deserialized straight into the component classes,
 * while timer and progress bar are simple flags. Public fields let callers read each part
 * directly, and a null field means that part was not given.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.components.CallToActionButton;
import tv.melsadex.adserver.adData.components.CloseButton;
import tv.melsadex.adserver.adData.components.Credits;
import tv.melsadex.adserver.adData.components.EndScreen;
import tv.melsadex.adserver.adData.components.Label;
import tv.melsadex.adserver.adData.components.SoundButton;

public class JsonAdComponents {

    @SerializedName("closeButton")
    public CloseButton mCloseButton;
    @SerializedName("soundButton")
    public SoundButton mSoundButton;
    @SerializedName("callButton")
    public CallToActionButton mCallButton;
    @SerializedName("label")
    public Label mLabel;
    @SerializedName("credits")
    public Credits mCredit;
    /**
     * A boxed Boolean keeps three states: true, false, and null when the flag was not given.
     */
    @SerializedName("timer")
    public Boolean mTimer;
    @SerializedName("progressBar")
    public Boolean mProgressBar;
    @SerializedName("endScreen")
    public EndScreen mEndScreen;

    /**
     * Parameter order differs from field order: timer and progressBar come before label and
     * credit, so callers passing arguments by position must follow this list.
     */
    public JsonAdComponents(
            CloseButton closeButton, SoundButton soundButton, CallToActionButton callButton, Boolean timer, Boolean progressBar, Label label,
            Credits credit, EndScreen endScreen)
    {
        mCloseButton = closeButton;
        mSoundButton = soundButton;
        mCallButton = callButton;
        mLabel = label;
        mCredit = credit;
        mTimer = timer;
        mProgressBar = progressBar;
        mEndScreen = endScreen;
    }

    @Override
    public String toString() {
        // Null parts are left out, and the two flags print as true or false when they are set.
        String toString = "JsonAdComponents:";
        if (mCloseButton != null) {
            toString += ", mCloseButton: " + mCloseButton;
        }
        if (mSoundButton != null) {
            toString += ", mSoundButton: " + mSoundButton;
        }
        if (mCallButton != null) {
            toString += ", mCallButton: " + mCallButton;
        }
        if (mLabel != null) {
            toString += ", mLabel: " + mLabel;
        }
        if (mCredit != null) {
            toString += ", mCredit: " + mCredit;
        }
        if (mTimer != null) {
            toString += ", mTimer: " + mTimer;
        }
        if (mProgressBar != null) {
            toString += ", mProgressBar: " + mProgressBar;
        }
        if (mEndScreen != null) {
            toString += ", mEndScreen: " + mEndScreen;
        }
        return toString;
    }
}
