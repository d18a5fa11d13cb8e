/*
 * Contract for submitting and querying creative reviews; advertiser submit and query return null
 * unless an implementation overrides them.
 */
package com.zennerix.adsmanager.service.review;

/**
 * 审核通用接口
 */
public interface BaseAdxReviewService {

    ReviewResult submitCreative(ReviewRequest reviewRequest);

    QueryResult queryCreative(QueryRequest queryRequest);


    default ReviewResult submitAdv(ReviewRequest reviewRequest) {
        return null;
    }


    default QueryResult queryAdv(){
        return null;
    }
}
