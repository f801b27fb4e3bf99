/*
 * Checks that each of the five type encoders loads and, given a value type it has no encoder for,
 * throws IllegalArgumentException naming that value's class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EncodersTest {
    @Test
    public void eachEncoderLoadsAndRefusesToEncode() {
        TypeEncoder[] encoders = {RecordEncoder.INSTANCE, SpanEncoder.INSTANCE, EventEncoder.INSTANCE,
                MetricEncoder.INSTANCE, ClientInfoEncoder.INSTANCE};
        for (TypeEncoder encoder : encoders) {
            IllegalArgumentException failure = assertThrows(IllegalArgumentException.class,
                    () -> encoder.encode(42, null));
            assertEquals("No encoder for java.lang.Integer", failure.getMessage());
        }
    }
}
