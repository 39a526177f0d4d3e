package tv.melsadex.adserver.adData.components;

import com.google.gson.annotations.SerializedName;

/**
 * Gson keys are display, countdown and text. Missing keys keep the defaults: shown, countdown 3,
 * text "Learn More".
 */
public class CallToActionButton {

    public static final String CALL_TO_ACTION_DEFAULT = "Learn More";
    @SerializedName("display")
    protected boolean mDisplay = true;
    @SerializedName("countdown")
    private int mCountdown = 3;
    @SerializedName("text")
    private String mText = CALL_TO_ACTION_DEFAULT;


    public CallToActionButton() {
    }

    /**
     * @param pDisplay   Should the cta is displayed and is active
     * @param pCountdown The countdown when the cta should be displayed
     * @param pText      What text needs to be written on the caption
     */
    public CallToActionButton(Boolean pDisplay, Integer pCountdown, String pText) {
        // A null argument keeps the corresponding default.
        if (pDisplay != null)
            mDisplay = pDisplay;
        if (pCountdown != null)
            mCountdown = pCountdown;
        if (pText != null)
            mText = pText;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public void setCountdown(int pCountdown) {
        mCountdown = pCountdown;
    }

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        mText = pText;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    @Override
    public String toString() {
        return "CallToActionButton{"
                + "mDisplay="
                + mDisplay
                + "mCountdown="
                + mCountdown
                + "mText="
                + mText
                + '}';
    }

}
