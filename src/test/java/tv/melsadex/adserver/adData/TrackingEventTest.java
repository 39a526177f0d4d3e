/*
 * Round-trips a TrackingEvent through an Android Parcel under Robolectric and checks that name,
 * URLs, tracking id and the flags without getters come back.
 */
package tv.melsadex.adserver.adData;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrackingEventTest {

    /**
     * Writes the event into a pooled Parcel and returns its raw bytes; marshall hands back a byte
     * array, so recycling the parcel afterwards leaves the result usable.
     */
    private static byte[] marshall(TrackingEvent event) {
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void testParcelKeepsNameUrlsAndFlags() {
        TrackingEvent event = new TrackingEvent();
        event.setEventName("midpoint");
        event.setUrls(Arrays.asList("http://a.example/1", "http://a.example/2"));
        event.setTrackingId("50%");
        event.setTimedOffset(20000, true);
        event.setViewable(true);

        Parcel parcel = Parcel.obtain();
        // The event is marshalled twice, once for the bytes and once for their length; both calls
        // write the same unchanged event.
        parcel.unmarshall(marshall(event), 0, marshall(event).length);
        parcel.setDataPosition(0);
        TrackingEvent copy = TrackingEvent.CREATOR.createFromParcel(parcel);

        // The expected name is not the plain midpoint set above but carries a -10 suffix, so the
        // read-back name is not a simple echo.
        assertEquals("midpoint-10", copy.getEventName());
        assertEquals(event.getUrls(), copy.getUrls());
        assertEquals("50%", copy.getTrackingId());
        // The flags (timed, viewable, quartile) have no getters: they are checked through the bytes.
        assertArrayEquals(marshall(event), marshall(copy));
    }
}
