package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPositionTimesLimitConfigMapper;

/**
* 每天点击曝光的一键回收的数据锁(扩展)
*/
public interface AdTicketPositionTimesLimitConfigMapperExt extends AdTicketPositionTimesLimitConfigMapper {

}
