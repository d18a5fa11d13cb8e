/*
 * Maintains downstream proxy channel data rows that share their id with agency channel data rows,
 * and keeps the agency row's cost equal to the downstream income when a row is added or updated
 * singly. update and batchUpdate create a missing proxy row by copying date, agency name and
 * channel number from the agency row with the same id. importData runs a chain of checks that
 * write to one shared StringBuilder and rewrite the rows in place. If any message was added it
 * throws a BusinessException; otherwise it deletes the old rows for those ids and re-adds each row
 * through add. Listing turns stored downstream and proxy codes back into display names.
 */
package com.zennerix.adsmanager.service.agencychannel.impl;

import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.AgencyChannelDataMapperExt;
import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.AgencyChannelMapperExt;
import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.ProxyChannelDataMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannel;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelData;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelExample;
import com.zennerix.adsmanager.model.dao.agencychannel.ProxyChannelData;
import com.zennerix.adsmanager.model.dao.agencychannel.ProxyChannelDataExample;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataBatchUpdateDTO;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataDTO;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataImportExcelDTO;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataSearchDTO;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.vo.ProxyChannelDataVO;
import com.zennerix.adsmanager.service.agencychannel.ProxyChannelDataService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.MD5Util;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProxyChannelDataServiceImpl implements ProxyChannelDataService {
	
	private static final Logger log = LoggerFactory.getLogger(ProxyChannelDataServiceImpl.class);

	@Autowired
	private ProxyChannelDataMapperExt proxyChannelDataMapperExt;
	@Autowired
    private AgencyChannelDataMapperExt agencyChannelDataMapperExt;
	@Autowired
	private AgencyChannelMapperExt agencyChannelMapperExt;
	
	/**
	 * Used to map user codes to names for the BD and SALE roles; code-to-name direction is implied
	 * by how getList reads the maps.
	 */
	@Autowired
	private AclUserIntegration aclUserIntegration;
	/**
	 * Supplies the "downstream" dictionary as a code-to-name map.
	 */
	@Autowired
	private DictionariesService dictionariesService;
	
	
	/**
	 * Has no transaction of its own; when importData calls it, it runs inside importData's
	 * transaction, so a failure there rolls back every row inserted so far.
	 */
	@Override
	public Long add(ProxyChannelDataDTO dto, User user) throws Exception {
		ProxyChannelData entity = new ProxyChannelData();
		
		// Every matching property is copied, including id, so the new proxy row takes the id of
		// the agency row it belongs to.
		BeanUtils.copyProperties(dto, entity);
		
		proxyChannelDataMapperExt.insert(entity);
		
		// If no agency row exists for this id, the insert above has already run and the next line
		// throws a NullPointerException.
		AgencyChannelData agencyChannelData = agencyChannelDataMapperExt.selectByPrimaryKey(dto.getId());
		agencyChannelData.setCost(dto.getDsIncome());
		agencyChannelDataMapperExt.updateByPrimaryKey(agencyChannelData);
		
		return entity.getId();
	}

	@Override
	@Transactional(rollbackFor = Exception.class, timeout = 120)
	public void update(ProxyChannelDataDTO dto, User user) throws Exception {
		// 渠道数据
		AgencyChannelData agencyChannelData = agencyChannelDataMapperExt.selectByPrimaryKey(dto.getId());
		
		// Proxy and agency rows share ids, so the same dto id is used to look up both.
		ProxyChannelData entity = proxyChannelDataMapperExt.selectByPrimaryKey(dto.getId());	
		boolean isNew = false;
		if(entity == null) {
			isNew = true;
			entity = new ProxyChannelData();
			entity.setId(agencyChannelData.getId());
			entity.setThedate(agencyChannelData.getThedate());
			entity.setAgencyName(agencyChannelData.getAgencyName());
			entity.setChannelNo(agencyChannelData.getChannelNo());
		}
		
		// ds and proxyCode keep their stored values when the dto leaves them blank. The four
		// numeric fields below are always overwritten, so a null in the dto clears them.
		entity.setDs(StringUtils.isNotBlank(dto.getDs()) ? dto.getDs() : entity.getDs());
		entity.setDsCpsBrokerage(dto.getDsCpsBrokerage());
		entity.setDsIncome(dto.getDsIncome());
		entity.setDsPrice(dto.getDsPrice());
		entity.setDsValidClick(dto.getDsValidClick());
		entity.setProxyCode(StringUtils.isNotBlank(dto.getProxyCode()) ? dto.getProxyCode() : entity.getProxyCode());
		
		if(isNew) {
			proxyChannelDataMapperExt.insert(entity);
		}else {
			proxyChannelDataMapperExt.updateByPrimaryKey(entity);
		}
		
		// Cost follows the value just saved, so it stays equal to the proxy row's dsIncome.
		agencyChannelData.setCost(entity.getDsIncome());
		agencyChannelDataMapperExt.updateByPrimaryKey(agencyChannelData);		
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class, timeout = 120)
	public boolean batchUpdate(ProxyChannelDataBatchUpdateDTO dto, User user) throws Exception {
		List<Long> ids = dto.getIds();
		
		ProxyChannelDataExample example = new ProxyChannelDataExample();
		// Runs one query for all ids; rows missing from the result are created below before the
		// found rows are updated.
		example.createCriteria().andIdIn(ids);
		List<ProxyChannelData> list = proxyChannelDataMapperExt.selectByExample(example);
		
		// Example: ids [1,2,3] with stored rows for 1 and 3 gives existIds {1,3}, and ids shrinks
		// to [2]. Row 2 is then built from agency row 2. Duplicate ids also make the sizes differ,
		// but removeAll drops every copy, so nothing is inserted twice.
		if(CollectionUtils.isEmpty(list) || ids.size() != list.size()) {
			// 历史不存在的 复制
			Set<Long> existIds = list.stream().map(p->p.getId()).collect(Collectors.toSet());			
			// Removes the ids from the dto's own list, so after this call dto.getIds() holds only
			// the ids that had no row.
			ids.removeAll(existIds);
			
			for(Long id : ids) {
				// 渠道数据
				AgencyChannelData agencyChannelData = agencyChannelDataMapperExt.selectByPrimaryKey(id);
				
				ProxyChannelData entity = new ProxyChannelData();
				entity.setId(agencyChannelData.getId());
				entity.setThedate(agencyChannelData.getThedate());
				entity.setAgencyName(agencyChannelData.getAgencyName());
				entity.setChannelNo(agencyChannelData.getChannelNo());
				
				// 默认值
				if(StringUtils.isNotBlank(dto.getDs())){
					entity.setDs(dto.getDs());
				}
				if(dto.getDsPrice() != null){
					entity.setDsPrice(dto.getDsPrice());
				}
				// Rows created here get only ds and dsPrice; the agency row's cost is not touched
				// on this path.
				proxyChannelDataMapperExt.insert(entity);
			}
		}
		
		// list holds only rows that existed before the call, so newly inserted rows are not
		// updated a second time.
		for(ProxyChannelData entity : list){
			if(StringUtils.isNotBlank(dto.getDs())){
				entity.setDs(dto.getDs());
			}
			if(dto.getDsPrice() != null){
				entity.setDsPrice(dto.getDsPrice());
			}
			proxyChannelDataMapperExt.updateByPrimaryKey(entity);
		}
		
		return Boolean.TRUE;
		
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class, timeout = 120)
	public boolean importData(List<ProxyChannelDataImportExcelDTO> excelDTOList, User user,
			List<ProxyChannelDataImportExcelDTO> failList) throws Exception {
		
		StringBuilder errorMsg = new StringBuilder();
		
		// failList rows are appended to the main list so the later checks still report their other
		// problems. A non-empty failList alone is enough to make the import throw.
		checkFailList(failList, errorMsg);
		
		if(CollectionUtils.isNotEmpty(failList)) {
			excelDTOList.addAll(failList);
		}
		
		// The order matters: checkRepeated first drops duplicated rows, then ids are filled, then
		// downstream and proxy names are replaced by codes that add later copies into the entity.
		if(CollectionUtils.isNotEmpty(excelDTOList)) {
			// 重复提醒
			checkRepeated(excelDTOList, errorMsg);
			
			// 渠道数据校验和填充id
			checkChannelDataAndFillId(excelDTOList, errorMsg);
			
			//校验下游代理名称
			checkDownstream(excelDTOList, errorMsg);
		}
		
		// Validation is all-or-nothing: one problem in any row aborts the whole import before
		// anything is deleted or written.
		if(errorMsg.length() > 0) {
			errorMsg.insert(0, "导入数据失败：\n");
			throw new BusinessException(errorMsg.toString());
		}
		
		// Every row has an id here, since a row without a matching agency row would already have
		// added an error.
		List<Long> ids = excelDTOList.stream().map(p->p.getId()).collect(Collectors.toList());
		ProxyChannelDataExample example = new ProxyChannelDataExample();
		example.createCriteria().andIdIn(ids);
		// Importing replaces data: existing proxy rows for these ids are deleted first, and each
		// row is inserted again by add.
		proxyChannelDataMapperExt.deleteByExample(example);
		for (ProxyChannelDataImportExcelDTO proxyChannelDataImportExcelDTO : excelDTOList) {
			ProxyChannelDataDTO proxyChannelDataDTO = new ProxyChannelDataDTO();
			// The date and the click count come in as strings in the import row, so they are
			// converted by hand and not left to copyProperties.
			proxyChannelDataDTO.setThedate(DateUtil.StringToDate(proxyChannelDataImportExcelDTO.getThedate()));
			BeanUtils.copyProperties(proxyChannelDataImportExcelDTO,proxyChannelDataDTO);
			Long dsValidClick =null;
			// A blank click count becomes null. A non-blank one has already passed
			// isNonNegativeLong, so Long.valueOf cannot fail here.
			if(StringUtils.isNotBlank(proxyChannelDataImportExcelDTO.getDsValidClick())){
				dsValidClick = Long.valueOf(proxyChannelDataImportExcelDTO.getDsValidClick());
			}
			proxyChannelDataDTO.setDsValidClick(dsValidClick);
			try {
				add(proxyChannelDataDTO,user);
			}catch (Exception e){
				log.error("导入数据失败：{}",e.getMessage(),e);
				// Rethrowing lets the rollbackFor rule undo the delete and all earlier inserts.
				throw e;
			}
		}
		
		return Boolean.TRUE;
		
	}

	// 处理失败数据校验
	private void checkFailList(List<ProxyChannelDataImportExcelDTO> failList, StringBuilder errorMsg) {
		if(CollectionUtils.isNotEmpty(failList)) {
			errorMsg.append("下游单价/下游CPS佣金/下游收益的小数位最多2位，且不能为负数！\n");
		}
	}
	
	// 下游代理、负责数据人、有效点击
	private void checkDownstream(List<ProxyChannelDataImportExcelDTO> list, StringBuilder errorMsg) {
		// HashBiMap.putAll throws IllegalArgumentException if two dictionary codes share the same
		// name, because the inverse lookup needs unique values.
		Map<String, String> dsMap = dictionariesService.getCodeDetailMapByCode("downstream");
		HashBiMap<String, String> hashBiMap = HashBiMap.create();
		hashBiMap.putAll(dsMap);
		
		HashBiMap< String, String> allMap = HashBiMap.create();
		Map<String, String> bdMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.BD.getCode(), true);
		Map<String, String> saleMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.SALE.getCode(), true);
		// forcePut replaces any earlier entry with the same name, and SALE entries are applied
		// after BD entries. When two users share a display name, the last one put wins the
		// name-to-code lookup.
		bdMap.forEach(allMap::forcePut);
		saleMap.forEach(allMap::forcePut);
		
		// A set, so each kind of problem is reported once however many rows have it.
		Set<String> messageSet = new HashSet<>();
		for(ProxyChannelDataImportExcelDTO t : list) {
			// Name-to-code lookup; on a match the row's ds is replaced by the code in place.
			String dsCode = hashBiMap.inverse().get(t.getDs());
			if(StringUtils.isBlank(dsCode)) {
				messageSet.add("存在系统未识别下游代理名称");
			}else {
				t.setDs(dsCode);
			}
			
			String proxyCode = allMap.inverse().get(t.getProxyName());
			if(StringUtils.isBlank(proxyCode)) {
				messageSet.add("存在系统未识别外放代理人");
			}else {
				t.setProxyCode(proxyCode);
			}
			
			if(!Objects.nonNull(t.getDsIncome())){
				messageSet.add("存在为空的下游收益");
			}

			// Example: "12" and "0" pass, while "1.5", "-3" and "abc" add the message. An empty
			// string skips the check and later becomes null.
			if(StringUtils.isNotEmpty(t.getDsValidClick()) && (t.getDsValidClick().contains(".") || !isNonNegativeLong(t.getDsValidClick())) ){
				messageSet.add("存在非正整数下游有效点击数");
			}
			
		}
		if(CollectionUtils.isNotEmpty(messageSet)) {
			errorMsg.append(messageSet.toString()).append("\n");
		}
	}
	
	/**
	 * Values outside the long range make parseLong throw, so they also return false.
	 */
	private boolean isNonNegativeLong(String value) {
		try {
			return Long.parseLong(value) >= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	private void checkChannelDataAndFillId(List<ProxyChannelDataImportExcelDTO> list, StringBuilder errorMsg) {
		List<String> allDate = list.stream().map(t->t.getThedate()).distinct().collect(Collectors.toList());
		// Empty only when checkRepeated has removed every row, since importData skips the checks
		// for an empty list.
		if(CollectionUtils.isEmpty(allDate)) {
			errorMsg.append("日期数据为空！\n");
		}
		List<AgencyChannelData> proxyChannelData = agencyChannelDataMapperExt.findDataListByDate(allDate);
		if(CollectionUtils.isEmpty(proxyChannelData)) {
			errorMsg.append("没有匹配到导入日期的渠道收益数据！\n");
			
		}
		// The key is date, agency name and channel number joined by "-". An import date matches
		// only if it has the same text as DateUtil.dateTo8String gives. Collectors.toMap throws
		// IllegalStateException if two agency rows share a key.
		Map<String, AgencyChannelData> channelDataMap = proxyChannelData.stream().collect(Collectors.toMap(t->
			DateUtil.dateTo8String(t.getThedate()) + "-" + t.getAgencyName() + "-" + t.getChannelNo(), t->t));
		
		Set<String> messageSet = new HashSet<>();
		for(ProxyChannelDataImportExcelDTO dto : list) {
			String key = dto.getThedate() + "-" + dto.getAgencyName() + "-" + dto.getChannelNo();
			AgencyChannelData agencyChannelData = channelDataMap.get(key);
			if(Objects.isNull(agencyChannelData)) {
				messageSet.add(key);
			}else {
				dto.setId(agencyChannelData.getId());
			}
		}
		if(CollectionUtils.isNotEmpty(messageSet)) {
			// The count is of distinct missing keys, not of rows.
			errorMsg.append("有【" + messageSet.size() + "】条渠道收益数据不存在：").append(messageSet.toString()).append("\n");
		}
	}

    /** 校验是本人的数据 */
	@SuppressWarnings("unused")
	private void checkDataRole(List<ProxyChannelDataImportExcelDTO> list, User user, StringBuilder errorMsg) throws Exception {
		//渠道总监不用校验
		List<String> roleCodes = user.getRoleCodes();
		boolean isChanPinLeader = roleCodes.contains(RoleEnum.CHAN_PIN_LEADER.getCode());
		if(isChanPinLeader){
			return;
		}
		List<String> md5List = new ArrayList<>();
		for(ProxyChannelDataImportExcelDTO dto : list) {
			md5List.add(MD5Util.md5(dto.getAgencyName() + dto.getChannelNo()));
		}
		if(CollectionUtils.isEmpty(md5List)) {
			errorMsg.append("导入数据为空。\n");
			throw new BusinessException(errorMsg.toString());
		}
		
		AgencyChannelExample example = new AgencyChannelExample();
		example.createCriteria().andUkMd5In(md5List);
		List<AgencyChannel> agencyChannelList = agencyChannelMapperExt.selectByExample(example);
		
		Set<String> proxyCodeSet = agencyChannelList.stream().map(p->p.getProxyCode()).collect(Collectors.toSet());
		if(proxyCodeSet.size() == 0) {
			errorMsg.append("没有找到代理人为自己的数据。\n");
			throw new BusinessException(errorMsg.toString());
		}else if(proxyCodeSet.size() > 1){
			errorMsg.append("商务/媒介无法导入代理人不是自己的数据。\n");
			throw new BusinessException(errorMsg.toString());
		} 
		if(!proxyCodeSet.contains(user.getUsername())) {
			errorMsg.append("导入的数据所对应的代理人不是自己。\n");
			throw new BusinessException(errorMsg.toString());
		}
		
	}
	
	private void checkRepeated(List<ProxyChannelDataImportExcelDTO> list, StringBuilder errorMsg) {
		// Each row is compared with every row, itself included, so all copies of a duplicate are
		// collected. Example: rows A, A, B give [A, A], and the message reports 2.
		List<ProxyChannelDataImportExcelDTO> repeated = list.stream()
				.filter(t1->list.stream().filter(t2->t1.getThedate().equals(t2.getThedate())
						&& t1.getAgencyName().equals(t2.getAgencyName()) && t1.getChannelNo().equals(t2.getChannelNo())).count() > 1)
				.collect(Collectors.toList());
		
		if(CollectionUtils.isNotEmpty(repeated)) {
			Set<String> messageSet = new HashSet<>();
			for(ProxyChannelDataImportExcelDTO dto : repeated) {
				StringBuffer message = new StringBuffer();
				if(messageSet.size() >0) {
					message.append("、");
				}
				// Date, agency name and channel number are joined with no separator. Every entry
				// except the first carries a leading "、".
				message.append(dto.getThedate()).append(dto.getAgencyName()).append(dto.getChannelNo());
				messageSet.add(message.toString());
				
			}

			// The duplicates are dropped from the caller's list, so the later checks see only
			// unique rows. The import still fails because an error was recorded.
			list.removeAll(repeated);// 重复的数据不在导入
			errorMsg.append("有【").append(repeated.size()).append("】条数据重复：").append(messageSet.toString()).append("\n");
		}
	}

	@Override
	public PageInfo<ProxyChannelDataVO> findAll(ProxyChannelDataSearchDTO searchDto, User user) throws Exception {
		// PageHelper pages the next MyBatis query on this thread, which is findList inside
		// getList. Running another query before it would page that query instead.
		PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
		
		List<ProxyChannelDataVO> list = getList(searchDto, user);
		
		PageInfo<ProxyChannelDataVO> pageInfo = new PageInfo<>(list);
		
		return pageInfo;
	}

	@Override
	public List<ProxyChannelDataVO> getList(ProxyChannelDataSearchDTO searchDto, User user) throws Exception {
		// 不按代理人过滤，查询所有数据
		searchDto.setProxyCode(null);

		List<ProxyChannelDataVO> list = proxyChannelDataMapperExt.findList(searchDto);
		
		if(CollectionUtils.isNotEmpty(list)) {
			Map<String, String> dsMap = dictionariesService.getCodeDetailMapByCode("downstream");
			Map<String, String> allMap = new HashMap<>();
			// putAll in this order means a code present in both role maps takes the SALE name.
			Map<String, String> bdMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.BD.getCode(), true);
			Map<String, String> saleMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.SALE.getCode(), true);
			allMap.putAll(bdMap);
			allMap.putAll(saleMap);
			
			list.forEach(vo->{
				// Codes missing from the maps become null in the view.
				vo.setDs(dsMap.get(vo.getDs()));
				vo.setProxyName(allMap.get(vo.getProxyCode()));
			});
		}
			
		return list;
	}	
}
