/*
 * Builds the per-position consumption list and the per-day recharge ledger of a prepayment
 * account. Both start from getAdProfitPositionList, which turns the account's developer relations
 * into app keys, loads the position profit rows for those keys, and keeps only rows dated inside a
 * binding period of their app. listConsumeDetail adds entrance names and codes from the adsmedia
 * facade. listRechargeDetail combines the rows with recharge and correction records into a running
 * daily balance, seeded by PrechargeService, and puts a totals row in front. Each list is built in
 * full before it is paged.
 */
package com.zennerix.adsmanager.service.precharge.impl;

import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitPositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeDeveloperRelationMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewConfigMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewRecordMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeDeveloperRelation;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewConfig;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewRecord;
import com.zennerix.adsmanager.model.vo.PrechargePositionConsumeVo;
import com.zennerix.adsmanager.model.vo.PrechargeRecordVo;
import com.zennerix.adsmanager.service.precharge.PrechargeDetailService;
import com.zennerix.adsmanager.service.precharge.PrechargeService;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.adsmanager.utils.MoneyUtils;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrechargeNewDetailServiceImpl implements PrechargeDetailService {

    private static final Logger log = LoggerFactory.getLogger(PrechargeNewDetailServiceImpl.class);

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired
    private PrechargeDeveloperRelationMapper prechargeDeveloperRelationMapper;

    @Autowired
    private AdProfitPositionMapperExt adProfitPositionMapper;

    @Autowired
    private PrechargeNewRecordMapper prechargeNewRecordMapper;

    @Autowired
    private PrechargeNewConfigMapper prechargeNewConfigMapper;

    @Autowired
    private PrechargeService prechargeService;

    /**
     * 预付款账号扣点详情
     *
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param accountId
     * @param positionCode
     * @return
     */
    @Override
    public PageInfo<PrechargePositionConsumeVo> listConsumeDetail(Integer pageNum, Integer pageSize, String startTime, String endTime, Long accountId, String positionCode) {
        List<AdProfitPosition> adProfitPositions = getAdProfitPositionList(accountId, startTime, endTime, positionCode);
        if (CollectionUtils.isEmpty(adProfitPositions)) {
            return FacadePageInfoUtil.noneDataPage();
        }
        List<PrechargePositionConsumeVo> positionRecords = buildConsumeVo(adProfitPositions);
        return FacadePageInfoUtil.getPageInfo(pageNum, pageSize, positionRecords);
    }

    /**
     * Left-pads the code with zeros to six characters, so 42 becomes 000042; a longer code is
     * returned unchanged and a null code gives an empty string.
     */
    String dealPositionCode(Long code) {
        if (null != code) {
            return StringUtils.leftPad(code.toString(), 6, "0");
        }
        return "";
    }

    private List<AdProfitPosition> getAdProfitPositionList(Long accountId, String startTime, String endTime, String positionCode) {
        Map map = new HashMap();
        map.put("accountId", accountId);
        // An account with no developer relations has no apps, so an empty list is returned without
        // querying profits.
        List<PrechargeDeveloperRelation> prechargeDeveloperRelations = prechargeDeveloperRelationMapper.selectByParams(map);
        if (CollectionUtils.isEmpty(prechargeDeveloperRelations)) {
            return Collections.EMPTY_LIST;
        }
        List<String> appKeys = prechargeDeveloperRelations.stream().map(p -> p.getProviderAppKey()).collect(Collectors.toList());
        List<AdProfitPosition> adProfitPositions = adProfitPositionMapper.getListByParams(appKeys, startTime, endTime, positionCode);
        if (CollectionUtils.isEmpty(adProfitPositions)) {
            return Collections.EMPTY_LIST;
        }
        //去除账号绑定日期外的数据
        adProfitPositions = adProfitPositions.stream().filter(p -> {
            for (PrechargeDeveloperRelation developerRelation : prechargeDeveloperRelations) {
                // A row is kept when any relation with the same app key contains its date, so an
                // app bound in two separate periods keeps rows from both periods; a row whose app
                // matches no relation is dropped.
                boolean inDateRange = p.getAppId().equals(developerRelation.getProviderAppKey()) && developerRelation.containDate(p.getDatetime());
                if (inDateRange) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
        return adProfitPositions;
    }

    private List<PrechargePositionConsumeVo> buildConsumeVo(List<AdProfitPosition> adProfitPositions) {
        List<String> positionIdList = adProfitPositions.stream().map(p -> p.getPositionId()).collect(Collectors.toList());
        QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
        paramDTO.setPageNum(1);
        // One facade call with page size Integer.MAX_VALUE fetches every entrance for the listed
        // positions at once.
        paramDTO.setPageSize(Integer.MAX_VALUE);
        paramDTO.setPositionIds(positionIdList);
        PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(paramDTO);
        List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
        // Collectors.toMap throws IllegalStateException if the facade returns two entries with the
        // same position id.
        Map<String, String> positionNameMap = appEntranceAdRos.stream().collect(Collectors.toMap(AppEntranceAdRO::getPositionId, AppEntranceAdRO::getAppEntranceName));
        // The displayed code joins the padded code and the entrance id, so code 42 with entrance
        // id 7 gives 000042-7.
        Map<String, String> positionCodeMap = appEntranceAdRos.stream().collect(Collectors.toMap(AppEntranceAdRO::getPositionId, p -> dealPositionCode(p.getCode()) + "-" + p.getAppEntranceId()));

        List<PrechargePositionConsumeVo> resultList = new ArrayList(adProfitPositions.size());
        for (AdProfitPosition adProfitPosition : adProfitPositions) {
            PrechargePositionConsumeVo consumeVo = new PrechargePositionConsumeVo();
            consumeVo.setPositionId(adProfitPosition.getPositionId());
            consumeVo.setDatetime(adProfitPosition.getDatetime());
            consumeVo.setConsume(MoneyUtils.parseAmountOfYuan(adProfitPosition.getProfitActual()));
            // A position the facade did not return gets a null name and code; one output row is
            // produced per profit row.
            consumeVo.setPositionName(positionNameMap.get(adProfitPosition.getPositionId()));
            consumeVo.setPositionCode(positionCodeMap.get(adProfitPosition.getPositionId()));
            resultList.add(consumeVo);
        }

        return resultList;
    }


    /**
     * 预付款原始售账户列表 和 预付款账号明细
     *
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param accountId
     * @return
     */
    @Override
    public PageInfo<PrechargeRecordVo> listRechargeDetail(Integer pageNum, Integer pageSize, String startTime, String endTime, Long accountId) {
        // No position code filter is passed, so every position of the account's apps counts toward
        // consumption.
        List<AdProfitPosition> adProfitPositions = getAdProfitPositionList(accountId, startTime, endTime, null);
        List<PrechargeRecordVo> prechargeRecordVos = buildPrechargeRecordVo(adProfitPositions, accountId, startTime, endTime);
        BigDecimal rechargeAmount = new BigDecimal(0);
        BigDecimal consumeAmount = new BigDecimal(0);
        BigDecimal correctAmount = new BigDecimal(0);
        // The totals are summed over every daily row before paging, so they cover the whole date
        // range and not just the requested page.
        for (PrechargeRecordVo prechargeRecordVo : prechargeRecordVos) {
            rechargeAmount = rechargeAmount.add(prechargeRecordVo.getRechargeAmount());
            consumeAmount = consumeAmount.add(prechargeRecordVo.getConsumeAmount());
            correctAmount = correctAmount.add(prechargeRecordVo.getCorrectAmount());
        }
        PrechargeRecordVo first = new PrechargeRecordVo();
        first.setRechargeAmount(rechargeAmount);
        first.setConsumeAmount(consumeAmount);
        first.setCorrectAmount(correctAmount);
        // The totals row carries only the three sums, with no date or balance; at index 0 it comes
        // first on page one and takes one slot of the paging.
        prechargeRecordVos.add(0, first);

        return FacadePageInfoUtil.getPageInfo(pageNum, pageSize, prechargeRecordVos);
    }

    private List<PrechargeRecordVo> buildPrechargeRecordVo(List<AdProfitPosition> adProfitPositions, Long accountId, String startTime, String endTime) {
        PrechargeNewConfig prechargeNewConfig = prechargeNewConfigMapper.selectByPrimaryKey(accountId);
        if (prechargeNewConfig == null) {
            // the caller inserts a summary row, so the list must stay mutable
            return new ArrayList<>();
        }
        // The int profitActual values are summed per datetime string and converted with
        // MoneyUtils.parseAmountOfYuan only when the daily row is built.
        Map<String, Integer> dateConsumeMap = adProfitPositions.stream().collect(
                Collectors.groupingBy(AdProfitPosition::getDatetime, Collectors.reducing(0, AdProfitPosition::getProfitActual, Integer::sum)));

        // Records of other types are loaded but ignored by both filters below.
        List<PrechargeNewRecord> listByParam = prechargeNewRecordMapper.getListByParam(accountId, startTime, endTime);
        // 每天的总充值Map
        Map<String, BigDecimal> dateRechargeMap = listByParam.stream().filter(p -> PrechargeNewRecord.TYPE_RECHARGE.equals(p.getType())).collect(
                Collectors.groupingBy(PrechargeNewRecord::getDatetime, Collectors.reducing(BigDecimal.ZERO, PrechargeNewRecord::getAmount, BigDecimal::add)));
        // 每天的总修正Map
        Map<String, BigDecimal> dateCorrectMap = listByParam.stream().filter(p -> PrechargeNewRecord.TYPE_CORRECT.equals(p.getType())).collect(
                Collectors.groupingBy(PrechargeNewRecord::getDatetime, Collectors.reducing(BigDecimal.ZERO, PrechargeNewRecord::getAmount, BigDecimal::add)));

        // A map lookup hits only when these generated date strings have the same format as the
        // datetime values on profit rows and records.
        Set<String> dailyBetweenDate = DateUtils.getDailyBetweenDate2(DateUtil.convertStr2Date(startTime), DateUtil.convertStr2Date(endTime));


        //获得开始时间前一天余额
        BigDecimal startBalance = prechargeService.getBalanceByDate(accountId, DateUtils.getPreDate(startTime));
        // The balance carries over from one iteration to the next, so the set must yield dates in
        // ascending order. Example: a previous-day balance of 1000 with consume 120, recharge 500
        // and correction -30 gives 1350, which then seeds the next day.
        List<PrechargeRecordVo> prechargeRecordVos = new ArrayList<>();
        for (String date : dailyBetweenDate) {
            PrechargeRecordVo prechargeRecordVo = new PrechargeRecordVo();
            prechargeRecordVo.setDatetime(date);
            // A day with no consumption gets zero.
            if (dateConsumeMap.containsKey(date)) {
                prechargeRecordVo.setConsumeAmount(MoneyUtils.parseAmountOfYuan(dateConsumeMap.getOrDefault(date, 0)));
            } else {
                prechargeRecordVo.setConsumeAmount(BigDecimal.ZERO);
            }
            prechargeRecordVo.setRechargeAmount(dateRechargeMap.getOrDefault(date, BigDecimal.ZERO));
            prechargeRecordVo.setCorrectAmount(dateCorrectMap.getOrDefault(date, BigDecimal.ZERO));
            //今日余额=前一天余额-今日使用额+今日充值额+今日修正额
            BigDecimal dateBalance = startBalance.subtract(prechargeRecordVo.getConsumeAmount()).add(prechargeRecordVo.getRechargeAmount()).add(prechargeRecordVo.getCorrectAmount());
            prechargeRecordVo.setBalance(dateBalance);
            // Every daily row repeats the account name and id from the config.
            prechargeRecordVo.setAccountName(prechargeNewConfig.getAccountName());
            prechargeRecordVo.setAccountId(prechargeNewConfig.getId());
            prechargeRecordVos.add(prechargeRecordVo);
            startBalance = dateBalance;
        }
        return prechargeRecordVos;
    }

}
