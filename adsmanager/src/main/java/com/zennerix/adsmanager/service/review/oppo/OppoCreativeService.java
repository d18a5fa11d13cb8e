/*
 * Adds no members of its own; every review operation comes from the inherited base.
 */
package com.zennerix.adsmanager.service.review.oppo;

import com.zennerix.adsmanager.service.review.BaseAdxReviewService;

public interface OppoCreativeService extends BaseAdxReviewService {
}
