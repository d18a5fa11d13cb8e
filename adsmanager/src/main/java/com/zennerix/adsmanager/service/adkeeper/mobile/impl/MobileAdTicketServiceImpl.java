/*
 * Serves the mobile ad-ticket screens: it lists tickets page by page with advertiser, budget and
 * traffic data, shows one ticket's detail, edits a ticket's price, budget, OCPC settings and
 * flow-package bids, and changes a ticket's status. AE leaders and admins may act on any ticket,
 * while other users only reach tickets whose AE is their own username. Amounts are stored in li
 * (thousandths of a yuan) and converted to yuan for display and from yuan on input. An edit
 * rechecks the ticket's status, records the price change, replaces its flow packages, writes the
 * ticket and then pushes it to prod inside one transaction.
 */
package com.zennerix.adsmanager.service.adkeeper.mobile.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.acl.facade.model.UserVo;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.dto.mobile.TicketQueryConditionDTO;
import com.zennerix.adsmanager.model.dto.mobile.TicketUpdateDTO;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.enums.TicketStatusEnum;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;
import com.zennerix.adsmanager.model.vo.mobile.AdTicketMobileVO;
import com.zennerix.adsmanager.model.vo.mobile.TicketDetailVO;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowNewService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPriceConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.mobile.MobileAdTicketService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.CollectionDataCopyUtil;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Joiner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * mobile广告券ServiceImpl
 *
 */
@Service
public class MobileAdTicketServiceImpl implements MobileAdTicketService {

    private static final Logger log = LoggerFactory.getLogger(MobileAdTicketServiceImpl.class);

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private DictionariesService dictionariesService;

    @Autowired
    private AdTicketMapper adTicketMapper;

    /**
     * Supplies per-day open, click and budget counts, today's consumed budget and advertiser
     * balances, all keyed by ticket or advertiser id.
     */
    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    @Autowired
    private AdTicketPriceConfService adTicketPriceConfService;
    
    @Autowired
    private AdTicketOcpcService adTicketOcpcService;

    @Autowired
    private ProdService prodService;

    @Autowired
    private AdTicketService adTicketService;

    @Autowired
    private AdTicketFlowNewService adTicketFlowNewService;

    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;

