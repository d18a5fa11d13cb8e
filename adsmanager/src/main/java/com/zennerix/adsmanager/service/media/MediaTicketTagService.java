package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;
import com.github.pagehelper.PageInfo;

/**
 * Paged ticket lookup for media. Every filter is passed as a String, including type, parentId and
 * statusCode.
 */
public interface MediaTicketTagService {

	/** 根据媒体渠道id,返回优惠券 */
	PageInfo<MediaTicketVo> findTicketByParam(String keywords, Integer pageNum, Integer pageSize, String ids,
			String type, String parentId, String statusCode, String positionId, String childId) throws Exception;
}
