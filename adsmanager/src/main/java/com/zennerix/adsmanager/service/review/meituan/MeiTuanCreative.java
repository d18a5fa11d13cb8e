/*
 * Declares no members of its own, so its whole contract comes from BaseAdxReviewService.
 */
package com.zennerix.adsmanager.service.review.meituan;

import com.zennerix.adsmanager.service.review.BaseAdxReviewService;

public interface  MeiTuanCreative extends BaseAdxReviewService {

}
