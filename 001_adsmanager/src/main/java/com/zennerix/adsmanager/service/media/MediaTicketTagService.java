package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;
import com.github.pagehelper.PageInfo;

/**
 * Paged ticket lookup for media. Every filter is passed as a String, including adType, status and
 * sourceType.
 */
public interface MediaTicketTagService {

	/** 根据媒体渠道id,返回优惠券 */
	PageInfo<MediaTicketVo> findTicketByParam(String buyPlatform, Integer pageNum, Integer pageSize, String keywords,
			String appId, String adType, String platform, String status, String sourceType) throws Exception;
}
