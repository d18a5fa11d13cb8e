package com.zennerix.adsmanager.utils;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sorts a list in place by one field of its elements, named as in the class.
 */
public class ListOrderUtils {
    private static final Logger log = LoggerFactory.getLogger(ListOrderUtils.class);

    private ListOrderUtils() {
    }

    /**
     * Sorts by the named field; "DESC" (any case) sorts descending, anything else ascending.
     * Null values come last. An unknown or blank field name leaves the list as it is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void sortList(List<T> list, String fieldName, String sortType) {
        if (list == null || list.size() < 2 || StringUtils.isBlank(fieldName)) {
            return;
        }
        Field field = findField(list.get(0).getClass(), fieldName);
        if (field == null) {
            log.warn("sort field {} not found in {}", fieldName, list.get(0).getClass().getName());
            return;
        }
        field.setAccessible(true);
        Comparator<Comparable> valueOrder = "DESC".equalsIgnoreCase(sortType)
                ? Comparator.<Comparable>reverseOrder() : Comparator.<Comparable>naturalOrder();
        Comparator<T> comparator = Comparator.comparing(item -> (Comparable) read(field, item),
                Comparator.nullsLast(valueOrder));
        list.sort(comparator);
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object read(Field field, Object item) {
        try {
            Object value = field.get(item);
            return value instanceof Comparable ? value : (value == null ? null : value.toString());
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
