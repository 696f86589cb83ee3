/*
 * Exercises CollectionUtil's search by class, its null-dropping mapping of a single value or a
 * collection, and its set difference.
 */
package com.datastax.bdp.gcore.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class CollectionUtilTest {

    @Test
    void findsMapsAndDiffs() {
        // find returns the first element of the class, skipping the null and the 1, and returns
        // the default "d" when nothing matches.
        assertEquals("b", CollectionUtil.find(Arrays.asList(null, 1, "b", "c"), String.class, "d"));
        assertEquals("d", CollectionUtil.find(List.of(1), String.class, "d"));

        // oddDoubled maps 1 to 2 and 3 to 6 and gives null for 2, which the list form drops; a
        // single value is mapped directly, and null comes back as null.
        Function<Object, Object> oddDoubled = x -> (Integer) x % 2 == 1 ? (Integer) x * 2 : null;
        assertEquals(List.of(2, 6), CollectionUtil.mapSingleOrCollectionWithNullFilter(List.of(1, 2, 3), oddDoubled));
        assertEquals(6, CollectionUtil.mapSingleOrCollectionWithNullFilter(3, oddDoubled));
        assertNull(CollectionUtil.mapSingleOrCollectionWithNullFilter(null, oddDoubled));

        // The difference is a copy: later changes to the sets do not show in it.
        Set<Integer> set = new HashSet<>(List.of(1, 2, 3));
        Set<Integer> difference = CollectionUtil.difference(set, Set.of(2));
        set.add(4);
        assertEquals(Set.of(1, 3), difference);
    }
}
