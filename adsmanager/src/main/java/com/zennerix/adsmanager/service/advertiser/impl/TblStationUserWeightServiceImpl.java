/*
 * Manages per-advertiser weight plans that raise the weight of an advertiser's CPC tickets of one
 * tag code, either on the ticket weight or only on the ad positions of chosen flow packages, and
 * keeps the database, the position-weight Redis hashes and the pushed plan lists in step. Public
 * operations load the plan row, its tickets and its flow packages into StationUserWeightContext,
 * then call rollbackWeight and/or afterUpdateDbAction. Those methods read that context and add
 * cache entries to it, and syncRedis then pushes the entries on worker threads. Weights are stored
 * as percentages in the database, where 100 is the value every rollback restores, and as ratios in
 * the position hashes (coefficient / 100, so 100 caches as "1"). Flow-package and ticket edits
 * patch weights that were already applied, and check compares the cached plans with the database
 * and Redis, alerting on any mismatch.
 */
package com.zennerix.adsmanager.service.advertiser.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketWeightManualConfMapperExt;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblStationUserWeightMapperExt;
import com.zennerix.adsmanager.dal.mapper.mediamanager.ext.AdTicketPositionWeightMapperExt;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsmanager.model.dao.advertiser.TblStationUserWeight;
import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeight;
import com.zennerix.adsmanager.model.dto.advertiser.UpdateStationUserWeightDTO;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightDetailVO;
import com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightVO;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.advertiser.TblStationUserWeightService;
import com.zennerix.adsmanager.service.advertiser.context.StationUserWeightContext;
import com.zennerix.adsmanager.service.advertiser.context.StationUserWeightOperationParams;
import com.zennerix.adsmanager.utils.DingtalkMsgUtil;
import com.zennerix.adsmanager.utils.PageInfoFactory;
import com.zennerix.adsprod.facade.advertiser.AdvertiserConstant;
import com.zennerix.adsprod.facade.advertiser.StationUserWeightPushParam;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.StringHelper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class TblStationUserWeightServiceImpl implements TblStationUserWeightService {
    private static final Logger log = LoggerFactory.getLogger(TblStationUserWeightServiceImpl.class);
    /**
     * Prefix of one Redis hash per ad position (prefix plus position id). Its fields are ticket
     * ids and its values are that ticket's weight ratio at the position, for example "1.50" for
     * coefficient 150, or "1" after a rollback.
     */
    private static final String POSITION_WEIGHT_KEY = "AD:WEIGHT:POSITION_MIF:";
    /**
     * Robot webhook that receives every alert in this class through DingtalkMsgUtil.sendMsg.
     * Alerts cover failed cache writes, failed pushes, missing ticket weight rows and check
     * mismatches.
     */
    private static final String DING_TALK_URL = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";
    /**
     * When one sync touches more position hashes than this, syncRedis sends an alert naming the
     * operator and the approximate entry count before it pushes.
     */
    private static final Integer POSITION_WEIGHT_NOTICE_SIZE = 500;
    @Autowired
    private TblStationUserWeightMapperExt tblStationUserWeightMapperExt;
    @Autowired
    private RedisNewClient redisNewClient;
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdFlowPackageMapper adFlowPackageMapper;
    @Autowired
    private AdTicketPositionWeightMapperExt adTicketPositionWeightMapperExt;
    @Autowired
    private AdTicketWeightManualConfMapperExt adTicketWeightManualConfMapperExt;
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;
    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    /**
     * Reads the hash of pushed plan lists, which has one field per advertiser id; used by
     * refreshWeightCacheWhenTicketUpdate and getStationUserWeightsInProgress.
     */
    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    /**
     * Returns one page of plans, filtered by advertiser keyword or id and by sale code. Each row
     * then gets its real-time consume, top-level tag name and company name from three further
     * lookups. Any IOException from the advertiser service yields an empty page.
     */
    @Override
    public PageInfo<TblStationUserWeightVO> getPage(String advertiserNameOrId, String saleCode, Integer pageNum, Integer pageSize) {
        List<Integer> advertiserIdsParam = Lists.newArrayList();
        if (StringUtils.isNotBlank(advertiserNameOrId)) {
            // A numeric term is used both as an advertiser id and as a keyword, and the two
            // results are merged. For "123", id 123 is kept even when no advertiser name matches
            // the term.
            if (StringUtils.isNumeric(advertiserNameOrId)) {
                advertiserIdsParam.add(Integer.valueOf(advertiserNameOrId));
            }

            try {
                List<AdvertiserDto> advertiserDtos = adShopIntegration.findAdShopMsgsByKeywords(advertiserNameOrId, null);
                // The method gives up only when neither the id nor the keyword search produced a
                // candidate, because then no plan can match.
                if (CollectionUtils.isEmpty(advertiserDtos) && CollectionUtils.isEmpty(advertiserIdsParam)) {
                    return PageInfoFactory.noData();
                }
                advertiserIdsParam.addAll(advertiserDtos.stream().map(AdvertiserDto::getId).collect(Collectors.toList()));
            } catch (IOException e) {
                log.error("站内户权重计划查询异常：", e);
                return PageInfoFactory.noData();
            }
        }

        // startPage applies paging to the single mapper query run inside the lambda. The returned
        // PageInfo holds that page's rows, which are filled in place below and returned as they
        // are.
        PageInfo<TblStationUserWeightVO> stationUserWeightVOPageInfo = PageHelper.startPage(pageNum, pageSize).doSelectPageInfo(() -> tblStationUserWeightMapperExt.getList(advertiserIdsParam, saleCode));
        List<TblStationUserWeightVO> stationUserWeightVOS = stationUserWeightVOPageInfo.getList();
        if (CollectionUtils.isEmpty(stationUserWeightVOS)) {
            return PageInfoFactory.noData();
        }

        List<TblAdTagVo> tblAdTagVos = tblAdPostionTagMapperExt.findAllByCodes(stationUserWeightVOS.stream().map(TblStationUserWeightVO::getTicketTagCode).collect(Collectors.toList()));
        Map<Integer, String> onLevelCodeNameMap;
        if (CollectionUtils.isEmpty(tblAdTagVos)) {
            onLevelCodeNameMap = Collections.emptyMap();
        } else {
            onLevelCodeNameMap = Maps.newHashMapWithExpectedSize(tblAdTagVos.size());
            for (TblAdTagVo tblAdTagVo : tblAdTagVos) {
                // The tag name shown is the first dot-separated segment of the full name, so
                // "A.B.C" gives "A". A name with no dot, or one that starts with a dot, is used
                // whole.
                int index = tblAdTagVo.getFullNameStr().indexOf(".");
                if (index > 0) {
                    onLevelCodeNameMap.put(tblAdTagVo.getCode(), tblAdTagVo.getFullNameStr().substring(0, index));
                } else {
                    onLevelCodeNameMap.put(tblAdTagVo.getCode(), tblAdTagVo.getFullNameStr());
                }
            }
        }

        List<Long> advertiserIds = stationUserWeightVOS.stream().map(TblStationUserWeightVO::getAdvertiserId).collect(Collectors.toList());
        Map<Long, String> advertiserNameMap;
        try {
            // Names for every advertiser on the page are fetched in one call with the ids joined
            // by commas. The map is keyed by the id as a long so that it matches the row's
            // advertiser id type.
            List<AdvertiserDto> advertiserDtos = adShopIntegration.findAdShopMsgs(Joiner.on(",").skipNulls().join(advertiserIds));
            if (CollectionUtils.isEmpty(advertiserDtos)) {
                advertiserNameMap = Collections.emptyMap();
            } else {
                advertiserNameMap = advertiserDtos.stream().collect(HashMap::new, (k, v) -> {
                    String s = k.put(v.getId().longValue(), v.getCompany());
                }, HashMap::putAll);
            }
        } catch (IOException e) {
            log.error("站内户权重计划查询异常：", e);
            return PageInfoFactory.noData();
        }

        // Consume is read from Redis only for the plan ids on this page; plans absent from the
        // result show zero.
        Map<Long, BigDecimal> consumeMap = getRealTimeConsume(stationUserWeightVOS.stream().mapToLong(TblStationUserWeightVO::getId).toArray());

        for (TblStationUserWeightVO vo : stationUserWeightVOS) {
            vo.setRealTimeConsume(consumeMap.getOrDefault(vo.getId(), BigDecimal.ZERO));
            // Rows whose tag code has no tag record show "?". The advertiser name stays null when
            // the service returned no company for that id.
            vo.setTicketTagName(onLevelCodeNameMap.getOrDefault(vo.getTicketTagCode(), "?"));
            vo.setAdvertiserName(advertiserNameMap.get(vo.getAdvertiserId()));
        }

        return stationUserWeightVOPageInfo;
    }

    /**
     * Builds the edit view of one plan and throws BusinessException when the id has no row. The
     * advertiser name and the tag path stay unset when their lookups return nothing.
     */
    @Override
    public TblStationUserWeightDetailVO detail(Long stationUserWeightId) {
        TblStationUserWeight stationUserWeight = tblStationUserWeightMapperExt.selectByPrimaryKey(stationUserWeightId);
        if (null == stationUserWeight) {
            throw new BusinessException("木有查询到站内户权重的数据！");
        }

        TblStationUserWeightDetailVO stationUserWeightDetailVO = new TblStationUserWeightDetailVO();

        AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(stationUserWeight.getAdvertiserId());
        stationUserWeightDetailVO.setId(stationUserWeight.getId());
        stationUserWeightDetailVO.setAdvertiserId(stationUserWeight.getAdvertiserId());
        if (null != advertiserDto) {
            stationUserWeightDetailVO.setAdvertiserName(advertiserDto.getCompany());
        }

        stationUserWeightDetailVO.setTicketTagCode(stationUserWeight.getTicketTagCode());
        stationUserWeightDetailVO.setLimitFlowPackageFlag(stationUserWeight.getLimitFlowPackageFlag());
        stationUserWeightDetailVO.setWeightCoefficient(stationUserWeight.getWeightCoefficient());
        stationUserWeightDetailVO.setWeightPlanConsume(stationUserWeight.getWeightPlanConsume());
        TblAdTagVo tblAdTagVo = tblAdPostionTagMapperExt.findByCode(stationUserWeight.getTicketTagCode());
        if (null != tblAdTagVo) {
            // The full code path is split on dots into an array, giving the view one code per tag
            // level.
            stationUserWeightDetailVO.setTicketTagCodeFullPath(tblAdTagVo.getFullCodePath().split("\\."));
        }
        List<AdFlowPackage> adFlowPackages = getFlowPackageByFlowPackageIdsStr(stationUserWeight.getFlowPackageIdsStr());

        // Each package is copied into a fresh entity that holds only id, name and count. The
        // serialized JSON therefore carries just those three values and none of the package's
        // other columns.
        List<AdFlowPackage> toJsonStrList = Lists.newArrayListWithCapacity(adFlowPackages.size());
        for (AdFlowPackage adFlowPackage : adFlowPackages) {
            AdFlowPackage entity = new AdFlowPackage();
            entity.setId(adFlowPackage.getId());
            entity.setPackageName(adFlowPackage.getPackageName());
            entity.setCount(adFlowPackage.getCount());
            toJsonStrList.add(entity);
        }
        stationUserWeightDetailVO.setFlowPackageInfoJsonStr(JSON.toJSONString(toJsonStrList));

        return stationUserWeightDetailVO;
    }

    /**
     * Creates a new plan, then applies its weights and pushes the caches through
     * afterUpdateDbAction. It rejects an unknown advertiser and a second unfinished plan for the
     * same advertiser and tag code.
     */
    @Override
    public Boolean add(UpdateStationUserWeightDTO dto) {
        AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(dto.getAdvertiserId());
        if (null == advertiserDto) {
            throw new BusinessException("添加站内户权重计划失败：未查询到广告主！");
        }

        if (tblStationUserWeightMapperExt.findUnCompleteByAdvertiserAndTagCode(advertiserDto.getId().longValue(), dto.getTicketTagCode()).size() > 0) {
            throw new BusinessException("添加站内户权重计划失败：同一个广告主下， 不能存在多条同一种广告券类型且有效（未完成）的权重计划！");
        }

        // The ticket count is taken at creation from the advertiser's CPC tickets of this tag
        // code. The same list is the set of tickets the weight is applied to.
        List<AdTicket> tickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(advertiserDto.getId(), dto.getTicketTagCode());

        List<AdFlowPackage> adFlowPackages;
        // Without the flow-package limit the plan works on ticket weights, so no packages are
        // loaded and the package count is stored as zero.
        if (dto.getLimitFlowPackageFlag()) {
            adFlowPackages = getFlowPackageByFlowPackageIdsStr(dto.getFlowPackageIdsStr());
        } else {
            adFlowPackages = Collections.emptyList();
        }

        TblStationUserWeight insertEntity = new TblStationUserWeight();
        insertEntity.setAdvertiserId(dto.getAdvertiserId());
        insertEntity.setSale(advertiserDto.getSale());
        insertEntity.setTicketTagCode(dto.getTicketTagCode());
        insertEntity.setTicketCount(tickets.size());
        insertEntity.setLimitFlowPackageFlag(dto.getLimitFlowPackageFlag());
        if (insertEntity.getLimitFlowPackageFlag()) {
            // Stores the ids of the packages actually found, joined by commas, so requested ids
            // that match no package are dropped.
            insertEntity.setFlowPackageIdsStr(Joiner.on(",").skipNulls().join(adFlowPackages.stream().map(AdFlowPackage::getId).collect(Collectors.toList())));
        }
        insertEntity.setFlowPackageCount(adFlowPackages.size());
        insertEntity.setWeightCoefficient(dto.getWeightCoefficient());
        insertEntity.setWeightPlanConsume(dto.getWeightPlanConsume());
        insertEntity.setCreateTime(new Date());
        insertEntity.setCreator(dto.getOperationUserName());
        insertEntity.setStatus(AdvertiserConstant.StationUserWeight.STATION_USER_WEIGHT_STATUS_NORMAL);

        if (tblStationUserWeightMapperExt.insert(insertEntity) < 1) {
            throw new BusinessException("新增站内户权重插入数据库失败！");
        }
        // The row is read back by the id on insertEntity so that later steps see the stored status
        // and values. Both rollback flags are false because a new plan has no earlier weights to
        // undo.
        StationUserWeightOperationParams params = StationUserWeightOperationParams.builder()
            .adFlowPackages(adFlowPackages)
            .adTickets(tickets)
            .modifyTime(new Date())
            .operationUserName(dto.getOperationUserName())
            .stationUserWeightId(insertEntity.getId())
            .tblStationUserWeight(tblStationUserWeightMapperExt.selectByPrimaryKey(insertEntity.getId()))
            .rollbackPositionWeightFlag(false)
            .rollbackTicketWeightFlag(false).build();
        // The context must be set before afterUpdateDbAction, which reads the plan, tickets and
        // packages from it.
        StationUserWeightContext.set(params);

        afterUpdateDbAction();
        return true;
    }

    /**
     * Edits an unfinished plan in three stages: undo the weights of its stored settings, save the
     * new settings, then reapply and push. Entries from the undo and the reapply collect in the
     * same context maps. A ticket/position pair that is reset and then weighted again therefore
     * ends up with the new value before syncRedis runs.
     */
    @Override
    public Boolean update(UpdateStationUserWeightDTO dto) {
        Date operationTime = new Date();
        Long stationUserWeightId = dto.getId();
        TblStationUserWeight tblStationUserWeight = tblStationUserWeightMapperExt.selectByPrimaryKey(stationUserWeightId);
        if (null == tblStationUserWeight) {
            throw new BusinessException("木有查询到站内户权重！");
        }
        if (AdvertiserConstant.StationUserWeight.STATION_USER_WEIGHT_STATUS_COMPLETE.equals(tblStationUserWeight.getStatus())) {
            throw new BusinessException("权重计划已到达百分之百，不可再编辑！");
        }

        // Tickets come from the stored advertiser and tag code. This method never changes the tag
        // code, so the same list serves both the undo and the reapply.
        List<AdTicket> tickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(tblStationUserWeight.getAdvertiserId().intValue(), tblStationUserWeight.getTicketTagCode());

        List<AdFlowPackage> adFlowPackages;
        if (tblStationUserWeight.getLimitFlowPackageFlag()) {
            // The stored packages are loaded here because the undo must reset the positions of the
            // old packages, not the requested ones.
            adFlowPackages = getFlowPackageByFlowPackageIdsStr(tblStationUserWeight.getFlowPackageIdsStr());
        } else {
            adFlowPackages = Lists.newArrayList();
        }

        // Exactly one rollback flag is set, following the stored limit flag: position weights for
        // a package-limited plan, ticket weights otherwise.
        StationUserWeightOperationParams params = StationUserWeightOperationParams.builder()
            .adFlowPackages(adFlowPackages)
            .adTickets(tickets)
            .modifyTime(new Date())
            .operationUserName(dto.getOperationUserName())
            .stationUserWeightId(stationUserWeightId)
            .tblStationUserWeight(tblStationUserWeight)
            .rollbackTicketWeightFlag(!tblStationUserWeight.getLimitFlowPackageFlag())
            .rollbackPositionWeightFlag(tblStationUserWeight.getLimitFlowPackageFlag())
            .build();
        StationUserWeightContext.set(params);

        // Any failure during the rollback is rethrown as BusinessException with the cause
        // attached.
        try {
            rollbackWeight();
        } catch (Exception e) {
            throw new BusinessException("修改站内户权重之前，回滚旧权重失败！", e);
        }

        // The plan being edited is itself in the unfinished list, so only a different id counts as
        // a conflict.
        List<TblStationUserWeight> unCompleteList = tblStationUserWeightMapperExt.findUnCompleteByAdvertiserAndTagCode(tblStationUserWeight.getAdvertiserId(), tblStationUserWeight.getTicketTagCode());
        for (TblStationUserWeight stationUserWeight : unCompleteList) {
            if (!stationUserWeight.getId().equals(tblStationUserWeight.getId())) {
                throw new BusinessException("添加站内户权重计划失败：同一个广告主下， 不能存在多条同一种广告券类型且有效（未完成）的权重计划！");
            }
        }

        if (dto.getLimitFlowPackageFlag()) {
            // The new packages replace the old ones in the context so that afterUpdateDbAction
            // applies weights to the requested positions.
            adFlowPackages = getFlowPackageByFlowPackageIdsStr(dto.getFlowPackageIdsStr());
        } else {
            adFlowPackages = Lists.newArrayList();
        }
        params.setAdFlowPackages(adFlowPackages);

        TblStationUserWeight updateEntity = new TblStationUserWeight();
        updateEntity.setId(stationUserWeightId);
        updateEntity.setTicketCount(tickets.size());
        updateEntity.setLimitFlowPackageFlag(dto.getLimitFlowPackageFlag());
        if (updateEntity.getLimitFlowPackageFlag()) {
            updateEntity.setFlowPackageIdsStr(Joiner.on(",").skipNulls().join(adFlowPackages.stream().map(AdFlowPackage::getId).collect(Collectors.toList())));
        } else {
            // An empty string is written when the limit is turned off, so the stored ids are
            // cleared; a selective update skips null fields.
            updateEntity.setFlowPackageIdsStr("");
        }
        updateEntity.setFlowPackageCount(adFlowPackages.size());
        updateEntity.setWeightCoefficient(dto.getWeightCoefficient());
        updateEntity.setWeightPlanConsume(dto.getWeightPlanConsume());
        updateEntity.setModifyTime(operationTime);
        updateEntity.setModifier(dto.getOperationUserName());

        // Consume comes back from Redis already divided by 1000 and is compared directly with the
        // requested plan consume.
        BigDecimal realTimeConsume = getRealTimeConsume(stationUserWeightId).get(stationUserWeightId);
        log.error("修改权重计划：  实时消耗值：" + realTimeConsume);

        // When spending already meets the new target, for example 80.00 spent against a new target
        // of 50, the plan is saved as complete. afterUpdateDbAction then skips reapplying weights,
        // and syncRedis pushes the rollback entries and the rebuilt plan list.
        if (realTimeConsume.compareTo(dto.getWeightPlanConsume()) >= 0) {
            updateEntity.setCompleteTime(operationTime);
            updateEntity.setStatus(AdvertiserConstant.StationUserWeight.STATION_USER_WEIGHT_STATUS_COMPLETE);
        }

        if (tblStationUserWeightMapperExt.updateByPrimaryKeySelective(updateEntity) < 1) {
            throw new BusinessException("修改站内户权重数据失败！");
        }

        // Reloads the saved row so that afterUpdateDbAction sees the new status and coefficient.
        // The flags are cleared because the undo has already run.
        params.setTblStationUserWeight(tblStationUserWeightMapperExt.selectByPrimaryKey(stationUserWeightId));
        params.setRollbackTicketWeightFlag(false);
        params.setRollbackPositionWeightFlag(false);

        afterUpdateDbAction();
        return true;
    }

    /**
     * Marks a plan complete, then undoes its weights and pushes the caches. The status update runs
     * before the row is read, so the reload already shows the plan as complete. An unknown id
     * makes the update change nothing, and the method returns.
     */
    @Override
    public void complete(Long stationUserWeightId) {
        tblStationUserWeightMapperExt.batchUpdateStatusByIds(Collections.singletonList(stationUserWeightId), AdvertiserConstant.StationUserWeight.STATION_USER_WEIGHT_STATUS_COMPLETE);
        TblStationUserWeight stationUserWeight = tblStationUserWeightMapperExt.selectByPrimaryKey(stationUserWeightId);
        if (null == stationUserWeight) {
            return;
        }
        List<AdTicket> adTickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(stationUserWeight.getAdvertiserId().intValue(), stationUserWeight.getTicketTagCode());

        List<AdFlowPackage> adFlowPackages;
        if (stationUserWeight.getLimitFlowPackageFlag()) {
            adFlowPackages = getFlowPackageByFlowPackageIdsStr(stationUserWeight.getFlowPackageIdsStr());
        } else {
            adFlowPackages = Collections.emptyList();
        }

        // A fixed operator label is used because this method receives no user name.
        StationUserWeightOperationParams params = StationUserWeightOperationParams.builder()
            .adFlowPackages(adFlowPackages)
            .adTickets(adTickets)
            .modifyTime(new Date())
            .operationUserName("complete auth")
            .stationUserWeightId(stationUserWeightId)
            .tblStationUserWeight(stationUserWeight)
            .rollbackTicketWeightFlag(!stationUserWeight.getLimitFlowPackageFlag())
            .rollbackPositionWeightFlag(stationUserWeight.getLimitFlowPackageFlag())
            .build();
        StationUserWeightContext.set(params);

        // syncRedis then pushes the reset weights collected by rollbackWeight. Unlike
        // afterUpdateDbAction, this path rebuilds no plan list first.
        rollbackWeight();

        syncRedis();
    }

    /**
     * Adjusts the weights of active package-limited plans after a flow package changes its
     * positions. Positions taken out lose the plan weight and positions added gain it. The
     * affected position hashes and the plan lists of every advertiser involved are then rewritten,
     * synchronously here rather than through syncRedis.
     */
    @Override
    public void refreshWeightCacheWhenFlowPackageUpdate(Long adFlowPackageId, Set<String> removePositionIds, Set<String> addPositionIds, String operationUserName) {
        if (null == adFlowPackageId) {
            return;
        }

        // The lookup matches the id as a substring, so the split check below keeps only plans that
        // list the exact id. For id 12, a plan with "112,5" is dropped.
        List<TblStationUserWeight> stationUserWeights = tblStationUserWeightMapperExt.findEffectiveByFuzzyFlowPackageId(adFlowPackageId.toString());
        if (CollectionUtils.isEmpty(stationUserWeights)) {
            return;
        }

        stationUserWeights.removeIf(tblStationUserWeight -> !Splitter.on(",").splitToList(tblStationUserWeight.getFlowPackageIdsStr()).contains(adFlowPackageId.toString()));
        Map<String, Map<String, String>> redisPositionWeightMap = Maps.newHashMap();

        if (CollectionUtils.isNotEmpty(removePositionIds)) {
            List<AdTicketPositionWeight> rollBackAdTicketPositionWeights = adTicketPositionWeightMapperExt.findAllByPositionIds(removePositionIds);
            if (CollectionUtils.isEmpty(rollBackAdTicketPositionWeights)) {
                rollBackAdTicketPositionWeights = Collections.emptyList();
            }

            for (TblStationUserWeight weight : stationUserWeights) {
                List<AdTicket> tickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(weight.getAdvertiserId().intValue(), weight.getTicketTagCode());
                if (CollectionUtils.isEmpty(tickets)) {
                    continue;
                }
                List<Long> ticketIds = tickets.stream().map(AdTicket::getId).collect(Collectors.toList());

                List<String> positionIds = getAllPositionIdsInFlowPackages(getFlowPackageByFlowPackageIdsStr(weight.getFlowPackageIdsStr()));
                List<Long> batchUpdateIds = Lists.newArrayList();

                // A row is reset only when three things hold: its position is not still covered by
                // another of the plan's packages, it belongs to one of the plan's tickets, and its
                // factor still equals the plan coefficient. Weights set to other values are left
                // alone.
                for (AdTicketPositionWeight adTicketPositionWeight : rollBackAdTicketPositionWeights) {
                    if (positionIds.contains(adTicketPositionWeight.getPositionId())) {
                        continue;
                    }
                    if (!ticketIds.contains(adTicketPositionWeight.getTicketId())) {
                        continue;
                    }
                    if (weight.getWeightCoefficient().compareTo(adTicketPositionWeight.getInterventionFactor()) != 0) {
                        continue;
                    }

                    batchUpdateIds.add(adTicketPositionWeight.getId());
                    // The cache value "1" is the ratio form of the reset factor 100.
                    redisPositionWeightMap.computeIfAbsent(POSITION_WEIGHT_KEY + adTicketPositionWeight.getPositionId(), k -> Maps.newHashMap())
                        .put(adTicketPositionWeight.getTicketId().toString(), "1");
                }
                if (batchUpdateIds.size() > 0) {
                    adTicketPositionWeightMapperExt.batchUpdateInterventionFactorByIds(batchUpdateIds, 100d);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(addPositionIds)) {
            List<AdTicketPositionWeight> addAadTicketPositionWeights = adTicketPositionWeightMapperExt.findAllByPositionIds(addPositionIds);
            // Rows are grouped by position once, so each ticket is looked up only among the rows
            // of its own position.
            Map<String, List<AdTicketPositionWeight>> addAdTicketPositionWeightMap = positionWeightDataGroupByPositionId(addAadTicketPositionWeights);

            for (String positionId : addPositionIds) {
                List<AdTicketPositionWeight> dbPositionWeights = addAdTicketPositionWeightMap.getOrDefault(positionId, Collections.emptyList());

                for (TblStationUserWeight weight : stationUserWeights) {
                    List<AdTicket> tickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(weight.getAdvertiserId().intValue(), weight.getTicketTagCode());
                    if (CollectionUtils.isEmpty(tickets)) {
                        continue;
                    }

                    List<AdTicketPositionWeight> batchInsertPositionWeightEntities = Lists.newArrayList();
                    List<Long> batchUpdatePositionWeightIds = Lists.newArrayList();
                    // Ratio cached in the position hashes: coefficient / 100, rounded half up to
                    // two places. For example, 125 gives "1.25" and 33.333 gives "0.33".
                    String weightCoefficientCacheValue = new BigDecimal(weight.getWeightCoefficient().doubleValue()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    for (AdTicket ticket : tickets) {
                        redisPositionWeightMap.computeIfAbsent(POSITION_WEIGHT_KEY + positionId, k -> Maps.newHashMap()).put(ticket.getId().toString(), weightCoefficientCacheValue);

                        Long dbAdTicketPositionWeightId = null;
                        for (AdTicketPositionWeight dbPositionWeight : dbPositionWeights) {
                            if (ticket.getId().equals(dbPositionWeight.getTicketId())) {
                                dbAdTicketPositionWeightId = dbPositionWeight.getId();
                                break;
                            }
                        }

                        // A ticket that already has a row at this position has that row updated;
                        // otherwise a new row is inserted with the plan coefficient.
                        if (null != dbAdTicketPositionWeightId) {
                            batchUpdatePositionWeightIds.add(dbAdTicketPositionWeightId);
                        } else {
                            AdTicketPositionWeight adTicketPositionWeight = new AdTicketPositionWeight();
                            adTicketPositionWeight.setPositionId(positionId);
                            adTicketPositionWeight.setInterventionFactor(weight.getWeightCoefficient());
                            adTicketPositionWeight.setTicketId(ticket.getId());
                            batchInsertPositionWeightEntities.add(adTicketPositionWeight);
                        }
                    }
                    if (batchInsertPositionWeightEntities.size() > 0) {
                        adTicketPositionWeightMapperExt.batchInsert(batchInsertPositionWeightEntities);
                    }
                    if (batchUpdatePositionWeightIds.size() > 0) {
                        adTicketPositionWeightMapperExt.batchUpdateInterventionFactorByIds(batchUpdatePositionWeightIds, weight.getWeightCoefficient());
                    }
                }
            }
        }

        // Each touched position hash is written with one hmset. A failed write raises an alert,
        // and the remaining hashes are still written.
        if (redisPositionWeightMap.size() > 0) {
            for (Map.Entry<String, Map<String, String>> entry : redisPositionWeightMap.entrySet()) {
                if (!redisNewClient.hmset(entry.getKey(), entry.getValue())) {
                    DingtalkMsgUtil.sendMsg(DING_TALK_URL, "站内户权重操作：修改广告位:{" + entry.getKey() + "}权重失败！", false, Collections.emptyList());
                }
            }
        }

        // Plan lists are rebuilt from the database once per distinct advertiser, so two plans of
        // the same advertiser produce a single push.
        Map<Long, List<StationUserWeightPushParam>> stationUserWeightPushParamsMap = Maps.newHashMap();
        for (Long advertiserId : stationUserWeights.stream().map(TblStationUserWeight::getAdvertiserId).collect(Collectors.toSet())) {
            stationUserWeightPushParamsMap.put(advertiserId, buildStationUserWeightCacheByAdvertiserId(advertiserId));
        }
        pushStationUserWeightToRedis(stationUserWeightPushParamsMap);
    }

    /**
     * Treats a deletion as an update that only removes positions. It then strips the package id
     * from every plan that lists it and saves the new id string and count. The weight rollback and
     * the plan push run before the id strings change.
     */
    @Override
    public void refreshWeightCacheWhenFlowPackageDelete(Long adFlowPackageId, Set<String> removePositionIds, String operationUserName) {
        refreshWeightCacheWhenFlowPackageUpdate(adFlowPackageId, removePositionIds, null, operationUserName);

        List<TblStationUserWeight> stationUserWeights = tblStationUserWeightMapperExt.findEffectiveByFuzzyFlowPackageId(adFlowPackageId.toString());
        if (CollectionUtils.isEmpty(stationUserWeights)) {
            return;
        }

        List<TblStationUserWeight> updateEntities = Lists.newArrayListWithCapacity(stationUserWeights.size());
        String adFlowPackageIdStr = String.valueOf(adFlowPackageId);
        for (TblStationUserWeight stationUserWeight : stationUserWeights) {
            // The ids are copied into a mutable list so that one can be removed. For "4,12,7" with
            // 12 deleted, the stored string becomes "4,7" and the count becomes 2.
            List<String> flowPackageIds = Lists.newArrayList(Splitter.on(",").splitToList(stationUserWeight.getFlowPackageIdsStr()));
            if (!flowPackageIds.contains(adFlowPackageIdStr)) {
                continue;
            }
            flowPackageIds.remove(adFlowPackageIdStr);

            TblStationUserWeight updateEntity = new TblStationUserWeight();
            updateEntity.setId(stationUserWeight.getId());
            updateEntity.setFlowPackageIdsStr(Joiner.on(",").skipNulls().join(flowPackageIds));
            updateEntity.setFlowPackageCount(flowPackageIds.size());
            updateEntity.setModifier(operationUserName);
            updateEntities.add(updateEntity);
        }

        if (updateEntities.size() > 0) {
            tblStationUserWeightMapperExt.batchUpdateAdFlowPackage(updateEntities);
        }
    }

    /**
     * Moves one ticket between the advertiser's cached plans after its tag code changes or after
     * it is added. A plan for the old tag drops the ticket and undoes its weight; a plan for the
     * new tag takes it in and applies its weight. The cached plan objects are edited in place and
     * pushed back as the advertiser's list, then the touched position hashes are written.
     */
    @Override
    public void refreshWeightCacheWhenTicketUpdate(Long ticketId, Integer oldTagCode, Integer newTagCode, Boolean addTicketFlag) {
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        // Plans are read from the pushed cache for the ticket's advertiser, not from the database.
        // An advertiser with no cached plans needs no change.
        List<StationUserWeightPushParam> stationUserWeightPushParams = fetcher.hfetchList(TicketKeyGenerator.Advertiser.getStationUserWeight(), adTicket.getAdvertiser().toString(), StationUserWeightPushParam.class);
        if (CollectionUtils.isEmpty(stationUserWeightPushParams)) {
            return;
        }

        // The substring ",<id>," is used with String.contains. The surrounding commas make it
        // match only the whole id inside a comma-wrapped string, so 12 does not match inside
        // ",112,".
        String ticketIdContainsRegex = "," + ticketId + ",";

        // true when the ticket keeps its tag code
        boolean tagCodeUnchanged = oldTagCode.equals(newTagCode);
        Map<String, Map<String, String>> redisPositionWeightMap = Maps.newHashMap();
        List<AdTicketPositionWeight> adTicketPositionWeights = null;

        // The ticket's manual weight row must exist. Its factor is changed in memory by the
        // branches below and saved once at the end.
        List<AdTicketWeightManualConf> adTicketWeightManualConfs = adTicketWeightManualConfMapperExt.selectByTicketIds(Collections.singletonList(ticketId));
        AdTicketWeightManualConf updateAdTicketWeightManualConf = CollectionUtils.isEmpty(adTicketWeightManualConfs) ? null : adTicketWeightManualConfs.get(0);
        if (null == updateAdTicketWeightManualConf) {
            DingtalkMsgUtil.sendMsg(DING_TALK_URL, "数据异常：券修改/新增操作，刷新站内户权重时，未发现券权重数据！！！", false, Collections.emptyList());
            return;
        }

        boolean needUpdateTicketWeightFlag = false;
        String ticketIdStr = adTicket.getId().toString();
        for (StationUserWeightPushParam weightPushParam : stationUserWeightPushParams) {
            // This branch runs only when the tag really changed and this plan belongs to the old
            // tag.
            if (!tagCodeUnchanged && weightPushParam.getTicketTagCode().equals(oldTagCode)) {
                log.info("==============================================");
                log.info("开始刷新ticketIds字段， 并回滚广告位权重！！！");
                log.info("ticketIdContainsRegex:{}, ticketIdsStr:{}", ticketIdContainsRegex, weightPushParam.getTicketIdsStr());
                log.info("==============================================");

                List<String> ticketIdStrList = Lists.newArrayList(Splitter.on(",").omitEmptyStrings().splitToList(weightPushParam.getTicketIdsStr()));
                if (ticketIdStrList.contains(ticketIdStr)) {
                    ticketIdStrList.remove(ticketIdStr);
                    // Rewraps the remaining ids in commas, so [5, 9] minus 9 becomes ",5,", and
                    // records the new ticket count on the plan row.
                    weightPushParam.setTicketIdsStr("," + Joiner.on(",").skipNulls().join(ticketIdStrList) + ",");

                    TblStationUserWeight updateEntity = new TblStationUserWeight();
                    updateEntity.setId(weightPushParam.getStationUserWeightId());
                    updateEntity.setTicketCount(ticketIdStrList.size());
                    updateEntity.setModifier("ticket:" + ticketIdStr + " modifier");
                    updateEntity.setModifyTime(new Date());
                    tblStationUserWeightMapperExt.updateByPrimaryKeySelective(updateEntity);

                    if (weightPushParam.getLimitPositionFlag()) {
                        log.info("-------------------------------------回滚广告位权重！");
                        adTicketPositionWeights = adTicketPositionWeightMapperExt.findAllByTicketId(ticketId);
                        List<Long> rollbackWeightIds = Lists.newArrayListWithCapacity(adTicketPositionWeights.size());
                        for (AdTicketPositionWeight positionWeight : adTicketPositionWeights) {
                            String positionIdContainsRegex = "," + positionWeight.getPositionId() + ",";
                            // Only positions that belong to this plan are reset: to factor 100 in
                            // the database and to "1" in the cache.
                            if (weightPushParam.getPositionIdsStr().contains(positionIdContainsRegex)) {
                                redisPositionWeightMap.computeIfAbsent(POSITION_WEIGHT_KEY + positionWeight.getPositionId(), k -> Maps.newHashMap()).put(ticketIdStr, "1");
                                rollbackWeightIds.add(positionWeight.getId());
                            }
                        }

                        log.info("-------------------------------------回滚广告位权重数量：{}！", rollbackWeightIds.size());
                        if (rollbackWeightIds.size() > 0) {
                            adTicketPositionWeightMapperExt.batchUpdateInterventionFactorByIds(rollbackWeightIds, 100d);
                        }
                    } else {
                        // For a plan on ticket weights, the factor is reset only if it still
                        // equals the plan coefficient, so a value set in some other way survives.
                        if (updateAdTicketWeightManualConf.getInterventionFactor().compareTo(weightPushParam.getWeightCoefficient()) == 0) {
                            log.info("-------------------------------------与旧权重一致：回滚广告位权重！");
                            updateAdTicketWeightManualConf.setInterventionFactor(100d);
                            needUpdateTicketWeightFlag = true;
                        }
                    }
                }
            }

            // This branch also runs when the tag code is unchanged, which reapplies the plan to
            // the ticket.
            if (weightPushParam.getTicketTagCode().equals(newTagCode)) {
                log.info("==============================================");
                log.info("开始刷新ticketIds字段， 并回滚广告位权重！！！");
                log.info("==============================================");

                List<String> ticketIdStrList = Lists.newArrayList(Splitter.on(",").omitEmptyStrings().splitToList(weightPushParam.getTicketIdsStr()));
                if (!ticketIdStrList.contains(ticketIdStr)) {
                    ticketIdStrList.add(ticketIdStr);
                    weightPushParam.setTicketIdsStr("," + Joiner.on(",").skipNulls().join(ticketIdStrList) + ",");

                    TblStationUserWeight updateEntity = new TblStationUserWeight();
                    updateEntity.setId(weightPushParam.getStationUserWeightId());
                    updateEntity.setTicketCount(ticketIdStrList.size());
                    updateEntity.setModifier("ticket:" + ticketIdStr + " modifier");
                    updateEntity.setModifyTime(new Date());
                    tblStationUserWeightMapperExt.updateByPrimaryKeySelective(updateEntity);
                }

                // Appends the id when ",<id>," is still not found in the string, so the pushed
                // string contains this ticket.
                if (!weightPushParam.getTicketIdsStr().contains(ticketIdContainsRegex)) {
                    weightPushParam.setTicketIdsStr(weightPushParam.getTicketIdsStr() + ticketId + ",");
                }

                if (weightPushParam.getLimitPositionFlag()) {
                    log.info("-------------------------------------刷新广告位权重！");
                    // The ticket's position rows are read at most once per call and reused across
                    // plans and branches.
                    if (null == adTicketPositionWeights) {
                        adTicketPositionWeights = adTicketPositionWeightMapperExt.findAllByTicketId(ticketId);
                    }
                    String weightCoefficientCacheValue = new BigDecimal(weightPushParam.getWeightCoefficient().doubleValue()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    List<Long> increasedWeightIds = Lists.newArrayListWithCapacity(adTicketPositionWeights.size());
                    List<AdTicketPositionWeight> batchInsertEntities = Lists.newArrayList();

                    List<String> stationUserWeightPositionIds = Splitter.on(",").omitEmptyStrings().splitToList(weightPushParam.getPositionIdsStr());
                    for (String positionId : stationUserWeightPositionIds) {
                        redisPositionWeightMap.computeIfAbsent(POSITION_WEIGHT_KEY + positionId, k -> Maps.newHashMap()).put(ticketIdStr, weightCoefficientCacheValue);

                        Long dbPositionWeightId = null;
                        // The last row found for this position is used. A position with no row
                        // gets a new row carrying the plan coefficient.
                        for (AdTicketPositionWeight positionWeight : adTicketPositionWeights) {
                            if (!positionWeight.getPositionId().equals(positionId)) {
                                continue;
                            }
                            dbPositionWeightId = positionWeight.getId();
                        }

                        if (null == dbPositionWeightId) {
                            AdTicketPositionWeight adTicketPositionWeight = new AdTicketPositionWeight();
                            adTicketPositionWeight.setPositionId(positionId);
                            adTicketPositionWeight.setInterventionFactor(weightPushParam.getWeightCoefficient());
                            adTicketPositionWeight.setTicketId(ticketId);
                            batchInsertEntities.add(adTicketPositionWeight);
                        } else {
                            increasedWeightIds.add(dbPositionWeightId);
                        }
                    }
                    if (batchInsertEntities.size() > 0) {
                        adTicketPositionWeightMapperExt.batchInsert(batchInsertEntities);
                    }
                    if (increasedWeightIds.size() > 0) {
                        adTicketPositionWeightMapperExt.batchUpdateInterventionFactorByIds(increasedWeightIds, weightPushParam.getWeightCoefficient());
                    }
                } else {
                    log.info("-------------------------------------刷新广告券权重！");
                    // Ticket-weight plans set the manual factor to the plan coefficient. If
                    // several plans touch the factor, the last one in list order decides the value
                    // that is saved.
                    updateAdTicketWeightManualConf.setInterventionFactor(weightPushParam.getWeightCoefficient());
                    needUpdateTicketWeightFlag = true;
                }
            }
        }

        if (needUpdateTicketWeightFlag) {
            log.info("站内户权权重【券编辑】：更新券权重==============");
            adTicketWeightManualConfMapperExt.updateByPrimaryKeySelective(updateAdTicketWeightManualConf);
        }

        // The edited list is pushed for the advertiser before the position hashes are written.
        Map<Long, List<StationUserWeightPushParam>> stationUserWeightPushParamsMap = Maps.newHashMap();
        stationUserWeightPushParamsMap.put(adTicket.getAdvertiser(), stationUserWeightPushParams);
        pushStationUserWeightToRedis(stationUserWeightPushParamsMap);
        if (redisPositionWeightMap.size() > 0) {
            for (Map.Entry<String, Map<String, String>> entry : redisPositionWeightMap.entrySet()) {
                if (!redisNewClient.hmset(entry.getKey(), entry.getValue())) {
                    DingtalkMsgUtil.sendMsg(DING_TALK_URL, "券编辑操作：刷新广告位:{" + entry.getKey() + "}权重失败！", false, Collections.emptyList());
                }
            }
        }
    }

    /**
     * Compares every cached plan with the database and Redis. It checks ticket sets for every
     * plan, then either position sets and cached position ratios (package-limited plans) or manual
     * ticket factors (the rest). A BusinessException becomes an alert naming the plan id and its
     * message. Any other exception is logged with a generic alert, and the loop moves on to the
     * next plan.
     */
    @Override
    public void check() {
        Map<Long, List<StationUserWeightPushParam>> advertiserStationUserWeightMap = getStationUserWeightsInProgress();

        for (Map.Entry<Long, List<StationUserWeightPushParam>> entry : advertiserStationUserWeightMap.entrySet()) {
            for (StationUserWeightPushParam weightPushParam : entry.getValue()) {
                try {
                    TblStationUserWeight tblStationUserWeight = tblStationUserWeightMapperExt.selectByPrimaryKey(weightPushParam.getStationUserWeightId());

                    // Cached ids are parsed from the comma-wrapped string, and the empty parts
                    // produced by the wrapping are dropped.
                    List<Long> cacheTicketIds = Splitter.on(",").trimResults().omitEmptyStrings().splitToList(weightPushParam.getTicketIdsStr())
                        .stream().map(Long::valueOf).collect(Collectors.toList());
                    List<AdTicket> adTickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(entry.getKey().intValue(), weightPushParam.getTicketTagCode());
                    List<Long> dbTicketIds = adTickets.stream().map(AdTicket::getId).collect(Collectors.toList());
                    checkTicket(cacheTicketIds, dbTicketIds);

                    if (weightPushParam.getLimitPositionFlag()) {
                        Set<String> cachePositionIds = Sets.newHashSet(Splitter.on(",").trimResults().omitEmptyStrings().splitToList(weightPushParam.getPositionIdsStr()));
                        Set<String> dbPositionIds = Sets.newHashSet(getAllPositionIdsInFlowPackages(getFlowPackageByFlowPackageIdsStr(tblStationUserWeight.getFlowPackageIdsStr())));
                        checkPosition(cachePositionIds, dbPositionIds);

                        // Position ratios are checked only after the position sets matched,
                        // because a mismatch would already have thrown above.
                        if (cachePositionIds.size() > 0) {
                            checkPositionWeight(cachePositionIds, weightPushParam.getWeightCoefficient(), cacheTicketIds);
                        }
                    } else {
                        checkTicketWeight(cacheTicketIds, weightPushParam.getWeightCoefficient());
                    }
                } catch (BusinessException e) {
                    DingtalkMsgUtil.sendMsg(DING_TALK_URL, "【权重ID:" + weightPushParam.getStationUserWeightId() + "检查报警】:" + e.getMessage(), false, Collections.emptyList());
                } catch (Exception e) {
                    log.error("检查权重计划中的广告券权重/广告位权重 是否与权重计划权重系数是否一致 异常！", e);
                    DingtalkMsgUtil.sendMsg(DING_TALK_URL, "权重计划检查异常！！！", false, Collections.emptyList());
                }
            }
        }
    }

    /**
     * Undoes a plan's weights using the plan, tickets, packages and flags held in
     * StationUserWeightContext, and records cache entries in the context maps for syncRedis. Only
     * database values that still equal the plan coefficient are reset to 100, so weights changed
     * elsewhere are kept.
     */
    private void rollbackWeight() {
        TblStationUserWeight stationUserWeight = StationUserWeightContext.get().getTblStationUserWeight();
        List<AdFlowPackage> adFlowPackages = StationUserWeightContext.get().getAdFlowPackages();
        Set<String> positionIds = Sets.newHashSet(getAllPositionIdsInFlowPackages(adFlowPackages));
        List<AdTicket> tickets = StationUserWeightContext.get().getAdTickets();
        List<Long> ticketIds = tickets.stream().map(AdTicket::getId).collect(Collectors.toList());
        Map<String, Map<String, String>> redisPositionWeightMap = StationUserWeightContext.get().getRedisPositionWeightMapIfCreate();
        Map<Long, String> redisTicketWeightMap = StationUserWeightContext.get().getRedisTicketWeightMapIfCreate();
        boolean rollbackPositionWeightFlag = StationUserWeightContext.get().getRollbackPositionWeightFlag();
        boolean rollbackTicketWeightFlag = StationUserWeightContext.get().getRollbackTicketWeightFlag();

        // Position rollback needs both the flag and at least one position from the plan's
        // packages.
        if (CollectionUtils.isNotEmpty(positionIds) && rollbackPositionWeightFlag) {
            Map<String, List<AdTicketPositionWeight>> adTicketPositionWeightMap = Maps.newHashMap();
            List<AdTicketPositionWeight> adTicketPositionWeights = adTicketPositionWeightMapperExt.findAllByPositionIds(positionIds);
            List<Long> batchUpdateIds = Lists.newArrayList();
            if (CollectionUtils.isNotEmpty(adTicketPositionWeights)) {
                for (AdTicketPositionWeight adTicketPositionWeight : adTicketPositionWeights) {
                    if (!ticketIds.contains(adTicketPositionWeight.getTicketId())) {
                        continue;
                    }
                    if (stationUserWeight.getWeightCoefficient().compareTo(adTicketPositionWeight.getInterventionFactor()) != 0) {
                        continue;
                    }
                    batchUpdateIds.add(adTicketPositionWeight.getId());
                    adTicketPositionWeightMap.computeIfAbsent(adTicketPositionWeight.getPositionId(), k -> Lists.newArrayList()).add(adTicketPositionWeight);
                }
            }

            if (CollectionUtils.isNotEmpty(batchUpdateIds)) {
                adTicketPositionWeightMapperExt.batchUpdateInterventionFactorByIds(batchUpdateIds, 100d);
            }

            for (Map.Entry<String, List<AdTicketPositionWeight>> entry : adTicketPositionWeightMap.entrySet()) {
                // Each position hash gets "1" for every reset ticket, the ratio form of factor
                // 100.
                Map<String, String> positionWeightCacheMap = redisPositionWeightMap.computeIfAbsent(POSITION_WEIGHT_KEY + entry.getKey(), k -> Maps.newHashMapWithExpectedSize(entry.getValue().size()));
                for (AdTicketPositionWeight adTicketPositionWeight : entry.getValue()) {
                    positionWeightCacheMap.put(adTicketPositionWeight.getTicketId().toString(), "1");
                }
            }
        }

        if (CollectionUtils.isNotEmpty(ticketIds) && rollbackTicketWeightFlag) {
            List<AdTicketWeightManualConf> adTicketWeightManualConfs = adTicketWeightManualConfMapperExt.selectByTicketIds(ticketIds);
            if (CollectionUtils.isNotEmpty(adTicketWeightManualConfs)) {
                List<Long> batchUpdateTicketIds = Lists.newArrayList();
                List<Long> ticketWeightManualConfIds = Lists.newArrayList();
                for (AdTicketWeightManualConf adTicketWeightManualConf : adTicketWeightManualConfs) {
                    if (stationUserWeight.getWeightCoefficient().compareTo(adTicketWeightManualConf.getInterventionFactor()) != 0) {
                        continue;
                    }
                    ticketWeightManualConfIds.add(adTicketWeightManualConf.getId());
                    batchUpdateTicketIds.add(adTicketWeightManualConf.getTicketId());
                }
                if (CollectionUtils.isNotEmpty(ticketWeightManualConfIds)) {
                    // The mapper is called with the selected ids, the plan coefficient and 100.
                    // The cache records "100" for each ticket, the percent form used for ticket
                    // weights.
                    adTicketWeightManualConfMapperExt.batchCompareAndUpdateInterventionFactorByIds(ticketWeightManualConfIds, stationUserWeight.getWeightCoefficient(), 100d);
                    for (Long ticketId : batchUpdateTicketIds) {
                        redisTicketWeightMap.put(ticketId, "100");
                    }
                }
            }
        }
    }

    /**
     * Reads the consume of each plan id from one Redis hash in a single hmget, relying on the
     * values coming back in id order. Stored values are whole thousandths, so "123456" becomes
     * 123.46 after dividing by 1000 with half-up rounding to two places. A blank value, or one
     * with a sign or decimal point that isNumeric rejects, maps to zero; an empty reply gives an
     * empty map.
     */
    private Map<Long, BigDecimal> getRealTimeConsume(long... stationUserWeightIds) {
        List<String> consumes = redisNewClient.hmget(TicketKeyGenerator.Advertiser.getConsumeForStationUserWeight().generateKey()
            , Arrays.stream(stationUserWeightIds).mapToObj(String::valueOf).toArray(String[]::new));
        if (CollectionUtils.isEmpty(consumes)) {
            return Collections.emptyMap();
        }
        BigDecimal convert = new BigDecimal(1000);

        Map<Long, BigDecimal> resultMap = Maps.newHashMapWithExpectedSize(stationUserWeightIds.length);
        for (int i = 0; i < stationUserWeightIds.length; i++) {
            String consumeStr = consumes.get(i);
            if (StringUtils.isNotBlank(consumeStr) && StringUtils.isNumeric(consumeStr)) {
                resultMap.put(stationUserWeightIds[i], new BigDecimal(consumes.get(i)).divide(convert, 2, BigDecimal.ROUND_HALF_UP));
            } else {
                resultMap.put(stationUserWeightIds[i], BigDecimal.ZERO);
            }
        }

        return resultMap;
    }

    /**
     * Second half of add and update. It rebuilds the advertiser's plan list from the database into
     * the context, applies weights only while the plan is still normal, then pushes everything
     * collected. It must run after the context holds the saved plan row.
     */
    private void afterUpdateDbAction() {
        TblStationUserWeight stationUserWeight = StationUserWeightContext.get().getTblStationUserWeight();
        StationUserWeightContext.get().setStationUserWeightPushParamList(buildStationUserWeightCacheByAdvertiserId(stationUserWeight.getAdvertiserId()));

        if (AdvertiserConstant.StationUserWeight.STATION_USER_WEIGHT_STATUS_NORMAL.equals(stationUserWeight.getStatus())) {
            if (stationUserWeight.getLimitFlowPackageFlag()) {
                batchUpdatePositionWeight();
            } else {
                batchUpdateTicketWeight();
            }
        }

        syncRedis();
    }

    /**
     * Pushes the ticket weights, position hashes and plan list gathered in the context, each as
     * one task on a new three-thread pool. Values are read from the context on the calling thread
     * and captured by the tasks. At most three tasks are submitted and the pool has three core
     * threads, so each task gets its own thread. shutdown in finally lets the submitted tasks
     * finish while the method returns without waiting for them.
     */
    private void syncRedis() {
        ExecutorService executorService = new ThreadPoolExecutor(3, 3,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<>(3),
            new ThreadFactoryBuilder().setNameFormat("station-user-weight-sync-redis-pool-%d").build(),
            new ThreadPoolExecutor.AbortPolicy());

        try {
            Map<Long, String> redisTicketWeightMap = StationUserWeightContext.get().getRedisTicketWeightMap();
            if (MapUtils.isNotEmpty(redisTicketWeightMap)) {
                log.info("站内户权重-同步redis：循环推送广告券权重--");
                executorService.execute(() -> {
                    for (Map.Entry<Long, String> entry : redisTicketWeightMap.entrySet()) {
                        try {
                            Map<String, Object> propMap = Maps.newHashMap();
                            propMap.put(ProdServiceNameEnum.TICKET_WEIGHT.getParameters(), entry.getKey());
                            // Each ticket weight is sent as its own push, so a failure raises an
                            // alert for that ticket and the loop continues.
                            prodPusherIntegration.pushToProd(ProdServiceNameEnum.TICKET_WEIGHT.getServiceName(), propMap, StringHelper.convert(entry.getValue()));
                        } catch (Exception e) {
                            log.error("推送广告券权重到前台失败！", e);
                            DingtalkMsgUtil.sendMsg(DING_TALK_URL, "站内户权重操作：推送广告券:{" + entry.getKey() + "}权重到前台失败！", false, Collections.emptyList());
                        }
                    }
                });
            }

            Map<String, Map<String, String>> redisPositionWeightMap = StationUserWeightContext.get().getRedisPositionWeightMap();
            if (MapUtils.isNotEmpty(redisPositionWeightMap)) {
                if (redisPositionWeightMap.keySet().size() > POSITION_WEIGHT_NOTICE_SIZE) {
                    // The reported size is the hash count times the ticket count; for example, 600
                    // positions and 4 tickets report 2400.
                    int postDataSize = redisPositionWeightMap.keySet().size() * StationUserWeightContext.get().getAdTickets().size();
                    DingtalkMsgUtil.sendMsg(DING_TALK_URL, "用户：" + StationUserWeightContext.get().getOperationUserName()
                        + "操作了站内户权重，正在向前端推送" + postDataSize + "的广告位权重数据！", false, Collections.emptyList());
                }
                log.info("站内户权重-同步redis：循环推送广告券位权重--");
                executorService.execute(() -> {
                    for (Map.Entry<String, Map<String, String>> entry : redisPositionWeightMap.entrySet()) {
                        if (!redisNewClient.hmset(entry.getKey(), entry.getValue())) {
                            DingtalkMsgUtil.sendMsg(DING_TALK_URL, "站内户权重操作：修改广告位:{" + entry.getKey() + "}权重失败！", false, Collections.emptyList());
                        }
                    }
                });
            }

            long advertiserId = StationUserWeightContext.get().getTblStationUserWeight().getAdvertiserId();
            List<StationUserWeightPushParam> stationUserWeightPushParams = StationUserWeightContext.get().getStationUserWeightPushParamList();
            if (CollectionUtils.isNotEmpty(stationUserWeightPushParams)) {
                log.info("站内户权重-同步redis：推送站内户权重计划--");
                executorService.execute(() -> {
                    try {
                        Map<String, Object> map = Maps.newHashMap();
                        map.put("advertiserId", advertiserId);

                        prodPusherIntegration.pushToProd(ProdServiceNameEnum.STATION_USER_WEIGHT.getServiceName(),
                            map, JsonHelper.convert2bytes(stationUserWeightPushParams));
                    } catch (Exception e) {
                        log.error("推送广告主：{}的站内户权重计划到前台失败！", advertiserId, e);
                        DingtalkMsgUtil.sendMsg(DING_TALK_URL, "站内户权重操作：推送广告主：{" + advertiserId + "}的站内户权重权重到前台失败！", false, Collections.emptyList());
                    }
                });
            }
        } finally {
            executorService.shutdown();
        }
    }

    /**
     * Sets every plan ticket at every plan position to the plan coefficient, both in the database
     * and in the context position cache. For 2 positions and 3 tickets it writes 6 cache entries.
     * If 4 of those pairs already have rows, it updates 4 rows and inserts 2.
     */
    private void batchUpdatePositionWeight() {
        Double weightCoefficient = StationUserWeightContext.get().getTblStationUserWeight().getWeightCoefficient();
        List<AdFlowPackage> adFlowPackages = StationUserWeightContext.get().getAdFlowPackages();
        List<AdTicket> tickets = StationUserWeightContext.get().getAdTickets();
        Map<String, Map<String, String>> redisPositionWeightMap = StationUserWeightContext.get().getRedisPositionWeightMapIfCreate();

        Set<String> positionIds = Sets.newHashSet(getAllPositionIdsInFlowPackages(adFlowPackages));
        if (CollectionUtils.isEmpty(positionIds)) {
            return;
        }
        List<AdTicketPositionWeight> adTicketPositionWeights = adTicketPositionWeightMapperExt.findAllByPositionIds(positionIds);
        Map<String, List<AdTicketPositionWeight>> adTicketPositionWeightMap = positionWeightDataGroupByPositionId(adTicketPositionWeights);

        List<AdTicketPositionWeight> batchInsertEntities = Lists.newArrayList();
        List<Long> batchUpdatePositionWeightIds = Lists.newArrayList();

        String weightCoefficientCacheValue = new BigDecimal(weightCoefficient.doubleValue()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        for (String positionId : positionIds) {
            List<AdTicketPositionWeight> dbPositionWeights = adTicketPositionWeightMap.getOrDefault(positionId, Collections.emptyList());
            for (AdTicket ticket : tickets) {
                Map<String, String> positionWeightCacheMap = redisPositionWeightMap.computeIfAbsent(POSITION_WEIGHT_KEY + positionId, k -> Maps.newHashMap());
                positionWeightCacheMap.put(ticket.getId().toString(), weightCoefficientCacheValue);

                Long dbAdTicketPositionWeightId = null;
                for (AdTicketPositionWeight dbPositionWeight : dbPositionWeights) {
                    if (ticket.getId().equals(dbPositionWeight.getTicketId())) {
                        dbAdTicketPositionWeightId = dbPositionWeight.getId();
                        break;
                    }
                }

                if (null != dbAdTicketPositionWeightId) {
                    batchUpdatePositionWeightIds.add(dbAdTicketPositionWeightId);
                } else {
                    AdTicketPositionWeight adTicketPositionWeight = new AdTicketPositionWeight();
                    adTicketPositionWeight.setPositionId(positionId);
                    adTicketPositionWeight.setInterventionFactor(weightCoefficient);
                    adTicketPositionWeight.setTicketId(ticket.getId());
                    batchInsertEntities.add(adTicketPositionWeight);
                }
            }
        }
        if (batchInsertEntities.size() > 0) {
            adTicketPositionWeightMapperExt.batchInsert(batchInsertEntities);
        }
        if (batchUpdatePositionWeightIds.size() > 0) {
            adTicketPositionWeightMapperExt.batchUpdateInterventionFactorByIds(batchUpdatePositionWeightIds, weightCoefficient);
        }
    }

    /**
     * Sets the manual weight of each plan ticket to the coefficient in one mapper call. Each value
     * is recorded for the push through String.valueOf, so 150.0 becomes "150.0". The context map
     * is created even when there are no tickets.
     */
    private void batchUpdateTicketWeight() {
        List<Long> ticketIds = StationUserWeightContext.get().getAdTickets().stream().map(AdTicket::getId).collect(Collectors.toList());
        Double weightCoefficient = StationUserWeightContext.get().getTblStationUserWeight().getWeightCoefficient();
        String operationUserName = StationUserWeightContext.get().getOperationUserName();
        Map<Long, String> redisTicketWeightMap = StationUserWeightContext.get().getRedisTicketWeightMapIfCreate();

        if (CollectionUtils.isEmpty(ticketIds)) {
            return;
        }
        adTicketWeightManualConfMapperExt.batchUpdateTicketWeight(ticketIds, weightCoefficient, operationUserName);

        for (Long ticketId : ticketIds) {
            redisTicketWeightMap.put(ticketId, String.valueOf(weightCoefficient));
        }
    }

    /**
     * Groups rows by position id. Null or empty input returns an immutable empty map, which
     * callers only read.
     */
    private Map<String, List<AdTicketPositionWeight>> positionWeightDataGroupByPositionId(List<AdTicketPositionWeight> adTicketPositionWeights) {
        if (CollectionUtils.isEmpty(adTicketPositionWeights)) {
            return Collections.emptyMap();
        }
        Map<String, List<AdTicketPositionWeight>> map = Maps.newHashMap();
        for (AdTicketPositionWeight positionWeight : adTicketPositionWeights) {
            map.computeIfAbsent(positionWeight.getPositionId(), k -> Lists.newArrayList()).add(positionWeight);
        }
        return map;
    }

    /**
     * Concatenates each package's position id field and splits the result on commas, so a field
     * holding several ids is flattened: "3,4" and "4" give [3, 4, 4]. Duplicates remain, and
     * callers that need unique ids wrap the result in a set.
     */
    private List<String> getAllPositionIdsInFlowPackages(List<AdFlowPackage> adFlowPackages) {
        if (CollectionUtils.isEmpty(adFlowPackages)) {
            return Collections.emptyList();
        }
        StringBuilder positionIdsStrBuilder = new StringBuilder();
        for (AdFlowPackage adFlowPackage : adFlowPackages) {
            positionIdsStrBuilder.append(adFlowPackage.getPositionId()).append(",");
        }
        return Lists.newArrayList(Splitter.on(",").trimResults().omitEmptyStrings().splitToList(positionIdsStrBuilder.toString()));
    }

    /**
     * Turns a comma-separated id string into packages. A blank string gives an empty list; parts
     * are trimmed and empty ones dropped. A part that is not a number makes Long.valueOf throw
     * NumberFormatException.
     */
    private List<AdFlowPackage> getFlowPackageByFlowPackageIdsStr(String flowPackageIdsStr) {
        if (StringUtils.isBlank(flowPackageIdsStr)) {
            return Collections.emptyList();
        }
        List<Long> flowPackageIds = Splitter.on(",").trimResults().omitEmptyStrings().splitToList(flowPackageIdsStr)
            .stream().map(Long::valueOf).collect(Collectors.toList());
        return adFlowPackageMapper.findByIds(flowPackageIds);
    }

    /**
     * Builds the list pushed for one advertiser from its effective plans, skipping completed ones.
     * Ticket and position ids are wrapped in commas, such as ",5,9,", so readers can search for
     * ",<id>,"; a plan with no tickets gives ",,". Position ids come from a set, so their order is
     * not fixed.
     */
    private List<StationUserWeightPushParam> buildStationUserWeightCacheByAdvertiserId(Long advertiserId) {
        List<TblStationUserWeight> stationUserWeights = tblStationUserWeightMapperExt.findEffectiveByAdvertiserId(advertiserId);
        if (CollectionUtils.isEmpty(stationUserWeights)) {
            return Collections.emptyList();
        }

        BigDecimal convert = new BigDecimal(1000);
        List<StationUserWeightPushParam> stationUserWeightPushParams = Lists.newArrayListWithCapacity(stationUserWeights.size());
        for (TblStationUserWeight weight : stationUserWeights) {
            if (AdvertiserConstant.StationUserWeight.STATION_USER_WEIGHT_STATUS_COMPLETE.equals(weight.getStatus())) {
                continue;
            }
            List<AdTicket> adTickets = adTicketMapperExt.findCpcTicketByAdvertiserAndType(weight.getAdvertiserId().intValue(), weight.getTicketTagCode());
            StationUserWeightPushParam stationUserWeightPushParam = new StationUserWeightPushParam();
            stationUserWeightPushParam.setTicketTagCode(weight.getTicketTagCode());
            stationUserWeightPushParam.setStationUserWeightId(weight.getId());
            stationUserWeightPushParam.setTicketIdsStr("," + Joiner.on(",").skipNulls().join(adTickets.stream().map(AdTicket::getId).collect(Collectors.toList())) + ",");
            stationUserWeightPushParam.setLimitPositionFlag(weight.getLimitFlowPackageFlag());
            if (weight.getLimitFlowPackageFlag()) {
                List<AdFlowPackage> adFlowPackages = getFlowPackageByFlowPackageIdsStr(weight.getFlowPackageIdsStr());
                Set<String> positionIds = Sets.newHashSet(getAllPositionIdsInFlowPackages(adFlowPackages));
                stationUserWeightPushParam.setPositionIdsStr("," + Joiner.on(",").skipNulls().join(positionIds) + ",");
            }
            stationUserWeightPushParam.setWeightCoefficient(weight.getWeightCoefficient());

            // Plan consume is pushed in thousandths, the unit that getRealTimeConsume divides
            // back; for example, 50.5 becomes 50500.
            stationUserWeightPushParam.setWeightPlanConsume(weight.getWeightPlanConsume().multiply(convert));

            stationUserWeightPushParam.setStatus(weight.getStatus());
            stationUserWeightPushParams.add(stationUserWeightPushParam);
        }
        return stationUserWeightPushParams;
    }

    /**
     * Pushes each advertiser's list as a separate synchronous request keyed by advertiserId. A
     * failure raises an alert, and the next advertiser is still pushed.
     */
    private void pushStationUserWeightToRedis(Map<Long, List<StationUserWeightPushParam>> stationUserWeightPushParamsMap) {
        if (MapUtils.isEmpty(stationUserWeightPushParamsMap)) {
            return;
        }

        for (Map.Entry<Long, List<StationUserWeightPushParam>> entry : stationUserWeightPushParamsMap.entrySet()) {
            try {
                Map<String, Object> map = Maps.newHashMap();
                map.put("advertiserId", entry.getKey());

                prodPusherIntegration.pushToProd(ProdServiceNameEnum.STATION_USER_WEIGHT.getServiceName(),
                    map, JsonHelper.convert2bytes(entry.getValue()));
            } catch (Exception e) {
                log.error("推送广告主：{}的广告券权重到前台失败！", entry.getKey(), e);
                DingtalkMsgUtil.sendMsg(DING_TALK_URL, "推送广告主：{" + entry.getKey() + "}的站内户权重权重到前台失败！", false, Collections.emptyList());
            }
        }
    }

    /**
     * Reads the whole pushed-plan hash; each field is an advertiser id and each value is the JSON
     * array of that advertiser's plans.
     */
    private Map<Long, List<StationUserWeightPushParam>> getStationUserWeightsInProgress() {
        Map<String, String> allStationUserWeightMap = fetcher.hfetchall(TicketKeyGenerator.Advertiser.getStationUserWeight(), String.class);
        if (MapUtils.isEmpty(allStationUserWeightMap)) {
            return Collections.emptyMap();
        }
        Map<Long, List<StationUserWeightPushParam>> advertiserStationUserWeightMap = Maps.newHashMapWithExpectedSize(allStationUserWeightMap.size());
        for (Map.Entry<String, String> entry : allStationUserWeightMap.entrySet()) {
            advertiserStationUserWeightMap.put(Long.valueOf(entry.getKey()), JSON.parseArray(entry.getValue(), StationUserWeightPushParam.class));
        }
        return advertiserStationUserWeightMap;
    }

    /**
     * Equal sizes plus every cached id being found in the database list mean both lists hold the
     * same ids, provided neither has duplicates.
     */
    private void checkTicket(List<Long> cacheTicketIds, List<Long> dbTicketIds) {
        List<Long> cacheTicketIdsCopy = Lists.newArrayList(cacheTicketIds);
        if (cacheTicketIdsCopy.size() != dbTicketIds.size()) {
            throw new BusinessException("券数量不一致！");
        }

        for (Long ticketId : cacheTicketIds) {
            if (!dbTicketIds.contains(ticketId)) {
                throw new BusinessException("缓存券ID字符集合，与DB不一致！");
            }
        }
    }

    /**
     * Factors are compared with Double.equals, so 150.0 matches only exactly 150.0. Tickets with
     * no manual weight row are not reported.
     */
    private void checkTicketWeight(List<Long> cacheTicketIds, Double weightCoefficient) {
        List<AdTicketWeightManualConf> adTicketWeightManualConfs = adTicketWeightManualConfMapperExt.selectByTicketIds(cacheTicketIds);
        List<Long> differenceTicketIds = Lists.newArrayList();
        for (AdTicketWeightManualConf weightManualConf : adTicketWeightManualConfs) {
            if (!weightCoefficient.equals(weightManualConf.getInterventionFactor())) {
                differenceTicketIds.add(weightManualConf.getTicketId());
            }
        }
        if (differenceTicketIds.size() > 0) {
            throw new BusinessException("广告券权重不一致！券ID：" + Joiner.on(",").skipNulls().join(differenceTicketIds));
        }
    }

    /**
     * Because both are sets, equal size together with containment proves the two position sets are
     * equal.
     */
    private void checkPosition(Set<String> cachePositionIds, Set<String> dbPositionIds) {
        if (cachePositionIds.size() != dbPositionIds.size()) {
            throw new BusinessException("广告位数量不一致！");
        }

        for (String positionId : cachePositionIds) {
            if (!dbPositionIds.contains(positionId)) {
                throw new BusinessException("缓存广告位ID字符集合，与DB不一致！");
            }
        }
    }

    /**
     * Reads each cached position hash and reports the given tickets' entries that differ from the
     * coefficient. Positions with no hash and entries of other tickets are skipped. Only entries
     * whose value is a number are compared, with the coefficient as cached (divided by 100, two decimals).
     */
    private void checkPositionWeight(Set<String> cachePositionIds, Double weightCoefficient, List<Long> ticketIds) {
        Map<String, Map<Long, Double>> differencePositionWeightMap = Maps.newHashMap();
        // For example, coefficient 150 gives 1.50. compareTo ignores scale, so a cached "1.5"
        // counts as equal.
        BigDecimal cachedCoefficient = new BigDecimal(weightCoefficient).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        for (String positionId : cachePositionIds) {
            Map<String, String> positionWeightMap = redisNewClient.hGetAll(POSITION_WEIGHT_KEY + positionId);
            if (MapUtils.isEmpty(positionWeightMap)) {
                continue;
            }
            for (Map.Entry<String, String> entry : positionWeightMap.entrySet()) {
                // The value must parse as a number and the field must be all digits before either
                // is converted.
                if (NumberUtils.isCreatable(entry.getValue()) && StringUtils.isNumeric(entry.getKey())) {
                    long ticketId = Long.valueOf(entry.getKey());
                    double weight = Double.valueOf(entry.getValue());
                    if (ticketIds.contains(ticketId) && new BigDecimal(entry.getValue()).compareTo(cachedCoefficient) != 0) {
                        differencePositionWeightMap.computeIfAbsent(positionId, k -> Maps.newHashMap()).put(ticketId, weight);
                    }
                }
            }
        }
        if (differencePositionWeightMap.size() > 0) {
            throw new BusinessException("广告位权重不一致！-->>>" + JSON.toJSONString(differencePositionWeightMap));
        }
    }
}
