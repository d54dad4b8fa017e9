/*
 * Checks how JobResult turns an HTTP status and a reply body into its state, using Probe, a
 * subclass whose parse records that it ran and rejects any object with a "bad" key. The cases show
 * that "d0" gives the code and "d99" the Base64 message, and how success, empty result, network
 * error and protocol error are told apart.
 */
package unnamed;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobResultTest {

    /**
     * parsed shows whether the JobResult constructor called parse, and the "bad" key lets a test
     * make parse refuse well-formed JSON.
     */
    static class Probe extends JobResult {
        boolean parsed;

        Probe(int status) {
            super(status);
        }

        Probe(int status, String body) {
            super(status, body);
        }

        @Override
        public boolean parse(JSONObject data) {
            parsed = true;
            return !data.has("bad");
        }
    }

    @Test
    public void aReplyIsParsedWhateverItsCode() {
        // isSuccess means the reply was read, not that the code is good: code 500 in d0 still
        // counts.
        Probe result = new Probe(200, "{\"d0\":\"500\",\"d99\":\"" + JobResult.encode("服务器忙") + "\"}");

        assertTrue(result.parsed);
        assertTrue(result.isSuccess());
        assertEquals(500, result.getCode());
        assertEquals("服务器忙", result.getMessage());
        assertFalse(result.isEmptyResult());
    }

    @Test
    public void code201IsAnEmptyResult() {
        assertTrue(new Probe(200, "{\"d0\":\"201\"}").isEmptyResult());
    }

    @Test
    public void noReplyIsANetworkError() {
        // Status 0 with no body is the no-reply case: parse never runs and the code stays -1.
        Probe result = new Probe(0);

        assertFalse(result.parsed);
        assertTrue(result.isNetworkError());
        assertFalse(result.isProtocolError());
        assertFalse(result.isSuccess());
        assertEquals(0, result.getNetworkStatus());
        assertEquals(-1, result.getCode());
    }

    @Test
    public void aReplyThatCannotBeReadIsAProtocolError() {
        // A body that is not JSON and JSON that parse refuses both end as protocol errors.
        assertTrue(new Probe(200, "<html>").isProtocolError());
        Probe refused = new Probe(200, "{\"d0\":\"200\",\"bad\":1}");
        assertTrue(refused.isProtocolError());
        assertFalse(refused.isNetworkError());
    }

    @Test
    public void textTravelsAsBase64OfUtf8() throws Exception {
        String encoded = JobResult.encode("游艇 yacht");
        assertEquals("5ri46ImHIHlhY2h0", encoded);
        assertEquals("游艇 yacht", JobResult.readString("d1", new JSONObject().put("d1", encoded)));
        // A missing key reads as an empty string, while encode passes null through.
        assertEquals("", JobResult.readString("d2", new JSONObject()));
        assertNull(JobResult.encode(null));
    }
}
