/*
 * Checks that a genre-list request made inside offline(...) ends in the callback's onError and not
 * onData, by storing whatever either callback receives in one shared slot.
 */
package com.quavizo.asia.btgame;

import static org.junit.Assert.assertTrue;

import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;

import org.junit.Test;

/** The request protocol every screen rests on: a transport error reaches the caller. */
public class ProtocolTest extends AppTestBase {

    @Test
    public void aTransportErrorReachesOnError() {
        // A one-element array lets the anonymous callback write a result the test reads
        // afterwards; it holds the JSON or the Throwable, whichever callback ran.
        final Object[] got = new Object[1];
        offline(() -> HttpApiHelper.getInstance().getGameGenreList(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                got[0] = json;
            }

            @Override
            public void onError(Throwable ex) {
                got[0] = ex;
            }
        }));
        // The test relies on the callback having run by the time offline returns.
        assertTrue(got[0] instanceof Throwable);
    }
}
