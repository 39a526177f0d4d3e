/*
 * Builds funnel tracking URLs for one ad request and passes each to the listener's onTrackUrl.
 * Every public method puts its action name into the shared tracking template with
 * AdContentData.replaceMacros, passing no media file and a zero playhead. Three fields link the
 * calls. An "ad" ping goes out once both the ad call and the ad-available success are tracked, in
 * either order. A "noAd" ping goes out once both the ad call and an error are tracked, again in
 * either order.
 */
package tv.melsadex.adserver;

import android.content.Context;
import android.support.annotation.NonNull;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.utils.MelsadexError;

public class FunnelTracker {

    public static final String LOG_TAG = "FunnelTracker";

    /**
     * Only [ACTION], [PID], [BANDWIDTH] and [TIMESTAMP] appear here. [PID] is replaced only when
     * pidOrigin is non-null. [TIMESTAMP] becomes the current time in seconds and is appended as a
     * bare query parameter with no key.
     */
    public static final String REQUEST_FUNNEL_TRACKING = "https://t.melsadex.tv/track?action=[ACTION]&pid=[PID]&connectivity=[BANDWIDTH]&[TIMESTAMP]";

    /**
     * These values fill [ACTION]. trackError and trackNoAd append suffixes to the error ones, for
     * example "adNotAvailable-networkError".
     */
    public static final String TRACKING_ACTION_FUNNEL_PLACEMENT_CALL = "placementCall";
    public static final String TRACKING_ACTION_FUNNEL_NO_SLOT_AVAILABLE = "noSlot";
    public static final String TRACKING_ACTION_FUNNEL_SLOT_AVAILABLE = "slotAvailable";
    public static final String TRACKING_ACTION_FUNNEL_AD_NOT_AVAILABLE_ERROR = "adNotAvailable";
    public static final String TRACKING_ACTION_FUNNEL_AD_AVAILABLE_ERROR = "adAvailable-error";
    public static final String TRACKING_ACTION_FUNNEL_NO_AD_ERROR = "noAd";
    public static final String TRACKING_ACTION_FUNNEL_AD_AVAILABLE_SUCCESS = "adAvailable-success";
    public static final String TRACKING_ACTION_FUNNEL_AD_CALL_SDK = "adCall";
    public static final String TRACKING_ACTION_FUNNEL_AD = "ad";

    /**
     * No code in this class sets either flag back to false. Once set, they hold for the rest of
     * this tracker's life.
     */
    private boolean adCallSent = false;
    private boolean adAvailableSent = false;
    /**
     * Most recent error passed to trackError. trackAdCallSDK reads it so that an error tracked
     * before the ad call still produces its "noAd" ping.
     */
    private MelsadexError lastError;

    @NonNull
    private AdServerListener listener;

    public FunnelTracker(@NonNull AdServerListener listener) {
        this.listener = listener;
    }

    public void trackPlacementCallSDK(Context context, String pidOrigin) {

        String action = TRACKING_ACTION_FUNNEL_PLACEMENT_CALL;
        // The media file is null and the playhead is 0 because the template holds neither
        // [ASSETURI] nor [CONTENTPLAYHEAD].
        String finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
        listener.onTrackUrl(finalUrl);

        ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackPlacementCall");
    }

    public void trackSlotSDKAvailability(Context context, String pidOrigin, boolean isGoodSlot) {

        String action;
        if (isGoodSlot) {
            action = TRACKING_ACTION_FUNNEL_SLOT_AVAILABLE;
            ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackSlotAvailable");
        } else {
            action = TRACKING_ACTION_FUNNEL_NO_SLOT_AVAILABLE;
            ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackNoSlot");
        }
        String finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
        listener.onTrackUrl(finalUrl);
    }

    public void trackAdAvailable(Context context, String pidOrigin) {

        String action = TRACKING_ACTION_FUNNEL_AD_AVAILABLE_SUCCESS;
        ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackAdAvailable");

        String finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
        listener.onTrackUrl(finalUrl);

        // The flag is set before the check below so that a later trackAdCallSDK call also sends
        // "ad".
        adAvailableSent = true;

        // The "ad" ping comes from whichever of the two calls runs second. For example, adCall and
        // then adAvailable sends "adCall", then "adAvailable-success", then "ad".
        if (adCallSent) {
            action = TRACKING_ACTION_FUNNEL_AD;
            ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackAd");
            finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
            listener.onTrackUrl(finalUrl);
        }
    }

