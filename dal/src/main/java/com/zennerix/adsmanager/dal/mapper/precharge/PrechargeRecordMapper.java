/*
 * Declares the MyBatis mapper for PrechargeRecord rows. Count, delete, select and update can go
 * through PrechargeRecordExample criteria or a Long id, and a Map-driven detail listing returns
 * PrechargeRecordVo views.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.model.dao.precharge.PrechargeRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeRecordExample;
import com.zennerix.adsmanager.model.vo.PrechargeRecordVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeRecordMapper {
    long countByExample(PrechargeRecordExample example);

    int deleteByExample(PrechargeRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insertSelective(PrechargeRecord record);

    List<PrechargeRecord> selectByExample(PrechargeRecordExample example);

    PrechargeRecord selectByPrimaryKey(Long id);

    /**
     * Binds the arguments as record and example, and the int result is the number of rows updated.
     */
    int updateByExampleSelective(@Param("record") PrechargeRecord record, @Param("example") PrechargeRecordExample example);

    int updateByPrimaryKeySelective(PrechargeRecord record);

    /**
     * Takes a raw Map, so the compiler does not check its keys.
     */
    List<PrechargeRecordVo> listRechargeDetail(Map params);
}
