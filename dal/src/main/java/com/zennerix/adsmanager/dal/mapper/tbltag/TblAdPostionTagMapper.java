/*
 * Declares persistence for position tags arranged in levels. It finds first-level tags by Integer
 * type, their children by a String tag code and third-level tags by a second-level code. It also
 * reads by full path and returns lists of code strings. Writes take TblAdPostionTag entities,
 * while several reads return TblAdTagVo views.
 */
package com.zennerix.adsmanager.dal.mapper.tbltag;

import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TblAdPostionTagMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TblAdPostionTag record);

    int insertSelective(TblAdPostionTag record);

    /**
     * Returns the TblAdTagVo view rather than the TblAdPostionTag entity that insert and update
     * take, so callers reading by id get the view type.
     */
    TblAdTagVo selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TblAdPostionTag record);

    int updateByPrimaryKey(TblAdPostionTag record);

    /**
     * 查询
     *
     * @return
     */
    List<TblAdTagVo> tblTagByFirstCode();

    /**
     * 根据类型查询一级标签
     *
     * @param tagType
     * @return
     */
    List<TblAdPostionTag> findOneLevelTag(@Param("tagType") Integer tagType);

    /**
     * 根据一级标签查询二级标签
     *
     * @param tagCode
     * @return
     */
    List<TblAdPostionTag> getTagCode(@Param("tagCode") String tagCode);

    /**
     * 根据二级标签查询三级标签
     *
     * @param tagCode
     * @return
     */
    List<TblAdPostionTag> getLevel3TagCode(@Param("tagCode") String tagCode);

    /**
     * fullpath,包括type_tag先判断为是否在被删除树或为被删除树的子节点
     *
     * @param tagCode
     * @return
     */

    List<TblAdPostionTag> findByFullpath(@Param("tagCode") String tagCode);

    /**
     * 查询被删除的树
     *
     * @return
     */
    List<String> findCodeByTime();

    /**
     * 查询被删除的树种种类子节点note
     *
     * @return
     */
    List<String> findCodeOtherByTime();

}
