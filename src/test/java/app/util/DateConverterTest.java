package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The date helpers that turn a date string into the compact forms. */
public class DateConverterTest {

    @Test
    public void dateStringsBecomeCompactStamps() {
        assertEquals("20261220153005", DateConverter.INSTANCE.getFullTimeStampFormat("2026-12-20 15:30:05"));
        assertEquals("20261220", DateConverter.INSTANCE.getSimpleFormattedDay("2026-12-20"));
        assertNull(DateConverter.INSTANCE.getSimpleFormattedDay(null));
    }
}
