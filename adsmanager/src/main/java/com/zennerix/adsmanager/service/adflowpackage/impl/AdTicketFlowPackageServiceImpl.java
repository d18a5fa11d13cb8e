/*
 * Replaces a ticket's flow-package quota rows from a packed id-quota string and lists them back
 * with today's consumption. add parses each entry and reports it to the production integration
 * through incrementIfNecessary, then deletes all the ticket's rows and inserts the new list.
 * findAll reads the rows and the budget map and formats quota and consumption according to the
 * given type.
 */
package com.zennerix.adsmanager.service.adflowpackage.impl;

import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPositonGroupIntegration;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageDto;
import com.zennerix.adsmanager.model.vo.AdFlowPackageVo;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowPackageService;
import com.zennerix.commons.currency.Money;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketFlowPackageServiceImpl implements AdTicketFlowPackageService {

	@Autowired
	private AdTicketFlowPackageMapper adTicketFlowPackageMapper;

	@Autowired
	private ProdPositonGroupIntegration prodPositonGroupIntegration;

	/**
	 * The input is "id-quota" pairs joined by commas, so "12-infinity,15-30" yields two rows. A
	 * segment without a '-' or with a non-numeric id throws. Because the delete and insert follow
	 * the loop, stored rows are only replaced after every entry has parsed.
	 */
	@Override
	@Transactional
	public void add(AdTicketFlowPackageDto adTicketFlowPackageDto, String userName, Short settleType) {
		String flowPackageIdsAndQuota = adTicketFlowPackageDto.getFlowPackageIdsAndQuota();
		String[] flowPackageIdsAndQuotaString = flowPackageIdsAndQuota.split(",");
		List<AdTicketFlowPackageConf> adTicketFlowPackageConfList = new ArrayList<AdTicketFlowPackageConf>();
		for (int i = 0; i < flowPackageIdsAndQuotaString.length; i++) {
			String[] idAndQuota = flowPackageIdsAndQuotaString[i].split("-");
			AdTicketFlowPackageConf adTicketFlowPackageConf = new AdTicketFlowPackageConf();
			adTicketFlowPackageConf.setCreateUser(userName);
			adTicketFlowPackageConf.setFlowPackageId(Long.parseLong(idAndQuota[0]));
			// An exact "infinity" is stored as is and reported with an increment of 0.
			if (!StringUtil.equals("infinity", idAndQuota[1])) {
				// settleType is unboxed here, so it must not be null. Types 1, 4 and 5 read the
				// quota as yuan and both store and report its Money getLi value. Any other type
				// stores the text unchanged and reports it parsed as a long, so it must then be a
				// whole number.
				if (1 != settleType && 4 != settleType && 5 != settleType) {
					adTicketFlowPackageConf.setQuota(idAndQuota[1]);
					prodPositonGroupIntegration.incrementIfNecessary(BigInteger.valueOf(Long.parseLong(adTicketFlowPackageDto.getTicketId())), idAndQuota[0], Long.parseLong(idAndQuota[1]));

				} else {
					Money money = Money.ofYuan(Double.valueOf(idAndQuota[1]));
					adTicketFlowPackageConf.setQuota(money.getLi()+"");
					prodPositonGroupIntegration.incrementIfNecessary(BigInteger.valueOf(Long.parseLong(adTicketFlowPackageDto.getTicketId())), idAndQuota[0], money.getLi());
				}
			} else {
				adTicketFlowPackageConf.setQuota("infinity");
				prodPositonGroupIntegration.incrementIfNecessary(BigInteger.valueOf(Long.parseLong(adTicketFlowPackageDto.getTicketId())), idAndQuota[0], 0L);
			}
			adTicketFlowPackageConf.setCreateTime(new Date());
			adTicketFlowPackageConf.setTicketId(Long.parseLong(adTicketFlowPackageDto.getTicketId()));
			adTicketFlowPackageConfList.add(adTicketFlowPackageConf);

		}

		// Delete followed by insert replaces every stored row of the ticket with the new list.
		adTicketFlowPackageMapper.deleteByTicketId(Long.parseLong(adTicketFlowPackageDto.getTicketId()));
		adTicketFlowPackageMapper.insert(adTicketFlowPackageConfList);
	}

	@Override
	public List<AdFlowPackageVo> findAll(String ticketId, String type) throws Exception {
		// A blank ticket id throws before any lookup. A failing budget lookup is not caught here
		// and propagates to the caller.
		if (StringUtil.isBlank(ticketId)) {
			throw new Exception("参数不能为空");
		}
		List<AdTicketFlowPackageConf> list = adTicketFlowPackageMapper.findAll(ticketId);
		List<AdFlowPackageVo> afpvList = new ArrayList<AdFlowPackageVo>();
		Map<String,Long> map = prodPositonGroupIntegration.getBudgetOfToday(Long.valueOf(ticketId));
		if (list != null && list.size() > 0) {
			for (AdTicketFlowPackageConf atfp : list) {
				AdFlowPackageVo vo = new AdFlowPackageVo();
				vo.setCount(Integer.parseInt(atfp.getCount()));
				vo.setPositionId(atfp.getPositionId());
				vo.setPackageName(atfp.getPackageName());
				// For "cpc", matched with StringUtil.equals, quota and consumption are divided by
				// 1000, so quota "5000" becomes "5.0", and a missing consumption becomes an empty
				// string. Other types show the stored values as text, unchanged.
				if(StringUtil.equals("cpc",type)){
					if(StringUtil.equals("infinity",atfp.getQuota())){
						vo.setQuota(atfp.getQuota());
					}else{
						vo.setQuota(Double.parseDouble(atfp.getQuota())/1000+"");
					}
					if(null != map.get(atfp.getFlowPackageId()+"")){
						vo.setConsume(Double.parseDouble(map.get(atfp.getFlowPackageId()+"")+"")/1000+"");
					}else{
						vo.setConsume("");
					}
					
				}else{
					vo.setQuota(atfp.getQuota()+"");
					vo.setConsume(map.get(atfp.getFlowPackageId()+"")+"");
				}
				vo.setTicketId(atfp.getTicketId()+"");
				vo.setId(atfp.getFlowPackageId());
				afpvList.add(vo);
			}
		}
		return afpvList;
	}

}
