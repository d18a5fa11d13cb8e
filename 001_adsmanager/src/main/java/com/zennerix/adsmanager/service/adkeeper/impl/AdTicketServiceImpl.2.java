package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketGetuiTagRefMapperExt;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageOfferConfDto;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowNewService;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowPackageOfferConfService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOnoffService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOsConfSerive;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPersonsGradeConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.adticketgroup.TicketGroupService;
import com.zennerix.adsmanager.service.advertiser.TblStationUserWeightService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.DingtalkMsgUtil;
import com.zennerix.adsprod.facade.ticket.ChasePriceConfig;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketServiceImpl implements AdTicketService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);

    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdTicketTagConfService adTicketTagConfService;
    @Autowired
    private AdRulesService adRulesService;
    @Autowired
    private AdTicketOsConfSerive adTicketOsConfSerive;
    @Autowired
    private AdTicketOnoffService adTicketOnoffService;
    @Autowired
    private AdTicketPersonsGradeConfService adTicketPersonsGradeConfService;
    @Autowired
    private AdTicketWeightManualConfMapper adTicketWeightManualConfMapper;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;
    @Autowired
    private TicketGroupService ticketGroupService;
    @Autowired
    private AdTicketFlowNewService adTicketFlowNewService;
    @Autowired
    private TblStationUserWeightService tblStationUserWeightService;
    @Autowired
    private AdTicketFlowPackageOfferConfService adTicketFlowPackageOfferConfService;
    @Autowired
    private AdTicketGetuiTagRefMapperExt adTicketGetuiTagRefMapperExt;

    /**
     * cpc、ocpc 出价限制
     */
    private void checkCPCAndOCPCPrice(AdTicketDto adTicketDto){
        // Settle types 2 and 4 skip the price bounds.
        if(!(2 == adTicketDto.getSettleType() || 4 == adTicketDto.getSettleType())){
            if(99999d < adTicketDto.getPrice()){
                throw new RuntimeException("最高支持出价10.00元");
            }else if(0.001d > adTicketDto.getPrice()){
                throw new RuntimeException("出价必须大于0.001元");
            }
        }
        //追价配置
        String chasePriceConfig = adTicketDto.getChasePriceConfig();
        if(StringUtils.isNotBlank(chasePriceConfig)){
            List<ChasePriceConfig> chasePriceConfigs = JSONObject.parseArray(chasePriceConfig, ChasePriceConfig.class);
            // Every chase entry needs a balance and a price of at least 0. An empty array passes.
            for(ChasePriceConfig priceConfig : chasePriceConfigs){
                if(Objects.isNull(priceConfig.getBalance())){
                    throw new RuntimeException("追价CPC余额不能为空");
                }
                if(Objects.isNull(priceConfig.getPrice()) || priceConfig.getPrice() < 0){
                    throw new RuntimeException("追价CPC出价必须大于等于0元");
                }
            }
        }
    }

    @Transactional(rollbackFor = Exception.class,timeout = 60)
    @Override
    public Long update(CommonConstant.Opera.Platform platform,AdTicketDto adTicketDto, String userName) throws Exception {

        //cpc出价 限制
        checkCPCAndOCPCPrice(adTicketDto);
        // The id must be non-null. Every later use unboxes it, so a null id fails here before
        // anything is deleted.
        AdTicket t = adTicketMapper.selectByPrimaryKey(adTicketDto.getId().longValue());
        if (t == null) {
            throw new ValidateException("根据id没有查找到广告券");
        }
        if (!ObjectUtils.equals(t.getType(), adTicketDto.getType())) {
            throw new ValidateException("券类型不一致，请查看前端是否有Bug！");
        }
        // The old tag code is read before the tag config is deleted on the next lines. Reading it
        // afterwards would lose the value needed for the cost warning and the weight-cache
        // refresh.
        String tagCode = adTicketTagConfService.findCode(adTicketDto.getId().longValue(), 2);
        // The stored group id is captured before the update so that both the old and the new group
        // can be pushed if the ticket moves.
        Long oldgroupId = t.getGroupId();
        // Child configs are deleted and then rebuilt from the DTO by saveref. The transaction
        // rolls back on any exception, so a failed rebuild restores them.
        adTicketTagConfService.delete(adTicketDto.getId().longValue());
        adTicketOnoffService.delete(adTicketDto.getId().longValue());
        adRulesService.delete(adTicketDto.getId().longValue());
        adTicketPersonsGradeConfService.delete(adTicketDto.getId().longValue());
        adTicketOsConfSerive.delete(adTicketDto.getId().longValue());
        adTicketWeightManualConfMapper.deleteByTicketId(adTicketDto.getId().longValue());
        // 删除流量包
        adTicketFlowPackageMapper.deleteByTicketId(adTicketDto.getId().longValue());
        //删除标签相关
        adTicketGetuiTagRefMapperExt.deleteByTicketId(adTicketDto.getId().longValue());

        AdTicket adTicket = new AdTicket();
        BeanUtils.copyProperties(adTicketDto, adTicket);
        adTicket.setModifyUser(userName);
        adTicket.setId(adTicketDto.getId().longValue());
        setTicketPrice(adTicketDto, adTicket);

        // 新增流量包关联
        List<Long> packageIds = new ArrayList<>();
        List<AdFlowPackageNewDto> packages = new ArrayList<>();
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageIdArray())) {
            packageIds = JSON.parseArray(adTicketDto.getFlowPackageIdArray(), Long.class);
        }
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArray())) {
            packages = JSON.parseArray(adTicketDto.getFlowPackageArray(), AdFlowPackageNewDto.class);
        }
        adTicketFlowNewService.dealPackage(packageIds, adTicketDto.getId().longValue(), packages, userName);

        if (adTicketDto.getStatus() == null) {
            adTicketDto.setStatus(t.getStatus());
        }

        // checkStatus runs only when the requested status is not -2 and the stored status is 1 or
        // 2. Times are converted first for settle types 1, 4 and 5.
        if (adTicketDto.getStatus() != -2 && (1 == t.getStatus() || 2 == t.getStatus())) {
            String tiems = null;
            if (null != adTicketDto.getControlDto()) {
                tiems = adTicketDto.getControlDto().getTimes();
                if (1 == adTicket.getSettleType() || 4 == adTicket.getSettleType() || 5 == adTicket.getSettleType()) {
                    tiems = transformLiTimes(tiems);
                }
            }
            adTicket = checkStatus(adTicket, adTicket, tiems, adTicketDto);
        }
        // A blank or "[]" grade config stores a pass score of -1.
        if(StringUtils.isBlank(adTicketDto.getPersonsGradeConf()) || "[]".equals(adTicketDto.getPersonsGradeConf())){
            adTicket.setUserGradePassScore(-1);
        }
        // isGroup must be non-null here, since it is unboxed.
        if (!adTicketDto.getIsGroup()) {
            adTicket.setGroupId(null);
        }
        if (AdTicket.AdTicketType.isAdx(adTicketDto.getType())) {
            // The contains check keeps repeated edits from adding xid twice. For example, with id
            // 42, "a/b?c=1" becomes "a/b?xid=42&c=1" and "a/b" becomes "a/b?xid=42".
            if (!adTicket.getUrl().contains("xid")) {
                String newUrl = null;
                if (adTicket.getUrl().contains("?")) {
                    newUrl = adTicket.getUrl().replace("?", "?xid=" + adTicket.getId() + "&");
                } else {
                    newUrl = adTicket.getUrl() + "?" + "xid" + "=" + adTicket.getId();
                }
                adTicket.setUrl(newUrl);
            }
        }
        if (AdTicket.AdTicketType.isNotAdx(adTicketDto.getType())) {
            Long flowPackageOfferConfId = null;
            if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArrayConfs())) {
                List<AdTicketFlowPackageOfferConfDto> confs = JSON.parseArray(adTicketDto.getFlowPackageArrayConfs(), AdTicketFlowPackageOfferConfDto.class);
                // false marks this save as an edit of an existing ticket. With no confs, the offer
                // conf id is set to null.
                boolean is_new_ticket = Boolean.FALSE;
                flowPackageOfferConfId = adTicketFlowPackageOfferConfService.save(confs, adTicket.getId(), is_new_ticket, userName);
            }
            adTicket.setFlowPackageOfferConfId(flowPackageOfferConfId);
        }
        adTicketMapper.updateByPrimaryKeySelective(adTicket);
        // Group id, rights id and match tag go through their own call, which also receives the
        // null group id set when the ticket is not grouped.
        adTicketMapper.updateGroupIdAndRightsId(adTicket.getId(), adTicket.getGroupId(), adTicket.getRightsId(), adTicket.getTicketActivityMatchTag());

        saveref(platform, CommonConstant.Opera.Method.EDIT, adTicketDto, adTicketDto.getId().longValue(), adTicket.getPrice(), userName,t);

        if (StringUtils.isNotBlank(tagCode)) {
            updateCostWarn(adTicketDto, tagCode);
        }

        if (StringUtils.isNotBlank(tagCode)) {
            try {
                // The new tag code is the text after the last comma in tags, so "3,17" gives 17.
                // Failures are logged and alerted but not rethrown, so the edit still commits.
                int newTagCode = Integer.valueOf(adTicketDto.getTags().substring(adTicketDto.getTags().lastIndexOf(",") + 1, adTicketDto.getTags().length()));
                tblStationUserWeightService.refreshWeightCacheWhenTicketUpdate(adTicket.getId(), Integer.valueOf(tagCode), newTagCode, false);
            } catch (Exception e) {
                LOGGER.error("编辑券，调用站内户计划刷新广告位缓存失败！", e);
                DingtalkMsgUtil.sendMsg("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN", "编辑券，调用站内户计划刷新广告位缓存失败！", false, Collections.emptyList());
            }
        }

        // Prod is pushed only after all database writes above.
        prodService.pushAdTicketToProdPre(adTicketDto.getId().longValue());
        Long groupId = adTicketDto.getGroupId();
        // When the group changes, both groups are pushed so the old one drops the ticket. For
        // example, moving from 5 to 7 pushes 7 and 5. An unchanged group pushes nothing.
        if(adTicketDto.getIsGroup() && groupId!=null && !groupId.equals(oldgroupId)){
            ticketGroupService.pushTicketGroup(groupId);
        }
        if(oldgroupId!=null && !oldgroupId.equals(groupId)){
            ticketGroupService.pushTicketGroup(oldgroupId);
        }
        return adTicketDto.getId().longValue();
    }

    private void setTicketPrice(AdTicketDto adTicketDto, AdTicket adTicket) {
        // Price is given in yuan and stored in li as an int, so 0.5 yuan becomes 500.
        Money money = Money.ofYuan(adTicketDto.getPrice());
        adTicket.setPrice(Long.valueOf(money.getLi()).intValue());
        // The daily budget is converted from yuan to li only for settle types 1, 4 and 5. For
        // other types the value is stored as given.
        if (1 == adTicketDto.getSettleType() || 4 == adTicketDto.getSettleType() || 5 == adTicketDto.getSettleType()) {
            Money money1 = Money.ofYuan(adTicketDto.getBudgetDaily());
            adTicket.setBudgetDaily(money1.getLi());

        } else {
            adTicket.setBudgetDaily(adTicketDto.getBudgetDaily().longValue());
        }
    }

}