    /**
     * melsadexError must be non-null, since switching on a null enum throws NullPointerException.
     * Errors not listed here, such as NotFilled, leave action null, so no error ping is sent; the
     * "noAd" ping still follows once the ad call has been tracked.
     */
    public void trackError(Context context, String pidOrigin, MelsadexError melsadexError) {
        ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackError");
        String action = null;
        switch (melsadexError) {
            case ConnectionError:
            case Timeout:
                // Timeout and ConnectionError share one action. For example, Timeout becomes
                // "adNotAvailable-networkError", and VastError with additional error "401" becomes
                // "adAvailable-error-vast-401".
                action = TRACKING_ACTION_FUNNEL_AD_NOT_AVAILABLE_ERROR + "-networkError";
                break;
            case AdServerError:
                action = TRACKING_ACTION_FUNNEL_AD_NOT_AVAILABLE_ERROR + "-serverError";
                break;
            case WrongSettings:
                action = TRACKING_ACTION_FUNNEL_AD_AVAILABLE_ERROR + "-settings";
                break;
            case VastError:
                action = TRACKING_ACTION_FUNNEL_AD_AVAILABLE_ERROR + "-vast-" + melsadexError.getAdditionalError();
                break;
            case AdServerBadResponse:
                action = TRACKING_ACTION_FUNNEL_AD_AVAILABLE_ERROR + "-badResponse";
                break;
            case VastParseTimeout:
                action = TRACKING_ACTION_FUNNEL_AD_AVAILABLE_ERROR + "-parseTimeout";
                break;
        }

        ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< " + action);
        // The error is stored even when no error ping is sent, so an ad call tracked later can
        // still report it through trackNoAd.
        lastError = melsadexError;

        if (action != null) {
            String finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
            listener.onTrackUrl(finalUrl);
        }

        // The ad call has already been tracked, so the "noAd" ping goes out now and is not
        // deferred.
        if (adCallSent) {
            trackNoAd(context, pidOrigin, lastError);
        }
    }

    /**
     * Builds "noAd" plus a suffix for the error. For example, NotFilled becomes "noAd-notFilled"
     * and VastError with "403" becomes "noAd-vastError-403". An error with no listed case sends
     * plain "noAd", and a null error sends nothing.
     */
    private void trackNoAd(Context context, String pidOrigin, MelsadexError melsadexError) {
        if (melsadexError == null) {
            return;
        }

        ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackNoAd");
        String action = TRACKING_ACTION_FUNNEL_NO_AD_ERROR;

        switch (melsadexError) {
            case ConnectionError:
            case Timeout:
                action += "-networkError";
                break;
            case AdServerError:
                action += "-serverError";
                break;
            case NotFilled:
                action += "-notFilled";
                break;
            case WrongSettings:
                action += "-settingsError";
                break;
            case VastError:
                action += "-vastError-" + melsadexError.getAdditionalError();
                break;
            case AdServerBadResponse:
                action += "-badResponse";
                break;
            case VastParseTimeout:
                action += "-parseTimeout";
            default:
                break;
        }

        String finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
        listener.onTrackUrl(finalUrl);
    }

    public void trackAdCallSDK(Context context, String pidOrigin) {
        String action = TRACKING_ACTION_FUNNEL_AD_CALL_SDK;
        ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackAdCall");

        String finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
        listener.onTrackUrl(finalUrl);

        // Setting the flag lets a later trackError send "noAd" and a later trackAdAvailable send
        // "ad".
        adCallSent = true;

        // An error was tracked before this ad call, so its "noAd" ping is sent here after
        // "adCall".
        if (lastError != null) {
            trackNoAd(context, pidOrigin, lastError);
        }

        if (adAvailableSent) {
            action = TRACKING_ACTION_FUNNEL_AD;
            ConsoleLog.d(LOG_TAG, "<<<<<<<<<<<< trackAd");

            finalUrl = AdContentData.replaceMacros(context, REQUEST_FUNNEL_TRACKING, action, pidOrigin, null, 0);
            listener.onTrackUrl(finalUrl);
        }
    }
}
