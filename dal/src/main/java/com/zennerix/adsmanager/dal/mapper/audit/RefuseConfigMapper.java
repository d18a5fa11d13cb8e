/*
 * Declares MyBatis access to refusal configuration rows: primary-key delete, insert, select and
 * selective update, plus a list of RefuseConfigVo views filtered by string type and status values.
 */
package com.zennerix.adsmanager.dal.mapper.audit;

import com.zennerix.adsmanager.model.dao.audit.RefuseConfig;
import com.zennerix.adsmanager.model.vo.audit.RefuseConfigVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RefuseConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RefuseConfig record);

    RefuseConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RefuseConfig record);

    List<RefuseConfigVo> selectByParams(@Param("type") String type,@Param("status") String status);
}