    /**
     * mobile 查询广告券集合
     */
    @Override
    public PageInfo<AdTicketMobileVO> findAll(TicketQueryConditionDTO conditionDTO,UserVo userVo) {

        // An empty or missing role list yields an empty page without querying.
        List<String> roleCodes = userVo.getRoleCodes();
        log.error("账号详情:{}",JSON.toJSONString(userVo));
        if (CollectionUtils.isEmpty(roleCodes)){
            return new PageInfo<>();
        }

        // Clearing the AE filter lets leaders and admins see every AE's tickets, while a plain AE
        // is pinned to their own username and any other role gets an empty page.
        if(roleCodes.contains(RoleEnum.AELEADER.getCode()) || roleCodes.contains(RoleEnum.ADMIN.getCode())){
            // AE负责人|管理员,查全部AE的广告券
            conditionDTO.setAe(null);
        }else {
            if (roleCodes.contains(RoleEnum.AE.getCode())){
                // AE,只查自己的广告券
                conditionDTO.setAe(userVo.getUsername());
            } else {
                return new PageInfo<>();
            }
        }
        List<AdvertiserDto> advertiserDTOs ;
        // Only a non-empty advertiser match from the keyword narrows the query by advertiser ids.
        if (StringUtils.isBlank(conditionDTO.getKeywords())){
            advertiserDTOs = Collections.emptyList();
        }else {
            advertiserDTOs = getAllAdvertiser(conditionDTO.getKeywords());
        }
        if(CollectionUtils.isNotEmpty(advertiserDTOs)){
            conditionDTO.setAdvertiserIds(advertiserDTOs.stream().map(AdvertiserDto::getId).collect(Collectors.toList()));
        }
        // Flag 1 selects normal and paused tickets; any other value selects stopped ones.
        if(1 ==conditionDTO.getTicketStatusFlag()){
        	conditionDTO.setStatus(new Integer[]{TicketStatusEnum.NORMAL.getStatus(),TicketStatusEnum.PAUSE.getStatus()});
        }else{
        	conditionDTO.setStatus(new Integer[]{TicketStatusEnum.STOP.getStatus()});
        }
		// PageHelper applies the page number and size to the mapper query run in the lambda, so
		// the returned PageInfo carries the totals for the whole result.
		PageInfo<AdTicket> adTicketPageInfo = PageHelper.startPage(conditionDTO.getPageNum(), conditionDTO.getPageSize())
                .doSelectPageInfo(() -> adTicketMapper.findTicketsInMobile(conditionDTO));
        List<AdTicket> adTickets = adTicketPageInfo.getList();
        if (CollectionUtils.isEmpty(adTickets)) {
            return new PageInfo<>();
        }
        // Advertiser ids are collected per ticket, so the same advertiser may appear more than
        // once in this list.
        List<Long> advertiserIds = adTickets.stream().map(AdTicket::getAdvertiser).collect(Collectors.toList());
        // 查询是否对接了ocpc接口
		List<AdTicketOcpcConf> ocpcConfList = adTicketOcpcService.selectByTicketIdList(adTickets);
		// Maps ticket id to whether its OCPC support flag equals 1; if a ticket has several
		// configs, the last one put wins.
		Map<Long, Boolean> ticketOcpcMap = ocpcConfList.stream().collect(HashMap::new, (map, conf) -> map.put(conf.getTicketId(), conf.getIsSupportOcpc().shortValue() == 1), HashMap::putAll);
        advertiserDTOs = getAllAdvertiserByIds(advertiserIds);
        // The key is the advertiser's id widened to long, because lookups below use the ticket's
        // Long advertiser id and an Integer key would never match.
        Map<Long, AdvertiserDto> advertiserMap = advertiserDTOs.stream().collect(HashMap::new, (map, advertiser) -> map.put(advertiser.getId().longValue(), advertiser), HashMap::putAll);
        // 获取广告主下面所有广告券的日预算总和
        Map<Long, BigDecimal> advertiserSumBudgetDailyMap = getSumTicketBudgetDailyByAdvertiser(advertiserIds);
        // 字典值map
        Map<String, String> ticketStatusDictMap = dictionariesService.getCodeDetailMapByCode("adstatus");
        AdTicketMobileVO adTicketMobileVO;
        List<AdTicketMobileVO> adTicketMobileVOS = new ArrayList<>(adTickets.size());
        // The range is inclusive, so identical start and end dates give one day and a two-day span
        // gives two.
        long daysNum = DateUtil.countDiffDateDays2(conditionDTO.getStartTime(),conditionDTO.getEndTime()) + 1;
        for (AdTicket adTicket : adTickets) {
            adTicketMobileVO = new AdTicketMobileVO();
            BeanUtils.copyProperties(adTicket,adTicketMobileVO);
            // Stored price is in li; for example 1500 becomes 1.5 yuan.
            adTicketMobileVO.setPrice(adTicket.getPrice() / 1000D);
            // CPC, CPM and OCPR budgets are stored in li and divided by 1000; other settle types
            // are shown as stored.
            if(CommonConstant.TicketSettleType.CPC.equals(adTicketMobileVO.getSettleType()) || CommonConstant.TicketSettleType.CPM.equals(adTicketMobileVO.getSettleType())
                || CommonConstant.SettleTypeEnum.isOcpr(adTicketMobileVO.getSettleType())){
            	adTicketMobileVO.setBudgetDaily(adTicket.getBudgetDaily()/1000D);
            }else {
            	adTicketMobileVO.setBudgetDaily(adTicket.getBudgetDaily().doubleValue());
            }

            // When the advertiser lookup failed or missed, the name, red flag and balance stay
            // unset for this ticket.
            AdvertiserDto advertiserDto = advertiserMap.get(adTicketMobileVO.getAdvertiser());
            if(null != advertiserDto){
                adTicketMobileVO.setAdvertiserName(advertiserDto.getCompany());
                BigDecimal sumBudgetDaily = advertiserSumBudgetDailyMap.get(adTicketMobileVO.getAdvertiser());

                if(null != sumBudgetDaily){

                    // The li total becomes yuan at two decimals rounded half up, e.g. 123456 gives
                    // 123.46.
                    sumBudgetDaily = sumBudgetDaily.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP);

                    BigDecimal advertiserBalanceSum = getAdvertiserBalance(advertiserDto);

                    // A ticket is flagged red when its advertiser's combined daily budgets reach
                    // or exceed balance plus rebate plus credit, unless the ticket itself is
                    // stopped.
                    if(sumBudgetDaily.compareTo(advertiserBalanceSum) >= 0
                            && !TicketStatusEnum.STOP.getStatus().equals(adTicket.getStatus().intValue())){

                        adTicketMobileVO.setNeedBeRedFlag(1);
                    }
                }
                // 广告主余额
                Money money = Money.ofLi(prodPullerIntegration.getAdvertiserBalance(adTicket.getAdvertiser()));
                adTicketMobileVO.setAdvertiserBalance(new BigDecimal(money.getYuan()));
            }
            // 状态
            if (TicketStatusEnum.PAUSE.getStatus().equals(adTicket.getStatus().intValue())
                    && null != adTicket.getPauseReason()) {
                adTicketMobileVO.setStatus(ticketStatusDictMap.get("2-" + adTicket.getPauseReason()));
            } else {
                adTicketMobileVO.setStatus(ticketStatusDictMap.get(adTicket.getStatus()+""));
            }
            // 曝光数、点击数、点击率、消耗
            calculatePv(conditionDTO.getStartTime(), daysNum, adTicketMobileVO);

			// OCPC状态
			Boolean isSupportOcpc = ticketOcpcMap.get(adTicket.getId());
			adTicketMobileVO.setIsSupportOcpc(null !=isSupportOcpc && isSupportOcpc	? 1 : 0);

            adTicketMobileVOS.add(adTicketMobileVO);
        }
        // 广告券的有效点击数
        calculateValidClick(conditionDTO.getStartTime(), adTicketMobileVOS);

