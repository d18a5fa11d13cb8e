/*
 * MyBatis mapper for position warning configuration. It covers single-row writes and reads by Long
 * id, and deletion of all rows and batch insertion, both scoped by a propKey. It also has read
 * queries for configured position ids and for position-to-spare-ticket warnings with a matching
 * count.
 */
package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.PositionWarnConfig;
import com.zennerix.adsmanager.model.dto.monitor.PositionSpareTicketDto;
import com.zennerix.adsmanager.model.dto.monitor.PositionWarnConfigDto;
import com.zennerix.adsmanager.model.vo.monitor.PositionSpareTicketVo;
import com.zennerix.adsmanager.model.vo.monitor.PositionWarnConfigVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The spare-ticket warning list and count methods take the same dto, so one filter object can give
 * both a result page and its total.
 */
public interface PositionWarnConfigMapper {
    int deleteByPrimaryKey(Long id);

    /**
     * 全部干掉
     * @param propKey propKey
     */
    void deleteAll(@Param("propKey") String propKey);

    /**
     * Writes one record and returns the affected-row count, unlike insertBatch, which returns
     * void.
     */
    int insertSelective(PositionWarnConfig record);

    /**
     * 批量插入数据
     * @param list  插入的数据
     * @param propKey 排除类型
     */
    void insertBatch(@Param("list") List<Object> list, @Param("propKey") String propKey);

    PositionWarnConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PositionWarnConfig record);

    /**
     * 查询广告位预警的配置
     * @return List<PositionWarnConfigVo>
     */
    @Deprecated
    List<PositionWarnConfigVo> selectAllPositionConfigList(PositionWarnConfigDto positionWarnConfigDto);

    /**
     * 查询所有的配置
     * @param propKey propKey
     * @return List<String>
     */
    List<String> selectAllConfigPositionId(@Param("propKey") String propKey);

    /**
     * 查询广告位与版本对应得余量预警
     * @param positionSpareTicketDto 预警配置搜索
     * @return List<PositionSpareTicketVo>
     */
    List<PositionSpareTicketVo> selectPositionSpareTicketWarnList(PositionSpareTicketDto positionSpareTicketDto);

    /**
     *
     * @param positionSpareTicketDto 搜索条件
     * @return 预警个数
     */
    long selectPositionSpareTicketWarnCount(PositionSpareTicketDto positionSpareTicketDto);
}
