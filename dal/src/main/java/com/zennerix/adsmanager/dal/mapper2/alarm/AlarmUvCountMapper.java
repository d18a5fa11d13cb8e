/*
 * Marks this interface with Spring's @Repository stereotype; it declares no methods.
 */
package com.zennerix.adsmanager.dal.mapper2.alarm;

import org.springframework.stereotype.Repository;

@Repository
public interface AlarmUvCountMapper {
}
