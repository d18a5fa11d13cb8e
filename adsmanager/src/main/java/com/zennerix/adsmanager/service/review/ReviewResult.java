/*
 * Submission outcome: string keys mapped to Long values, plus an error message.
 */
package com.zennerix.adsmanager.service.review;

import java.util.Map;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class ReviewResult {

    private Map<String, Long> result;

    private String errMsg;

}
