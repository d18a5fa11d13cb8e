/*
 * Links tickets to flow packages through conf rows of type 1 (regular, no money fields) or type 2
 * (personalized, with price, quota and CPA prices). Reads turn stored li amounts into yuan, or
 * blank the money fields for type 1. dealPackage rebuilds a ticket's rows by converting yuan input
 * to li, then deleting and reinserting them in one transaction. oldToNew copies every existing
 * link into type-2 rows and pushes the same data in batches to the position-group prod service.
 */
package com.zennerix.adsmanager.service.adflowpackage.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPositonGroupIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;
import com.zennerix.adsmanager.model.vo.PackagePushVo;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowNewService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class AdTicketFlowNewServiceImpl implements AdTicketFlowNewService{
	private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketFlowNewServiceImpl.class);
	@Autowired
	private AdTicketFlowPackageMapper adTicketFlowPackageMapper;
	@Autowired
	private ProdPositonGroupIntegration prodPositonGroupIntegration;
	@Autowired
	private AdFlowPackageMapper adFlowPackageMapper;
	@Autowired
	private ProdPusherIntegration prodPusher;
	
	@Override
	public List<AdFlowPackageNewVo> findFlowPageIdByTicket(Long ticketId) {
		List<Long> packageIds = new ArrayList<>();
		List<AdFlowPackageNewVo> rs = new ArrayList<>();	// 调接口返回数据
		if(ticketId == null) {
			return rs;
		}
		List<AdFlowPackageNewVo> adFlows = adTicketFlowPackageMapper.findByAdFlowByConditionTwo(ticketId, 1);	// 1:表示常规包
		if(CollectionUtils.isEmpty(adFlows)) {
			return rs;
		}
		for (AdFlowPackageNewVo adFlow : adFlows) {
			packageIds.add(adFlow.getFlowPackageId());
		}
		rs = this.findPackageByCondition(packageIds);
		return rs;
	}

	@Override
	public List<AdFlowPackageNewVo> findPackageByCondition(Long ticketId, String type) {
		List<AdFlowPackageNewVo> adFlows = new ArrayList<>();
		if(ticketId == null) {
			return adFlows;
		}
		adFlows = adTicketFlowPackageMapper.findByAdFlowByConditionTwo(ticketId, 2);	// 1:表示常规包;2:表示个性化包
		Map<String, Long> map = new HashMap<>();
		try {
			// A failing call is only logged, so the map stays empty and no consume value is set.
			map = prodPositonGroupIntegration.getBudgetOfToday(ticketId);
		} catch (Exception e) {
			LOGGER.error("获取今日消耗失败："+e.getMessage(),e);
		}
		for (AdFlowPackageNewVo adFlow : adFlows) {
			if("cpc".equalsIgnoreCase(type) || "1".equalsIgnoreCase(type)) {	// cpc
				// The consumption map is keyed by the package id as a String and holds li amounts.
				Long consume = map.get(adFlow.getFlowPackageId().toString());
				if(null != consume) {
					Money money = Money.ofLi(consume);
					adFlow.setConsume(String.valueOf(money.getYuan()));
				}
			}
			
			 // 预算
			  String quota = adFlow.getQuota();
			  // "infinity" and empty quotas pass through unchanged, and any other value must parse
			  // as a Long.
			  if(!"infinity".equalsIgnoreCase(quota) && StringUtil.isNotEmpty(quota)) {
				  Money money = Money.ofLi(Long.valueOf(quota));
				  adFlow.setQuota(String.valueOf(money.getYuan()));
			  }
		}
		return adFlows;
	}
	
	/**
	 * 查询包信息，并清空预算、消耗与出价字段
	 */
	private List<AdFlowPackageNewVo> findPackageByCondition(List<Long> packageIds){
		List<AdFlowPackageNewVo> adFlows = new ArrayList<>();
		if(CollectionUtils.isEmpty(packageIds)) {
			return adFlows;
		}
		// Reloads the packages by id, so the rows' stored money values are overwritten just below.
		adFlows = adTicketFlowPackageMapper.findByAdFlowByConditionOne(packageIds);
		for (AdFlowPackageNewVo adFlow : adFlows) {
			adFlow.setQuota(null);
			adFlow.setConsume(null);
			adFlow.setPrice(null);
			adFlow.setPriceYuan(null);
		}
		return adFlows;
	}
	
	@Transactional(rollbackFor = Exception.class, timeout = 30)
	@Override
	public void dealPackage(List<Long> flowPackageIds, Long ticketId, List<AdFlowPackageNewDto> adFlows, String username) {
		List<AdTicketFlowPackageConf> list = new ArrayList<>();
		if(!CollectionUtils.isEmpty(flowPackageIds)) {
			 // Type-1 rows get zero prices and quota "0", because regular packages carry no
			 // pricing.
			 for (Long flowPackageId : flowPackageIds) {
				 AdTicketFlowPackageConf adFlow = new AdTicketFlowPackageConf();
				 adFlow.setTicketId(ticketId);
				 adFlow.setFlowPackageId(flowPackageId);
				 adFlow.setPrice(0L);
				 adFlow.setCpaPrice(0L);
				 adFlow.setDeepCpaPrice(0L);
				 adFlow.setQuota("0");
				 adFlow.setType(1);
				 adFlow.setCreateUser(username);
				 adFlow.setModifyUser(username);
				 list.add(adFlow);
			 }
		 } 
		if(!CollectionUtils.isEmpty(adFlows)) {
			for (AdFlowPackageNewDto adFlowDto : adFlows) {
				AdTicketFlowPackageConf adFlow = new AdTicketFlowPackageConf();
				adFlow.setTicketId(ticketId);
				adFlow.setFlowPackageId(adFlowDto.getFlowPackageId());
				String price = adFlowDto.getPrice();		// cpc时需要
				if(StringUtil.isNotEmpty(price)) {
					Double priceTemp = Double.valueOf(price);
					// Bounds in yuan: "0.0005" is below 0.001 and throws, while "5" passes and is
					// stored as li through Money. A non-numeric string throws
					// NumberFormatException from Double.valueOf.
					if(99999D < priceTemp){
						throw new RuntimeException("最高支持出价10.00元");
					}
					if(0.001D > priceTemp){
						throw new RuntimeException("出价必须大于0.00元");
					}
					Money money = Money.ofYuan(Double.valueOf(price));
					adFlow.setPrice(money.getLi());
				} else {
					adFlow.setPrice(0L);
				}
				
				// 预算
				String quota = adFlowDto.getQuota();
				if(StringUtil.isNotEmpty(quota)) {
					// "infinity" is stored literally. Other values are read as yuan and saved as a
					// li string, matching what the read path converts back.
					if("infinity".equalsIgnoreCase(quota)) {
						adFlow.setQuota("infinity");
					} else {
						Money money = Money.ofYuan(Double.valueOf(quota));
						adFlow.setQuota(String.valueOf(money.getLi()));
					}
				} else {
					// An empty quota is stored as "0", the same as for type-1 rows.
					adFlow.setQuota("0");
				}
				
				// cpa价格
				String cpaPrice = adFlowDto.getCpaPrice();
				if(StringUtil.isNotEmpty(cpaPrice)) {
					Double.valueOf(cpaPrice);
					Money money = Money.ofYuan(Double.valueOf(cpaPrice));
					adFlow.setCpaPrice(money.getLi());
				} else {
					adFlow.setCpaPrice(0L);
				}
				
				String deepCpaPrice = adFlowDto.getDeepCpaPrice();
				if(StringUtil.isNotEmpty(deepCpaPrice)) {
					Double.valueOf(deepCpaPrice);
					Money money = Money.ofYuan(Double.valueOf(deepCpaPrice));
					adFlow.setDeepCpaPrice(money.getLi());
				} else {
					adFlow.setDeepCpaPrice(0L);
				}
				
				adFlow.setType(2);
				adFlow.setCreateUser(username);
				adFlow.setModifyUser(username);
				list.add(adFlow);
			}
		}
		// 删除该计划原有配置
		adTicketFlowPackageMapper.deleteByTicketId(ticketId);
		if(!CollectionUtils.isEmpty(list)) {
			adTicketFlowPackageMapper.insert(list);
		}
	}

	@Override
	public void oldToNew(String username) throws Exception {
		List<AdFlowPackageNewVo> adFlows = adTicketFlowPackageMapper.findAdFlowAll();
		Set<Long> ticketIds = new HashSet<>();	//计划ids集合
		Set<Long> packageIds = new HashSet<>();	//包id集合
		//循环获取ticketId、packageId数据
		for (AdFlowPackageNewVo adFlow : adFlows) {
			ticketIds.add(adFlow.getTicketId());
			packageIds.add(adFlow.getFlowPackageId());
		}
		
		// 计划出价map
		Map<Long, Long> mapPrice = new HashMap<>();		
		if(!CollectionUtils.isEmpty(ticketIds)) {
			List<AdFlowPackageNewVo> ticketPrices = adTicketFlowPackageMapper.findTicketPrice(new ArrayList<>(ticketIds));
			if(!CollectionUtils.isEmpty(ticketPrices)) {
				for (AdFlowPackageNewVo ticketPrice : ticketPrices) {
					mapPrice.put(ticketPrice.getTicketId(), ticketPrice.getPrice());
				}
			}
		}
		
		//包map
		Map<Long, String> mapPositionIds = new HashMap<>();
		if(!CollectionUtils.isEmpty(packageIds)) {
			List<AdFlowPackage> positionIds = adFlowPackageMapper.getPosition(new ArrayList<>(packageIds));
			// Map from package id to its position id string, used for the push payload.
			for (AdFlowPackage adFlowPackage : positionIds) {
				mapPositionIds.put(adFlowPackage.getId(), adFlowPackage.getPositionId());
			}
		}
		List<AdTicketFlowPackageConf> list = new ArrayList<>();
		List<PackagePushVo> pushVos = new ArrayList<>();
		for (AdFlowPackageNewVo adFlowVo : adFlows) {
			AdTicketFlowPackageConf adFlow = new AdTicketFlowPackageConf();
			PackagePushVo pushVo = new PackagePushVo();
			Long ticketId = adFlowVo.getTicketId();
			adFlow.setTicketId(ticketId);
			pushVo.setTicketId(ticketId);
			Long flowPackageId = adFlowVo.getFlowPackageId();
			adFlow.setFlowPackageId(flowPackageId);
			pushVo.setGroupId(flowPackageId);
			// Packages without a position entry are pushed with null position ids.
			pushVo.setPositionIds(mapPositionIds.getOrDefault(flowPackageId, null));
			// Tickets without a price row get price 0 in both the conf row and the push.
			Long price = mapPrice.getOrDefault(adFlowVo.getTicketId(), 0L);
			adFlow.setPrice(price);
			pushVo.setPrice(price);
			
			String quota = adFlowVo.getQuota();
			adFlow.setQuota(quota);
			// The quota is taken as li and copied as is to the conf row. The push limit is the
			// same li value, or 0 for "infinity", and stays unset when the quota is empty.
			if(StringUtil.isNotEmpty(quota)) {
				if(!"infinity".equalsIgnoreCase(quota)) {
					Money money = Money.ofLi(Long.valueOf(quota));
					pushVo.setLimit(money.getLi());
				} else {
					pushVo.setLimit(0L);
				}
			}
			adFlow.setType(2);
			adFlow.setCreateUser(username);
			adFlow.setModifyUser(username);
			
			list.add(adFlow);
			pushVos.add(pushVo);
			// Flushes every 1000 rows, inserting and pushing the same batch. No transaction spans
			// the loop, so a failure midway leaves earlier batches inserted and pushed.
			if(list.size() == 1000) {
				adTicketFlowPackageMapper.insert(list);
				// The batch is serialized to JSON bytes with fastjson before being sent.
				prodPusher.pushToProd(ProdServiceNameEnum.POSITION_GROUP_OLDTONEW.getServiceName(), null, JSONArray.toJSONBytes(pushVos,SerializerFeature.EMPTY));
				// Both lists are cleared together so the next batch keeps rows and push items
				// paired.
				list.clear();
				pushVos.clear();
			}
		}
		// Handles the last partial batch, for example the final 500 rows when there are 2500
		// links.
		if(!CollectionUtils.isEmpty(list)) {
			adTicketFlowPackageMapper.insert(list);
			prodPusher.pushToProd(ProdServiceNameEnum.POSITION_GROUP_OLDTONEW.getServiceName(), null, JSONArray.toJSONBytes(pushVos,SerializerFeature.EMPTY));
		}
	}
}
