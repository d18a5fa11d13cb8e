package com.zennerix.adsmanager.dal.mapper.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.TblStationUserWeight;

/**
 * (TblStationUserWeight)表数据库访问层
 *
 */
public interface TblStationUserWeightMapper {

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新增数据
     *
     * @param tblStationUserWeight 实例对象
     * @return 影响行数
     */
    int insert(TblStationUserWeight tblStationUserWeight);

    /**
     * 新增数据
     *
     * @param tblStationUserWeight 实例对象
     * @return 影响行数
     */
    int insertSelective(TblStationUserWeight tblStationUserWeight);

    /**
     * 通过主键查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TblStationUserWeight selectByPrimaryKey(Long id);

    /**
     * 修改数据
     *
     * @param tblStationUserWeight 实例对象
     * @return 影响行数
     */
    int updateByPrimaryKeySelective(TblStationUserWeight tblStationUserWeight);

    /**
     * 修改数据
     *
     * @param tblStationUserWeight 实例对象
     * @return 影响行数
     */
    int updateByPrimaryKey(TblStationUserWeight tblStationUserWeight);

}
