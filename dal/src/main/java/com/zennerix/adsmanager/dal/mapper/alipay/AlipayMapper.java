/*
 * Declares one MyBatis query returning AlipayMobileVo rows, filtered by a map of string keys to
 * string values.
 */
package com.zennerix.adsmanager.dal.mapper.alipay;

import com.zennerix.adsmanager.model.vo.alipay.AlipayMobileVo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface AlipayMapper {
    List<AlipayMobileVo> findAllByParams(Map<String, String> params);
}
