/*
 * Manages ad assets that belong to ad tickets: creating, editing, opening or closing, deleting and
 * listing them, and reporting per-asset click statistics. Most write paths find the owning ticket
 * with findAdTicketById, update the ticket's timestamp or status, and end with
 * prodService.pushAdTicketToProdPre for that ticket. The audit variants can also set the ticket
 * status to -2 and keep its earlier positive status in lastStatus. Statistics methods expand a
 * date range into day keys with getDailyBetweenDate, sum per-day counters from
 * ProdPullerIntegration for each asset, and compute rates with BigDecimal or Math.round. Spring
 * injects every field, and no other state is kept between calls.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsStatisticsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAssetsRefMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdTicketModifyMapperExt;
import com.zennerix.commons.currency.Money;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkAssetsPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsDto;
import com.zennerix.adsmanager.model.dto.AdAssetsStatisticsDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdAssetsStatisticsVo;
import com.zennerix.adsmanager.model.vo.AdAssetsVo;
import com.zennerix.adsmanager.model.vo.AssetsPopupVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.TicketAssetsCopyListVo;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.datapark.web.model.AssetsAnalysisData;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * A Spring singleton whose only state is the injected mappers and services, so concurrent calls
 * share nothing but those beans.
 */
@Service
public class AdTicketAssetsServiceImpl implements AdTicketAssetsService {

	@Autowired
	private AdAssetsMapper adAssetsMapper;
	@Autowired
	private AdTicketMapper adTicketMapper;
	@Autowired
	private ProdService prodService;
	@Autowired
	private ProdPullerIntegration prodPullerIntegration;
	/**
	 * Read only by getAssetsAnalysis, which keys its results by asset id.
	 */
	@Autowired
	private DataparkAssetsPullerIntegration dataparkAssetsPullerIntegration;

	@Autowired
	private AdTicketAssetsRefMapper adTicketAssetsRefMapper;

	/**
	 * Used by addNew to link a newly inserted asset id to its ticket.
	 */
	@Autowired
	private AdTicketAssetsRefService adTicketAssetsRefService;

	/**
	 * Receives the change records built by logAdd; logAdd reads the generated id back from the
	 * inserted entity.
	 */
	@Autowired
	private TblAdTicketModifyMapperExt tblAdTicketModifyMapperExt;
	
	@Autowired
	private AdTicketService adTicketService;
	
	@Autowired
	private AdAssetsStatisticsMapper adAssetsStatisticsMapper;
	
	@Autowired
	private RedisNewClient redisNewClient;
	
	/**
	 * Counts enabled template assets for direct and activity tickets in checkTicketExistAssets.
	 */
	@Autowired
	private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;
	
	/**
	 * Inserts a bare asset with audit status 1 and flow rate 0. It creates no ticket link and
	 * pushes nothing. Returns the id the insert writes back into the entity, or null when no row
	 * was inserted.
	 */
	@Transactional
	@Override
	public Long add(AdAssets adAssets) {
		adAssets.setAuditStatus(1);
		adAssets.setFlowRate(0D);
		int result = adAssetsMapper.insert(adAssets);
		if (result > 0) {
			return adAssets.getId();
		}
		return null;
	}

	/**
	 * Insert, link, touch and push must run in this order, because addBatch needs the id that the
	 * insert generates. A caller-supplied flow rate is kept and only a null one becomes 0.
	 */
	@Transactional
	@Override
	public void addNew(AdAssets adAssets,Long ticketId) throws Exception {

		adAssets.setAuditStatus(1);
		adAssets.setFlowRate(adAssets.getFlowRate() == null?0:adAssets.getFlowRate());
		adAssetsMapper.insert(adAssets);
		// The generated id is passed as a string to addBatch.
		adTicketAssetsRefService.addBatch(adAssets.getId()+"",ticketId);
		adTicketMapper.updateDateTimeById(ticketId);
		prodService.pushAdTicketToProdPre(ticketId);
	}
	
	/**
	 * Editing is refused while the stored asset has status 1. The update is selective, so null
	 * fields in the request keep their stored values.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Integer update(AdAssets adAssets) throws Exception {
		AdAssets ads = adAssetsMapper.selectByPrimaryKey(adAssets.getId());
		if (ads.getStatus() == 1) {
			throw new ValidateException("素材只有在关闭状态下才能编辑素材");
		}
		// Runs before the update because it compares the request against the row still in the
		// database. The audit status is reset to 1 only when a compared field really changed.
		if(checkNewAssetsUpdate(adAssets)){
			adAssets.setAuditStatus(1);
		}
		adAssets.setModifyTime(new Date());
		int result =  adAssetsMapper.updateByPrimaryKeySelective(adAssets);
		// The ticket is looked up after the update, and the push runs only when a ticket is
		// linked.
		Long ticketId = adAssetsMapper.findAdTicketById(adAssets.getId());
		adTicketMapper.updateDateTimeById(ticketId);
		if(null != ticketId){
            prodService.pushAdTicketToProdPre(ticketId);
        }
        return result;
	}

	/**
	 * Changes an asset's status, but only for assets whose audit status is 2; any other audit
	 * status throws.
	 */
	@Override
	public void updateStatus(Long id, Integer status) throws Exception {
		AdAssets adAssets = adAssetsMapper.selectByPrimaryKey(id);
		if (adAssets.getAuditStatus() != 2) {
			throw new Exception("仅审核通过状态下素材允许开启");
		}

		Long ticketId = adAssetsMapper.findAdTicketById(adAssets.getId());
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
		// The guard applies only when an open asset (status 1) is being set to a different status.
		// It is also skipped for tickets with status 3, and for tickets with status -2 whose
		// lastStatus is 3 or 0.
		if (3 != adTicket.getStatus() &&
				!(-2 == adTicket.getStatus() && (3 == adTicket.getLastStatus() || 0 == adTicket.getLastStatus())) &&
				adAssets.getStatus() == 1 && status != 1) {
			List<AdAssets> adAssetsList = adAssetsMapper.findAllByTicketId(ticketId);
			
			// Entries with status 0 are dropped and every other status counts as remaining. For
			// example, statuses [1,0,1] leave 2 entries and the change is allowed, while [1,0]
			// leaves 1 and throws.
			Iterator<AdAssets> it = adAssetsList.iterator();  
			
			while (it.hasNext()) {  
				AdAssets adAssetsitem = it.next();  
			    if (adAssetsitem.getStatus()==0) {
			    	it.remove();
			    }
			}
			if (adAssetsList.size() <= 1) {
				throw new Exception("仅有一个素材开启的时候，该素材不允许关闭或者删除");
			}
		}
		// The Integer status is narrowed with shortValue to match the entity's Short field.
		adAssets.setStatus(status.shortValue());
		adAssets.setModifyTime(new Date());
		adAssetsMapper.updateByPrimaryKeySelective(adAssets);
		adTicketMapper.updateDateTimeById(ticketId);
		if (null != ticketId) {
			prodService.pushAdTicketToProdPre(ticketId);
		}
	}
	
