/*
 * Turns raw search strings into values for repository searches. It splits comma-separated text
 * into Integer or String lists. It decides whether a text filter applies at all, and rewrites free
 * text into an operator syntax using "&", "|", "!", "+" and ":*".
 */
package eu.ec.dgempl.eessi.rina.repo.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RepoSearchUtil {

    /**
     * Create ArrayList of Integer from comma separated list of String which
     * contains a set of integer numbers
     */
    public static List<Integer> convertToListOfInt(String commaSeparatedString) {

        // Parts are not trimmed, so "1, 2" fails on " 2" with NumberFormatException. An empty
        // input yields one empty part, which fails as well.
        return Stream.of(commaSeparatedString.split(",")).map(Integer::parseInt)
                .collect(Collectors.toList());
    }

    /**
     * Create ArrayList of String from comma separated string
     */
    public static List<String> convertToListOfString(String commaSeparatedString) {

        // An empty input gives a one-element list holding "".
        return Stream.of(commaSeparatedString.split(",")).map(String::trim).collect(Collectors.toList());
    }

    public static List<String> convertArrayToListOfString(String[] commaSeparatedString) {

        List<String> list = new ArrayList<String>();
        Collections.addAll(list, commaSeparatedString);

        return list;
    }

    public static boolean activateTextSearch(String searchText) {

        // A lone "*" is treated as "match everything", so no text filter is needed.
        if (null == searchText || searchText.isEmpty() || "*".equals(searchText)) {
            return false;
        } else {
            return true;
        }

    }

    public static String normalizeSearchText(String searchText) {

        // A null input fails here. The order of the replacements below matters, as the trace "Foo
        // -bar*" shows: "foo -bar*", then "foo+&!bar*", then "foo+&!bar:*".
        searchText = searchText.toLowerCase();
        // If a single * then bypass action
        if (1 == searchText.length() && "*".equals(searchText)) {
            return searchText;
        }

        // If a single ! then bypass action
        if (1 == searchText.length() && "!".equals(searchText)) {
            return searchText.replace("!", "");
        }

        if (searchText.length() > 1 && searchText.startsWith("*")) {
            // A leading "*" becomes "+" before the final step, so it never turns into ":*". For
            // example, "*abc" becomes "+abc".
            searchText = searchText.replaceFirst("\\*", "+");
        }

        if (searchText.contains("-")) {
            searchText = searchText.replaceAll(" -", "+&!");
        }

        // Word operators are replaced before spaces become "+", since " and " would no longer
        // match afterwards.
        searchText = searchText.replaceAll(" and ", "&");
        searchText = searchText.replaceAll(" or ", "|");

        searchText = searchText.replaceAll(" ", "+");
        // User colons are stripped before ":*" is added, so only the inserted ones remain.
        searchText = searchText.replaceAll(":", "");
        searchText = searchText.replaceAll("\\*", ":*");

        return searchText;
    }
}
