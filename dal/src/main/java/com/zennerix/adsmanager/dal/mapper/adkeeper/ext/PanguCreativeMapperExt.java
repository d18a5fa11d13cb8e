package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.PanguCreativeMapper;
import com.zennerix.adsmanager.model.dto.PanguCreativeSearchDTO;
import com.zennerix.adsmanager.model.vo.PanguCreativeListVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * 用户创意表 mapper
 */
public interface PanguCreativeMapperExt extends PanguCreativeMapper {

    /**
     * 获取创意列表
     * @param search
     * @return
     */
    List<PanguCreativeListVO> findAll(@Param("dto") PanguCreativeSearchDTO search);

    /**
     * 获取创意大小集合
     * @return
     */
    List<String> findSize();
	
}
