package com.datastax.bdp.graph.api.property;

import com.datastax.dse.driver.internal.core.graph.SearchPredicate;

import shade.com.google.common.base.Preconditions;

/**
 * Each constant wraps the driver SearchPredicate of the same name, and test and condition checks
 * are handed to it.
 */
public enum TextPredicate implements DsegPredicate {

    /**
     * Text Search for text x matching provided token value y not broken into parts
     */
    token(SearchPredicate.token),

    /**
     * Text Search for text x matching provided token prefix y not broken into parts
     */
    tokenPrefix(SearchPredicate.tokenPrefix),

    /**
     * Text Search for text x matching provided token RegEx y
     */
    tokenRegex(SearchPredicate.tokenRegex),

    /**
     * Text Search for text x matching phrase prefix y
     */
    prefix(SearchPredicate.prefix),

    /**
     * Text Search for text x matching RegEx y
     */
    regex(SearchPredicate.regex),

    /**
     * Searches for a phrase in a text
     */
    phrase(SearchPredicate.phrase),

    /**
     * Text Search for text x matching a fuzzy term y
     */
    fuzzy(SearchPredicate.fuzzy),

    /**
     * Text Search for text x matching a fuzzy term y not broken into parts
     */
    tokenFuzzy(SearchPredicate.tokenFuzzy);

    /**
     * Set once in the constructor and used for test and isValidCondition.
     */
    private SearchPredicate originalPredicate;

    private TextPredicate(SearchPredicate originalPredicate) {
        this.originalPredicate = originalPredicate;
    }

    @Override
    public boolean test(Object value, Object condition) {
        return originalPredicate.test(value, condition);
    }

    @Override
    public boolean isValidCondition(Object condition) {
        return originalPredicate.isValidCondition(condition);
    }

    @Override
    public boolean isValidValueType(Class<?> clazz) {
        // A null class throws NullPointerException; only String is a valid value type.
        Preconditions.checkNotNull(clazz);
        return clazz.equals(String.class);
    }

    @Override
    public boolean hasNegation() {
        return false;
    }

    /**
     * No text predicate has a negation, so this always throws; callers check hasNegation() first.
     */
    @Override
    public DsegPredicate negate() {
        throw new UnsupportedOperationException();
    }
}
