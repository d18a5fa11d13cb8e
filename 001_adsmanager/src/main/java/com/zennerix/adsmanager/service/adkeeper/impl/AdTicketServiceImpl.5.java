package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAppExtendMapperExt;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket.AdTicketType;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode.AdCouponsStatus;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPersonsGradeConf;
import com.zennerix.adsmanager.model.dto.AdTicketCouponsCodeStatusNumDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;
import com.zennerix.adsmanager.model.vo.AdTicketFlowPackageOfferConfVo;
import com.zennerix.adsmanager.model.vo.AdTicketPositionTimesLimitConfigVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo.AdxConfVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo.CouponsInfoVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo.TicketAppExtendVo;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowNewService;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowPackageOfferConfService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsCouponsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsCodeService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsInfoService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketGetuiTagRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOnoffService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOsConfSerive;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPersonsGradeConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPositionTimesLimitConfigService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.cache.Fetcher;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Reads ad tickets and assembles their edit views from the ticket table and the related rule,
 * package, coupon, ADX and extend services.
 */
@Service
public class AdTicketServiceImpl implements AdTicketService {

	@Autowired
	private AdTicketMapper adTicketMapper;
	@Autowired
	private AdTicketTagConfService adTicketTagConfService;
	@Autowired
	private AdRulesService adRulesService;
	@Autowired
	private AdTicketOsConfSerive adTicketOsConfSerive;
	@Autowired
	private AdTicketAssetsRefService adTicketAssetsRefService;
	@Autowired
	private AdTicketOnoffService adTicketOnoffService;
	@Autowired
	private AdTicketOcpcService adTicketOcpcService;
	@Autowired
	private AdTicketPersonsGradeConfService adTicketPersonsGradeConfService;
	@Autowired
	private AdTicketWeightManualConfMapper adTicketWeightManualConfMapper;
	@Autowired
	private AdTicketFlowNewService adTicketFlowNewService;
	@Autowired
	@Qualifier("jedisFetcher")
	private Fetcher fetcher;
	@Autowired
	private AdTicketCouponsInfoService adTicketCouponsInfoService;
	@Autowired
	private AdTicketCouponsCodeService adTicketCouponsCodeService;
	@Autowired
	private AdTicketAssetsCouponsService adTicketAssetsCouponsService;
	@Autowired
	private AdTicketFlowPackageOfferConfService adTicketFlowPackageOfferConfService;
	@Autowired
	private AdTicketAdxMapperExt adTicketAdxMapperExt;
	@Autowired
	private AdAssetsAdxMapperExt adAssetsAdxMapperExt;
	@Autowired
	private AdTicketAppExtendMapperExt adTicketAppExtendMapperExt;

	@Autowired
	private AdTicketGetuiTagRefService adTicketGetuiTagRefService;

	@Autowired
	private AdTicketPositionTimesLimitConfigService adTicketPositionTimesLimitConfigService;


