/*
 * Orders Integer values by delegating each comparison to NotificationDataManager.compareIntegers,
 * so sorts and sorted collections follow that static rule.
 */
package com.vivo.notification.manager;

import java.util.Comparator;

public final class IntegerComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer integer, Integer integer2) {
        return NotificationDataManager.compareIntegers(integer, integer2);
    }
}
