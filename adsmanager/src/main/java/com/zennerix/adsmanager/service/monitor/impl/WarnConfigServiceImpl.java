/*
 * Writes the alert settings for two config keys, position spare tickets and ticket URL clicks,
 * picked by saveFlag. Each write copies the DTO into a WarnConfig row, sets its key and value, and
 * builds a readable description from the "count,min-max" value with analysisData. It then saves
 * the item list for that key through the matching mapper. Updates delete every existing item for
 * the key before inserting the new list, inside one transaction.
 */
package com.zennerix.adsmanager.service.monitor.impl;

import com.zennerix.adsmanager.dal.mapper.monitor.PositionWarnConfigMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.TicketWarnConfigMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.WarnConfigMapper;
import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;
import com.zennerix.adsmanager.model.dto.monitor.WarnConfigDto;
import com.zennerix.adsmanager.model.enums.WarnConfigEnum;
import com.zennerix.adsmanager.service.monitor.WarnConfigService;

import java.text.MessageFormat;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc 告警实现类
 */
@Service
public class WarnConfigServiceImpl implements WarnConfigService {
	@Autowired
	private WarnConfigMapper warnConfigMapper;
	@Autowired
	private TicketWarnConfigMapper ticketWarnConfigMapper;
	@Autowired
	private PositionWarnConfigMapper positionWarnConfigMapper;

	/**
	 * The config row and its item list are written in one transaction, and any exception rolls
	 * back both.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void addWarnConfig(WarnConfigDto warnConfigDto) throws Exception {
		WarnConfig record = new WarnConfig();
		// Properties with matching names are copied first, so the explicit propKey, propValue and
		// propDesc sets below override anything copied.
		BeanUtils.copyProperties(warnConfigDto, record);
		// saveFlag selects which config is written, matched case-insensitively against the
		// POSITION_SPARE_TICKET or TICKET_URL key. Any other flag writes nothing.
		if(StringUtils.isNotBlank(warnConfigDto.getSaveFlag()) && warnConfigDto.getSaveFlag().equalsIgnoreCase(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey())){
			record.setPropKey(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
			record.setPropValue(warnConfigDto.getValue());
			// analysisData runs before insertSelective, so a malformed value throws here and this
			// branch writes no row.
			record.setPropDesc(analysisData("广告位发券量>={0},备用券发券占比>={1}%,<={2}%",warnConfigDto.getValue()));
			warnConfigMapper.insertSelective(record);
			if(!CollectionUtils.isEmpty(warnConfigDto.getDataConfigList())){
				//保存特殊广告位配置数据
				positionWarnConfigMapper.insertBatch(warnConfigDto.getDataConfigList(),WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
			}
		}
		//广告点击量监控管理配置数据
		if(StringUtils.isNotBlank(warnConfigDto.getSaveFlag()) && warnConfigDto.getSaveFlag().equalsIgnoreCase(WarnConfigEnum.TICKET_URL.getConfigKey())){
			record.setPropKey(WarnConfigEnum.TICKET_URL.getConfigKey());
			record.setPropValue(warnConfigDto.getValue());
			record.setPropDesc(analysisData("广告点击量>={0},落地页到达率>={1}%,<={2}%",warnConfigDto.getValue()));
			warnConfigMapper.insertSelective(record);
			if(!CollectionUtils.isEmpty(warnConfigDto.getDataConfigList())){
				//保存广告点击量监控管理配置数据
				ticketWarnConfigMapper.insertBatch(warnConfigDto.getDataConfigList(),WarnConfigEnum.TICKET_URL.getConfigKey());
			}
		}
	}


	/**
	 * 数据分割
	 * @param template
	 * @param param
	 * @return
	 */
	private String analysisData(String template,String param){
		// The value has the form "count,min-max". For example, "100,20-80" with the TICKET_URL
		// template gives "广告点击量>=100,落地页到达率>=20%,<=80%".
		String[] param1 = param.split(",");
		// param2 stays null when there is no non-blank part after the first comma, for example
		// "100" or "100,".
		String[] param2 = null;
		 if(param1.length > 1 && StringUtils.isNotBlank(param1[1])){
			 param2 = param1[1].split("-");
		 }
		// Trailing empty strings are dropped by split, so "100,20-" gives param2 ["20"] and is
		// rejected here. Parts past the second are ignored, so "100,20-80-5" uses 20 and 80.
		if(param2 == null || param2.length < 2){
			throw new IllegalArgumentException("Invalid config value, expected count,min-max: " + param);
		}
		// The three parts are inserted as plain strings in order. The count fills {0}, the min
		// fills {1} and the max fills {2}.
		String desc = MessageFormat.format(template,param1[0],param2[0],param2[1]);
		return desc;
	}

	@Override
	public WarnConfig selectByConfigKey(String configKey) throws Exception {
		return warnConfigMapper.selectByConfigKey(configKey);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public int updateByConfigKey(WarnConfigDto warnConfigDto) throws Exception {
		WarnConfig record = new WarnConfig();
		BeanUtils.copyProperties(warnConfigDto, record);
		// result stays 0 when saveFlag matches neither key. Otherwise it holds the row count from
		// updateByConfigKey.
		int result = 0;
		if(StringUtils.isNotBlank(warnConfigDto.getSaveFlag()) && warnConfigDto.getSaveFlag().equalsIgnoreCase(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey())){
			record.setPropKey(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
			record.setPropValue(warnConfigDto.getValue());
			record.setPropDesc(analysisData("广告位发券量>={0},备用券发券占比>={1}%,<={2}%",warnConfigDto.getValue()));
			// When no row exists for this key, the count is 0, yet the item list below is still
			// replaced.
			result = warnConfigMapper.updateByConfigKey(record);
			//先删除全部然后插入
			positionWarnConfigMapper.deleteAll(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
			if(!CollectionUtils.isEmpty(warnConfigDto.getDataConfigList())){
				//保存特殊广告位配置数据
				positionWarnConfigMapper.insertBatch(warnConfigDto.getDataConfigList(),WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
			}
		}
		//广告点击量监控管理配置数据
		if(StringUtils.isNotBlank(warnConfigDto.getSaveFlag()) && warnConfigDto.getSaveFlag().equalsIgnoreCase(WarnConfigEnum.TICKET_URL.getConfigKey())){
			record.setPropKey(WarnConfigEnum.TICKET_URL.getConfigKey());
			record.setPropValue(warnConfigDto.getValue());
			record.setPropDesc(analysisData("广告点击量>={0},落地页到达率>={1}%,<={2}%",warnConfigDto.getValue()));
			// Both branches reuse the same record and result. If both keys matched the flag, the
			// last update's count would be returned.
			result = warnConfigMapper.updateByConfigKey(record);
			//先删除全部然后插入
			ticketWarnConfigMapper.deleteAll(WarnConfigEnum.TICKET_URL.getConfigKey());
			if(!CollectionUtils.isEmpty(warnConfigDto.getDataConfigList())){
				//保存广告点击量监控管理配置数据
				ticketWarnConfigMapper.insertBatch(warnConfigDto.getDataConfigList(),WarnConfigEnum.TICKET_URL.getConfigKey());
			}
		}
		return result;
	}
}
