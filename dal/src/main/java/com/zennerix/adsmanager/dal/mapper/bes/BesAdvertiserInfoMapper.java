/*
 * Declares MyBatis access to BesAdvertiserInfo rows keyed by an Integer advertiser id, with count,
 * delete, select and update also offered against a BesAdvertiserInfoExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.bes;

import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfo;
import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BesAdvertiserInfoMapper {
    int countByExample(BesAdvertiserInfoExample example);

    int deleteByExample(BesAdvertiserInfoExample example);

    int deleteByPrimaryKey(Integer advertiserId);

    int insert(BesAdvertiserInfo record);

    int insertSelective(BesAdvertiserInfo record);

    List<BesAdvertiserInfo> selectByExample(BesAdvertiserInfoExample example);

    BesAdvertiserInfo selectByPrimaryKey(Integer advertiserId);

    /**
     * Takes both the new values and the matching criteria, so they are bound as record and example
     * to keep the two objects apart in the statement.
     */
    int updateByExampleSelective(@Param("record") BesAdvertiserInfo record, @Param("example") BesAdvertiserInfoExample example);

    int updateByExample(@Param("record") BesAdvertiserInfo record, @Param("example") BesAdvertiserInfoExample example);

    int updateByPrimaryKeySelective(BesAdvertiserInfo record);

    int updateByPrimaryKey(BesAdvertiserInfo record);
}
