package com.zennerix.adsmanager.service.alipay;

import com.zennerix.adsmanager.model.vo.alipay.AlipayMobileVo;
import com.github.pagehelper.PageInfo;

public interface AlipayService {

    /**
     * 获取列表根据参数
     * @param appKey
     * @param positionId
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<AlipayMobileVo> findAllByParams(String appKey, String positionId, Integer pageNum, Integer pageSize) throws Exception;

}
