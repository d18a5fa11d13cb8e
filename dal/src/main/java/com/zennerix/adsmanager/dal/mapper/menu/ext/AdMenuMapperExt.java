package com.zennerix.adsmanager.dal.mapper.menu.ext;

import com.zennerix.adsmanager.dal.mapper.menu.AdMenuMapper;
import com.zennerix.adsmanager.model.vo.AdMenuVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Adds menu tree queries. parentId is a Long although AdMenu keys are Integer, and the name and
 * menu-code filters arrive as Sets, so duplicates never reach the SQL.
 */
public interface AdMenuMapperExt extends AdMenuMapper{

    /**
     * 查询所有的父菜单
     * @return List<AdMenuVo>
     */
    List<AdMenuVo> selectAllParentMenu();

    /**
     * 根据父id查询每一个子菜单
     * @param parentId 父id
     * @return List<AdMenuVo>
     */
    List<AdMenuVo> selectMenuByParentId(@Param("parentId") Long parentId);

    /**
     * 根据父id和name获取子菜单
     * @param parentId 父id
     * @param nameSet 名称set
     * @return List<AdMenuVo>
     */
    List<AdMenuVo> selectMenuByParentIdAndNames(@Param("parentId") Long parentId, @Param("nameSet") Set<String> nameSet);

    /**
     * 根据menuCode查询select父id
     * @param menuCodes menuCodes
     * @return List<AdMenuVo>
     */
    List<AdMenuVo> selectMenuParentByMenuCodeSet(@Param("menuCodes") Set<String> menuCodes);
}