	/**
	 * Builds the edit view of one ad ticket. It copies the entity, converts stored integer amounts
	 * into display units, and gathers every targeting rule, package and type-specific setting.
	 * Throws ValidateException when no ticket has the given id.
	 */
	@Override
	public AdTicketVo findById(Long id) throws Exception {
		AdTicketVo adTicketVo = new AdTicketVo();
		AdTicketVo.ControlVo controlVo = new AdTicketVo.ControlVo();
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
		if (adTicket == null) {
			throw new ValidateException("根据id没有查找到广告券");
		}
		// Bulk copy first. The id, price and budget set below overwrite the copied values with
		// converted ones.
		BeanUtils.copyProperties(adTicket, adTicketVo);
		// The VO id takes an int, so the Long key is narrowed here.
		adTicketVo.setId(adTicket.getId().intValue());
		if (null != adTicket.getAdvertiser()) {
			adTicketVo.setAdvertiserName(getAdvertiserName(adTicket.getAdvertiser().toString()));
		}
		// Price is stored in thousandths, so a stored 2500 is shown as 2.5.
		adTicketVo.setPrice(adTicket.getPrice().doubleValue() / 1000D);
		// Only settle types 1, 4 and 5 store the daily budget in thousandths. For those types a
		// stored 200000 shows as 200.0; every other type shows the stored value unchanged.
		if (1 != adTicket.getSettleType().shortValue() && 4 != adTicket.getSettleType().shortValue()
				&& 5 != adTicket.getSettleType().shortValue()) {
			adTicketVo.setBudgetDaily(adTicket.getBudgetDaily().doubleValue());
		} else {
			adTicketVo.setBudgetDaily(adTicket.getBudgetDaily().doubleValue() / 1000d);
		}
		String adTags = adTicketTagConfService.findByTicketId(adTicket.getId());
		adTicketVo.setTags(adTags);
		String citys = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.DIYUXIANZHI.getValue(), adTicket.getId());
		String ipLibrary = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.IPLIB.getValue(), adTicket.getId());
		// Cities and IP library are exclusive in the view. When a city rule is present the IP
		// library stays unset, even if one is stored.
		if (StringUtils.isNotBlank(citys)) {
			adTicketVo.setCitys(citys);
		} else {
			adTicketVo.setIpLibrary(ipLibrary);
		}
		String oss = adTicketOsConfSerive.findByTicketId(adTicket.getId());
		adTicketVo.setOss(oss);
		AdTicketType adTicketType = AdTicketType.getByType(adTicketVo.getType());
		//ADKeeper广告券下关联的资产列表
		if (AdTicketType.TYPE_NORMALS == adTicketType || AdTicketType.TYPE_STANDBYS == adTicketType
				|| AdTicketType.TYPE_ENCOURAGE == adTicketType || AdTicketType.TYPE_DSP == adTicketType
				|| AdTicketType.TYPE_RTA == adTicketType || AdTicketType.TYPE_PUSH == adTicketType) {
			String assetsids = adTicketAssetsRefService.findByTicketId(adTicket.getId());
			adTicketVo.setAssetsids(assetsids);
		}
		//QuotaKeeper人群包设置
		List<AdTicketPersonsGradeConf> list = adTicketPersonsGradeConfService.findByTicketId(adTicket.getId());
		// WriteMapNullValue writes null fields as explicit nulls, so every key is present in the
		// JSON.
		adTicketVo.setPersonsGradeConf(JSONArray.toJSONString(list,SerializerFeature.WriteMapNullValue));
		//QuotaKeeper人群包关联一级权重配置
		Double weight = adTicketWeightManualConfMapper.findByTicketId(adTicket.getId());
		adTicketVo.setWeight(weight);
		String times = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.SHIJIANDUAN.getValue(), adTicket.getId());
		// This uses the same settle-type set as the budget scaling above. The time-slot rule goes
		// through transformYuanTimes only for types 1, 4 and 5, while the time-bidding rule below
		// is always transformed.
		if (1 == adTicket.getSettleType().shortValue() || 4 == adTicket.getSettleType().shortValue()
				|| 5 == adTicket.getSettleType().shortValue()) {
			times = transformYuanTimes(times);
		}
		controlVo.setTimes(times);
		String timeBidding = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.TIME_BIDDING.getValue(), adTicket.getId());
		timeBidding = transformYuanTimes(timeBidding);
		controlVo.setTimeBidding(timeBidding);
		String banners = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.GUANGGAOWEI.getValue(), adTicket.getId());
		controlVo.setBanners(banners);
		//返回编辑各点位顺序受众人群
		List<AdTicketGetuiTagRef> adTicketGetuiTagRefList = adTicketGetuiTagRefService.findAll(adTicket.getId());
		// Nulls are kept in the JSON here too, as for the persons-grade config above.
		controlVo.setPersonsGrade(JSONArray.toJSONString(adTicketGetuiTagRefList,SerializerFeature.WriteMapNullValue));
		String frequencys = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.PINCI.getValue(), adTicket.getId());
		controlVo.setFrequencys(frequencys);
		// Switch type 1 yields the noimei flag and type 2 the imeinomatching flag.
		String noimei = adTicketOnoffService.findByTicketId(adTicket.getId(), 1);
		controlVo.setNoimei(noimei);
		String imeinomatching = adTicketOnoffService.findByTicketId(adTicket.getId(), 2);
		controlVo.setImeinomatching(imeinomatching);
		String crowdPackage = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue(), adTicket.getId());
		controlVo.setCrowdPackage(crowdPackage);
		String ticketPackage = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.TICKET_PACKAGE.getValue(), adTicket.getId());
		controlVo.setTicketPackage(ticketPackage);
		String isp = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.ISP.getValue(), adTicket.getId());
		controlVo.setIsp(isp);
		String adxAppIdRule = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.ADX_APP_ID.getValue(), adTicket.getId());
		controlVo.setAdxAppIdRule(adxAppIdRule);
		String networkType = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.NETWORK_TYPE.getValue(), adTicket.getId());
		controlVo.setNetworkType(networkType);
		// 广告质量定向配置
		String adQuality = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.AD_QUALITY.getValue(), adTicket.getId());
		controlVo.setAdQuality(adQuality);
		// 活动定向配置
		String activityOrientation = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.ACTIVITY_ORIENTATION.getValue(), adTicket.getId());
		controlVo.setActivityOrientation(activityOrientation);
		//新老用户定向配置
		String newAndOldUsers = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.NEW_AND_OLD_USERS.getValue(), adTicket.getId());
		controlVo.setNewAndOldUsers(newAndOldUsers);
		// 个推性别定向
		String getuiSex = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.GETUI_SEX.getValue(), adTicket.getId());
		controlVo.setGetuiSex(getuiSex);
		// 百青藤性别定向
		String besGender = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.BES_GENDER.getValue(), adTicket.getId());
		controlVo.setBesGender(besGender);
		// 百青藤年龄定向
		String besAge = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.BES_AGE.getValue(), adTicket.getId());
		controlVo.setBesAge(besAge);
		// 品牌定向
		String phoneBrand = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.PHONE_BRAND.getValue(), adTicket.getId());
		controlVo.setPhoneBrand(phoneBrand);
		// ADX APP入口类型定向
		String adxAPPEntranceRule = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.ADX_ENTRANCE.getValue(), adTicket.getId());
		controlVo.setAdxAPPEntranceRule(adxAPPEntranceRule);
		// APP包名定向
		String appIdPackage = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.APP_ID_PACKAGE.getValue(), adTicket.getId());
		controlVo.setAppIdPackage(appIdPackage);
		// AdxTagId定向
		String adxTagIdRule = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.ADX_TAG_ID.getValue(), adTicket.getId());
		controlVo.setAdxTagIdRule(adxTagIdRule);
		// 国家地区定向
		String country = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.COUNTRY.getValue(), adTicket.getId());
		controlVo.setCountry(country);
		//百度look like定向
		String baiduLookLikeRule = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.BAIDU_LOOK_LIKE.getValue(), adTicket.getId());
		controlVo.setBaiduLookLikeRule(baiduLookLikeRule);

		//优化目标设置
		adTicketVo.setControlVo(controlVo);
		AdTicketOcpcConf ocpcConf = adTicketOcpcService.selectByTicketId(adTicket.getId());
		adTicketVo.setOcpcConf(AdTicketVo.OcpcConfVo.of(ocpcConf));
		// A ticket counts as grouped whenever a group id was copied from the entity.
		adTicketVo.setIsGroup(adTicketVo.getGroupId()!=null);
		//流量包报价配置
		List<AdTicketFlowPackageOfferConfVo> flowPackageArrayConfs = adTicketFlowPackageOfferConfService.findFlowPackageConfs(adTicketVo.getId().longValue(),adTicketVo.getSettleType()==null?"cpc":adTicketVo.getSettleType().toString());
		adTicketVo.setFlowPackageArrayConfs(flowPackageArrayConfs);
		//流量包
		List<AdFlowPackageNewVo> packages = adTicketFlowNewService.findPackageByCondition(adTicketVo.getId().longValue(),adTicketVo.getSettleType()==null ? "cpc" :
				adTicketVo.getSettleType().toString());
		adTicketVo.setAdFlows(packages);

		//时间段点位限制
		List<AdTicketPositionTimesLimitConfigVo> adTicketPositionTimesLimitConfigVos = adTicketPositionTimesLimitConfigService.findByTicketId(adTicketVo.getId().longValue());
		adTicketVo.setPositionTimesLimitConfig(adTicketPositionTimesLimitConfigVos);

		this.fillDirectChasePrice(adTicketVo);
		// 流量包模式标识：有流量包为1，有时间段点位限制为3，否则为2
        String isPackage = "2";
		if(CollectionUtils.isNotEmpty(packages)){
			isPackage = "1";
		}
		if (CollectionUtils.isNotEmpty(adTicketPositionTimesLimitConfigVos)) {
			isPackage = "3";
		}
		controlVo.setIsPackage(isPackage);
		adTicketVo.setControlVo(controlVo);

		if (AdTicketType.TYPE_COUPON == adTicketType) {
			List<AdAssetsCoupons> adAssetsCouponsList = adTicketAssetsCouponsService.findByTicketId(adTicket.getId());
			if (CollectionUtils.isNotEmpty(adAssetsCouponsList)) {
				// Joins the coupon asset ids with commas and no trailing separator, so ids 3, 7
				// and 9 give "3,7,9". With no coupon assets the field stays unset.
				StringBuffer adAssetsCouponsIds = new StringBuffer();
				for (int i = 0; i < adAssetsCouponsList.size(); i++) {
					if (i == adAssetsCouponsList.size() - 1) {
						adAssetsCouponsIds.append(adAssetsCouponsList.get(i).getId());
					} else {
						adAssetsCouponsIds.append(adAssetsCouponsList.get(i).getId()).append(",");
					}
				}
				adTicketVo.setAssetscouponsids(adAssetsCouponsIds.toString());
			}
			AdTicketCouponsInfo adTicketCouponsInfo = adTicketCouponsInfoService.findByTicketId(adTicket.getId());
			CouponsInfoVo couponsInfoVo = new CouponsInfoVo();
			BeanUtils.copyProperties(adTicketCouponsInfo,couponsInfoVo);
			List<AdTicketCouponsCodeStatusNumDto> codeStatusNumDtoList = adTicketCouponsCodeService.findStatusNumByTicketId(adTicket.getId());
			// Counts start at zero so a status with no codes reads as 0. Rows for any other status
			// are ignored, and if a status appears more than once the last row wins.
			couponsInfoVo.setCodeUnusedNum(0);
			couponsInfoVo.setCodeReceivedNum(0);
			couponsInfoVo.setCodeUsedNum(0);
			if (CollectionUtils.isNotEmpty(codeStatusNumDtoList)) {
				for (AdTicketCouponsCodeStatusNumDto adTicketCouponsCodeStatusNumDto : codeStatusNumDtoList) {
					if (adTicketCouponsCodeStatusNumDto.getStatus().equals(AdCouponsStatus.STATUS_UNUSED.getStatus())) {
						couponsInfoVo.setCodeUnusedNum(adTicketCouponsCodeStatusNumDto.getNum());
					} else if (adTicketCouponsCodeStatusNumDto.getStatus().equals(AdCouponsStatus.STATUS_RECEIVED.getStatus())) {
						couponsInfoVo.setCodeReceivedNum(adTicketCouponsCodeStatusNumDto.getNum());
					} else if (adTicketCouponsCodeStatusNumDto.getStatus().equals(AdCouponsStatus.STATUS_USED.getStatus())) {
						couponsInfoVo.setCodeUsedNum(adTicketCouponsCodeStatusNumDto.getNum());
					}
				}
			}
			adTicketVo.setCouponsInfoVo(couponsInfoVo);
		}
		// Both ADX ticket types load their ADX config and ADX asset ids, but only the direct type
		// rescales price and budget and reads the industry ids.
		if(AdTicketType.TYPE_ADX_DIRECT == adTicketType || AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
			AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
			adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
			List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(adTicketAdxExample);
			if(CollectionUtils.isNotEmpty(adTicketAdxes)) {
				// Only the first ADX config row is used; any further rows for the ticket are
				// ignored.
				AdTicketAdx adTicketAdx = adTicketAdxes.get(0);
				AdxConfVo adxConfVo = new AdxConfVo();
				BeanUtils.copyProperties(adTicketAdx,adxConfVo);
				if(AdTicketType.TYPE_ADX_DIRECT == adTicketType) {
					adxConfVo.setAdxPrice(adTicketAdx.getAdxPrice().doubleValue() / 1000D);
					adxConfVo.setAdxBudgetDaily(adTicketAdx.getAdxBudgetDaily().doubleValue() / 1000D);
					// The cached hash value for this ticket is split on commas into primary and
					// secondary industry ids. For example, "12,34" gives primary 12 and secondary
					// 34, and any further segments are ignored. A blank value or one without a
					// comma leaves both ids unset.
					String tags = fetcher.hfetch(RedisKeys.getMeituanTicketRedisKey(),adTicket.getId().toString(),String.class);
					if (StringUtils.isNotBlank(tags) && StringUtils.contains(tags,",")) {
						String[] split = tags.split(",");
						adxConfVo.setPrimaryIndustryId(split[0]);
						adxConfVo.setSecondaryIndustryId(split[1]);
					}
				}
				adTicketVo.setAdxConfVo(adxConfVo);
			}
			AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
			adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
			List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);
			if(CollectionUtils.isNotEmpty(adAssetsAdxList)) {
				// This is the same comma join as the coupon asset ids; the field stays unset when
				// the ticket has no ADX assets.
				StringBuffer assetsadxids = new StringBuffer();
				for(int i=0;i<adAssetsAdxList.size();i++) {
					if(i==adAssetsAdxList.size()-1) {
						assetsadxids.append(adAssetsAdxList.get(i).getId());
					}else {
						assetsadxids.append(adAssetsAdxList.get(i).getId()).append(",");
					}
				}
				adTicketVo.setAssetsadxids(assetsadxids.toString());
			}
		}
		//agilejoy相关配置赋值
		AdTicketAppExtendExample adTicketAppExtendExample = new AdTicketAppExtendExample();
		adTicketAppExtendExample.createCriteria().andTicketIdEqualTo(adTicket.getId());
		List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(adTicketAppExtendExample);
		if(CollectionUtils.isNotEmpty(adTicketAppExtends)) {
			AdTicketAppExtend adTicketAppExtend = adTicketAppExtends.get(0);
			TicketAppExtendVo ticketAppExtendVo = new TicketAppExtendVo();
			BeanUtils.copyProperties(adTicketAppExtend,ticketAppExtendVo);
			if(adTicketAppExtend.getAdxPrice() !=null){
				ticketAppExtendVo.setAdxPrice(adTicketAppExtend.getAdxPrice().doubleValue() / 1000D);
			}
			if(adTicketAppExtend.getAdxBudgetDaily() !=null){
				ticketAppExtendVo.setAdxBudgetDaily(adTicketAppExtend.getAdxBudgetDaily().doubleValue() / 1000D);
			}
			if(adTicketAppExtend.getAdxTargetCpa() !=null){
				ticketAppExtendVo.setAdxTargetCpa(adTicketAppExtend.getAdxTargetCpa().doubleValue()/1000d);
			}
			ticketAppExtendVo.setAdxPriceType(adTicketAppExtend.getAdxPriceType());
			if(adTicketAppExtend.getTbWaresDetailRate() !=null){
				ticketAppExtendVo.setTbWaresDetailRate(adTicketAppExtend.getTbWaresDetailRate().doubleValue() / 100D);
			}
			if(adTicketAppExtend.getTbFirstCallAndWaresDetailRate() !=null){
				ticketAppExtendVo.setTbFirstCallAndWaresDetailRate(adTicketAppExtend.getTbFirstCallAndWaresDetailRate().doubleValue()/100D);
			}
			if(adTicketAppExtend.getRoiCoefficient() !=null){
				ticketAppExtendVo.setRoiCoefficient(adTicketAppExtend.getRoiCoefficient().doubleValue()/100D);
			}
			if(adTicketAppExtend.getAdxAppRvCover() !=null){
				ticketAppExtendVo.setAdxAppRvCover(adTicketAppExtend.getAdxAppRvCover().doubleValue()/10D);
			}
			adTicketVo.setTicketAppExtendVo(ticketAppExtendVo);
		}
		return adTicketVo;
	}
}
