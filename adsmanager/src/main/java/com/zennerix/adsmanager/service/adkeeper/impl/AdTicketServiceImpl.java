/*
 * Creates, edits, reads, lists, pauses and audits ad tickets, and keeps each ticket's rules,
 * assets, flow packages, coupon codes and cost-warning caches in step with the ticket row. A write
 * goes to the database through the mappers and helper services first, then to Redis through the
 * clients and the jedis fetcher/updater, and last to the serving side through prodService or
 * prodPusherIntegration, so the push sees the rows already written. checkStatus is the shared gate
 * that derives status and pause reason from dates, spend, balance, hour slots and ADX caps; add,
 * update, most status setters, the budget setter and the audit path call it. Money is stored in
 * li, a thousandth of a yuan, and is divided by 1000 again on read. Three static pools run
 * landing-page screenshots, asynchronous pushes and log saves off the request thread.
 */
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
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsprod.facade.ticket.ChasePriceConfig;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.dto.ValidateException;
import java.util.ArrayList;
import java.util.Objects;
import org.apache.commons.lang.ObjectUtils;
import com.zennerix.adsmanager.facade.model.adx.AdxMeituanReviewDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserMainInfoVo;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdTicketPositionTimesLimitConfigVo;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.warcar.cache.KeyGenerator;
import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket.AdTicketType;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode.AdCouponsStatus;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPersonsGradeConf;
import com.zennerix.adsmanager.model.dto.AdTicketCouponsCodeStatusNumDto;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;
import com.zennerix.adsmanager.model.vo.AdTicketFlowPackageOfferConfVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo.AdxConfVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo.CouponsInfoVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo.TicketAppExtendVo;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.explore.TicketExplore;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsAdxAuditStatusDTO;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppAdPositionDTO;
import com.zennerix.datapark.facade.ocpc.OcpcStageCpaSearchDto;
import com.zennerix.util.DateUtil;
import com.google.common.collect.Maps;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.model.vo.AdAdxTicketPackageVo;
import java.util.HashSet;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import java.util.Iterator;
import static com.zennerix.adsmanager.model.dao.adkeeper.AdTicket.AdTicketType.TYPE_ADX_DIRECT;
import static com.zennerix.adsmanager.model.dao.adkeeper.AdTicket.AdTicketType.TYPE_ADX_INTERACT;
import com.zennerix.adsmanager.model.vo.AdTicketCopyVo;
import com.zennerix.adsmanager.model.vo.AdTicketWeightVo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import java.util.Calendar;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dto.AdTicketCheckDto;
import com.zennerix.adsmanager.model.dto.AdTicketCheckInfokDto;
import com.zennerix.adsmanager.model.dto.AdvertiserCheckDto;
import com.zennerix.adsmanager.utils.ListUtil;
import java.io.IOException;
import com.zennerix.adsmanager.model.dao.audit.AdAuditRecord;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferRelation;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageAddBatchDto;
import com.zennerix.adsmanager.model.dto.TicketCostWarnTag;
import com.zennerix.adsprod.facade.ticket.IllegalTicketException;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketCache;
import com.zennerix.warcar.utils.TypeHelper;
import com.google.common.base.Preconditions;
import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;
import com.zennerix.adsmanager.model.dto.AdTicketPositionAddBatchDto;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.google.common.collect.Sets;
import com.zennerix.adsmanager.model.dto.AdAbnormalTicketConsumeSearchDTO;
import com.zennerix.adsmanager.model.dto.QualifyTypeStrDTO;
import com.zennerix.adsmanager.model.vo.AdAbnormalTicketConsumeVo;
import com.zennerix.log.facade.dao.LogModel;
import com.zennerix.warcar.utils.DateHelper;
import org.apache.commons.lang.RandomStringUtils;

