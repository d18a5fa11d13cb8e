/*
 * Declares MyBatis operations on scene test records: CRUD by Integer id, a list by scene code, a
 * DTO-driven search returning view objects, and a count by scene code and status.
 */
package com.zennerix.adsmanager.dal.mapper.abtest;

import com.zennerix.adsmanager.model.dao.abtest.AbtestSceneTest;
import com.zennerix.adsmanager.model.dto.abtest.AbTestSceneTestDto;
import com.zennerix.adsmanager.model.vo.abtest.AbTestSceneTestVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbtestSceneTestMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AbtestSceneTest record);

    AbtestSceneTest selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AbtestSceneTest record);
    List<AbtestSceneTest> selectByParams(@Param("sceneCode") Integer sceneCode);

    List<AbTestSceneTestVo> selectByDto(@Param("abTestSceneTestDto") AbTestSceneTestDto abTestSceneTestDto);

    /**
     * The return type is a primitive int, so a null query result makes MyBatis throw a binding
     * error instead of yielding zero.
     */
    int selectCountByStatusAndSceneCode(@Param("sceneCode") Integer sceneCode,@Param("status") Integer status);

}