	/**
	 * Edits an asset, and when checkAssetsUpdate finds a change, also sends the ticket back to
	 * status -2 and queues a URL test. Returns "" when the asset has no ticket or the ticket id is
	 * 0. Otherwise it returns the logAdd text, or "" when nothing changed.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public String updateAndAudit(AdAssets adAssets,User user) throws Exception {
		// Computed before any write, because it compares the request with the stored row.
		Boolean checkFlag = checkAssetsUpdate(adAssets);
		String log = "";
        Long ticketId = adAssetsMapper.findAdTicketById(adAssets.getId());
        if(ticketId == null || ticketId == 0){
        	return log;
        }
		AdTicket record = adTicketMapper.selectByPrimaryKey(ticketId);
		if (null != record) {
			Short ticketStatus = record.getStatus();
			if (checkFlag) {

				log = logAdd(adAssets, user);
                        /*修改券状态为未审核*/
                        AdTicket adTicket=new AdTicket();
		 				adTicket.setId(ticketId);
						// Example: status 3 with lastStatus 1 stores lastStatus 3. Status -2 is
						// not positive, so the earlier lastStatus survives repeated edits. A
						// stored lastStatus of 0 is never overwritten here.
						if (ticketStatus>0&&record.getLastStatus()!=0) {
                            adTicket.setLastStatus(ticketStatus);
                        }
		 				adTicket.setStatus((short)-2);
		 				adTicketMapper.updateByPrimaryKeySelective(adTicket);
						//处理修改触发url检测相关数据
						if(null != ticketId){
				        	/*url检测*/ 	
							AdTicketUrlTest result=adTicketService.findTicketUrlTest(ticketId);
				        	// Find-or-create: a missing URL test row is inserted, and an existing
				        	// one is reset to actionType 1 and dealStatus 0 so it is processed
				        	// again.
				        	if(null==result){
				        		AdTicketUrlTest adTicketUrlTest = new AdTicketUrlTest();
								adTicketUrlTest.setTicketId(ticketId);
								adTicketUrlTest.setActionType((short)1);
								adTicketUrlTest.setDealStatus((short)0);
				        		adTicketUrlTest.setCreateTime(new Date());
								adTicketUrlTest.setModifyTime(new Date());
								adTicketService.addTicketUrlTest(adTicketUrlTest);
				        	}else{
				        		result.setModifyTime(new Date());
				        		result.setActionType((short)1);
								result.setDealStatus((short)0);
								adTicketService.updateTicketUrlTest(result);
				        	}	 					
				        }
			}
		}
        // Runs whether or not anything changed, so every call closes the asset (status 0) and
        // resets its audit status to 1 before the push.
        adAssets.setStatus((short)0);
        adAssets.setAuditStatus(1);
		adAssetsMapper.updateByPrimaryKeySelective(adAssets);
		prodService.pushAdTicketToProdPre(ticketId);
		return log;
	}
	
	/**
	 * Returns true on the first field that is non-blank in the request and differs from the
	 * stored asset. Blank request fields count as unchanged.
	 */
	public Boolean checkNewAssetsUpdate(AdAssets assetsParam) {
		// Type 11 tickets also compare icon, title and intro. Every ticket compares image, name,
		// buttonTxt, isPopup, dynamicPopupParam and assetPopupId.
		Boolean flag = false;
		AdAssets adAssets = adAssetsMapper.selectByPrimaryKey(assetsParam.getId());
		Long ticketId = adAssetsMapper.findAdTicketById(adAssets.getId());
		AdTicket ticket = adTicketMapper.selectByPrimaryKey(ticketId);
		if (assetsParam != null && adAssets != null) {
			if (11 == ticket.getType()) {
				if (StringUtils.isNotBlank(assetsParam.getIcon()) && !assetsParam.getIcon().equals(adAssets.getIcon())) {
					flag = true;
					return flag;
				}
				if (StringUtils.isNotBlank(assetsParam.getTitle()) && !assetsParam.getTitle().equals(adAssets.getTitle())) {
					flag = true;
					return flag;
				}
				if (StringUtils.isNotBlank(assetsParam.getIntro()) && !assetsParam.getIntro().equals(adAssets.getIntro())) {
					flag = true;
					return flag;
				}
			}

			if (StringUtils.isNotBlank(assetsParam.getImage()) && !assetsParam.getImage().equals(adAssets.getImage())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getName()) && !assetsParam.getName().equals(adAssets.getName())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getButtonTxt()) && !assetsParam.getButtonTxt().equals(adAssets.getButtonTxt())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getIsPopup()) && !assetsParam.getIsPopup().equals(adAssets.getIsPopup())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getDynamicPopupParam()) && !assetsParam.getDynamicPopupParam().equals(adAssets.getDynamicPopupParam())) {
				flag = true;
				return flag;
			}
			// assetPopupId is not a string, so a null check replaces the blank check. A null popup
			// id in the request counts as unchanged.
			if (null != assetsParam.getAssetPopupId() && !assetsParam.getAssetPopupId().equals(adAssets.getAssetPopupId())) {
				flag = true;
				return flag;
			}
		}
		return flag;
	}
	
	/**
	 * Unlike checkNewAssetsUpdate, name and content are compared in both directions, so clearing a
	 * stored name or content counts as a change. For example, stored content "x" with request
	 * content null returns true. Image, intro and buttonTxt count only when the request value is
	 * non-blank.
	 */
	public Boolean checkAssetsUpdate(AdAssets assetsParam) {
		Boolean flag = false;
		AdAssets adAssets = adAssetsMapper.selectByPrimaryKey(assetsParam.getId());
		if (assetsParam != null && adAssets != null) {
			if (StringUtils.isNotBlank(assetsParam.getName()) && !assetsParam.getName().equals(adAssets.getName())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getName()) && StringUtils.isBlank(adAssets.getName())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isBlank(assetsParam.getName()) && StringUtils.isNotBlank(adAssets.getName())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getContent()) && !assetsParam.getContent().equals(adAssets.getContent())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getContent()) && StringUtils.isBlank(adAssets.getContent())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isBlank(assetsParam.getContent()) && StringUtils.isNotBlank(adAssets.getContent())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getImage()) && !assetsParam.getImage().equals(adAssets.getImage())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getIntro()) && !assetsParam.getIntro().equals(adAssets.getIntro())) {
				flag = true;
				return flag;
			}
			if (StringUtils.isNotBlank(assetsParam.getButtonTxt()) && !assetsParam.getButtonTxt().equals(adAssets.getButtonTxt())) {
				flag = true;
				return flag;
			}
		}
		return flag;
	}
	
	/**
	 * Collects one semicolon-terminated label per changed field, using the same one-directional
	 * tests as checkAssetsUpdate minus the blanking cases. Clearing a field therefore yields "-",
	 * even though checkAssetsUpdate reports a change.
	 */
	public String logAdd(AdAssets assetsParam,User user) {
		String log = "";
		AdAssets adAssets = adAssetsMapper.selectByPrimaryKey(assetsParam.getId());
		if (assetsParam != null && adAssets != null) {
			if (StringUtils.isNotBlank(assetsParam.getName()) && !assetsParam.getName().equals(adAssets.getName())) {
				log += "素材名称修改;";
			}
			if (StringUtils.isNotBlank(assetsParam.getName()) && StringUtils.isBlank(adAssets.getName())) {
				log += "素材名称修改;";
			}
			if (StringUtils.isNotBlank(assetsParam.getContent()) && !assetsParam.getContent().equals(adAssets.getContent())) {
				log += "素材内容修改;";
			}
			if (StringUtils.isNotBlank(assetsParam.getContent()) && StringUtils.isBlank(adAssets.getContent())) {
				log += "素材内容修改;";
			}
			if (StringUtils.isNotBlank(assetsParam.getImage()) && !assetsParam.getImage().equals(adAssets.getImage())) {
				log += "广告券图片地址修改;";
			}
			if (StringUtils.isNotBlank(assetsParam.getIntro()) && !assetsParam.getIntro().equals(adAssets.getIntro())) {
				log += "广告券介绍修改;";
			}
			if (StringUtils.isNotBlank(assetsParam.getButtonTxt()) && !assetsParam.getButtonTxt().equals(adAssets.getButtonTxt())) {
				log += "按钮文案修改;";
			}
			// "-" marks no loggable change, and nothing is written. Otherwise the text gains an
			// asset-id prefix, is stored as a modify record, and is returned as recordId + "-" +
			// text, for example "42-" followed by the prefixed labels.
			if("".equals(log)){
				log="-";
			}else{
				log = "素材ID:" + assetsParam.getId() + "变更;" + log;
				//记录日志
				Long ticketId = adAssetsMapper.findAdTicketById(assetsParam.getId());
				TblAdTicketModify tblAdTicketModify=new TblAdTicketModify();
				tblAdTicketModify.setCreateTime(new Date());
				tblAdTicketModify.setTicketId(ticketId);
				tblAdTicketModify.setLog(log);
				tblAdTicketModify.setCreateUser("AE");
				// The creator is the first label when a user is given and the second when user is
				// null.
				if (null==user) {
					tblAdTicketModify.setCreateUser("广告主");
				}
				
				tblAdTicketModifyMapperExt.insert(tblAdTicketModify);
				Long id = tblAdTicketModify.getId();
				log=id+"-"+log;
			}
			
		}
		return log;
	}

	/**
	 * 通过素材Id或广告券的ID 获得广告主的ID
	 */
	@Transactional
	@Override
	public Long queryAdvertiserByParam(Long adAssetId, Long ticketId) throws Exception {

		// Exactly one of the two ids must be given. When both or neither are supplied, null is
		// returned without any lookup.
		Long advertiserId = null;
		if (null != adAssetId && ticketId == null) {
			Long adId = adAssetsMapper.findAdTicketById(adAssetId);
			if (null != adId) {
				AdTicket record = adTicketMapper.selectByPrimaryKey(adId);
				if (record != null) {					
					advertiserId = record.getAdvertiser();
				}
			}
		}
		if (null == adAssetId && ticketId != null) {
			AdTicket record = adTicketMapper.selectByPrimaryKey(ticketId);
			if (record != null) {					
				advertiserId = record.getAdvertiser();
			}
		}

		return advertiserId;
	}

	/**
	 * ids is a comma-separated list. Any piece that is not a plain long, including one with
	 * surrounding spaces, makes Long.valueOf throw before anything is deleted. Returns the number
	 * of asset rows deleted.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Integer delete(String ids) throws Exception {
		if (ids == null) {
			throw new ValidateException("ids must be not null ");
		}
		String[] idsStr = ids.split(",");
		List<Long> longList = new ArrayList<Long>(idsStr.length);
		for (String id : idsStr) {
			longList.add(Long.valueOf(id));
		}
		// The ticket is resolved from the first id before the deletes run, and only that ticket is
		// pushed.
		Long ticketId = adAssetsMapper.findAdTicketById(longList.get(0));
		int result = adAssetsMapper.deleteByIds(longList);
		//物理删除的结果
		adTicketAssetsRefMapper.deleteByAssetsIds(longList);
		if(null != ticketId){
            prodService.pushAdTicketToProdPre(ticketId);
        }
		return result;
	}
	
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Integer deleteBatchAndAudit(String ids) throws Exception {
		String[] idsStr = ids.split(",");
		List<Long> longList = new ArrayList<Long>(idsStr.length);
		for (String id : idsStr) {
			longList.add(Long.valueOf(id));
		}
		Long ticketId = adAssetsMapper.findAdTicketById(longList.get(0));
        adAssetsMapper.deleteByIds(longList);
		//物理删除的结果
		int result = adTicketAssetsRefMapper.deleteByAssetsIds(longList);
		if (ticketId != null && ticketId != 0) {
			AdTicket record = adTicketMapper.selectByPrimaryKey(ticketId);
			if (null != record) {
				Short ticketStatus = record.getStatus();
				//删除操作将券状态修改为未审核
				AdTicket adTicket = new AdTicket();
				adTicket.setId(ticketId);
				// Unlike updateAndAudit, any positive status is saved to lastStatus whatever the
				// old lastStatus was. For example, status 2 becomes lastStatus 2 and status -2.
				if (ticketStatus > 0) {
					adTicket.setLastStatus(ticketStatus);
				}
				adTicket.setStatus((short) -2);
				adTicketMapper.updateByPrimaryKeySelective(adTicket);
			}
			prodService.pushAdTicketToProdPre(ticketId);
		}
		return result;
	}
	
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Integer deleteAndAudit(String id) throws Exception {
		Long ticketId = adAssetsMapper.findAdTicketById(Long.valueOf(id));
		ArrayList<Long> longList = new ArrayList<Long>();
		longList.add(Long.valueOf(id));
		adAssetsMapper.deleteByIds(longList);
		//物理删除的结果
		int result = adTicketAssetsRefMapper.deleteByAssetsIds(longList);
		if (ticketId != null && ticketId != 0) {
			AdTicket record = adTicketMapper.selectByPrimaryKey(ticketId);
			if (null != record) {
				Short ticketStatus = record.getStatus();
				//删除操作将券状态修改为未审核
				AdTicket adTicket = new AdTicket();
				adTicket.setId(ticketId);
				if (ticketStatus > 0) {
					adTicket.setLastStatus(ticketStatus);
				}
				adTicket.setStatus((short) -2);
				adTicketMapper.updateByPrimaryKeySelective(adTicket);
			}
			prodService.pushAdTicketToProdPre(ticketId);
		}
		return result;
	}

	@Override
	public List<AdAssets> findAll(String ids) {
		if (StringUtil.isBlank(ids)) {
			return null;
		}
		String[] idsStr = ids.split(",");
		List<Long> longList = new ArrayList<Long>(idsStr.length);
		for (String id : idsStr) {
			longList.add(Long.valueOf(id));
		}
		return adAssetsMapper.findAll(longList);
	}

	@Override
	public List<AdAssets> findAllAssetsById(Long ticketId) {
		return adAssetsMapper.findAllByTicketId(ticketId);
	}

	// 广告券素材统计列表新
	@SuppressWarnings("deprecation")
	@Override
	public Pagination findAllAssetsListByParams(AdAssetsDto adAssetsDto) {
		Map<String, Object> map = new HashMap<String, Object>(5);
		map.put("keywords", adAssetsDto.getKeywords());
		map.put("status", adAssetsDto.getTypeStatus());
		map.put("ticketId", adAssetsDto.getTicketId());
		map.put("pageStart", adAssetsDto.getPageStart());
		map.put("pageSize", adAssetsDto.getPageSize());
		Integer count = adAssetsMapper.getTotalCount(map);
		List<AdAssets> list = adAssetsMapper.findAllAssetsListByParams(map);
		List<AdAssetsVo> listVo = new ArrayList<AdAssetsVo>();
		Integer allClick = 0;
		Integer allView = 0;
		Integer validClick = 0;
		Double consume = 0D;
		DecimalFormat df = new DecimalFormat("######0");
		// Every day in the range, both ends included, is queried for each asset.
		Set<String> dailys = getDailyBetweenDate(DateUtil.convertStr2Date(adAssetsDto.getPvStartTime()),
				DateUtil.convertStr2Date(adAssetsDto.getPvEndTime()));
		List<Long> assetsIds = list.stream().map(AdAssets::getId).collect(Collectors.toList());
		// 从数据中心拉去素材数据
		Map<Long, AssetsAnalysisData> dataMap = getAssetsAnalysis(adAssetsDto, assetsIds);
		String currentYmd = DateUtil.dateTo8String1(new Date());
		// Loads every popup so lookups by id are in memory. Collectors.toMap throws
		// IllegalStateException if two popups share an id.
		List<AssetsPopupVo> assetsPopupList = adAssetsMapper.getAssetsPopupList(null, null);
		Map<Long, AssetsPopupVo> assetsPopupVoMap = assetsPopupList.stream().collect(Collectors.toMap(a -> a.getId(), a -> a));
		for (AdAssets ad : list) {
			//统计素材点击数
			allClick = getClickCount(adAssetsDto.getTicketId().toString(), dailys, ad.getId());
			//统计素材曝光数
			allView = getViewCount(adAssetsDto.getTicketId().toString(), dailys, ad.getId());
			//统计素材有效点击数
			validClick = getValidClickCount(adAssetsDto.getTicketId().toString(), dailys, ad.getId());
			//统计素材消耗
			int consumeCountOfLi = getConsumeCount(adAssetsDto.getTicketId().toString(), dailys, ad.getId());
			// Consumption is summed in li and converted to yuan through Money.
			consume = Money.ofLi(consumeCountOfLi).getYuan();
			AdAssetsVo aav = new AdAssetsVo();
			BeanUtils.copyProperties(ad, aav);
			aav.setClickPv(allClick);

			BigDecimal clickRate;
			if (allView == 0) {
				clickRate = BigDecimal.ZERO;
				aav.setClickRate("0.00%");
			} else {
				// The click rate is rounded to 2 decimals before formatting. For example, 3 clicks
				// over 200 views gives 0.015, which rounds to 0.02.
				clickRate = new BigDecimal(allClick).divide(new BigDecimal(allView), 2,
						BigDecimal.ROUND_HALF_UP);// 点击率
				aav.setClickRate(DoubleUtil.doubleToPercent(clickRate.doubleValue()));
			}
			// Only assets whose isPopup is "5" and whose popup id exists in the map get popup
			// fields.
			if ("5".equals(ad.getIsPopup())) {
				AssetsPopupVo assetsPopupVo = assetsPopupVoMap.get(ad.getAssetPopupId());
				if (null != assetsPopupVo) {
					aav.setAssetsPopupId(ad.getAssetPopupId());
					aav.setAssetsPopupStyleId(assetsPopupVo.getPopupStyleId());
				}
			}
			// Conversion is valid clicks over clicks at 4 decimals. For example, 1 of 3 gives
			// 0.3333, and zero clicks gives 0.
			Double cvr = allClick == 0 ? 0D : new BigDecimal(validClick).divide(new BigDecimal(allClick), 4,
					RoundingMode.HALF_UP).doubleValue();// 转化率
			// Uses the already rounded click rate. For example, 0.02 × 0.3333 = 0.006666, which
			// becomes 0.0067.
			Double arpu = clickRate.multiply(new BigDecimal(cvr)).setScale(4, RoundingMode.HALF_UP).doubleValue();// 综合每次展现收益
			// Average spend per valid click in yuan at 4 decimals, or 0 when there are no valid
			// clicks.
			Double costEffect = validClick == 0 ? 0D : BigDecimal.valueOf(consume).divide(BigDecimal.valueOf(validClick),
					4, RoundingMode.HALF_UP).doubleValue();// 有效点击平均消耗
			aav.setCvr(DoubleUtil.doubleToPercent(cvr));
			aav.setArpu(arpu);
			aav.setConsume(consume);
			aav.setCostEffect(costEffect);
			aav.setValidClick(validClick);
			aav.setOpenPv(allView);
			listVo.add(aav);
		}
		// Sorting applies only to the rows this page returned, not to the whole result set.
		if (StringUtils.isNotBlank(adAssetsDto.getOrderParam())) {
			ListOrderUtils.sortList(listVo, adAssetsDto.getOrderParam(), adAssetsDto.getOrderType());
		}
		Pagination pagination = new Pagination();
		pagination.setList(listVo);
		pagination.setPageSize(adAssetsDto.getPageSize());
		pagination.setPageNo(adAssetsDto.getPageNum());
		pagination.setTotalCount(count);
		return pagination;
	}

	/**
	 * Returns an empty map when the remote call yields null or nothing. A later entry with the
	 * same asset id replaces an earlier one.
	 */
	private Map<Long, AssetsAnalysisData> getAssetsAnalysis(AdAssetsDto adAssetsDto, List<Long> assetsIds) {
		Map<Long, AssetsAnalysisData> map = new HashMap<>();
		List<AssetsAnalysisData> list = dataparkAssetsPullerIntegration.getAssetsAnalysis(adAssetsDto.getPvStartTime(), adAssetsDto.getPvEndTime(),assetsIds);
		if (CollectionUtils.isEmpty(list)) {
			return map;
		}
		list.forEach(o -> map.put(o.getAssetId(), o));
		return map;
	}

	/**
	 * Sums one remote daily counter per day key. The set's order does not matter because only the
	 * sum is kept.
	 */
	private int getClickCount(String ticketId, Set<String> dailys, Long assetsId) {
		int count = 0;
		for (String daily : dailys) {
			count += prodPullerIntegration.fetchTicketDailyCreativeClick(ticketId, assetsId.toString(), daily);
		}
		return count;
	}

	private int getViewCount(String ticketId, Set<String> dailys, Long assetsId) {
		int count = 0;
		for (String daily : dailys) {
			count += prodPullerIntegration.fetchTicketDailyCreativeView(ticketId, assetsId.toString(), daily);
		}
		return count;
	}

	private int getValidClickCount(String ticketId, Set<String> dailys, Long assetsId) {
		int count = 0;
		for (String daily : dailys) {
			count += prodPullerIntegration.fetchTicketDailyCreativeValidClick(ticketId, assetsId.toString(), daily);
		}
		return count;
	}

	/**
	 * Consumption is fetched by asset and day only, and the ticketId argument is not forwarded.
	 */
	private int getConsumeCount(String ticketId, Set<String> dailys, Long assetsId) {
		int count = 0;
		for (String daily : dailys) {
			count += prodPullerIntegration.fetchAssetsBudgetOfDailyCount(assetsId.toString(), daily);
		}
		return count;
	}

	private int getValidClickCount(Map<Long, AssetsAnalysisData> dataMap, String currentYmd, Set<String> dailys, Long assetsId) {
		int count = 0;
		if(dailys.size() == 0){
			return count;
		}

		if (dailys.contains(currentYmd)) {
			count = prodPullerIntegration.fetchAssetValiedClikePvCount(assetsId.toString(), currentYmd);
		}
		AssetsAnalysisData data = dataMap.get(assetsId);
		if (null != data && null != data.getValidClickPv()) {
			count += data.getValidClickPv().intValue();
		}
		return count;
	}

	// 获取两个日期中间的日期
	public static Set<String> getDailyBetweenDate(Date beginDate, Date endDate) {
		Set<String> lDate = new HashSet<>();
		// 把开始时间加入集合
		lDate.add(DateUtil.dateTo8String1(beginDate));
		Calendar cal = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		cal.setTime(beginDate);
		boolean bContinue = true;
		while (bContinue) {
			// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
			cal.add(Calendar.DAY_OF_MONTH, 1);
			// 测试此日期是否在指定日期之后
			if (endDate.after(cal.getTime())) {
				lDate.add(DateUtil.dateTo8String1(cal.getTime()));
			} else {
				break;
			}
		}
		// 把结束时间加入集合
		lDate.add(DateUtil.dateTo8String1(endDate));
		return lDate;
	}
	
	/**
	 * 广告券素材的列表查询
	 */
	@Override
	public PageInfo<AdAssetsStatisticsVo> findAdAssetsLowClickRateList(AdAssetsStatisticsDto param) throws Exception {
		// Numeric search text is moved into the id fields so the mapper filters by id instead of
		// by text.
		if (StringUtils.isNotBlank(param.getAssets()) && StringUtils.isNumeric(param.getAssets())) {
			param.setAssestsId(Long.valueOf(param.getAssets()));
			param.setAssets(null);
		}
		if (StringUtils.isNotBlank(param.getAdticket()) && StringUtils.isNumeric(param.getAdticket())) {
			param.setTicketId(Long.valueOf(param.getAdticket()));
			param.setAdticket(null);
		}
		// Paging values are saved and then cleared, so the mapper returns every matching row.
		// Counters, sorting and paging are then done in memory, and the total reflects all rows.
		int pageSize = param.getPageSize();
		int pageNum = param.getPageNum();
		param.setPageNum(null);
		param.setPageSize(null);
		param.setPageStart(null);
		List<AdAssetsStatisticsVo> list = adAssetsStatisticsMapper.selectAdAssetslowClickRateList(param);
		int allTotal = list.size();
		Integer allClickPv = 0;// 条件查询之内 总点击
		Integer allOpenPv = 0;// 条件查询之内 总曝光
		DecimalFormat df = new DecimalFormat("######0");
		Set<String> dailys = getDailyBetweenDate(DateUtil.convertStr2Date(param.getPvStartTime()), DateUtil.convertStr2Date(param.getPvEndTime()));
		if (null != list && !list.isEmpty()) {// 当这个分页的集合不为空再进行一下操作
			for (AdAssetsStatisticsVo assets : list) {
				allClickPv = getClickCount(assets.getTicketId().toString(), dailys, assets.getAssetsId());
				allOpenPv = getViewCount(assets.getTicketId().toString(), dailys, assets.getAssetsId());
				assets.setOpenPv(String.valueOf(allOpenPv));
				assets.setClickPv(String.valueOf(allClickPv));
				if (allOpenPv == 0) {
					assets.setClickRate("0%");
				} else {
					// The integer percent is rounded with Math.round. For example, 1 click over 3
					// views gives 33.33, which is shown as "33%".
					assets.setClickRate(df.format(Math.round(Double.parseDouble(String.valueOf(allClickPv)) * 100
						/ Double.parseDouble(String.valueOf(allOpenPv)))) + "%");
				}
			}
			if (StringUtil.isNotBlank(param.getOrderParam()) && StringUtil.isNotBlank(param.getOrderType())) {
				adAssetsSort(list, param);
				// ListUtil.getTotalPage cuts the requested page out of the full list after
				// sorting, so the order spans all rows.
				list = ListUtil.getTotalPage(list, list.size(), pageNum, pageSize);// 人工分页
			} else {
				list = ListUtil.getTotalPage(list, list.size(), pageNum, pageSize);// 人工分页
			}
		}
		PageInfo<AdAssetsStatisticsVo> pageInfo = new PageInfo<AdAssetsStatisticsVo>(list);
		pageInfo.setTotal(allTotal);
		pageInfo.setPageNum(pageNum);
		pageInfo.setPageSize(pageSize);
		return pageInfo;
	}

	/**
	 * 广告券素材的list的导出
	 */
	@Override
	public List<AdAssetsStatisticsVo> exportAdAssetsLowClickRateList(AdAssetsStatisticsDto param) throws Exception {
		// Same filter handling as the list query, but it returns up to 1000 rows with counters and
		// no paging.
		if (StringUtils.isNotBlank(param.getAssets()) && StringUtils.isNumeric(param.getAssets())) {
			param.setAssestsId(Long.valueOf(param.getAssets()));
			param.setAssets(null);
		}
		if (StringUtils.isNotBlank(param.getAdticket()) && StringUtils.isNumeric(param.getAdticket())) {
			param.setTicketId(Long.valueOf(param.getAdticket()));
			param.setAdticket(null);
		}
		param.setPageNum(null);
		param.setPageSize(null);
		param.setPageStart(null);
		List<AdAssetsStatisticsVo> list = adAssetsStatisticsMapper.exportAdAssetslowClickRateList(param);
		Integer allClickPv = 0;// 条件查询之内 总点击
		Integer allOpenPv = 0;// 条件查询之内 总曝光
		DecimalFormat df = new DecimalFormat("######0");
		Set<String> dailys = getDailyBetweenDate(DateUtil.convertStr2Date(param.getPvStartTime()), DateUtil.convertStr2Date(param.getPvEndTime()));
		if (null != list && !list.isEmpty()) {// 当这个分页的集合不为空再进行一下操作
			for (AdAssetsStatisticsVo assets : list) {
				allClickPv = getClickCount(assets.getTicketId().toString(), dailys, assets.getId());
				allOpenPv = getViewCount(assets.getTicketId().toString(), dailys, assets.getId());
				assets.setOpenPv(String.valueOf(allOpenPv));
				assets.setClickPv(String.valueOf(allClickPv));
				if (allOpenPv == 0) {
					assets.setClickRate("0%");
				} else {
					assets.setClickRate(df.format(Math.round(Double.parseDouble(String.valueOf(allClickPv)) * 100
						/ Double.parseDouble(String.valueOf(allOpenPv)))) + "%");
				}
			}
			// The cut happens before sorting, so the sort orders only the first 1000 rows as the
			// mapper returned them.
			if (list.size() > 1000) {// 导出最大数量1000条
				list = list.subList(0, 1000);
			}
			if (StringUtil.isNotBlank(param.getOrderParam()) && StringUtil.isNotBlank(param.getOrderType())) {
				adAssetsSort(list, param);
			}
		} else {
			list = new ArrayList<AdAssetsStatisticsVo>();
		}
		return list;
	}

	/**
	 * Never returns null; an empty or null mapper result becomes a new empty list.
	 */
	@Override
	public List<AdAssets> findAllAssetsByIdAndStatus(Long ticketId, short status) {
		Map<String, Object> map = Maps.newHashMap();
		map.put("ticketId", ticketId);
		map.put("status", status);
		List<AdAssets> list = adAssetsMapper.findAllAssetsByIdAndStatus(map);
		return CollectionUtils.isEmpty(list) ? new ArrayList<>() : list;
	}
	
	/**
	 * 广告券素材排序
	 * 
	 * @param list
	 * @param param
	 */
	private void adAssetsSort(List<AdAssetsStatisticsVo> list, final AdAssetsStatisticsDto param) {
		// 有效点击
		if ("clickPv".equals(param.getOrderParam())) {
			final String orderType = param.getOrderType();
			Collections.sort(list, new Comparator<AdAssetsStatisticsVo>() {
				@Override
				public int compare(AdAssetsStatisticsVo a1, AdAssetsStatisticsVo a2) {
					if (Double.valueOf(a1.getClickPv()) > Double.valueOf(a2.getClickPv())) {
						if ("asc".equals(orderType)) {
							return 1;
						} else {
							return -1;
						}
					} else if (Double.valueOf(a1.getClickPv()).doubleValue() == Double.valueOf(a2.getClickPv()).doubleValue()) {
						return 0;
					} else {
						if ("asc".equals(orderType)) {
							return -1;
						} else {
							return 1;
						}
					}
				}
			});
		}
		// 发布量
		if ("openPv".equals(param.getOrderParam())) {
			final String orderType = param.getOrderType();
			Collections.sort(list, new Comparator<AdAssetsStatisticsVo>() {
				@Override
				public int compare(AdAssetsStatisticsVo a1, AdAssetsStatisticsVo a2) {
					if (Double.valueOf(a1.getOpenPv()) > Double.valueOf(a2.getOpenPv())) {
						if ("asc".equals(orderType)) {
							return 1;
						} else {
							return -1;
						}
					} else if (Double.valueOf(a1.getOpenPv()).doubleValue() == Double.valueOf(a2.getOpenPv()).doubleValue()) {
						return 0;
					} else {
						if ("asc".equals(orderType)) {
							return -1;
						} else {
							return 1;
						}
					}
				}
			});
		}
		// 有效点击率
		if ("clickRate".equals(param.getOrderParam())) {
			final String orderType = param.getOrderType();
			Collections.sort(list, new Comparator<AdAssetsStatisticsVo>() {
				@Override
				public int compare(AdAssetsStatisticsVo a1, AdAssetsStatisticsVo a2) {
					String vo1 = a1.getClickRate().replace("%", "");
					String vo2 = a2.getClickRate().replace("%", "");
					if (Double.valueOf(vo1) > Double.valueOf(vo2)) {
						if ("asc".equals(orderType)) {
							return 1;
						} else {
							return -1;
						}
					} else if (Double.valueOf(vo1).doubleValue() == Double.valueOf(vo2).doubleValue()) {
						return 0;
					} else {
						if ("asc".equals(orderType)) {
							return -1;
						} else {
							return 1;
						}
					}
				}
			});
		}
	}
	
	/**
	 * 素材的变化会影响券的函数
	 * @param ticketId 票卷id
	 * @param adAssets 素材修改的状态
	 * @return 没有开启的非弹窗素材时为true；类型为3的券返回false
	 */
	@Override
	public Boolean findAssetsByTicket(Long ticketId, AdAssets adAssets) {
		// For the asset being edited, the stored isPopup and status are replaced by the request
		// values before checking. That way the result reflects the ticket as it will be after the
		// edit.
		List<AdAssets> assetList = adAssetsMapper.findAllByTicketId(ticketId);
		AdTicket ticket = adTicketMapper.selectByPrimaryKey(ticketId);
		//类型为3的券不验证素材是否开启，直接返回false
		if(ticket != null && ticket.getType() == AdTicket.AdTicketType.TYPE_COUPON.getType()) {
			return false;
		}
		Boolean b = true;
		if(assetList.size() > 0){
			for (AdAssets assets : assetList) {
				if(adAssets.getId() != null) { //判断是不是编辑状态
					if(assets.getId().longValue() == adAssets.getId().longValue()) { //是编辑的素材那么相应的属性需要设置成前端传进来的属性
						assets.setIsPopup(adAssets.getIsPopup());
						assets.setStatus(adAssets.getStatus());
					}
				}
				// Any open asset whose isPopup is not "1" makes the result false. For example,
				// assets [open with isPopup "1", closed] leave it true.
				if(assets.getStatus() == 1 && !( StringUtils.equals("1",assets.getIsPopup()) )){
					b = false; 
				}
			}
		}else if(adAssets.getStatus() == 1 && !( StringUtils.equals("1",adAssets.getIsPopup()) )){
			b = false;
		}
		return b;
	}
	
	@Override
	public Boolean findAssetsByAssetIds(String ids) {
		List<AdAssets> assetList = findAll(ids);
		Boolean b = true;
		for (AdAssets assets : assetList) {	
			if(assets.getStatus() == 1 && !( StringUtils.equals("1",assets.getIsPopup()) )){
				b = false; 
			}
		}
		return b;
	}
	
	/**
	 * 根据需要删除的素材 找到对应的券id    
	 */
	@Override
	public Integer findTicketByAssetIds(String ids) {
		
			// Only the first id decides the ticket. The Long is narrowed with intValue, so ids
			// beyond int range do not survive unchanged.
			String[] idsStr = ids.split(",");
			List<Long> longList = new ArrayList<Long>(idsStr.length);
			for (String id : idsStr) {
				longList.add(Long.valueOf(id));
			}
			Long ticketId = adAssetsMapper.findAdTicketById(longList.get(0));
		return ticketId.intValue();
	}

	@Override
	public List<AdAssetsVo> getAdAssetsVoByKeywords(String keywords, List<Long> ticketIds, String assetsStatus) {
		return adAssetsMapper.getAdAssetsVoByKeywords(keywords,ticketIds,assetsStatus);
	}

	@Override
	public List<AssetsPopupVo> getAssetsPopupList(String popupKeyWord) {
		// Passes 1 as the second filter, whereas the statistics listing passes null for both
		// arguments.
		return adAssetsMapper.getAssetsPopupList(popupKeyWord, 1);
	}
	
	@Override
	public void updateFlowRate(Long assetsId, Double rate) throws Exception {
		Long ticketId = adAssetsMapper.findAdTicketById(assetsId);
		if(ticketId == null){
			throw new RuntimeException("素材的券不存在");
		}
		AdAssets assets = new AdAssets();
		assets.setId(assetsId);
		assets.setFlowRate(rate);
		adAssetsMapper.updateByPrimaryKeySelective(assets);
		prodService.pushAdTicketToProdPre(ticketId);
	}
	
	
	@Override
	public void updateAssetsSelectType(Long ticketId, Short assetsSelectType) throws Exception {
		AdTicket adTicket = new AdTicket();
		adTicket.setId(ticketId);
		adTicket.setAssetsSelectType(assetsSelectType);
		adTicketMapper.updateByPrimaryKeySelective(adTicket);
		prodService.pushAdTicketToProdPre(ticketId);
	}

	@Override
	public Short getAssetsSelectType(Long ticketId) {
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
		if(adTicket == null){
			throw new RuntimeException("券id不存在");
		}
		return adTicket.getAssetsSelectType();
	}

	/**
	 * 获取可供影子复制的券列表
	 * @param ticketKeyword 票卷根据id和name 的查询的字段
	 * @param ticketType 根据不同类型的票卷做不同的查询
	 * @param userName 根据不同的AE账号做券的查询  
	 * @return 含有素材的券列表
	 */
	@Override
	public List<TicketAssetsCopyListVo> getTicketAssetsCopyList(String ticketKeyword, Short ticketType, String userName) {
		AdTicketSearchDto condition = new AdTicketSearchDto();
		condition.setKeywords(ticketKeyword);
		condition.setAe(userName);
		condition.setType(ticketType);
		//不限制查询数量
		condition.setPageSize(Integer.MAX_VALUE);
		List<AdTicket> adTickets = adTicketMapper.findAll(condition);
		if (CollectionUtils.isEmpty(adTickets)) {
			// Collections.EMPTY_LIST is immutable, so callers must not add to an empty result.
			return Collections.EMPTY_LIST;
		}
		//券id封装成集合List<Long>
		List<Long> ticketIds = adTickets.stream().map(t -> t.getId()).collect(Collectors.toList());
		// 查询这些券的素材
		List<AdAssetsVo> adAssetsVoByKeywords = adAssetsMapper.getAdAssetsVoByKeywords(null,ticketIds,null);
		// 统计每个券的素材数量
		Map<Long,Long> ticketAssetsCountMap = adAssetsVoByKeywords.stream().collect(Collectors.groupingBy(AdAssetsVo::getTicketId, Collectors.counting()));
		List<TicketAssetsCopyListVo> vos = Lists.newArrayList();
		adTickets.forEach(adTicket -> {
			TicketAssetsCopyListVo vo = new TicketAssetsCopyListVo();
			vo.setTicketId(adTicket.getId());
			vo.setTicketName(adTicket.getName());
			vo.setAssetsNum(ticketAssetsCountMap.getOrDefault(adTicket.getId(), 0L).intValue());
			if (vo.getAssetsNum() > 0) {
				vos.add(vo);
			}
		});
		return vos;
	}

	@Override
	public boolean checkTicketExistAssets(Long ticketId) {
		AdTicket ticket = adTicketMapper.selectByPrimaryKey(ticketId);
		if(ticket == null){
			return false;
		}
		if(ticket.getType() == AdTicket.AdTicketType.TYPE_NORMALS.getType()){
			int count = adAssetsMapper.countAssetsByTicketId(ticketId);
			return count > 0;
		}
		if(ticket.getType() == AdTicket.AdTicketType.TYPE_DIRECT.getType() || ticket.getType() == AdTicket.AdTicketType.TYPE_ACTIVITY.getType()){
			int count = adAssetsTemplateAssetsMapperExt.countEnableAssetsByTicketId(ticketId);
			return count > 0;
		}
		return false;
	}
}