@Service
public class AdTicketServiceImpl implements AdTicketService {
    private final static Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);
    /**
     * Four fixed threads with an unbounded queue, so submissions never block or get rejected; only
     * facadeUpdateStatus hands work to it, to push a ticket to prod after the status row is
     * updated.
     */
    private static final ThreadPoolExecutor PUSH_TICKET_POOL = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("Push Ticket Pool"));

    private static final String STR_ZERO = "0";
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    /**
     * Prefix of pause-reason codes, used both as keys of the adstatus dictionary and inside search
     * status codes; code.substring(TWO) drops these two characters, so "2-5" yields pause reason
     * 5.
     */
    private static final String STR_TWO = "2-";
    /**
     * Redis counter key in database DB that getId increments to hand out new ticket ids.
     */
    private static final String ADTICKET_ID = "AD:ADTICKET:ID";
    /**
     * Redis database index shared by the id counter and the global audit flag.
     */
    private static final int DB = 13;
    /**
     * Redis key, in database DB, that isCheck writes and getIsCheck reads.
     */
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
    /**
     * Writes through the bean qualified as jedisUpdater; used for screenshot URLs, industry ids
     * sent for external audit, chase-price budgets and removal from the OCPC second-stage hash.
     */
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;
    /**
     * Reads through the bean qualified as jedisFetcher; findById, findAll and fillDirectChasePrice
     * read the hashes and keys that updater fills.
     */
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
     * Five threads for the landing-page screenshots submitted by add; this is the pool destroy
     * shuts down on context close.
     */
    private static final ExecutorService THREAD_POOL = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("screen-shot-loadingpage"));
    /**
     * Two threads that send the LogModel built in addLogs, so saving a log never waits on the log
     * service.
     */
    private static final ThreadPoolExecutor SAVE_LOG_POOL = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("Save Log Pool"));
    
    /**
     * Stores one switch row per call; saveref uses type 1 for the noimei setting and type 2 for
     * imeinomatching, and findById reads them back by the same types. A value of "3", for example,
     * is stored as onoff 1 with value "3".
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
     * Spring calls this on context shutdown: the screenshot pool stops taking work and up to 30
     * seconds are allowed for queued screenshots to finish, after which only an error is logged.
     * An interrupt while waiting is logged and the method returns.
     */
    @PreDestroy
    public void destroy() {
        THREAD_POOL.shutdown();
        try {
            if (!THREAD_POOL.awaitTermination(30, TimeUnit.SECONDS)) {
                LOGGER.error("termination has timeout");
            }
        } catch (InterruptedException e) {
            LOGGER.error("destroy:", e);
        }
    }

    /**
     * Creates a ticket in one transaction that rolls back on any exception and times out after 30
     * seconds. The order of steps matters: prices are checked before anything is written, the id
     * is taken from the Redis counter before the insert so an ADX URL can carry it, the offer conf
     * is saved after the insert because it needs the ticket id, and saveref writes every child row
     * before the rule map and the prod push are built from the same DTO.
     */
    @Override
	@Transactional(rollbackFor = Exception.class, timeout = 30)
	public Long add(AdTicketDto adTicketDto, String userName) throws Exception {
        // Throws a RuntimeException before any row is written when the yuan price or a chase-price
        // entry is out of range.
        checkCPCAndOCPCPrice(adTicketDto);
        AdTicket adTicket = new AdTicket();
        // Copies every same-named property; price and budget are overwritten right after because
        // the DTO carries yuan and the row stores li.
        BeanUtils.copyProperties(adTicketDto, adTicket);
        adTicket.setCreateUser(userName);
        // 非组合推广时清空groupId
        if (!adTicketDto.getIsGroup()) {
        	adTicket.setGroupId(null);
        }
        // Converts price to li and, depending on settle type, the daily budget; see
        // setTicketPrice.
        setTicketPrice(adTicketDto, adTicket);
        // 状态为1或2时按投放时间校验状态
        if (1 == adTicket.getStatus().shortValue() || 2 == adTicket.getStatus().shortValue()) {
        	// 投放时间默认参数
        	String tiems = null;
        	// 投放时间
        	if (null != adTicketDto.getControlDto()){
        		// The times rule has entries "startHour-endHour-budget"; for settle types 1, 4 and
        		// 5 the budget is entered in yuan and is turned into li here so checkStatus
        		// compares it with the li slot spend, e.g. "8-12-5" becomes "8-12-5000".
        		tiems = adTicketDto.getControlDto().getTimes();
                if (1 == adTicket.getSettleType() || 4 == adTicket.getSettleType() || 5 == adTicket.getSettleType()) {
                    // 结算类型为1、4、5时转换投放时间
                    tiems = this.transformLiTimes(tiems);
                }
        	}
            // The same object is passed as target and source, so dates, budget and price come from
            // the new values; the id is still unset at this point, so the today's-spend check
            // inside checkStatus is skipped.
            adTicket = checkStatus(adTicket, adTicket, tiems);
        }
        // The id is taken from the Redis counter rather than from the insert, because the ADX
        // branch below needs it inside the URL before the row exists.
        adTicket.setId(this.getId());
        // 如果是AdX券，在链接上追加xid
        if (AdTicket.AdTicketType.isAdx(adTicketDto.getType())) {
            String newUrl = null;
            // String.replace changes every "?" in the URL; with id 42, "page?c=1" becomes
            // "page?xid=42&c=1", and "page" with no query becomes "page?xid=42".
            if (adTicket.getUrl().contains("?")) {
                newUrl = adTicket.getUrl().replace("?", "?xid=" + adTicket.getId() + "&");
            } else {
                newUrl = adTicket.getUrl() + "?" + "xid" + "=" + adTicket.getId();
            }
            adTicket.setUrl(newUrl);
        }
        // Selective insert, so null properties fall back to column defaults.
        adTicketMapper.insertSelective(adTicket);
        // 流量包arrayConf保存
        if(AdTicket.AdTicketType.isNotAdx(adTicketDto.getType()) && StringUtil.isNotEmpty(adTicketDto.getFlowPackageArrayConfs())){
        	List<AdTicketFlowPackageOfferConfDto> confs = JSON.parseArray(adTicketDto.getFlowPackageArrayConfs(),AdTicketFlowPackageOfferConfDto.class);
            // Tells the conf service the ticket is new; update passes false for the same call.
            boolean is_new_ticket = Boolean.TRUE;
            Long flowPackageOfferConfId = adTicketFlowPackageOfferConfService.save(confs, adTicket.getId(),is_new_ticket,userName);
            // The row was inserted before the conf id existed, so it is patched separately and the
            // in-memory ticket is updated too, because that object is pushed to prod below.
            if(flowPackageOfferConfId != null){
            	adTicket.setFlowPackageOfferConfId(flowPackageOfferConfId);
                adTicketMapper.updateFlowPackageOfferConfId(adTicket.getId(),flowPackageOfferConfId);
            }
        }
        // ADD never runs the settle-type change step inside saveref, so passing no old ticket here
        // is never dereferenced.
        saveref(CommonConstant.Opera.Platform.ADSMANAGER, CommonConstant.Opera.Method.ADD, adTicketDto,
                adTicket.getId(), adTicket.getPrice(), userName, null);
        // Adds the cost-warning cache entry keyed by the new id when the ticket's last tag has a
        // warning config.
        this.addCostWarn(adTicketDto, adTicket.getId());
        AdTicketDto.ControlDto controlDto = adTicketDto.getControlDto();
        String noiemi = null;
        String imeinomatching = null;
        // The two IMEI switches are stored by saveref regardless, but they are passed to the prod
        // push only when a persons-grade conf is also present; otherwise both stay null for the
        // push.
        if(controlDto != null && StringUtil.isNotBlank(adTicketDto.getPersonsGradeConf())) {
            noiemi = controlDto.getNoimei();
            imeinomatching = controlDto.getImeinomatching();
        }
        // Price conf handed only to the push: before and after price are both the new li price
        // with a 100 percent float, since nothing has changed yet for a new ticket.
        AdTicketPriceConf conf = new AdTicketPriceConf();
        conf.setTicketId(adTicket.getId());
        conf.setBeforePrice(adTicket.getPrice());
        conf.setAfterPrice(adTicket.getPrice());
        conf.setFloatPercent(100D);
        // The rule map is built from the request DTO rather than read back from the rules table,
        // with the same yuan-to-li conversions saveref applies.
        Map<String,Rule> ruleMap = getRuleMap(adTicketDto,BigInteger.valueOf(adTicket.getId()));
        adTicketDto.setId(adTicket.getId().intValue());
        try {
            // Best effort: the tag code is the last comma-separated tag, e.g. "12,34,56" gives 56,
            // passed as both old and new tag with the new-ticket flag; any exception, including a
            // non-numeric last tag, is logged and an alert message is sent, and creation
            // continues.
            if (StringUtils.isNotBlank(adTicketDto.getTags())) {
                int tagCode = Integer.valueOf(adTicketDto.getTags().substring(adTicketDto.getTags().lastIndexOf(",") + 1, adTicketDto.getTags().length()));
                tblStationUserWeightService.refreshWeightCacheWhenTicketUpdate(adTicket.getId(),tagCode,tagCode,true);
            }
        }catch (Exception e) {
            LOGGER.error("新增券，调用站内户计划刷新广告位缓存失败！",e);
            String tokenUrl = "https://oapi.dingtalk.com/robot" +
                    "/send?access_token=YOUR_DINGTALK_ACCESS_TOKEN";
            DingtalkMsgUtil.sendMsg(tokenUrl, "新增券，调用站内户计划刷新广告位缓存失败！",false,Collections.emptyList());
        }
        // Screenshots are taken only for non-ADX tickets and run on THREAD_POOL, so a slow or
        // failing capture never delays or rolls back the add; the task may start before the
        // transaction commits, and it only uses the id and URL.
        if (AdTicket.AdTicketType.isNotAdx(adTicketDto.getType())) {
            AdTicket finalAdTicket = adTicket;
            // adTicket is reassigned by checkStatus above, so a final copy is captured for the
            // lambda.
            THREAD_POOL.submit(()->{
                // 调用截图
                try {
                    String screenshotUrl = screenShotIntegration.screenshot(finalAdTicket.getId(), finalAdTicket.getUrl());
                    if (StringUtils.isNotBlank(screenshotUrl)) {
                        // The URL is stored in a hash under the screenshot key shared with the
                        // audit service, with the ticket id as field; a blank result leaves the
                        // hash unchanged.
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
            // pushAdTicketToProd has just received the OS, tags, switches, assets, weight, price
            // conf and rule map directly; the ticket's group is pushed afterwards only when the
            // group flag is set and a group id is present.
            ticketGroupService.pushTicketGroup(adTicketDto.getGroupId());
        }
        return adTicket.getId();
    }

    /**
     * cpc、ocpc 出价限制
     */
    private void checkCPCAndOCPCPrice(AdTicketDto adTicketDto){
        // Settle types 2 and 4 skip the range check; every other type must bid between 0.001 and
        // 99999 yuan inclusive. The chase-price config, when not blank, is a JSON array in which
        // every entry needs a non-null balance and a non-null price of at least 0, e.g.
        // [{"balance":100,"price":0}] passes while an entry without balance throws.
        if(!(2 == adTicketDto.getSettleType() || 4 == adTicketDto.getSettleType())){
            if(99999d < adTicketDto.getPrice()){
                throw new RuntimeException("最高支持出价10.00元");
            }else if(0.001d > adTicketDto.getPrice()){
                throw new RuntimeException("出价必须大于0.001元");
            }
        }
        //追价配置
        String chasePriceConfig = adTicketDto.getChasePriceConfig();
        // A blank chase-price config skips its checks entirely; saveDirectChasePrice likewise
        // writes nothing for it.
        if(StringUtils.isNotBlank(chasePriceConfig)){
            List<ChasePriceConfig> chasePriceConfigs = JSONObject.parseArray(chasePriceConfig, ChasePriceConfig.class);
            for(ChasePriceConfig priceConfig : chasePriceConfigs){
                if(Objects.isNull(priceConfig.getBalance())){
                    throw new RuntimeException("追价CPC余额不能为空");
                }
                if(Objects.isNull(priceConfig.getPrice()) || priceConfig.getPrice() < 0){
                    throw new RuntimeException("追价CPC出价必须大于等于0元");
                }
            }
        }
    }

    /**
     * Edits a ticket in one transaction with a 60 second timeout. It deletes the ticket's tag,
     * switch, rule, persons-grade, OS, weight, flow-package and tag-reference rows and then lets
     * saveref write them again from the DTO, so a field the DTO leaves empty loses its stored
     * rows. The stored row t is kept for the type check, the old tag code, the old group id and
     * the settle-type change log.
     */
    @Transactional(rollbackFor = Exception.class,timeout = 60)
    @Override
    public Long update(CommonConstant.Opera.Platform platform,AdTicketDto adTicketDto, String userName) throws Exception {

        //cpc出价 限制
        checkCPCAndOCPCPrice(adTicketDto);
        // The id is read as a long from the DTO's Integer id; an unknown id stops the edit before
        // any delete.
        AdTicket t = adTicketMapper.selectByPrimaryKey(adTicketDto.getId().longValue());
        if (t == null) {
            throw new ValidateException("根据id没有查找到广告券");
        }
        // The ticket type cannot change through an edit; ObjectUtils.equals treats two nulls as
        // equal.
        if (!ObjectUtils.equals(t.getType(), adTicketDto.getType())) {
            throw new ValidateException("券类型不一致，请查看前端是否有Bug！");
        }
        // Read before the tag rows are deleted below, because afterwards it would find nothing; it
        // is the old tag code used to decide cost-warning and weight-cache refreshes.
        String tagCode = adTicketTagConfService.findCode(adTicketDto.getId().longValue(), 2);
        Long oldgroupId = t.getGroupId();
        // Deletes run before the new rows are written by saveref; the transaction rolls them back
        // if any later step throws.
        adTicketTagConfService.delete(adTicketDto.getId().longValue());
        adTicketOnoffService.delete(adTicketDto.getId().longValue());
        adRulesService.delete(adTicketDto.getId().longValue());
        adTicketPersonsGradeConfService.delete(adTicketDto.getId().longValue());
        adTicketOsConfSerive.delete(adTicketDto.getId().longValue());
        adTicketWeightManualConfMapper.deleteByTicketId(adTicketDto.getId().longValue());
        // 删除流量包
        adTicketFlowPackageMapper.deleteByTicketId(adTicketDto.getId().longValue());
        //删除标签相关
        adTicketGetuiTagRefMapperExt.deleteByTicketId(adTicketDto.getId().longValue());

        AdTicket adTicket = new AdTicket();
        BeanUtils.copyProperties(adTicketDto, adTicket);
        adTicket.setModifyUser(userName);
        adTicket.setId(adTicketDto.getId().longValue());
        // Overwrites the copied yuan price and budget with li values as in add.
        setTicketPrice(adTicketDto, adTicket);

        // 新增流量包关联
        List<Long> packageIds = new ArrayList<>();
        List<AdFlowPackageNewDto> packages = new ArrayList<>();
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageIdArray())) {
            packageIds = JSON.parseArray(adTicketDto.getFlowPackageIdArray(), Long.class);
        }
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArray())) {
            packages = JSON.parseArray(adTicketDto.getFlowPackageArray(), AdFlowPackageNewDto.class);
        }
        // Syncs the ticket's flow packages from the two JSON arrays; empty arrays are passed when
        // the fields are blank, and saveref calls the same service with the same lists when a
        // control DTO is present.
        adTicketFlowNewService.dealPackage(packageIds, adTicketDto.getId().longValue(), packages, userName);

        // adTicket was copied before this, so it keeps a null status and the selective update
        // leaves the column alone; the DTO gets the stored status so the comparison with -2 below
        // does not unbox null.
        if (adTicketDto.getStatus() == null) {
            adTicketDto.setStatus(t.getStatus());
        }

        // Status is recomputed only when the stored status is 1 or 2 and the edit does not ask for
        // -2; the extra DTO argument lets checkStatus read ADX caps and the ADX budget from the
        // request instead of the stored ADX conf.
        if (adTicketDto.getStatus() != -2 && (1 == t.getStatus() || 2 == t.getStatus())) {
            String tiems = null;
            if (null != adTicketDto.getControlDto()) {
                tiems = adTicketDto.getControlDto().getTimes();
                if (1 == adTicket.getSettleType() || 4 == adTicket.getSettleType() || 5 == adTicket.getSettleType()) {
                    tiems = transformLiTimes(tiems);
                }
            }
            // For settle types 1, 4 and 5 the times string was converted to li just above,
            // matching what saveref stores.
            adTicket = checkStatus(adTicket, adTicket, tiems, adTicketDto);
        }
        // A blank or empty-array persons-grade conf sets the pass score to -1, which the selective
        // update then writes.
        if(StringUtils.isBlank(adTicketDto.getPersonsGradeConf()) || "[]".equals(adTicketDto.getPersonsGradeConf())){
            adTicket.setUserGradePassScore(-1);
        }
        // updateGroupIdAndRightsId below writes the group id even when it is null, which the
        // selective update would skip, so leaving a group really clears the column.
        if (!adTicketDto.getIsGroup()) {
            adTicket.setGroupId(null);
        }
        if (AdTicket.AdTicketType.isAdx(adTicketDto.getType())) {
            // The xid parameter is appended only when the URL does not already contain "xid", so
            // repeated edits do not stack it.
            if (!adTicket.getUrl().contains("xid")) {
                String newUrl = null;
                if (adTicket.getUrl().contains("?")) {
                    newUrl = adTicket.getUrl().replace("?", "?xid=" + adTicket.getId() + "&");
                } else {
                    newUrl = adTicket.getUrl() + "?" + "xid" + "=" + adTicket.getId();
                }
                adTicket.setUrl(newUrl);
            }
        }
        // With no conf array the id is set to null, and the selective update then keeps the stored
        // conf id unchanged.
        if (AdTicket.AdTicketType.isNotAdx(adTicketDto.getType())) {
            Long flowPackageOfferConfId = null;
            if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArrayConfs())) {
                List<AdTicketFlowPackageOfferConfDto> confs = JSON.parseArray(adTicketDto.getFlowPackageArrayConfs(), AdTicketFlowPackageOfferConfDto.class);
                boolean is_new_ticket = Boolean.FALSE;
                flowPackageOfferConfId = adTicketFlowPackageOfferConfService.save(confs, adTicket.getId(), is_new_ticket, userName);
            }
            // For ADX types this block is skipped entirely, so their offer conf id is never
            // touched by an edit.
            adTicket.setFlowPackageOfferConfId(flowPackageOfferConfId);
        }
        adTicketMapper.updateByPrimaryKeySelective(adTicket);
        // Separate update so that null group, rights id and activity match tag are written
        // explicitly.
        adTicketMapper.updateGroupIdAndRightsId(adTicket.getId(), adTicket.getGroupId(), adTicket.getRightsId(), adTicket.getTicketActivityMatchTag());

        // The stored row t is passed so saveref can log a settle-type or OCPC change against the
        // previous values.
        saveref(platform, CommonConstant.Opera.Method.EDIT, adTicketDto, adTicketDto.getId().longValue(), adTicket.getPrice(), userName,t);

        // Cost-warning and weight-cache refreshes run only when the ticket had a tag before the
        // edit.
        if (StringUtils.isNotBlank(tagCode)) {
            updateCostWarn(adTicketDto, tagCode);
        }

        if (StringUtils.isNotBlank(tagCode)) {
            try {
                // The new tag code is the last entry of the DTO tags and the old one is the code
                // read before deletion; the false flag marks an edit, and failures are logged and
                // alerted without undoing the edit.
                int newTagCode = Integer.valueOf(adTicketDto.getTags().substring(adTicketDto.getTags().lastIndexOf(",") + 1, adTicketDto.getTags().length()));
                tblStationUserWeightService.refreshWeightCacheWhenTicketUpdate(adTicket.getId(), Integer.valueOf(tagCode), newTagCode, false);
            } catch (Exception e) {
                LOGGER.error("编辑券，调用站内户计划刷新广告位缓存失败！", e);
                DingtalkMsgUtil.sendMsg("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN", "编辑券，调用站内户计划刷新广告位缓存失败！", false, Collections.emptyList());
            }
        }

        // Only the id is pushed here, unlike add, which hands the pieces to pushAdTicketToProd
        // directly.
        prodService.pushAdTicketToProdPre(adTicketDto.getId().longValue());
        Long groupId = adTicketDto.getGroupId();
        // The new group is pushed only when the ticket joined or moved to it; staying in group 5
        // pushes nothing.
        if(adTicketDto.getIsGroup() && groupId!=null && !groupId.equals(oldgroupId)){
            ticketGroupService.pushTicketGroup(groupId);
        }
        // The old group is pushed whenever the ticket left it, so moving from group 5 to 7 pushes
        // 7 and then 5, and leaving group 5 pushes only 5.
        if(oldgroupId!=null && !oldgroupId.equals(groupId)){
            ticketGroupService.pushTicketGroup(oldgroupId);
        }
        return adTicketDto.getId().longValue();
    }

    /**
     * Price is always stored in li as an int, e.g. 0.35 yuan becomes 350. Daily budget is
     * converted to li only for settle types 1, 4 and 5; for any other type the number is stored as
     * entered, truncated by longValue, so 200.9 becomes 200.
     */
    private void setTicketPrice(AdTicketDto adTicketDto, AdTicket adTicket) {
        Money money = Money.ofYuan(adTicketDto.getPrice());
        adTicket.setPrice(Long.valueOf(money.getLi()).intValue());
        if (1 == adTicketDto.getSettleType() || 4 == adTicketDto.getSettleType() || 5 == adTicketDto.getSettleType()) {
            Money money1 = Money.ofYuan(adTicketDto.getBudgetDaily());
            adTicket.setBudgetDaily(money1.getLi());

        } else {
            adTicket.setBudgetDaily(adTicketDto.getBudgetDaily().longValue());
        }
    }

    /**
     * Writes all child configuration of a ticket from the DTO and is shared by add and update,
     * which for update has already deleted the old rows. Each section is guarded by its own field;
     * after the OCPC step the method returns when controlDto is null, so media-control rules, flow
     * packages, position limits, app extend and chase prices are written only when a control DTO
     * is sent.
     */
    private void saveref(CommonConstant.Opera.Platform platform, CommonConstant.Opera.Method method, AdTicketDto adTicketDto, Long ticketId, Integer price, String userName, AdTicket oldTicketInfo) {
        // The price conf records the new li price as the after price for this ticket under the
        // acting user.
        if (adTicketDto.getPrice() != null) {
            AdTicketPriceConf adTicketPriceConf = new AdTicketPriceConf();
            adTicketPriceConf.setCreateUser(userName);
            adTicketPriceConf.setModifyUser(userName);
            adTicketPriceConf.setTicketId(ticketId);
            adTicketPriceConf.setAfterPrice(price);
            adTicketPriceConfService.update(adTicketPriceConf);
        }

        AdTicketDto.ControlDto controlDto = adTicketDto.getControlDto();
        // Tags are stored as given; the last comma-separated tag is the one the cost-warning and
        // weight-cache code treats as the ticket's tag.
        if (StringUtil.isNotBlank(adTicketDto.getTags())) {
            adTicketTagConfService.addBatch(adTicketDto.getTags(), ticketId);
        }

        // Only one region rule is stored: cities win and the IP library is saved only when no
        // cities are given; findById reads them back with the same preference.
        if (StringUtil.isNotBlank(adTicketDto.getCitys())) {
            adRulesService.add(adTicketDto.getCitys(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.DIYUXIANZHI.getValue());
        } else if (StringUtil.isNotBlank(adTicketDto.getIpLibrary())) {
            adRulesService.add(adTicketDto.getIpLibrary(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.IPLIB.getValue());
        }

        if (StringUtil.isNotBlank(adTicketDto.getOss())) {
            adTicketOsConfSerive.addBatch(adTicketDto.getOss(), ticketId);
        }

        // Later sections compare this enum value by identity; the same six types that get plain
        // assets here are used by findById, checkTicketAssets and queryModifyAssetsIdByTicketId.
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicketDto.getType());

        // 只有这些类型的广告券才关联创意
        if ((AdTicket.AdTicketType.TYPE_NORMALS == adTicketType
            || AdTicket.AdTicketType.TYPE_STANDBYS == adTicketType
            || AdTicket.AdTicketType.TYPE_ENCOURAGE == adTicketType
            || AdTicket.AdTicketType.TYPE_DSP == adTicketType
            || AdTicket.AdTicketType.TYPE_RTA == adTicketType
            || AdTicket.AdTicketType.TYPE_PUSH == adTicketType)
            && StringUtil.isNotBlank(adTicketDto.getAssetsids())) {
            // Links the comma-separated asset ids to the ticket for the six types listed above;
            // other types keep their creatives in their own tables.
            adTicketAssetsRefService.addBatch(adTicketDto.getAssetsids(), ticketId);
        }

        // 优惠券属性
        if (AdTicket.AdTicketType.TYPE_COUPON == adTicketType && adTicketDto.getCouponsInfoDto() != null && adTicketDto.getCouponsInfoDto().getUseType() != null) {
            // 更新素材券关联的ticketId
            if (StringUtil.isNotBlank(adTicketDto.getAssetscouponsids())) {
                adTicketAssetsCouponsService.updateTicketIdByAssetsCouponsIds(ticketId, adTicketDto.getAssetscouponsids());
            }

            // An existing row with an id is updated in place; otherwise a new coupon info row is
            // inserted with the ticket id set.
            AdTicketCouponsInfo adTicketCouponsInfo = adTicketCouponsInfoService.findByTicketId(ticketId);
            Date currentTime = new Date();
            // Computed before the DTO is copied over the stored row, while the stored use type is
            // still readable.
            boolean useTypeChange = false; // 是否使用方式变化
            if (adTicketCouponsInfo != null && adTicketCouponsInfo.getId() != null) {
                useTypeChange = !adTicketDto.getCouponsInfoDto().getUseType().equals(adTicketCouponsInfo.getUseType());
                BeanUtils.copyProperties(adTicketDto.getCouponsInfoDto(), adTicketCouponsInfo);
                adTicketCouponsInfo.setModifyTime(currentTime);
                adTicketCouponsInfo.setModifyUser(userName);
                adTicketCouponsInfoService.update(adTicketCouponsInfo);
            } else {
                adTicketCouponsInfo = new AdTicketCouponsInfo();
                BeanUtils.copyProperties(adTicketDto.getCouponsInfoDto(), adTicketCouponsInfo);
                adTicketCouponsInfo.setTicketId(ticketId);
                adTicketCouponsInfo.setCreateTime(currentTime);
                adTicketCouponsInfo.setCreateUser(userName);
                adTicketCouponsInfoService.add(adTicketCouponsInfo);
            }

            // 码库方式且码库key不为空
            String codeKeyName = adTicketDto.getCouponsInfoDto().getCodeKeyName();
            // Codes are imported only for the single and multiple use types and only when the DTO
            // names a temporary code key; other use types keep no code library.
            if (StringUtils.isNotBlank(codeKeyName) && (AdTicketCouponsInfo.AdCouponsUseType.USETYPE_SINGLE.getType() == adTicketDto.getCouponsInfoDto().getUseType().shortValue() || AdTicketCouponsInfo.AdCouponsUseType.USETYPE_MULTIPLE.getType() == adTicketDto.getCouponsInfoDto().getUseType().shortValue())) {
                // The candidate codes are read from a temporary Redis set named by the code key,
                // in the database index the key generator returns for that set.
                Set<String> codeSet = redisNewClient.smembers(RedisKeys.getKeyGeneratorByTempAssetsCouponsCode(codeKeyName).generateKey(), RedisKeys.getKeyGeneratorByTempAssetsCouponsCodeDBIndex());
                // Key of the ticket's unused-code set; the same key is cleared on a use-type
                // change and then refilled below.
                KeyGenerator codeKeyGenerator = TicketKeyGenerator.Coupon.getCouponInfo(new BigInteger(String.valueOf(ticketId)), AdTicketCouponsCode.AdCouponsStatus.STATUS_UNUSED.getStatus());
                // 使用方式变化时, 先删除原来的码库
                if (useTypeChange) {
                    adTicketCouponsCodeService.deleteByTicketId(ticketId);
                    redisNewClient.delKey(codeKeyGenerator.generateKey(), RedisKeys.getKeyGeneratorByTempAssetsCouponsCodeDBIndex());
                }
                // Without the deletion above, codes imported under the previous use type would
                // remain alongside the new ones; when the use type is unchanged, the new codes are
                // added to the existing rows and set.
                adTicketCouponsCodeService.addBatch(codeSet, ticketId, AdTicketCouponsCode.AdCouponsStatus.STATUS_UNUSED.getStatus(), currentTime, userName);
                // 导入redis码库
                redisNewClient.sadd(codeKeyGenerator.generateKey(), codeSet, RedisKeys.getKeyGeneratorByTempAssetsCouponsCodeDBIndex());
            }
        }

        // adx 直投式广告、adx 交互式广告
        if ((AdTicket.AdTicketType.TYPE_ADX_DIRECT == adTicketType
            || AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType)
            && adTicketDto.getAdxConfDto() != null) {

            // For the interact type the ADX price and budget always mirror the ticket's own yuan
            // price and budget, whatever the request's ADX conf says.
            if (AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
                adTicketDto.getAdxConfDto().setAdxPrice(adTicketDto.getPrice());
                adTicketDto.getAdxConfDto().setAdxBudgetDaily(adTicketDto.getBudgetDaily());
            }

            AdTicketAdxExample example = new AdTicketAdxExample();
            example.createCriteria().andAdTicketIdEqualTo(ticketId);
            List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(example);

            AdTicketAdx adTicketAdx = null;
            // At most one ADX conf row is used per ticket: the first one found is overwritten,
            // otherwise a new one is inserted; both paths turn the yuan price and daily budget
            // into li ints.
            if (CollectionUtils.isNotEmpty(adTicketAdxes)) {
                adTicketAdx = adTicketAdxes.get(0);
                BeanUtils.copyProperties(adTicketDto.getAdxConfDto(), adTicketAdx);
                adTicketAdx.setAdTicketId(ticketId);
                Money money = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxPrice());
                adTicketAdx.setAdxPrice(Long.valueOf(money.getLi()).intValue());
                Money money1 = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxBudgetDaily());
                adTicketAdx.setAdxBudgetDaily(Long.valueOf(money1.getLi()).intValue());
                adTicketAdxMapperExt.updateByPrimaryKey(adTicketAdx);
            } else {
                adTicketAdx = new AdTicketAdx();
                BeanUtils.copyProperties(adTicketDto.getAdxConfDto(), adTicketAdx);
                adTicketAdx.setAdTicketId(ticketId);
                Money money = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxPrice());
                adTicketAdx.setAdxPrice(Long.valueOf(money.getLi()).intValue());
                Money money1 = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxBudgetDaily());
                adTicketAdx.setAdxBudgetDaily(Long.valueOf(money1.getLi()).intValue());
                adTicketAdxMapperExt.insert(adTicketAdx);
            }


            String assetsAdxArray = adTicketDto.getAdxConfDto().getAssetsAdxArray();
            if (StringUtils.isNotBlank(assetsAdxArray)) {
                List<AdAssetsAdx> assetsAdxes = JSON.parseArray(assetsAdxArray, AdAssetsAdx.class);
                // Creatives sent out for external audit start in the waiting state; if sending
                // throws, the state becomes null for every creative of this call.
                Short meituanReviewStatus = AdAssetsAdx.MEITUAN_REVIEW_WAIT;
                try {
                    // Sent only when the DTO flag is 1 and the ad-position rule contains the
                    // configured position; the industry ids are cached in a hash as
                    // "primary,secondary" by ticket id so findById can show them again.
                    if (isAdxMeituanReview(adTicketDto.getIsMeituanReview(), controlDto.getBanners())) {
                        updater.hupdate(RedisKeys.getMeituanTicketRedisKey(), ticketId.toString(), adTicketDto.getPrimaryIndustryId() + "," + adTicketDto.getSecondaryIndustryId());
                        // 送美团审核，失败时审核状态置空
                        AdxMeituanReviewDto dto = new AdxMeituanReviewDto();
                        AdvertiserMainInfoVo advertiserMainInfo = adShopIntegration.getAdvertiserMainInfo(adTicketDto.getAdvertiser().intValue());
                        if (null != advertiserMainInfo) {
                            dto.setAdvertiserName(advertiserMainInfo.getCompany());
                            dto.setAdvertiserLicenseUrl(advertiserMainInfo.getBusinessLicenseImg());
                            dto.setDspAdvertiserId(adTicketDto.getAdvertiser());
                        }
                        adTicketDto.getPrimaryIndustryId();
                        adTicketDto.getSecondaryIndustryId();
                        // Only the first creative of the array is sent, with the ticket's landing
                        // page and the advertiser's company and licence image when the advertiser
                        // lookup returns data.
                        AdAssetsAdx adAssetsAdx = assetsAdxes.get(0);
                        dto.setImageUrl(adAssetsAdx.getCreativePicture());
                        dto.setLandingPage(adTicketDto.getUrl());
                        dto.setPrimaryIndustryId(adTicketDto.getPrimaryIndustryId());
                        dto.setSecondaryIndustryId(adTicketDto.getSecondaryIndustryId());
                        dto.setDspCreativeId(adAssetsAdx.getId().toString());
                        Boolean result = meituanReviewIntegration.sendReviewData(dto);
                        LOGGER.info("【美团送审完成】 result：{}", result);
                    }
                } catch (Exception e) {
                    LOGGER.error("美团送审异常", e);
                    meituanReviewStatus = null;
                }
                // Every creative is tied to this ticket and its ADX conf and marked audit-passed;
                // the external audit state is overwritten only when the audit condition holds,
                // otherwise the value from the request is kept.
                for (AdAssetsAdx assetsAdx : assetsAdxes) {
                    assetsAdx.setAdTicketId(ticketId);
                    assetsAdx.setAdTicketAdxId(adTicketAdx.getId());
                    assetsAdx.setStatus(AdAssetsAdx.AdAssetsAdxStatus.STATUS_AUDIT_PASS.getStatus());

                    if (isAdxMeituanReview(adTicketDto.getIsMeituanReview(), controlDto.getBanners())) {
                        assetsAdx.setMeituanReviewStatus(meituanReviewStatus);
                    } else {
                        assetsAdx.setMeituanReviewStatus(assetsAdx.getMeituanReviewStatus());
                    }
                }

                // Creatives with an id are updates and those without are inserts; stored creatives
                // whose id is not in the request are deleted. Example: stored ids 1, 2, 3 and a
                // request with id 2 plus one new creative deletes 1 and 3, inserts the new one and
                // updates 2.
                List<AdAssetsAdx> updateObjs = assetsAdxes.stream().filter(p -> p.getId() != null).collect(Collectors.toList());
                List<AdAssetsAdx> addObjs = assetsAdxes.stream().filter(p -> p.getId() == null).collect(Collectors.toList());

                AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
                adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(ticketId);
                List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);

                // Without this deletion, creatives removed in the editor would stay attached to
                // the ticket.
                if (CollectionUtils.isNotEmpty(adAssetsAdxList)) {
                    List<Long> oldIds = adAssetsAdxList.stream().map(AdAssetsAdx::getId).collect(Collectors.toList());
                    List<Long> needUpdateIds = updateObjs.stream().map(AdAssetsAdx::getId).collect(Collectors.toList());
                    oldIds.removeAll(needUpdateIds);
                    if (oldIds.size() > 0) {
                        adAssetsAdxMapperExt.deleteBatch(oldIds);
                    }
                }

                if (CollectionUtils.isNotEmpty(addObjs)) {
                    adAssetsAdxMapperExt.insertBatch(addObjs);
                }

                if (CollectionUtils.isNotEmpty(updateObjs)) {
                    for (AdAssetsAdx updateVideo : updateObjs) {
                        adAssetsAdxMapperExt.updateByPrimaryKey(updateVideo);
                    }
                }
            }
        }

        // 人群等级配置
        if (StringUtil.isNotBlank(adTicketDto.getPersonsGradeConf())) {
            adTicketPersonsGradeConfService.addBatch(adTicketDto.getPersonsGradeConf(), ticketId);
        }

        // 人工干预权重
        if (adTicketDto.getWeight() != null) {
            // A weight row is inserted only when a weight is sent; update has already deleted the
            // previous one.
            AdTicketWeightManualConf conf = new AdTicketWeightManualConf();
            conf.setCreateUser(userName);
            conf.setTicketId(ticketId);
            conf.setInterventionFactor(adTicketDto.getWeight());
            adTicketWeightManualConfMapper.insert(conf);
        }

        // Only edits log settle-type changes, which is why add can pass no old ticket.
        if (CommonConstant.Opera.Method.isEdit(method)) {
            processSettleTypeModify(adTicketDto, ticketId, userName, oldTicketInfo);
        }

        AdTicketDto.OcpcConfDto ocpcConf = adTicketDto.getOcpcConf();

        // A missing OCPC conf deletes the stored one, so turning OCPC off is done by omitting it;
        // a conf without ticket id gets this ticket's id.
        if (null != ocpcConf) {
            if (null == ocpcConf.getTicketId()) {
                ocpcConf.setTicketId(ticketId);
            }
            adTicketOcpcService.update(ocpcConf.to());
        } else {
            adTicketOcpcService.deleteByTicketId(ticketId);
        }

        // Everything below depends on the control DTO.
        if (controlDto == null) {
            return;
        }

        // Same yuan-to-li conversion of slot budgets as in add and update, so the stored rule
        // matches what checkStatus compares.
        if (StringUtil.isNotBlank(controlDto.getTimes())) {
            String ruleValue = controlDto.getTimes();
            if (1 == adTicketDto.getSettleType().shortValue()
                || 4 == adTicketDto.getSettleType().shortValue()
                || 5 == adTicketDto.getSettleType().shortValue()) {
                // 结算类型为1、4、5时转换时段值
                ruleValue = transformLiTimes(ruleValue);
            }
            adRulesService.add(ruleValue, ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue());
        }

        // Time-bidding values are always converted to li whatever the settle type, and findById
        // always converts them back.
        if (StringUtil.isNotBlank(controlDto.getTimeBidding())) {
            String ruleValue = controlDto.getTimeBidding();
            ruleValue = transformLiTimes(ruleValue);
            adRulesService.add(ruleValue, ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.TIME_BIDDING.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getBanners())) {
            adRulesService.add(controlDto.getBanners(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue());
        }

        // The persons-grade string is expanded into tag-reference rows rather than stored as one
        // rule.
        if (StringUtil.isNotBlank(controlDto.getPersonsGrade())) {
            saveGetuiTagRef(controlDto, ticketId);
        }

        if (StringUtil.isNotBlank(controlDto.getFrequencys())) {
            adRulesService.add(controlDto.getFrequencys(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.PINCI.getValue());
        }

        // Type 1 and type 2 here must match the types findById reads.
        if (StringUtil.isNotBlank(controlDto.getNoimei())) {
            saveAdTicketOnoff(controlDto.getNoimei(), ticketId, 1);
        }

        if (StringUtil.isNotBlank(controlDto.getImeinomatching())) {
            saveAdTicketOnoff(controlDto.getImeinomatching(), ticketId, 2);
        }

        // Each remaining targeting field becomes one rule of its own rule type for this ticket,
        // written only when the field is not blank.
        if (StringUtil.isNotBlank(controlDto.getCrowdPackage())) {
            adRulesService.add(controlDto.getCrowdPackage(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getTicketPackage())) {
            adRulesService.add(controlDto.getTicketPackage(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.TICKET_PACKAGE.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getAdxAppIdRule())) {
            adRulesService.add(controlDto.getAdxAppIdRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_APP_ID.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getIsp())) {
            adRulesService.add(controlDto.getIsp(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ISP.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getNetworkType())) {
            adRulesService.add(controlDto.getNetworkType(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.NETWORK_TYPE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAdQuality())) {
            adRulesService.add(controlDto.getAdQuality(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.AD_QUALITY.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getActivityOrientation())) {
            adRulesService.add(controlDto.getActivityOrientation(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ACTIVITY_ORIENTATION.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getNewAndOldUsers())) {
            adRulesService.add(controlDto.getNewAndOldUsers(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.NEW_AND_OLD_USERS.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getGetuiSex())) {
            adRulesService.add(controlDto.getGetuiSex(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GETUI_SEX.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getBesGender())) {
            adRulesService.add(controlDto.getBesGender(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BES_GENDER.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getBesAge())) {
            adRulesService.add(controlDto.getBesAge(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BES_AGE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getPhoneBrand())) {
            adRulesService.add(controlDto.getPhoneBrand(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.PHONE_BRAND.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAdxAPPEntranceRule())) {
            adRulesService.add(controlDto.getAdxAPPEntranceRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_ENTRANCE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAppIdPackage())) {
            adRulesService.add(controlDto.getAppIdPackage(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.APP_ID_PACKAGE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAdxTagIdRule())) {
            adRulesService.add(controlDto.getAdxTagIdRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_TAG_ID.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getCountry())) {
            adRulesService.add(controlDto.getCountry(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.COUNTRY.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getBaiduLookLikeRule())) {
            adRulesService.add(controlDto.getBaiduLookLikeRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BAIDU_LOOK_LIKE.getValue());
        }

        // Same flow-package sync as at the start of update; add reaches it only through this call.
        List<Long> packageIds = new ArrayList<>();
        List<AdFlowPackageNewDto> packages = new ArrayList<>();
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageIdArray())) {
            packageIds = JSON.parseArray(adTicketDto.getFlowPackageIdArray(), Long.class);
        }
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArray())) {
            packages = JSON.parseArray(adTicketDto.getFlowPackageArray(), AdFlowPackageNewDto.class);
        }
        adTicketFlowNewService.dealPackage(packageIds, ticketId, packages, userName);

        // 广告位限频设置
        List<AdTicketPositionTimesLimitConfigVo> adTicketPositionTimesLimitConfigVos = Collections.emptyList();
        // An empty list is passed when no config is sent, so the limit service always receives the
        // call and can act on an empty config.
        if (StringUtil.isNotEmpty(adTicketDto.getPositionTimesLimitConfig())) {
            adTicketPositionTimesLimitConfigVos = JSON.parseArray(adTicketDto.getPositionTimesLimitConfig(), AdTicketPositionTimesLimitConfigVo.class);
        }
        // Platform and method are passed so the service can tell add from edit.
        adTicketPositionTimesLimitConfigService.save(platform, method, adTicketPositionTimesLimitConfigVos, ticketId, userName);

        // App-extend data is kept only for non-ADX types, in at most one row per ticket: the first
        // row found is updated, otherwise one is inserted.
        if (AdTicket.AdTicketType.isNotAdx(adTicketType.getType()) && null != adTicketDto.getTicketAppExtendDto()) {
            AdTicketAppExtendExample example = new AdTicketAppExtendExample();
            example.createCriteria().andTicketIdEqualTo(ticketId);
            List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(example);
            AdTicketAppExtend adTicketAppExtend = null;
            if (CollectionUtils.isNotEmpty(adTicketAppExtends)) {
                adTicketAppExtend = adTicketAppExtends.get(0);
                setTicketAppExtendInfo(adTicketDto, ticketId, adTicketType, adTicketAppExtend);
                adTicketAppExtendMapperExt.updateByPrimaryKey(adTicketAppExtend);
            } else {
                adTicketAppExtend = new AdTicketAppExtend();
                setTicketAppExtendInfo(adTicketDto, ticketId, adTicketType, adTicketAppExtend);
                adTicketAppExtendMapperExt.insert(adTicketAppExtend);
            }
        }
        // Runs last and returns early when no chase-price config was sent.
        saveDirectChasePrice(ticketId, adTicketDto, userName);


    }

/**
 * 处理ticketAppExtend的信息
 * @param adTicketDto
 * @param ticketId
 * @param adTicketType
 * @param adTicketAppExtend
 */
private void setTicketAppExtendInfo(AdTicketDto adTicketDto, Long ticketId, AdTicket.AdTicketType adTicketType, AdTicketAppExtend adTicketAppExtend) {
    // Copies the extend DTO onto the row, then sets the ticket id and the app-package rule from
    // the control DTO, which is present because saveref returned earlier without one. For the
    // activity and direct types it then turns money into li and rates into scaled integers that
    // findById scales back.
    AdTicketDto.TicketAppExtendDto ticketAppExtendDto = adTicketDto.getTicketAppExtendDto();
    // Other ticket types keep the copied values as they are; only the two types below are
    // rescaled.
    BeanUtils.copyProperties(ticketAppExtendDto, adTicketAppExtend);
    adTicketAppExtend.setTicketId(ticketId);
    // 设置高级定向appPackageRule
    adTicketAppExtend.setAppPackageRule(adTicketDto.getControlDto().getAppPackageRule());
    // 活动券和直投券的出价、预算等需要转为立的单位
    if (AdTicket.AdTicketType.TYPE_ACTIVITY == adTicketType
            || AdTicket.AdTicketType.TYPE_DIRECT == adTicketType) {
        // Yuan to li as int, e.g. an ADX price of 1.2 yuan becomes 1200.
        Money adxPriceMoney = Money.ofYuan(ticketAppExtendDto.getAdxPrice());
        adTicketAppExtend.setAdxPrice(Long.valueOf(adxPriceMoney.getLi()).intValue());
        Money adxBudgetDailyMoney = Money.ofYuan(ticketAppExtendDto.getAdxBudgetDaily());
        adTicketAppExtend.setAdxBudgetDaily(Long.valueOf(adxBudgetDailyMoney.getLi()).intValue());
        // A null target CPA is written as null rather than 0, so the column is cleared when the
        // field is removed.
        Double adxTargetCpa = ticketAppExtendDto.getAdxTargetCpa();
        if (Objects.nonNull(adxTargetCpa)) {
            Money adxTargetCpaMoney = Money.ofYuan(adxTargetCpa);
            adTicketAppExtend.setAdxTargetCpa(Long.valueOf(adxTargetCpaMoney.getLi()).intValue());
        } else {
            adTicketAppExtend.setAdxTargetCpa(null);
        }
        // Price type is set explicitly even though the property copy above already carried it.
        adTicketAppExtend.setAdxPriceType(ticketAppExtendDto.getAdxPriceType());
        // 设备方向为空时默认为"1"
        adTicketAppExtend.setDeviceOrientation(StringUtils.defaultIfBlank(adTicketAppExtend.getDeviceOrientation(), "1"));

        Double tbWaresDetailRate = ticketAppExtendDto.getTbWaresDetailRate();
        if (Objects.nonNull(tbWaresDetailRate)) {
            // Rates are kept as hundredths rounded half up: 0.125 becomes 12.5 and then 13;
            // findById divides by 100 again.
            int tbWaresDetailRateInt = BigDecimal.valueOf(tbWaresDetailRate).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setTbWaresDetailRate(tbWaresDetailRateInt);
        } else {
            adTicketAppExtend.setTbWaresDetailRate(null);
        }

        Double tbFirstCallAndWaresDetailRate = ticketAppExtendDto.getTbFirstCallAndWaresDetailRate();
        if (Objects.nonNull(tbFirstCallAndWaresDetailRate)) {
            int tbFirstCallAndWaresDetailRateInt = BigDecimal.valueOf(tbFirstCallAndWaresDetailRate).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setTbFirstCallAndWaresDetailRate(tbFirstCallAndWaresDetailRateInt);
        } else {
            adTicketAppExtend.setTbFirstCallAndWaresDetailRate(null);
        }
        Double roiCoefficient = ticketAppExtendDto.getRoiCoefficient();
        if (Objects.nonNull(roiCoefficient)) {
            int roiCoefficientInt = BigDecimal.valueOf(roiCoefficient).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setRoiCoefficient(roiCoefficientInt);
        } else {
            adTicketAppExtend.setRoiCoefficient(null);
        }
        Double adxAppRvCover = ticketAppExtendDto.getAdxAppRvCover();
        if (Objects.nonNull(adxAppRvCover)) {
            // The cover value is kept in tenths, so 2.35 becomes 24 after half-up rounding, and
            // findById divides by 10.
            int adxAppRvCoverInt = BigDecimal.valueOf(adxAppRvCover).movePointRight(1).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setAdxAppRvCover(adxAppRvCoverInt);
        } else {
            adTicketAppExtend.setAdxAppRvCover(null);
        }
    }
}

/**
 * 个推人群分级
 * @param controlDto
 * @param ticketId
 */
private void saveGetuiTagRef(AdTicketDto.ControlDto controlDto, Long ticketId) {
    // Parses the persons-grade string into one reference row per tag group: entries are
    // comma-separated, and in each entry the part before the first "-" is the group code and the
    // remaining "-"-separated values become a comma list. Example "A-1-2,B-3" gives group A with
    // "1,2" and group B with "3".
    List<AdTicketGetuiTagRef> adTicketGetuiTagRefs = new ArrayList<>();
    String[] split = controlDto.getPersonsGrade().split(",");
    for (String tagGroupConf : split) {
        if (StringUtils.isNotBlank(tagGroupConf)) {
            // Blank entries and entries with a blank code are skipped, so "A-1,,B-2" still yields
            // two rows.
            String[] tagGroupConfArray = tagGroupConf.split("-");
            String tagGroupCode = tagGroupConfArray[0];
            if (StringUtils.isNotBlank(tagGroupCode)) {
                AdTicketGetuiTagRef adTicketGetuiTagRef = new AdTicketGetuiTagRef();
                adTicketGetuiTagRef.setTicketId(ticketId);
                adTicketGetuiTagRef.setTagGroupCode(tagGroupCode);
                // The prefix "code-" is stripped and the remaining dashes become commas.
                String tagGroupValue = tagGroupConf.replace(tagGroupCode + "-", "").replace("-", ",");
                adTicketGetuiTagRef.setTagGroupValue(tagGroupValue);
                adTicketGetuiTagRefs.add(adTicketGetuiTagRef);
            }
        }
    }
    // One batch insert; nothing is written when no entry parsed.
    if (CollectionUtils.isNotEmpty(adTicketGetuiTagRefs)) {
        adTicketGetuiTagRefMapperExt.insertBatch(adTicketGetuiTagRefs);
    }
}


/**
 * Builds the rules handed to the prod push, keyed by fixed names such as "region", "timeline" or
 * "positionGroup", straight from the request DTO and with the same li conversions as saveref.
 * Unlike saveref, both the region and the IP-library rule are added when both are present. When
 * controlDto is null the map holds at most those two.
 */
public Map<String, Rule> getRuleMap(AdTicketDto adTicketDto, BigInteger ticketId) {
    Map<String, Rule> ruleMap = new HashMap<String, Rule>();

    // 区域描述
    if (StringUtils.isNoneBlank(adTicketDto.getCitys())) {
        // Every rule targets this ticket under the ticket target type; only the rule type, value
        // and map key change between sections.
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.DIYUXIANZHI.getValue());
        rule.setRuleValue(adTicketDto.getCitys());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("region", rule);
    }

    /*************************** IP库 ******************************/
    if (StringUtils.isNoneBlank(adTicketDto.getIpLibrary())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.IPLIB.getValue());
        rule.setRuleValue(adTicketDto.getIpLibrary());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("ipLib", rule);
    }

    /*************************** 媒体控制 ******************************/
    AdTicketDto.ControlDto controlDto = adTicketDto.getControlDto();
    // Without media control only region and IP-library rules can be in the map.
    if (controlDto == null) {
        return ruleMap;
    }

    // 时间段
    if (StringUtils.isNoneBlank(controlDto.getTimes())) {
        // Mirrors the saved times rule: slot budgets are in li for settle types 1, 4 and 5 and
        // stay as entered otherwise.
        Rule rule = new Rule();
        // 转换立后的时间段
        String ruleValue = controlDto.getTimes();
        // 结算类型为1、4、5时转换为立
        if (Integer.valueOf(1).shortValue() == adTicketDto.getSettleType().shortValue() || Integer.valueOf(4).shortValue() == adTicketDto.getSettleType().shortValue()
                || Integer.valueOf(5).shortValue() == adTicketDto.getSettleType().shortValue()) {
            ruleValue = transformLiTimes(ruleValue);
        }
        rule.setRuleType(RuleTypeEnum.SHIJIANDUAN.getValue());
        rule.setRuleValue(ruleValue);
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("timeline", rule);
    }
    // 时间段 出价百分比
    if (StringUtils.isNoneBlank(controlDto.getTimeBidding())) {
        // Time-bidding values are converted to li for every settle type, as in saveref.
        Rule rule = new Rule();
        // 转换立后的时间段
        String ruleValue = controlDto.getTimeBidding();
        ruleValue = transformLiTimes(ruleValue);
        rule.setRuleType(RuleTypeEnum.TIME_BIDDING.getValue());
        rule.setRuleValue(ruleValue);
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("timeBidding", rule);
    }
    // 广告位
    if (StringUtils.isNoneBlank(controlDto.getBanners())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
        rule.setRuleValue(controlDto.getBanners());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("position", rule);
    }
    // 频次
    if (StringUtils.isNoneBlank(controlDto.getFrequencys())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.PINCI.getValue());
        rule.setRuleValue(controlDto.getFrequencys());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("times", rule);
    }
    // 第三方人群包
    if (StringUtils.isNoneBlank(controlDto.getCrowdPackage())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getCrowdPackage());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("crowdPackage", rule);
    }

    // 券包
    if (StringUtils.isNoneBlank(controlDto.getTicketPackage())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.TICKET_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getTicketPackage());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("ticketPackage", rule);
    }
    // 运营商
    if (StringUtils.isNoneBlank(controlDto.getIsp())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ISP.getValue());
        rule.setRuleValue(controlDto.getIsp());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("isp", rule);
    }
    // 网络环境
    if (StringUtils.isNoneBlank(controlDto.getNetworkType())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.NETWORK_TYPE.getValue());
        rule.setRuleValue(controlDto.getNetworkType());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("networkType", rule);
    }
    // 投放媒体质量
    if (StringUtils.isNoneBlank(controlDto.getAdQuality())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.AD_QUALITY.getValue());
        rule.setRuleValue(controlDto.getAdQuality());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adQuality", rule);
    }
    // 活动定向
    if (StringUtils.isNoneBlank(controlDto.getActivityOrientation())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ACTIVITY_ORIENTATION.getValue());
        rule.setRuleValue(controlDto.getActivityOrientation());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("activityOrientation", rule);
    }

    /* ***** 如果有多份流量包，一起加入广告规则 ***** */
    List<AdFlowPackageNewDto> packages = new ArrayList<>();
    if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArray())) {
        // All flow packages of the request are folded into a single "positionGroup" rule.
        packages = (JSON.parseArray(adTicketDto.getFlowPackageArray(), AdFlowPackageNewDto.class));
    }
    // Entries are "packageId|quota|price|pos^pos|cpa|deepCpa" joined by commas. For settle type 1
    // with package 7, quota "2", price "0.5", positions "11,12", cpa 3 and deep cpa 4, the entry
    // is "7|2000|500|11^12|3|4".
    if (CollectionUtils.isNotEmpty(packages)) {
        StringBuffer sb = new StringBuffer();
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.FLOWPACKAGE.getValue());
        for (AdFlowPackageNewDto packageNewDto : packages) {
            String quota = packageNewDto.getQuota();
            // An "infinity" or empty quota is sent as 0; a numeric quota is turned into li only
            // for settle types 1, 4 and 5.
            if (!"infinity".equalsIgnoreCase(quota) && StringUtil.isNotEmpty(quota)) {
                // 结算类型为1、4、5时转换为立
                if (Integer.valueOf(1).shortValue() == adTicketDto.getSettleType().shortValue() || Integer.valueOf(4).shortValue() == adTicketDto.getSettleType().shortValue()
                        || Integer.valueOf(5).shortValue() == adTicketDto.getSettleType().shortValue()) {
                    Money money = Money.ofYuan(Double.valueOf(quota));
                    quota = money.getLi() + "|";
                }
            } else {
                // The quota piece carries its own trailing separator so the price can follow
                // directly.
                quota = "0|";
            }
            // 转换流量包价格为立
            String price = packageNewDto.getPrice();
            // Price is turned into li for every settle type; the CPA prices are appended as
            // entered.
            if (StringUtil.isNotEmpty(price)) {
                Money money = Money.ofYuan(Double.valueOf(price));
                price = money.getLi() + "|";
            }

            // One lookup per package to read its positions; the commas inside the position list
            // become "^" so they do not clash with the entry separator.
            AdFlowPackage adFlow = adFlowPackageMapper.findById(packageNewDto.getFlowPackageId().toString());

            sb.append(packageNewDto.getFlowPackageId() + "|" + quota + price + (adFlow.getPositionId().replaceAll(",", "^")));

            //设置该流量包对应的cpa出价和深度cpa出价
            sb.append("|" + packageNewDto.getCpaPrice() + "|" + packageNewDto.getDeepCpaPrice());

            sb.append(",");
        }
        // Drops the trailing comma left by the loop; the list is non-empty here, so there is
        // always one to drop.
        rule.setRuleValue(sb.toString().substring(0, sb.toString().length() - 1));
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("positionGroup", rule);
    }
    //应用包定向
    if (StringUtils.isNotBlank(controlDto.getAppPackageRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.APP_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getAppPackageRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("appPackage", rule);
    }
    //媒体应用包定向
    if (adTicketDto.getTicketAppExtendDto() != null && StringUtils.isNotBlank(adTicketDto.getTicketAppExtendDto().getMediaAppPackageRule())) {
        // Media app package comes from the app-extend DTO rather than the control DTO, so it is
        // added only when that DTO exists.
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.MEDIA_APP_PACKAGE.getValue());
        rule.setRuleValue(adTicketDto.getTicketAppExtendDto().getMediaAppPackageRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("mediaAppPackage", rule);
    }
    //adx appId定向
    if (StringUtils.isNotBlank(controlDto.getAdxAppIdRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ADX_APP_ID.getValue());
        rule.setRuleValue(controlDto.getAdxAppIdRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adxAppId", rule);
    }
    //新老用户类型
    if (StringUtils.isNotBlank(controlDto.getNewAndOldUsers())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.NEW_AND_OLD_USERS.getValue());
        rule.setRuleValue(controlDto.getNewAndOldUsers());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("newAndOldUsers", rule);
    }
    //性别(个推标签)
    if (StringUtils.isNotBlank(controlDto.getGetuiSex())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.GETUI_SEX.getValue());
        rule.setRuleValue(controlDto.getGetuiSex());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("getuiSex", rule);
    }
    //性别(BES)
    if (StringUtils.isNotBlank(controlDto.getBesGender())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.BES_GENDER.getValue());
        rule.setRuleValue(controlDto.getBesGender());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("besGender", rule);
    }
    //年龄(BES)
    if (StringUtils.isNotBlank(controlDto.getBesAge())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.BES_AGE.getValue());
        rule.setRuleValue(controlDto.getBesAge());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("besAge", rule);
    }
    //手机品牌
    if (StringUtils.isNotBlank(controlDto.getPhoneBrand())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.PHONE_BRAND.getValue());
        rule.setRuleValue(controlDto.getPhoneBrand());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("phoneBrand", rule);
    }
    //app入口
    if (StringUtils.isNotBlank(controlDto.getAdxAPPEntranceRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ADX_ENTRANCE.getValue());
        rule.setRuleValue(controlDto.getAdxAPPEntranceRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adxAPPEntrance", rule);
    }
    //appId包
    if (StringUtils.isNotBlank(controlDto.getAppIdPackage())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.APP_ID_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getAppIdPackage());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("appIdPackage", rule);
    }
    if (StringUtils.isNotBlank(controlDto.getAdxTagIdRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ADX_TAG_ID.getValue());
        rule.setRuleValue(controlDto.getAdxTagIdRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adxTagIdRule", rule);
    }

    //国家
    if (StringUtils.isNoneBlank(controlDto.getCountry())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.COUNTRY.getValue());
        rule.setRuleValue(controlDto.getCountry());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("country", rule);
    }

    //百度look-like定向规则
    if (StringUtils.isNotBlank(controlDto.getBaiduLookLikeRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.BAIDU_LOOK_LIKE.getValue());
        rule.setRuleValue(controlDto.getBaiduLookLikeRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("baiduLookLikeRule", rule);
    }

    // Keys not filled are simply absent, so the push sees only rules that have a value.
    return ruleMap;
}


	/**
	 * Rebuilds the editor view of a ticket by reading each stored piece back and undoing the
	 * conversions done on save: li divided by 1000, slot budgets through transformYuanTimes, rates
	 * divided by 100 or 10. An unknown id throws ValidateException. The returned object carries
	 * the same field layout saveref consumes, so the editor can send it back unchanged.
	 */
	@Override
	public AdTicketVo findById(Long id) throws Exception {
		AdTicketVo adTicketVo = new AdTicketVo();
		AdTicketVo.ControlVo controlVo = new AdTicketVo.ControlVo();
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
		if (adTicket == null) {
			throw new ValidateException("根据id没有查找到广告券");
		}
		// Bean copy first, then money fields are overwritten with yuan values.
		BeanUtils.copyProperties(adTicket, adTicketVo);
		adTicketVo.setId(adTicket.getId().intValue());
		if (null != adTicket.getAdvertiser()) {
			adTicketVo.setAdvertiserName(getAdvertiserName(adTicket.getAdvertiser().toString()));
		}
		// Price is always stored in li, e.g. 350 becomes 0.35.
		adTicketVo.setPrice(adTicket.getPrice().doubleValue() / 1000D);
		// Budget is divided by 1000 only for settle types 1, 4 and 5, matching setTicketPrice.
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
		// Only one region is shown: the IP library is returned only when no city rule exists, as
		// saveref stores it.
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
			// Asset ids are read only for the six types saveref links plain assets to.
			String assetsids = adTicketAssetsRefService.findByTicketId(adTicket.getId());
			adTicketVo.setAssetsids(assetsids);
		}
		//QuotaKeeper人群包设置
		List<AdTicketPersonsGradeConf> list = adTicketPersonsGradeConfService.findByTicketId(adTicket.getId());
		// WriteMapNullValue keeps null properties in the JSON, so every key appears for the
		// editor.
		adTicketVo.setPersonsGradeConf(JSONArray.toJSONString(list,SerializerFeature.WriteMapNullValue));
		//QuotaKeeper人群包关联一级权重配置
		Double weight = adTicketWeightManualConfMapper.findByTicketId(adTicket.getId());
		adTicketVo.setWeight(weight);
		String times = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.SHIJIANDUAN.getValue(), adTicket.getId());
		// Stored slot budgets are li only for settle types 1, 4 and 5, so only those are turned
		// back into yuan.
		if (1 == adTicket.getSettleType().shortValue() || 4 == adTicket.getSettleType().shortValue()
				|| 5 == adTicket.getSettleType().shortValue()) {
			times = transformYuanTimes(times);
		}
		controlVo.setTimes(times);
		String timeBidding = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.TIME_BIDDING.getValue(), adTicket.getId());
		// Time bidding was converted to li for every settle type, so it is always turned back.
		timeBidding = transformYuanTimes(timeBidding);
		controlVo.setTimeBidding(timeBidding);
		String banners = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.GUANGGAOWEI.getValue(), adTicket.getId());
		controlVo.setBanners(banners);
		//返回编辑各点位顺序受众人群
		List<AdTicketGetuiTagRef> adTicketGetuiTagRefList = adTicketGetuiTagRefService.findAll(adTicket.getId());
		controlVo.setPersonsGrade(JSONArray.toJSONString(adTicketGetuiTagRefList,SerializerFeature.WriteMapNullValue));
		String frequencys = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.PINCI.getValue(), adTicket.getId());
		controlVo.setFrequencys(frequencys);
		// Types 1 and 2 are the same switch types saveref writes for noimei and imeinomatching.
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
		// The group flag is not stored; it is derived from whether the copied row has a group id.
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

		// Replaces chase-price balances with today's remaining amounts when a config exists for
		// today.
		this.fillDirectChasePrice(adTicketVo);
		// 流量包模式标识：有流量包为1，有时间段点位限制为3，否则为2
        String isPackage = "2";
		// The mode flag checks position limits after packages, so a ticket with both gets "3".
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
				StringBuffer adAssetsCouponsIds = new StringBuffer();
				// Joins the coupon asset ids with commas, with no trailing comma.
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
			// The three code counts default to 0 and are overwritten only for statuses that appear
			// in the grouped counts.
			couponsInfoVo.setCodeUnusedNum(0);
			couponsInfoVo.setCodeReceivedNum(0);
			couponsInfoVo.setCodeUsedNum(0);
			// Each grouped row carries one status and its count; statuses other than unused,
			// received and used are ignored.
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
		if(AdTicketType.TYPE_ADX_DIRECT == adTicketType || AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
			AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
			adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
			List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(adTicketAdxExample);
			if(CollectionUtils.isNotEmpty(adTicketAdxes)) {
				AdTicketAdx adTicketAdx = adTicketAdxes.get(0);
				AdxConfVo adxConfVo = new AdxConfVo();
				BeanUtils.copyProperties(adTicketAdx,adxConfVo);
				// Only the direct type converts the ADX price and budget back to yuan and restores
				// the industry ids; the interact type keeps the values as copied from the row.
				if(AdTicketType.TYPE_ADX_DIRECT == adTicketType) {
					adxConfVo.setAdxPrice(adTicketAdx.getAdxPrice().doubleValue() / 1000D);
					adxConfVo.setAdxBudgetDaily(adTicketAdx.getAdxBudgetDaily().doubleValue() / 1000D);
					// The hash value is "primary,secondary", written when the ticket was sent for
					// external audit; a value without a comma is ignored.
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
		// App-extend data is read for every ticket type, and only the first row is used.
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
				// Rates were stored as hundredths and the cover value as tenths, so 13 becomes
				// 0.13 and 24 becomes 2.4.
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

    /**
     * Undoes transformLiTimes: each comma-separated entry keeps everything before its last "-",
     * and the number after it is read as li and turned into yuan, so "8-12-5000" carries 5 yuan
     * afterwards. Blank input, including null, is returned unchanged. Every entry must contain
     * "-", or substring throws.
     */
    public String transformYuanTimes(String times) {
        if(StringUtil.isBlank(times)){
            return times;
        }
        String ruleValue = "";
        String[] ruleValues = times.split(",");
        for(int i=0;i<ruleValues.length;i++){
            String r = ruleValues[i];
            // The last "-" is used because the prefix itself may contain dashes, as in
            // "8-12-5000".
            String pre = r.substring(0,r.lastIndexOf("-"));
            String  end = r.substring(r.lastIndexOf("-")+1);
            Money money = Money.ofLi(Long.parseLong(end));
            if(i == (ruleValues.length-1)){
                ruleValue+= pre + "-" +  money.getYuan();
            }else{
                ruleValue+= pre + "-" + money.getYuan() + ",";
            }
        }
        return ruleValue;
    }

    /**
     * Turns the trailing yuan amount of every comma-separated entry into li, e.g. "0-24-1.5"
     * becomes "0-24-1500"; the prefix before the last "-" is kept as is. Blank input is returned
     * unchanged, and every entry must contain "-".
     */
    public String transformLiTimes(String times) {
        if(StringUtil.isBlank(times)){
            return times;
        }
        String[] ruleValues = times.split(",");
        String ruleValue="";
        for(int i=0;i<ruleValues.length;i++){
            String rule = ruleValues[i];
            String pre = rule.substring(0,rule.lastIndexOf("-"));
            String end = rule.substring(rule.lastIndexOf("-")+1);
            // Double.valueOf throws NumberFormatException on a non-numeric amount, which aborts
            // the calling save.
            Money money = Money.ofYuan(Double.valueOf(end));
            if(i == (ruleValues.length-1)){
                ruleValue+= pre + "-" +  money.getLi();
            }else{
                ruleValue+= pre + "-" + money.getLi() + ",";
            }
        }
        return ruleValue;
    }


    /**
     * Deletes by marking: status 99 is written with a selective update and the row stays. Status
     * setters elsewhere reject tickets already at 99, and the cost-warning caches are cleaned for
     * it before the prod push.
     */
    @Override
    public Integer delete(Long id, String userName) throws Exception {
        AdTicket adTicket = new AdTicket();
        adTicket.setId(id);
        // Only id, status and modifier are set, so every other column is left as it is.
        adTicket.setStatus((short)99);
        adTicket.setModifyUser(userName);
        int result =  adTicketMapper.updateByPrimaryKeySelective(adTicket);

        //从redis的预警缓存中移除该券
        String code = adTicketTagConfMapper.findTicketTag(id);
        // Cost-warning entries exist only for tickets whose tag has a warning config, so cleanup
        // is skipped when the tag has none or its config is "[]".
        if (StringUtils.isNotEmpty(code)) {
            String string = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", code, 0);
            // The per-ticket warning value and name hashes are cleared and the ticket id is
            // removed from the JSON id list.
            if (StringUtils.isNotEmpty(string) && !string.equals("[]")) {

                redisNewClient.hdel("AD:TICKET:COSWARN", id+"",0);
                redisNewClient.hdel("AD:TICKET:COSWARNNAME", id+"", 0);

                // The id list is a JSON array of strings stored under a plain key, so the id is
                // removed as a string.
                String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")) {
                    List<String> list = JSON.parseArray(coswarns, String.class);
                    list.remove(id+"");
                    String ids = JSON.toJSONString(list);
                    redisNewClient.set("AD:TICKET:COSWARNS",ids);
                }
            }
        }
        // Pushes the deleted status so prod stops serving the ticket.
        prodService.pushAdTicketToProdPre(adTicket.getId());
        return result;
    }

	/**
	 * Lists tickets for the management screen. Role rules narrow the query first, then advertisers
	 * are looked up to restrict it, the page is read with totalcount and findAll, and each row is
	 * enriched with yuan amounts, balances, counters, OCPC data, explore state and ADX figures.
	 * The page size and number come from the condition, while some sorting happens in memory after
	 * the query.
	 */
	@Override
	public PaginationTemp<AdTicketAllVo> findAll(AdTicketSearchDto condition, User user) throws Exception {
		PaginationTemp<AdTicketAllVo> pagination = new PaginationTemp<AdTicketAllVo>();
		// A missing condition behaves like an empty search.
		if(condition==null){
			condition = new AdTicketSearchDto();
		}
		//AE账户只能看自身的数据,如果指定了非本人的AE，则返回空数据
		if(StringUtils.isNotBlank(UserRoleCodeUtil.isAe(user))){
			// An AE user only sees their own tickets: naming another AE returns an empty page,
			// otherwise the AE filter is forced to the user's name.
			if(StringUtil.isNoneBlank(condition.getAe())){
				if(!user.getUsername().equals(condition.getAe())){
					return pagination;
				}
			}
			condition.setAe(user.getUsername());
		}
		//销售账户只能查看自身的数据,如果指定了非本人的Sale，则返回空数据
		if(StringUtils.isNotBlank(UserRoleCodeUtil.isSale(user))){
			// The same rule for a sale user applies to the sale filter.
			if(StringUtil.isNoneBlank(condition.getSale())){
				if(!user.getUsername().equals(condition.getSale())){
					return pagination;
				}
			}
			condition.setSale(user.getUsername());
		}
		//第一步的时候去查出所属AE的广告主列表，后续加广告主查询条件
		String ae = condition.getAe();
		// AE is removed for the advertiser lookup so advertisers are found by name and sale only,
		// and is restored before the ticket query itself.
		condition.setAe(null);
		// No advertiser found means the method returns an empty page at the end.
		List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(condition);
		Map<Long,String> advertiserMap = new HashMap<>();
		if(advertiserDtoList != null && advertiserDtoList.size()>0){
			List<Long> longList = new ArrayList<>(advertiserDtoList.size());
			for(AdvertiserDto ad : advertiserDtoList){
				longList.add(Long.valueOf(ad.getId().longValue()));
				advertiserMap.put(ad.getId().longValue(), ad.getCompany());
			}
			// Restricts the ticket query to the advertisers found.
			condition.setList(longList);
			String code = condition.getStatusCode();
			// A status code containing "2-" is a pause reason, e.g. "2-5" sets pause reason 5; any
			// other code is a status, e.g. "1".
			if(StringUtil.isNotBlank(code)){
				if (code.contains(STR_TWO)) {
					condition.setPauseReason(Integer.parseInt(code.substring(TWO)));
				} else {
					condition.setStatus(Short.valueOf(code));
				}
			}
			//数据库排序字段是蛇形，与接口参数名字存在不一致，需要转化
			String orderParam = condition.getOrderParam();
			// The sort parameters of the API are mapped to the column names the mapper sorts by.
			if("budgetDaily".equals(orderParam)){
				condition.setOrderParam("budget_daily");
			}else if("validEndDate".equals(orderParam)){
				condition.setOrderParam("valid_end_date");
			}

			// A tag filter returns an empty page when no ticket has the tag; otherwise it is
			// intersected with any requested ids.
			if (null != condition.getTagCode()) {
				List<Long> ticketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
				if (!CollectionUtils.isNotEmpty(ticketIds)) {
					return pagination;
				}
				List<Long> list = condition.getTicketIds();
				if (CollectionUtils.isNotEmpty(list)){
					ticketIds.retainAll(list);
				}
				// An empty intersection becomes [-1] so the query matches no ticket instead of
				// dropping the id filter.
				if (CollectionUtils.isEmpty(ticketIds)) {
					ticketIds.add(-1L);
				}
				condition.setTicketIds(ticketIds);
			}

			// Hash of ticket id to OCPC stage, used both to filter by stage and to show the stage
			// on each row.
			Map<String, String> stageTickets = fetcher.hfetchall(RedisKeys.getOcpcSecendStageTicket(), String.class);
			if (null == stageTickets) {
				stageTickets = Maps.newHashMap();
			}

			// Adds the OCPC and settle-type id restrictions to the condition before the query
			// runs.
			dealSettleTypeSearch(condition, stageTickets);

			// From here on the AE filter applies to the ticket query.
			condition.setAe(ae);
			if(StringUtils.isNotBlank(condition.getKeywords())){
				// Full-width commas are normalised first, so "a，b" gives ["a","b"] and moves to
				// the keyword list; a single keyword stays in keywords.
				String tempStr = condition.getKeywords().replaceAll("\\，", ",");
				List<String> keywordsList = Arrays.asList(tempStr.split(","));
				if(keywordsList.size() > 1) {
					condition.setKeywords(null);
					condition.setKeywordsList(keywordsList);
				} else {
					condition.setKeywordsList(null);
				}
			}
			// Count and page come from the same condition so the total matches the filters.
			Integer totalcount = adTicketMapper.totalcount(condition);
			List<AdTicket> list = adTicketMapper.findAll(condition);
			if(CollectionUtils.isEmpty(list)){
				return pagination;
			}
			Map<String, String> dictionariesMap = getDictionaries("adstatus");
			// Maps are keyed by ticket id as a string, matching how they are looked up per row.
			final List<AdTicketOcpcConf> ocpcConfList = adTicketOcpcService.selectByTicketIdList(list);
			Map<String, String> mapAdTicketOcpcConf = new HashMap<>();
			Map<String, Integer> mapExpectCpa = new HashMap<>();
			for (AdTicketOcpcConf adTicketOcpcConf : ocpcConfList) {
				mapAdTicketOcpcConf.put(adTicketOcpcConf.getTicketId() + "", adTicketOcpcConf.getIsSupportOcpc() + "");
				mapExpectCpa.put(adTicketOcpcConf.getTicketId() + "", adTicketOcpcConf.getCpaExpectPrice());
			}
			List<AdTicketUrlTest> urlTests = adTicketUrlTestMapper.findAll();
			Map<Long, String> urlTestMap = Maps.newHashMap();
			if (CollectionUtils.isNotEmpty(urlTests)) {
				// collect with put lets a later row win on a duplicate ticket id instead of
				// throwing.
				urlTestMap = urlTests.stream().collect(HashMap::new, (k, v) -> {k.put(v.getTicketId(), v.getUrlTestResult());}, HashMap::putAll);
			}
			List<AdTicketAllVo> adTicketAllVoList = new ArrayList<>(list.size());
			List<Long> ticketIds = new ArrayList<>();
			List<Long> newAdxTypeTicketIds = new ArrayList<>();

			List<LandingPagePlanVo> landingPagePlanVos = adLandingPagePlanMapper.selectAll();
			// Only plans with status 1 count; duplicate ticket ids keep the first value.
			Map<Long, Boolean> landingPagePlanMap = landingPagePlanVos.stream().filter(l -> l.getStatus().equals((short)1)).collect(Collectors.toMap(LandingPagePlanVo::getTicketId, l -> true, (a, b) -> a));

			// Extra spend from abnormal clicks, added to each row's consume by fillConsume.
			Map<Long, Double> abnormalConsumeMap = getAbnormalConsumeMap(condition, list);
			// Advertiser id to whether any qualification status contains "1"; absent advertisers
			// count as no warning.
			Map<Long, Boolean> advertiserQualifyWarningMap = getAdvertiserQualifyWarningMap(list);

			for(AdTicket ad : list){
				AdTicketAllVo vo = new AdTicketAllVo();
				BeanUtils.copyProperties(ad,vo);
				Long ticketId = vo.getId();
				if (MapUtils.isNotEmpty(urlTestMap)) {
					vo.setUrlTestResult(urlTestMap.get(ticketId));
				}
				//价格转换
				vo.setPrice(ad.getPrice()/1000.0);
				// Budget is divided by 1000 only for settle types 1, 4 and 5, as stored by
				// setTicketPrice.
				if(1 != ad.getSettleType() && 4 !=ad.getSettleType() && 5 !=ad.getSettleType()){
					vo.setBudgetDaily(ad.getBudgetDaily().doubleValue());
				}else{
					vo.setBudgetDaily(ad.getBudgetDaily()/1000.0);
				}
				vo.setAdvertiserName(advertiserMap.get(ad.getAdvertiser()));
				// The balance is fetched per row and shown in yuan.
				Money money = Money.ofLi(prodPuller.getAdvertiserBalance(ad.getAdvertiser()));
				vo.setAdvertiserBalance(money.getYuan());
				vo.setCrrentClickPrice(tikcetCurrentClickAveragePriceService.currentClickAveragePrice(ticketId));
				// A ticket with status 2 and a pause reason shows the "2-reason" dictionary text;
				// every other row shows the text of its status.
				if(ad.getStatus() == (short)2&&ad.getPauseReason()!=null){
					vo.setPauseReason(dictionariesMap.get(STR_TWO+ad.getPauseReason()));
				}else{
					vo.setPauseReason(dictionariesMap.get(ad.getStatus()+""));
				}
				boolean isActivityType = AdTicket.AdTicketType.TYPE_ACTIVITY.getType() == vo.getType();
				boolean  isDirectType =  AdTicket.AdTicketType.TYPE_DIRECT.getType() == vo.getType();
				// Sums open, click and consume counters over the search dates for this ticket;
				// activity tickets also get activity consume.
				Map<String,String> map = getCountPv(condition.getPvStartTime(),condition.getPvEndTime(),ticketId ,isActivityType);
				//曝光pv
				vo.setOpenPv(NumberUtils.toInt(map.get("openPv")));
				vo.setClickPv(NumberUtils.toInt(map.get("clickpv")));//广告点击量
				vo.setClickRate(DoubleUtil.formatDouble(vo.getClickPv()+"", vo.getOpenPv()+""));//点击率
				//填充消耗
				fillConsume(vo, isActivityType, map, condition, abnormalConsumeMap);
				//激活与APP直投两种模式的曝光pv和点击pv记为广告位的数据
				if(isActivityType || isDirectType){
					vo.setEntranceOpenPv(vo.getOpenPv());
					vo.setEntranceClickPv(vo.getClickPv());
					vo.setEntranceClickRate(vo.getClickRate());
					//激活类型的将其他类型曝光PV和点击PV都设置为0
					if(isActivityType){
						vo.setOpenPv(0);
						vo.setClickPv(0);
						vo.setClickRate(0D);
					}
					newAdxTypeTicketIds.add(ticketId);
				}
				vo.setValidClick("---");

				// A ticket without OCPC conf reports 0.
				vo.setIsSupportOcpc(StringUtil.isBlank(mapAdTicketOcpcConf.get(ad.getId() + "")) ? 0 : Integer.parseInt(mapAdTicketOcpcConf.get(ad.getId() + "")));

				// Stage is 2 when the hash holds "2", 1 for any other stored value, and null when
				// the ticket is not in the hash.
				if (vo.isOcpc()) {
					vo.setOcpcStage(stageTickets.get(ad.getId().toString()) == null ? null :
						Integer.valueOf("2".equals(stageTickets.get(ad.getId().toString()))? 2 : 1));
				}

				//落地是否存在落地页规划
				vo.setExistLandPlan(landingPagePlanMap.getOrDefault(ticketId,false));
				//获取原生的探索状态
				if (vo.isOnlyOcpc()) {
					vo.setCreateTime(DateUtil.increaseHour(vo.getCreateTime(), -14));
					// Explore state is computed only for OCPC-only tickets: "探索中" while today lies
					// inside the start and end dates inclusive and today's explore spend is
					// missing or below the daily budget, "探索已完成" once the spend reaches it, and
					// "关闭" with no explore row, with row status 1, or outside the dates.
					TicketExplore ticketExplore = ticketExploreMapper.selectByPrimaryParams(vo.getId());
					if (Objects.isNull(ticketExplore)) {
						vo.setExploreStatus("关闭");
					} else if (ticketExplore.getStatus() == (short)1) {
						vo.setExploreStatus("关闭");
					} else {
						// Start and end dates are inclusive: a window that starts and ends today
						// is active today.
						LocalDate today = LocalDate.now();
						if ((ticketExplore.getStartDate().isBefore(today)||ticketExplore.getStartDate().equals(today))
								&& (ticketExplore.getEndDate().isAfter(today)||ticketExplore.getEndDate().equals(today))) {
							// Today's explore spend is read from a hash keyed by the ticket id.
							Long value = fetcher.hfetch(TicketKeyGenerator.ticketExploreBudget(ticketId.toString()), ticketId.toString(), Long.class);
							if (Objects.isNull(value) || value < ticketExplore.getBudgetDaily()) {
								vo.setExploreStatus("探索中");
							} else {
								vo.setExploreStatus("探索已完成");
							}
						} else {
							vo.setExploreStatus("关闭");
						}
					}
				} else {
					vo.setExploreStatus("关闭");
				}
				// 设置资质警告标识：有警告：0；正常：1
				vo.setQualifyWarningFlag(advertiserQualifyWarningMap.getOrDefault(ad.getAdvertiser(), false) ? 0 : 1);
				adTicketAllVoList.add(vo);
				ticketIds.add(ticketId);
			}
			//按当日预算手动排序
			if("budgetDaily".equals(orderParam)){
				// Rows are sorted in memory on the converted yuan budgets; descending by default
				// and ascending only when the order type is "asc".
				final String orderType = condition.getOrderType();
				Collections.sort(adTicketAllVoList, new Comparator<AdTicketAllVo>() {
					@Override
					public int compare(AdTicketAllVo a1, AdTicketAllVo a2) {
						// Returns 0 only for exactly equal budgets.
						if (a1.getBudgetDaily() > a2.getBudgetDaily()) {
							if("asc".equals(orderType)){
								return 1;
							}
							return -1;
						} else if (a1.getBudgetDaily().doubleValue() == a2.getBudgetDaily().doubleValue()){ // 也可以改为使用compareTo方法
							return 0;
						} else {
							if("asc".equals(orderType)){
								return -1;
							}
							return 1;
						}
					}
				});
			}
			// Fills valid clicks for single-day searches and overrides them for ADX tickets with
			// platform counts.
			adTicketAllVoList = this.getAdTicketAllVoList(condition.getPvStartTime(),condition.getPvEndTime(), ticketIds, adTicketAllVoList);

			//获取ocpc第二阶段的平均转化成本（CPA）
			OcpcStageCpaSearchDto ocpcStageCpaSearchDto =new OcpcStageCpaSearchDto();
			// The OCPC CPA window spans seven days ending at the search end date: the end day and
			// the six days before it.
			ocpcStageCpaSearchDto.setTicketIdList(ticketIds);
			//向前推6天达到查询7天的目的
			ocpcStageCpaSearchDto.setStartTime(DateUtil.dateTo8String(DateUtil.increaseDate(DateUtil.convertStr2Date(condition.getPvEndTime()),-6)));
			ocpcStageCpaSearchDto.setEndTime(condition.getPvEndTime());
			// Tickets without data default to 0 below.
			Map<Long, Double> ocpcSecondStageAvgCpaMap = dataparkOcpcIntegration.getOcpcSecondStageAvgCpaMap(ocpcStageCpaSearchDto);

			List<Dictionaries> domainNames = dictionariesService.findAll("shopstype");
			Map<String, String> domainNameMap = null;
			if(CollectionUtils.isNotEmpty(domainNames)) {
				domainNameMap = new HashMap<>(domainNames.size());
				for(Dictionaries domainName : domainNames) {
					domainNameMap.put(domainName.getTypecode(), domainName.getTypename());
				}
			} else {
				domainNameMap = Collections.emptyMap();
			}
			Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(ticketIds);
			for(AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
				adTicketAllVo.setTagName(tagNameMap.get(adTicketAllVo.getId()));
				adTicketAllVo.setDomainName(domainNameMap.getOrDefault(adTicketAllVo.getDomainCode(), null));
				adTicketAllVo.setSecondStageWeekAvgCpa(ocpcSecondStageAvgCpaMap.getOrDefault(adTicketAllVo.getId(), 0D));
				// The expected CPA is stored in li and shown in yuan; tickets without an OCPC conf
				// show 0.
				Integer expectCpaLi = mapExpectCpa.get(adTicketAllVo.getId() + "");
				if (expectCpaLi == null) {
					adTicketAllVo.setCpaExpectPrice(0D);
				} else {
					adTicketAllVo.setCpaExpectPrice(Money.ofLi(expectCpaLi).getYuan());
				}
			}

			//计算出请求量和ADX报价率
			Set<String> dailys = DateUtils.getDailyBetweenDate(DateUtil.convertStr2Date(condition.getPvStartTime()), DateUtil.convertStr2Date(condition.getPvEndTime()));
			// Declared without being used below.
			final DecimalFormat df = new DecimalFormat("######0");
			AdTicket.AdTicketType searchAdTicketType = AdTicket.AdTicketType.getByType(condition.getType());
			List<String> positionIds = new ArrayList<>(adTicketAllVoList.size());

			// A searched type other than activity and direct gets the ADX direct or ADX interact
			// figures; no type, activity or direct gets the app-extend figures.
			if (searchAdTicketType != null &&AdTicket.AdTicketType.TYPE_ACTIVITY!=searchAdTicketType &&AdTicket.AdTicketType.TYPE_DIRECT!=searchAdTicketType) {
				if(AdTicket.AdTicketType.TYPE_ADX_DIRECT == searchAdTicketType) {
					if(CollectionUtils.isNotEmpty(ticketIds)) {
						// 查询计划的ADX配置
						List<AdTicketAdx> adTicketAdxs = adTicketAdxMapperExt.findByTicketId(ticketIds);
						// Each row is matched to its ADX conf, and the loop stops at the first
						// match.
						if(CollectionUtils.isNotEmpty(adTicketAdxs)) {
							for (AdTicketAllVo ad : adTicketAllVoList) {
								// Rows without a matching conf keep null ADX fields but still get
								// request and offer counts.
								for (AdTicketAdx adTicketAdx : adTicketAdxs) {
									if (ad.getId().equals(adTicketAdx.getAdTicketId())) {
										ad.setAdxAe(adTicketAdx.getAdxAe());
										ad.setAdxSettleType(adTicketAdx.getAdxSettleType());
										ad.setAdxPrice(adTicketAdx.getAdxPrice() / 1000.0);
										ad.setAdxBudgetDaily(adTicketAdx.getAdxBudgetDaily() / 1000.0);
										break;
									}
								}

								this.getCountPv(condition.getPvStartTime(),condition.getPvEndTime(),ad.getId(),false);

								//获取请求量和ADX报价量
								int adxRequestCount = getAdxRequestCount(ad.getId().toString(), dailys);
								// Request and offer counts are summed over every day in the search
								// range.
								int adxOfferPriceCount = getAdxOfferPriceCount(ad.getId().toString(), dailys);
								ad.setRequestNum(adxRequestCount);
								ad.setOfferPriceNum(adxOfferPriceCount);
								// Offer rate is offers times 100 over requests to two decimals,
								// half up; 37 offers of 200 requests give "18.50%", and no
								// requests give "0.00%".
								if (adxRequestCount != 0) {
									BigDecimal divide = new BigDecimal(adxOfferPriceCount * 100).divide(new BigDecimal(adxRequestCount), 2, BigDecimal.ROUND_HALF_UP);
									ad.setOfferPriceRate(divide + "%");
								} else {
									ad.setOfferPriceRate("0.00%");
								}
								// 曝光pv / adx报价量
								if (adxOfferPriceCount != 0) {
									// Exposure per offer is open PV times 100 over offers with the
									// same rounding, and "0.00%" when there are no offers.
									BigDecimal divide = new BigDecimal(ad.getOpenPv() * 100).divide(new BigDecimal(adxOfferPriceCount), 2, BigDecimal.ROUND_HALF_UP);
									ad.setOpenPvOfferPriceRate(divide + "%");
								} else {
									ad.setOpenPvOfferPriceRate("0.00%");
								}
							}
						}
					}
					//ADX消耗与广告位
					for(AdTicketAllVo vo : adTicketAllVoList){
						// ADX spend summed over the days in li and shown in yuan as ADX consume
						// for the direct type.
						int adxCountConsumeForLi = this.getAdxCountConsume(condition.getPvStartTime(),condition.getPvEndTime(),vo.getId());
						//数据已经转换为元
						vo.setAdxConsume(NumberUtils.toDouble(String.valueOf(adxCountConsumeForLi)) / 1000.0);
						//获取广告位id
						String banners = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),RuleTypeEnum.GUANGGAOWEI.getValue(),vo.getId());
						if (StringUtils.isNotBlank(banners)) {
							//广告位id
							String positionId = banners.substring(2);
							// The first two characters of the ad-position rule are dropped, so
							// "1-123" becomes "123"; the id is collected for the name lookup
							// below.
							vo.setPositionId(positionId);
							positionIds.add(positionId);
						}
					}
				}else if(AdTicket.AdTicketType.TYPE_ADX_INTERACT == searchAdTicketType) {
					for(AdTicketAllVo vo : adTicketAllVoList){
						int adxCountConsumeForLi = this.getAdxCountConsume(condition.getPvStartTime(),condition.getPvEndTime(),vo.getId());
						vo.setConsume(NumberUtils.toDouble(String.valueOf(adxCountConsumeForLi)) / 1000.0);
						String banners = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),RuleTypeEnum.GUANGGAOWEI.getValue(),vo.getId());
						if (StringUtils.isNotBlank(banners)) {
							//广告位id
							String positionId = banners.substring(2);
							vo.setPositionId(positionId);
							positionIds.add(positionId);
						}
					}
				}
			}else {
				// App-extend fields are filled only for rows of the new ADX types that have an
				// extend row.
				if (CollectionUtils.isNotEmpty(ticketIds)) {
					AdTicketAppExtendExample example = new AdTicketAppExtendExample();
					example.createCriteria().andTicketIdIn(ticketIds);
					List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(example);
					if(CollectionUtils.isNotEmpty(adTicketAppExtends)) {
						// toMap assumes one extend row per ticket and throws IllegalStateException
						// on a duplicate.
						Map<Long, AdTicketAppExtend> adTicketAppExtendMap = adTicketAppExtends.stream()
								.collect(Collectors.toMap(a -> a.getTicketId(), a -> a));
						Map<Long, AdAssetsTemplateAssetsAdxAuditStatusDTO> adxAuditStatusMap = Maps.newHashMap();
						if(CollectionUtils.isNotEmpty(newAdxTypeTicketIds)) {
							List<AdAssetsTemplateAssetsAdxAuditStatusDTO> adxAuditStatusList = adAssetsTemplateAssetsMapperExt.findAdxAuditStatus(newAdxTypeTicketIds);
							if (CollectionUtils.isNotEmpty(adxAuditStatusList)) {
								// Audit state per ticket for the new ADX rows; a later row wins on
								// a duplicate.
								adxAuditStatusMap = adxAuditStatusList.stream().collect(HashMap::new, (k,v) -> {AdAssetsTemplateAssetsAdxAuditStatusDTO dto = k.put(v.getTicketId(), v);}, HashMap::putAll);
							}
						}
						for (AdTicketAllVo vo : adTicketAllVoList) {
							AdTicketAppExtend adTicketAppExtend = adTicketAppExtendMap.get(vo.getId());
							// Other rows in this branch keep the fields set earlier.
							if(adTicketAppExtend != null && AdTicket.AdTicketType.isNewAdx(vo.getType())) {
								if(adTicketAppExtend.getAdxPrice() != null) {
									vo.setAdxPrice(adTicketAppExtend.getAdxPrice()/1000.0);
								}
								if(adTicketAppExtend.getAdxBudgetDaily() != null) {
									vo.setAdxBudgetDaily(adTicketAppExtend.getAdxBudgetDaily()/1000.0);
								}
								if(adTicketAppExtend.getAdxTargetCpa() != null) {
									vo.setAdxTargetCpa(adTicketAppExtend.getAdxTargetCpa()/1000.0);
								}
								// ADX spend for these types is summed from a separate daily
								// counter and shown in yuan as both ADX consume and ADX cost.
								int adxCountConsumeForLi = this.getAdxCountConsumeByPangu(condition.getPvStartTime(),condition.getPvEndTime(),vo.getId());
								Double consume = NumberUtils.toDouble(String.valueOf(adxCountConsumeForLi)) / 1000.0;
								vo.setAdxConsume(consume);
								vo.setAdxCost(vo.getAdxConsume());
								if(vo.getAdxCost() != null) {
									// CPC cost is cost over entrance clicks to four decimals, e.g.
									// 12.5 yuan over 50 clicks gives 0.25; zero clicks leave it
									// unset.
									if(vo.getEntranceClickPv() != null) {
										BigDecimal entranceClickPvBigDecimal = new BigDecimal(vo.getEntranceClickPv());
										if(entranceClickPvBigDecimal.compareTo(new BigDecimal(BigInteger.ZERO)) != 0) {
											double divide = new BigDecimal(vo.getAdxCost()).divide(entranceClickPvBigDecimal, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
											vo.setAdxCpcCost(divide);
										}
									}
									// CPM cost is cost over entrance opens rounded to four
									// decimals and then times 1000; 12.5 yuan over 10000 opens
									// gives 0.00125, which rounds to 0.0013 and becomes 1.3.
									if(vo.getEntranceOpenPv() != null) {
										BigDecimal entranceOpenPvBigDecimal = new BigDecimal(vo.getEntranceOpenPv());
										if(entranceOpenPvBigDecimal.compareTo(new BigDecimal(BigInteger.ZERO)) != 0) {
											// Rounding happens before the multiplication, so the
											// CPM keeps only one decimal's worth of precision
											// after scaling.
											double divide = new BigDecimal(vo.getAdxCost()).divide(entranceOpenPvBigDecimal, 4, BigDecimal.ROUND_HALF_UP).
													multiply(new BigDecimal(1000)).doubleValue();
											vo.setAdxCpmCost(divide);
										}
									}
								}
								vo.setAdxPriceType(adTicketAppExtend.getAdxPriceType());
								vo.setAdxId(adTicketAppExtend.getAdxId());
								vo.setRiskControl(adTicketAppExtend.getRiskControl());

								// A ticket with no audit entry gets an empty DTO, so its audit
								// status and message are null.
								AdAssetsTemplateAssetsAdxAuditStatusDTO adAssetsTemplateAssetsAdxAuditStatusDTO = adxAuditStatusMap.getOrDefault(vo.getId(), new AdAssetsTemplateAssetsAdxAuditStatusDTO());
								vo.setAdxAuditStatus(adAssetsTemplateAssetsAdxAuditStatusDTO.getAdxAuditStatus());
								vo.setAdxAuditMessage(adAssetsTemplateAssetsAdxAuditStatusDTO.getOppoAuditMessage());
								vo.setAdxAssetsFillRate(adTicketAssetsTemplateAssetsService.findAssetsFillRate(vo.getId()));
							}
						}
					}
				}
			}

			// Position names are looked up in one call for all collected position ids.
			if(CollectionUtils.isNotEmpty(positionIds)) {
				QueryAppAdPositionDTO queryAppAdPositionDto = new QueryAppAdPositionDTO();
				queryAppAdPositionDto.setPositionIds(positionIds);
				List<AppEntranceAdRO> appEntranceAdROList = newAppEntranceFacadeIntegration.getPositionList(queryAppAdPositionDto);
				if(CollectionUtils.isNotEmpty(appEntranceAdROList)) {
					// toMap throws IllegalStateException if the lookup returns the same position
					// id twice.
					Map<String, AppEntranceAdRO> map = appEntranceAdROList.stream().collect(Collectors.toMap(AppEntranceAdRO::getPositionId, appEntranceAdRO -> appEntranceAdRO));
					for(AdTicketAllVo vo : adTicketAllVoList) {
						AppEntranceAdRO ro = map.get(vo.getPositionId());
						if(ro != null) {
							vo.setPositionName(ro.getAppEntranceName());
							// The code is zero-padded to six digits before the entrance id, e.g.
							// code 42 and entrance 7 give "000042-7".
							vo.setPositionIdCodeName(String.format("%06d", ro.getCode()) + "-" + ro.getAppEntranceId());
						}
					}
				}
			}

			//排序
			if (StringUtils.isNotBlank(condition.getSortName())) {
				// Sorts the page in memory by the named field after all enrichment.
				ListOrderUtils.sortList(adTicketAllVoList, condition.getSortName(), condition.getSortType());
			}
			pagination.setPageSize(condition.getPageSize());
			pagination.setPageNo(condition.getPageNum());
			pagination.setList(adTicketAllVoList);
			pagination.setTotalCount(totalcount);
			return pagination;
		}
		// Reached when no advertiser matched, returning an empty page.
		return pagination;
	}


    /**
     * Lists ADX ticket packages with the same role, advertiser, status and tag filtering as
     * findAll but less enrichment: yuan amounts, balance, pause text, OCPC flag, valid-click
     * figures, tag name and domain name.
     */
    @Override
    public PaginationTemp<AdAdxTicketPackageVo> findAdxTicketPackage(AdTicketSearchDto condition, User user) throws Exception {
        PaginationTemp<AdAdxTicketPackageVo> pagination = new PaginationTemp<>();
        if (condition == null) {
            condition = new AdTicketSearchDto();
        }
        Map<Long, String> advertiserMap = new HashMap<>();
        if (StringUtils.isNotBlank(UserRoleCodeUtil.isAe(user))) {
            if (StringUtil.isNoneBlank(condition.getAe()) && !user.getUsername().equals(condition.getAe())) {
                return pagination;
            }
            condition.setAe(user.getUsername());
        }
        if (StringUtils.isNotBlank(UserRoleCodeUtil.isSale(user))) {
            if (StringUtil.isNoneBlank(condition.getSale()) && !user.getUsername().equals(condition.getSale())) {
                return pagination;
            }
            condition.setSale(user.getUsername());
        }
        condition.getAe();
        // AE is cleared for the advertiser lookup and is not set again afterwards.
        condition.setAe(null);
        List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(condition);
        if (advertiserDtoList != null && advertiserDtoList.size() > 0) {
            List<Long> longList = new ArrayList<>(advertiserDtoList.size());
            //拿到 所有的广告主ID列表
            for (AdvertiserDto ad : advertiserDtoList) {
                longList.add(ad.getId().longValue());
                advertiserMap.put(ad.getId().longValue(), ad.getCompany());
            }
            condition.setList(longList);
            //拆解case
            String code = condition.getStatusCode();
            if (StringUtil.isNotBlank(code)) {
                if (code.contains(STR_TWO)) {
                    condition.setPauseReason(Integer.parseInt(code.substring(TWO)));
                } else {
                    condition.setStatus(Short.valueOf(code));
                }
            }

            Map<String, String> dictionariesMap = getDictionaries("adstatus");
            //标签查询条件
            if (null != condition.getTagCode()) {
                // No tagged ticket returns an empty page; otherwise the tagged ids replace any
                // requested ids rather than being intersected.
                List<Long> ticketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
                if (!CollectionUtils.isNotEmpty(ticketIds)) {
                    return pagination;
                }

                condition.setTicketIds(ticketIds);
            }

            //查询<T> list
            Integer totalcount = adTicketMapper.totalcount(condition);
            // The list is checked for empty only after the count and page queries ran.
            List<AdTicket> list = adTicketMapper.findAll(condition);

            List<AdAdxTicketPackageVo> adTicketAllVoList = new ArrayList<>(list.size());
            List<Long> ticketIds = new ArrayList<>();
            // An empty page is returned without the total count.
            if (CollectionUtils.isEmpty(list)) {
                return pagination;
            }

            List<AdTicketOcpcConf> ocpcConfList = adTicketOcpcService.selectByTicketIdList(list);
            Map<String, String> mapAdTicketOcpcConf = new HashMap<>();
            for (AdTicketOcpcConf adTicketOcpcConf : ocpcConfList) {
                mapAdTicketOcpcConf.put(adTicketOcpcConf.getTicketId() + "", adTicketOcpcConf.getIsSupportOcpc() + "");
            }

            List<AdTicketUrlTest> urlTests = adTicketUrlTestMapper.findAll();
            Map<Long, String> urlTestMap = Maps.newHashMap();
            if (CollectionUtils.isNotEmpty(urlTests)) {
                urlTestMap = urlTests.stream().collect(HashMap::new, (k, v) -> k.put(v.getTicketId(), v.getUrlTestResult()), HashMap::putAll);
            }

            for (AdTicket ad : list) {
                AdAdxTicketPackageVo vo = new AdAdxTicketPackageVo();
                BeanUtils.copyProperties(ad, vo);
                if (MapUtils.isNotEmpty(urlTestMap)) {
                    vo.setUrlTestResult(urlTestMap.get(vo.getId()));
                }
                //赋值

                vo.setPrice(ad.getPrice().doubleValue() / 1000);
                // Budget is in li only for settle types 1, 4 and 5.
                if (1 == ad.getSettleType() || 4 == ad.getSettleType() || 5 == ad.getSettleType()) {
                    vo.setBudgetDaily(ad.getBudgetDaily().doubleValue() / 1000);
                } else {
                    vo.setBudgetDaily(ad.getBudgetDaily().doubleValue());
                }

                vo.setAdvertiserName(advertiserMap.get(ad.getAdvertiser()));
                //拉取广告主余额
                Money money = Money.ofLi(prodPuller.getAdvertiserBalance(ad.getAdvertiser()));
                vo.setAdvertiserBalance(money.getYuan());
                if(ad.getStatus() == 2 && ad.getPauseReason()!= null){
                    vo.setPauseReason(dictionariesMap.get(STR_TWO + ad.getPauseReason()) );
                }else{
                    vo.setPauseReason(dictionariesMap.get(ad.getStatus() + "") );
                }
                //有效点击
                vo.setValidClick("---");
                vo.setIsSupportOcpc(StringUtil.isBlank(mapAdTicketOcpcConf.get(ad.getId() + "")) ? 0 : Integer.parseInt(mapAdTicketOcpcConf.get(ad.getId() + "")));

                adTicketAllVoList.add(vo);
                ticketIds.add(ad.getId());
            }


            // Fills valid-click rate and ARPU values for a single past day.
            adTicketAllVoList = getAdAdxTicketPackageVoList(condition.getPvStartTime(), condition.getPvEndTime(), ticketIds, adTicketAllVoList);


            //获取域名Map
            List<Dictionaries> domainNames = dictionariesService.findAll("shopstype");
            Map<String, String> domainNameMap = null;
            if (CollectionUtils.isNotEmpty(domainNames)) {
                domainNameMap = new HashMap<>(domainNames.size());
                for (Dictionaries domainName : domainNames) {
                    domainNameMap.put(domainName.getTypecode(), domainName.getTypename());
                }
            } else {
                domainNameMap = Collections.emptyMap();
            }

            //填充tagName
            Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(ticketIds);
            for (AdAdxTicketPackageVo adTicketAllVo : adTicketAllVoList) {
                adTicketAllVo.setTagName(tagNameMap.get(adTicketAllVo.getId()));
                adTicketAllVo.setDomainName(domainNameMap.getOrDefault(adTicketAllVo.getDomainCode(), null));
            }


            pagination.setPageSize(condition.getPageSize());
            pagination.setPageNo(condition.getPageNum());
            pagination.setList(adTicketAllVoList);
            pagination.setTotalCount(totalcount);

            return pagination;
        } else {
            return pagination;
        }
    }

    //填充有效点击率、PV和点击ARPU（仅限非当天的单日查询）
    public List<AdAdxTicketPackageVo> getAdAdxTicketPackageVoList(String startTime, String endTime, List<Long> ticketIds, List<AdAdxTicketPackageVo> adAdxTicketPackageVoList) {
        // Runs only for a single day that is not today: StringUtil.endsWith(start, end) holds for
        // same-length date strings only when they are equal. Rows without platform counts keep
        // their values, and any exception is logged and the list returned as it is.
        try {
            if (StringUtil.isNotBlank(startTime)) {
                String nowDate = DateUtil.dateTo8String(new Date());

                // Today's counts are not complete on the data platform, so today is skipped.
                if (StringUtil.endsWith( startTime, endTime) && !nowDate.equalsIgnoreCase(startTime)) {
                    // The ticket ids go as a JSON array; the counts are matched back through the
                    // certificate id.
                    List<TicketCountCommon> ticketCountCommonList = dataparkTicketPullerIntegration.getTicketCount(startTime, null, JSON.toJSONString(ticketIds));

                    if (CollectionUtils.isNotEmpty(ticketCountCommonList)) {
                        Map<String, TicketCountCommon> ticketCountCommonMap = new HashMap<>();

                        for (TicketCountCommon ticketCountCommon : ticketCountCommonList) {
                            ticketCountCommonMap.put(ticketCountCommon.getCertificateid() + "", ticketCountCommon);
                        }

                        for (AdAdxTicketPackageVo adAdxTicketPackageVo : adAdxTicketPackageVoList) {
                            TicketCountCommon ticketCountCommon = ticketCountCommonMap.get(adAdxTicketPackageVo.getId() + "");

                            if (ticketCountCommon != null) {
                                adAdxTicketPackageVo.setValidClickRate(ticketCountCommon.getValidClickRate());
                                adAdxTicketPackageVo.setOpenPvAurp(ticketCountCommon.getOpenPvAurp());
                                adAdxTicketPackageVo.setClickAurp(ticketCountCommon.getClickAurp());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Errors from the data platform never fail the listing.
            LOGGER.error(e.getMessage(), e);
        }

        return adAdxTicketPackageVoList;
    }


    //填充有效点击数：单日查询取redis计数，ADX券再以数据平台结果覆盖
    public List<AdTicketAllVo> getAdTicketAllVoList(String startTime, String endTime, List<Long> ticketIds, List<AdTicketAllVo> adTicketAllVoList) {
        // Sets valid clicks from Redis HyperLogLog counts for a single-day search, then overrides
        // them for ADX tickets with data-platform counts for the start date. An empty list or any
        // exception returns the list with what was filled so far.
        if (CollectionUtils.isEmpty(adTicketAllVoList)) {
            return adTicketAllVoList;
        }

        try {
            if (StringUtil.isNotBlank(startTime)) {
                DateUtil.dateTo8String(new Date());

                // Only single-day searches read Redis, since the counter keys are per day.
                if (StringUtil.endsWith(startTime, endTime)) {

                    for (AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
                        String newStartTime = DateUtil.dateTo8String1(DateUtil.StringToDate(startTime));
                        boolean isActivityType = AdTicket.AdTicketType.TYPE_ACTIVITY.getType() == adTicketAllVo.getType().shortValue();

                        // Activity tickets use a separate daily key from other types.
                        if (isActivityType) {
                            String activityKey = TicketKeyGenerator.Statistics.getPanGuValidClickOfDaily(newStartTime, BigInteger.valueOf(adTicketAllVo.getId())).generateKey();
                            // pfCount returns the HyperLogLog cardinality, an approximate count of
                            // distinct clicks.
                            Integer ctivityValidClick = redisNewClient.pfCount(activityKey, 0);
                            adTicketAllVo.setValidClick(String.valueOf(ctivityValidClick));
                        } else {
                            String key = TicketKeyGenerator.Statistics.getValidClickOfDaily(newStartTime, BigInteger.valueOf(adTicketAllVo.getId())).generateKey();
                            Integer validClick = redisNewClient.pfCount(key, 0);
                            adTicketAllVo.setValidClick(String.valueOf(validClick));
                        }
                    }
                }

                // The ADX override runs for any non-blank start date, not only single days.
                HashSet<Long> adxTicketIds = new HashSet<>();
                for (AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
                    if (AdTicket.AdTicketType.isAdx(adTicketAllVo.getType())) {
                        adxTicketIds.add(adTicketAllVo.getId());
                    }
                }

                if (CollectionUtils.isNotEmpty(adxTicketIds)) {
                    // Queried with the start date only.
                    List<TicketCountCommon> ticketCountCommonList = dataparkTicketPullerIntegration.getTicketAdxCount(startTime, null, JSON.toJSONString(adxTicketIds));
                    if (CollectionUtils.isNotEmpty(ticketCountCommonList)) {
                        Map<String, Object> ticketCountCommonMap = new HashMap<>();

                        for (TicketCountCommon ticketCountCommon : ticketCountCommonList) {
                            ticketCountCommonMap.put(ticketCountCommon.getCertificateid() + "", ticketCountCommon.getValidClick());
                        }

                        for (AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
                            // Rows without a platform value keep the Redis count or the "---"
                            // placeholder set earlier.
                            adTicketAllVo.setValidClick(ticketCountCommonMap.get(adTicketAllVo.getId() + "") != null ? ticketCountCommonMap.get(adTicketAllVo.getId() + "") + "" : adTicketAllVo.getValidClick());
                        }
                    }
                }
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return adTicketAllVoList;
    }
    //按ticketId汇总日期范围内的曝光、点击和消耗
    public Map<String, String> getCountPv(String startDate, String endDate, Long ticketId, Boolean isActivityType) {
        // Returns four string counters, "openPv", "clickpv", "consume" and "activityConsume",
        // summed over every day from start to end inclusive; all are "0" when both dates are
        // blank, the ticket id is null or the end is before the start. Consume amounts are in li.
        Map<String, String> map = new HashMap<>(2);
        int openPv = 0;
        int clickpv = 0;
        Long consume = 0L;
        int activityConsume = 0;
        map.put("openPv", String.valueOf(openPv));
        map.put("clickpv", String.valueOf(clickpv));
        map.put("consume", String.valueOf(consume));
        map.put("activityConsume", String.valueOf(activityConsume));

        Date pvStartDate = new Date();
        Date pvEndDate = new Date();
        // Both dates must be blank to short-circuit; each date is parsed on its own otherwise.
        if (StringUtil.isBlank(startDate) && StringUtil.isBlank(endDate)) {
            return map;
        } else {
            pvStartDate = DateUtil.StringToDate(startDate);
            pvEndDate = DateUtil.StringToDate(endDate);

        }
        // An end before the start gives the zero map.
        if (null != ticketId && !DateUtil.isAfter(pvEndDate, pvStartDate)) {

            // Counted inclusive: a one-day range gives one iteration and three days give three
            // rounds of fetches.
            long num = DateUtil.countDiffDateDays2(pvStartDate, pvEndDate) + 1;//日期相差天数（包含起始时间当天）

            for (long i = 0; i < num; i++) {
                openPv += prodPuller.fetchOpenPvCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                clickpv += prodPuller.fetchClikePvCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                consume += prodPuller.fetchBudgetOfDailyCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate));

                // Activity consume is fetched only for activity tickets, so other types keep "0".
                if (isActivityType) {
                    activityConsume += prodPuller.fetchActivityCostOfDailyCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                }

                pvStartDate = DateUtil.increaseDate(pvStartDate, 1);
            }
            map.put("openPv", String.valueOf(openPv));
            map.put("clickpv", String.valueOf(clickpv));
            map.put("consume", String.valueOf(consume));
            map.put("activityConsume", String.valueOf(activityConsume));
            return map;
        } else {
            return map;
        }

    }


    //获取ADX券日期范围内的消耗
    @Override
    public int getAdxCountConsume(String startDate, String endDate, Long ticketId) {
        // Sums the daily ADX spend in li for every day from start to end inclusive; returns 0 when
        // both dates are blank, the id is null or the end is before the start.
        Date pvStartDate = new Date();
        Date pvEndDate = new Date();
        if (StringUtil.isBlank(startDate) && StringUtil.isBlank(endDate)) {
            return 0;
        } else {
            pvStartDate = DateUtil.StringToDate(startDate);
            pvEndDate = DateUtil.StringToDate(endDate);

        }
        if (null != ticketId && !DateUtil.isAfter(pvEndDate, pvStartDate)) {

            long num = DateUtil.countDiffDateDays2(pvStartDate, pvEndDate) + 1;//日期相差天数（包含起始时间当天）
            int consume = 0;
            for (long i = 0; i < num; i++) {
                // Each day is fetched with the compact day-string format and the date advances by
                // one day.
                consume += prodPuller.fetchAdxBudgetOfDailyCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                pvStartDate = DateUtil.increaseDate(pvStartDate, 1);
            }
            return consume;
        } else {
            return 0;
        }

    }

    //获取盘古ADX券日期范围内的消耗
    private int getAdxCountConsumeByPangu(String startDate, String endDate, Long ticketId) {
        // Same day loop as getAdxCountConsume but reading the separate daily ADX counter used for
        // the new ADX types.
        Date pvStartDate = new Date();
        Date pvEndDate = new Date();
        if (StringUtil.isBlank(startDate) && StringUtil.isBlank(endDate)) {
            return 0;
        } else {
            pvStartDate = DateUtil.StringToDate(startDate);
            pvEndDate = DateUtil.StringToDate(endDate);

        }
        if (null != ticketId && !DateUtil.isAfter(pvEndDate, pvStartDate)) {

            long num = DateUtil.countDiffDateDays2(pvStartDate, pvEndDate) + 1;//日期相差天数（包含起始时间当天）
            int consume = 0;
            for (long i = 0; i < num; i++) {
                // One fetch per day; the sum is in li and the caller divides by 1000.
                consume += prodPuller.fetchAdxBudgetOfDailyCountByPangu(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                pvStartDate = DateUtil.increaseDate(pvStartDate, 1);
            }
            return consume;
        } else {
            return 0;
        }

    }

    /**
     * Changes a ticket's status on request, in a transaction. A deleted or missing ticket throws.
     * Before any change the ticket must have at least one active creative in the table for its
     * type, or for ADX types a passed external audit unless the request is status 3. A ticket at
     * -2 with a positive last status only records the request as last status; other requests may
     * go through checkStatus before the update and push.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object updateStatus(AdTicket adTicket) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        // Status 99 marks a deleted ticket.
        if (ad != null && 99 != ad.getStatus()) {
            Boolean isInspireVideo = ad.getType().equals(AdTicket.AdTicketType.TYPE_INSPIRE_VIDEO.getType()) || ad.getType().equals(AdTicket.AdTicketType.TYPE_INSPIRE_VIDEO_STANDBYS.getType());
            Boolean isActivityOrDirect = ad.getType().equals(AdTicket.AdTicketType.TYPE_ACTIVITY.getType()) || ad.getType().equals(AdTicket.AdTicketType.TYPE_DIRECT.getType());
            boolean isAdx = AdTicket.AdTicketType.isAdx(ad.getType());
            // Creatives with status 0 are dropped from the list before the emptiness check, so
            // only active ones count.
            if (isInspireVideo) {
                List<AdAssetsInspireVideo> adAssetsInspireVideoList = adAssetsInspireVideoMapperExt.findAllByTicketId(adTicket.getId());
                Iterator<AdAssetsInspireVideo> iterator = adAssetsInspireVideoList.iterator();
                while (iterator.hasNext()) {
                    AdAssetsInspireVideo adAssetsInspireVideo = iterator.next();
                    if (adAssetsInspireVideo.getStatus() == 0) {
                        iterator.remove();//不展示删除的数据
                    }
                }
                if (CollectionUtils.isEmpty(adAssetsInspireVideoList)) {
                    throw new ValidateException("请先开启素材");//如果条目没有落地页不允许投放
                }
            } else if (isActivityOrDirect) {
                // Activity and direct tickets keep their creatives as template assets.
                List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapperExt.findAllByTicketId(adTicket.getId());
                Iterator<AdAssetsTemplateAssets> iterator = adAssetsTemplateAssetsList.iterator();
                while (iterator.hasNext()) {
                    AdAssetsTemplateAssets adAssetsTemplateAssets = iterator.next();
                    if (adAssetsTemplateAssets.getStatus() == 0) {
                        iterator.remove();//不展示删除的数据
                    }
                }
                if (CollectionUtils.isEmpty(adAssetsTemplateAssetsList)) {
                    throw new ValidateException("请先开启素材");//如果条目没有落地页不允许投放
                }
            } else if (isAdx) {
                // Only the first ADX creative's external audit state is checked; a null state
                // counts as no audit.
                List<AdAssetsAdx> adAssetsAdxes = adAssetsAdxMapperExt.findAllByTicketId(adTicket.getId());
                if (CollectionUtils.isNotEmpty(adAssetsAdxes)) {
                    // With a state that is not passed, any request other than status 3 is refused.
                    AdAssetsAdx adAssetsAdx = adAssetsAdxes.get(0);
                    //如果落地页审核结果非空 且是未通过 即暂停
                    if (adAssetsAdx.getMeituanReviewStatus() != null && !adAssetsAdx.getMeituanReviewStatus().equals(AdAssetsAdx.MEITUAN_REVIEW_PASS)) {
                        if (adTicket.getStatus() != 3) {
                            //暂停允许提交
                            throw new ValidateException("美团素材审核未通过");
                        }
                    }
                }
            } else {
                List<AdAssets> adAssetsList = adAssetsMapper.findAllByTicketId(adTicket.getId());
                Iterator<AdAssets> iterator = adAssetsList.iterator();
                while (iterator.hasNext()) {
                    AdAssets adAssets = iterator.next();
                    if (adAssets.getStatus() == 0) {
                        iterator.remove();//不展示删除的数据
                    }
                }
                if (CollectionUtils.isEmpty(adAssetsList)) {
                    throw new ValidateException("请先开启素材");//如果条目没有落地页不允许投放
                }
            }
            // A ticket at -2 keeps that status: the requested status is saved as last status
            // instead, so a stored -2 with last status 1 and a request for 3 ends as -2 with last
            // status 3, and nothing is pushed.
            if (-2 == ad.getStatus() && ad.getLastStatus() > 0) {
                adTicket.setModifyTime(new Date());
                adTicket.setLastStatus(adTicket.getStatus());
                adTicket.setStatus(ad.getStatus());
                int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
                return result;
            }
            // Last status is recorded only when both the stored and the requested status are 1 or
            // 3.
            Short status = ad.getStatus();
            if (status != null && (status == 1 || status == 3)) {
                if (adTicket.getStatus() == 1 || adTicket.getStatus() == 3) {
                    adTicket.setLastStatus(status);
                }
            }
            // Activation is re-checked against dates, spend, balance and the stored times rule,
            // which is already in li, so the result may be 2 with a pause reason.
            if (1 == adTicket.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                adTicket = checkStatus(adTicket, ad, tiems);
            }
            // Carried over from the stored row so the selective update writes the stored value
            // back.
            adTicket.setUserGradePassScore(ad.getUserGradePassScore());
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            /*** push prod **/
            try {
                // The status push runs after the row update; if it throws, a full push by id is
                // tried instead, and the update stands.
                updateTicketStatus(adTicket);
            } catch (Exception e) {
                LOGGER.error("update adticket status fail ,try pushAdTicketToProdPre ", e);
                prodService.pushAdTicketToProdPre(adTicket.getId());
            }
            return result;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }


    /**
     * 广告主暂停优化师的计划
     *
     * @param id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateStatus(Long id) throws Exception {
        // Always returns true once past validation: negative statuses are left alone, any other
        // status is saved as last status and replaced by -2, a change log is written, and the
        // ticket is pushed. A missing or deleted ticket throws.
        Boolean flag = true;
        // 判断是否可以修改状态
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
        if (adTicket != null && 99 != adTicket.getStatus()) {
            // Any negative status returns without a change or a log entry.
            if (adTicket.getStatus() < 0) {
                return flag;    //广告投放达到预算,用户自己暂停的计划不做广告主暂停操作
            }
            // The previous status is kept as last status so updateStatus can put the request there
            // while the ticket stays at -2.
            adTicket.setLastStatus(adTicket.getStatus());
            adTicket.setStatus((short) -2);//置为广告主暂停
            adTicket.setModifyUser("监测管理员");
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);

            // A failed update throws, which rolls back the transaction before the log row is
            // written.
            if (result <= 0) throw new ValidateException("更新失败");

            /*记录广告主暂停的历史纪录*/
            TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
            tblAdTicketModify.setCreateTime(new Date());
            tblAdTicketModify.setTicketId(adTicket.getId());
            tblAdTicketModify.setLog("监测到落地页篡改");
            tblAdTicketModify.setCreateUser("监测管理员");
            // The log row records the ticket and the fixed modifier name.
            tblAdTicketModifyMapperExt.insert(tblAdTicketModify);

            /******* push prod **/
            try {
                // A failing status push falls back to a full push by id, as in updateStatus.
                updateTicketStatus(adTicket);
            } catch (Exception e) {
                LOGGER.error("update adticket status fail ,try pushAdTicketToProdPre ", e);
                prodService.pushAdTicketToProdPre(adTicket.getId());
            }
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
        return flag;
    }

    @Override
    public String getAeCodeByTicketId(Long id) throws Exception {
        // Returns null for an unknown id instead of throwing.
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
        if (adTicket == null) {
            return null;
        }
        return adTicket.getAe();
    }

    /**
     * 运营强制（暂停/激活）
     *
     * @param adTicket
     * @return
     * @throws Exception
     */
    @Override
    public Integer facadeUpdateStatus(AdTicket adTicket) throws Exception {
        // Forces a status change without the asset checks or last-status bookkeeping of
        // updateStatus; an activation is still re-checked by checkStatus. The push runs on
        // PUSH_TICKET_POOL, so the method returns the update count before prod is updated, and
        // push failures are only logged.
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        if (ad != null && 99 != ad.getStatus()) {
            if (1 == adTicket.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                adTicket = checkStatus(adTicket, ad, tiems);
            }
            // Not transactional, so the row update stands whatever happens to the push.
            int updateCount = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            // Captured in an effectively final variable for the pool task.
            Long ticketId = adTicket.getId();
            //声明异步请求
            PUSH_TICKET_POOL.execute(() -> {
                try {
                    // The queue size is logged after each push to show the backlog of pending
                    // pushes.
                    prodService.pushAdTicketToProdPre(ticketId);
                    LOGGER.info("Push Queue Size {} ", PUSH_TICKET_POOL.getQueue().size());

                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            });
            return updateCount;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }

    /**
     * Sets a new daily budget from yuan and then re-derives status unless the stored status is 3,
     * so raising the budget of a ticket paused with reason 1 can make it active again. A missing
     * or deleted ticket throws.
     */
    @Override
    public Integer updateDailyBudget(Long id, Double dailyBudget) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(id);
        if (ad != null && 99 != ad.getStatus()) {
            // Settle types 1, 4 and 5 store li, e.g. 300 yuan becomes 300000; other types store
            // the number as entered, truncated.
            if (1 == ad.getSettleType() || 4 == ad.getSettleType() || 5 == ad.getSettleType()) {
                Money money1 = Money.ofYuan(dailyBudget);
                ad.setBudgetDaily(money1.getLi());
            } else {
                ad.setBudgetDaily(dailyBudget.longValue());
            }
            ad.setModifyUser("advertiser");
            // checkStatus reads the new budget because the same row object is both source and
            // target.
            if (3 != ad.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                ad = checkStatus(ad, ad, tiems);
            }
            int  result = adTicketMapper.updateByPrimaryKeySelective(ad);
            // Pushed synchronously after the update.
            prodService.pushAdTicketToProdPre(id);
            return result;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }

    /**
     * Status change made by an advertiser: like updateStatus without the creative checks and
     * without the -2 rule; a missing or deleted ticket throws.
     */
    @Override
    public Integer advertiserUpdateStatus(AdTicket adTicket) throws Exception {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        if (ad != null && 99 != ad.getStatus()) {
            Short status = ad.getStatus();
            // Last status is recorded only when both the stored and the requested status are 1 or
            // 3.
            if (status != null
                    && (status == 3 || status == 1)
                    && (adTicket.getStatus() == 1 || adTicket.getStatus() == 3)) {
                adTicket.setLastStatus(status);
            }
            if (1 == adTicket.getStatus()) {
                String tiems = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ad.getId());
                adTicket = checkStatus(adTicket, ad, tiems);
            }
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            // Only results 1 and 3 are pushed; a request that checkStatus turned into 2 is saved
            // but not pushed here.
            if (1 == adTicket.getStatus() || 3 == adTicket.getStatus()) {
                try {
                    updateTicketStatus(adTicket);
                } catch (Exception e) {
                    LOGGER.error("update adticket status fail ,try pushAdTicketToProdPre ", e);
                    prodService.pushAdTicketToProdPre(adTicket.getId());
                }
            }
            return result;
        } else {//编辑时无数据
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        }
    }

    /**
     * Looks up advertisers for a search: a numeric keyword is tried as an id, and one too large
     * for an int, such as "99999999999", falls back to a company-name search. AE and sale filters
     * are passed through, so callers clear AE first when they only want it on the ticket query.
     */
    public List<AdvertiserDto> getAllAdvertiser(AdTicketSearchDto condition) throws Exception {
        AdvertiserDto search = new AdvertiserDto();
        // Non-numeric or blank keywords search by company name.
        if (StringUtil.isNumeric(condition.getAdvertiseIdOrName())) {
            try {
                search.setId(Integer.valueOf(condition.getAdvertiseIdOrName()));
            } catch (NumberFormatException nume) {
                search.setCompany(condition.getAdvertiseIdOrName());
            }
        } else {
            search.setCompany(condition.getAdvertiseIdOrName());
        }
        search.setAe(condition.getAe());
        search.setSale(condition.getSale());
        List<AdvertiserDto> result = new ArrayList<>();
        // The empty list created above is replaced by whatever the integration returns.
        result = adShopIntegration.getAdShopList(search);
        return result;
    }

    /**
     * Returns the first matching company name, or the id string itself when nothing is found or
     * the lookup throws, so a display name is always available.
     */
    public String getAdvertiserName(String ids) {
        String result;
        try {
            List<AdvertiserDto> list = adShopIntegration.findAdShopMsgs(ids);
            if (CollectionUtils.isNotEmpty(list)) {
                result = list.get(0).getCompany();
            } else {
                result = ids;
            }
        } catch (Exception e) {
            LOGGER.error("获取广告主名字出错", e);
            result = ids;
        }
        return result;
    }

    /**
     * 判断是否需要暂停,修改状态
     */
    public AdTicket checkStatus(AdTicket adTicket, AdTicket ad, String adRules,Object...obj) {
        // Derives status and pause reason: results go into adTicket while dates, spend, price,
        // type and advertiser are read from ad, and the two may be the same object. It starts at
        // status 1 with no reason and returns at the first failing check, in order: start date
        // (reason 3), end date (4), today's spend (1), balance (2), hour slots (5), ADX click or
        // view caps (99) and ADX daily budgets (1). An optional AdTicketDto in obj makes the ADX
        // checks use request values instead of the stored ADX conf.
        Date date = new Date();
        // 有效
        adTicket.setStatus((short) 1);
        // 清空上次原因
        adTicket.setPauseReason(null);
        // 判断日期：未生效,已结束,日预算不足,余额不足
        if (DateUtil.compareOnlyDate(date, ad.getValidStartDate()) < 0) {
            // 待生效
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(3);
            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
            return adTicket;
        }
        // Only calendar dates are compared, so a ticket ending today still passes this check
        // today.
        if (DateUtil.compareOnlyDate(date, ad.getValidEndDate()) > 0) {
            // 已结束
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(4);
            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
            return adTicket;
        }
        // Skipped when ad has no id yet, as during add.
        if (null != ad.getId()) {
            Long budget = prodPuller.getBudgetOfToday(ad.getId());
            // Reaching the daily budget exactly pauses: a spend of 1000 li against a budget of
            // 1000 gives reason 1.
            if (null != budget && budget >= ad.getBudgetDaily()) {
                // 日预算不足
                adTicket.setStatus((short) 2);
                adTicket.setPauseReason(1);
                LOGGER.info("日预算不足：getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                return adTicket;
            }
        }
        // The balance is in li like the price.
        Long advertiserBalance = prodPuller.getAdvertiserBalance(ad.getAdvertiser());
        // Only settle types 1, 4 and 5 pause on balance, and only when the balance is below one
        // price unit.
        if (null != advertiserBalance && (advertiserBalance < ad.getPrice().intValue()) && (1 == ad.getSettleType().shortValue() || 4 == ad.getSettleType().shortValue() || 5 == ad.getSettleType().shortValue())) {
            // 余额不足
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(2);
            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
            return adTicket;
        }

        /**
         * ADX直投券和ADX互动券不做投放时间控制
         */
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(ad.getType());
        // For ADX types the hour-slot step is skipped by the empty branch.
        if(TYPE_ADX_DIRECT == adTicketType || TYPE_ADX_INTERACT == adTicketType){
        }else{
            // Slots are "startHour-endHour-budget" with the start inclusive and the end exclusive.
            // The first slot containing the current hour decides and returns: status 1, or 2 with
            // reason 5 once that slot's spend reaches its budget. Every slot that does not contain
            // the hour sets 2 with reason 5 and the loop goes on, so with rules
            // "8-12-5000,14-18-2500" at hour 15 the first slot pauses, then the second matches and
            // compares the 14-to-18 spend with 2500.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (StringUtils.isNotBlank(adRules)) {
                Iterable<String> strings = Splitter.on(",").split(adRules);
                for (String str : strings) {
                    String[] split = StringUtils.split(str, '-');
                    // Entries with fewer than three parts are ignored and change nothing.
                    if (null != split && split.length > 2) {
                        int startHour = Integer.parseInt(split[0]);
                        int endHour = Integer.parseInt(split[1]);
                        long budget = Integer.parseInt(split[2]);
                        // Hour 12 falls outside "8-12" and inside "12-18".
                        boolean isNowHour = hour >= startHour && hour < endHour;
                        if (isNowHour) {
                            // 有效
                            adTicket.setStatus((short) 1);
                            adTicket.setPauseReason(null);
                            // 当前待投放时间内预算
                            long timelineBudget = prodPuller.getBudgetOfTimeline(BigInteger.valueOf(ad.getId()), startHour, endHour);
                            // The slot's spend comes from prod for exactly this ticket, start and
                            // end hour.
                            if (timelineBudget >= budget) {
                                // 时间周期预算不足
                                adTicket.setStatus((short) 2);
                                adTicket.setPauseReason(5);
                                LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                            }
                            return adTicket;
                        }
                        // 不在投放时间内
                        adTicket.setStatus((short) 2);
                        // When no slot covers the current hour the ticket leaves the loop paused
                        // with reason 5, and for non-ADX types nothing below changes it.
                        adTicket.setPauseReason(5);
                        LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                    }
                }
            }
        }

        // Daily click and view counts come from Redis hashes keyed by ticket id; a missing count
        // never pauses.
        if(TYPE_ADX_DIRECT == adTicketType || TYPE_ADX_INTERACT == adTicketType){
            //总点击上限
            //总曝光上限
            String clickOfDaily = redisClient.hGet(TicketKeyGenerator.Statistics.getClickOfDaily().generateKey(), adTicket.getId().toString(), 0);
            // Both counts are read before deciding which cap applies.
            String viewOfDaily = redisClient.hGet(TicketKeyGenerator.Statistics.getViewOfDaily().generateKey(), adTicket.getId().toString(), 0);
            // With a request DTO the caps come from its ADX conf; otherwise from the first stored
            // ADX conf, and without one no cap applies.
            if(obj !=null && obj.length>0){
                AdTicketDto adTicketDto = (AdTicketDto) obj[0];
                // The click cap wins: the view cap is checked only when no click cap is set, and
                // reaching either exactly pauses with reason 99.
                if(adTicketDto.getAdxConfDto().getClickMaximum() != null){
                    if(StringUtil.isNotBlank(clickOfDaily) && Integer.valueOf(clickOfDaily) >= adTicketDto.getAdxConfDto().getClickMaximum()){
                        adTicket.setStatus((short) 2);
                        adTicket.setPauseReason(99);
                        LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                        return adTicket;
                    }
                }else if(adTicketDto.getAdxConfDto().getShowMaximum() != null){
                    if(StringUtil.isNotBlank(viewOfDaily) && Integer.valueOf(viewOfDaily) >= adTicketDto.getAdxConfDto().getShowMaximum()){
                        adTicket.setStatus((short) 2);
                        adTicket.setPauseReason(99);
                        LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                        return adTicket;
                    }
                }
            }else{
                // Stored caps are checked with the same click-before-view rule.
                AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
                adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
                List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(adTicketAdxExample);
                if(CollectionUtils.isNotEmpty(adTicketAdxes)){
                    AdTicketAdx adTicketAdx = adTicketAdxes.get(0);
                    if(adTicketAdx.getClickMaximum() != null){
                        if(StringUtil.isNotBlank(clickOfDaily) && Integer.valueOf(clickOfDaily) >= adTicketAdx.getClickMaximum()){
                            adTicket.setStatus((short) 2);
                            adTicket.setPauseReason(99);
                            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                            return adTicket;
                        }
                    }else if(adTicketAdx.getShowMaximum() != null){
                        if(StringUtil.isNotBlank(viewOfDaily) && Integer.valueOf(viewOfDaily) >= adTicketAdx.getShowMaximum()){
                            adTicket.setStatus((short) 2);
                            adTicket.setPauseReason(99);
                            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                            return adTicket;
                        }
                    }
                }
            }
        }

        // ADX direct tickets also pause when today's ADX spend reaches the ADX daily budget; the
        // budget comes from the request in yuan turned into li, or from the stored conf.
        if (TYPE_ADX_DIRECT == adTicketType){
            Long budget = prodPuller.getAdxBudgetOfToday(ad.getId());
            if (null != budget ) {
                // Without a request DTO or stored conf the budget stays 0, so any known spend,
                // even 0, pauses with reason 1.
                Integer adxBudgetDaily = 0;
                if(obj !=null && obj.length>0){
                    AdTicketDto adTicketDto = (AdTicketDto) obj[0];
                    Money money = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxBudgetDaily());
                    adxBudgetDaily = Long.valueOf(money.getLi()).intValue();
                }else{
                    AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
                    adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(ad.getId());
                    List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(adTicketAdxExample);
                    if(CollectionUtils.isNotEmpty(adTicketAdxes)){
                        adxBudgetDaily = adTicketAdxes.get(0).getAdxBudgetDaily();
                    }
                }
                // Reaching the budget exactly pauses, as for the ticket budget.
                if (budget >= adxBudgetDaily) {
                    // 日预算不足
                    adTicket.setStatus((short) 2);
                    adTicket.setPauseReason(1);
                    LOGGER.info("ADX直投券日预算不足：getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                    return adTicket;
                }
            }
        }
        // ADX interact tickets compare today's ADX spend with the ticket's own daily budget, which
        // saveref mirrors into their ADX conf.
        if (TYPE_ADX_INTERACT == adTicketType){
            Long budget = prodPuller.getAdxBudgetOfToday(ad.getId());
            if (null != budget ) {
                // Compared as stored, so the units follow the ticket's settle type.
                Long adxBudgetDaily = ad.getBudgetDaily();
                if (budget >= adxBudgetDaily) {
                    // 日预算不足
                    adTicket.setStatus((short) 2);
                    adTicket.setPauseReason(1);
                    LOGGER.info("ADX互动券日预算不足：getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                    return adTicket;
                }
            }
        }



        // No check failed, or only the hour-slot loop set status 2 with reason 5.
        return adTicket;
    }

    /**
     * Builds typecode to typename for one dictionary group; the adstatus group is keyed by status
     * and by "2-reason" codes.
     */
    public Map<String, String> getDictionaries(String typegroupid) {
        List<Dictionaries> list = dictionariesMapper.findAll(typegroupid);
        Map<String, String> map = new HashMap<String, String>(list.size());
        for (Dictionaries dictionaries : list) {
            map.put(dictionaries.getTypecode(), dictionaries.getTypename());
        }
        return map;
    }

    /**
     * Increments the counter in Redis database DB and reads it back, so each call normally yields
     * the next number in the sequence.
     */
    public long getId() {
        try {
            // incr and get are two separate calls, so the value read is whatever the counter holds
            // at the get.
            redisClient.incr(DB, ADTICKET_ID);
            return Long.parseLong(redisClient.get(DB, ADTICKET_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) (Math.random() * 90000000 + 10000000);
    }

    /**
     * Splits a comma-separated id list into longs; a non-numeric entry throws
     * NumberFormatException, and a blank list returns null rather than an empty list.
     */
    @Override
    public List<AdTicket> findByIds(String id) {
        if (StringUtil.isNotBlank(id)) {
            List<Long> list = new ArrayList<Long>();
            String[] s = id.split(",");
            for (String string : s) {
                list.add(Long.valueOf(string));
            }
            List<AdTicket> adTicketList = adTicketMapper.findByids(list);
            return adTicketList;
        }
        // Callers must handle null for a blank argument.
        return null;
    }

    @Override
    public AdTicket find(Long id) {

        return adTicketMapper.selectByPrimaryKey(id);
    }

    /**
     * Lists an advertiser's tickets for copying, with status 1 rows placed first.
     */
    @Override
    public List<AdTicketCopyVo> getTicketByAdvertiser(Integer advertiserId,Integer ticketId,String ae) throws Exception {

        AdTicketSearchDto adTicketSearchDto = new AdTicketSearchDto();
        adTicketSearchDto.setAdvertiserId(advertiserId);
        adTicketSearchDto.setId(ticketId);
        adTicketSearchDto.setAe(ae);
        // Filters by advertiser, ticket id and AE together.
        List<AdTicket> tickets = adTicketMapperExt.findTicketByAdvertiser(adTicketSearchDto);
        List<AdTicketCopyVo> adTicketVoList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(tickets)){
            tickets.forEach(ticket->{
                AdTicketCopyVo adTicketCopyVo = new AdTicketCopyVo();
                BeanUtils.copyProperties(ticket,adTicketCopyVo);

                adTicketVoList.add(adTicketCopyVo);

            });
            //需要进行二次排序，状态为1的排在前面
            List<AdTicketCopyVo> sortedList = adTicketVoList.stream().sorted(Comparator.comparing(AdTicketCopyVo::getStatus,(s1,s2)->{
                // The comparator ranks status 1 above any other status and the order is reversed
                // afterwards, which puts status 1 rows at the front.
                if(s1.equals(s2))
                    return 0;
                if(s1 == 1)
                    return 1;
                else if(s2 == 1)
                    return -1;
                else
                    return 1;
            }).reversed()).collect(Collectors.toList());
            return sortedList;
        }
        return new ArrayList<>();
    }

    /**
     * Pages tickets with their manual weight for the weight screen; defaults sort to
     * interventionFactor descending. An AE or advertiser filter is resolved to advertiser ids
     * first, and finding none returns an empty PageInfo. Company and AE names are then filled in
     * per row.
     */
    @Override
    public PageInfo<AdTicketWeightVo> queryTicketsByCondition(AdTicketSearchDto adTicketSearchDto) throws Exception {
        // Defaults apply only to empty strings or null.
        if(StringUtil.isEmpty(adTicketSearchDto.getSortName())){
            adTicketSearchDto.setSortName("interventionFactor");
        }
        if(StringUtil.isEmpty(adTicketSearchDto.getSortType())){
            adTicketSearchDto.setSortType("desc");
        }
        PageInfo<AdTicketWeightVo> adTicketWeightVoPageInfo = new PageInfo();
        List<Long> advertiserIds = Lists.newArrayList();
        String ae = adTicketSearchDto.getAe();
        Map<String, AdvertiserDto> advertiserDtoMap = Maps.newHashMap();
        // AE login code to display name, used to show AE names per row.
        Map<String, String> aeMaps = aclUserIntegration.queryUserByRoleCode("ae", false);

        //如果ae不为空 || adTicketSearchDto.advertiserId  封装广告主idList && 封装对应广告主的信息
        if (StringUtils.isNotEmpty(ae) || adTicketSearchDto.getAdvertiserId() != null) {
            // Resolves the advertisers matching the AE and id; their ids restrict the query and
            // their data fills the rows.
            AdvertiserDto search = new AdvertiserDto();
            search.setId(adTicketSearchDto.getAdvertiserId());
            search.setAe(ae);
            getAdvertisers(advertiserIds, advertiserDtoMap,search);
            // A filter that matches no advertiser means no ticket can match either.
            if(CollectionUtils.isEmpty(advertiserIds)){
                //说明无数据
                return adTicketWeightVoPageInfo;
            }
        }

        if(CollectionUtils.isNotEmpty(advertiserIds)){
            adTicketSearchDto.setList(advertiserIds);
        }
        // Same status-code parsing as findAll: "2-5" is pause reason 5, anything else a status.
        String code = adTicketSearchDto.getStatusCode();
        if (StringUtil.isNotBlank(code)) {
            if (code.contains(STR_TWO)) {
                adTicketSearchDto.setPauseReason(Integer.parseInt(code.substring(TWO)));
            } else {
                adTicketSearchDto.setStatus(Short.valueOf(code));
            }
        }
        // PageHelper paginates the next query on this thread only, so the mapper call must follow
        // directly.
        PageHelper.startPage(adTicketSearchDto.getPageNum(),adTicketSearchDto.getPageSize());

        // The returned list is a PageHelper page, which is why PageInfo can read the totals from
        // it.
        List<AdTicketWeightVo> adTicketWeightVos = adTicketMapperExt.getTicketsByCondition(adTicketSearchDto);

        //用PageHelper重新组装pageInfo信息
        adTicketWeightVoPageInfo = new PageInfo(adTicketWeightVos);
        //封装广告主信息   与ticket一一映射
        if(CollectionUtils.isNotEmpty(adTicketWeightVos)){
            // Without a filter the advertiser map is empty, so the page's own advertiser ids are
            // resolved through dealAdvertiserInfo; with a filter the map from the lookup is used
            // directly.
            if (advertiserDtoMap.isEmpty()) {
                adTicketWeightVos.forEach(adTicketWeightVo -> advertiserIds.add(adTicketWeightVo.getAdvertiser()));
               dealAdvertiserInfo(adTicketSearchDto,advertiserIds,ae,advertiserDtoMap,aeMaps,adTicketWeightVos);
            }else{
                adTicketWeightVos.forEach(adTicketWeightVo -> {
                    if(!advertiserDtoMap.isEmpty()){
                        String aeCode = advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(), new AdvertiserDto()).getAe();
                        adTicketWeightVo.setAeCode(aeCode);
                        adTicketWeightVo.setAe(aeMaps.get(aeCode));
                        if(adTicketWeightVo.getAdvertiser()!=null){
                            adTicketWeightVo.setCompany(advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(), new AdvertiserDto()).getCompany());
                        }
                    }

                });
            }

        }
        return adTicketWeightVoPageInfo;
    }

    /**
     * 根据广告主id和ae查询广告主信息
     */
    private void getAdvertisers(List<Long> advertiserIds, Map<String, AdvertiserDto> advertiserDtoMap, AdvertiserDto search) throws Exception {
        // Adds each advertiser with an id to both the id list and the map keyed by the id string;
        // the caller tests the list to detect an empty match.
        List<AdvertiserDto> adShopList = adShopIntegration.getAdShopList(search);
        if (CollectionUtils.isNotEmpty(adShopList)) {
            adShopList.forEach(advertiserDto -> {
                Integer advertiserId = advertiserDto.getId();
                if (advertiserId != null) {
                    advertiserIds.add(Long.valueOf(advertiserDto.getId()));
                    advertiserDtoMap.put(advertiserId.toString(), advertiserDto);
                }

            });
        }
    }

    /**
     * 根据广告券id找到对应的广告券干预权重配置信息
     */
    private Map<Long, AdTicketWeightManualConf> queryAdTicketWeightManualConfByTickes(List<AdTicket> adTickets) {
        Map<Long,AdTicketWeightManualConf> adTicketWeightManualConfMap = Maps.newHashMap();
        List<Long> ticketIds = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(adTickets)){
            adTickets.forEach(adTicket -> ticketIds.add(adTicket.getId()));
            List<AdTicketWeightManualConf> adTicketWeightManualConfs = adTicketWeightManualConfMapperExt.selectByTicketIds(ticketIds);
            if(CollectionUtils.isNotEmpty(adTicketWeightManualConfs)){
                adTicketWeightManualConfs.forEach(adTicketWeightManualConf -> adTicketWeightManualConfMap.put(adTicketWeightManualConf.getTicketId(),adTicketWeightManualConf));
                return adTicketWeightManualConfMap;
            }
        }
        return adTicketWeightManualConfMap;
    }

    /**
     * 根据广告主信息和ae，处理广告主信息
     */
    private void dealAdvertiserInfo(AdTicketSearchDto adTicketSearchDto, List<Long> advertiserIds, String ae,
                                    Map<String, AdvertiserDto> advertiserDtoMap, Map<String, String> aeMaps, List<AdTicketWeightVo> adTicketWeightVos) throws IOException {
        // Fills company and AE only when no AE and no advertiser filter were given, which is the
        // case queryTicketsByCondition calls it for.
        if (StringUtils.isEmpty(ae) && adTicketSearchDto.getAdvertiserId() == null && CollectionUtils.isNotEmpty(advertiserIds)) {
            // Ids are sent as "1,2,3," with a trailing comma.
            StringBuffer adshops = new StringBuffer();
            advertiserIds.forEach(advertiserId -> {
                adshops.append(advertiserId + ",");
            });
            //ae信息填充
            List<AdvertiserDto> list = adShopIntegration.findAdShopMsgs(adshops.toString());
            if (CollectionUtils.isNotEmpty(list)) {
                list.forEach(advertiserDto -> {
                    if (advertiserDto.getId() != null) {
                        advertiserDtoMap.put(advertiserDto.getId().toString(), advertiserDto);
                    }
                });
            }
            //广告主信息填充
            adTicketWeightVos.forEach(adTicketWeightVo -> {
                //设置ae英文名称
                String aeCode = advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(),new AdvertiserDto()).getAe();
                adTicketWeightVo.setAeCode(aeCode);
                //通过ae英文查找ae中文
                adTicketWeightVo.setAe(
                        aeMaps.get(aeCode)
                );
                if(adTicketWeightVo.getAdvertiser()!=null){
                    adTicketWeightVo.setCompany(advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(),new AdvertiserDto()).getCompany());
                }
            });
        }
    }

    /**
     * <p>
     * 根据广告主ID或AE查询广告主
     *
     * @param ae
     * @param advertiserId
     * @return
     * @throws Exception
     */
    @Override
    public List<AdTicketWeightVo> queryAdvertiserByCondition(String ae, Integer advertiserId) throws Exception {

        // Returns one weight row per advertiser matching the AE and id, with the AE code kept and
        // the AE field replaced by its display name.
        AdvertiserDto search = new AdvertiserDto();
        search.setAe(ae);
        search.setId(advertiserId);
        //获取商户信息
        List<AdvertiserDto> adShopList = adShopIntegration.getAdShopList(search);
        List<AdTicketWeightVo> adTicketWeightVos = Lists.newArrayList();
        //加载ae信息
        Map<String, String> aeMaps = aclUserIntegration.queryUserByRoleCode("ae", false);
        if (CollectionUtils.isNotEmpty(adShopList)) {
            adShopList.forEach(advertiserDto -> {
                AdTicketWeightVo adTicketWeightVo = new AdTicketWeightVo();
                BeanUtils.copyProperties(advertiserDto,adTicketWeightVo);
                //设置广告主ID
                if(advertiserDto.getId() != null){
                    adTicketWeightVo.setAdvertiser(advertiserDto.getId().longValue());
                }
                // The code is copied before the field is overwritten with the name; an unknown
                // code gives a null name.
                adTicketWeightVo.setAeCode(adTicketWeightVo.getAe());
                adTicketWeightVo.setAe(aeMaps.get(adTicketWeightVo.getAe()));
                adTicketWeightVos.add(adTicketWeightVo);
            });
            return adTicketWeightVos;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 修改券的手动干预系数
     */
    @Override
    public Boolean updateInterventionFactor(Integer ticketId, Double interventionFactor, String userName) throws Exception {
        // Validates the inputs, updates the stored factor and writes factor over 100 to the global
        // weight hash, so 150 becomes 1.5; a failed update throws before Redis is touched.
        Map<String, Object> paramMap = Maps.newHashMap();
        //ticketId为空抛出异常
        if (ticketId == null) throw new ValidateException("id不能为空");
        paramMap.put("ticketId", ticketId);
        //干预系数为空抛出异常
        if (interventionFactor == null) throw new ValidateException("干预系数不能为空");
        paramMap.put("interventionFactor", interventionFactor);
        if (StringUtils.isEmpty(userName)) throw new ValidateException("修改人不能为空");
        paramMap.put("userName", userName);
        paramMap.put("modifyTime", new Date());
        // Fewer than one updated row means the ticket has no weight row to change.
        if (adTicketWeightManualConfMapperExt.updateInterventionFactor(paramMap) < 1) {
            throw new BusinessException("修改本地库的手动干预系数失败");
        }
        // NumberUtils falls back to 100 when the text does not parse, which writes 1.0.
        Double value = NumberUtils.toDouble(interventionFactor.toString(),100)/100;
        //写入redis缓存
        redisNewClient.hset("AD:WEIGHT:GLOBAL_TICKET", ticketId.toString(), value.toString(), 0, null);
        return true;
    }

    /**
     * <p>
     * 获取所有的ae中英文名称
     *
     * @return 返回所有ae，使用ae英文名称
     */
    @Override
    public List<AdTicketWeightVo> getAllAe() throws Exception {
        // Lists every AE as code and display name; an empty role map returns an empty list.
        List<AdTicketWeightVo> adTicketWeightVos = Lists.newArrayList();
        Map<String, String> aes = aclUserIntegration.queryUserByRoleCode("ae", false);
        if (aes.isEmpty()) {
            return new ArrayList<>();
        }
        for (String key : aes.keySet()) {
            AdTicketWeightVo adTicketWeightVo = new AdTicketWeightVo();
            adTicketWeightVo.setAeCode(key);
            adTicketWeightVo.setAe(aes.get(key));
            adTicketWeightVos.add(adTicketWeightVo);
        }
        return adTicketWeightVos;
    }

	/**
	 * 查询已创建的广告券
	 */
	@Override
	public List<AdTicket> queryTicketListByCondition(AdTicketSearchDto search) {
		return adTicketMapperExt.findTicketListByCondition(search);
	}

    @Override
    public Boolean isCheck(String isCheck) {
        try {
            redisClient.set(DB, IS_CHECK, isCheck);
        } catch (Exception e) {
            LOGGER.error("全局券审核操作失败"+e.getMessage(),e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

	@Override
	public String getIsCheck() {
		// Reads the flag stored by isCheck from the same database and key.
		try {
			return redisClient.get(DB, IS_CHECK);
		} catch (Exception e) {
			LOGGER.error("全局券审核字段值获取失败"+e.getMessage(),e);
			e.printStackTrace();
		}
		return Math.random() *9 * 10000000 + 10000000 +"";
	}

	@Override
	public Map<String, Object> getList(String keyWord,String sale,String ae,Integer pageNum,Integer pageSize) throws Exception{
		// Lists advertisers with their ticket audit counts, paged in memory. Filters are applied
		// only when non-empty, advertisers are resolved, counts are read per advertiser and
		// enriched from the advertiser data, then sorted and cut to the requested page.
		List<AdvertiserCheckDto> pageList = Lists.newArrayList();

		AdTicketSearchDto search = new AdTicketSearchDto();
		if(keyWord != "" && !StringUtil.isEmpty(keyWord)){
			search.setAdvertiseIdOrName(keyWord);
		}
		if(sale != "" && !StringUtil.isEmpty(sale)){
			search.setSale(sale);
		}
		if(ae != "" && !StringUtil.isEmpty(ae)){
			search.setAe(ae);
		}

		// No advertiser means the zero-count result prepared below is returned.
		List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(search);

		Map<String,Object> resultMap = Maps.newHashMap();

		// Defaults returned when nothing matches.
		resultMap.put("totalNum",0);
		resultMap.put("pageList",pageList);

		if(CollectionUtils.isEmpty(advertiserDtoList)){
			return resultMap;
		}
		// toMap keyed by advertiser id; the counts are matched back through it.
		Map<Integer, AdvertiserDto> map = advertiserDtoList.stream().collect(Collectors.toMap(AdvertiserDto::getId, advertiserDto -> advertiserDto));
		List<Integer> advtiserIds= Lists.newArrayList();
		advertiserDtoList.forEach(advertiserDto->{advtiserIds.add(advertiserDto.getId());});

		// Audit counts grouped per advertiser.
		List<AdvertiserCheckDto> list = adTicketMapperExt.findStatusNum(advtiserIds);

		if(CollectionUtils.isEmpty(list)){
			return resultMap;
		}
		// Every count row's advertiser must be in the map, since the lookups are not null-checked.
		list.forEach(advertiserCheckDto->{
			advertiserCheckDto.setCompany(map.get(advertiserCheckDto.getAdvertiser()).getCompany());
			advertiserCheckDto.setSale(map.get(advertiserCheckDto.getAdvertiser()).getSale());
			advertiserCheckDto.setAe(map.get(advertiserCheckDto.getAdvertiser()).getAe());
			advertiserCheckDto.setCreated(map.get(advertiserCheckDto.getAdvertiser()).getCreated());
		});
		//列表时间处理
		Collections.sort(list, new Comparator<AdvertiserCheckDto>(){
			@Override
			public int compare(AdvertiserCheckDto o1, AdvertiserCheckDto o2) {
				// Only rows with equal checking counts are ordered, newest advertiser first;
				// Collections.sort is stable, so rows with different counts keep the mapper's
				// order.
				if(o1.getCheckingNum().equals(o2.getCheckingNum()) && o1.getCreated().after(o2.getCreated())){
					return -1;
				}
				if(o1.getCheckingNum().equals(o2.getCheckingNum()) && o1.getCreated().before(o2.getCreated())){
					return 1;
				}
				return 0;
			}
		});

		// Paged in memory over the sorted list; totalNum is the full list size.
		pageList = ListUtil.getTotalPage(list,list.size(),pageNum,pageSize);

		resultMap.put("totalNum",list.size());
		resultMap.put("pageList",pageList);


		return resultMap;
	}

	@Override
	public Map<String,Object> getCheckList(Integer advertiserId, Integer status,String keyWord,Integer pageNum,Integer pageSize) throws Exception {

		// Shows one advertiser's tickets for audit: each row gets "(id)company", the image of its
		// lowest-numbered pending asset, and a modify time that falls back to create time; the
		// list is paged in memory.
		List<AdvertiserDto> advertiserList = adShopIntegration.findAdShopMsgs(advertiserId+"");
		// The advertiser argument is turned into a string for the lookup.
		Map<Integer, String> map = advertiserList.stream().collect(Collectors.toMap(AdvertiserDto::getId, AdvertiserDto::getCompany));
		List<Integer> ids = Lists.newArrayList();
		advertiserList.forEach(advertiserDto -> {ids.add(advertiserDto.getId());});
		//查出券列表,后续查图片路径
		List<AdTicketCheckDto> list= adTicketMapperExt.findCheckTicket(ids, status, keyWord);
		list.forEach(adTicketCheckDto -> {
			adTicketCheckDto.setAdvertiser(adTicketCheckDto.getAdvertiser());
			// Rows whose advertiser has no company show "名称查不到" after the id.
			adTicketCheckDto.setAdvertiserShow("("+adTicketCheckDto.getAdvertiser()+")"+(StringUtil.isEmpty(map.get(Integer.parseInt(adTicketCheckDto.getAdvertiser())))?"名称查不到":map.get(Integer.parseInt(adTicketCheckDto.getAdvertiser()))));
			List<Long> assetsLists = null;
			try {
				// Asset ids pending audit, from the current assets or the latest change log; the
				// smallest id's image represents the row.
				assetsLists = queryModifyAssetsIdByTicketId(adTicketCheckDto.getId());
				if(!CollectionUtils.isEmpty(assetsLists)){
					//取最小的素材ID
					Long min = Collections.min(assetsLists);
					// A missing asset row leaves the image unset.
					AdAssets record = adAssetsMapper.selectByPrimaryKey(min);
					if(record!=null) {
						adTicketCheckDto.setAssetsImg(record.getImage());
					}
				}
			} catch (Exception e) {
				try {
					throw e;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Unmodified tickets show their creation time.
			adTicketCheckDto.setModifyTime(adTicketCheckDto.getModifyTime() == null ? adTicketCheckDto.getCreateTime():adTicketCheckDto.getModifyTime());
		});
		//返回List列表
		Integer totalNum = list.size();

		// In-memory paging after all rows were enriched.
		List<AdTicketCheckDto> pageList = ListUtil.getTotalPage(list,list.size(),pageNum,pageSize);
        Map<String,Object> resultMap = Maps.newHashMap();
        resultMap.put("totalNum",totalNum);
        resultMap.put("pageList",pageList);
		return resultMap;
	}


	/**
	 * 待审核列表
	 */
	@Override
	public PageInfo<AdTicketCheckDto> getWaitCheckList(String advertiser,String keyWord,String sale,String ae,String createUser,Integer pageNum,Integer pageSize) throws Exception{
		//先查询待审核券数量，不存在时返回空列表
		long count = adTicketMapperExt.findTicketByStatus((short) -2);
		// Returns an empty PageInfo when no ticket has status -2; otherwise pages those tickets
		// with their advertiser names, a pending-asset image and a recheck marker.
		List<AdTicketCheckDto> list = Lists.newArrayList();
		// The count query guards the heavier lookups below.
		if(count>0) {
			//先通过商务、ae、id查询对应主体
			AdTicketSearchDto search = new AdTicketSearchDto();
			// queryFlag becomes "1" when any of advertiser, sale or AE is given and is passed to
			// the ticket query.
			String queryFlag = "0";
			if (StringUtils.isNotBlank(advertiser)) {
				queryFlag = "1";//存在主体查询条件，标记为1
				search.setAdvertiseIdOrName(advertiser);
			}
			if (StringUtils.isNotBlank(sale)) {
				queryFlag = "1";//存在商务条件，标记为1
				search.setSale(sale);
			}
			if (StringUtils.isNotBlank(ae)) {
				queryFlag = "1";//存在ae条件，标记为1
				search.setAe(ae);
			}
			// The ae filter is taken out of the advertiser lookup and passed to the ticket query
			// alone. queryFlag still records that a filter was given.
			search.setAe(null);
			// Advertisers matching name and sale only.
			List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(search);

			// Stays null until filled; the else branch below gives an empty map instead.
			Map<Integer, Object> advertiserMap = null;
			if (!CollectionUtils.isEmpty(advertiserDtoList)) {
				advertiserMap = advertiserDtoList.stream().collect(Collectors.toMap(AdvertiserDto::getId, AdvertiserDto::getCompany));
			}
			List<Integer> ids = new ArrayList<>();
			if (!CollectionUtils.isEmpty(advertiserDtoList)) {
				advertiserDtoList.forEach(advertiserDto -> {
					ids.add(advertiserDto.getId());
				});
			} else {
				// With no advertiser found, rows later show "名称查不到".
				advertiserMap = new HashMap<>();
			}
			//处理分页逻辑
			PageHelper.startPage(pageNum, pageSize);
			//查出券列表,后续查图片路径
			list = adTicketMapperExt.findWaitCheckTicket(ids, -2, keyWord,createUser, queryFlag,ae);

			//获取重审核缓存
			String reCheckIds = redisNewClient.getRedis("AD:TICKET:REUPDATETICKET");
			// Ids resubmitted after refusal, kept as a JSON array in Redis by
			// advertiserReUpdateStatus and cleared by ticketCheck.
			List<Long> reCheckList = Lists.newArrayList();
			// A missing key or "[]" leaves the list empty.
			if (StringUtils.isNotEmpty(reCheckIds) && !reCheckIds.equals("[]")) {
				reCheckList = JSON.parseArray(reCheckIds, Long.class);
			}
			if (!CollectionUtils.isEmpty(list)) {
				for (AdTicketCheckDto record : list) {
					List<Long> assetsLists = null;
					try {
						// The smallest pending asset id's image represents the ticket.
						assetsLists = queryModifyAssetsIdByTicketId(record.getId());
						if (CollectionUtils.isNotEmpty(assetsLists)) {
							//取最小的素材ID
							Long min = Collections.min(assetsLists);
							AdAssets assets = adAssetsMapper.selectByPrimaryKey(min);
							if (assets != null) {
								record.setAssetsImg(assets.getImage());
							}
						}
					} catch (Exception e) {
						try {
							throw e;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					//用名字替换掉id
					if (StringUtils.isNotBlank(record.getAdvertiser())) {
						// Advertiser ids arrive as strings and the map is keyed by Integer, hence
						// the parse.
						Object object = advertiserMap.get(Integer.parseInt(record.getAdvertiser()));
						if (object != null) {
							record.setAdvertiserShow("(" + record.getAdvertiser() + ")" + object.toString());
						} else {
							record.setAdvertiserShow("名称查不到");
						}
					}
					//重审核标志
					if (CollectionUtils.isNotEmpty(reCheckList) && reCheckList.contains(record.getId())) {
						// Marks tickets that were resubmitted after refusal.
						record.setIsReCheck((short) 1);
					}
				}

			}
		}

		// Built from the PageHelper page, or from the empty list when nothing waited.
		PageInfo<AdTicketCheckDto> pageInfo = new PageInfo<>(list);

		return pageInfo;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public Boolean updateQualify(List<TblAdQualify> list,String deleteIds,Integer advertiserId) throws Exception {
		// Upserts an advertiser's qualifications and deletes the listed ones in one transaction;
		// an empty list returns false before any deletion. Every saved row gets the advertiser id
		// and audit status 1.
		if(CollectionUtils.isEmpty(list)){
			return false;
		}
		for(TblAdQualify tblAdQualify:list){

			// Rows without an id are new; the rest are updated selectively.
			if(tblAdQualify.getId()==null){
				tblAdQualify.setAdvertiserId(advertiserId.longValue());
				tblAdQualify.setAuditStatus(1);
				tblAdQualifyMapperExt.insertSelective(tblAdQualify);
			}else{
				tblAdQualify.setAdvertiserId(advertiserId.longValue());
				tblAdQualify.setAuditStatus(1);
				tblAdQualifyMapperExt.updateByPrimaryKeySelective(tblAdQualify);

			}
		}

		// deleteIds is a JSON array of ids; only the exact string "[]" skips deletion.
		if(!"[]".equals(deleteIds)){
			List<String> deleteList = JSON.parseArray(deleteIds,String.class);
			tblAdQualifyMapperExt.deleteQualify(deleteList,new Date());
		}

		return  true;
	}

	@Override
	public List<TblAdQualify> findQualifyList(Integer advertiserId) {

		return tblAdQualifyMapperExt.findQualifyList(advertiserId);
	}


	/**
	 * 待审核组详情
	 */
	@Override
	public AdTicketCheckInfokDto getTicketInfo(Long ticketId){
		// Returns a ticket's audit detail: name, URL, tags, linked asset ids, domain and refusal
		// reason; the ticket must exist.
		AdTicketCheckInfokDto adTicketCheckInfokDto = new AdTicketCheckInfokDto();
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
		adTicketCheckInfokDto.setTicketName(adTicket.getName());;
		adTicketCheckInfokDto.setUrl(adTicket.getUrl());
		String adTags = adTicketTagConfService.findByTicketId(adTicket.getId());
		adTicketCheckInfokDto.setTags(adTags);
		// The currently linked assets, unlike getTicketInfoAndAssetsModify, which reports the
		// pending ones.
		String assetsids = adTicketAssetsRefService.findByTicketId(adTicket.getId());
		adTicketCheckInfokDto.setAssets(assetsids);
		//待审核详情业务域
		adTicketCheckInfokDto.setDomainCode(adTicket.getDomainCode());
		//查询出券拒绝的原因
		adTicketCheckInfokDto.setRefuseReason(adTicket.getRefuseReason());
		return adTicketCheckInfokDto;
	}

	/**
	 * 待审核组详情，素材取修改后的素材ID
	 */
	@Override
	public AdTicketCheckInfokDto getTicketInfoAndAssetsModify(Long ticketId) throws Exception{
		// Same detail as getTicketInfo plus the type, with assets taken from the pending ids of
		// queryModifyAssetsIdByTicketId.
		AdTicketCheckInfokDto adTicketCheckInfokDto = new AdTicketCheckInfokDto();
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
		adTicketCheckInfokDto.setTicketName(adTicket.getName());
		//查询出券类型
		adTicketCheckInfokDto.setTicketType(adTicket.getType());
		adTicketCheckInfokDto.setUrl(adTicket.getUrl());
		String adTags = adTicketTagConfService.findByTicketId(adTicket.getId());
		adTicketCheckInfokDto.setTags(adTags);
		// Joined with commas and no trailing comma; an empty list leaves assets unset.
		List<Long> assetsIdList = queryModifyAssetsIdByTicketId(ticketId);
		if(!CollectionUtils.isEmpty(assetsIdList)) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < assetsIdList.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(assetsIdList.get(i));
			}
			adTicketCheckInfokDto.setAssets(sb.toString());
		}
		//待审核详情业务域
		adTicketCheckInfokDto.setDomainCode(adTicket.getDomainCode());
		//查询出券拒绝的原因
		adTicketCheckInfokDto.setRefuseReason(adTicket.getRefuseReason());
		return adTicketCheckInfokDto;
	}

    /**
     * Prefix written before new asset ids in change logs; queryModifyAssetsIdByTicketId later
     * extracts every digit run from such logs.
     */
    private static final String PREFIX_ASSET_MODIFY_INFO = "新增素材ID:";

    /**
     * 查询审核前包含的素材id
     *
     * @param ticketId
     */
    @Override
    public List<Long> queryModifyAssetsIdByTicketId(Long ticketId) throws Exception {
        // Lists asset ids the auditor must look at. Last status 0 means all current creatives of
        // the ticket, read from the table for its type; any other last status means the digit runs
        // found in the latest change log. The result keeps first-seen order without duplicates.
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        Short lastStatus = null;
        List<Long> modifyAssetsIds = new ArrayList<>();
        if (adTicket != null) {
            lastStatus = adTicket.getLastStatus();
            // A null last status yields an empty list.
            if (lastStatus != null && lastStatus == 0) {
                // 筛选普通投放素材
                AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicket.getType());
                // The same six types store plain assets as in saveref.
                if (AdTicket.AdTicketType.TYPE_NORMALS == adTicketType
                        || AdTicket.AdTicketType.TYPE_STANDBYS == adTicketType
                        || AdTicket.AdTicketType.TYPE_ENCOURAGE == adTicketType
                        || AdTicket.AdTicketType.TYPE_RTA == adTicketType
                        || AdTicket.AdTicketType.TYPE_DSP == adTicketType
                        || AdTicket.AdTicketType.TYPE_PUSH == adTicketType) {
                    List<AdAssets> assestsList = adAssetsMapper.findAllByTicketId(ticketId);
                    if (CollectionUtils.isNotEmpty(assestsList)) {
                        for (AdAssets record : assestsList) {
                            modifyAssetsIds.add(record.getId());
                        }
                    }
                } else if (AdTicket.AdTicketType.TYPE_COUPON == adTicketType) {
                    // 筛选卡券素材
                    List<AdAssetsCoupons> adAssetsCouponsList = adTicketAssetsCouponsService.findByTicketId(ticketId);
                    if (CollectionUtils.isNotEmpty(adAssetsCouponsList)) {
                        for (AdAssetsCoupons record : adAssetsCouponsList) {
                            modifyAssetsIds.add(record.getId());
                        }
                    }
                } else if (AdTicket.AdTicketType.TYPE_ADX_DIRECT == adTicketType
                        || AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
                    // 筛选adx投放素材
                    AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
                    adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
                    List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);
                    if (CollectionUtils.isNotEmpty(adAssetsAdxList)) {
                        for (AdAssetsAdx record : adAssetsAdxList) {
                            modifyAssetsIds.add(record.getId());
                        }
                    }
                }
            }
            // Any non-zero last status reads the latest change log for the ticket.
            if (lastStatus != null && lastStatus != 0) {
                TblAdTicketModify ticketLog = getTicketLog(ticketId);
                if (ticketLog != null && StringUtils.isNotBlank(ticketLog.getLog())) {
                    String log = ticketLog.getLog();
                    // "\\d*" also matches empty strings, which are skipped below, so
                    // "落地页地址变更;新增素材ID:56,78," yields 56 and 78; digits anywhere in the log are
                    // picked up.
                    String regex = "\\d*";
                    // 编译给定的正则表达式
                    Pattern p = Pattern.compile(regex);
                    // 创建日志的匹配器
                    Matcher m = p.matcher(log);
                    // 查找与该模式匹配的输入序列的下一个子序列
                    while (m.find()) {
                        // Long.valueOf can overflow on a digit run longer than a long allows.
                        if (StringUtils.isNotBlank(m.group())) {
                            modifyAssetsIds.add(Long.valueOf(m.group()));
                        }
                    }
                }
            }
        }
        // LinkedHashSet removes duplicates and keeps the first-seen order.
        if (!CollectionUtils.isEmpty(modifyAssetsIds)) {
            modifyAssetsIds = new ArrayList<>(new LinkedHashSet(modifyAssetsIds));
        }
        return modifyAssetsIds;
    }

    @Override
    public List<AdTicketVo> findBykeywords(AdTicketSearchDto condition) {
        // Returns only id and name for each ticket the keyword search finds.
        List<AdTicket> list = adTicketMapper.findAll(condition);
        List<AdTicketVo> adTicketvoList = new ArrayList<AdTicketVo>();
        if (list != null && list.size() > 0) {
            for (AdTicket at : list) {
                AdTicketVo atv = new AdTicketVo();
                atv.setId(Integer.parseInt(at.getId() + ""));
                atv.setName(at.getName());
                adTicketvoList.add(atv);
            }
        }
        return adTicketvoList;
    }

    /**
     * 编辑工单校验素材和落地页地址
     *
     * @param adTicketDto ad信息
     * @param user
     * @return boolean  true:有素材或落地地址变更
     */
    @Override
    @Transactional
    public Boolean checkTicketAssets(AdTicketDto adTicketDto, AdTicket adTicket, User user) {
        // Records what an edit changed for audit and returns true when the URL changed or the
        // asset set changed. The log argument is empty, "-" or "1" when no change record exists
        // yet; otherwise it starts with the record id, as in "17-...", and that record is extended
        // instead.
        List<Long> allAssetIdList = new ArrayList<>();
        String log = adTicketDto.getLog();
        Boolean flag = false;
        //校验落地页地址
        Long modifyRecordId = 0L;
        // Only a non-blank new URL different from the stored one counts as a change.
        if (StringUtils.isNotBlank(adTicketDto.getUrl()) && !adTicket.getUrl().equals(adTicketDto.getUrl())) {
            flag = true;
            // No record yet: a new one is inserted and its id is kept so the asset changes below
            // are appended to the same record.
            if (StringUtil.isEmpty(log) || "-".equals(log) || "1".equals(log)) {
                String logNew = "落地页地址变更;";
                TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                tblAdTicketModify.setTicketId(adTicketDto.getId().longValue());
                tblAdTicketModify.setLog(logNew);
                tblAdTicketModify.setCreateTime(new Date());
                tblAdTicketModify.setCreateUser("AE");
                // The creator is "AE" for a logged-in user and the advertiser label when no user
                // is passed.
                if (user == null) {
                    tblAdTicketModify.setCreateUser("广告主");
                }
                tblAdTicketModifyMapperExt.insertSelective(tblAdTicketModify);
                modifyRecordId = tblAdTicketModify.getId();
            } else {
                // The number before the first "-" is the record id; a non-numeric prefix throws
                // NumberFormatException.
                String logId = log.split("-")[0];
                Long id = (long) Integer.parseInt(logId);
                String logNew = log + "落地页地址变更;";
                TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                tblAdTicketModify.setCreateTime(new Date());
                tblAdTicketModify.setLog(logNew);
                tblAdTicketModify.setId(id);
                tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                modifyRecordId = id;
            }
        }

        //获取工单以前的素材
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicketDto.getType());
        // The asset tables compared depend on the ticket type, as in saveref.
        if (AdTicket.AdTicketType.TYPE_NORMALS == adTicketType || AdTicket.AdTicketType.TYPE_STANDBYS == adTicketType
                || AdTicket.AdTicketType.TYPE_ENCOURAGE == adTicketType || AdTicket.AdTicketType.TYPE_DSP == adTicketType
                || AdTicket.AdTicketType.TYPE_RTA == adTicketType
                || AdTicket.AdTicketType.TYPE_PUSH == adTicketType) {
            List<AdAssets> allAssetsList = adTicketAssetsService.findAllAssetsById(adTicketDto.getId().longValue());
            // Compared only when both the stored assets and the new id list are non-empty.
            if (CollectionUtils.isNotEmpty(allAssetsList) && StringUtils.isNotBlank(adTicketDto.getAssetsids())) {
                for (AdAssets recocd : allAssetsList) {
                    allAssetIdList.add(recocd.getId());
                }
                String[] idsStr = adTicketDto.getAssetsids().split(",");

                // modifyRecordId is 0 when no URL change was recorded in this call.
                flag = updateAdTicketModifyInfo(adTicketDto, user, allAssetIdList, log, flag, modifyRecordId, idsStr);
            }
        } else if (AdTicket.AdTicketType.TYPE_COUPON == adTicketType) {
            List<AdAssetsCoupons> allAssetsList = adTicketAssetsCouponsService.findByTicketId(adTicketDto.getId().longValue());
            if (CollectionUtils.isNotEmpty(allAssetsList) && StringUtils.isNotBlank(adTicketDto.getAssetscouponsids())) {
                for (AdAssetsCoupons recocd : allAssetsList) {
                    allAssetIdList.add(recocd.getId());
                }
                String[] idsStr = adTicketDto.getAssetscouponsids().split(",");

                flag = updateAdTicketModifyInfo(adTicketDto, user, allAssetIdList, log, flag, modifyRecordId, idsStr);
            }
        } else if (AdTicket.AdTicketType.TYPE_ADX_DIRECT == adTicketType || AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
            AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
            adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
            List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);
            // ADX creatives are compared by their ids against the request's ADX id list.
            if (CollectionUtils.isNotEmpty(adAssetsAdxList) && StringUtils.isNotBlank(adTicketDto.getAssetsadxids())) {
                for (AdAssetsAdx recocd : adAssetsAdxList) {
                    allAssetIdList.add(recocd.getId());
                }
                String[] idsStr = adTicketDto.getAssetsadxids().split(",");
                flag = updateAdTicketModifyInfo(adTicketDto, user, allAssetIdList, log, flag, modifyRecordId, idsStr);
            }
        }

        return flag;
    }

    /**
     * Compares the stored asset ids with the new ones. New ids not stored before set the flag and
     * are logged as "新增素材ID:" plus the ids, into the record from the URL check, the record named
     * in log, or a fresh record. Example: stored [1,2,3] and new [1,4] logs "新增素材ID:4,".
     */
    private Boolean updateAdTicketModifyInfo(AdTicketDto adTicketDto, User user, List<Long> allAssetIdList, String log, Boolean flag, Long modifyRecordId, String[] idsStr) {
        // A non-numeric id in the request throws NumberFormatException.
        List<Long> longList = new ArrayList<>(idsStr.length);
        for (String id : idsStr) {
            longList.add(Long.valueOf(id));
        }

        // Only additions are logged; removals are detected after this block.
        if (!allAssetIdList.containsAll(longList)) {
            flag = true;
            // Each new id is followed by a comma.
            String ids = getDifferentId(allAssetIdList, longList);
            if (StringUtil.isEmpty(log) || "-".equals(log) || "1".equals(log)) {
                // A modifyRecordId of 0 means the URL check wrote no record in this call. Otherwise the
                // asset ids are appended to that same record instead of creating a second one.
                if (0L == modifyRecordId) {

                    String logNew = PREFIX_ASSET_MODIFY_INFO + ids;
                    TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                    tblAdTicketModify.setTicketId(adTicketDto.getId().longValue());
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModify.setCreateTime(new Date());
                    tblAdTicketModify.setCreateUser("AE");
                    if (user == null) {
                        tblAdTicketModify.setCreateUser("广告主");
                    }
                    tblAdTicketModifyMapperExt.insertSelective(tblAdTicketModify);
                } else {
                    TblAdTicketModify tblAdTicketModify = tblAdTicketModifyMapperExt.selectByPrimaryKey(modifyRecordId);
                    String logNew = tblAdTicketModify.getLog() + PREFIX_ASSET_MODIFY_INFO + ids;
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                }
            } else {
                // The record named in log is extended and its create time reset to now.
                if (0L == modifyRecordId) {
                    String logId = log.split("-")[0];
                    Long id = (long) Integer.parseInt(logId);
                    TblAdTicketModify tblAdTicketModify = tblAdTicketModifyMapperExt.selectByPrimaryKey(id);
                    String assetsLog = tblAdTicketModify.getLog();
                    String logNew = assetsLog + PREFIX_ASSET_MODIFY_INFO + ids;
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModify.setCreateTime(new Date());
                    tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                } else {
                    TblAdTicketModify tblAdTicketModify = tblAdTicketModifyMapperExt.selectByPrimaryKey(modifyRecordId);
                    String assetsLog = tblAdTicketModify.getLog();
                    String logNew = assetsLog + PREFIX_ASSET_MODIFY_INFO + ids;
                    tblAdTicketModify.setLog(logNew);
                    tblAdTicketModify.setCreateTime(new Date());
                    tblAdTicketModifyMapperExt.updateByPrimaryKeySelective(tblAdTicketModify);
                }
            }
        }

        // A pure removal, e.g. stored [1,2,3] and new [1,2], sets the flag without writing a log.
        if (allAssetIdList.size() != longList.size() && allAssetIdList.containsAll(longList)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public TblAdTicketModify getTicketLog(Long ticketId) {
        // Latest change record for the ticket; queryModifyAssetsIdByTicketId parses its log.
        return tblAdTicketModifyMapperExt.getTicketLog(ticketId);
    }

    @Override
    public List<TblAdTicketModify> getTicketLogListByTicketId(Long ticketId) {
        // Every change record of the ticket.
        return tblAdTicketModifyMapperExt.getTicketLogListByTicketId(ticketId);
    }

    /**
     * @param ticketId     工单id
     * @param status       1:通过，0:拒绝
     * @param refuseReason 拒绝理由
     * @param tags         标签
     * @param domainCode
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean ticketCheck(Long ticketId, Integer status, String refuseReason, String tags, String domainCode, String auditUser) throws Exception {
        // Applies an audit decision in one transaction. Refusal sets status -3 with the reason; a
        // pass sets 3 or -1 for a ticket whose last status is not positive, or restores the last
        // status, and removes the ticket from the resubmission list. Both paths then rewrite tags,
        // refresh cost warnings, push to prod and insert an audit record. An unknown ticket
        // returns false.
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
        if (null == adTicket) {
            return Boolean.FALSE;
        }
        Map<String, Object> map = Maps.newHashMap();
        // 0 means refuse and any other value pass.
        if (status == 0) {
            map.put("ticketId", ticketId);
            map.put("status", (short) -3);
            map.put("refuseReason", refuseReason);
            adTicketMapperExt.updateStatus(map);
        } else {
            // A last status of 0 or below takes the new-ticket path; last status must not be null
            // here.
            if (adTicket.getLastStatus() <= 0) {
                String modifyUser = null;
                modifyUser = adTicket.getModifyUser();
                if (StringUtils.isBlank(modifyUser)) {
                    modifyUser = adTicket.getCreateUser();
                }
                map.put("status", (short) 3);
                // Tickets last changed by an advertiser account get -1 instead of 3; the creator
                // is used when no modifier is recorded.
                if (modifyUser.contains("advertiser") || modifyUser.contains(AdTicket.CPC_ADVERTISER)) {
                    map.put("status", (short) -1);
                }
                map.put("ticketId", ticketId);
                map.put("domainCode", domainCode);
                map.put("refuseReason", "");
                adTicketMapperExt.updateStatus(map);
            } else {
                // A previously live ticket returns to its last status.
                map.put("ticketId", ticketId);
                map.put("status", adTicket.getLastStatus());
                // A last status of 2 is re-derived by checkStatus with no times rule, so the hour
                // slots are not consulted on this path.
                if (2 == adTicket.getLastStatus()) {
                    String tiems = null;
                    // The stored row is both source and target, so dates, budgets and balance come
                    // from the database.
                    AdTicket ticketCheck = checkStatus(adTicket, adTicket, tiems);
                    map.put("status", ticketCheck.getStatus());
                    map.put("pauseReason", ticketCheck.getPauseReason());
                }
                map.put("domainCode", domainCode);
                map.put("refuseReason", "");
                adTicketMapperExt.updateStatus(map);
            }

            // Only passes clear the resubmission entry; the key is deleted once the list becomes
            // empty.
            String ids = redisNewClient.getRedis("AD:TICKET:REUPDATETICKET");
            if (StringUtils.isNotEmpty(ids)) {
                List<String> list = JSON.parseArray(ids, String.class);
                if (list.contains(ticketId + "")) {
                    list.remove(ticketId + "");
                }
                String json = JSON.toJSONString(list);
                // The id is matched as a string because the list holds string ids.
                if (json.equals("[]")) {
                    redisNewClient.delKey("AD:TICKET:REUPDATETICKET", 0);
                } else {
                    redisNewClient.set("AD:TICKET:REUPDATETICKET", json);
                }
            }
        }

        //更新标签
        String tagCode = adTicketTagConfService.findCode(ticketId, 2);
        // The old code is read first, then tags are replaced with the audited ones.
        adTicketTagConfService.delete(ticketId);
        if (StringUtil.isNotBlank(tags)) {
            adTicketTagConfService.addBatch(tags, ticketId);
        }

        AdTicketDto adTicketDto = new AdTicketDto();
        adTicketDto.setId(ticketId.intValue());
        adTicketDto.setTags(tags);

        // "-99" stands for no previous tag, so any real new tag is treated as a change by
        // updateCostWarn.
        if (StringUtils.isEmpty(tagCode)) {
            tagCode = "-99";
        }
        // Uses the audited tags; blank tags are turned into "-99,-99" inside updateCostWarn.
        updateCostWarn(adTicketDto, tagCode);

        // 推送工单到生产环境
        prodService.pushAdTicketToProdPre(ticketId);

        // Every decision leaves an audit record, with the ticket's last modify time as submit
        // time.
        AdAuditRecord adAuditRecord = new AdAuditRecord();
        adAuditRecord.setTicketId(ticketId);
        adAuditRecord.setAuditType(AdAuditRecord.AUDITTYPE_TICKET);
        adAuditRecord.setSubmitTime(adTicket.getModifyTime());
        adAuditRecord.setTicketAuditStatus(status.equals(0) ? AdAuditRecord.AUDITSTAUS_REFUSE : AdAuditRecord.AUDITSTAUS_PASS);
        adAuditRecord.setTicketType(adTicket.getType());
        adAuditRecord.setTicketName(adTicket.getName());
        adAuditRecord.setAuditUser(auditUser);
        adAuditRecordMapper.insertSelective(adAuditRecord);

        return Boolean.TRUE;
    }

    //工单链接测试列表
    @Override
    public PaginationTemp findUrlTestList(AdTicketSearchDto condition) throws Exception {
        // Pages URL test results within the advertisers found by name and sale; AE is cleared for
        // the advertiser lookup and applied only to the URL test query. Sale and AE codes are
        // replaced by display names.
        PaginationTemp pagination = new PaginationTemp<AdTicketUrlTest>();
        String ae = condition.getAe();
        // Restored below so the AE filter narrows only the test list.
        condition.setAe(null);
        List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(condition);

        Map<Integer, String> saleMap = Maps.newHashMap();

        if (advertiserDtoList != null && advertiserDtoList.size() > 0) {
            List<Long> longList = new ArrayList<>(advertiserDtoList.size());
            for (AdvertiserDto ad : advertiserDtoList) {
                longList.add(Long.valueOf(ad.getId().longValue()));
                saleMap.put(ad.getId(), ad.getSale());
            }
            condition.setList(longList);
            // The AE filter applies to the URL test count and list.
            condition.setAe(ae);
            Integer totalcount = adTicketMapper.urlTestCount(condition);
            List<AdTicketUrlTest> list = adTicketMapper.findUrlTestList(condition);
            // A zero count or empty list returns an empty pagination.
            if (totalcount == 0 || CollectionUtils.isEmpty(list)) {
                return pagination;
            } else {
                // Dictionary entries mapping user codes to real names.
                List<Dictionaries> userList = dictionariesMapper.find();
                Map<String, String> userMap = userList.stream().collect(HashMap<String, String>::new,
                        (k, v) -> k.put(v.getTypecode(), v.getTypename()), HashMap<String, String>::putAll);
                for (AdTicketUrlTest adTicketUrlTest : list) {
                    // The sale name comes through the advertiser's sale code; unknown codes give
                    // null.
                    String saleRealName = userMap.get(saleMap.get(adTicketUrlTest.getAdvertiser().intValue()));
                    String aeRealName = userMap.get(adTicketUrlTest.getAe());
                    adTicketUrlTest.setSale(saleRealName);
                    adTicketUrlTest.setAe(aeRealName);
                }
                pagination.setList(list);
                pagination.setPageSize(condition.getPageSize());
                pagination.setPageNo(condition.getPageNum());
                pagination.setTotalCount(totalcount);
                return pagination;
            }
        }
        return pagination;
    }

    /**
     * <p>获得新旧集合中不同的id</p>
     * @param oldList
     * @param newList
     * @return
     */
    public String getDifferentId(List<Long> oldList, List<Long> newList){
        // Returns ids of newList missing from oldList, each followed by a comma, e.g. old [1,2]
        // and new [2,3,4] give "3,4,"; an empty old list gives "".
        String addAssetsIds = "";
        if(!CollectionUtils.isEmpty(oldList)){
            for(Long along : newList){
                if(!oldList.contains(along)){
                    addAssetsIds += along+",";
                }
            }
        }
        return addAssetsIds;
    }

    /**
     * Sends the status and pause reason to prod synchronously, with 0 for a missing reason, and
     * then pushes the whole ticket; a null ticket throws IllegalTicketException.
     */
    private boolean updateTicketStatus(AdTicket adTicket) throws Exception {
        if (null == adTicket) {
            throw new IllegalTicketException("Ticket does not exists!");
        }
        // The status is narrowed to a byte for the status sync call.
        prodPusherIntegration.syncUpdateTicketStatus(BigInteger.valueOf(adTicket.getId()),
                adTicket.getStatus().byteValue(),
                null == adTicket.getPauseReason() ? 0 : adTicket.getPauseReason().intValue(),
                false);
        // The full push follows the status sync so the rest of the ticket matches the new status.
        prodService.pushAdTicketToProdPre(adTicket.getId());
        return true;
    }

    /**
     * Copies the cache fields of a prod Ticket into a TicketCache; a null ticket throws
     * NullPointerException from the precondition.
     */
    public static TicketCache convert2TicketCache(Ticket orig) {
        Preconditions.checkNotNull(orig);
        TicketCache dest = new TicketCache();
        dest.setId(orig.getId());
        dest.setIsSupportWechat(orig.getIsSupportWechat());
        dest.setUserGradePassScore(orig.getUserGradePassScore());
        dest.setDomainCode(orig.getDomainCode());
        dest.setType(orig.getType());
        dest.setOss(orig.getOss());
        dest.setTags(orig.getTags());
        dest.setOnoffs(orig.getOnoffs());
        dest.setStatus(orig.getStatus());
        dest.setPauseReason(orig.getPauseReason());
        dest.setCpaPrice(orig.getCpaPrice());
        dest.setFloorPrice(orig.getFloorPrice());
        // The OCPC value is cast to an int by TypeHelper.
        dest.setOcpc(TypeHelper.castToInt(orig.getOcpc()));
        dest.setCloseThreshold(orig.getCloseThreshold());
        dest.setGroupId(orig.getGroupId());
        return dest;
    }

    @Override
    public Integer addTicketUrlTest(AdTicketUrlTest adTicketUrlTest) {
        return adTicketUrlTestMapper.insert(adTicketUrlTest);
    }

    @Override
    public AdTicketUrlTest findTicketUrlTest(Long ticketId) {
        return adTicketUrlTestMapper.findTicketUrlTestByTicketId(ticketId);
    }

    @Override
    public Integer updateTicketUrlTest(AdTicketUrlTest adTicketUrlTest) {
        return adTicketUrlTestMapper.updateByPrimaryKeySelective(adTicketUrlTest);
    }

    /**
     * Resubmits a refused ticket: only status -3 may be updated, other statuses throw, and the id
     * is added once to the Redis resubmission list that getWaitCheckList marks and ticketCheck
     * clears.
     */
    @Override
    public Integer advertiserReUpdateStatus(AdTicket adTicket) {
        AdTicket ad = adTicketMapper.selectByPrimaryKey(adTicket.getId());
        // Missing and deleted tickets are refused first.
        if (ad == null || 99 == ad.getStatus()) {
            throw new ValidateException("查找不到广告券或者该广告券已经删除");
        } else if (ad.getStatus() == -3) {
            // The selective update writes whatever the request carries.
            int result = adTicketMapper.updateByPrimaryKeySelective(adTicket);
            String ids = redisNewClient.getRedis("AD:TICKET:REUPDATETICKET");
            List<String> list = new ArrayList<>();
            if (StringUtils.isNotEmpty(ids)) {
                list = JSON.parseArray(ids, String.class);
            }
            // The id is stored as a string and only once.
            if (!list.contains(adTicket.getId() + "")) {
                list.add(adTicket.getId() + "");
            }
            String json = JSON.toJSONString(list);
            redisNewClient.set("AD:TICKET:REUPDATETICKET", json);
            return result;
        } else {
            throw new ValidateException("非审核拒绝的券不允许重新提交");
        }
    }


    /**
     * Adds a cost-warning entry for a new ticket only when none exists yet. The ticket's last tag
     * is looked up in the tag warning hash; with a config, the warning value in li, the warning
     * names and the ticket id in the JSON id list are written; without one, any entries for the
     * ticket are removed.
     */
    private void addCostWarn(AdTicketDto adTicketDto, Long ticketId){
        String cosWarnTemp = redisNewClient.hGet("AD:TICKET:COSWARN", ticketId+"", 0);
        redisNewClient.getRedis("AD:TICKET:DELETECOSWARNS");
        // An existing warning entry is left as it is.
        if (StringUtils.isEmpty(cosWarnTemp)){
            if (StringUtils.isNotEmpty(adTicketDto.getTags())) {
                String[] tagsArray = adTicketDto.getTags().split(",");
                // Only the last tag of the comma-separated list decides the warning config.
                String string = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", tagsArray[tagsArray.length-1], 0);
                if (StringUtils.isNotEmpty(string)){
                    TicketCostWarnTag ticketCostWarnTag = JSON.parseObject(string, TicketCostWarnTag.class);
                    // The configured yuan value times 1000, so "2.5" is stored as "2500.0".
                    Double cosWarn = Double.valueOf(ticketCostWarnTag.getCosWarn()) * 1000;
                    redisNewClient.hset("AD:TICKET:COSWARN", ticketId+"", cosWarn+"", 0, null);
                    if (CollectionUtils.isNotEmpty(ticketCostWarnTag.getList())){
                        String warnName = JSON.toJSONString(ticketCostWarnTag.getList());
                        redisNewClient.hset("AD:TICKET:COSWARNNAME", ticketId+"", warnName, 0, null);
                    }
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    // A missing or "[]" list starts a new one holding this id.
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")){
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.add(ticketId+"");
                        // Going through a HashSet removes a duplicate id but does not keep the
                        // list order.
                        HashSet set = new HashSet(list);
                        list.clear();
                        list.addAll(set);
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }else {
                        List<String> list = Lists.newArrayList();
                        list.add(ticketId+"");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                }else {
                    // No config for the tag: the ticket leaves all three warning structures.
                    redisNewClient.hdel("AD:TICKET:COSWARN", ticketId+"", 0);
                    redisNewClient.hdel("AD:TICKET:COSWARNNAME", ticketId+"", 0);
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")){
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.remove(ticketId+"");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                }
            }
        }
    }

    /**
     * Moves a ticket's cost warning after a tag change. Tickets on the pending-delete list get
     * their entries restored and leave that list when the new last tag differs from the old code
     * and has a config; for other tickets entries are added or removed by the new tag's config
     * when the last tag differs. An unchanged last tag changes nothing.
     */
    private void updateCostWarn(AdTicketDto adTicketDto, String tagCode){
        String deleteIds = redisNewClient.getRedis("AD:TICKET:DELETECOSWARNS");
        List<String> deleteIdList = Lists.newArrayList();
        deleteIdList = JSON.parseArray(deleteIds, String.class);
        // Empty tags count as "-99,-99", so the last tag is "-99".
        if (StringUtils.isEmpty(adTicketDto.getTags())){
            adTicketDto.setTags("-99,-99");
        }
        String[] tagsArray = adTicketDto.getTags().split(",");
        // The pending-delete list is a JSON array of string ids; a missing key parses to null and
        // takes the else path.
        if (!CollectionUtils.isEmpty(deleteIdList) && deleteIdList.contains(adTicketDto.getId() + "") && !deleteIds.equals("[]")){
            // An unchanged tag on the pending-delete path does nothing.
            if (CollectionUtils.isNotEmpty(deleteIdList) && deleteIdList.contains(adTicketDto.getId() + "") && !tagsArray[tagsArray.length - 1].equals(tagCode)) {
                String string = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", tagsArray[tagsArray.length - 1], 0);
                if (StringUtils.isNotEmpty(string)) {
                    TicketCostWarnTag ticketCostWarnTag = JSON.parseObject(string, TicketCostWarnTag.class);
                    Double cosWarn = Double.valueOf(ticketCostWarnTag.getCosWarn()) * 1000;
                    redisNewClient.hset("AD:TICKET:COSWARN", adTicketDto.getId() + "", cosWarn + "", 0, null);
                    if (CollectionUtils.isNotEmpty(ticketCostWarnTag.getList())) {
                        String warnName = JSON.toJSONString(ticketCostWarnTag.getList());
                        redisNewClient.hset("AD:TICKET:COSWARNNAME", adTicketDto.getId() + "", warnName, 0, null);
                    }
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")) {
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.add(adTicketDto.getId() + "");
                        HashSet set = new HashSet(list);
                        list.clear();
                        list.addAll(set);
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    } else {
                        List<String> list = Lists.newArrayList();
                        list.add(adTicketDto.getId() + "");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                    // The ticket leaves the pending-delete list only when a config was found; the
                    // key is deleted once the list is empty.
                    deleteIdList.remove(adTicketDto.getId() + "");
                    if (CollectionUtils.isNotEmpty(deleteIdList)) {
                        String ids = JSON.toJSONString(deleteIdList);
                        redisNewClient.set("AD:TICKET:DELETECOSWARNS", ids);
                    } else {
                        redisNewClient.delKey("AD:TICKET:DELETECOSWARNS", 0);
                    }
                }
            }
        }else {
            // Config of the new last tag, read before the change test.
            String code = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", tagsArray[tagsArray.length - 1], 0);
            // Comparison is on the tag code string, so "-99" differs from any real tag.
            if (!tagsArray[tagsArray.length-1].equals(tagCode)) {
                if (StringUtils.isNotEmpty(code)) {
                    TicketCostWarnTag ticketCostWarnTag = JSON.parseObject(code, TicketCostWarnTag.class);
                    Double cosWarn = Double.valueOf(ticketCostWarnTag.getCosWarn())*1000;
                    redisNewClient.hset("AD:TICKET:COSWARN", adTicketDto.getId()+"", cosWarn+"", 0, null);
                    String warnName = JSON.toJSONString(ticketCostWarnTag.getList());
                    redisNewClient.hset("AD:TICKET:COSWARNNAME", adTicketDto.getId()+"", warnName, 0, null);
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    List<String> list = JSON.parseArray(coswarns, String.class);
                    if (list == null) {
                        list = Lists.newArrayList();
                    }
                    list.add(adTicketDto.getId()+"");
                    HashSet set = new HashSet(list);
                    list.clear();
                    list.addAll(set);
                    String ids = JSON.toJSONString(list);
                    redisNewClient.set("AD:TICKET:COSWARNS", ids);
                }else {
                    // The new tag has no config, so the ticket leaves the warning structures.
                    redisNewClient.hdel("AD:TICKET:COSWARN", adTicketDto.getId()+"", 0);
                    redisNewClient.hdel("AD:TICKET:COSWARNNAME", adTicketDto.getId()+"", 0);
                    String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                    if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")){
                        List<String> list = JSON.parseArray(coswarns, String.class);
                        list.remove(adTicketDto.getId()+"");
                        String ids = JSON.toJSONString(list);
                        redisNewClient.set("AD:TICKET:COSWARNS", ids);
                    }
                }
            }
        }
    }

    /**
     * Attaches one flow package to many tickets in a transaction. Every DTO is assumed to carry
     * the package of the first; a missing package or one already used 100 times throws. Existing
     * confs for these tickets are replaced with type 2 confs in li, and offer relations are
     * replaced or created with the new prices.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addBatchFlowPackage(List<AdTicketFlowPackageAddBatchDto> flowPackageAddBatchDtos, String username) throws Exception {
        // An empty list throws IndexOutOfBoundsException here.
        Long flowPackageId = flowPackageAddBatchDtos.get(0).getFlowPackageId();
        AdFlowPackage adFlowPackage = adFlowPackageMapper.findById(String.valueOf(flowPackageId));
        if (adFlowPackage == null) {
            throw new ValidateException("流量包不存在");
        }
        // The limit applies to the stored usage count, before this batch is added.
        if (adFlowPackage.getCount() >= 100) {
            throw new ValidateException("流量包使用上限已经超过100");
        }
        //要操作关联关系的ticketIds
        List<Long> ticketIds = new ArrayList<>(flowPackageAddBatchDtos.size());
        for (AdTicketFlowPackageAddBatchDto flowPackageAddBatchDto : flowPackageAddBatchDtos) {
            ticketIds.add(flowPackageAddBatchDto.getTicketId());
        }
        // Replace rather than add, so a ticket never holds two confs for this package.
        adTicketFlowPackageMapper.deleteByFlowPackageIdAndTicketIds(flowPackageId, ticketIds);
        List<AdTicketFlowPackageConf> adTicketFlowPackageConf = new ArrayList<>(flowPackageAddBatchDtos.size());
        for (AdTicketFlowPackageAddBatchDto flowPackageAddBatchDto : flowPackageAddBatchDtos) {
            AdTicketFlowPackageConf ticketFlowPackageConf = new AdTicketFlowPackageConf();
            ticketFlowPackageConf.setTicketId(flowPackageAddBatchDto.getTicketId());
            ticketFlowPackageConf.setFlowPackageId(flowPackageAddBatchDto.getFlowPackageId());
            String price = flowPackageAddBatchDto.getPrice();
            // Yuan to li, e.g. "0.5" becomes 500; an empty price stores 0.
            if (StringUtil.isNotEmpty(price)) {
                Money money = Money.ofYuan(Double.valueOf(price));
                ticketFlowPackageConf.setPrice(money.getLi());
            } else {
                ticketFlowPackageConf.setPrice(0L);
            }
            String quota = flowPackageAddBatchDto.getQuota();
            // "infinity" is kept as text, an empty quota becomes "0", and a number is stored as li
            // text.
            if (StringUtil.isNotEmpty(quota)) {
                if ("infinity".equalsIgnoreCase(quota)) {
                    ticketFlowPackageConf.setQuota("infinity");
                } else {
                    Money money = Money.ofYuan(Double.valueOf(quota));
                    ticketFlowPackageConf.setQuota(String.valueOf(money.getLi()));
                }
            } else {
                ticketFlowPackageConf.setQuota("0");
            }

            String cpaPrice = flowPackageAddBatchDto.getCpaPrice();
            if (StringUtil.isNotEmpty(cpaPrice)) {
                Money money = Money.ofYuan(Double.valueOf(cpaPrice));
                ticketFlowPackageConf.setCpaPrice(money.getLi());
            } else {
                ticketFlowPackageConf.setCpaPrice(0L);
            }

            String deepCpaPrice = flowPackageAddBatchDto.getDeepCpaPrice();
            if (StringUtil.isNotEmpty(deepCpaPrice)) {
                Money money = Money.ofYuan(Double.valueOf(deepCpaPrice));
                ticketFlowPackageConf.setDeepCpaPrice(money.getLi());
            } else {
                ticketFlowPackageConf.setDeepCpaPrice(0L);
            }

            // Type 2 marks confs created here; handlePackage creates type 1 confs.
            ticketFlowPackageConf.setType(2);
            ticketFlowPackageConf.setCreateUser(username);
            ticketFlowPackageConf.setModifyUser(username);
            adTicketFlowPackageConf.add(ticketFlowPackageConf);
        }
        // One batch insert for all tickets.
        adTicketFlowPackageMapper.insert(adTicketFlowPackageConf);

        // Tickets that already have an offer relation for the package get it replaced; their ids
        // are remembered so the second step skips them.
        List<AdTicketFlowPackageOfferRelation> flowPackageOfferRelationList = adTicketFlowPackageOfferRelationMapper.findByFlowPackageIdAndTicketIds(flowPackageId, ticketIds);
        List<Long> notOperationTicketIds = new ArrayList<>(flowPackageOfferRelationList.size());
        if (CollectionUtils.isNotEmpty(flowPackageOfferRelationList)) {
            List<Long> deleteFlowPackageOfferRelationIds = new ArrayList<>(flowPackageOfferRelationList.size());
            List<AdTicketFlowPackageOfferRelation> addFlowPackageOfferRelationList = new ArrayList<>(flowPackageOfferRelationList.size());
            // Each old relation is deleted and rebuilt with the prices of its ticket's DTO.
            for (AdTicketFlowPackageOfferRelation oldFlowPackageOfferRelation : flowPackageOfferRelationList) {
                notOperationTicketIds.add(oldFlowPackageOfferRelation.getTicketId());
                deleteFlowPackageOfferRelationIds.add(oldFlowPackageOfferRelation.getId());
                addNewFlowPackageOffRelation(flowPackageAddBatchDtos, username, addFlowPackageOfferRelationList, oldFlowPackageOfferRelation);
            }
            // Delete and insert run inside the same transaction, so a failure restores the old
            // relations.
            adTicketFlowPackageOfferRelationMapper.deleteBatch(deleteFlowPackageOfferRelationIds);
            adTicketFlowPackageOfferRelationMapper.insertBatch(addFlowPackageOfferRelationList);

        }

        //再次处理没有关联关系的ticketId，需要新增
        ticketIds.removeAll(notOperationTicketIds);
        // Remaining tickets get a relation only when they have an offer conf id; others are
        // skipped.
        if (CollectionUtils.isNotEmpty(ticketIds)) {
            //根据ticketIds查询对应的广告券
            List<AdTicket> adTickets = adTicketMapper.findAllByIds(ticketIds);
            List<AdTicketFlowPackageOfferRelation> addFlowPackageOfferRelationList = new ArrayList<>(adTickets.size());
            // One template object is reused across the loop; addNewFlowPackageOffRelation copies
            // its fields into a fresh object, so reuse is harmless.
            AdTicketFlowPackageOfferRelation oldFlowPackageOfferRelation = new AdTicketFlowPackageOfferRelation();
            oldFlowPackageOfferRelation.setFlowPackageId(flowPackageId);
            for (AdTicket adTicket : adTickets) {
                // Tickets without an offer conf id get no relation.
                if (adTicket.getFlowPackageOfferConfId() == null) {
                    continue;
                }
                oldFlowPackageOfferRelation.setTicketId(adTicket.getId());
                oldFlowPackageOfferRelation.setFlowPackageOfferConfId(adTicket.getFlowPackageOfferConfId());
                addNewFlowPackageOffRelation(flowPackageAddBatchDtos, username, addFlowPackageOfferRelationList, oldFlowPackageOfferRelation);
            }
            if (CollectionUtils.isNotEmpty(addFlowPackageOfferRelationList)) {
                adTicketFlowPackageOfferRelationMapper.insertBatch(addFlowPackageOfferRelationList);

            }
        }
        //推送ticket变更数据
        for (Long ticketId : ticketIds) {
            // Pushes each id left in the list after the relation steps.
            prodService.pushAdTicketToProdPre(ticketId);
        }
        return true;
    }

    /**
     * Builds a new relation from the ticket, conf and package ids of the given one and the prices
     * of the first DTO with the same ticket id, then stamps users and times and appends it.
     * Without a matching DTO the price fields stay null.
     */
    private void addNewFlowPackageOffRelation(List<AdTicketFlowPackageAddBatchDto> flowPackageAddBatchDtos, String username, List<AdTicketFlowPackageOfferRelation> addFlowPackageOfferRelationList, AdTicketFlowPackageOfferRelation oldFlowPackageOfferRelation) {
        AdTicketFlowPackageOfferRelation newFlowPackageOfferRelation = new AdTicketFlowPackageOfferRelation();
        newFlowPackageOfferRelation.setId(null);
        newFlowPackageOfferRelation.setTicketId(oldFlowPackageOfferRelation.getTicketId());
        newFlowPackageOfferRelation.setFlowPackageOfferConfId(oldFlowPackageOfferRelation.getFlowPackageOfferConfId());
        newFlowPackageOfferRelation.setFlowPackageId(oldFlowPackageOfferRelation.getFlowPackageId());

        // Only the first DTO for the ticket is used; the loop stops after it.
        for (AdTicketFlowPackageAddBatchDto flowPackageAddBatchDto : flowPackageAddBatchDtos) {
            if (!oldFlowPackageOfferRelation.getTicketId().equals(flowPackageAddBatchDto.getTicketId())) {
                continue;
            }
            String price = flowPackageAddBatchDto.getPrice();
            if (StringUtils.isNotEmpty(price)) {
                Double priceTemp = Double.valueOf(price);
                // The price must lie between 0.001 and 99999 yuan inclusive, otherwise a
                // RuntimeException rolls back the batch.
                if (99999 < priceTemp) {
                    throw new RuntimeException("最高支持出价10.00元");
                } else if (0.001 > priceTemp) {
                    throw new RuntimeException("出价必须大于0.00元");
                }
                Money money = Money.ofYuan(Double.valueOf(price));
                newFlowPackageOfferRelation.setPrice(money.getLi());
            } else {
                newFlowPackageOfferRelation.setPrice(0L);
            }

            // Quota follows the same rules as the conf: "infinity" kept, empty becomes "0",
            // numbers become li text.
            String quota = flowPackageAddBatchDto.getQuota();
            if (StringUtil.isNotEmpty(quota)) {
                if ("infinity".equalsIgnoreCase(quota)) {
                    newFlowPackageOfferRelation.setQuota("infinity");
                } else {
                    Money money = Money.ofYuan(Double.valueOf(quota));
                    newFlowPackageOfferRelation.setQuota(String.valueOf(money.getLi()));
                }
            } else {
                newFlowPackageOfferRelation.setQuota("0");
            }

            String cpaPrice = flowPackageAddBatchDto.getCpaPrice();
            if (StringUtils.isNotEmpty(cpaPrice)) {
                Double.valueOf(cpaPrice);
                Money money = Money.ofYuan(Double.valueOf(cpaPrice));
                newFlowPackageOfferRelation.setCpaPrice(money.getLi());
            } else {
                newFlowPackageOfferRelation.setCpaPrice(0L);
            }

            String deepCpaPrice = flowPackageAddBatchDto.getDeepCpaPrice();
            if (StringUtils.isNotEmpty(deepCpaPrice)) {
                Double.valueOf(deepCpaPrice);
                Money money = Money.ofYuan(Double.valueOf(deepCpaPrice));
                newFlowPackageOfferRelation.setDeepCpaPrice(money.getLi());
            } else {
                newFlowPackageOfferRelation.setDeepCpaPrice(0L);
            }
            // Stops after the matching DTO.
            break;
        }
        // Create and modify times share one timestamp.
        Date createTime = new Date();
        newFlowPackageOfferRelation.setCreateUser(username);
        newFlowPackageOfferRelation.setCreateTime(createTime);
        newFlowPackageOfferRelation.setModifyUser(username);
        newFlowPackageOfferRelation.setModifyTime(createTime);
        addFlowPackageOfferRelationList.add(newFlowPackageOfferRelation);

    }

    /**
     * 批量新增(某个)广告位
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean addBatchPosition(List<AdTicketPositionAddBatchDto> positionAddBatchDtos, String username) throws Exception {
        // Adds one ad position to the white list of many tickets in a transaction. A ticket with a
        // black-list rule aborts the whole batch. Existing white lists get the position appended,
        // tickets without a rule get "1-" plus the position, and all tickets are pushed.
        String positionId = positionAddBatchDtos.get(0).getPositionId();
        List<Long> allTicketIds = new ArrayList<>(positionAddBatchDtos.size());
        //在广告位黑名单内的广告券无法批量添加
        List<Long> operationTicketIds = new ArrayList<>(positionAddBatchDtos.size());
        for (AdTicketPositionAddBatchDto positionAddBatchDto : positionAddBatchDtos) {
            allTicketIds.add(positionAddBatchDto.getTicketId());
            operationTicketIds.add(positionAddBatchDto.getTicketId());
        }
        // Ad-position rules of the batch's tickets, read in one query.
        List<AdRules> oldExistAdRulesList = adRulesService.findByTargetAndRuleTypeAndTargetIds(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), operationTicketIds);
        List<Long> oldExistTicketIds = new ArrayList<>(positionAddBatchDtos.size());
        if (CollectionUtils.isNotEmpty(oldExistAdRulesList)) {
            for (AdRules oldAdRule : oldExistAdRulesList) {
                //以2开头的是黑名单广告位不能添加
                if (oldAdRule.getRuleValue().startsWith("2")) {
                    // A rule starting with "2" is a black list; the first one found throws and the
                    // transaction rolls back.
                    throw new ValidateException("广告券ID:" + oldAdRule.getTargetId() + " 存在广告位黑名单配置，无法批量添加。");
                }
            }
            List<AdRules> updateAdRulesList = new ArrayList<>(positionAddBatchDtos.size());
            for (AdRules oldAdRule : oldExistAdRulesList) {
                oldExistTicketIds.add(oldAdRule.getTargetId());
                // A position already inside the value is not added twice; "1-10,11" plus 12
                // becomes "1-10,11,12".
                if (!oldAdRule.getRuleValue().contains(positionId)) {
                    oldAdRule.setRuleValue(oldAdRule.getRuleValue() + "," + positionId);
                    updateAdRulesList.add(oldAdRule);
                }
            }
            if (CollectionUtils.isNotEmpty(updateAdRulesList)) {
                adRulesService.updateBatch(updateAdRulesList);
            }
        }
        //此时operationTicketIds为需要添加白名单的广告券
        operationTicketIds.removeAll(oldExistTicketIds);
        // Tickets without any ad-position rule get a fresh white-list rule.
        if (CollectionUtils.isNotEmpty(operationTicketIds)) {
            List<AdRules> addAdRulesList = new ArrayList<>(positionAddBatchDtos.size());
            for (Long operationTicketId : operationTicketIds) {
                AdRules adRules = new AdRules();
                adRules.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
                adRules.setTargetId(operationTicketId);
                adRules.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
                // "1-" marks a white list, as the "2" check above marks a black list.
                adRules.setRuleValue("1-" + positionId);
                addAdRulesList.add(adRules);
            }
            adRulesService.insertBatch(addAdRulesList);
        }

        //将所有券id投放到生产
        for (Long ticketId : allTicketIds) {
            // Every ticket of the batch is pushed, changed or not.
            prodService.pushAdTicketToProdPre(ticketId.longValue());
        }

        return true;
    }

    /**
     * Returns true when a tag change or missing audit means the ticket needs tag audit. Blank tags
     * need it only when no audit record exists; otherwise the new tags are limited to the codes of
     * the tag list read with (0, 1) and compared with the stored attribute tags, and a difference
     * returns true before the audit count decides.
     */
    @Override
    public Boolean checkTagModifyOrNeedAudit(Integer ticketId, String tags) {
        // Blank tags skip the comparison and rely on the audit count.
        if (StringUtils.isBlank(tags)) {
            int num = industryAuditMapper.countTicketTagAuditNum(ticketId.longValue());
            if (num == 0) {
                return true;
            } else {
                return false;
            }
        }
        // Stored attribute tags of the ticket.
        List<Integer> oldTags = adTicketTagConfMapper.findTicketAttributeTag(ticketId.longValue());
        Set<Integer> oldTagsSet = Sets.newHashSet(oldTags);
        Set<Integer> newTags = Arrays.asList(tags.split(",")).stream().map(t -> Integer.valueOf(t)).collect(Collectors.toSet());
        // The tag codes that count for this comparison.
        List<TblAdTagVo> tblAdTagList = tblAdPostionTagMapperExt.findTblAdTagList(0, 1, null);
        List<Integer> allTag = tblAdTagList.stream().map(t -> t.getCode()).collect(Collectors.toList());
        Set<Integer> newSet = Sets.newHashSet();
        newSet.addAll(Sets.newHashSet(allTag));
        // Tags outside that list are ignored, so old {1,2} and new "1,2,9" with 9 not listed
        // compare equal.
        newSet.retainAll(newTags);
        // Any difference needs audit at once.
        if (!oldTagsSet.equals(newSet)) {
            return true;
        }
        // Unchanged tags need audit only when no audit record exists.
        int num = industryAuditMapper.countTicketTagAuditNum(ticketId.longValue());
        if (num == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same comparison as checkTagModifyOrNeedAudit but against the tag list read with (-1, 2) and
     * without the audit count; tags must not be null and every entry must be an integer.
     */
    @Override
    public Boolean checkTagModify(Integer ticketId, String tags) {

        //行业标签有没有修改
        List<Integer> oldTags = adTicketTagConfMapper.findTicketAttributeTag(ticketId.longValue());
        Set<Integer> oldTagsSet = Sets.newHashSet(oldTags);
        Set<Integer> newTags = Arrays.asList(tags.split(",")).stream().map(t -> Integer.valueOf(t)).collect(Collectors.toSet());
        // Only these tag codes count in the comparison.
        List<TblAdTagVo> tblAdTagList = tblAdPostionTagMapperExt.findTblAdTagList(-1, 2, null);
        List<Integer> allTag = tblAdTagList.stream().map(t -> t.getCode()).collect(Collectors.toList());
        Set<Integer> newSet = Sets.newHashSet();
        newSet.addAll(Sets.newHashSet(allTag));
        newSet.retainAll(newTags);
        if (!oldTagsSet.equals(newSet)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A refused ticket always needs tag audit; any other ticket needs it only when no tag audit
     * record exists.
     */
    @Override
    public Boolean checkTagNeedAudit(Integer ticketId) {
        // The ticket must exist.
        AdTicket t = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        Boolean isRejectionStatus = t.getStatus().equals((short) -3);
        //1.是审核被拒状态
        if (isRejectionStatus) {
            return true;
        } else {
            //2.不是审核被拒状态，看改不改管制类标签
            int num = industryAuditMapper.countTicketTagAuditNum(ticketId.longValue());
            // No audit record yet means an audit is needed.
            if (num == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Adds flow packages to up to 20 tickets. The packages' positions are merged into each
     * ticket's ad-position rule, whose list type must match type; tickets with the other list type
     * are skipped and named in the returned message. Rule and package changes are collected first
     * and written in bulk, then the accepted tickets are pushed.
     */
    @Override
    @Transactional
    public String addBatchFlowPackagesByTickets(String ticketIds, String flowPackages, String type, String username) throws Exception {
        StringBuffer stringBuffer = new StringBuffer("广告券id：");
        Boolean flag = true;

        String[] ticketIds1 = ticketIds.split(",");
        List<String> newFlowPackages = Arrays.asList(flowPackages.split(","));

        // More than 20 ids throws before any read.
        if (ticketIds1.length > 20) {
            throw new Exception("最多只能添加20个广告券");
        }
        // The packages must cover at least one position.
        Set<String> newPositionSet = adFlowPackageService.findPositionIdsByPackageIds(flowPackages);
        if (CollectionUtils.isEmpty(newPositionSet)) {
            throw new Exception("该流量包没有广告位");
        }

        List<AdTicketFlowPackageConf> finalAddFlowList = new ArrayList<>();
        List<Long> deletePackageId = new ArrayList<>();
        List<Long> deleteRuleId = new ArrayList<>();
        List<AdRules> finalRulesList = new ArrayList<>();
        List<Long> pushTicket = new ArrayList<>();
        for (String ticketId : ticketIds1) {

            //处理老规则ticketId黑白广告规则,合并自适应广告位
            if (!handleRule(Long.valueOf(ticketId), type, deleteRuleId, finalRulesList, newPositionSet)) {
                // The ticket is skipped and its id added to the failure message.
                flag = false;
                stringBuffer.append(ticketId + ",");
                continue;
            }

            //处理ticketId老的流量包id

            handlePackage(newFlowPackages, username, Long.valueOf(ticketId), finalAddFlowList, deletePackageId);
            // Only accepted tickets are pushed.
            pushTicket.add(Long.valueOf(ticketId));

        }


        // Deletes run before the inserts so merged rows can be written again.
        if (CollectionUtils.isNotEmpty(deletePackageId)) {
            adTicketFlowPackageMapper.deleteByIds(deletePackageId);
        }
        if (CollectionUtils.isNotEmpty(finalAddFlowList)) {
            adTicketFlowPackageMapper.insert(finalAddFlowList);

        }
        if (CollectionUtils.isNotEmpty(deleteRuleId)) {
            adRulesMapper.deleteByIds(deleteRuleId);
        }
        if (CollectionUtils.isNotEmpty(finalRulesList)) {
            adRulesMapper.insertBatch(finalRulesList);
        }
        for (Long ticketId : pushTicket) {
            prodService.pushAdTicketToProdPre(ticketId);
        }
        // Returns the success text only when no ticket was skipped.
        if (flag) {
            return "添加成功";
        }
        stringBuffer.append("因为黑白名单不一致，未成功添加");
        return stringBuffer.toString();
    }

    /**
     * Pages tickets for the app-entrance screen by id or name, types, status and ids, adding the
     * pause text and tag name per row; no row returns an empty PageInfo.
     */
    @Override
    public PageInfo<AdTicketAppEntranceVo> queryTicketsByParams(AdTicketSearchDto adTicketSearchDto) throws Exception {
        // PageHelper applies to the next query on this thread, which is the mapper call below.
        PageHelper.startPage(adTicketSearchDto.getPageNum(), adTicketSearchDto.getPageSize());
        List<String> ids = new ArrayList<>();
        if (StringUtils.isNotBlank(adTicketSearchDto.getTicketStrIds())) {
            ids = Arrays.asList(adTicketSearchDto.getTicketStrIds().split(","));
        }
        List<String> types = new ArrayList<>();
        if (StringUtils.isNotBlank(adTicketSearchDto.getTypes())) {
            types = Arrays.asList(adTicketSearchDto.getTypes().split(","));
        }

        // Empty id and type lists are passed when the parameters are blank.
        List<AdTicketAppEntranceVo> list = adTicketMapper.getAdTicketAppEntrance(adTicketSearchDto.getTicketIdOrName(), types, adTicketSearchDto.getStatus(), ids, null);
        if (CollectionUtils.isEmpty(list)) {
            return new PageInfo<>();
        }

        List<Long> ticketIds = new ArrayList<>();
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : list) {
            ticketIds.add(Long.valueOf(adTicketAppEntranceVo.getId()));

        }
        Map<String, String> dictionariesMap = getDictionaries("adstatus");
        Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(ticketIds);
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : list) {
            // Same pause-text rule as findAll: status 2 with a reason uses the "2-reason" entry.
            if (adTicketAppEntranceVo.getStatus().shortValue() == 2 && adTicketAppEntranceVo.getPauseReason() != null) {
                adTicketAppEntranceVo.setPauseReason(dictionariesMap.get(STR_TWO + adTicketAppEntranceVo.getPauseReason()));
            } else {
                adTicketAppEntranceVo.setPauseReason(dictionariesMap.get(adTicketAppEntranceVo.getStatus() + ""));
            }

            adTicketAppEntranceVo.setTagName(tagNameMap.get(Long.valueOf(adTicketAppEntranceVo.getId())));
        }
        return new PageInfo<>(list);
    }


    /**
     * 处理rule
     *
     * @param type           黑白名单种类
     * @param deleteRuleId   将要删除的规则id
     * @param finalRulesList 将要添加的规则
     * @return 黑白名单种类不一致时返回false
     */
    public Boolean handleRule(Long ticketId, String type, List<Long> deleteRuleId, List<AdRules> finalRulesList, Set<String> newPositionSet) {
        // Merges new positions into a ticket's ad-position rule. The value is "t-id,id", where t
        // is the list type; a different type returns false and changes nothing. Otherwise the old
        // rule is queued for deletion and a replacement holding the union of old and new ids is
        // queued for insertion.
        AdRules adRules = adRulesMapper.findAdRulesByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
        Set<String> oldPositionSet = new HashSet<>();
        if (adRules != null) {
            // The first character is the list type, compared case-insensitively with type.
            String blackWhite = adRules.getRuleValue().substring(0, 1);
            if (!StringUtils.equalsIgnoreCase(blackWhite, type)) {
                return false;
            }
            // Positions start after "t-", e.g. "1-10,11" gives 10 and 11.
            String allPositionId = adRules.getRuleValue().substring(2, adRules.getRuleValue().length());
            String[] positionIds = allPositionId.split(",");
            for (String positionId : positionIds) {
                oldPositionSet.add(positionId);
            }
            // The old rule is deleted and written again because the merged value replaces it.
            deleteRuleId.add(adRules.getId());
        }

        // The set removes duplicates; its iteration order is not the order of the old value.
        oldPositionSet.addAll(newPositionSet);
        // The new value keeps a trailing comma, e.g. "1-10,11,12,".
        StringBuffer sb = new StringBuffer(type + "-");
        for (String postionId : oldPositionSet) {
            sb.append(postionId + ",");
        }
        AdRules finalRule = new AdRules();
        finalRule.setRuleValue(sb.toString());
        finalRule.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
        finalRule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        finalRule.setTargetId(ticketId);
        finalRulesList.add(finalRule);
        return true;

    }

    /**
     * Replaces a ticket's type 1 package confs with a merged set: one zero-quota, zero-price conf
     * per new package, plus the old packages not in the new list. Every old type 1 row is queued
     * for deletion, so old {5,6} and new {6,7} delete both rows and insert 6, 7 and 5.
     */
    public void handlePackage(List<String> newFlowPackages, String username, Long ticketId, List<AdTicketFlowPackageConf> finalAddList, List<Long> deletePackageId) {

        // Only type 1 confs are touched; confs of type 2 from addBatchFlowPackage stay.
        List<AdTicketFlowPackageConf> adTicketFlowPackageConfList = adTicketFlowPackageMapper.findByAdFlowConfByTicketId(ticketId.longValue(), 1);

        // New confs start with quota "0" and price 0.
        for (String flowPackageId : newFlowPackages) {
            AdTicketFlowPackageConf adTicketFlowPackageConf = new AdTicketFlowPackageConf();
            adTicketFlowPackageConf.setQuota("0");
            adTicketFlowPackageConf.setPrice(0L);
            adTicketFlowPackageConf.setCreateUser(username);
            adTicketFlowPackageConf.setTicketId(ticketId);
            adTicketFlowPackageConf.setFlowPackageId(Long.valueOf(flowPackageId));
            adTicketFlowPackageConf.setType(1);
            finalAddList.add(adTicketFlowPackageConf);
        }


        // Old packages are compared as strings with the new ids.
        for (AdTicketFlowPackageConf oldadTicketFlowPackageConf : adTicketFlowPackageConfList) {
            deletePackageId.add(oldadTicketFlowPackageConf.getId());
            if (!newFlowPackages.contains(oldadTicketFlowPackageConf.getFlowPackageId().toString())) {
                AdTicketFlowPackageConf adTicketFlowPackageConf = new AdTicketFlowPackageConf();
                adTicketFlowPackageConf.setQuota("0");
                adTicketFlowPackageConf.setPrice(0L);
                adTicketFlowPackageConf.setCreateUser(username);
                adTicketFlowPackageConf.setTicketId(ticketId.longValue());
                adTicketFlowPackageConf.setFlowPackageId(oldadTicketFlowPackageConf.getFlowPackageId());
                adTicketFlowPackageConf.setType(1);
                finalAddList.add(adTicketFlowPackageConf);
            }
        }

    }

    /**
     * True only when a position is configured, the flag is 1, and the ad-position rule contains
     * that position as a substring.
     */
    public Boolean isAdxMeituanReview(Integer isMeituanReview, String banners) {
        String position = meituanReviewConfig.getPosition();
        // With no configured position the feature is off for every ticket.
        if (StringUtils.isBlank(position)) {
            return false;
        }
        // A null flag or blank rule returns false.
        if (isMeituanReview != null && isMeituanReview.intValue() == 1 && StringUtils.isNotBlank(banners)) {

            return banners.contains(position);
        }
        return false;
    }

    /**
     * 累加各日期的ADX请求数
     */
    private int getAdxRequestCount(String ticketId, Set<String> dailys) {
        // Sums the ADX request count of every day in the set.
        int count = 0;
        for (String daily : dailys) {
            count += prodPuller.fetchAdxRequestCount(ticketId, daily).intValue();
        }
        return count;
    }

    /**
     * 累加各日期的ADX出价数
     */
    private int getAdxOfferPriceCount(String ticketId, Set<String> dailys) {
        // Sums the ADX offer count of every day in the set; findAll divides it by the request
        // count for the offer rate.
        int count = 0;
        for (String daily : dailys) {
            count += prodPuller.fetchAdxOfferPriceCount(ticketId, daily).intValue();
        }
        return count;
    }

    /**
     * Sends an operation log for a ticket on SAVE_LOG_POOL; the account field carries the caller's
     * name while name, parent account and IP are "-".
     */
    @Override
    public void addLogs(String userName, String content, String adticketId) {
        try {
            String userAccount = "-";
            // Errors while building the log are logged; errors inside the pool task are not caught
            // here.
            LogModel logModel = new LogModel.Builder()
                    .userName(userAccount)
                    .userAccount(userName)
                    .parentAccount(userAccount)
                    .content(content)
                    .adticketId(adticketId)
                    .ip("-").build();
            // Returns at once; the log service call runs on the pool.
            SAVE_LOG_POOL.execute(() -> logsIntegration.add(logModel));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    /**
     * Narrows the ticket ids for OCPC searches and excludes OCPC tickets from settle type 1
     * searches; without either filter the condition is left as is.
     */
    private void dealSettleTypeSearch(AdTicketSearchDto condition, Map<String, String> stageTickets) {
        // Avoids loading all OCPC tickets when neither filter is set.
        if (condition.getSettleType() == null && condition.getOcpcTicket() == null) {
            return;
        }
        // Every ticket with OCPC enabled; also used as the exclusion list below.
        List<Long> allOcpcTicket = adTicketOcpcService.findAllOcpcTicket();

        // 处理查询OCPC数据
        if (null != condition.getOcpcTicket() && condition.getOcpcTicket()) {
            // With a stage filter only tickets whose second-stage hash value equals the stage
            // remain, e.g. stage 2 keeps tickets stored as "2".
            if (condition.getOcpcStage() != null && CollectionUtils.isNotEmpty(allOcpcTicket)) {
                //只保留处于指定OCPC阶段的计划
                Iterator<Long> iter = allOcpcTicket.iterator();
                while (iter.hasNext()) {
                    Long o = iter.next();
                    // A ticket missing from the hash never matches a stage filter.
                    boolean isOcpcStage = stageTickets.containsKey(o.toString()) && condition.getOcpcStage().toString().equals(stageTickets.get(o.toString()));
                    if (!isOcpcStage) {
                        iter.remove();
                    }
                }
            }
            // An empty result becomes [-1] so the query matches no ticket instead of dropping the
            // filter.
            if (CollectionUtils.isEmpty(allOcpcTicket)) {
                allOcpcTicket.add(-1L);
            }
            // Without requested ids the OCPC list becomes the id filter; with them the two are
            // intersected.
            if (CollectionUtils.isEmpty(condition.getTicketIds())) {
                condition.setTicketIds(allOcpcTicket);
            } else if(CollectionUtils.isNotEmpty(allOcpcTicket)) {
                List<Long> ticketIds = condition.getTicketIds();
                ticketIds.retainAll(allOcpcTicket);
                condition.setTicketIds(ticketIds);
            }
        }

        //结算方式为1时，排除OCPC计划
        if (null != condition.getSettleType() && condition.getSettleType().equals((short) 1)) {
            // Settle type 1 searches exclude OCPC tickets, which may include the -1 placeholder.
            condition.setExcludeTicketIds(allOcpcTicket);
        }

    }

    /**
     * 价格档设置预算
     */
    private void saveDirectChasePrice(Long ticketId, AdTicketDto adTicketDto,
                                      String userName) {
        // Keys are per day, so the budgets set here are read only on the same day.
        String currentDate = DateHelper.format("yyyyMMdd");

        // A blank config writes nothing.
        String chasePriceConfigStr = adTicketDto.getChasePriceConfig();
        if (org.apache.commons.lang3.StringUtils.isBlank(chasePriceConfigStr)) {
            return;
        }
        List<ChasePriceConfig> chasePriceConfigs = JSONObject.parseArray(chasePriceConfigStr, ChasePriceConfig.class);

        //存入价格档预算
        for (ChasePriceConfig chasePriceConfig : chasePriceConfigs) {
            // Entries without an id get a random six-character one, which is stored in the config
            // so the balance key can be found again.
            String chaseId = chasePriceConfig.getId();
            if (org.apache.commons.lang3.StringUtils.isBlank(chasePriceConfig.getId())) {
                chaseId = RandomStringUtils.randomAlphanumeric(6);
                chasePriceConfig.setId(chaseId);
            }
            // Each balance is stored in li under the chase id and the day, expiring at the end of
            // the day.
            updater.update(TicketKeyGenerator.getChasePriceBalance(chaseId, currentDate),
                    Money.ofYuan(chasePriceConfig.getBalance().doubleValue()).getLi(),
                    (int) DateHelper.getRemainSecondsOfToday());
        }
        // The whole config, ids included, is stored per ticket and day with the same expiry; the
        // next day fillDirectChasePrice finds nothing.
        updater.update(TicketKeyGenerator.getChasePriceConfig(ticketId.toString(), currentDate),
                JSONObject.toJSONString(chasePriceConfigs),
                (int) DateHelper.getRemainSecondsOfToday());


    }

    /**
     * 填充价格档剩余预算
     */
    private void fillDirectChasePrice(AdTicketVo adTicketVo) {
        // Replaces each balance in today's stored config with the remaining li read back as yuan;
        // with no config today the view is left unchanged.
        String date = DateHelper.format("yyyyMMdd");
        // Reads the config saveDirectChasePrice stored under today's key.
        String chasePriceConfigStr = fetcher.fetch(TicketKeyGenerator.getChasePriceConfig(adTicketVo.getId().toString(), date), String.class);
        if (org.apache.commons.lang3.StringUtils.isBlank(chasePriceConfigStr)) {
            return;
        }
        List<ChasePriceConfig> chasePriceConfigs = JSONObject.parseArray(chasePriceConfigStr, ChasePriceConfig.class);
        //直投计划剩余预算展示
        for (ChasePriceConfig chasePriceConfig : chasePriceConfigs) {
            // Each balance key is the chase id and today's date.
            Long chasePriceBalance = fetcher.fetch(
                    TicketKeyGenerator.getChasePriceBalance(chasePriceConfig.getId(), date), Long.class);
            chasePriceConfig.setBalance(Money.ofLi(chasePriceBalance).getYuan());
        }

        // The view shows the remaining amounts, not the amounts entered.
        adTicketVo.setChasePriceConfig(JSONObject.toJSONString(chasePriceConfigs));
    }

    /**
     * 计划结算方式修改处理
     * 1、记录修改日志
     * 2、不再支持OCPC时移出二阶段计划
     *
     * @param adTicketDto
     * @param ticketId
     * @param userName
     * @param oldTicketInfo
     */
    private void processSettleTypeModify(AdTicketDto adTicketDto, Long ticketId, String userName, AdTicket oldTicketInfo) {
        // On edit, logs a change of settle type or of OCPC support, naming OCPC as the type when
        // supported, and removes the ticket from the OCPC second-stage hash when OCPC was dropped,
        // unless the new type is OCPR. Missing old or new settle types only log an error and stop.
        AdTicketDto.OcpcConfDto ocpcConf = adTicketDto.getOcpcConf();
        Short oldSettleType = oldTicketInfo.getSettleType();
        Short newSettleType = adTicketDto.getSettleType();
        // Without both settle types the change cannot be described.
        if (oldSettleType == null || newSettleType == null) {
            LOGGER.error("oldSettleType 或 newSettleType 不存在 ticketId: {}", ticketId);
            return;
        }
        // The OCPC conf still holds the previous values here, because saveref updates it only
        // after this method returns.
        AdTicketOcpcConf adTicketOcpcConf = adTicketOcpcService.selectByTicketId(ticketId);
        boolean oldSupportOcpc = (adTicketOcpcConf != null && adTicketOcpcConf.getIsSupportOcpc().shortValue() == 1);
        boolean newSupportOcpc = (adTicketOcpcConf != null && ocpcConf.getIsSupportOcpc().shortValue() == 1);

        // OCPC support takes precedence over the settle type name.
        String oldSettleTypeName;
        if (oldSupportOcpc) {
            oldSettleTypeName = "OCPC";
        } else {
            oldSettleTypeName = CommonConstant.SettleTypeEnum.getNameBySettleType(oldSettleType);
        }
        String newSettleTypeName;
        if (newSupportOcpc) {
            newSettleTypeName = "OCPC";
        } else {
            newSettleTypeName = CommonConstant.SettleTypeEnum.getNameBySettleType(newSettleType);
        }
        // Either a different settle type or a different OCPC support counts as a change.
        boolean isSettleTypeModified = !Objects.equals(oldSettleType, newSettleType) || !Objects.equals(oldSupportOcpc, newSupportOcpc);
        if (isSettleTypeModified) {
            addLogs(userName, String.format("结算方式从%s改为%s", oldSettleTypeName, newSettleTypeName), ticketId.toString());
        }
        // Only a switch away from OCPC removes the stage entry.
        if (oldSupportOcpc && !newSupportOcpc) {
            // 新结算方式为OCPR时不移除
            if(!CommonConstant.SettleTypeEnum.isOcpr(newSettleType)) {
                updater.hremove(RedisKeys.getOcpcSecendStageTicket(), ticketId.toString());
            }
        }
    }

    /**
     * Sets the row's consume in yuan: activity tickets use activity consume, settle types 1, 4 and
     * 5 use consume, and other types show 0; abnormal-click spend is then added on top.
     */
    private void fillConsume(AdTicketAllVo vo, boolean isActivityType, Map<String, String> map, AdTicketSearchDto condition, Map<Long, Double> abnormalConsumeMap) {
        // Consume amounts from getCountPv are li, so dividing by 1000 gives yuan.
        if (isActivityType) { //api计划  展示 activityConsume
            vo.setConsume(NumberUtils.toDouble(String.valueOf(map.get("activityConsume"))) / 1000);
        } else {
            // 结算方式为1、4、5时展示consume
            vo.setConsume((1 == vo.getSettleType() || 4 == vo.getSettleType() || 5 == vo.getSettleType()) ? NumberUtils.toDouble(String.valueOf(map.get("consume"))) / 1000 : 0);
        }
        //最终消耗加上异常点击的虚假消耗
        if (MapUtils.isNotEmpty(abnormalConsumeMap)) {
            // Tickets without abnormal spend add 0.
            vo.setConsume(vo.getConsume() + abnormalConsumeMap.getOrDefault(vo.getId(), 0D));
        }
    }

    /**
     * 获取异常点击打到虚假广告的消耗 map
     *
     * @param condition
     * @param list
     * @return
     */
    private Map<Long, Double> getAbnormalConsumeMap(AdTicketSearchDto condition, List<AdTicket> list) {
        // Reads abnormal-click spend per ticket for the search dates in one query; none returns an
        // empty map.
        List<Long> ticketId = list.stream().map(AdTicket::getId).collect(Collectors.toList());
        AdAbnormalTicketConsumeSearchDTO dto = new AdAbnormalTicketConsumeSearchDTO()
                .setStartTime(condition.getPvStartTime())
                .setEndTime(condition.getPvEndTime())
                .setTicketIds(ticketId);

        // One row per ticket is expected.
        List<AdAbnormalTicketConsumeVo> abnormalTicketConsume = adTicketMapper.getAbnormalTicketConsume(dto);
        if (CollectionUtils.isEmpty(abnormalTicketConsume)) {
            return Collections.emptyMap();
        }
        // toMap throws IllegalStateException if a ticket appears twice.
        return abnormalTicketConsume.stream().collect(Collectors.toMap(AdAbnormalTicketConsumeVo::getTicketId, AdAbnormalTicketConsumeVo::getAbnormalConsume));
    }

    /**
     * 获取计划对应账户缺资Map
     *
     * @param list
     * @return k:广告主, v:是否缺资
     */
    private Map<Long, Boolean> getAdvertiserQualifyWarningMap(List<AdTicket> list) {
        //查找账户是否缺资
        List<Long> advertiserIds = list.stream().map(t -> t.getAdvertiser()).collect(Collectors.toList());
        // Advertiser id to true when its qualification status string contains "1"; findAll shows
        // warning flag 0 for true and 1 otherwise.
        List<QualifyTypeStrDTO> qualifyTypes = tblAdQualifyMapperExt.getQualifyTypeByAdvertiserIds(advertiserIds);
        if (CollectionUtils.isEmpty(qualifyTypes)) {
            return Collections.emptyMap();
        }
        // toMap expects one qualification row per advertiser.
        return qualifyTypes.stream().collect(Collectors.toMap(QualifyTypeStrDTO::getAdvertiserId, q -> org.apache.commons.lang3.StringUtils.contains(q.getQualifyStatusStr(), "1")));
    }

    /**
     * Turns off one-click recovery for every ticket that has it on, in both the app-extend table
     * and the position-limit table, updates the backup rows for all of them, and pushes each
     * ticket to prod.
     */
    @Override
    public void closeOneClickRecovery() {
        // A set, so a ticket turned off in both tables is pushed once.
        HashSet<Long> ticketIds = Sets.newHashSet();
        //1、关闭计划的一键恢复，app
        AdTicketAppExtendExample adTicketAppExtendExample = new AdTicketAppExtendExample();
        // Tickets with one-click recovery on in the app-extend table.
        adTicketAppExtendExample.createCriteria().andOneClickRecoveryEqualTo(CommonConstant.OpenFlag.OPEN_YES.shortValue());
        List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(adTicketAppExtendExample);
        if (CollectionUtils.isNotEmpty(adTicketAppExtends)) {
            List<Long> openTicketIds = adTicketAppExtends.stream().map(AdTicketAppExtend::getTicketId).collect(Collectors.toList());
            ticketIds.addAll(openTicketIds);
            adTicketAppExtendMapperExt.updateOneClickRecoveryByTicketIds(CommonConstant.OpenFlag.OPEN_NO.shortValue(), openTicketIds);
        }
        //2、关闭计划的一键恢复，cpd
        List<Long> ticketIdByOneClickRecovery = adTicketPositionTimesLimitMapperExt.findTicketIdByOneClickRecovery(CommonConstant.OpenFlag.OPEN_YES.shortValue());
        // Tickets with it on in the position-limit table.
        if (CollectionUtils.isNotEmpty(ticketIdByOneClickRecovery)) {
            ticketIds.addAll(ticketIdByOneClickRecovery);
            adTicketPositionTimesLimitMapperExt.updateOneClickRecoveryByTicketIds(CommonConstant.OpenFlag.OPEN_NO.shortValue(), ticketIdByOneClickRecovery);
        }

        // Backup rows are updated once for all affected tickets.
        if (ticketIds.size() > 0) {
            adTicketAppExtendMapperExt.updateOneClickRecoveryInBakByTicketIds(new ArrayList<>(ticketIds));
            for (Long ticketId : ticketIds) {
                //3、同步计划至prod
                try {
                    // A failed push for one ticket is logged and the loop goes on with the others.
                    prodService.pushAdTicketToProdPre(ticketId);
                } catch (Exception e) {
                    LOGGER.error("adsprod exception!", e);
                }
            }
        }

    }
}
