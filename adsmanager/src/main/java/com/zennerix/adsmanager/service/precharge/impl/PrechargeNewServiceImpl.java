/*
 * Lists prepaid accounts with their consumption and balances, saves accounts with their bound
 * developers (provider app keys with date ranges), and records recharges. A listing call runs
 * fillSearch to narrow account ids, pages the account query, then builds per-account consumption
 * maps from ad profit rows, counting only the days each developer relation covers. It enriches
 * rows with MJ/BD names and media codes from the provider facade, then gets each balance from
 * getBalanceByDate. Add and update first pass checkParam, then write relations through
 * saveProvider. The write methods are synchronized and transactional, so rows from a failed
 * validation or insert roll back.
 */
package com.zennerix.adsmanager.service.precharge.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitPositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeDeveloperRelationMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewConfigMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewCorrectRecordMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewRecordMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.ecxeption.SearchResultEmptyException;
import com.zennerix.adsmanager.facade.model.precharge.PrechargeDTO;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.media.AdMedia;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeDeveloperRelation;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewConfig;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewCorrectRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewRecord;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.vo.PrechargeConfigVo;
import com.zennerix.adsmanager.service.media.MediaService;
import com.zennerix.adsmanager.service.precharge.PrechargeService;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.adsmanager.utils.MoneyUtils;
import com.zennerix.adsmanager.utils.RequestUtils;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.warcar.utils.DateHelper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PrechargeNewServiceImpl implements PrechargeService {

    private static final Logger log = LoggerFactory.getLogger(PrechargeNewServiceImpl.class);

    @Resource
    private AclUserIntegration aclUserIntegration;

    @Autowired
    private PrechargeNewConfigMapper prechargeNewConfigMapper;

    @Autowired
    private PrechargeDeveloperRelationMapper prechargeDeveloperRelationMapper;

    @Autowired
    private AdProfitPositionMapperExt adProfitPositionMapper;

    @Autowired
    private PrechargeNewRecordMapper prechargeNewRecordMapper;

    @Autowired
    private PrechargeNewCorrectRecordMapper prechargeNewCorrectRecordMapper;

    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;

    @Autowired
    private MediaService mediaService;

    /**
     * Filters are resolved before paging because fillSearch may end the search early; consumption
     * and name maps are built once for all relations and shared by every row's toVo call.
     */
    @Override
    public PageInfo<PrechargeConfigVo> listPrechargeConfig(Integer pageNum, Integer pageSize, String account, String providerKeyword, Byte correctStatus, String dateTime, String mjs, String bds) {
        List<Long> searchIds = Lists.newArrayList();
        Map<Long, PrechargeNewCorrectRecord> correctStatusMap = new HashMap<>();
        try {
            // fillSearch throws SearchResultEmptyException as soon as any active filter matches
            // nothing, which is turned into an empty page here without querying accounts at all.
            fillSearch(searchIds, correctStatusMap, providerKeyword, correctStatus, mjs, bds);
        } catch (SearchResultEmptyException e) {
            return new PageInfo<>();
        }
        // PageHelper pages only the next query run on this thread, so the account query must
        // directly follow; the relation query below then runs unpaged.
        Page page = PageHelper.startPage(pageNum, pageSize);
        List<PrechargeNewConfig> prechargeNewConfigs = prechargeNewConfigMapper.listPrechargeConfig(account, searchIds);
        // All relations are loaded, not only those of the paged accounts, and grouped by account
        // id for the consumption maps and toVo.
        List<PrechargeDeveloperRelation> allPrechargeDeveloperRelations = prechargeDeveloperRelationMapper.selectByParams(Collections.emptyMap());
        Map<Long, List<PrechargeDeveloperRelation>> developerGroupMap = allPrechargeDeveloperRelations.stream().collect(Collectors.groupingBy(PrechargeDeveloperRelation::getAccountId));

        // Built from every relation, so the list may hold the same app key more than once when
        // several accounts share a developer.
        List<String> appKeys = allPrechargeDeveloperRelations.stream().map(p -> p.getProviderAppKey()).collect(Collectors.toList());

        Map<Long, BigDecimal> yesterdayAccountConsumeMap = getYesterdayConsumeMap(appKeys, developerGroupMap, dateTime);

        Map<Long, BigDecimal> monthConsumeMap = getMonthConsumeMapByDatetime(appKeys, developerGroupMap, dateTime);

        // The same month routine is reused with the first day of the previous month, giving last
        // month's totals per account.
        Map<Long, BigDecimal> lastMonthConsumeMap = getMonthConsumeMapByDatetime(appKeys, developerGroupMap, DateUtils.getLastMonthStartDay(dateTime));

        Map<String, String> mjMap = Maps.newHashMap();
        Map<String, String> bdMap = Maps.newHashMap();
        Map<String, String> mediaCodeMap = Maps.newHashMap();
        // The three maps are filled in place, each keyed by provider app key.
        setProviderMap(mjMap, mediaCodeMap, appKeys, bdMap);

        List<PrechargeConfigVo> vos = prechargeNewConfigs.stream().map(p -> toVo(p, yesterdayAccountConsumeMap, correctStatusMap, mjMap, mediaCodeMap, developerGroupMap, monthConsumeMap, lastMonthConsumeMap, bdMap)).collect(Collectors.toList());

        // Balances are filled after the rows are built, one getBalanceByDate call per row, each
        // running its own queries.
        fillAccountBalance(vos, dateTime);

        // The PageInfo keeps the total count from the paged account query, but its list holds
        // entities, so it is swapped for the view objects.
        PageInfo<PrechargeConfigVo> pageInfo = page.toPageInfo();

        pageInfo.setList(vos);
        return pageInfo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 60)
    public synchronized void addPrechargeConfig(PrechargeDTO dto) {
        // Validation queries the database, so it runs inside the transaction before anything is
        // written.
        checkParam(dto);

        PrechargeNewConfig prechargeNewConfig = new PrechargeNewConfig();
        BeanUtils.copyProperties(dto, prechargeNewConfig);
        prechargeNewConfig.setCreateUser(RequestUtils.getCurrentUserName());
        // Clears any id copied from the DTO so the insert creates a new row; the mapper is then
        // expected to set the generated id on this object.
        prechargeNewConfig.setId(null);
        prechargeNewConfigMapper.insertSelective(prechargeNewConfig);

        // saveProvider uses this id as the relations' account id, so a missing one aborts and
        // rolls back the insert.
        if (prechargeNewConfig.getId() == null) {
            throw new BusinessException("新增出现异常: prechargeNewConfig id is null!");
        }

        saveProvider(dto, prechargeNewConfig);
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 60)
    public synchronized void updatePrechargeConfig(PrechargeDTO dto) {
        // checkParam has already refused to drop any existing developer, so the
        // delete-and-reinsert below can only keep or add developers.
        checkParam(dto);

        PrechargeNewConfig prechargeNewConfig = new PrechargeNewConfig();

        BeanUtils.copyProperties(dto, prechargeNewConfig);
        prechargeNewConfig.setModifyUser(RequestUtils.getCurrentUserName());
        prechargeNewConfigMapper.updateByPrimaryKeySelective(prechargeNewConfig);
        // Every relation of the account is deleted and rebuilt from the DTO; rows from an omitted
        // provider list are not rebuilt, since saveProvider returns early.
        prechargeDeveloperRelationMapper.deleteByAccountId(dto.getId());
        saveProvider(dto, prechargeNewConfig);
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 60)
    public synchronized Boolean rechargeBalance(Long accountId, BigDecimal amount, String datetime, String currentUser) {
        // BigDecimal.equals also compares scale, so only a zero of scale 0 returns early here; a
        // value like 0.00 goes on to insert a record.
        if (amount.equals(BigDecimal.ZERO)) {
            return true;
        }
        PrechargeNewConfig prechargeNewConfig = prechargeNewConfigMapper.selectByPrimaryKey(accountId);
        if (null == prechargeNewConfig) {
            throw new BusinessException("不存在的账户");
        }

        // A recharge is stored as a record of type TYPE_RECHARGE carrying the account name at the
        // time of the call; the account config itself is not changed.
        PrechargeNewRecord prechargeRecord = new PrechargeNewRecord();
        prechargeRecord.setDatetime(datetime);
        prechargeRecord.setAmount(amount);
        prechargeRecord.setType(PrechargeNewRecord.TYPE_RECHARGE);
        prechargeRecord.setAccountName(prechargeNewConfig.getAccountName());
        prechargeRecord.setAccountId(accountId);
        prechargeRecord.setCreateUser(currentUser);
        prechargeNewRecordMapper.insertSelective(prechargeRecord);
        return true;
    }

    /**
     * 根据日期获取账户余额 = 累计充值充正金额 - 累计扣款
     */
    @Override
    public BigDecimal getBalanceByDate(Long accountId, String date) {
        Map map = new HashMap<>();
        map.put("accountId", accountId);
        // Only relations of this account are loaded; their consumption is summed across all of
        // them before being subtracted from the recorded recharge total.
        List<PrechargeDeveloperRelation> prechargeDeveloperRelations = prechargeDeveloperRelationMapper.selectByParams(map);
        Long totalActualProfit = 0L;
        for (PrechargeDeveloperRelation p : prechargeDeveloperRelations) {
            String providerAppKey = p.getProviderAppKey();
            String startDate = p.getStartDate();
            String endDate = p.getEndDate();
            // Relations that start after the requested date add nothing to the balance.
            if (DateUtil.compareDateStr(date, p.getStartDate()) < 0) {
                continue;
            }
            // When the relation covers the date, its range is cut off at the date so later
            // consumption is left out; otherwise the relation's own end date is kept.
            if (p.containDate(date)) {
                endDate = date;
            }
            Long developerTotalActualProfit = adProfitPositionMapper.getTotalActualProfitByAppKeyDatetime(providerAppKey, startDate, endDate);
            totalActualProfit = totalActualProfit + developerTotalActualProfit;
        }
        BigDecimal totalRechargeCorrectAmount = prechargeNewRecordMapper.getTotalRechargeCorrectAmount(accountId, date);
        // The profit total is a Long and is converted with MoneyUtils.parseAmountOfYuan before
        // being subtracted from the recharge and correction total up to the same date.
        return totalRechargeCorrectAmount.subtract(MoneyUtils.parseAmountOfYuan(totalActualProfit));
    }

    @Override
    public synchronized void updateProviderEndDate(Long accountId, String providers) {
        // All entries are validated before any row is updated, so one bad entry stops the whole
        // batch with nothing written.
        List<PrechargeDTO.ProviderDTO> providerDtos = JSONObject.parseArray(providers, PrechargeDTO.ProviderDTO.class);
        if (CollectionUtils.isEmpty(providerDtos)) {
            return;
        }
        providerDtos.forEach(this::checkProviderDate);
        for (PrechargeDTO.ProviderDTO providerDto : providerDtos) {
            // Entries without an id have no row to update and are ignored; this method never adds
            // relations.
            if (providerDto.getId() == null) {
                continue;
            }
            PrechargeDeveloperRelation prechargeDeveloperRelation = new PrechargeDeveloperRelation();
            prechargeDeveloperRelation.setId(providerDto.getId());
            // checkRepeatDeveloperDate treats a blank end date as open-ended, so clearing the end
            // date reopens the relation without limit.
            prechargeDeveloperRelation.setEndDate(providerDto.getEndDate() == null ? "" : providerDto.getEndDate());
            prechargeDeveloperRelationMapper.updateByPrimaryKeySelective(prechargeDeveloperRelation);
        }
    }

    /**
     * Sums each account's actual profit for a single day: the given dateTime if present, otherwise
     * the day before today.
     */
    private Map<Long, BigDecimal> getYesterdayConsumeMap(List<String> appKeys, Map<Long, List<PrechargeDeveloperRelation>> developerGroupMap, String dateTime) {
        String yesterDayDate = null;
        if (StringUtils.isNotBlank(dateTime)) {
            yesterDayDate = dateTime;
        } else {
            yesterDayDate = DateUtils.getPreDate(DateUtil.dateTo8String(new Date()));
        }
        List<AdProfitPosition> listByParams = adProfitPositionMapper.getListByParams(appKeys, yesterDayDate, yesterDayDate, null);
        // Profit rows are summed per app id for that day; the lookup below matches these app ids
        // against relation provider app keys.
        Map<String, Integer> consumeMap = listByParams.stream().collect(Collectors.groupingBy(AdProfitPosition::getAppId, Collectors.reducing(0, AdProfitPosition::getProfitActual, Integer::sum)));

        Map<Long, BigDecimal> yesterdayConsumeMap = new HashMap<>();
        String finalYesterDayDate = yesterDayDate;
        developerGroupMap.forEach((accountId, developers) -> {
            BigDecimal accountYesterdayConsume = BigDecimal.ZERO;
            for (PrechargeDeveloperRelation developer : developers) {
                // A developer's profit counts toward an account only if its relation range covers
                // the day, so a developer moved between accounts is charged to one of them.
                if (developer.containDate(finalYesterDayDate)) {
                    Integer profitActual = consumeMap.getOrDefault(developer.getProviderAppKey(), 0);
                    accountYesterdayConsume = accountYesterdayConsume.add(new BigDecimal(profitActual));
                }
            }
            // Every account in the group map gets an entry, zero when none of its relations covers
            // the day.
            yesterdayConsumeMap.put(accountId, MoneyUtils.parseAmountOfYuan(accountYesterdayConsume));
        });

        return yesterdayConsumeMap;
    }

    /**
     * Sums each account's actual profit over the calendar month containing dateTime, or the
     * current month when dateTime is blank.
     */
    private Map<Long, BigDecimal> getMonthConsumeMapByDatetime(List<String> appKeys, Map<Long, List<PrechargeDeveloperRelation>> developerGroupMap, String dateTime) {
        if (StringUtils.isBlank(dateTime)) {
            dateTime = DateHelper.format("yyyy-MM-dd");
        }
        String monthStartDay = DateUtils.getStartDayOfMonthByDate(dateTime);
        String monthEndDay = DateUtils.getEndDayOfMonthByDate(dateTime);
        Set<String> dailyOfMonth = DateUtils.getDailyBetweenDate2(DateUtil.StringToDate(monthStartDay), DateUtil.StringToDate(monthEndDay));
        List<AdProfitPosition> listByParams = adProfitPositionMapper.getListByParams(appKeys, monthStartDay, monthEndDay, null);

        // Profit is keyed by app id and day, e.g. key plus ":" plus day, so the lookup below can
        // test coverage day by day; both key forms must stay identical.
        Map<String, Integer> consumeMap = listByParams.stream().collect(Collectors.groupingBy(p -> p.getAppId() + ":" + p.getDatetime(), Collectors.reducing(0, AdProfitPosition::getProfitActual, Integer::sum)));
        Map<Long, BigDecimal> currentMonthConsumeMap = new HashMap<>();
        developerGroupMap.forEach((accountId, developers) -> {
            BigDecimal accountMonthConsume = BigDecimal.ZERO;
            // Looping over every day of the month lets a relation that starts or ends mid-month
            // count only its covered days, e.g. a relation from the 10th to the 20th adds eleven
            // days.
            for (String day : dailyOfMonth) {
                for (PrechargeDeveloperRelation developer : developers) {
                    if (developer.containDate(day)) {
                        Integer profitActual = consumeMap.getOrDefault(developer.getProviderAppKey() + ":" + day, 0);
                        accountMonthConsume = accountMonthConsume.add(new BigDecimal(profitActual));
                    }
                }
            }
            currentMonthConsumeMap.put(accountId, MoneyUtils.parseAmountOfYuan(accountMonthConsume));
        });

        return currentMonthConsumeMap;
    }

    private void fillAccountBalance(List<PrechargeConfigVo> vos, String dateTime) {
        // Balances use the requested date when given, otherwise today.
        String today = DateUtil.dateTo8String(new Date());
        if (StringUtils.isNotBlank(dateTime)) {
            today = dateTime;
        }
        String finalToday = today;
        vos.forEach(vo -> {
            Long accountId = vo.getId();
            BigDecimal balance = getBalanceByDate(accountId, finalToday);
            vo.setBalance(balance);
        });
    }

    /**
     * Turns one account row into its view, pulling pre-built per-account values from the shared
     * maps; accounts missing from the consumption maps show zero.
     */
    private PrechargeConfigVo toVo(PrechargeNewConfig prechargeNewConfig, Map<Long, BigDecimal> consumeMap, Map<Long, PrechargeNewCorrectRecord> correctStatusMap, Map<String, String> mjMap, Map<String, String> mediaCodeMap, Map<Long, List<PrechargeDeveloperRelation>> developerGroupMap, Map<Long, BigDecimal> monthConsumeMap, Map<Long, BigDecimal> lastMonthConsumeMap, Map<String, String> bdMap) {

        PrechargeConfigVo prechargeConfigVo = new PrechargeConfigVo();
        BeanUtils.copyProperties(prechargeNewConfig, prechargeConfigVo);
        prechargeConfigVo.setYesterdayConsume(consumeMap.getOrDefault(prechargeNewConfig.getId(), BigDecimal.ZERO));
        prechargeConfigVo.setCurrentMonthConsume(monthConsumeMap.getOrDefault(prechargeNewConfig.getId(), BigDecimal.ZERO));
        prechargeConfigVo.setLastMonthConsume(lastMonthConsumeMap.getOrDefault(prechargeNewConfig.getId(), BigDecimal.ZERO));

        // The correction map holds only the latest correction record per account, so status and
        // refusal reason reflect that record alone.
        PrechargeNewCorrectRecord prechargeNewCorrectRecord = correctStatusMap.get(prechargeNewConfig.getId());
        if (null != prechargeNewCorrectRecord) {
            prechargeConfigVo.setCorrectStatus(prechargeNewCorrectRecord.getAuditStatus());
            prechargeConfigVo.setRefuseReason(prechargeNewCorrectRecord.getRefuseReason());
        }

        // May be null for an account with no relations; the provider list is set as is.
        List<PrechargeDeveloperRelation> prechargeDeveloperRelations = developerGroupMap.get(prechargeNewConfig.getId());
        prechargeConfigVo.setProviderList(prechargeDeveloperRelations);

        // Sets drop repeated names and codes when several developers share an MJ, BD or media
        // code; HashSet gives no fixed order in the joined string.
        Set<String> mjSet = Sets.newHashSet();
        Set<String> bdSet = Sets.newHashSet();
        Set<String> mediaCodeSet = Sets.newHashSet();
        if (CollectionUtils.isNotEmpty(prechargeDeveloperRelations)) {
            for (PrechargeDeveloperRelation prechargeDeveloperRelation : prechargeDeveloperRelations) {
                String providerAppKey = prechargeDeveloperRelation.getProviderAppKey();
                if (mjMap.containsKey(providerAppKey)) {
                    mjSet.add(mjMap.get(providerAppKey));
                }
                if (mediaCodeMap.containsKey(providerAppKey)) {
                    mediaCodeSet.add(mediaCodeMap.get(providerAppKey));
                }
                if (bdMap.containsKey(providerAppKey)) {
                    bdSet.add(bdMap.get(providerAppKey));
                }
            }
        }
        // An account without relations or matching entries ends up with empty strings.
        String mjs = StringUtils.join(mjSet, ",");
        String bds = StringUtils.join(bdSet, ",");
        String mediaCode = StringUtils.join(mediaCodeSet, ",");
        prechargeConfigVo.setMjs(mjs);
        prechargeConfigVo.setBds(bds);
        prechargeConfigVo.setMediaCode(mediaCode);
        return prechargeConfigVo;
    }

    private void checkParam(PrechargeDTO dto) {
        // 1. 账户名称校验是否重复
        Map<String, Object> map = new HashMap<>(1);
        map.put("accountName", dto.getAccountName());
        // The account id is sent with the name so the mapper's count query receives both.
        map.put("accountId", dto.getId());
        int count = prechargeNewConfigMapper.countByParam(map);
        if (count > 0) {
            throw new BusinessException("账户名称已存在");
        }

        // 2.一个开发者只能在一个主体下
        String providers = dto.getProviders();
        List<PrechargeDTO.ProviderDTO> providerDTOS = JSONObject.parseArray(providers, PrechargeDTO.ProviderDTO.class);
        // An empty or absent provider list ends validation here, so the prepay and duplicate checks
        // below do not run; it still may not remove an account's existing developers.
        if (CollectionUtils.isEmpty(providerDTOS)) {
            if (null != dto.getId() && CollectionUtils.isNotEmpty(prechargeDeveloperRelationMapper.selectByParams(Collections.singletonMap("accountId", dto.getId())))) {
                throw new BusinessException("不能删除已有开发者");
            }
            return;
        }

        // Each provider is checked for required fields and for date overlap with other relations
        // before its key is collected, so one bad entry throws before the prepay check.
        List<String> providerAppKeys = Lists.newArrayList();
        providerDTOS.forEach(p -> {
            checkProviderDate(p);
            providerAppKeys.add(p.getAppKey());
        });

        // Only media returned for these keys are checked; a key the media service does not return
        // passes this check.
        List<AdMedia> adMedias = mediaService.queryMediaByAppKeys(StringUtils.join(providerAppKeys, ","));

        adMedias.forEach(m -> {
            if(!m.getPrepay()){
                throw new BusinessException("只能绑定预付开发者，请检查");
            }
        });

        // Compares distinct keys with the list size, e.g. keys a, b, a give 2 distinct against 3
        // entries, which is rejected.
        boolean checkRepeatProvider = providerAppKeys.stream().distinct().count() != providerDTOS.size();

        if (checkRepeatProvider) {
            throw new BusinessException("同一账户下不能有相同的开发者");
        }

        // 已有的开发者不允许删除
        if (null != dto.getId()) {
            Map paramMap = new HashMap<>(1);
            paramMap.put("accountId", dto.getId());
            List<PrechargeDeveloperRelation> prechargeDeveloperRelations = prechargeDeveloperRelationMapper.selectByParams(paramMap);
            if (CollectionUtils.isNotEmpty(prechargeDeveloperRelations)) {
                for (PrechargeDeveloperRelation prechargeDeveloperRelation : prechargeDeveloperRelations) {
                    // Every app key already bound to the account must appear in the new list, e.g.
                    // existing a and b with new list a, c is rejected because b is missing.
                    if (!providerAppKeys.contains(prechargeDeveloperRelation.getProviderAppKey())) {
                        throw new BusinessException("不能删除已有开发者");
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: app key present, start date present, start not after end, then no
     * overlap with any other relation of the same app key.
     */
    private void checkProviderDate(PrechargeDTO.ProviderDTO p) {
        // 2.1 开发者和时间不为空
        if (StringUtils.isBlank(p.getAppKey())) {
            throw new BusinessException("appKey不能为空");
        }
        if (StringUtils.isBlank(p.getStartDate())) {
            throw new BusinessException("开始日期不能为空");
        }
        // 2.2 开始时间不能晚于结束时间
        if (StringUtils.isNotBlank(p.getEndDate())) {
            // Only start after end fails; equal dates pass, allowing a one-day range.
            boolean startDateLateThanEndDate = DateUtil.compareDateStr(p.getStartDate(), p.getEndDate()) > 0;
            if (startDateLateThanEndDate) {
                throw new BusinessException("结束日期不能早于开始日期");
            }
        }
        // 2.2.1 要保证同一个开发者在预付的主体下时间不能交叉
        String repeatAccountId = checkRepeatDeveloperDate(p.getId(), p.getAppKey(), p.getStartDate(), p.getEndDate());
        if (StringUtils.isNotBlank(repeatAccountId)) {
            throw new BusinessException(String.format("你选择的统计时间段已在其他主体(账户id:%s)下被统计过，请重新选择时间段", repeatAccountId));
        }
    }

    /**
     * Inserts one relation per provider entry; the account id comes from the saved config, the
     * generated id on add or the DTO id on update.
     */
    private void saveProvider(PrechargeDTO dto, PrechargeNewConfig prechargeNewConfig) {
        String providers = dto.getProviders();

        List<PrechargeDTO.ProviderDTO> providerDtos = JSONObject.parseArray(providers, PrechargeDTO.ProviderDTO.class);
        if (CollectionUtils.isEmpty(providerDtos)) {
            return;
        }
        providerDtos.forEach(p -> {
            PrechargeDeveloperRelation prechargeDeveloperRelation = new PrechargeDeveloperRelation();
            BeanUtils.copyProperties(p, prechargeDeveloperRelation);
            prechargeDeveloperRelation.setAccountId(prechargeNewConfig.getId());
            // The DTO names the field appKey while the entity uses providerAppKey, so the property
            // copy does not carry it and it is set here.
            prechargeDeveloperRelation.setProviderAppKey(p.getAppKey());
            prechargeDeveloperRelationMapper.insert(prechargeDeveloperRelation);
        });
    }

    /**
     * Fetches app details for all keys in one facade call and fills the caller's maps, so rows can
     * later be looked up by app key.
     */
    private void setProviderMap(Map<String, String> mjMap, Map<String, String> mediaCodeMap, List<String> appKeys, Map<String, String> bdMap) {

        ProviderAppAdDTO dto = new ProviderAppAdDTO();
        dto.setAppKeys(appKeys);

        List<ProviderAppAdRO> providerAppList = providerFacadeIntegration.getProviderAppList(dto);
        if (CollectionUtils.isNotEmpty(providerAppList)) {
            // MJ and BD user maps are fetched only when the facade returned apps; unknown medium
            // or BD codes show as "-".
            Map<String, String> mjNameMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.MJ.getCode(), false);
            Map<String, String> bdNameMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.BD.getCode(), false);

            // Collectors.toMap throws IllegalStateException if the facade returns the same app key
            // twice.
            Map<String, String> providerMjCodeMap = providerAppList.stream().collect(Collectors.toMap(p -> p.getAppKey(), p -> mjNameMap.getOrDefault(p.getMedium(), "-")));
            Map<String, String> providerBdCodeMap = providerAppList.stream().collect(Collectors.toMap(p -> p.getAppKey(), p -> bdNameMap.getOrDefault(p.getBd(), "-")));
            Map<String, String> allPositionCodeMap = providerAppList.stream().collect(Collectors.toMap(p -> p.getAppKey(), p -> dealPositionCode(p.getCode())));

            mjMap.putAll(providerMjCodeMap);
            bdMap.putAll(providerBdCodeMap);
            mediaCodeMap.putAll(allPositionCodeMap);
        }
    }

    /**
     * Zero-pads the code to six characters, e.g. 123 becomes 000123; longer codes stay as they are
     * and null gives an empty string.
     */
    private String dealPositionCode(Long code) {
        if (null != code) {
            return StringUtils.leftPad(code.toString(), 6, "0");
        }
        return "";
    }

    /**
     * Returns the account id of the first relation of the same app key whose range overlaps the
     * given range, or null when none does.
     */
    private String checkRepeatDeveloperDate(Integer id, String appKey, String startDate, String endDate) {
        Map map = new HashMap<>();
        map.put("providerKeyword", appKey);
        map.put("excludeId", id);
        List<PrechargeDeveloperRelation> developers = prechargeDeveloperRelationMapper.selectByParams(map);

        for (PrechargeDeveloperRelation developer : developers) {
            // Open-ended ranges on either side are replaced by a far-future sentinel date so the
            // comparison below works on closed ranges.
            if (StringUtils.isBlank(endDate)) {
                endDate = "2099-01-01";
            }
            if (StringUtils.isBlank(developer.getEndDate())) {
                // The change is made only on the loaded object and is not written back.
                developer.setEndDate("2099-01-01");
            }
            // Two closed ranges overlap when each starts on or before the other ends, e.g. the
            // 10th to the 20th and the 20th onward overlap because both contain the 20th.
            boolean crossDate = DateUtil.compareDateStr(endDate, developer.getStartDate()) >= 0 && DateUtil.compareDateStr(startDate, developer.getEndDate()) <= 0;
            if (crossDate) {
                return developer.getAccountId().toString();
            }
        }
        return null;
    }

    /**
     * Builds the account id filter in searchIds, left empty when no filter applies; each active
     * filter narrows it, and SearchResultEmptyException marks that no account can match.
     */
    private void fillSearch(List<Long> searchIds, Map<Long, PrechargeNewCorrectRecord> correctStatusMap, String providerKeyword, Byte correctStatus, String mjs, String bds) {
        // MJ and BD values are passed together to one facade query, then mapped to accounts
        // through the developers bound to them.
        if (StringUtils.isNotBlank(mjs) || StringUtils.isNotBlank(bds)) {
            ProviderAppAdDTO dto = new ProviderAppAdDTO();
            if (StringUtils.isNotBlank(mjs)) {
                dto.setMedium(mjs);
            }
            if (StringUtils.isNotBlank(bds)) {
                dto.setBd(bds);
            }
            List<ProviderAppAdRO> providerAppList = providerFacadeIntegration.getProviderAppList(dto);
            List<String> searchMjAppKeys = providerAppList.stream().map(p -> p.getAppKey()).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(searchMjAppKeys)) {
                throw new SearchResultEmptyException();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("providerAppKeys", searchMjAppKeys);
            List<PrechargeDeveloperRelation> prechargeDeveloperRelations1 = prechargeDeveloperRelationMapper.selectByParams(map);

            if (CollectionUtils.isEmpty(prechargeDeveloperRelations1)) {
                throw new SearchResultEmptyException();
            }
            List<Long> searchIdByMj = prechargeDeveloperRelations1.stream().map(PrechargeDeveloperRelation::getAccountId).collect(Collectors.toList());
            searchIds.addAll(searchIdByMj);
        }

        // The keyword filter intersects with ids from the MJ/BD filter when that filter ran, since
        // that filter either added ids or threw.
        if (StringUtils.isNotBlank(providerKeyword)) {
            Map<String, Object> map = new HashMap<>();
            map.put("providerKeyword", providerKeyword);
            List<PrechargeDeveloperRelation> prechargeDeveloperRelations = prechargeDeveloperRelationMapper.selectByParams(map);
            if (CollectionUtils.isEmpty(prechargeDeveloperRelations)) {
                throw new SearchResultEmptyException();
            }
            List<Long> searchIdByDeveloper = prechargeDeveloperRelations.stream().map(PrechargeDeveloperRelation::getAccountId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(searchIds)) {
                searchIds.addAll(searchIdByDeveloper);
            } else {
                searchIds.retainAll(searchIdByDeveloper);
                if (searchIds.isEmpty()) {
                    throw new SearchResultEmptyException();
                }
            }
        }

        // The latest correction records are always loaded, because toVo needs them for status
        // display even without a status filter.
        List<PrechargeNewCorrectRecord> allLatestCorrectRecord = prechargeNewCorrectRecordMapper.getAllLatestCorrectRecord();
        // Collectors.toMap throws IllegalStateException if two latest records share an account id.
        correctStatusMap.putAll(allLatestCorrectRecord.stream().collect(Collectors.toMap(r -> r.getAccountId(), r -> r)));
        if (null != correctStatus) {
            // Accounts with no correction record never match a status filter.
            List<Long> correctStatusAccountId = allLatestCorrectRecord.stream().filter(r -> correctStatus.equals(r.getAuditStatus())).map(r -> r.getAccountId()).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(correctStatusAccountId)) {
                throw new SearchResultEmptyException();
            } else {
                if (CollectionUtils.isNotEmpty(searchIds)) {
                    searchIds.retainAll(correctStatusAccountId);
                    if (searchIds.isEmpty()) {
                        throw new SearchResultEmptyException();
                    }
                } else {
                    searchIds.addAll(correctStatusAccountId);
                }
            }
        }
    }
}
