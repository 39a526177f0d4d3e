package tv.melsadex.adserver.adData.components;

import com.google.gson.annotations.SerializedName;

public class CloseButton {
    @SerializedName("display")
    protected boolean mDisplay = true;
    /**
     * Stays null when the JSON omits it. ContentComponents.load reads null as "take the previous
     * countdown or 0".
     */
    @SerializedName("countdown")
    private Integer mCountdown = null;


    /**
     * @param pDisplay   Should the close button is displayed and is active
     * @param pCountdown The countdown when the close button should appear
     */
    public CloseButton(Boolean pDisplay, Integer pCountdown) {
        // A null pCountdown leaves the countdown null.
        if (pDisplay != null)
            mDisplay = pDisplay;
        if (pCountdown != null)
            mCountdown = pCountdown;
    }

    /**
     * Gson builds through this constructor, so a countdown the JSON omits stays null.
     */
    public CloseButton() {
    }

    public Integer getCountdown() {
        return mCountdown;
    }

    public void setCountdown(int pCountdown) {
        mCountdown = pCountdown;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean pDisplay) {
        mDisplay = pDisplay;
    }

    @Override
    public String toString() {
        // Prints a null countdown as 0.
        return "CloseButton{" +
                "mDisplay=" + mDisplay +
                "mCountdown=" + (mCountdown == null ? 0 : mCountdown) +
                '}';
    }
}
