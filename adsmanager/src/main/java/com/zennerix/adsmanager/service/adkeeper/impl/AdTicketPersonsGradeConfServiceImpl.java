/*
 * Manages the persons-grade rules of a ticket. Rows are stored through
 * AdTicketPersonsGradeConfMapper, and the rule set can be sent to GeTuiIntegration. Batch input
 * arrives as a JSON array string, which fastjson parses and each entry is stamped with the ticket
 * id before insertion.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPersonsGradeConfMapper;
import com.zennerix.adsmanager.integration.getui.model.RuleForm;
import com.zennerix.adsmanager.integration.getui.service.GeTuiIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPersonsGradeConf;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPersonsGradeConfService;
import com.zennerix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AdTicketPersonsGradeConfServiceImpl implements AdTicketPersonsGradeConfService{
	
	@Autowired
	private AdTicketPersonsGradeConfMapper adTicketPersonsGradeConfMapper;
	
	@Autowired
	private GeTuiIntegration geTuiIntegration;
	
	/**
	 * A null ref returns null. Otherwise the row is inserted, GeTuiIntegration.deleteRule is then
	 * called for its ticket, and the insert count is returned.
	 */
	@Override
	public Integer add(AdTicketPersonsGradeConf ref) {
		if (ref == null) {
			return null;
		}
		Integer result = adTicketPersonsGradeConfMapper.insert(ref);
		geTuiIntegration.deleteRule(ref.getTicketId());
		return result;
	}
	
	@Async
	public void pushToGeTui(List<AdTicketPersonsGradeConf> refs, Long ticketId) {
		List<RuleForm> list = new ArrayList<>();
		for (AdTicketPersonsGradeConf ref : refs) {
			RuleForm ruleForm = new RuleForm();
			ruleForm.setIsveto(ref.getIsVeto());
			ruleForm.setFraction(ref.getScore());
			ruleForm.setLabelid(ref.getLabelId());
			list.add(ruleForm);
		}
		geTuiIntegration.uploadRule(list, ticketId);
	}

	@Override
	public Integer delete(Long ticketId) {
		return adTicketPersonsGradeConfMapper.deleteByTicketId(ticketId);
	}

	@Override
	public List<AdTicketPersonsGradeConf> findByTicketId(Long ticketId) {
		return adTicketPersonsGradeConfMapper.findByTicketId(ticketId);
	}

	/**
	 * Returns null for a blank string, a null ticketId or an empty JSON array. Any ticket id
	 * already present in the JSON is overwritten by the ticketId argument.
	 */
	@Override
	public Integer addBatch(String confs, Long ticketId) {
		if (!StringUtil.isBlank(confs) && null != ticketId) {
			// 将字符串转化为其对应的对象实体数组
		    List<AdTicketPersonsGradeConf> list = JSONArray.parseArray(confs, AdTicketPersonsGradeConf.class);
	        if (list.isEmpty()) {
	        	return null;
	        }
	        for (AdTicketPersonsGradeConf conf : list) {
	        	conf.setTicketId(ticketId);
	        }
			return adTicketPersonsGradeConfMapper.insertBatch(list);
		} else {
			return null;
		}
	}

}
