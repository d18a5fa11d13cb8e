/*
 * Manages inner crowd packages through the generated mapper: paged listing, insert and update from
 * a DTO stamped with the acting user and the current time, and status changes. Closing a package,
 * status 0, is refused while the ticket mapper finds any ticket that still uses it.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdInnerCrowdPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAppExtendMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.model.dao.adkeeper.AdInnerCrowdPackage;
import com.zennerix.adsmanager.model.dto.InnerCrowdPackageDto;
import com.zennerix.adsmanager.model.dto.InnerCrowdPackageSearchDto;
import com.zennerix.adsmanager.model.vo.InnerCrowdPackageVo;
import com.zennerix.adsmanager.service.adkeeper.InnerCrowdPackageService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Joiner;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InnerCrowdPackageServiceImpl implements InnerCrowdPackageService {

    @Autowired
    private AdInnerCrowdPackageMapper adInnerCrowdPackageMapper;
    @Autowired
    private AdTicketAppExtendMapperExt adTicketAppExtendMapperExt;

    @Override
    public PageInfo<InnerCrowdPackageVo> list(InnerCrowdPackageSearchDto dto) {

        // PageHelper applies paging to the next MyBatis query on this thread, so nothing may run
        // between this call and the list query.
        Page<InnerCrowdPackageVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize());

        List<InnerCrowdPackageVo> list = adInnerCrowdPackageMapper.list(dto);

        PageInfo<InnerCrowdPackageVo> pageInfo = page.toPageInfo();

        pageInfo.setList(list);

        return pageInfo;
    }

    @Override
    public void add(InnerCrowdPackageDto dto) {

        AdInnerCrowdPackage adInnerCrowdPackage = new AdInnerCrowdPackage();
        // Spring's BeanUtils copies the properties whose names and types match; fields the DTO
        // lacks stay null.
        BeanUtils.copyProperties(dto, adInnerCrowdPackage);
        adInnerCrowdPackage.setCreateUser(dto.getUserName());
        adInnerCrowdPackage.setCreateTime(new Date());

        adInnerCrowdPackageMapper.insertSelective(adInnerCrowdPackage);
    }

    @Override
    public void update(InnerCrowdPackageDto dto) {

        AdInnerCrowdPackage adInnerCrowdPackage = new AdInnerCrowdPackage();
        // The primary key must arrive in the DTO through this copy, since the update matches on
        // it.
        BeanUtils.copyProperties(dto, adInnerCrowdPackage);
        adInnerCrowdPackage.setUpdateUser(dto.getUserName());
        adInnerCrowdPackage.setUpdateTime(new Date());

        adInnerCrowdPackageMapper.updateByPrimaryKeySelective(adInnerCrowdPackage);

    }

    @Override
    public void updateStatus(Integer id, Short status, String username) throws Exception {
        AdInnerCrowdPackage adInnerCrowdPackage = adInnerCrowdPackageMapper.selectByPrimaryKey(id);

        if (adInnerCrowdPackage == null) {
            throw new BusinessException("数据未找到");
        }

        // status must be non-null, because this comparison unboxes it.
        if (0 == status) {
            List<Long> ticketIds = adTicketAppExtendMapperExt.findTicketIds(id);
            if (CollectionUtils.isNotEmpty(ticketIds)) {
                // Example: bound ticket ids 12 and 34 produce "12,34" at the end of the error
                // message.
                String ticketIdsStr = Joiner.on(",").skipNulls().join(ticketIds);
                throw new BusinessException("该人群包无法关闭，以下券使用了该人群包，请解除绑定后再关闭\n\n" + ticketIdsStr);
            }
        }
        adInnerCrowdPackage.setStatus(status);
        adInnerCrowdPackage.setUpdateUser(username);
        adInnerCrowdPackage.setUpdateTime(new Date());
        // Writes back the whole loaded row with only status, updater and update time changed.
        adInnerCrowdPackageMapper.updateByPrimaryKey(adInnerCrowdPackage);
    }
}
