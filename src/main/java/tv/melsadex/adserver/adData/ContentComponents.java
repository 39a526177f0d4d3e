/*
 * Holds the on-screen ad components for one creative. They start as built-in defaults and are
 * overwritten with whatever a parsed JsonAdComponents supplies. load is the single entry point for
 * server data: it first settles the close button countdown against the previous creative's
 * countdown, then applies each other component the server sent. Close, sound, call-to-action,
 * timer, progress bar and label are replaced outright. Credits and end screen are merged field by
 * field into the instances made in the constructor, so those two objects keep their identity. The
 * placement format given at construction is stamped onto the credits on each merge.
 */
package tv.melsadex.adserver.adData;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import tv.melsadex.adserver.adData.components.CallToActionButton;
import tv.melsadex.adserver.adData.components.CloseButton;
import tv.melsadex.adserver.adData.components.Credits;
import tv.melsadex.adserver.adData.components.EndScreen;
import tv.melsadex.adserver.adData.components.Label;
import tv.melsadex.adserver.adData.components.ProgressBarMelsadex;
import tv.melsadex.adserver.adData.components.SoundButton;
import tv.melsadex.adserver.adData.components.TimerMelsadex;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdComponents;

/**
 * Describe the components sent from the AD Server
 *
 */
public class ContentComponents {
    public static final String LOG_TAG = "ContentComponents";
    private CloseButton closeButton;
    private CallToActionButton callToActionButton;
    private ProgressBarMelsadex progressBar;
    private SoundButton soundButton;
    private TimerMelsadex timer;
    private Label label;
    private Credits credits;
    private EndScreen endScreen;
    private String placementFormat;


    public ContentComponents(String placementFormat) {
        this.placementFormat = placementFormat;
        // The default close button is displayed with countdown 0. When the server sends no close
        // button, the previous-countdown branch of load compares against this value.
        closeButton = new CloseButton(true, 0);
        soundButton = new SoundButton();
        callToActionButton = new CallToActionButton();
        timer = new TimerMelsadex();
        progressBar = new ProgressBarMelsadex();
        label = new Label();
        endScreen = new EndScreen();
        //setting default for credit button
        credits = new Credits(true, Credits.CREDIT_DEFAULT_INREAD, Credits.CREDIT_DEFAULT_LINK_INREAD);
    }

    /**
     * Load AdComponents to the ContentComponents object.
     *
     * @param pJsonAdComponents {@link JsonAdComponents} to be applied to the components
     * @param previousCountdown countdown of the previous creative
     */
    public void load(
        @Nullable JsonAdComponents pJsonAdComponents,
        long previousCountdown) {
        // A null input leaves every component as it was, whether default or from an earlier load.
        if (pJsonAdComponents == null)
            return;


        // A value of -1 or below means there is no previous countdown. Example with
        // previousCountdown 5: a server close button without countdown gets 5; with no server
        // close button, the default 0 is raised to 5, while a current countdown of 8 stays 8.
        if (previousCountdown > -1) {
            // A close button without countdown takes the previous countdown;
            // without a close button, the default one is raised to the previous countdown
            if (pJsonAdComponents.mCloseButton != null) {
                if (pJsonAdComponents.mCloseButton.getCountdown() == null) {
                    // This writes into the parsed JSON object itself before storing it, so the
                    // stored button and the parsed one are the same instance.
                    pJsonAdComponents.mCloseButton.setCountdown((int) previousCountdown);
                }
                setCloseButton(pJsonAdComponents.mCloseButton);
            } else if (previousCountdown >= closeButton.getCountdown()) {
                closeButton.setCountdown((int) previousCountdown);
            }
        } else {
            // No previous countdown: a null countdown is set to zero
            if (pJsonAdComponents.mCloseButton != null) {
                // Filling the countdown here means a server close button is never stored by load
                // with a null countdown.
                if (pJsonAdComponents.mCloseButton.getCountdown() == null) {
                    pJsonAdComponents.mCloseButton.setCountdown(0);
                }
                setCloseButton(pJsonAdComponents.mCloseButton);
            }
        }

        // Each remaining component is applied only when present, so an absent one keeps its
        // current value.
        if (pJsonAdComponents.mSoundButton != null)
            setSoundButton(pJsonAdComponents.mSoundButton);
        if (pJsonAdComponents.mCallButton != null)
            setCallToActionButton(pJsonAdComponents.mCallButton);
        // The timer and progress bar are rebuilt through their constructors from the JSON value
        // rather than stored as parsed objects.
        if (pJsonAdComponents.mTimer != null)
            setTimer(new TimerMelsadex(pJsonAdComponents.mTimer));
        if (pJsonAdComponents.mProgressBar != null)
            setProgressBar(new ProgressBarMelsadex(pJsonAdComponents.mProgressBar));
        if (pJsonAdComponents.mLabel != null)
            setLabel(pJsonAdComponents.mLabel);
        if (pJsonAdComponents.mCredit != null)
            setCredits(pJsonAdComponents.mCredit);
        if (pJsonAdComponents.mEndScreen != null)
            setEndScreen(pJsonAdComponents.mEndScreen);
    }

    public CloseButton getCloseButton() {
        return closeButton;
    }

    public void setCloseButton(CloseButton closeButton) {
        this.closeButton = closeButton;
    }

    public CallToActionButton getCallToActionButton() {
        return callToActionButton;
    }

    public void setCallToActionButton(CallToActionButton callToActionButton) {
        this.callToActionButton = callToActionButton;
    }

    public ProgressBarMelsadex getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBarMelsadex progressBar) {
        this.progressBar = progressBar;
    }

    public SoundButton getSoundButton() {
        return soundButton;
    }

    public void setSoundButton(SoundButton soundButton) {
        this.soundButton = soundButton;
    }

    public TimerMelsadex getTimer() {
        return timer;
    }

    public void setTimer(TimerMelsadex timer) {
        this.timer = timer;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public Credits getCredits() {
        return credits;
    }

    /**
     * Only the non-null fields of the argument are copied into the existing credits. A server
     * credit with just a text therefore keeps the default display flag and link. The argument
     * itself must not be null.
     */
    public void setCredits(Credits credits) {
        if (credits.mDisplay != null) {
            this.credits.mDisplay = credits.mDisplay;
        }
        if (credits.mText != null) {
            this.credits.mText = credits.mText;
        }
        if (credits.mLink != null) {
            this.credits.mLink = credits.mLink;
        }

        // The placement format is set on every merge, even when no field was copied.
        this.credits.setPlacementFormat(placementFormat);
    }

    public EndScreen getEndScreen() {
        return endScreen;
    }

    /**
     * Autoclose is copied only when non-null and type only when non-empty. The two buttons go
     * through their copy methods, which skip empty texts. Countdown is always overwritten with the
     * argument's value.
     */
    public void setEndScreen(EndScreen endScreen) {
        if (endScreen.getAutoclose() != null)
            this.endScreen.setAutoclose(endScreen.getAutoclose());

        this.endScreen.setCallButton(endScreen.getCallButton());
        this.endScreen.setReplayButton(endScreen.getReplayButton());
        this.endScreen.setCountdown(endScreen.getCountdown());
        if (!TextUtils.isEmpty(endScreen.getType()))
            this.endScreen.setType(endScreen.getType());
    }
}
