package tv.melsadex.adserver.adData.values;

/**
 * The "volume" block of the ad values. Nothing reads its members yet.
 */
public class VolumeValues {
}
