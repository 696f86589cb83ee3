package com.datastax.bdp.gcore.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import shade.com.google.common.collect.Sets;

public class CollectionUtil {

	/**
	 * Returns the first element that is an instance of datatype, else defaultValue; null elements
	 * never match.
	 */
	public static <T> T find(Iterable<?> iterable, Class<T> datatype, @Nullable T defaultValue) {
		for (Object o : iterable) {
			if (datatype.isInstance(o)) {
				return datatype.cast(o);
			}
		}
		return defaultValue;
	}
	
	/**
	 * Applies the given function to the given input if the input is not a collection.
	 * If the input is a collection, applies the function to every element of the collection and filters out
	 * all the null results. The resulting values are aggregated in a list.
	 */
	public static Object mapSingleOrCollectionWithNullFilter(Object input, Function fct) {
		// Null input gives null, not an empty list.
		if (input==null) return null;
		// A non-collection input is passed to fct once, and its result is returned unwrapped even
		// when null.
		if (input instanceof Collection) {
			Collection col = (Collection)input;
			List<Object> converted = new ArrayList<Object>(col.size());
			for (Object v : col) {
				Object cv = fct.apply(v);
				if (cv != null) 
					converted.add(cv);
			}
			return converted;
		} else {
			return fct.apply(input);
		}

	}
	
	/**
	 * Returns a copy of the set returned by
	 * {@link Sets#difference(java.util.Set, java.util.Set)}.
	 * 
	 * @param set1
	 *            set to be diffed
	 * @param set2
	 *            set to diff to
	 * @return a new set holding the elements of {@code set1} that are not in
	 *         {@code set2}
	 */
	public static <T> Set<T> difference(Set<T> set1, Set<?> set2) {
		// Copies because the Guava difference is a live view that follows later changes to either
		// set.
		return new HashSet<>(Sets.difference(set1, set2));
	}

}
