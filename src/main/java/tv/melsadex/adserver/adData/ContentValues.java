/*
 * Holds playback settings for an ad: a threshold, volume values and a placement format. They start
 * from defaults and load fills them from a parsed JsonAdValues. load returns false for a null
 * input or a threshold of 0, so callers must check the result; the threshold then keeps its
 * previous value, which is 0 on a new object. Volume values and placement format are optional and
 * keep their current values when absent.
 */
package tv.melsadex.adserver.adData;

import android.support.annotation.Nullable;

import tv.melsadex.adserver.adData.values.VolumeValues;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdValues;
import tv.melsadex.logger.ConsoleLog;

public class ContentValues {
    public static final String LOG_TAG = "ContentValues";
    public static final String DEFAULT_PLACEMENTFORMAT_INREAD = "inread";
    public static final String DEFAULT_PLACEMENTFORMAT_INBOARD = "inboard";
    public static final String DEFAULT_PLACEMENTFORMAT_INFLOW = "inflow";
    /**
     * This stays 0 until a load succeeds.
     */
    private int threshold;
    private VolumeValues volumeValues;
    private String placementFormat;

    public ContentValues() {
        this.volumeValues = new VolumeValues();
        placementFormat = DEFAULT_PLACEMENTFORMAT_INREAD;
    }

    /**
     * @param pJsonAdValues threshold, volume values and placement format
     * @return if the load is successful or not
     */
    public boolean load(@Nullable JsonAdValues pJsonAdValues) {
        if (pJsonAdValues == null) {
            ConsoleLog.e(LOG_TAG, "No JsonAdValues, aborting.");
            return false;
        }

        // Zero is treated as missing, and any other value, negatives included, is accepted.
        if (pJsonAdValues.mThreshold != 0) {
            setThreshold(pJsonAdValues.mThreshold);
        } else {
            ConsoleLog.e(LOG_TAG, "Threshold supplied is " + pJsonAdValues.mThreshold + ", cannot load the " + "ContentValues correctly.");
            // Returning here also skips any volume values and placement format the input carried.
            return false;
        }

        if (pJsonAdValues.mVolumeValues != null) {
            setVolumeValues(pJsonAdValues.mVolumeValues);
        }

        if(pJsonAdValues.mPlacementFormat != null){
            setPlacementFormat(pJsonAdValues.mPlacementFormat);
        }

        return true;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public VolumeValues getVolumeValues() {
        return volumeValues;
    }

    public void setVolumeValues(VolumeValues volumeValues) {
        this.volumeValues = volumeValues;
    }

    public String getPlacementFormat() {
        return placementFormat;
    }

    public void setPlacementFormat(String placementFormat) {
        this.placementFormat = placementFormat;
    }
}
