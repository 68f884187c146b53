/*
 * Feeds ApiErrorParser each error body shape and checks the message it extracts.
 */
package com.quaberen.data.remote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorParserTest {

    @Test
    public void readsEachErrorForm() {
        // The four cases, in order: an errors array is joined with newlines; an error with a
        // description gives the description; a blank description falls back to the error code; a
        // body that is not JSON gives null.
        assertEquals("Team is full\nSelect a captain",
                new ApiErrorParser("{\"errors\":[\"Team is full\",\"Select a captain\"]}").getErrorMessage());
        assertEquals("Invalid email or password.",
                new ApiErrorParser("{\"error\":\"invalid_grant\",\"error_description\":\"Invalid email or password.\"}").getErrorMessage());
        assertEquals("unauthorized", new ApiErrorParser("{\"error\":\"unauthorized\",\"error_description\":\" \"}").getErrorMessage());
        assertNull(new ApiErrorParser("<html>Bad gateway</html>").getErrorMessage());
    }
}
