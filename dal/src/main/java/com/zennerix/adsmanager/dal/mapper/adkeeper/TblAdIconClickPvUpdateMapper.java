/*
 * Declares MyBatis statements for TblAdIconClickPvUpdate rows. The rows can be addressed by an
 * Integer primary key or by the criteria in a TblAdIconClickPvUpdateExample, which covers count,
 * delete, select and update.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.TblAdIconClickPvUpdate;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdIconClickPvUpdateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TblAdIconClickPvUpdateMapper {
    int countByExample(TblAdIconClickPvUpdateExample example);

    int deleteByExample(TblAdIconClickPvUpdateExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(TblAdIconClickPvUpdate record);

    int insertSelective(TblAdIconClickPvUpdate record);

    List<TblAdIconClickPvUpdate> selectByExample(TblAdIconClickPvUpdateExample example);

    /**
     * MyBatis returns null when no row has the id, so callers must handle a missing record.
     */
    TblAdIconClickPvUpdate selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TblAdIconClickPvUpdate record, @Param("example") TblAdIconClickPvUpdateExample example);

    int updateByExample(@Param("record") TblAdIconClickPvUpdate record, @Param("example") TblAdIconClickPvUpdateExample example);

    int updateByPrimaryKeySelective(TblAdIconClickPvUpdate record);

    int updateByPrimaryKey(TblAdIconClickPvUpdate record);
}
