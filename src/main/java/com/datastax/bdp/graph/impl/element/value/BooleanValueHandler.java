/*
 * Converts values and conditions to Boolean through the shared INSTANCE: a Boolean passes through
 * unchanged and other input is matched by its text, while only a Boolean counts as a valid stored
 * value.
 */
package com.datastax.bdp.graph.impl.element.value;

import javax.annotation.Nonnull;

public class BooleanValueHandler implements SimpleTypedValueHandler<Boolean> {
    public static final BooleanValueHandler INSTANCE = new BooleanValueHandler();

    @Override
    public Boolean convertValue(@Nonnull Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only the text "true" or "false", in any case, converts.
        final String str = value.toString();
        if (str.equalsIgnoreCase("true")) return true;
        if (str.equalsIgnoreCase("false")) return false;
        // Anything else, such as "yes" or the number 1, gives null rather than false.
        return null;
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Boolean;
    }
}
