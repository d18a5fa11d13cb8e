/*
 * Declares the MyBatis mapper for PositionDefaultPercent records, reached both by an Integer
 * primary key and by a String position id.
 */
package com.zennerix.adsmanager.dal.mapper.position;

import com.zennerix.adsmanager.model.dao.position.PositionDefaultPercent;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PositionDefaultPercentMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(PositionDefaultPercent record);

    int insertSelective(PositionDefaultPercent record);

    PositionDefaultPercent selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(PositionDefaultPercent record);

    int updateByPrimaryKey(PositionDefaultPercent record);

    PositionDefaultPercent findByPositionId(@Param("positionId") String positionId);

    /**
     * The raw List is bound as list and its element type goes unchecked by the compiler, so
     * callers must pass ids of the kind the statement expects.
     */
    List<PositionDefaultPercent> findByPositionIds(@Param("list") List list);

    /**
     * Unlike findByPositionId, this takes only the record, so any position id it uses must be set
     * on that record.
     */
    int updateByPositionId(PositionDefaultPercent record);
}
