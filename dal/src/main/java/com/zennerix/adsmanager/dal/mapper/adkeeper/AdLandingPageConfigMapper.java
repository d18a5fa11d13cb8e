/*
 * Repository mapper for landing-page configuration rows: id-keyed insert, read, update and delete,
 * a full listing as view objects, deletion of rows by plan id, and a count used to check names.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdLandingPageConfig;
import com.zennerix.adsmanager.model.vo.LandingPageConfigVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 落地页配置
 */
@Repository
public interface AdLandingPageConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdLandingPageConfig record);

    int insertSelective(AdLandingPageConfig record);

    AdLandingPageConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdLandingPageConfig record);

    int updateByPrimaryKey(AdLandingPageConfig record);

    List<LandingPageConfigVo> selectAll();

    int deleteByPlanId(Long planId);

    /**
     * Binds the name and the id as "name" and "id"; the primitive int return needs the query to
     * yield a number, since a null would fail MyBatis's binding.
     */
    int countExistName(@Param("name") String name, @Param("id") Long id);
}
