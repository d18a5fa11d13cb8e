package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageOfferRelationMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPagePlanMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketTagConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketUrlTestMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsInspireVideoMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAppExtendMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketGetuiTagRefMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketPositionTimesLimitMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketWeightManualConfMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdTicketModifyMapperExt;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.dal.mapper.audit.AdAuditRecordMapper;
import com.zennerix.adsmanager.dal.mapper.audit.IndustryAuditMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.dal.mapper.explore.TicketExploreMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.adx.MeituanReviewIntegration;
import com.zennerix.adsmanager.integration.config.MeituanReviewConfig;
import com.zennerix.adsmanager.integration.datapark.service.DataparkOcpcIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.integration.logs.LogsIntegration;
import com.zennerix.adsmanager.integration.screenshot.ScreenShotIntegration;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOnoff;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageOfferConfDto;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adflowpackage.AdFlowPackageService;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowNewService;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowPackageOfferConfService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsCouponsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsTemplateAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsCodeService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsInfoService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketGetuiTagRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOnoffService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOsConfSerive;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPersonsGradeConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPositionTimesLimitConfigService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPriceConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.adkeeper.TikcetCurrentClickAveragePriceService;
import com.zennerix.adsmanager.service.adticketgroup.TicketGroupService;
import com.zennerix.adsmanager.service.advertiser.TblStationUserWeightService;
import com.zennerix.adsmanager.service.audit.impl.AdAuditServiceImpl;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.DingtalkMsgUtil;
import com.zennerix.adsprod.facade.rules.Rule;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.NamedThreadFactory;
import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketServiceImpl implements AdTicketService {
    private final static Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);
    /**
     * Fixed at 4 threads with an unbounded queue, so submissions are never rejected and a backlog
     * simply waits in memory. The pool is static and shared by every instance.
     */
    private static final ThreadPoolExecutor PUSH_TICKET_POOL = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("Push Ticket Pool"));

    private static final String STR_ZERO = "0";
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final String STR_TWO = "2-";
    private static final String ADTICKET_ID = "AD:ADTICKET:ID";
    private static final int DB = 13;
    private static final String IS_CHECK = "AD:IS_CHECK";
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdAssetsMapper adAssetsMapper;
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
    private DictionariesMapper dictionariesMapper;
    @Autowired
    private AdRulesMapper adRulesMapper;
    @Autowired
    private ProdPullerIntegration prodPuller;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private AdTicketPriceConfService adTicketPriceConfService;
    @Autowired
    private RedisClient redisClient;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;
    @Autowired
    private DictionariesService dictionariesService;
    @Autowired
    private AdTicketWeightManualConfMapperExt adTicketWeightManualConfMapperExt;
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;
    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;
    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;
    @Autowired
    private AdFlowPackageMapper adFlowPackageMapper;
    @Resource
    TicketExploreMapper ticketExploreMapper;
    @Autowired
    private AdTicketFlowPackageOfferRelationMapper adTicketFlowPackageOfferRelationMapper;
    @Autowired
    private TicketGroupService ticketGroupService;
    @Autowired
    private AdTicketFlowNewService adTicketFlowNewService;
    @Autowired
    private AdTicketAssetsService adTicketAssetsService;
    @Autowired
    private TblAdQualifyMapperExt tblAdQualifyMapperExt;
    @Autowired
    private TblAdTicketModifyMapperExt tblAdTicketModifyMapperExt;
    @Autowired
    private AdTicketUrlTestMapper adTicketUrlTestMapper;
    @Autowired
    private AdTicketTagConfMapper adTicketTagConfMapper;
    @Autowired
    private AdFlowPackageService adFlowPackageService;
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;
    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;
    @Autowired
    private RedisNewClient redisNewClient;
    @Resource
    private AclUserIntegration aclUserIntegration;
    @Autowired
    private TblStationUserWeightService tblStationUserWeightService;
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
    private AdAssetsInspireVideoMapperExt adAssetsInspireVideoMapperExt;
    @Autowired
    private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;
    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    @Autowired
    private IndustryAuditMapper industryAuditMapper;
    @Autowired
    private ScreenShotIntegration screenShotIntegration;
    @Autowired
    private TikcetCurrentClickAveragePriceService tikcetCurrentClickAveragePriceService;
    @Autowired
    private AdAuditRecordMapper adAuditRecordMapper;
    @Autowired
    private MeituanReviewIntegration meituanReviewIntegration;
    @Autowired
    private MeituanReviewConfig meituanReviewConfig;
    @Autowired
    private AdTicketAppExtendMapperExt adTicketAppExtendMapperExt;
    @Autowired
    private AdTicketGetuiTagRefMapperExt adTicketGetuiTagRefMapperExt;
    @Autowired
    private AdTicketGetuiTagRefService adTicketGetuiTagRefService;
    @Autowired
    private AdTicketPositionTimesLimitConfigService adTicketPositionTimesLimitConfigService;
    @Autowired
    private AdTicketAssetsTemplateAssetsService adTicketAssetsTemplateAssetsService;
    @Autowired
    private LogsIntegration logsIntegration;
    @Autowired
    private AdLandingPagePlanMapper adLandingPagePlanMapper;
    @Autowired
    private DataparkOcpcIntegration dataparkOcpcIntegration;
    @Autowired
    private AdTicketPositionTimesLimitMapperExt adTicketPositionTimesLimitMapperExt;
    /**
     * Runs the landing-page screenshots submitted by add(). Its 5 threads and unbounded queue mean
     * a burst of new tickets queues up instead of failing.
     */
    private static final ExecutorService THREAD_POOL = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("screen-shot-loadingpage"));
    /**
     * Fixed at 2 threads with an unbounded queue, so a task is never rejected.
     */
    private static final ThreadPoolExecutor SAVE_LOG_POOL = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("Save Log Pool"));
    
    /**
     * Records one on/off row for a ticket. "0" stores onoff 0 and no value; any other input, null
     * included, stores onoff 1 and keeps the value.
     */
    public void saveAdTicketOnoff(String value, Long ticketId, Integer type) {
        AdTicketOnoff adTicketOnoff = new AdTicketOnoff();
        adTicketOnoff.setTicketId(ticketId);
        if(STR_ZERO.equals(value)){   // 值为0时关闭，不保存值
            adTicketOnoff.setOnoff(Short.valueOf(value));
        } else {
            adTicketOnoff.setOnoff(Short.valueOf("1"));
            adTicketOnoff.setValue(value);
        }
        adTicketOnoff.setType(type);
        adTicketOnoffService.add(adTicketOnoff);
    }

    /**
     * Only the screenshot pool is shut down here. Queued screenshots still get up to 30 seconds to
     * finish.
     */
    @PreDestroy
    public void destroy() {
        THREAD_POOL.shutdown();
        try {
            // On timeout the remaining tasks are not cancelled; the timeout is only logged.
            if (!THREAD_POOL.awaitTermination(30, TimeUnit.SECONDS)) {
                LOGGER.error("termination has timeout");
            }
        } catch (InterruptedException e) {
            LOGGER.error("destroy:", e);
        }
    }

    /**
     * Creates a ticket and pushes it to prod inside one transaction that rolls back on any
     * Exception and times out after 30 seconds. If the prod push at the end throws, the insert and
     * the flow-package rows are rolled back too.
     */
    @Override
	@Transactional(rollbackFor = Exception.class, timeout = 30)
	public Long add(AdTicketDto adTicketDto, String userName) throws Exception {
        // Validation runs before any object is built or row written, so a rejected price leaves
        // nothing behind.
        checkCPCAndOCPCPrice(adTicketDto);
        AdTicket adTicket = new AdTicket();
        BeanUtils.copyProperties(adTicketDto, adTicket);
        adTicket.setCreateUser(userName);
        // 非组合推广时清空groupId
        if (!adTicketDto.getIsGroup()) {
        	adTicket.setGroupId(null);
        }
        setTicketPrice(adTicketDto, adTicket);
        // 状态为1或2时按投放时间校验状态
        if (1 == adTicket.getStatus().shortValue() || 2 == adTicket.getStatus().shortValue()) {
        	// 投放时间默认参数
        	String tiems = null;
        	// 投放时间
        	if (null != adTicketDto.getControlDto()){
        		tiems = adTicketDto.getControlDto().getTimes();
                if (1 == adTicket.getSettleType() || 4 == adTicket.getSettleType() || 5 == adTicket.getSettleType()) {
                    // 结算类型为1、4、5时转换投放时间
                    tiems = this.transformLiTimes(tiems);
                }
        	}
            // checkStatus may return a different object, which is why adTicket is reassigned here
            // and copied to a final variable before the lambda below.
            adTicket = checkStatus(adTicket, adTicket, tiems);
        }
        // The id is taken before the insert because the ADX link and the rows saved after the
        // insert all need it.
        adTicket.setId(this.getId());
        // 如果是AdX券，在链接上追加xid
        if (AdTicket.AdTicketType.isAdx(adTicketDto.getType())) {
            String newUrl = null;
            if (adTicket.getUrl().contains("?")) {
                newUrl = adTicket.getUrl().replace("?", "?xid=" + adTicket.getId() + "&");
            } else {
                newUrl = adTicket.getUrl() + "?" + "xid" + "=" + adTicket.getId();
            }
            adTicket.setUrl(newUrl);
        }
        // Only fields set on adTicket are written. The flow-package conf id is filled in by a
        // second update below because that conf can only be saved once the ticket id exists.
        adTicketMapper.insertSelective(adTicket);
        // 流量包arrayConf保存
        if(AdTicket.AdTicketType.isNotAdx(adTicketDto.getType()) && StringUtil.isNotEmpty(adTicketDto.getFlowPackageArrayConfs())){
        	// Runs only for non-ADX tickets with a non-empty JSON array. A malformed array throws
        	// and rolls back the whole add.
        	List<AdTicketFlowPackageOfferConfDto> confs = JSON.parseArray(adTicketDto.getFlowPackageArrayConfs(),AdTicketFlowPackageOfferConfDto.class);
            boolean is_new_ticket = Boolean.TRUE;
            Long flowPackageOfferConfId = adTicketFlowPackageOfferConfService.save(confs, adTicket.getId(),is_new_ticket,userName);
            if(flowPackageOfferConfId != null){
            	adTicket.setFlowPackageOfferConfId(flowPackageOfferConfId);
                // A null id from save means no conf row was produced, so the column is left unset.
                adTicketMapper.updateFlowPackageOfferConfId(adTicket.getId(),flowPackageOfferConfId);
            }
        }
        saveref(CommonConstant.Opera.Platform.ADSMANAGER, CommonConstant.Opera.Method.ADD, adTicketDto,
                adTicket.getId(), adTicket.getPrice(), userName, null);
        this.addCostWarn(adTicketDto, adTicket.getId());
        AdTicketDto.ControlDto controlDto = adTicketDto.getControlDto();
        String noiemi = null;
        String imeinomatching = null;
        // Both IMEI settings are sent to prod only when a control DTO exists and a persons-grade
        // config is given; otherwise both stay null.
        if(controlDto != null && StringUtil.isNotBlank(adTicketDto.getPersonsGradeConf())) {
            noiemi = controlDto.getNoimei();
            imeinomatching = controlDto.getImeinomatching();
        }
        // A new ticket starts with no price float: before and after price are equal and the
        // percent is 100.
        AdTicketPriceConf conf = new AdTicketPriceConf();
        conf.setTicketId(adTicket.getId());
        conf.setBeforePrice(adTicket.getPrice());
        conf.setAfterPrice(adTicket.getPrice());
        conf.setFloatPercent(100D);
        Map<String,Rule> ruleMap = getRuleMap(adTicketDto,BigInteger.valueOf(adTicket.getId()));
        // The DTO now carries the generated id for the steps that follow. The rule map above was
        // built from the id passed in directly.
        adTicketDto.setId(adTicket.getId().intValue());
        try {
            if (StringUtils.isNotBlank(adTicketDto.getTags())) {
                // Only the last comma-separated tag is used. For example, "3,7,12" gives 12, which
                // is passed as both the old and the new tag code.
                int tagCode = Integer.valueOf(adTicketDto.getTags().substring(adTicketDto.getTags().lastIndexOf(",") + 1, adTicketDto.getTags().length()));
                tblStationUserWeightService.refreshWeightCacheWhenTicketUpdate(adTicket.getId(),tagCode,tagCode,true);
            }
        }catch (Exception e) {
            LOGGER.error("新增券，调用站内户计划刷新广告位缓存失败！",e);
            String tokenUrl = "https://oapi.dingtalk.com/robot" +
                    "/send?access_token=YOUR_DINGTALK_ACCESS_TOKEN";
            DingtalkMsgUtil.sendMsg(tokenUrl, "新增券，调用站内户计划刷新广告位缓存失败！",false,Collections.emptyList());
        }
        if (AdTicket.AdTicketType.isNotAdx(adTicketDto.getType())) {
            // adTicket is reassigned above, so the lambda needs this effectively final copy.
            AdTicket finalAdTicket = adTicket;
            // The screenshot runs on its own thread outside the transaction. A failure is only
            // logged, and the URL is written to the hash only when it is non-blank.
            THREAD_POOL.submit(()->{
                // 调用截图
                try {
                    String screenshotUrl = screenShotIntegration.screenshot(finalAdTicket.getId(), finalAdTicket.getUrl());
                    if (StringUtils.isNotBlank(screenshotUrl)) {
                        updater.hupdate(AdAuditServiceImpl.loadingPageScreenShotUrl(), finalAdTicket.getId().toString(), screenshotUrl);
                    }
                } catch (Exception e1) {
                    LOGGER.error("新增券时落地页截图失败", e1);
                }
            });
        }
        // 推送券数据到prod
        prodService.pushAdTicketToProd(adTicketDto.getOss(),adTicketDto.getTags(),noiemi,imeinomatching, adTicket, adTicketDto.getAssetsids(),adTicketDto.getWeight(),conf,ruleMap);
        // 推送组合推广
        if(adTicketDto.getIsGroup() && adTicketDto.getGroupId() != null) {
            // The group is pushed only after the ticket itself has been pushed, and only when the
            // grouped flag and a group id are both present.
            ticketGroupService.pushTicketGroup(adTicketDto.getGroupId());
        }
        return adTicket.getId();
    }

}
