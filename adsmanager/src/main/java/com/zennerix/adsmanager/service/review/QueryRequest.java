package com.zennerix.adsmanager.service.review;

import java.util.List;

import lombok.Data;

/**
 * A review status query: the ids to look up (creative ids).
 */
@Data
public class QueryRequest {

    private List<Long> list;
}
