package tv.melsadex.adserver.adData.components;

import com.google.gson.annotations.SerializedName;

/**
 * Defaults: shown, countdown 0, type TYPE_MUTE. TYPE_VUMETER's value is "equalizer", not its
 * constant name.
 */
public class SoundButton {


    public static final String TYPE_VUMETER = "equalizer";
    public static final String TYPE_MUTE = "mute";

    @SerializedName("display")
    private Boolean mDisplay = true;

    @SerializedName("countdown")
    private Integer mCountdown = 0;

    @SerializedName("type")
    private String mType = TYPE_MUTE;


    /**
     * @param pDisplay   Should the mute button is displayed and is active
     * @param pCountdown The countdown when the mute button should be displayed
     * @param pType      Choose the equalizer type when the button is triggered
     */
    public SoundButton(Boolean pDisplay, Integer pCountdown, String pType) {
        // A null argument keeps the corresponding default.
        if (pDisplay != null)
            mDisplay = pDisplay;
        if (pCountdown != null)
            mCountdown = pCountdown;
        if (pType != null)
            mType = pType;
    }

    public SoundButton() {
    }


    /**
     * Unboxes mDisplay, which must not be null; getCountdown unboxes mCountdown the same way.
     */
    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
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
        return "SoundButton{" +
                "mDisplay=" + mDisplay +
                "mCountdwon=" + mCountdown +
                "mType=" + mType +
                '}';
    }
}
