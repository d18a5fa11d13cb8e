/*
 * Serves developer profit queries and settlement: totals and lists merge settled and deducted
 * amounts from the profit mapper with unsettled amounts, all treated as li and converted to yuan
 * through Money for display. Comma-separated keywords on the search DTO are split into a keyword
 * list and resolved through the provider facade into a map keyed by appId. combineDeveloperInfo
 * uses that map to attach the app name and advance type to each row, and its result decides
 * whether a row is kept. findProfitByDate and findInfoForSettle sort and page in memory, and
 * settleAccount hands each payout to DeveloperProfitServiceTemp. The search DTO is mutated along
 * the way: its keyword list, advance type and page size change.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.zennerix.adsmanager.dal.mapper.adprofit.DeveloperProfitMapper;
import com.zennerix.adsmanager.ecxeption.ProfitException;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.model.dto.adprofit.DeveloperProfitDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adprofit.DeveloperProfitVo;
import com.zennerix.adsmanager.service.adprofit.DeveloperProfitService;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.commons.currency.Money;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeveloperProfitServiceImpl implements DeveloperProfitService {

    private static final Logger log = LoggerFactory.getLogger(DeveloperProfitServiceImpl.class);

    @Autowired
    private DeveloperProfitMapper developerProfitMapper;
    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;
    /**
     * Writes the settlement for one app and updates its profit; settleAccount treats a return of 0
     * as a failed push.
     */
    @Autowired
    private DeveloperProfitServiceTemp developerProfitServiceTemp;

    @Override
    public DeveloperProfitVo getTotalProfit(DeveloperProfitDto search) {
        // checkParams returns an empty string when the input is valid; otherwise its joined
        // messages become the exception text.
        String msg = checkParams(search);
        if (StringUtils.isNotBlank(msg)) {
            throw new ProfitException(msg);
        }

        /** 从媒体结算库中获取该日期下结算总额和扣量总额 */
        DeveloperProfitVo settledProfit = developerProfitMapper.getTotalProfitFromMediaSettle(search);
        // A null row means no settled data for the period; an empty vo is used so the setters
        // below still have a target.
        if (null == settledProfit) {
            settledProfit = new DeveloperProfitVo();
        }

        /** 获取该日期下未结算总额 */
        Map<String, Object> unUsettledProfit = developerProfitMapper.getUnSettledProfit(search);
        // An empty map means no unsettled amount, so the total is settled plus deducted, both in
        // li, converted once to yuan.
        if (null == unUsettledProfit || unUsettledProfit.isEmpty()) {
            settledProfit.setUnSettledProfit(0.0);
            settledProfit.setTotalProfit(Money.ofLi((settledProfit.getSettled_Profit() + settledProfit.getDeduct_Profit()))
                .getYuan());
        } else {
            // The map value may come back as any numeric type, so it is turned into a string and
            // reparsed as Long; a null value counts as 0.
            Long unUsettled = Long.valueOf(null == unUsettledProfit.get("unSettledProfit") ? "0" : unUsettledProfit
                .get("unSettledProfit") + "");
            settledProfit.setUnSettledProfit(Money.ofLi(unUsettled).getYuan());
            // The three li amounts are added before conversion, so rounding happens once on the
            // sum.
            settledProfit.setTotalProfit(Money.ofLi((unUsettled + settledProfit.getSettled_Profit() + settledProfit
                .getDeduct_Profit())).getYuan());
        }

        if (StringUtils.isNotBlank(search.getDateTime())) {
            settledProfit.setDateTime(search.getDateTime());
        }

        return settledProfit;
    }

    @Override
    public Pagination findProfitList(DeveloperProfitDto search) {
        String msg = checkParams(search);
        if (StringUtils.isNotBlank(msg)) {
            throw new ProfitException(msg);
        }

        /** 关键字查询条件赋值 */
        keywordConvertList(search);

        /** 分页查询指定结算时间段下所有开发者的已结算信息 */
        List<DeveloperProfitVo> profitVos = developerProfitMapper.findProfitListByPage(search);
        // A null or empty page becomes a fresh list, so the Pagination never holds null.
        if (profitVos == null || profitVos.isEmpty()) {
            profitVos = Lists.newArrayList();
        }

        /** 获取指定条件下，查询的所有数据的总数 */
        int totalCount = developerProfitMapper.getTotalCountOfDatetime(search);

        // The total comes from a separate count query, so it covers all matching rows, not only
        // this page.
        Pagination result = new Pagination();
        result.setList(profitVos);
        result.setPageSize(search.getPageSize());
        result.setPageNo(search.getPageNum());
        result.setTotalCount(totalCount);
        return result;
    }

    @Override
    public Pagination findProfitByDate(DeveloperProfitDto search) {
        if (StringUtils.isBlank(search.getDateTime())) {
            throw new ProfitException("查询日期为空");
        }

        /** 关键字查询条件赋值 */
        Map<String, ProviderAppAdRO> providers = keywordConvertList(search);

        // Only apps found by the provider lookup survive: combineDeveloperInfo returns false for
        // any appId missing from this set, and such rows are left out of the result.
        Set<String> appIds = providers.keySet();

        /** 获取指定时间段内，所有开发者已结算金额信息 */
        List<DeveloperProfitVo> profitVos = developerProfitMapper.findProfitByDateByPage(search);
        if (null == profitVos) {
            profitVos = Lists.newArrayList();
        }

        /** 查询指定时间内所有开发者未结算信息 */
        List<Map<String, Object>> unSettledProfits = developerProfitMapper.findUnsettledProfits(search);
        // unSettledProfit on the DTO acts as a mode switch: null lists apps by settled amount,
        // non-null lists apps with unsettled amounts, including apps with no settled row.
        Double unSettled = search.getUnSettledProfit();

        List<DeveloperProfitVo> result = Lists.newArrayList();
        /** profitVos有值，unSettledProfits没值 */
        if (null == unSettled && (null == unSettledProfits || unSettledProfits.size() == 0)) {
            // With no unsettled rows and no filter, each settled row known to the provider is kept
            // with an unsettled amount of 0.
            for (DeveloperProfitVo profitVo : profitVos) {

                boolean flag = combineDeveloperInfo(profitVo, appIds, providers);

                if (flag) {
                    profitVo.setUnSettledProfit(0.0);
                    result.add(profitVo);
                }
            }
        }

        /** 遍历未结算信息，合并指定时间段内已结算信息 */
        boolean flag = false;
        // Each unsettled row is matched against every settled row by app_id; result.contains keeps
        // a settled row from being added twice when several unsettled rows reach it.
        for (Map<String, Object> unSettledProfit : unSettledProfits) {
            /** 已结算信息中没有该开发者时保持true */
            boolean isExist = true;

            for (DeveloperProfitVo profitVo : profitVos) {
                /** profitVos有值，unSettledProfits有值 */
                if (profitVo.getAppId().equals(unSettledProfit.get("app_id").toString())) {
                    /** 合并开发者信息 */
                    if (StringUtils.isBlank(profitVo.getAppName())) {
                        flag = combineDeveloperInfo(profitVo, appIds, providers);
                    }
                    /** 合并未结算信息 */
                    profitVo.setUnSettledProfit(Money.ofLi(Long.parseLong(unSettledProfit.get("unSettledProfit") + "")).getYuan());
                    isExist = false;
                    if ((result.contains(profitVo) == false) && flag) {
                        result.add(profitVo);
                    }
                }
                /** 未指定未结算条件时，保留全部已结算信息 */
                if (null == unSettled) {
                    /** 合并开发者信息 */
                    if (StringUtils.isBlank(profitVo.getAppName())) {
                        flag = combineDeveloperInfo(profitVo, appIds, providers);
                    }
                    // With no filter, every settled row is kept whether or not it matched this
                    // unsettled row, so isExist is cleared and the new-row branch below is
                    // skipped.
                    isExist = false;
                    if ((result.contains(profitVo) == false) && flag) {
                        result.add(profitVo);
                    }
                }
            }

            /** profitVos无该开发者，unSettledProfits有值 */
            if (isExist && (null != unSettled)) {
                // An app with unsettled money but no settled row gets a new row with zero settled
                // and deducted amounts, added only if the provider map knows its appId.
                DeveloperProfitVo profitVo = new DeveloperProfitVo();
                /** 合并账户与开发者、未结算信息 */
                profitVo.setAppId(unSettledProfit.get("app_id").toString());
                /** 未结算信息填充 */
                profitVo.setUnSettledProfit(Money.ofLi(Long.parseLong(unSettledProfit.get("unSettledProfit") + ""))
                    .getYuan());
                profitVo.setSettledProfit(0.0);
                profitVo.setDeductProfit(0.0);
                /** 开发者信息填充 */
                flag = combineDeveloperInfo(profitVo, appIds, providers);
                if (flag) {
                    result.add(profitVo);
                }
            }
        }
        /** 获取结果总条数 */
        int total = result.size();
        log.warn("findProfitByDate-->结果集合总数total：" + total);

        // The sort key follows the mode: settled amount when no unsettled filter is given,
        // otherwise unsettled amount, both descending.
        if (null == unSettled) {
            ListOrderUtils.sortList(result, "settled_Profit", "DESC");
        } else {
            ListOrderUtils.sortList(result, "unSettledProfit", "DESC");
        }
        /** 处理分页结果集 */
        result = ListUtil.getTotalPage(result, total, search.getPageNum(), search.getPageSize());
        // Paging runs after merging and sorting, so total is the merged count and the page is cut
        // from the sorted list.
        Pagination resultPage = new Pagination(search.getPageNum(), search.getPageSize(), total, result);
        return resultPage;
    }

    /**
     * 根据开发者AppId为结果集填充开发者信息
     */
    private boolean combineDeveloperInfo(DeveloperProfitVo profit, Set<String> appIds,
        Map<String, ProviderAppAdRO> providers) {
        // Returns true once any appId in the set equals the row's appId; a non-null alias wins
        // over the app name.
        boolean flag = false;
        for (String appId : appIds) {
            if (profit.getAppId().equals(appId)) {
                /** 合并账户与开发者信息 */
                profit.setAppName((null == providers.get(appId).getAlias()) ? providers.get(appId).getAppName()
                    : providers.get(appId).getAlias());
                profit.setAdvanceType(providers.get(appId).getAdvanceType().shortValue());
                /** 开发者结算类型 1 预付款，0 后付款 */
                if ((1 == providers.get(appId).getAdvanceType().shortValue())) {
                    profit.setAdvanceTypeStr(DeveloperProfitVo.DeveloperAdvanceType.getName(1));
                } else if ((0 == providers.get(appId).getAdvanceType().shortValue())) {
                    profit.setAdvanceTypeStr(DeveloperProfitVo.DeveloperAdvanceType.getName(0));
                }
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public Pagination findInfoForSettle(DeveloperProfitDto search) {

        if (StringUtils.isBlank(search.getDateTime())) {
            throw new ProfitException("查询日期为空");
        }

        if (StringUtils.isBlank(search.getKeywords())) {
            throw new ProfitException("开发者appkey为空");
        }

        /** 查询全部状态 */
        search.setAdvanceType(null);

        /** 关键字查询条件赋值 */
        Map<String, ProviderAppAdRO> providers = keywordConvertList(search);

        Set<String> appIds = providers.keySet();

        // Checked after keywordConvertList because that call builds the keyword list from the
        // comma-separated keywords; with advance type cleared, provider appIds are not appended to
        // it.
        if (null == search.getKeywordList() || search.getKeywordList().size() == 0) {
            throw new ProfitException("开发者appkey获取为空");
        }

        Integer pageSize = search.getPageSize();

        // The mapper query runs with page size 0; the original value is kept and restored after
        // the loop so the in-memory paging uses it.
        search.setPageSize(0);

        /** 获取指定条件内，所有开发者已结算信息 */
        List<DeveloperProfitVo> profitVos = developerProfitMapper.findInfoForSettle(search);

        // Counts rows whose advance type is 1, reported as the number of advance-payment accounts.
        int andvanceNum = 0;

        long totalProfit = 0l;

        for (DeveloperProfitVo profit : profitVos) {

            // The return value is ignored here, so rows without a provider match stay in the list.
            combineDeveloperInfo(profit, appIds, providers);

            /** 媒体详情金额类型转换 */
            profit.setUnSettledProfit(Money.ofLi(profit.getSettled_Profit()).getYuan());

            // The settled amount was copied into unSettledProfit in yuan so sorting and display
            // use the payable figure; the running sum stays in li and is converted once at the
            // end.
            totalProfit += profit.getSettled_Profit();

            if (profit.getAdvanceType() == 1) {
                ++andvanceNum;
            }
        }
        /** 获取结果总条数 */
        int total = profitVos.size();
        log.warn("findInfoForSettle-->结果集合总数total：" + total);

        search.setPageSize(pageSize);

        ListOrderUtils.sortList(profitVos, "unSettledProfit", "DESC");
        /** 处理分页结果集 */
        profitVos = ListUtil.getTotalPage(profitVos, total, search.getPageNum(), search.getPageSize());
        // The condition and sort fields of Pagination carry the summary: total payable in yuan and
        // the count of advance-payment accounts.
        Pagination resultPage = new Pagination(search.getPageNum(), search.getPageSize(), total, profitVos);
        /** 赋值总预付款数 */
        resultPage.setCondition(Money.ofLi(totalProfit).getYuan());
        /** 赋值预付款账户数 */
        resultPage.setSort(andvanceNum);

        return resultPage;
    }

    @Override
    public int settleAccount(DeveloperProfitDto search, String username) {
        // Counts apps whose settlement succeeded.
        int result = 0;

        if (StringUtils.isBlank(search.getDateTime())) {
            throw new ProfitException("查询日期为空");
        }

        if (StringUtils.isBlank(search.getKeywords())) {
            throw new ProfitException("开发者appkey为空");
        }
        /** 获取指定条件内，所有开发者已结算信息 */
        search.setPageSize(0);
        // Unlike findInfoForSettle, keywordConvertList is not called here, so the query uses
        // whatever keyword list the DTO already carries.
        List<DeveloperProfitVo> profitVos = developerProfitMapper.findInfoForSettle(search);

        if (null == profitVos || profitVos.size() == 0) {
            throw new ProfitException("开发者可结算金额信息为空");
        }
        // A non-null settledProfit settles that amount against the first row only; null settles
        // every row for its full amount.
        Double settledProfit = search.getSettledProfit();
        if (null != settledProfit) {
            // 单个结算
            long needSettle = Money.ofYuan(settledProfit).getLi();
            long hasSettle = profitVos.get(0).getSettled_Profit();
            if (needSettle < 0 || needSettle > hasSettle) {
                throw new ProfitException("单个结算-->结算金额有误或超出了可结算金额");
            }
            try {
                int i = developerProfitServiceTemp.addSettleAndUpdateProfit(username, profitVos.get(0).getAppId(),
                    needSettle, hasSettle, search.getDateTime(), search.getRemark());
                // The exception thrown on a 0 return is caught by the catch below and rethrown
                // with the prefix added again.
                if (0 == i) {
                    log.error("单个结算失败，数据推送没有成功");
                    throw new ProfitException("单个结算失败，数据推送没有成功");
                }
                result += 1;
            } catch (Exception e) {
                log.error("单个结算-->" + e.getMessage(), e);
                throw new ProfitException("单个结算-->" + e.getMessage());
            }
        } else {
            // 批量结算
            for (DeveloperProfitVo profitVo : profitVos) {
                // Each app's failure is logged and skipped so the batch goes on; result counts
                // only nonzero returns, so three rows with one exception return 2.
                try {
                    int i = developerProfitServiceTemp.addSettleAndUpdateProfit(username, profitVo.getAppId(),
                        profitVo.getSettled_Profit(), profitVo.getSettled_Profit(), search.getDateTime(), null);
                    if (0 != i) {
                        result += 1;
                    }
                } catch (Exception e) {
                    log.error(profitVo.getAppId() + "批量结算出错-->" + e.getMessage(), e);
                }
            }
        }

        return result;
    }

    /**
     * Description: 关键字查询，返回以appId为键的媒体信息
     */
    private Map<String, ProviderAppAdRO> keywordConvertList(DeveloperProfitDto search) {
        Map<String, ProviderAppAdRO> result = null;
        // 关键字转换成集合
        if (StringUtils.isNotBlank(search.getKeywords())) {
            String[] keys = search.getKeywords().split(",");
            // The keywords are split on commas without trimming; they are copied into a new
            // ArrayList because Arrays.asList is fixed-size and the addAll below needs a growable
            // list.
            search.setKeywordList(Lists.newArrayList(Arrays.asList(keys)));
        }

        // 根据预付类型和关键字查询媒体信息，并合并到关键字集合
        try {
            result = providerFacadeIntegration.getListByAdvanceType(search.getAdvanceType(), search.getKeywords());
            // Provider keys are appended only when an advance type is set, so an advance-type
            // search also passes the provider's appIds to the mapper queries.
            if ((null != search.getAdvanceType()) && (null != result)) {
                List<String> keywordList = search.getKeywordList();
                if (CollectionUtils.isEmpty(keywordList)) {
                    keywordList = Lists.newArrayList();
                }
                keywordList.addAll(result.keySet());
                search.setKeywordList(keywordList);
            }
        } catch (Exception e) {
            // A lookup failure is logged and swallowed; callers then get an empty map, so
            // combineDeveloperInfo matches no row.
            log.error("根据帐户预付类型和appkey获取媒体信息失败", e);
        }
        return (result == null) ? Maps.newHashMap() : result;
    }

    /**
     * Description: 检查必要参数
     */
    private String checkParams(DeveloperProfitDto search) {
        StringBuffer sb = new StringBuffer();
        // Start and end dates are required only when no single dateTime is given.
        if ((StringUtils.isBlank(search.getDateTime()))) {
            if (StringUtils.isBlank(search.getStartDate())) {
                sb.append("开始时间为空").append(",");
            }
            if (StringUtils.isBlank(search.getEndDate())) {
                sb.append("结算时间为空").append(",");
            }
        }
        if (sb.length() > 0) {
            // Removes the trailing comma; for example both dates missing gives "开始时间为空,结算时间为空",
            // and nothing missing gives an empty string.
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

}
