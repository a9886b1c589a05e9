/*
 * Checks how AuthResultModel turns the SDK's JSON into the map sent to Flutter: the key code comes
 * back as resultCode, keys that are absent come back as empty strings, and text that is not JSON
 * throws.
 */
package ali.phone.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Map;

import org.junit.Test;

public class AuthResultModelTest {

    @Test
    public void mapsCodeAsResultCodeAndAbsentKeysToEmptyStrings() {
        Map<?, ?> map = AuthResultModel.parseToMap("{\"code\":\"600000\",\"token\":\"t1\"}");
        assertEquals("600000", map.get("resultCode"));
        assertEquals("t1", map.get("token"));
        assertEquals("", map.get("msg"));
        // A size of 3 means the map holds exactly resultCode, token and msg.
        assertEquals(3, map.size());

        assertEquals("", AuthResultModel.parseToMap("{}").get("token"));
    }

    @Test
    public void malformedJsonThrows() {
        assertThrows(RuntimeException.class, () -> AuthResultModel.parseResult("not json"));
    }
}
