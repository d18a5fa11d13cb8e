/*
 * Declares MyBatis access to base user rows keyed by a String id, with insert, select and three
 * update variants, plus lookups that return strings for a code or a user name.
 */
package com.zennerix.adsmanager.dal.mapper.baseuser;

import com.zennerix.adsmanager.model.dao.baseuser.TSBaseUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TSBaseUserMapper {
    int deleteByPrimaryKey(String id);

    int insert(TSBaseUser record);

    int insertSelective(TSBaseUser record);

    TSBaseUser selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TSBaseUser record);

    int updateByPrimaryKeyWithBLOBs(TSBaseUser record);

    int updateByPrimaryKey(TSBaseUser record);

    /**
     * Its single unannotated argument reaches the statement as the sole MyBatis parameter.
     */
    List<String> selectByCode(String code);

    /**
     * 根据用户名查询下级用户名称
     * @param userName
     * @return
     */
    List<String> selectRoles(String userName);

    /**
     * 获取反馈人手机
     * @param userName
     * @return
     */
    String getUserMobile(@Param("userName") String userName);
}
