package com.garleria.base.utils;

import java.util.Arrays;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Returns the strings sorted in ascending natural order (used to order request keys for signing).
     */
    public static String[] arraySort(String[] input) {
        String[] sorted = input.clone();
        Arrays.sort(sorted);
        return sorted;
    }
}
