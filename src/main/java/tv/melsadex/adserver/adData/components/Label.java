package tv.melsadex.adserver.adData.components;

import com.google.gson.annotations.SerializedName;

/**
 * Defaults: shown, text ADVERTISING_DEFAULT.
 */
public class Label {

    public static final String ADVERTISING_DEFAULT = "Advertising";

    @SerializedName("display")
    private Boolean mDisplay = true;
    @SerializedName("text")
    private String mText = ADVERTISING_DEFAULT;

    public Label() {
    }

    /**
     * @param pDisplay Should the melsadex label is displayed and is active
     * @param pText    What text needs to be written on the melsadex label
     */
    public Label(Boolean pDisplay, String pText) {
        // A null argument keeps the corresponding default.
        if (pDisplay != null)
            mDisplay = pDisplay;
        if (pText != null)
            mText = pText;
    }

    @Override
    public String toString() {
        return "Label{" +
                "mDisplay=" + mDisplay +
                "mText=" + mText +
                '}';
    }

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        this.mText = pText;
    }

    /**
     * Unboxes mDisplay, which must not be null.
     */
    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean pDisplay) {
        this.mDisplay = pDisplay;
    }
}
