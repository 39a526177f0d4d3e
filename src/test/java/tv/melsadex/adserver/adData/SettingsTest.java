/*
 * Checks how the settings objects merge hand-built JSON values into their defaults. It covers four
 * cases: the close button's countdown against a prior value, the refusal of a zero threshold,
 * behaviors overriding one field at a time, and bracket removal in the credits text. Each JSON
 * type is built through its constructor rather than parsed, so these tests depend on that argument
 * order.
 */
package tv.melsadex.adserver.adData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.melsadex.adserver.adData.components.CloseButton;
import tv.melsadex.adserver.adData.components.Credits;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdBehavior;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdComponents;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdValues;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior.JsonSoundStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Builds fresh in-read components, loads a JSON components object holding only the given close
     * button, and returns the countdown the loaded close button ends up with, given
     * previousCountdown as the prior value.
     */
    private static int closeCountdown(CloseButton closeButton, long previousCountdown) {
        ContentComponents components = new ContentComponents(ContentValues.DEFAULT_PLACEMENTFORMAT_INREAD);
        components.load(new JsonAdComponents(closeButton, null, null, null, null, null, null, null), previousCountdown);
        return components.getCloseButton().getCountdown();
    }

    @Test
    public void testCloseButtonCountdown() {
        // A button without a countdown keeps the prior 5. An explicit 2 wins. A missing button
        // still yields 5, and a negative prior of -1 comes out as 0.
        assertEquals(5, closeCountdown(new CloseButton(true, null), 5));
        assertEquals(2, closeCountdown(new CloseButton(true, 2), 5));
        assertEquals(5, closeCountdown(null, 5));
        assertEquals(0, closeCountdown(new CloseButton(true, null), -1));
    }

    @Test
    public void testZeroThresholdRefused() {
        ContentValues values = new ContentValues();
        // A threshold of 0 makes load return false, and the in-flow format passed with it is not
        // taken: the placement format stays at the in-read default.
        assertFalse(values.load(new JsonAdValues(0, null, ContentValues.DEFAULT_PLACEMENTFORMAT_INFLOW)));
        assertEquals(ContentValues.DEFAULT_PLACEMENTFORMAT_INREAD, values.getPlacementFormat());
    }

    @Test
    public void testBehaviorsOverrideFieldByField() {
        ContentBehaviors behaviors = new ContentBehaviors();
        // Only video start, the sound countdown and player click are given; the asserts below
        // expect the null fields to leave launch, sound type and end at their defaults.
        behaviors.load(new JsonAdBehavior(null, ContentBehaviors.AUTO, new JsonSoundStart(null, 3), null, null, ContentBehaviors.CLICK, null));
        assertEquals(ContentBehaviors.THRESHOLD, behaviors.getLaunch());
        assertEquals(ContentBehaviors.AUTO, behaviors.getVideoStart());
        assertEquals(ContentBehaviors.UNMUTE, behaviors.getSoundStart().mType);
        assertEquals(3, behaviors.getSoundStart().mCountdown);
        assertEquals(ContentBehaviors.CLICK, behaviors.getPlayerClick());
        assertEquals(ContentBehaviors.ENDSCREEN, behaviors.getEnd());
    }

    @Test
    public void testCreditsSpannedText() {
        Credits credits = new Credits(true, null, null);
        // The square brackets around the marked word must be gone from the visible text; the
        // colour string plays no part in the assertion.
        credits.formatSpannedText("[inRead] by Vendor", "#ffffff");
        assertEquals("inRead by Vendor", credits.mSpannedText.toString());
    }
}
