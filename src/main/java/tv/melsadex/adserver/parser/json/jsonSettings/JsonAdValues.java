/*
 * Numeric and format values of an ad: a threshold, volume values and a placement format string.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.values.VolumeValues;

public class JsonAdValues {

    /**
     * A primitive int, so a threshold that is absent or passed as null leaves it at 0 rather than
     * null.
     */
    @SerializedName("threshold")
    public int mThreshold;
    @SerializedName("volume")
    public VolumeValues mVolumeValues;
    @SerializedName("placementFormat")
    public String mPlacementFormat;

    public JsonAdValues(Integer threshold, VolumeValues volumeValue, String placementFormat) {
        if (threshold != null) {
            mThreshold = threshold;
        }
        if (volumeValue != null) {
            mVolumeValues = volumeValue;
        }
        if (placementFormat != null) {
            mPlacementFormat = placementFormat;
        }
    }

    @Override
    public String toString() {
        // The threshold is always printed, even when it is 0; the other two fields appear only
        // when set.
        String toString = "JsonAdValues: mThreshold: " + mThreshold;
        if (mVolumeValues != null) {
            toString += ", mVolumeValues: " + mVolumeValues;
        }
        if (mPlacementFormat != null) {
            toString += ", mPlacementFormat: " + mPlacementFormat;
        }
        return toString;
    }
}
