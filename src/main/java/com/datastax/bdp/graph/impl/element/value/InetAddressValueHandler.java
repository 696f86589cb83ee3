/*
 * Converts InetAddress objects or their text form into InetAddress values, returning null when the
 * text is not an address literal.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.net.InetAddress;

import javax.annotation.Nonnull;

import shade.com.google.common.net.InetAddresses;

public class InetAddressValueHandler implements SimpleTypedValueHandler<InetAddress> {
    public static final InetAddressValueHandler INSTANCE = new InetAddressValueHandler();

    @Override
    public InetAddress convertValue(@Nonnull Object value) {
        if (value instanceof InetAddress) {
            return (InetAddress) value;
        }
        try {
            // Guava's forString parses only IP literals and does no name lookup, so a host name
            // yields null.
            return InetAddresses.forString(value.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof InetAddress;
    }
}
