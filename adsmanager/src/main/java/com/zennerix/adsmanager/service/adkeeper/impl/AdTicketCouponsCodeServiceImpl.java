/*
 * Reads and writes the coupon code rows of an ad ticket through the extended mapper. The facade
 * update uses the use type in the ticket's coupon info to decide which columns identify an
 * existing code row. It then either inserts the incoming code or copies its usage fields onto the
 * first matching row, all in one transaction. The other methods are direct mapper calls keyed by
 * ticket id.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketCouponsCodeMapperExt;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCodeExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.model.dto.AdTicketCouponsCodeStatusNumDto;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsCodeService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsInfoService;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketCouponsCodeServiceImpl implements AdTicketCouponsCodeService {

    @Autowired
    private AdTicketCouponsCodeMapperExt adTicketCouponsCodeMapperExt;
    @Autowired
    private AdTicketCouponsInfoService adTicketCouponsInfoService;

    @Override
    public List<AdTicketCouponsCode> findByTicketId(Long ticketId) {
        AdTicketCouponsCodeExample example = new AdTicketCouponsCodeExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdTicketCouponsCode> list = adTicketCouponsCodeMapperExt.selectByExample(example);
        return list;
    }

    /**
     * Codes arrive as a Set, so duplicates are already collapsed before the batch insert; the
     * return value is whatever the mapper reports.
     */
    @Override
    public Integer addBatch(Set<String> codes, Long ticketId, Short status, Date createTime, String createUser) {
        return adTicketCouponsCodeMapperExt.addBatch(codes, ticketId, status, createTime, createUser);
    }

    @Override
    public List<AdTicketCouponsCodeStatusNumDto> findStatusNumByTicketId(Long ticketId) {
        return adTicketCouponsCodeMapperExt.findStatusNumByTicketId(ticketId);
    }

    /**
     * Removes every code row of the ticket and returns the mapper's affected-row count.
     */
    @Override
    public Integer deleteByTicketId(Long ticketId) {
        AdTicketCouponsCodeExample example = new AdTicketCouponsCodeExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        return adTicketCouponsCodeMapperExt.deleteByExample(example);
    }

    /**
     * Any exception rolls back the lookup-then-write sequence, and the transaction is limited to
     * 30 seconds.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public int facadeUpdateTicketCouponsCode(AdTicketCouponsCode adTicketCouponsCode) {
        List<AdTicketCouponsCode> list = null;
        // The coupon info must exist for the ticket, because its use type picks the match rule
        // below.
        AdTicketCouponsInfo adTicketCouponsInfo = adTicketCouponsInfoService.findByTicketId(adTicketCouponsCode.getTicketId());
        //单次或多次使用类型，则根据优惠券码和投放单ID查询该优惠券码对象
        if (AdTicketCouponsInfo.AdCouponsUseType.USETYPE_SINGLE.getType() == adTicketCouponsInfo.getUseType()
            || AdTicketCouponsInfo.AdCouponsUseType.USETYPE_MULTIPLE.getType() == adTicketCouponsInfo.getUseType()) {
            // Single and multiple use types identify a row by ticket and code only, so a later
            // call with any device or position updates that same row.
            AdTicketCouponsCodeExample example = new AdTicketCouponsCodeExample();
            example.createCriteria().andTicketIdEqualTo(adTicketCouponsCode.getTicketId())
                .andCouponsCodeEqualTo(adTicketCouponsCode.getCouponsCode());
            list = adTicketCouponsCodeMapperExt.selectByExample(example);
        } else {
            //其他使用类型，则根据优惠券码、投放单ID、绑定到的设备号，展示位查询该优惠券码对象
            AdTicketCouponsCodeExample example = new AdTicketCouponsCodeExample();
            // Other use types also require the same bound device number and use position. A new
            // device or position therefore finds no match and gets its own inserted row.
            example.createCriteria().andTicketIdEqualTo(adTicketCouponsCode.getTicketId())
                .andCouponsCodeEqualTo(adTicketCouponsCode.getCouponsCode())
                .andBindDeviceNoEqualTo(adTicketCouponsCode.getBindDeviceNo())
                .andUsePositionIdEqualTo(adTicketCouponsCode.getUsePositionId());
            list = adTicketCouponsCodeMapperExt.selectByExample(example);
        }
        // With no match, the incoming object is inserted as given, with only createTime filled in
        // here.
        if (CollectionUtils.isEmpty(list)) {
            // 如果结果为空则直接添加
            adTicketCouponsCode.setCreateTime(new Date());
            return adTicketCouponsCodeMapperExt.insert(adTicketCouponsCode);
        }
        // If several rows match, only the first one returned is updated.
        AdTicketCouponsCode adTicketCouponsCodeDao = list.get(0);
        adTicketCouponsCodeDao.setStatus(adTicketCouponsCode.getStatus());
        // 首次展示时间并非每次更新都有，所以判空
        if (adTicketCouponsCode.getFirstShowTime() != null) {
            adTicketCouponsCodeDao.setFirstShowTime(adTicketCouponsCode.getFirstShowTime());
        }
        // 使用日期并非每次更新都有，所以判空
        if (adTicketCouponsCode.getUseTime() != null) {
            adTicketCouponsCodeDao.setUseTime(adTicketCouponsCode.getUseTime());
        }
        // Position, device number and modify user are overwritten even when the incoming values
        // are null, unlike the two timestamps above.
        adTicketCouponsCodeDao.setUsePositionId(adTicketCouponsCode.getUsePositionId());
        adTicketCouponsCodeDao.setBindDeviceNo(adTicketCouponsCode.getBindDeviceNo());
        adTicketCouponsCodeDao.setModifyUser(adTicketCouponsCode.getModifyUser());
        adTicketCouponsCodeDao.setModifyTime(new Date());
        // The full-row update by primary key writes every column of the loaded row, including the
        // ones left unchanged here.
        return adTicketCouponsCodeMapperExt.updateByPrimaryKey(adTicketCouponsCodeDao);
    }
}
