/*
 * Drives the Tesstt activity through Robolectric against SmartPlayerJni, whose static players map
 * records each handle's surface, settings and url. The test finds the handle bound to the
 * activity's video view, checks the address played and the buffer set, then destroys the activity
 * and expects that handle gone.
 */
package com.cylavik.smartplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import talrovik.tuibiji.panyugrabdoll.R;

/** The bare player plays its address and closes the player on destroy. */
@RunWith(RobolectricTestRunner.class)
public class TessttTest {

    @Test
    public void playsItsAddressOnItsSurfaceAndClosesOnDestroy() {
        ActivityController<Tesstt> controller = Robolectric.buildActivity(Tesstt.class).setup();
        Object surface = controller.get().findViewById(R.id.lekaishipin_test);
        long handle = 0;
        // The comparison is by identity, because the map keeps the very view object passed to
        // SmartPlayerSetSurface; entries left by other activities in the static map hold other
        // views and never match.
        for (Map.Entry<Long, SmartPlayerJni.Playback> e : SmartPlayerJni.players.entrySet()) {
            if (e.getValue().surface == surface) {
                handle = e.getKey();
            }
        }
        SmartPlayerJni.Playback playback = SmartPlayerJni.players.get(handle);
        assertEquals("rtmp://liveplay.example/live/STREAM_KEY_PLACEHOLDER", playback.url);
        assertEquals(Integer.valueOf(200), playback.settings.get("buffer"));

        // Destroying must reach SmartPlayerClose, the only call that removes a handle from
        // players.
        controller.destroy();
        assertFalse(SmartPlayerJni.players.containsKey(handle));
    }
}
