/*
 * Checks that TimeProvider.SYSTEM.unique() gives instants no earlier than the clock at the start,
 * each strictly after the one before across 1000 calls, and still within a second of now.
 */
package com.datastax.bdp.gcore.time;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class TimeProviderTest {

    @Test
    void uniqueInstantsAreNowAndStrictlyIncreasing() {
        Instant before = Instant.ofEpochMilli(System.currentTimeMillis());
        Instant last = TimeProvider.SYSTEM.unique();
        assertFalse(last.isBefore(before));
        for (int i = 0; i < 1000; i++) {
            Instant next = TimeProvider.SYSTEM.unique();
            assertTrue(next.isAfter(last));
            last = next;
        }
        assertTrue(last.isBefore(Instant.now().plusSeconds(1)));
    }
}
