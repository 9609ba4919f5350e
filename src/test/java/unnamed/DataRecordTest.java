package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataRecordTest {
    @Test
    public void toStringIsJson() {
        String json = new DataRecord(3, "x", "1+2", "3", 1).toString();
        assertTrue(json, json.contains("\"code\":\"1+2\""));
    }
}