        // Copies the paging metadata from the ticket page and then swaps in the converted list.
        PageInfo<AdTicketMobileVO> adTicketMobileVOPageInfo = CollectionDataCopyUtil.copyPageInfo(adTicketPageInfo);
        adTicketMobileVOPageInfo.setList(adTicketMobileVOS);
        return adTicketMobileVOPageInfo;

    }

    /**
     * 可用额度
     * @param advertiserDto
     * @return
     */
    private BigDecimal getAdvertiserBalance(AdvertiserDto advertiserDto) {
        // Adds balance, rebate and credit, skipping nulls, so an advertiser with all three null
        // has zero available funds.
        BigDecimal balance = BigDecimal.ZERO;
        if (null != advertiserDto.getBalance()){
            balance = balance.add(advertiserDto.getBalance());
        }
        if (null != advertiserDto.getRebateMoney()){
            balance = balance.add(advertiserDto.getRebateMoney());
        }
        if (null != advertiserDto.getCreditMoney()){
            balance = balance.add(advertiserDto.getCreditMoney());
        }
        return balance;
    }

    /**
     * 获取广告券最新日预算总和
     * @param advertiserIds
     * @return
     */
    private Map<Long, BigDecimal> getSumTicketBudgetDailyByAdvertiser(List<Long> advertiserIds){
        // Looks up every ticket of the given advertisers, not just those on the current page, so
        // the sum covers all their tickets.
        List<AdTicket> adTickets = adTicketMapper.findTicketsByAdvertiserIds(advertiserIds);
        Map<Long, BigDecimal> sumBudgetDailyMap = new HashMap<>(advertiserIds.size());
        BigDecimal budgetDaily;
        // Advertisers whose tickets are all CPA get no map entry, which later skips the red-flag
        // check for them.
        for (AdTicket adTicket : adTickets) {
			// CPA结算类型的券不计入日预算总和
        	if(CommonConstant.TicketSettleType.CPA.equals(adTicket.getSettleType())){
        		continue;
        	}else{
        		budgetDaily = sumBudgetDailyMap.get(adTicket.getAdvertiser());
                if(null == budgetDaily){
                    budgetDaily = BigDecimal.ZERO;
                }
                // Budgets are summed in their stored units; the caller converts the total to yuan.
                budgetDaily = budgetDaily.add(new BigDecimal(adTicket.getBudgetDaily()));
        	}
            sumBudgetDailyMap.put(adTicket.getAdvertiser(), budgetDaily);
        }
        return sumBudgetDailyMap;
    }
    
    @Override
    public TicketDetailVO detail(Long ticketId) {
        // 查询广告券信息
    	AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        // A missing ticket is reported by throwing rather than returning null.
        if (null == adTicket){
            throw new NullPointerException("木有找到相关的广告券！");
        }
        TicketDetailVO ticketDetailVO = new TicketDetailVO();
        BeanUtils.copyProperties(adTicket, ticketDetailVO);
        
        // OCPC策略查询及金额单位转换
        AdTicketOcpcConf adTicketOcpcConf = adTicketOcpcService.selectByTicketId(adTicket.getId());
		// OCPC values are shown only when the ticket supports OCPC and settles by CPC.
		if (null != adTicketOcpcConf && 1 == adTicketOcpcConf.getIsSupportOcpc()
				&& CommonConstant.TicketSettleType.CPC.equals(adTicket.getSettleType())) {
			// cpa:后台单位为厘,前台单位为元
			if (null != adTicketOcpcConf.getCpaExpectPrice()) {
				ticketDetailVO.setCpaExpectPrice(Money.ofLi(adTicketOcpcConf.getCpaExpectPrice().intValue()).getYuan());
			}
			ticketDetailVO.setCloseThreshold(adTicketOcpcConf.getCloseThreshold());
		}

        // A null settle type is passed as "cpc"; otherwise the numeric type is passed as text.
        List<AdFlowPackageNewVo> packages = adTicketFlowNewService.findPackageByCondition(adTicket.getId(), adTicket.getSettleType() == null ? "cpc" : adTicket.getSettleType().toString());
        ticketDetailVO.setAdFlows(packages);
        
        
        return ticketDetailVO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public Boolean update(TicketUpdateDTO updateDTO,UserVo userVo) {
         String operationUserName = userVo.getUsername();
		 AdTicket adTicket;
         // Leaders and admins load any ticket by id; others load it only when they are its AE, so
         // a foreign ticket is reported as not found.
         if(CollectionUtils.isNotEmpty(userVo.getRoleCodes())
                 && ( userVo.getRoleCodes().contains(RoleEnum.AELEADER.getCode())
                 || userVo.getRoleCodes().contains(RoleEnum.ADMIN.getCode())) ){
             adTicket = adTicketMapper.selectByPrimaryKey(updateDTO.getId());
         }else{
             adTicket = adTicketMapper.findOneByIdAndAe(updateDTO.getId(),operationUserName);
         }
        if (null == adTicket){
            throw new NullPointerException("木有找到相关的广告券！");
        }
        // 校验出价
        checkPrice(adTicket.getSettleType(),updateDTO.getPrice().doubleValue());
        adTicket.setLastStatus(adTicket.getLastStatus());
        adTicket.setId(adTicket.getId());
        // The yuan price is converted to li and narrowed to int, e.g. 2.5 yuan becomes 2500.
        adTicket.setPrice(Long.valueOf((Money.ofYuan(updateDTO.getPrice()).getLi())).intValue());
        
        // Mirrors the display rule in findAll: CPC, CPM and OCPR budgets arrive in yuan and are
        // stored in li, other types are stored as whole numbers.
        if (CommonConstant.TicketSettleType.CPC.equals(adTicket.getSettleType()) || CommonConstant.TicketSettleType.CPM.equals(adTicket.getSettleType())
                || CommonConstant.SettleTypeEnum.isOcpr(adTicket.getSettleType())){
        	adTicket.setBudgetDaily(Money.ofYuan(updateDTO.getBudgetDaily()).getLi());
        }else {
            adTicket.setBudgetDaily(updateDTO.getBudgetDaily().longValue());
        }
        
        // 若广告券原状态为生效中或暂停，则重新校验并设置状态
        if(TicketStatusEnum.NORMAL.getStatus().equals(adTicket.getStatus().intValue())
                || TicketStatusEnum.PAUSE.getStatus().equals(adTicket.getStatus().intValue())){
            checkAndSetStatus(adTicket);
        }
        adTicket.setModifyUser(operationUserName);

        // Records the new li price as the ticket's latest price change.
        AdTicketPriceConf adTicketPriceConf = new AdTicketPriceConf();
        adTicketPriceConf.setCreateUser(operationUserName);
        adTicketPriceConf.setModifyUser(operationUserName);
        adTicketPriceConf.setTicketId(adTicket.getId());
        adTicketPriceConf.setAfterPrice(adTicket.getPrice());
        // 广告券价格变动记录
        adTicketPriceConfService.update(adTicketPriceConf);
        
        // 更新OCPC策略
		AdTicketOcpcConf adTicketOcpcConf = adTicketOcpcService.selectByTicketId(adTicket.getId());
		// For OCPC-enabled CPC tickets both threshold and expected CPA are required; the expected
		// CPA is stored in li and a zero update count aborts the edit.
		if (null != adTicketOcpcConf && 1 == adTicketOcpcConf.getIsSupportOcpc()
				&& CommonConstant.TicketSettleType.CPC.equals(adTicket.getSettleType())) {
			if (null == updateDTO.getCloseThreshold()) {
				throw new NullPointerException("广告屏蔽阈值不能为空！");
			}
			if (null == updateDTO.getCpaExpectPrice()) {
				throw new NullPointerException("预期CPA不能为空！");
			}
			
			AdTicketOcpcConf ocpcConfUpdateEntity = new AdTicketOcpcConf();
			ocpcConfUpdateEntity.setCloseThreshold(updateDTO.getCloseThreshold());
			ocpcConfUpdateEntity.setIsSupportOcpc(adTicketOcpcConf.getIsSupportOcpc());
			ocpcConfUpdateEntity.setTicketId(adTicket.getId());
			ocpcConfUpdateEntity.setCpaExpectPrice(Long.valueOf(Money.ofYuan(updateDTO.getCpaExpectPrice()).getLi()).intValue());
			if (adTicketOcpcService.update(ocpcConfUpdateEntity) <= 0) {
				throw new RuntimeException("修改OCPC失败");
			}

		}
		
    	// 更新 流量包限额出价
       updateAdticketFlowPackage(updateDTO.getFlowPackageArray(), adTicket.getId(),adTicket.getSettleType(), operationUserName);
        // The selective update writes the reloaded entity with its changed fields; a zero count is
        // treated as failure.
        boolean b = adTicketMapper.updateByPrimaryKeySelective(adTicket) > 0;
        if (b){
            // Pushing to prod happens inside the transaction, so a push failure rolls back the
            // database changes as well.
            try {
                prodService.pushAdTicketToProdPre(adTicket.getId());
            } catch (Exception e) {
                log.error(">>>>>>>>>>推送广告券数据到prod失败, errMsg",e);
                throw new RuntimeException("推送广告券数据到prod失败！");
            }
            return true;
        }else{
            throw new RuntimeException("修改广告券失败！");
        }

    }

    /**
     * mobile 下线广告券
     */
    @Override
    public Boolean updateStatus(Long ticketId, Short status,UserVo userVo) {
        // Uses the same role rule as update to decide whether the ticket must belong to the
        // caller.
        AdTicket adTicket;
        if(CollectionUtils.isNotEmpty(userVo.getRoleCodes())
                && ( userVo.getRoleCodes().contains(RoleEnum.AELEADER.getCode())
                || userVo.getRoleCodes().contains(RoleEnum.ADMIN.getCode())) ){
            adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        }else{
            adTicket = adTicketMapper.findOneByIdAndAe(ticketId,userVo.getUsername());
        }
        if (null == adTicket){
            throw new NullPointerException("木有找到相关的广告券！");
        }
        // Only id, status and modifier are set, so the status update touches no other ticket data.
        AdTicket updateEntity = new AdTicket();
        updateEntity.setId(ticketId);
        updateEntity.setStatus(status);
        updateEntity.setModifyUser(userVo.getUsername());
        // Any failure, including a non-Integer result from the status service, is logged and
        // reported as false instead of being thrown.
        try{
            Object result = adTicketService.updateStatus(updateEntity);
            return ((Integer) result) > 0;
        }catch (Exception e){
            log.error(">>>>>>>>>修改券状态失败，",e);
            return false;
        }
    }

    /**
     * 非CPA结算类型时,判断出价是否大于99999
     * @param settleType
     * @param price
     */
    private void checkPrice(Short settleType, Double price){
        // CPA结算类型不校验
    	if (CommonConstant.TicketSettleType.CPA.equals(settleType)){
    		// CPA tickets skip the cap entirely.
    		return ;
        }
        // Any price strictly above 99999 is rejected; exactly 99999 passes.
        if(99999D < price){
            throw new RuntimeException("最高支持出价10.00元");
        }
    }

    /**
     * 从dataPark那边去取有效点击
     *
     * @param adTicketMobileVOS
     */
    private void calculateValidClick(Date startTime, List<AdTicketMobileVO> adTicketMobileVOS) {
        if(CollectionUtils.isEmpty(adTicketMobileVOS)){
            return ;
        }
        List<Long> ticketIds = adTicketMobileVOS.stream().map(AdTicketMobileVO::getId).collect(Collectors.toList());
        // Only the start date is sent, formatted as yyyy-MM-dd, even when the list covers several
        // days.
        String dateFormatStr = DateUtil.dateToFormat(startTime, "yyyy-MM-dd");
        try{
            // All ticket ids go in one call as a JSON array string, e.g. [5,9].
            List<TicketCountCommon> ticketCountCommonList = dataparkTicketPullerIntegration.getTicketCount(dateFormatStr,
                    null, JSON.toJSONString(ticketIds));
            if(CollectionUtils.isEmpty(ticketCountCommonList)){
                return;
            }
            // Counts are keyed by the certificate id in each row, which is matched against the
            // ticket id.
            Map<Long, Integer> ticketCountMap = ticketCountCommonList.stream().collect(HashMap::new, (map, count)
                    -> map.put(count.getCertificateid(), count.getValidClick()), HashMap::putAll);
            for (AdTicketMobileVO adTicketMobileVO : adTicketMobileVOS) {
                Integer validClick = ticketCountMap.get(adTicketMobileVO.getId());
                if(null != validClick) {
                    adTicketMobileVO.setValidClick(validClick);
                }
            }

        }catch (Exception e){
            // Errors are logged and swallowed, leaving valid clicks unset so the list still
            // returns.
            log.error(">>>>>>>>>[dataparkTicketPullerIntegration.getTicketCount(a,b,c)] 从datapark获取数据失败，", e);
        }

    }

    /**
     * 曝光数、点击数、点击率、消耗
     *
     * @param startTime -> 起始时间
     * @param daysNum -> 往后总天数（eg: 2019-08-02 计算2天 -> {2019-08-02, 2019-08-03}，一共两天）
     * @param adTicketMobileVO
     */
    private void calculatePv(Date startTime, Long daysNum, AdTicketMobileVO adTicketMobileVO) {
        // Each day is queried separately for opens, clicks and budget, and the three totals are
        // summed across the range.
        String ticketId = adTicketMobileVO.getId().toString();
        int openPv = 0,clickPv = 0;
        Long budgetOfDaily = 0L;

        for (long i = 0L; i < daysNum; i++) {
            openPv += prodPullerIntegration.fetchOpenPvCount(ticketId, DateUtil.dateTo8String1(startTime)).intValue();
            clickPv += prodPullerIntegration.fetchClikePvCount(ticketId, DateUtil.dateTo8String1(startTime)).intValue();
            budgetOfDaily += prodPullerIntegration.fetchBudgetOfDailyCount(ticketId, DateUtil.dateTo8String1(startTime));
            // Moving the local start date forward does not change the caller's variable, so later
            // tickets start from the same day.
            startTime = DateUtil.increaseDate(startTime, 1);
        }

        adTicketMobileVO.setOpenPv(openPv);
        adTicketMobileVO.setClickPv(clickPv);
        adTicketMobileVO.setClickRate(DoubleUtil.formatDouble(String.valueOf(clickPv), String.valueOf(openPv)));
        // Consumption is reported only for CPC tickets, as the summed li budget over 1000, e.g.
        // 2500 gives 2.5; other types show 0.
        adTicketMobileVO.setConsume(CommonConstant.TicketSettleType.CPC.equals(adTicketMobileVO.getSettleType()) ?
                (Double.valueOf(String.valueOf(budgetOfDaily)) / 1000)
                : 0D);
    }

    /**
     * 获取所有的广告主集合
     * @param idOrName
     * @return
     */
    private List<AdvertiserDto> getAllAdvertiser(String idOrName){
        if (StringUtils.isBlank(idOrName)){
            return Collections.emptyList();
        }
        AdvertiserDto search = new AdvertiserDto();
        // A numeric keyword searches by id; values that pass the number check but do not parse as
        // an int, such as 1.5 or one beyond the int range, fall back to a company-name search.
        if (NumberUtils.isNumber(idOrName)){
            try {
                search.setId(Integer.valueOf(idOrName));
            } catch (NumberFormatException e) {
                search.setCompany(idOrName);
            }
        }else {
            search.setCompany(idOrName);
        }
        // Lookup failures are logged and yield an empty list, so the listing runs without an
        // advertiser filter.
        try{
            log.info(">>>>>>>>>>[adShopIntegration.getAdShopList()]--> query params:{}",idOrName);
            return adShopIntegration.getAdShopList(search);
        }catch (Exception e){
            log.error("[adShopIntegration.getAdShopList()]获取广告主集合失败, ",e);
            return Collections.emptyList();
        }

    }

    /**
     * 根据ID批量获取广告主信息
     * @param advertiserIds
     * @return
     */
    private List<AdvertiserDto> getAllAdvertiserByIds(List<Long> advertiserIds){
        try{
            // Ids are joined with commas, e.g. [3, 7] becomes "3,7".
            String ids = Joiner.on(",").join(advertiserIds);
            log.info(">>>>>>>>>>[adShopIntegration.findAdShopMsgs()]--> query params:{}",ids);
            return adShopIntegration.findAdShopMsgs(ids);
        }catch (Exception e){
            log.error("[adShopIntegration.getAdShopList()]获取广告主集合失败, ",e);
            return Collections.emptyList();
        }
    }

    /**
     * 1. 当修改日期介于之前的起始结束日期中间，则设置为“生效中”
     * 2. 当修改日期大于之前的结束日期，则设置为“已结束”
     * 3. 当修改日期小于之前的开始日期，则设置为“未开始”
     */
    private void checkAndSetStatus(AdTicket adTicket) {
        // Resets the status to 1 with no pause reason, then applies the first matching rule and
        // returns, so date rules take precedence over budget and balance.
        Date date = new Date();
        // 默认设置状态为生效中
        adTicket.setStatus((short) 1);

        adTicket.setPauseReason(null);
        // 未开始
        if(DateUtil.compareOnlyDate(date, adTicket.getValidStartDate()) < 0){
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(3);
            return;
        }
        // 已结束
        if(DateUtil.compareOnlyDate(date, adTicket.getValidEndDate()) > 0){
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(4);
            return;
        }
        // 超过日预算
        Long consumeBudget = prodPullerIntegration.getBudgetOfToday(adTicket.getId());
        if(null != consumeBudget && consumeBudget.compareTo(adTicket.getBudgetDaily()) >= 0){
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(1);
            return;
        }
        // 超过广告主余额 CPC广告券
        Long advertiserBalance = prodPullerIntegration.getAdvertiserBalance(adTicket.getAdvertiser());
        if(null != advertiserBalance && advertiserBalance.compareTo(Long.valueOf(adTicket.getPrice().longValue())) < 0
                && CommonConstant.TicketSettleType.CPC.equals(adTicket.getSettleType())){
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(2);
            
        }

    }
    /**
     * Replaces all type 2 flow-package rows of the ticket: the old rows are deleted first, so an
     * empty string just clears them.
     */
    private void updateAdticketFlowPackage(String flowPackage,Long ticketId, Short adTicketSettleType, String operationUserName) {
    
		adTicketFlowPackageMapper.deleteByTicketIdAndType(ticketId, 2);// 删除以前的, 以最新的为准

		
		if (StringUtil.isNotEmpty(flowPackage)) {
			
			// A non-empty package list on a non-CPC ticket throws, which rolls back the delete
			// above within the surrounding transaction.
			if (!CommonConstant.TicketSettleType.CPC.equals(adTicketSettleType)) {
				//仅CPC结算类型的券支持流量包限额出价设置！
				throw new RuntimeException("修改广告券失败：仅CPC结算类型的券支持流量包限额出价设置！");
			}
			
			List<AdFlowPackageNewDto> packages = JSON.parseArray(flowPackage, AdFlowPackageNewDto.class);
			
			// 出价限制
			for (AdFlowPackageNewDto aPackage : packages) {
				if (StringUtils.isBlank(aPackage.getPrice())) {
					//流量包限额出价设置中的金额参数不正确！
					throw new RuntimeException("修改广告券失败：流量包限额出价设置中的金额参数不正确！");
				}

				BigDecimal adPackagePrice = new BigDecimal(aPackage.getPrice());
				if (adPackagePrice.compareTo(BigDecimal.ZERO) <= 0 || adPackagePrice.compareTo(BigDecimal.valueOf(99999)) > 0) {
					throw new RuntimeException("修改广告券失败：流量包限额出价小于等于10且大于0！");
				}
			}
			if (CollectionUtils.isNotEmpty(packages)) {
				List<AdTicketFlowPackageConf> adTicketFlowPackageConfs = new ArrayList<>();
				for (AdFlowPackageNewDto adFlowDto : packages) {
					AdTicketFlowPackageConf adFlow = new AdTicketFlowPackageConf();
					adFlow.setTicketId(ticketId);
					adFlow.setFlowPackageId(adFlowDto.getFlowPackageId());
					
					// Prices, CPA and deep CPA prices are converted from yuan to li, and a blank
					// value is stored as 0.
					adFlow.setPrice(StringUtils.isNotBlank(adFlowDto.getPrice()) ? Money.ofYuan(Double.valueOf(adFlowDto.getPrice())).getLi() : 0L);
					String quota = adFlowDto.getQuota();
					// A quota of "infinity" in any letter case is stored in lowercase, a blank
					// quota becomes "0", and any other value is converted from yuan to li text.
					if (StringUtil.isNotEmpty(quota)) {
						if ("infinity".equalsIgnoreCase(quota)) {
							adFlow.setQuota("infinity");
						} else {
							Money money = Money.ofYuan(Double.valueOf(quota));
							adFlow.setQuota(String.valueOf(money.getLi()));
						}
					} else {
						adFlow.setQuota("0");
					}

					adFlow.setCpaPrice(StringUtils.isNotBlank(adFlowDto.getCpaPrice()) ? Money.ofYuan(Double.valueOf(adFlowDto.getCpaPrice())).getLi() : 0L);
					adFlow.setDeepCpaPrice(StringUtils.isNotBlank(adFlowDto.getDeepCpaPrice()) ? Money.ofYuan(Double.valueOf(adFlowDto.getDeepCpaPrice())).getLi() : 0L);

					adFlow.setType(2);// 类型 1 广告券日均充值,2 广告券流量包

					adFlow.setCreateUser(operationUserName);
					adFlow.setModifyUser(operationUserName);
					adTicketFlowPackageConfs.add(adFlow);
				}
				
				// All rows are inserted in one batch call; a JSON array with no entries inserts
				// nothing.
				adTicketFlowPackageMapper.insert(adTicketFlowPackageConfs);
				
			}
		}
	}
}
