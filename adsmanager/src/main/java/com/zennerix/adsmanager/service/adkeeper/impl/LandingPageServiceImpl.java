/*
 * Manages landing-page A/B plans for an ad ticket: a plan row owns several config rows linked by
 * planId, and each write ends by calling prodService.pushAdTicketToProdPre for the plan's ticket.
 * add and update run in a transaction that rolls back on any exception and times out after 60
 * seconds, so a failed push also undoes their database writes; the other write methods carry no
 * such annotation. New or re-submitted plans start closed and awaiting audit. updateStatus opens a
 * plan only after it has passed audit and when no open plan is found for the same ticket.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPageConfigMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPagePlanMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOcpcMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.model.dao.adkeeper.AdLandingPageConfig;
import com.zennerix.adsmanager.model.dao.adkeeper.AdLandingPagePlan;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dto.LandingPagePlanDto;
import com.zennerix.adsmanager.model.dto.LandingPagePlanSearchDto;
import com.zennerix.adsmanager.model.vo.LandingPageConfigVo;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;
import com.zennerix.adsmanager.service.adkeeper.LandingPageService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.RequestUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LandingPageServiceImpl implements LandingPageService {

    @Autowired
    private AdLandingPagePlanMapper landingPagePlanMapper;
    @Autowired
    private AdLandingPageConfigMapper landingPageConfigMapper;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdTicketOcpcMapper adTicketOcpcMapper;
    @Autowired
    private ProdService prodService;

    @Override
    public PageInfo<LandingPagePlanVo> list(LandingPagePlanSearchDto dto) {

        // Paging binds to the next query only, so the selectAll below is not paged and the page
        // totals come from the plan query.
        Page<LandingPagePlanVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize());

        List<LandingPagePlanVo> list = landingPagePlanMapper.list(dto);

        if (CollectionUtils.isNotEmpty(list)) {
            //全量查询并返回
            List<LandingPageConfigVo> landingPageConfigVos = landingPageConfigMapper.selectAll();
            // groupingBy needs a non-null planId on every config; a plan with no configs gets null
            // from this map rather than an empty list.
            Map<Long, List<LandingPageConfigVo>> planConfigMap = landingPageConfigVos.stream().collect(Collectors.groupingBy(LandingPageConfigVo::getPlanId));
            list.forEach(l -> {
                Long planId = l.getId();
                l.setLandingPageConfigs(planConfigMap.get(planId));
            });
        }

        PageInfo<LandingPagePlanVo> pageInfo = page.toPageInfo();

        pageInfo.setList(list);

        return pageInfo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 60)
    public void add(LandingPagePlanDto dto, String userName) throws Exception {
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(dto.getTicketId());
        // BusinessException is unchecked, since validateTicket declares no throws, so a missing
        // ticket stops the call before any write.
        validateTicket(adTicket);
        // The DTO must carry a non-null config list, because forEach is called on it.
        List<LandingPageConfigVo> landingPageConfigs = dto.getLandingPageConfigVoList();
        AdLandingPagePlan adLandingPagePlan = new AdLandingPagePlan();
        BeanUtils.copyProperties(dto, adLandingPagePlan);
        // A new plan can be opened only after its audit passes, in updateStatus.
        adLandingPagePlan.setStatus(AdLandingPagePlan.STATUS_CLOSE);
        adLandingPagePlan.setAuditStatus(AdLandingPagePlan.AUDIT_STATUS_WAIT);
        adLandingPagePlan.setCreateUser(userName);
        adLandingPagePlan.setTicketName(adTicket.getName());
        landingPagePlanMapper.insertSelective(adLandingPagePlan);
        landingPageConfigs.forEach(l -> {
            AdLandingPageConfig adLandingPageConfig = new AdLandingPageConfig();
            BeanUtils.copyProperties(l, adLandingPageConfig);
            // Reads the id back from the inserted plan, so the insert must fill in the generated
            // key before any config is written.
            adLandingPageConfig.setPlanId(adLandingPagePlan.getId());
            landingPageConfigMapper.insertSelective(adLandingPageConfig);
        });

        // Runs inside the transaction; if the push throws, the inserts above roll back.
        prodService.pushAdTicketToProdPre(dto.getTicketId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 60)
    public void update(LandingPagePlanDto dto, String userName) throws Exception {

        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(dto.getTicketId());
        validateTicket(adTicket);

        Long planId = dto.getId();
        AdLandingPagePlan oldPlan = landingPagePlanMapper.selectByPrimaryKey(planId);
        if (oldPlan == null) {
            throw new BusinessException("不存在的计划");
        }
        // Only a refused plan may be edited in full; any other audit state lets just the schedule
        // change.
        boolean isRefuse = AdLandingPagePlan.AUDIT_STATUS_REFUSE.equals(oldPlan.getAuditStatus());
        //未被拒绝直接更新日期、时间
        if (!isRefuse) {
            AdLandingPagePlan adLandingPagePlan = new AdLandingPagePlan();
            adLandingPagePlan.setId(dto.getId());
            adLandingPagePlan.setStartDate(dto.getStartDate());
            adLandingPagePlan.setEndDate(dto.getEndDate());
            adLandingPagePlan.setStartTime(dto.getStartTime());
            adLandingPagePlan.setEndTime(dto.getEndTime());
            // Built from a fresh object, so only id, dates and times are set; the DTO's configs
            // are ignored on this path.
            landingPagePlanMapper.updateByPrimaryKeySelective(adLandingPagePlan);
        } else {
            // The old configs are deleted before the reinsert so that the new set replaces them
            // rather than adding to them.
            List<LandingPageConfigVo> landingPageConfigs = dto.getLandingPageConfigVoList();

            //删除旧的落地页配置
            landingPageConfigMapper.deleteByPlanId(dto.getId());
            AdLandingPagePlan adLandingPagePlan = new AdLandingPagePlan();
            BeanUtils.copyProperties(dto, adLandingPagePlan);
            // A re-submitted plan goes back to closed and awaiting audit.
            adLandingPagePlan.setStatus(AdLandingPagePlan.STATUS_CLOSE);
            adLandingPagePlan.setAuditStatus(AdLandingPagePlan.AUDIT_STATUS_WAIT);
            adLandingPagePlan.setModifyUser(userName);
            adLandingPagePlan.setTicketName(adTicket.getName());
            landingPagePlanMapper.updateByPrimaryKeySelective(adLandingPagePlan);
            landingPageConfigs.forEach(l -> {
                AdLandingPageConfig adLandingPageConfig = new AdLandingPageConfig();
                BeanUtils.copyProperties(l, adLandingPageConfig);
                adLandingPageConfig.setPlanId(planId);
                // Clearing the id makes each config insert as a new row even if the DTO carried
                // old ids.
                adLandingPageConfig.setId(null);
                landingPageConfigMapper.insertSelective(adLandingPageConfig);
            });
        }
        prodService.pushAdTicketToProdPre(dto.getTicketId());
    }

    @Override
    public void updateStatus(Long id, Short status) throws Exception {
        //只能有一条开启
        AdLandingPagePlan oldPlan = landingPagePlanMapper.selectByPrimaryKey(id);
        if (oldPlan == null) {
            throw new BusinessException("不存在的计划");
        }
        // Closing, or any status other than open, skips both checks.
        if (status.equals(AdLandingPagePlan.STATUS_OPEN)) {
            if (!AdLandingPagePlan.AUDIT_STATUS_PASS.equals(oldPlan.getAuditStatus())) {
                throw new BusinessException("仅落地页AB计划审核通过可以开启");
            }
            Long ticketId = oldPlan.getTicketId();
            // Any open plan found for the same ticket blocks this one from opening.
            List<LandingPagePlanVo> ticketAllPlan = landingPagePlanMapper.findByTicketId(ticketId, AdLandingPagePlan.STATUS_OPEN);
            if (CollectionUtils.isNotEmpty(ticketAllPlan) && ticketAllPlan.size() >= 1) {
                throw new BusinessException("券下只能有一个开启的落地页AB计划");
            }
        }
        AdLandingPagePlan adLandingPagePlan = new AdLandingPagePlan();
        adLandingPagePlan.setId(id);
        adLandingPagePlan.setStatus(status);
        // The modifying user comes from the current request, not from a parameter.
        adLandingPagePlan.setModifyUser(RequestUtils.getCurrentUserName());
        landingPagePlanMapper.updateByPrimaryKeySelective(adLandingPagePlan);
        // This method has no transaction annotation, so the status write is not undone if the push
        // throws.
        prodService.pushAdTicketToProdPre(oldPlan.getTicketId());
    }

    @Override
    public void updateFlowRate(Long ticketId, Long landingPageConfigId, Double flowRate) throws Exception {
        // ticketId is not checked against the config and is used only for the push.
        AdLandingPageConfig landingPageConfig = landingPageConfigMapper.selectByPrimaryKey(landingPageConfigId);
        if (null == landingPageConfig) {
            throw new BusinessException("该配置不存在");
        }
        // Only id and flow rate are set on the update object.
        AdLandingPageConfig forUpdate = new AdLandingPageConfig();
        forUpdate.setId(landingPageConfigId);
        forUpdate.setFlowRate(flowRate);
        landingPageConfigMapper.updateByPrimaryKeySelective(forUpdate);
        prodService.pushAdTicketToProdPre(ticketId);
    }

    @Override
    public void enableKylin(Long id, Long landPageId, Short enableKylin) throws Exception {
        // The plan is loaded for its existence check and for the ticket id that the push at the
        // end needs.
        AdLandingPagePlan oldPlan = landingPagePlanMapper.selectByPrimaryKey(id);
        if (oldPlan == null) {
            throw new BusinessException("不存在的计划");
        }
        AdLandingPageConfig landingPageConfig = landingPageConfigMapper.selectByPrimaryKey(landPageId);
        if (Objects.isNull(landingPageConfig)) {
            throw new BusinessException("该落地页配置不存在");
        }
        // Unlike updateFlowRate, this writes back the loaded config itself with the new flag.
        landingPageConfig.setEnableKylin(enableKylin);
        landingPageConfigMapper.updateByPrimaryKeySelective(landingPageConfig);
        prodService.pushAdTicketToProdPre(oldPlan.getTicketId());
    }

    private void validateTicket(AdTicket adTicket) {
        if (adTicket == null) {
            throw new BusinessException("广告计划id不存在");
        }
    }
}
