/*
 * Credit line settings whose JSON names come from the SerializedName annotations. They default to
 * displayed with the inRead link. ContentComponents merges server values into one instance and
 * sets its placement format. formatSpannedText turns bracketed parts of a text into colored HTML
 * spans and stores the result in mSpannedText.
 */
package tv.melsadex.adserver.adData.components;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

public class Credits {
    public static final String CREDIT_DEFAULT_INREAD = "[inRead] invented by Vendor";
    public static final String CREDIT_DEFAULT_LINK_INREAD = "http://inread-experience.vendor.example";
    public static final String CREDIT_DEFAULT_LINK = "http://vendor.example/en/vendor-media/";



    @SerializedName("display")
    public Boolean mDisplay = true;
    @SerializedName("text")
    public String mText;
    @SerializedName("link")
    public String mLink = CREDIT_DEFAULT_LINK_INREAD;

    public Spanned mSpannedText;
    public String mPlacementFormat;

    /**
     * A null argument keeps the field default. Text has no default, so a null text leaves it null.
     */
    public Credits(Boolean pDisplay, String pText, String pLink) {
        if (pDisplay != null)
            mDisplay = pDisplay;
        if (pLink != null)
            mLink = pLink;
        if (pText != null)
            mText = pText;
    }

    @Override
    public String toString() {
        return "Credits{" +
                "mDisplay=" + mDisplay +
                "mText=" + mText +
                "mLink=" + mLink +
                '}';
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean pDisplay) {
        this.mDisplay = pDisplay;
    }

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        this.mText = pText;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String pLink) {
        this.mLink = pLink;
    }

    public void setPlacementFormat(String placementFormat) {
        this.mPlacementFormat = placementFormat;
    }

    public void formatSpannedText(String text, String hexColor) {
        // Every bracket is replaced, not only the first pair. Example: "[inRead] by X" with
        // "#FF0000" becomes "<font color='#FF0000'>inRead</font> by X" before Html.fromHtml parses
        // it. The text must be non-null.
        String modifiedText = text.replaceAll("\\[","<font color='"+hexColor+"'>").replaceAll("\\]","</font>");
        mSpannedText = Html.fromHtml(modifiedText);
    }
}
