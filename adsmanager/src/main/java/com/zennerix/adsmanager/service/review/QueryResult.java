/*
 * Review query outcome: ids that passed, and each failed id mapped to its text.
 */
package com.zennerix.adsmanager.service.review;

import java.util.Map;
import java.util.Set;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class QueryResult {

    private Set<Long> success;

    private Map<Long, String> fail;
}
