/*
 * Supplies clock instants, time-based UUIDs and strictly increasing instants; Guice binds the
 * interface to SystemTimeProvider by default.
 */
package com.datastax.bdp.gcore.time;

import com.datastax.oss.driver.api.core.uuid.Uuids;
import com.google.inject.ImplementedBy;

import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

@ImplementedBy(TimeProvider.SystemTimeProvider.class)
public interface TimeProvider {
	static final TimeProvider SYSTEM = new SystemTimeProvider();

	Instant now();

	UUID uuid();

	Instant convert(long timestamp);
	
	Instant unique();
	
	static class SystemTimeProvider implements TimeProvider {
		private AtomicLong lastTimestampMicros = new AtomicLong();
		
		@Override
		public Instant unique() {
			long current, last, tstamp;

		    do
		    {
		        current = System.currentTimeMillis() * 1000;
		        last = lastTimestampMicros.get();
		        // If the clock has not passed the last value, take last+1 micros; compareAndSet
		        // retries when another thread won, so each call gets a distinct, rising value.
		        tstamp = last >= current ? last + 1 : current;
		    } while (!lastTimestampMicros.compareAndSet(last, tstamp));

			// Microseconds times 1000 gives nanoseconds since the epoch.
			return Instant.ofEpochSecond(0, tstamp * 1000);
		}
		
		@Override
		public Instant now() {
			return Instant.now();
		}

		@Override
		public UUID uuid() {
			return Uuids.timeBased();
		}

		@Override
		public Instant convert(long timestamp) {
			return Instant.ofEpochMilli(timestamp);
		}
		
	}

}
