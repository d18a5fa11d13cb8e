package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsInspireVideoMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdTicketModifyMapperExt;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.utils.NamedThreadFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketServiceImpl implements AdTicketService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);

    /**
     * Four fixed threads with an unbounded queue, so execute never rejects a push; a backlog just
     * grows the queue, whose size is logged after each push.
     */
    private static final ThreadPoolExecutor PUSH_TICKET_POOL = new ThreadPoolExecutor(4, 4, 0,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("Push Ticket Pool"));

    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdAssetsMapper adAssetsMapper;
    @Autowired
    private AdRulesService adRulesService;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private TblAdTicketModifyMapperExt tblAdTicketModifyMapperExt;

    @Autowired
    private AdAssetsAdxMapperExt adAssetsAdxMapperExt;

    @Autowired
    private AdAssetsInspireVideoMapperExt adAssetsInspireVideoMapperExt;

    @Autowired
    private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object updateStatus(AdTicket adTicket) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        if (ad != null && 99 != ad.getStatus()) {
            // Types 7/8 check inspire-video assets, 12/13 template assets, adx types only the
            // first adx row's review, and all others plain assets.
            Boolean isInspireVideo = ad.getType().equals((short) 7) || ad.getType().equals((short) 8);
            Boolean isActivityOrDirect = ad.getType().equals((short) 12) || ad.getType().equals((short) 13);
            boolean isAdx = AdTicket.AdTicketType.isAdx(ad.getType());
            if (isInspireVideo) {
                List<AdAssetsInspireVideo> adAssetsInspireVideoList = adAssetsInspireVideoMapperExt.findAllByTicketId(adTicket.getId());
                Iterator<AdAssetsInspireVideo> iterator = adAssetsInspireVideoList.iterator();
                while (iterator.hasNext()) {
                    AdAssetsInspireVideo adAssetsInspireVideo = iterator.next();
                    // Rows with status 0 are dropped in place, so the mapper must return a
                    // modifiable list. If none remain, activation is refused.
                    if (adAssetsInspireVideo.getStatus() == 0) {
                        iterator.remove();//不展示删除的数据
                    }
                }
                if (CollectionUtils.isEmpty(adAssetsInspireVideoList)) {
                    throw new ValidateException("请先开启素材");//如果条目没有落地页不允许投放
                }
            } else if (isActivityOrDirect) {
                List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapperExt.findAllByTicketId(adTicket.getId());
                Iterator<AdAssetsTemplateAssets> iterator = adAssetsTemplateAssetsList.iterator();
                while (iterator.hasNext()) {
                    AdAssetsTemplateAssets adAssetsTemplateAssets = iterator.next();
                    if (adAssetsTemplateAssets.getStatus() == 0) {
                        iterator.remove();//不展示删除的数据
                    }
                }
                if (CollectionUtils.isEmpty(adAssetsTemplateAssetsList)) {
                    throw new ValidateException("请先开启素材");//如果条目没有落地页不允许投放
                }
            } else if (isAdx) {
                List<AdAssetsAdx> adAssetsAdxes = adAssetsAdxMapperExt.findAllByTicketId(adTicket.getId());
                // With no adx rows the update goes ahead, unlike the other branches, which require
                // at least one asset.
                if (CollectionUtils.isNotEmpty(adAssetsAdxes)) {
                    AdAssetsAdx adAssetsAdx = adAssetsAdxes.get(0);
                    //如果落地页审核结果非空 且是未通过 即暂停
                    if (adAssetsAdx.getMeituanReviewStatus() != null && !adAssetsAdx.getMeituanReviewStatus().equals(AdAssetsAdx.MEITUAN_REVIEW_PASS)) {
                        // When the review result is present and not a pass, status 3 may still be
                        // submitted; any other requested status is refused.
                        if (adTicket.getStatus() != 3) {
                            //暂停允许提交
                            throw new ValidateException("美团素材审核未通过");
                        }
                    }
                }
            } else {
                List<AdAssets> adAssetsList = adAssetsMapper.findAllByTicketId(adTicket.getId());
                Iterator<AdAssets> iterator = adAssetsList.iterator();
                while (iterator.hasNext()) {
                    AdAssets adAssets = iterator.next();
                    if (adAssets.getStatus() == 0) {
                        iterator.remove();//不展示删除的数据
                    }
                }
                if (CollectionUtils.isEmpty(adAssetsList)) {
                    throw new ValidateException("请先开启素材");//如果条目没有落地页不允许投放
                }
            }
            // While the stored status is -2 with a positive last status, the requested status is
            // only saved as the last status and the status stays -2. The method returns here,
            // skipping the time-slot check and the push.
            if (-2 == ad.getStatus() && ad.getLastStatus() > 0) {
                adTicket.setModifyTime(new Date());
                adTicket.setLastStatus(adTicket.getStatus());
                adTicket.setStatus(ad.getStatus());
                int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
                return result;
            }
            Short status = ad.getStatus();
            // The last status is recorded only when moving between statuses 1 and 3.
            if (status != null && (status == 1 || status == 3)) {
                if (adTicket.getStatus() == 1 || adTicket.getStatus() == 3) {
                    adTicket.setLastStatus(status);
                }
            }
            // Only activation to status 1 loads the time-slot rule. The object returned by
            // checkStatus replaces the request and is what gets saved.
            if (1 == adTicket.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                adTicket = checkStatus(adTicket, ad, tiems);
            }
            // The stored pass score is copied over the request's value, so this update always
            // writes back the stored score.
            adTicket.setUserGradePassScore(ad.getUserGradePassScore());
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            /*** push prod **/
            try {
                updateTicketStatus(adTicket);
            } catch (Exception e) {
                LOGGER.error("update adticket status fail ,try pushAdTicketToProdPre ", e);
                prodService.pushAdTicketToProdPre(adTicket.getId());
            }
            return result;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }


    /**
     * 广告主暂停优化师的计划
     *
     * @param id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateStatus(Long id) throws Exception {
        Boolean flag = true;
        // 判断是否可以修改状态
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
        if (adTicket != null && 99 != adTicket.getStatus()) {
            // Negative statuses are left as they are. The method returns true without writing
            // history or pushing.
            if (adTicket.getStatus() < 0) {
                return flag;    //广告投放达到预算,用户自己暂停的计划不做广告主暂停操作
            }
            // The prior status is kept so the pause can be undone. The -2 branch in the other
            // updateStatus reads it back.
            adTicket.setLastStatus(adTicket.getStatus());
            adTicket.setStatus((short) -2);//置为广告主暂停
            adTicket.setModifyUser("监测管理员");
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);

            // A zero-row update throws, which rolls back before any history row is written.
            if (result <= 0) throw new ValidateException("更新失败");

            /*记录广告主暂停的历史纪录*/
            TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
            tblAdTicketModify.setCreateTime(new Date());
            tblAdTicketModify.setTicketId(adTicket.getId());
            tblAdTicketModify.setLog("监测到落地页篡改");
            tblAdTicketModify.setCreateUser("监测管理员");
            tblAdTicketModifyMapperExt.insert(tblAdTicketModify);

            /******* push prod **/
            try {
                updateTicketStatus(adTicket);
            } catch (Exception e) {
                LOGGER.error("update adticket status fail ,try pushAdTicketToProdPre ", e);
                prodService.pushAdTicketToProdPre(adTicket.getId());
            }
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
        return flag;
    }

    @Override
    public String getAeCodeByTicketId(Long id) throws Exception {
        // Returns null for a missing ticket. Unlike the status methods, status 99 is not filtered
        // here.
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
        if (adTicket == null) {
            return null;
        }
        return adTicket.getAe();
    }

    /**
     * 运营强制（暂停/激活）
     *
     * @param adTicket
     * @return
     * @throws Exception
     */
    @Override
    public Integer facadeUpdateStatus(AdTicket adTicket) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        if (ad != null && 99 != ad.getStatus()) {
            if (1 == adTicket.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                adTicket = checkStatus(adTicket, ad, tiems);
            }
            int updateCount = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            // The id is copied to a local because adTicket may be reassigned above, and the lambda
            // can only capture an effectively final variable.
            Long ticketId = adTicket.getId();
            //声明异步请求
            PUSH_TICKET_POOL.execute(() -> {
                try {
                    prodService.pushAdTicketToProdPre(ticketId);
                    LOGGER.info("Push Queue Size {} ", PUSH_TICKET_POOL.getQueue().size());

                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            });
            return updateCount;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }

    @Override
    public Integer updateDailyBudget(Long id, Double dailyBudget) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(id);
        if (ad != null && 99 != ad.getStatus()) {
            // Settle types 1, 4 and 5 take the budget in yuan and store it in li through Money.
            // Others truncate it, so 12.9 becomes 12.
            if (1 == ad.getSettleType() || 4 == ad.getSettleType() || 5 == ad.getSettleType()) {
                Money money1 = Money.ofYuan(dailyBudget);
                ad.setBudgetDaily(money1.getLi());
            } else {
                ad.setBudgetDaily(dailyBudget.longValue());
            }
            ad.setModifyUser("advertiser");
            // Status 3 skips the time-slot check. The stored ticket is passed as both arguments,
            // and the returned object is what gets saved.
            if (3 != ad.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                ad = checkStatus(ad, ad, tiems);
            }
            int  result = adTicketMapper.updateByPrimaryKeySelective(ad);
            // The push is synchronous, so its exception reaches the caller after the update has
            // run.
            prodService.pushAdTicketToProdPre(id);
            return result;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }

    @Override
    public Integer advertiserUpdateStatus(AdTicket adTicket) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        if (ad != null && 99 != ad.getStatus()) {
            Short status = ad.getStatus();
            if (status != null
                    && (status == 3 || status == 1)
                    && (adTicket.getStatus() == 1 || adTicket.getStatus() == 3)) {
                adTicket.setLastStatus(status);
            }
            if (1 == adTicket.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                adTicket = checkStatus(adTicket, ad, tiems);
            }
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            // Tested after checkStatus, so a status changed there decides whether the push
            // happens.
            if (1 == adTicket.getStatus() || 3 == adTicket.getStatus()) {
                try {
                    updateTicketStatus(adTicket);
                } catch (Exception e) {
                    LOGGER.error("update adticket status fail ,try pushAdTicketToProdPre ", e);
                    prodService.pushAdTicketToProdPre(adTicket.getId());
                }
            }
            return result;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }

    public List<AdvertiserDto> getAllAdvertiser(AdTicketSearchDto condition) throws Exception {
        AdvertiserDto search = new AdvertiserDto();
        // Numeric text is tried as an id first. A value beyond int range, such as "12345678901",
        // throws NumberFormatException and is searched as a company name instead.
        if (StringUtil.isNumeric(condition.getAdvertiseIdOrName())) {
            try {
                search.setId(Integer.valueOf(condition.getAdvertiseIdOrName()));
            } catch (NumberFormatException nume) {
                search.setCompany(condition.getAdvertiseIdOrName());
            }
        } else {
            search.setCompany(condition.getAdvertiseIdOrName());
        }
        search.setAe(condition.getAe());
        search.setSale(condition.getSale());
        List<AdvertiserDto> result = new ArrayList<>();
        result = adShopIntegration.getAdShopList(search);
        return result;
    }

    public String getAdvertiserName(String ids) {
        String result;
        try {
            // Falls back to the ids text when no advertiser is found or the lookup throws, so
            // callers still get a label.
            List<AdvertiserDto> list = adShopIntegration.findAdShopMsgs(ids);
            if (CollectionUtils.isNotEmpty(list)) {
                result = list.get(0).getCompany();
            } else {
                result = ids;
            }
        } catch (Exception e) {
            LOGGER.error("获取广告主名字出错", e);
            result = ids;
        }
        return result;
    }

}
