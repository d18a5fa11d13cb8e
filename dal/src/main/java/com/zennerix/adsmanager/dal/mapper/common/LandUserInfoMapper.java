/*
 * Declares a MyBatis page query for LandUserInfoPageDo rows and a count, both binding the same
 * LandUserPageParamsDTO as params so one filter drives both.
 */
package com.zennerix.adsmanager.dal.mapper.common;

import com.zennerix.adsmanager.model.dao.common.LandUserInfoPageDo;
import com.zennerix.adsmanager.model.dto.LandUserPageParamsDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 落地页用户信息表 Mapper 接口
 * </p>
 *
 */
public interface LandUserInfoMapper {

    List<LandUserInfoPageDo> findLandUserInfoPage(@Param("params") LandUserPageParamsDTO paramsDTO);

    Integer findCount(@Param("params") LandUserPageParamsDTO paramsDTO);
}
