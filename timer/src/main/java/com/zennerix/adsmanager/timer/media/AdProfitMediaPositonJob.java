/*
 * Nightly Spring-scheduled jobs that seed the previous day's ad profit rows: one summary row, one
 * row per media app and one row per ad position. The media and position jobs pull that day's
 * counts from datapark and skip entries with low UV or no appKey. Each row's "yester" ARPU is the
 * profit stored for the day before, divided by that earlier day's UV through getArpu. Position
 * rows are keyed by appKey plus the business code with "ad" removed, and that key also joins the
 * consume totals from the invalid-certificate stats and two rates from the cheat map.
 * updateprofitCheat reapplies those consume totals to rows already stored for a given date.
 */
package com.zennerix.adsmanager.timer.media;

import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitAllMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitMediaMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitPositionMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitPositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.dting.RptAppInvalidCertificateDStatMapper;
import com.zennerix.adsmanager.integration.datapark.model.AppCount;
import com.zennerix.adsmanager.integration.datapark.service.DataparkAppPullerIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkListToMapService;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitAll;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitMedia;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.dting.RptAppInvalidCertificateDStat;
import com.zennerix.adsmanager.model.dto.adprofit.OdpsAppBusinessAbStatDto;
import com.zennerix.adsmanager.service.adprofit.AdProfitMediaPositionService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.DateUtil;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class AdProfitMediaPositonJob {

	/**
	 * Starting value for every status and upload/import flag the jobs set on new rows.
	 */
	private static final short DEFULT_SHORT_VALUE = 0;
	
	private static final int DEFULT_INTEGER_ZERO = 0;

	private static final int DEFULT_INTEGER_TWO = 2;
	
	 private static final Logger logger = Logger.getLogger(AdProfitMediaPositonJob.class);
	
	@Autowired
	private AdProfitAllMapper adProfitAllMapper;
	@Autowired
	private AdProfitMediaMapper adProfitMediaMapper;
	@Autowired
	private AdProfitPositionMapper adProfitPositionMapper;
	@Autowired
	private AdProfitMediaPositionService adProfitMediaPositionService;
	@Autowired
	private DataparkListToMapService dataparkListToMapService;
	@Autowired
	private DataparkAppPullerIntegration dataparkAppPullerIntegration;
	@Autowired
	private RptAppInvalidCertificateDStatMapper rptAppInvalidCertificateDStatMapper;
	@Autowired
	private AdProfitPositionMapperExt adProfitPositionMapperExt;
	
	  
	/**
	 * 保存前一天的收益汇总记录，各状态初始化为0
	 */
	@Scheduled(cron="0 0 1 * * *")
	public void saveProfitAllMsg(){
    	String datetime = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));
        AdProfitAll record=new AdProfitAll();
        record.setDatetime(datetime);//前一天日期
        record.setStatus(DEFULT_SHORT_VALUE);
        record.setMediaStatus(DEFULT_SHORT_VALUE);
        record.setPositionStatus(DEFULT_SHORT_VALUE);
        adProfitAllMapper.insertSelective(record);
	}
	  
	/**
     * 保存媒体收益日志信息定时任务
     */
    @Scheduled(cron="0 10 3 * * *")
    public void saveMediaProfitMsg(){
    	long start=System.currentTimeMillis();
    	String datetime = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));
    	// Two days back is the baseline day whose UV and stored profit feed the yester ARPU of the
    	// rows written for datetime.
    	String datetimeBefore  = DateUtil.dateTo8String(DateUtil.increaseDate(new Date(), -2));
    	Map<String, AppCount> mediaCountBeforeMap=null;
    	Map<String, AdProfitMedia> mediaProfitMap=null;
    	List<AppCount> mediaCountList=new ArrayList<>();
    	
    	try {
    		// On IOException the list stays empty, so the loop inserts nothing and only the timing
    		// log runs.
    		mediaCountList=dataparkAppPullerIntegration.getAppCountVos(datetime, null, null, null);
		} catch (IOException e) {
			logger.error("获取APP统计信息出错", e);
		}
    	mediaCountBeforeMap=dataparkListToMapService.getAppCountMap(datetimeBefore);
    	// Both lookups are keyed by appId, which is matched against each current record's appKey.
    	mediaProfitMap=adProfitMediaPositionService.getAdProfitMediaMsg(datetimeBefore);
    	for(AppCount app:mediaCountList){
    		//UV过滤分析,同时过滤掉appKey为空的记录
    		if(app.getIndexUv()<=10||null==app.getAppKey()){
    			continue;
    		}
    		String appId=app.getAppKey();
    		AdProfitMedia record=new AdProfitMedia();
    		record.setDatetime(datetime);
    		record.setAppId(appId);
    		
    		AppCount appBefore=mediaCountBeforeMap.get(appId);
    		AdProfitMedia profitBefore=mediaProfitMap.get(appId);
    		Integer indexUv = 0;
			if(appBefore !=null){
				indexUv = appBefore.getIndexUv();
			}
    		// ARPU is set only when the baseline day has both a positive UV and a stored profit
    		// row; otherwise both ARPU fields stay unset and insertSelective leaves them to the
    		// column defaults.
    		if(appBefore!=null && indexUv > 0 && profitBefore !=null){
    			Map<String, BigDecimal> map = this.getArpu(appBefore, profitBefore.getProfitActual(), profitBefore.getProfitPredict(), indexUv);
    			record.setYesterPredictArpu(map.get("yesterPredictArpu"));
    			record.setYesterActualArpu(map.get("yesterActualArpu"));
    		}
    		
    		//数据初始化
    		record.setIsUpload(DEFULT_SHORT_VALUE);
    		record.setCreateUser("系统定时器初始数据");
    		adProfitMediaMapper.insertSelective(record);
    	}
    	logger.info(datetime+"保存所有媒体收益信息结束，用时"+(System.currentTimeMillis()-start)+"毫秒");
    }
    
    /**
     * 保存广告位收益日志信息
     */
    @Scheduled(cron="0 0 4 * * *")
    public void savePositionProfitMsg(){
    	long start=System.currentTimeMillis();
    	String datetime = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));
    	String datetimeBefore  = DateUtil.dateTo8String(DateUtil.increaseDate(new Date(), -2));
    	Map<String, AppCount> positionCountBeforeMap=null;
    	Map<String, AdProfitPosition> positionProfitMap=null;
    	List<AppCount> positionCountList=new ArrayList<>();
    	
    	try {
    		positionCountList=dataparkAppPullerIntegration.getAppBusinessCountVosBydatime(datetime);
		} catch (IOException e) {
			logger.error("获取广告位统计信息出错", e);
		}
    	positionCountBeforeMap=dataparkListToMapService.getPositionCountMap(datetimeBefore);
    	positionProfitMap=adProfitMediaPositionService.getAdProfitPositionMsg(datetimeBefore);
    	Map<String, OdpsAppBusinessAbStatDto> positionCheatMap = adProfitMediaPositionService.findPositionCheatMap(datetime);
    	//获取挂包停投量信息
    	Map<String,Integer> dStaMap = this.getCertificateDStaMap(datetime);
    	for(AppCount position:positionCountList){
    		//UV过滤分析,同时过滤掉appKey为空的记录
    		if(position.getIndexUv()<=0||null==position.getAppKey()){
    			continue;
    		}
    		String positionId=position.getBusiness();
    		AdProfitPosition record=new AdProfitPosition();
    		
    		record.setAppId(position.getAppKey());
    		record.setDatetime(datetime);
    		if(StringUtils.isNotBlank(positionId)){
    			// replace drops every "ad" occurrence, so appKey "k1" with business "ad5" gives
    			// position id "k15".
    			positionId = positionId.replace("ad", "");
    		}
    		record.setPositionId(position.getAppKey()+positionId);
    		// Positions with no invalid-certificate stats for the day get 0 rather than null.
    		Integer profitCheat = dStaMap.get(record.getPositionId());
    		if(null == profitCheat){
    			profitCheat = DEFULT_INTEGER_ZERO;
    		}
    		record.setProfitCheat(profitCheat);
    		record.setIsImport(DEFULT_SHORT_VALUE);
    		record.setIsUpload(DEFULT_SHORT_VALUE);
    		// The baseline UV and profit lookups use the same appKey+id key built for positionId.
    		AppCount positiontBefore=positionCountBeforeMap.get(position.getAppKey()+positionId);
    		AdProfitPosition profitBefore=positionProfitMap.get(position.getAppKey()+positionId);
    		Integer indexUv = 0;
			if(positiontBefore !=null){
				indexUv = positiontBefore.getIndexUv();
			}
    		if(positiontBefore!=null && indexUv > 0 && profitBefore !=null){
    			Map<String, BigDecimal> map = this.getArpu(positiontBefore, profitBefore.getProfitActual(), profitBefore.getProfitPredict(), indexUv);
    			record.setYesterPredictArpu(map.get("yesterPredictArpu"));
    			record.setYesterActualArpu(map.get("yesterActualArpu"));
    		}
    		//数据初始化
    		record.setIsUpload(DEFULT_SHORT_VALUE);
    		record.setCreateUser("系统定时器初始数据");
    		OdpsAppBusinessAbStatDto cheatMsg = positionCheatMap.get(position.getAppKey()+positionId);
    		if(cheatMsg != null){
    			// Both rates are copied only when the cheat map has an entry for this position.
    			record.setSafeRate1(cheatMsg.getOpenAbRate2());
    			record.setSafeRate2(cheatMsg.getClickAbRate2());
    		}
    		adProfitPositionMapper.insertSelective(record);
    	}
    	logger.info(datetime+"保存广告位收益信息结束，用时"+(System.currentTimeMillis()-start)+"毫秒");
    }
    
    
    /**
     * Builds positionId -> total consume for one date, using the same appKey +
     * business-without-"ad" key as the position job; rows sharing a key are summed, e.g. consumes
     * 3 and 4 under "k15" give 7. No rows returned yields an empty map.
     */
    private Map<String,Integer> getCertificateDStaMap(String datetime){
    	Map<String,Integer> map = Maps.newHashMap();
    	List<RptAppInvalidCertificateDStat> list = rptAppInvalidCertificateDStatMapper.selectByDatetime(datetime);
    	if(CollectionUtils.isNotEmpty(list)){
    		for(RptAppInvalidCertificateDStat stat : list){
    			String business = stat.getBusiness();
    			if(StringUtils.isNotBlank(business)){
        			business = business.replace("ad", "");	
    			}
    			String positionId = stat.getAppKey() + business;
    			Integer consume = map.get(positionId);
    			if(consume != null){
    				map.put(positionId, stat.getConsume()+consume);
    			}else{
        			map.put(positionId, stat.getConsume());
    			}
    		}
    	}
		return map;
    }
    
    /**
     * Converts each stored profit with Money.ofLi, takes its yuan amount and divides by indexUv to
     * 2 decimals, HALF_DOWN; e.g. 1 yuan over 8 UV is 0.125 and becomes 0.12. A key is present
     * only for a positive profit, so callers may get null back. indexUv must be non-zero or
     * BigDecimal.divide throws ArithmeticException; both callers check indexUv > 0 first.
     */
    public Map<String,BigDecimal> getArpu(AppCount appBefore, Integer profitActual, Integer profitPredict,Integer indexUv){
		Map<String,BigDecimal> map = Maps.newHashMap();
		if(profitActual != null && profitActual > 0){
			Money money=Money.ofLi(profitActual);
			map.put("yesterActualArpu", new BigDecimal(money.getYuan()).divide(new BigDecimal(indexUv), 2, BigDecimal.ROUND_HALF_DOWN));
		}
		if(profitPredict != null && profitPredict > 0){
			Money money=Money.ofLi(profitPredict);
			map.put("yesterPredictArpu", new BigDecimal(money.getYuan()).divide(new BigDecimal(indexUv), 2, BigDecimal.ROUND_HALF_DOWN));
		}
		return map;
	}
    
    /**
     * Overwrites profitCheat on every stored position row of datetime with the current consume
     * totals. Unlike the insert path, a position with no stats gets null, not 0.
     */
    public void updateprofitCheat(String datetime){
    	List<AdProfitPosition> list = adProfitPositionMapperExt.findProfitPositionByDatetime(datetime, null);
    	Map<String,Integer> dStaMap = this.getCertificateDStaMap(datetime);
    	if(CollectionUtils.isNotEmpty(list)){
    		for(AdProfitPosition position : list){
    			position.setProfitCheat(dStaMap.get(position.getPositionId()));
    			adProfitPositionMapper.updateByPrimaryKeySelective(position);
    		}
    	}
    }
  
}
