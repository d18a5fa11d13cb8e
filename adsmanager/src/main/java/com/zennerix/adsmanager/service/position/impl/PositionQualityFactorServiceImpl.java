/*
 * Stores daily position quality factors and resolves the most recent day that has factors into a
 * map from position id to factor. The batch write deletes the rows for yesterday's date string and
 * then inserts the new list. The map lookup walks back one day at a time from the requested import
 * time until it finds a day with rows, then loads that day's list. All persistence goes through
 * PositionQualityFactorMapper, and the lookup changes the importTime of the DTO it receives.
 */
package com.zennerix.adsmanager.service.position.impl;

import com.zennerix.adsmanager.dal.mapper.position.PositionQualityFactorMapper;
import com.zennerix.adsmanager.model.dao.position.PositionQualityFactor;
import com.zennerix.adsmanager.model.dto.position.PositionQualityFactorDto;
import com.zennerix.adsmanager.service.position.PositionQualityFactorService;
import com.zennerix.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：广告位质量因子
 */

@Service
public class PositionQualityFactorServiceImpl implements PositionQualityFactorService{
	
	private final static Logger LOGGER = LoggerFactory.getLogger(PositionQualityFactorServiceImpl.class);
	
	@Autowired
	private PositionQualityFactorMapper positionQualityFactorMapper;
	
	/**
	 * 描述：广告位质量因子更新
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void addPositionQualityFactorBatch(List<PositionQualityFactor> list) throws Exception{
		
		// The delete and insert run in one transaction that rolls back on any exception. Yesterday
		// is computed from the current clock, whatever dates the rows in the list carry.
		positionQualityFactorMapper.deleteByParam(com.zennerix.adsmanager.integration.utils.DateUtil.dateTo8String(DateUtil.increaseDate(new Date(), -1)));
		positionQualityFactorMapper.insertBatch(list);
	}
	
	@Override
	public List<PositionQualityFactor> getPositionQualityFactorList(PositionQualityFactorDto record) throws Exception {
		
		return positionQualityFactorMapper.selectList(record);
	}

	@Override
	public long getPositionQualityFactorCountByImportTime(PositionQualityFactorDto record) throws Exception{
		
		return positionQualityFactorMapper.selectCountByImportTime(record);
	}

	/**
	 *
	 * 描述：查询广告位质量因子信息
	 * (non-Javadoc)
	 * @see com.zennerix.adsmanager.service.position.PositionQualityFactorService#queryPositionQualityFactorMap(com.zennerix.adsmanager.model.dto.position.PositionQualityFactorDto)
	 */
	@Override
	public Map<String,String> queryPositionQualityFactorMap(PositionQualityFactorDto record) {

		// A null DTO, or one with a blank import time, means today: the current date is written
		// into the DTO in dateTo8String3 format.
		if(record == null){
			record = new PositionQualityFactorDto();
		}

		if(StringUtils.isBlank(record.getImportTime())){
			record.setImportTime(com.zennerix.adsmanager.integration.utils.DateUtil.dateTo8String3(new Date()));
		}

		List<PositionQualityFactor> result = null;

		Map<String,String> factorMap = new HashMap<>();

		try {

			// If the table holds nothing for these criteria, the probing loop is skipped and an
			// empty map is returned.
			long tableCount = positionQualityFactorMapper.selectAllCount(record);

			if(tableCount <= 0){
				return factorMap;
			}

			String preImportTime = null;
			String importTime = null;
			long cycles = 0;
			long preCount = 0;

			// Probes at most 31 days, today and 30 earlier days, and stops at the first day with a
			// positive count. Example: rows exist only two days back; pass 1 probes D (0), pass 2
			// probes D-1 (0), pass 3 probes D-2 (>0) and exits with importTime holding D-2. Each
			// pass has already moved the DTO one day earlier, which the step after the loop
			// undoes.
			do {

				cycles++;

				preCount = positionQualityFactorMapper.selectCountByImportTime(record);

				importTime = record.getImportTime();

				preImportTime = com.zennerix.adsmanager.integration.utils.DateUtil.dateTo8String3(com.zennerix.adsmanager.integration.utils.DateUtil.increaseDate(com.zennerix.adsmanager.integration.utils.DateUtil.convertStr2Date(importTime), -1));

				record.setImportTime(preImportTime);

			}while ((preCount <= 0) && (cycles <= 30));

			record.setImportTime(importTime);

			result = positionQualityFactorMapper.selectList(record);

			if (CollectionUtils.isEmpty(result)) {
				return factorMap;
			}

			// A repeated position id keeps the factor of the last row seen.
			result.forEach(positionQualityFactor -> factorMap.put(positionQualityFactor.getPositionId(),positionQualityFactor.getFactor()));

		} catch (Exception e) {
			// Any failure is logged and the map built so far is returned instead of an exception.
			LOGGER.error("查询时间范围内广告位质量因子出错" + e.getMessage(),e);
		}

		return factorMap;
	}
}
