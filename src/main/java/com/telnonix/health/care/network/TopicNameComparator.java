/*
 * Orders topics by the uppercased first character of their name only, so topics with the same
 * initial compare equal.
 */
package com.telnonix.health.care.network;

import com.telnonix.health.care.model.Topic;

import java.util.Comparator;

public class TopicNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByInitial((Topic) o1, (Topic) o2);
    }

    /**
     * A null topic compares equal to anything; an empty name makes substring throw. Example:
     * "apple" and "Banana" give "A" against "B", a negative result.
     */
    public int compareByInitial(Topic tuc1, Topic tuc2) {
        if (tuc1 != null && tuc2 != null) {
            String str1 = tuc1.name.substring(0, 1).toUpperCase();
            String str2 = tuc2.name.substring(0, 1).toUpperCase();
            return (str1 != null && str2 != null) ? str1.compareTo(str2) : 0;
        }
        return 0;
    }
}
