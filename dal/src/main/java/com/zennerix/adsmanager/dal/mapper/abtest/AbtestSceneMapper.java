/*
 * Declares MyBatis operations on scene records: insert, partial update, a keyword search returning
 * view objects, and a lookup by name and code that returns one record, so MyBatis throws if
 * several rows match.
 */
package com.zennerix.adsmanager.dal.mapper.abtest;

import com.zennerix.adsmanager.model.dao.abtest.AbtestScene;
import com.zennerix.adsmanager.model.vo.abtest.AbTestSceneVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbtestSceneMapper {
    int insert(AbtestScene record);


    AbtestScene selectByPrimaryParams(@Param("senceName") String senceName,@Param("senceCode")String senceCode);

    int updateByPrimaryKeySelective(AbtestScene record);

    List<AbTestSceneVo> selectByParams(@Param("sceneKeywords") String sceneKeywords);

}
