/*
 * Type and text of the end-screen call button, defaulting to learnMore and "Learn More". copy
 * merges another button into this one and ignores a null button.
 */
package tv.melsadex.adserver.adData.components;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EndscreenCallButton {
    public static final String DEFAULT_CALLBUTTON_TYPE = "learnMore";
    public static final String DEFAULT_CALLBUTTON_TEXT = "Learn More";

    @SerializedName("type")
    public String mType = DEFAULT_CALLBUTTON_TYPE;

    @SerializedName("text")
    public String mText = DEFAULT_CALLBUTTON_TEXT;

    public void copy(@Nullable EndscreenCallButton callButton) {
        if (callButton == null)
            return;
        // TextUtils.isEmpty is true for both null and "", so an empty incoming text keeps "Learn
        // More".
        if (!TextUtils.isEmpty(callButton.mText))
            mText = callButton.mText;

        // The type follows the same rule, so an empty type keeps learnMore.
        if (!TextUtils.isEmpty(callButton.mType))
            mType = callButton.mType;
    }
}
