/*
 * Removes every listed word from a name; replaceAll treats each entry as a regex, and a null name
 * throws.
 */
package com.torrino.zhuanzhuan.utils;

public class ForbiddenWordsUtils {

    public static final String[] words = {"剧集"};

    public static String filter(String name) {
        for (String word : words) {
            name = name.replaceAll(word, "");
        }
        return name;
    }
}
