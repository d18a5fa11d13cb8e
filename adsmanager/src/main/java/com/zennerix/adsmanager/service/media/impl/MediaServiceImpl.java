/*
 * Serves the media-management screens: it pages providers (apps) and their ad positions from
 * remote facades, then decorates each row with settings held in mapper tables and Redis hashes. It
 * also maintains per-position tag rules whose value is a JSON array of tag, regions and time
 * ranges. Most tag edits follow one path: build position ids as appkey-business (bathInsertByCopy
 * and synchronizationTags take ids directly), load the existing rules, edit the AdMediaTag lists
 * in memory, update or insert rows, then hand them to pushMediaTag. pushMediaTag turns each rule
 * into region and hour sets and sends them to prod in one message. Writers such as updateProvider,
 * setPositionDirectFlow and updateHighestPositions fill the Redis keys that queryMedia and
 * queryMediaPosition read, so a key's format must stay the same on both sides. The deprecated and
 * bulk methods re-push, convert or compare stored rules in bulk.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.config.AdPositionExtConfigMapper;
import com.zennerix.adsmanager.dal.mapper.media.AdPositionBlackAppidMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaPositionDirectTicketMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaPositionWhiteTicketMapper;
import com.zennerix.adsmanager.dal.mapper.position.PositionNewConfigMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.enums.AreaTypeEnum;
import com.zennerix.adsmanager.facade.model.position.PositionUpdateDto;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.media.NewMediaFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdTicketSimulationIntegration;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.config.AdPositionExtConfig;
import com.zennerix.adsmanager.model.dao.media.AdMedia;
import com.zennerix.adsmanager.model.dao.media.AdMediaPosition;
import com.zennerix.adsmanager.model.dao.media.AdMediaTag;
import com.zennerix.adsmanager.model.dao.media.AdPositionDirectTicket;
import com.zennerix.adsmanager.model.dao.media.AdPositionWhiteTicket;
import com.zennerix.adsmanager.model.dao.media.OldTagMsg;
import com.zennerix.adsmanager.model.dao.media.Rules;
import com.zennerix.adsmanager.model.dao.media.Time;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.PositionNewConfig;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionBlackAppIdSearchDto;
import com.zennerix.adsmanager.model.dto.position.PositionDirectFlowAssignDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.media.AdMediaTagMsg;
import com.zennerix.adsmanager.model.vo.media.AdMediaTagPushVo;
import com.zennerix.adsmanager.model.vo.media.AdMediaTagVo;
import com.zennerix.adsmanager.model.vo.media.AdPositionBlackAppIdVo;
import com.zennerix.adsmanager.model.vo.media.ProviderForAdsmanagerVO;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.media.MediaService;
import com.zennerix.adsmanager.service.mediamanager.PositionTicketWeightService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.service.tbltag.TblAdTagService;
import com.zennerix.adsmanager.utils.AppEntityConvertHelper;
import com.zennerix.adsmanager.utils.CollectionDataCopyUtil;
import com.zennerix.adsmanager.utils.PageInfoFactory;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.media.MediaAuditVO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderRO;
import com.zennerix.adsmedia.facade.model.provider.QueryProviderParamsDTO;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.integration.pair.Value;
import com.zennerix.warcar.integration.pair.redis.RedisPairImpl;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriComponentsBuilder;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Only synchronizationTags is synchronized. The other rule editors read a rule, change it in
 * memory and write it back without any lock, so callers must not rely on this class to serialize
 * edits of one position.
 */
@Service
public final class MediaServiceImpl implements MediaService {

    private static final Logger log = LoggerFactory.getLogger(MediaServiceImpl.class);
    @Autowired
    private MediaMapper mediaMapper;
    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    /**
     * Holds the per-position tag rules: rows selected by the GUANGGAO_WEI target and the
     * BIAOQIANDIYU type, with the position id as key and a JSON array of AdMediaTag as value.
     * Every tag method reads and writes through it.
     */
    @Autowired
    private AdRulesMapper adRulesMapper;
    /**
     * Receives the tag snapshots built by pushMediaTag and the whole highest-control hash sent by
     * updateHighestPositions.
     */
    @Autowired
    private ProdPusherIntegration prodPusher;
    @Autowired
    private MediaPositionWhiteTicketMapper mediaPositionWhiteTicketMapper;
    @Autowired
    private MediaPositionDirectTicketMapper mediaPositionDirectTicketMapper;
    @Autowired
    private ProdService prodService;
    
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private TblAdTagService tblAdTagService;

    /**
     * Used only by updateProvider, to mirror the saved PositionNewConfig as JSON into a Redis hash
     * keyed by app key.
     */
    @Resource
    private RedisNewClient redisNewClient;
    
    @Autowired
    private PositionTicketWeightService positionTicketWeightService; 
    
    @Autowired
    private AdPositionExtConfigMapper adPositionExtConfigMapper;
    @Autowired
    private PositionNewConfigMapper positionNewConfigMapper;
    @Resource
    private AclUserIntegration aclUserIntegration;
    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;
    @Autowired
    private NewMediaFacadeIntegration newMediaFacadeIntegration;
    @Autowired
    private DictionariesService dictionariesService;
    @Autowired
    private ProdTicketSimulationIntegration prodTicketSimulationIntegration;
    @Autowired
    private AdPositionBlackAppidMapper adPositionBlackAppidMapper;

    /**
     * Writes the Redis hash entries that fetcher later reads back: the wbAppId, the
     * hashKuaishouAppIdConfig value, the highest-control flags and the allow-ocpr value. It also
     * removes token entries.
     */
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    /**
     * Holds the per-position direct-ticket ratio under a key built from "DIRECT" and the position
     * id. setPositionDirectFlow writes it and queryMediaPosition reads it.
     */
    @Autowired
    @Qualifier("customeRedisPairImpl")
    private RedisPairImpl pair;

    /**
     * Position ids that, when they have no PositionNewConfig row, get rewardTicket 0 in
     * queryMediaPosition instead of the default 1 with a count of 3.
     */
    private static List<String> positionIdList= Arrays.asList("596648b06c324b0ba77f7b833a42c38a-5",
            "596648b06c324b0ba77f7b833a42c38a-4",
            "e3017aa9baa445b0aefde8ee5350bec9-3",
            "c8552ca9a04a4c949ef21f4e26e352ef-1",
            "f8a9e882b09d4fbd987e4cecb52dfb95-4",
            "71b127d75f5c4125a3c42f3369d8acc7-3",
            "885a29ba3aad463f82d8a8118e434294-3",
            "f8044e2a60264cb9bfa37f80eee1cfdc-93",
            "f8044e2a60264cb9bfa37f80eee1cfdc-94");

    /**
     * Reads the Redis hashes that the queries use. It also exposes the JedisPool behind it for the
     * raw set lookup in getPositionWhiteGroupSwitch.
     */
    @Autowired
    private JedisFetcher fetcher;



    /**
     * Pages providers for a user and decorates each row. A user whose isMj (or isBd) result is
     * non-blank may only see rows under their own username: asking for another code returns an
     * empty page, and a blank code is replaced by the username. Rows are numbered from (pageNum -
     * 1) * pageSize + 1, so pageNum 3 with pageSize 10 numbers them 21 to 30. For that reason
     * pageNum and pageSize must be non-null.
     */
    @Override
    public PageInfo<ProviderForAdsmanagerVO> queryMedia(String keyword, String mjcode, String bdcode
            , String email, Integer prepay, Integer pageNum, Integer pageSize, User user , Integer areaType) {
        if (null != user && StringUtils.isNotBlank(UserRoleCodeUtil.isMj(user))) {
            if (StringUtils.isNotBlank(mjcode) && !mjcode.equals(user.getUsername())) {
                return PageInfoFactory.noData();
            }
            mjcode = user.getUsername();
        }
        // Both role checks can apply to the same user, in which case the mj code and the bd code
        // are both pinned to that user's username.
        if (null != user && StringUtils.isNotBlank(UserRoleCodeUtil.isBd(user))) {
            if (StringUtils.isNotBlank(bdcode) && !bdcode.equals(user.getUsername())) {
                return PageInfoFactory.noData();
            } else {
                bdcode = user.getUsername();
            }
        }
        // Role filtering has to happen first, because the codes are passed on as query filters to
        // the remote provider page.
        PageInfo<ProviderForAdsmanagerVO> pageInfo = getProviderAppForAdsmanagerVO(keyword, mjcode, bdcode, email, prepay, pageNum, pageSize,areaType);
        List<ProviderForAdsmanagerVO> voList = pageInfo.getList();
        if (CollectionUtils.isEmpty(voList)) {
            return PageInfoFactory.noData();
        }
        // Maps from role user code to display name, each loaded once per call. A code missing from
        // a map shows as an empty string.
        Map<String, String> mapMj = aclUserIntegration.queryUserByRoleCode("mj", false);
        Map<String, String> mapBd = aclUserIntegration.queryUserByRoleCode("BD", false);
        Integer number = (pageNum - 1) * pageSize;
        for (ProviderForAdsmanagerVO vo : voList) {
            // Pre-increments the running counter, so the first row of page 2 with size 20 gets 21.
            vo.setNumber(number = number + 1);
            vo.setMjText(mapMj.getOrDefault(vo.getMjcode(), ""));
            vo.setBdText(mapBd.getOrDefault(vo.getBdcode(), ""));
            // The PositionNewConfig row is looked up by appkey here, the same key updateProvider
            // saves it under, not by a position id. Each row costs one table lookup plus up to two
            // Redis hash reads.
            PositionNewConfig positionNewConfig = positionNewConfigMapper.findByPositionId(vo.getAppkey());
            if (Objects.nonNull(positionNewConfig)) {
                vo.setIntro(positionNewConfig.getIntro());
                vo.setActRule(positionNewConfig.getActRule());
                vo.setActExplain(positionNewConfig.getActExplain());
                vo.setActivityStatement(positionNewConfig.getActivityStatement());
            }
            if (Objects.nonNull(vo.getRtbType())) {
                // The stored id is used only for rows whose rtbType byte value is 17. It serves as
                // both client_id and state in the authorize URL built below, which redirects to a
                // fixed callback.
                String wbappId = fetcher.hfetch(CommonConstant.getWeiboAppId(), vo.getAppkey(), String.class);
                if(!StringUtils.isBlank(wbappId)&&vo.getRtbType().byteValue()==17){
                    vo.setWbAppId(wbappId);
                    vo.setWbappCodeUrl("https://api.biz.weibo.com/oauth/authorize?client_id="+wbappId+"&redirect_uri=https%3A%2F%2Fmgr.media-admin.example%3A18501%2Fwb%2Fcode&response_type=code&state="+wbappId+"&scope=ads_read");
                }
                // For rtbType 1 the hashKuaishouAppIdConfig entry is read. updateProvider writes
                // it as appId,secret,callbackUrl, so splitting on commas yields the three parts in
                // that order: "a1,s1,cb" gives appId a1, secret s1 and callback cb.
                if (Objects.equals(vo.getRtbType().intValue(), 1)) {
                    // 快手
                    String appIdAndSecret = fetcher.hfetch(RedisKeys.hashKuaishouAppIdConfig(), vo.getAppkey(), String.class);
                    if (StringUtils.isNotBlank(appIdAndSecret)) {
                        String[] split = appIdAndSecret.split(",");
                        String appId = split[0];
                        String secret = split[1];
                        String callbackUrl = split[2];
                        vo.setKuaishouAppId(appId);
                        vo.setKuaishouSecret(secret);
                        vo.setKuaishouCallbackUrl(callbackUrl);
                    }
                }
            }
        }
        return pageInfo;
    }

    /**
     * Turns the filter arguments into a QueryProviderParamsDTO, fetches one page from the provider
     * facade and maps each ProviderRO to a ProviderForAdsmanagerVO, keeping the order. An empty
     * remote page returns PageInfoFactory.noData() rather than an empty copy of the page.
     */
    private PageInfo<ProviderForAdsmanagerVO> getProviderAppForAdsmanagerVO(String keywords, String mjCode, String bdCode,
                                                                            String email, Integer prepay, Integer pageNum,
                                                                            Integer pageSize, Integer areaType) {
        QueryProviderParamsDTO dto = new QueryProviderParamsDTO();
        dto.setKeywords(keywords);
        dto.setMjCode(mjCode);
        dto.setBdCode(bdCode);
        dto.setEmail(email);
        // prepay stays unset when null. The value 1 sends true and any other value sends false, so
        // prepay 0 or 2 both send false.
        if (null != prepay) {
            dto.setAdvanceTypeFlag(1 == prepay);
        }
        dto.setAreaType(areaType);
        dto.setPageNum(pageNum);
        dto.setPageSize(pageSize);
        PageInfo<ProviderRO> providerROPageInfo = providerFacadeIntegration.getProviderPage(dto);
        if (CollectionUtils.isEmpty(providerROPageInfo.getList())) {
            return PageInfoFactory.noData();
        }
        PageInfo<ProviderForAdsmanagerVO> pageInfo = new PageInfo<>();
        // Copies the paging fields by property name. The list it carries over is overwritten with
        // the mapped rows at the end.
        BeanUtils.copyProperties(providerROPageInfo, pageInfo);
        List<ProviderForAdsmanagerVO> providerAppForAdsmanagerVOS = Lists.newArrayList();
        Integer number = (pageNum - 1) * pageSize;
        for (ProviderRO providerRO : providerROPageInfo.getList()) {
            ProviderForAdsmanagerVO providerAppForAdsmanagerVO = new ProviderForAdsmanagerVO();
            providerAppForAdsmanagerVO.setAppkey(providerRO.getAppKey());
            providerAppForAdsmanagerVO.setAppname(providerRO.getAppAlias());
            providerAppForAdsmanagerVO.setBdcode(providerRO.getBdCode());
            providerAppForAdsmanagerVO.setBusinessCount(providerRO.getAppEntranceCount());
            providerAppForAdsmanagerVO.setMjcode(providerRO.getMjCode());
            providerAppForAdsmanagerVO.setNumber(number = number + 1);
            // advanceType maps the Boolean flag to 1 or 0 and keeps null as null, while prepay
            // keeps the raw Boolean.
            providerAppForAdsmanagerVO.setAdvanceType(providerRO.getAdvanceTypeFlag() == null ? null : providerRO.getAdvanceTypeFlag() ? 1 : 0);
            providerAppForAdsmanagerVO.setPrepay(providerRO.getAdvanceTypeFlag());
            providerAppForAdsmanagerVO.setRemark(providerRO.getRemark());
            providerAppForAdsmanagerVO.setAccountType(providerRO.getProviderTypeCode());
            providerAppForAdsmanagerVO.setProviderAccountType(providerRO.getAccountTypeCode());
            providerAppForAdsmanagerVO.setRtbType(providerRO.getRtbType());
            providerAppForAdsmanagerVO.setAllowOcpr(providerRO.getAllowOcpr());
            providerAppForAdsmanagerVO.setDataViewingRole(providerRO.getDataViewingRole());
            providerAppForAdsmanagerVO.setDomain(providerRO.getDomain());
            providerAppForAdsmanagerVO.setProviderId(providerRO.getId());
            providerAppForAdsmanagerVO.setAreaType(providerRO.getAreaType());
            providerAppForAdsmanagerVOS.add(providerAppForAdsmanagerVO);
        }
        pageInfo.setList(providerAppForAdsmanagerVOS);
        return pageInfo;
    }

    /**
     * 1:查询appEntrance,广告位列表数据
     * 2:查询规则表中的标签地域
     * 3:查询标签字典表转化标签
     * 4:将标签地域放入到广告位中
     * 5:返回广告位数据
     *
     * @param appkey
     * @param keywords
     * @param pageNum
     * @param pageSize
     * @return
     */
    @Override
    public PageInfo<AdMediaPosition> queryMediaPosition(String appkey, Byte putinType, Integer pageNum, Integer pageSize, String keywords) {

        // The same pageNum and pageSize drive both the remote entrance query and the row numbering
        // below, so both must be non-null. An empty remote page returns noData without any of the
        // later lookups.
        QueryAppEntranceParamDTO dto = new QueryAppEntranceParamDTO();
        dto.setAppKey(appkey);
        dto.setPutinType(putinType);
        dto.setKeywords(keywords);
        dto.setPageNum(pageNum);
        dto.setPageSize(pageSize);
        PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(dto);
        final List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
        //查询广告位列表
        if (CollectionUtils.isEmpty(appEntranceAdRos)) {
            return PageInfoFactory.noData();
        }
        // positionIds is filled in the same order as adMediaPositions. It is the key list for
        // every batch lookup that follows: tag rules, white tickets, direct tickets and black app
        // ids.
        List<AdMediaPosition> adMediaPositions = Lists.newArrayListWithCapacity(appEntranceAdRos.size());
        final List<String> positionIds = Lists.newArrayListWithCapacity(appEntranceAdRos.size());
        Integer number = (pageNum - 1) * pageSize;
        for (AppEntranceAdRO adRO : appEntranceAdRos) {
            AdMediaPosition adMediaPosition = new AdMediaPosition();
            adMediaPosition.setNumber(number = number + 1);
            adMediaPosition.setAppkey(adRO.getAppKey());
            adMediaPosition.setAppname(adRO.getProviderAlias());
            // business holds the app entrance id as text. It is one of the query parameters of the
            // link built by buildPageLink.
            adMediaPosition.setBusiness(adRO.getAppEntranceId().toString());
            adMediaPosition.setAppentrancename(adRO.getAppEntranceName());
            adMediaPosition.setPositionSize(adRO.getImageSize());
            adMediaPosition.setPositionId(adRO.getPositionId());
            adMediaPosition.setCooperationType(adRO.getCooperationType());
            adMediaPosition.setAdvanceTypeFlag(adRO.getAdvanceTypeFlag());
            adMediaPosition.setPositionScene(adRO.getPositionScene());
            adMediaPosition.setCountry(adRO.getCountry());
            adMediaPosition.setAreaType(adRO.getAreaType());
            if (null != adRO.getMediaChildClassId()) {
                adMediaPosition.setPositionChildClassId(String.valueOf(adRO.getMediaChildClassId()));
                adMediaPosition.setPositionChildClass(adRO.getMediaChildClassName());
            }
            if (null != adRO.getMediaClassId()) {
                adMediaPosition.setPositionParentClassId(String.valueOf(adRO.getMediaClassId()));
                adMediaPosition.setPositionParentClass(adRO.getMediaClassName());
            }
            adMediaPosition.setMediaType(adRO.getMediaSysType());
            if (null != adRO.getDockingMethod()) {
                adMediaPosition.setMode(String.valueOf(adRO.getDockingMethod()));
            }
            adMediaPosition.setPositionClassId(adRO.getId().toString());
            adMediaPosition.setDspFlag(adRO.getDspFlag());
            adMediaPosition.setEntranceScene(adRO.getEntranceScene());
            adMediaPosition.setEntrancePicUrl(adRO.getEntrancePicUrl());
            adMediaPosition.setClosedFlag(adRO.getClosedFlag());
            adMediaPosition.setWechatMiniAppPutFlag(adRO.getWechatMiniAppPutFlag());
            // buildPageLink reads appkey, mediaType and business, so it must run after those three
            // are set. A link is only built when dockingMethod is 0.
            if (null != adRO.getDockingMethod() && 0 == adRO.getDockingMethod()) {
                buildPageLink(adMediaPosition);
            }
            adMediaPosition.setCouponsPutinFlag(adRO.getCouponsPutinFlag());
            adMediaPosition.setCouponsIconSize(adRO.getCouponsIconSize());
            adMediaPosition.setCouponsCreativeSize(adRO.getCouponsCreativeSize());
            adMediaPosition.setPutinType(adRO.getPutinType());
            adMediaPosition.setVideoDirection(adRO.getVideoDirection());
            adMediaPosition.setReportUrl(adRO.getReportUrl());

            // Adx fields are copied only for entrances that carry an appEntranceAdxId. The four
            // nested blocks are copied by matching property names, and a null block leaves its
            // field unset.
            if (adRO.getAppEntranceAdxId() != null) {
                adMediaPosition.setAppEntranceAdxId(adRO.getAppEntranceAdxId());
                adMediaPosition.setAdType(adRO.getAdType());
                adMediaPosition.setPositionType(adRO.getPositionType());
                adMediaPosition.setPositionTypeDesc(adRO.getPositionTypeDesc());
                adMediaPosition.setNormalRequestsRatio(adRO.getNormalRequestsRatio());
                adMediaPosition.setSettleType(adRO.getSettleType());
                adMediaPosition.setAdxChannel(adRO.getAdxChannel());
                adMediaPosition.setChannelTagId(adRO.getChannelTagId());
                adMediaPosition.setAssetsTemplateId(adRO.getAssetsTemplateId());
                adMediaPosition.setProfitMargin(adRO.getProfitMargin());
                if (adRO.getAdxNative() != null) {
                    AdMediaPosition.AdxNative adxNative = new AdMediaPosition.AdxNative();
                    BeanUtils.copyProperties(adRO.getAdxNative(), adxNative);
                    adMediaPosition.setAdxNative(adxNative);
                }

                if (adRO.getAdxPicture() != null) {
                    AdMediaPosition.AdxPicture adxPicture = new AdMediaPosition.AdxPicture();
                    BeanUtils.copyProperties(adRO.getAdxPicture(), adxPicture);
                    adMediaPosition.setAdxPicture(adxPicture);
                }

                if (adRO.getAdxText() != null) {
                    AdMediaPosition.AdxText adxText = new AdMediaPosition.AdxText();
                    BeanUtils.copyProperties(adRO.getAdxText(), adxText);
                    adMediaPosition.setAdxText(adxText);
                }

                if (adRO.getAdxNativeVideo() != null) {
                    AdMediaPosition.AdxNativeVideo adxNativeVideo = new AdMediaPosition.AdxNativeVideo();
                    BeanUtils.copyProperties(adRO.getAdxNativeVideo(), adxNativeVideo);
                    adMediaPosition.setAdxNativeVideo(adxNativeVideo);
                }
            }

            adMediaPositions.add(adMediaPosition);
            positionIds.add(adRO.getPositionId());
        }
        // copyPageInfo keeps the total and page counts of the remote page. Its list is then
        // swapped for the converted rows.
        PageInfo<AdMediaPosition> mediaPositionPageInfo = CollectionDataCopyUtil.copyPageInfo(appEntranceAdRoPageInfo);
        mediaPositionPageInfo.setList(adMediaPositions);
        // Two tag dictionaries are loaded. treeAdTag is walked as a tree through childList, and
        // tbl becomes a flat code-to-name map. Both feed the comma-separated tag text built for
        // each position.
        List<TblAdTagVo> treeAdTag = tblAdTagService.findTblAdTagListByType(0, 2);

        List<TblAdTagVo> tbl = tblAdTagService.findTblAdTagListByType(0, 1);

        final Map<String, String> mapTag;
        // With no dictionary entries the map stays empty, so every lookup misses and only names
        // from the tree can reach the text.
        if (CollectionUtils.isNotEmpty(tbl)) {
            mapTag = Maps.newHashMapWithExpectedSize(tbl.size());
            tbl.forEach(label -> {
                mapTag.put(label.getCode().toString(), label.getName());
            });
        } else {
            mapTag = Collections.emptyMap();
        }
        // Each returned Rules has the position id as key and the JSON array of AdMediaTag as
        // value. Positions without a rule simply have no element.
        final List<Rules> rulesByBiaoqiandiyu;
        //查询标签地域规则表数据
        rulesByBiaoqiandiyu = adRulesMapper.findByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), positionIds);
        //查询广告白名单规则

        List<AdPositionWhiteTicket> adPositionWhiteTicketList = mediaPositionWhiteTicketMapper.selectTicketIdByList(positionIds);
        //查询直投规则
        List<AdPositionDirectTicket> adPositionDirectTicketList = mediaPositionDirectTicketMapper.selectTicketIdByList(positionIds);

        // Both ticket lists are sized before the emptiness check, so the mappers must return a
        // list, possibly empty, never null. If a position has several white-ticket rows, the last
        // one read wins.
        Map<String, String> map = new HashMap<>(adPositionWhiteTicketList.size());
        if (CollectionUtils.isNotEmpty(adPositionWhiteTicketList)) {
            for (AdPositionWhiteTicket ap : adPositionWhiteTicketList) {
                map.put(ap.getPositionId(), ap.getTicketId());
            }
        }

        // Direct tickets keep the raw getTicketIds text. A non-blank value later marks the
        // position as having direct tickets and triggers the ratio lookup.
        Map<String, String> map2 = new HashMap<>(adPositionDirectTicketList.size());
        if (CollectionUtils.isNotEmpty(adPositionDirectTicketList)) {
            for (AdPositionDirectTicket ap : adPositionDirectTicketList) {
                map2.put(ap.getPositionId(), ap.getTicketIds());
            }
        }
        //将标签放入到对应的广告位
        HashMap<String, String> mapTags = new HashMap<>(rulesByBiaoqiandiyu == null ? 0 : rulesByBiaoqiandiyu.size());
        // mapTags maps each position id to its display text and tagCount maps it to its number of
        // stored tag entries. Positions without a rule get no text and a count of 0.
        Map<String, Integer> tagCount = new HashMap<>();

        if (CollectionUtils.isNotEmpty(rulesByBiaoqiandiyu)) {
            // Collapsing the list into a map keeps one rule per position. If the same key comes
            // back twice, the later value replaces the earlier one.
            Map<String, String> mapRules = new HashMap<>(rulesByBiaoqiandiyu.size());
            rulesByBiaoqiandiyu.forEach(rule -> {
                String s = mapRules.put(rule.getKey(), rule.getValue());
            });
            // listCode is shared by every run of the lambda and cleared at the end of each, so one
            // position's codes never leak into the next.
            Set<String> listCode = new HashSet<>();
            mapRules.forEach((key1, value1) -> {
                List<AdMediaTag> adMediaTags = JSON.parseArray(value1, AdMediaTag.class);

                // The text is built in two passes. First come names from the flat dictionary for
                // every selected code. Then come names from the tree: a root without children is
                // added when selected, and a root with children goes to codeTest at level "2".
                // Example: codes {7, 9}, with only 7 mapped to A and no tree match, give "A,",
                // which is trimmed to "A".
                StringBuffer sb = new StringBuffer();
                if (CollectionUtils.isNotEmpty(adMediaTags)) {
                    for (AdMediaTag adMediaTag : adMediaTags) {
                        listCode.add(adMediaTag.getTag());
                    }
                    // The count is the number of stored entries, so a code listed twice with
                    // different regions counts twice.
                    tagCount.put(key1, adMediaTags.size());
                    for (String str : listCode) {
                        if (mapTag.get(str) != null) {
                            sb.append(mapTag.get(str)).append(",");
                        }
                    }

                    for (TblAdTagVo tt : treeAdTag) {

                        if (tt.getChildList().size() <= 0) {
                            if (listCode.contains(tt.getCode().toString())) {
                                sb.append(tt.getName()).append(",");
                            }
                        } else {
                            this.codeTest(tt.getChildList(), listCode, tt.getName(), sb, "2");
                        }
                    }
                }
                if (StringUtil.isNotBlank(sb.toString())) {
                    // Drops the trailing comma that every append leaves. A position whose text is
                    // blank gets no entry.
                    mapTags.put(key1, sb.toString().substring(0, sb.toString().length() - 1));
                }
                listCode.clear();
            });
        }

        // Black app id rows for the page's positions are counted per position id. A position with
        // no rows later gets 0.
        MediaPositionBlackAppIdSearchDto searchDto = new MediaPositionBlackAppIdSearchDto();
        searchDto.setPositionIdList(positionIds);
        List<AdPositionBlackAppIdVo> positionBlackAppIdVos = adPositionBlackAppidMapper.list(searchDto);
        Map<String, Long> positionAppIdBalckNumMap = positionBlackAppIdVos.stream()
                .collect(Collectors.groupingBy(AdPositionBlackAppIdVo::getPositionId, Collectors.counting()));

        // Decorates each row. Every position costs several table lookups and Redis reads, so the
        // cost grows linearly with the page size.
        for (AdMediaPosition adMediaPosition : adMediaPositions) {
            String positionId = adMediaPosition.getPositionId();
            adMediaPosition.setTags(mapTags.get(positionId));
            adMediaPosition.setTagsCount(tagCount.getOrDefault(positionId, 0));
            adMediaPosition.setTicketIds(map.get(positionId));
            // 直投
            adMediaPosition.setDirectTickets(map2.getOrDefault(positionId, null));
            adMediaPosition.setAppIdBlackNum(positionAppIdBalckNumMap.getOrDefault(positionId, 0L));
            RedisKeys.getKey("AD_POSITION_CONFIG_%s", positionId);
            // Without an extension row, or with a null flag, needFloatMaterial defaults to 1.
            AdPositionExtConfig extConfig = adPositionExtConfigMapper.getByPositionId(positionId);
            if (null != extConfig && null != extConfig.getNeedFloatMaterial()) {
                adMediaPosition.setNeedFloatMaterial(extConfig.getNeedFloatMaterial());
            } else {
                adMediaPosition.setNeedFloatMaterial(1);
            }
            // 新增配置
            PositionNewConfig positionNewConfig = positionNewConfigMapper.findByPositionId(positionId);
            // Without a PositionNewConfig row these defaults apply: newWanliu 1, more 1,
            // activityStatement 0, qqFront 0, config 0, and rewardTicket 1 with a count of 3
            // unless the position is in positionIdList, which gets rewardTicket 0. AREA_TYPE_OTHER
            // positions then have float material, newWanliu, more, rewardTicket and the count
            // forced to 0, so the area check wins over the list check.
            if (null == positionNewConfig) {
                adMediaPosition.setNewWanliu((byte)1);
                adMediaPosition.setMore( (byte)1);
                adMediaPosition.setActivityStatement((byte)0);
                adMediaPosition.setRewardTicket((byte)0);
                if (positionIdList.contains(positionId)) {
                    adMediaPosition.setRewardTicket((byte) 0);
                } else {
                    adMediaPosition.setRewardTicket((byte) 1);
                    adMediaPosition.setRewardTicketCount(3);
                }
                // getAreaType must be non-null here because equals is called on it.
                if (adMediaPosition.getAreaType().equals(AreaTypeEnum.AREA_TYPE_OTHER.getCode())) {
                    adMediaPosition.setNeedFloatMaterial(0);
                    adMediaPosition.setNewWanliu((byte)0);
                    adMediaPosition.setMore( (byte)0);
                    adMediaPosition.setRewardTicket((byte) 0);
                    adMediaPosition.setRewardTicketCount(0);
                }
                adMediaPosition.setQqFront((byte) 0);
                adMediaPosition.setConfig(0);
            } else {
                adMediaPosition.setNewWanliu(positionNewConfig.getNewWanliu());
                adMediaPosition.setStayWindowdsRegion(positionNewConfig.getStayWindowdsRegion());
                adMediaPosition.setStayWindowdsTime(positionNewConfig.getStayWindowdsTime());
                adMediaPosition.setMore(positionNewConfig.getMore());
                adMediaPosition.setActivityStatement(positionNewConfig.getActivityStatement());
                adMediaPosition.setIntro(positionNewConfig.getIntro());
                adMediaPosition.setRewardTicket(positionNewConfig.getRewardTicket());
                adMediaPosition.setRewardTicketCount(positionNewConfig.getRewardTicketCount());
                adMediaPosition.setActExplain(positionNewConfig.getActExplain());
                adMediaPosition.setActRule(positionNewConfig.getActRule());
                // A stored config with a null qqFront shows 1, unlike the missing-config default
                // of 0.
                adMediaPosition.setQqFront(Objects.isNull(positionNewConfig.getQqFront()) ? (byte) 1 : positionNewConfig.getQqFront().byteValue());
                adMediaPosition.setQq(positionNewConfig.getQq());
                adMediaPosition.setKfPhone(positionNewConfig.getKfPhone());
                // config is 76 only when kfFront equals 1. Null or any other value gives 0.
                if (positionNewConfig.getKfFront() != null && positionNewConfig.getKfFront() == 1) {
                    adMediaPosition.setConfig(76);
                } else {
                    adMediaPosition.setConfig(0);
                }
            }
            //域名校验
            if (StringUtils.isNotBlank(fetcher.hfetch(CommonConstant.getKeyGeneratorByPositionDomainiCode(), positionId, String.class))) {
                adMediaPosition.setDoMainCodeStatus(1);
            } else {
                adMediaPosition.setDoMainCodeStatus(0);
            }

            //最高级别控制
            if ("1".equals(fetcher.hfetch(TicketKeyGenerator.Media.getMediaTagHighestControllers(), positionId, String.class))) {
                adMediaPosition.setHighestPositionStatus(true);
            } else {
                adMediaPosition.setHighestPositionStatus(false);
            }

            // The ratio is read only for positions that have direct tickets. Its key is built from
            // "DIRECT" and the position id exactly as setPositionDirectFlow writes it, and a
            // missing value leaves the ratio null.
            if (StringUtils.isNotBlank(adMediaPosition.getDirectTickets())) {
                Value value = pair.get(KeyBuilder.build("DIRECT", adMediaPosition.getPositionId()));
                adMediaPosition.setHaveDirectTicket(true);
                adMediaPosition.setDirectTicketRatio(value == null ? null : value.ofInt());
            } else {
                adMediaPosition.setHaveDirectTicket(false);
            }
            // checkUv is read from the hash named by keyGenerator() and is null when the position
            // has no entry.
            adMediaPosition.setCheckUv(fetcher.hfetch(keyGenerator(), positionId, Byte.class));

            // 判断白名单开关
            if (this.getPositionWhiteGroupSwitch(positionId)) {
                adMediaPosition.setOpenWhiteGroup(0);
            } else {
                adMediaPosition.setOpenWhiteGroup(1);
            }

        }

        return mediaPositionPageInfo;
    }

    /**
     * 判断批次白名单开关是否开启
     */
    private Boolean getPositionWhiteGroupSwitch(String positionId) {
        // Checks whether the position id is a member of one Redis set, borrowing a connection
        // straight from the JedisPool behind fetcher. Any exception yields false. The finally
        // block still runs on that early return, so a connection that was obtained always goes
        // back to the pool.
        final JedisPool jedisPool = (JedisPool) fetcher.getClientOriginal();
        Jedis jedis = null;
        Boolean value = false;
        try {
            jedis = jedisPool.getResource();
            value = jedis.sismember("AD:FILTER:TICKET_GROUP:SWITCH", positionId);
        } catch (Exception e) {
            return value; // 默认给false
        } finally {
            if (null != jedis) {
                jedis.close();
            }
        }
        return value;
    }

    /**
     * Key of the hash read for checkUv, built from four fixed parts. It is public and static so
     * other code can address the same hash.
     */
    public static KeyGenerator keyGenerator() {
        return () -> KeyBuilder.build("AD", "NOT", "CHECK", "UV");
    }

    /**
     * 构建跳转链接
     *
     * @param adMediaPosition
     */
    private void buildPageLink(AdMediaPosition adMediaPosition) {
        // Adds appKey, appType (the media type) and appEntrance (the business value) as query
        // parameters, plus a fixed business parameter. The values are concatenated as given.
        String link =
                "https://i.activity-site.example/activities/?appKey=" + adMediaPosition.getAppkey() + "&appType=" + adMediaPosition.getMediaType() +
                        "&appEntrance=" + adMediaPosition.getBusiness() + "&business=money";
        adMediaPosition.setLink(link);
    }

    //判断树结构是不是和广告位标签和下级标签相等
    public Boolean codeTest(List<TblAdTagVo> treeChildAdTag, Set<String> listCode, String name, StringBuffer sb, String i) {
        // Recursively decides whether every leaf under a tree node is among the selected codes,
        // and appends display paths to sb. A child counts as selected when it is a selected leaf,
        // or a subtree whose recursive call returned true. If all direct children are selected,
        // the method returns true and writes the node name, but only at top level (i equal to
        // "2"); deeper levels leave the writing to their parent. Otherwise it writes name/child
        // for each selected child and returns false.
        List<String> treeList = new ArrayList<>();
        List<String> tagList = new ArrayList<>();
        Boolean b = true;
        // treeList collects every direct child code and tagList only the selected ones. Comparing
        // their sizes tells whether the whole node is covered.
        for (TblAdTagVo ttsecond : treeChildAdTag) {
            if (ttsecond.getChildList().size() <= 0) {
                treeList.add(ttsecond.getCode().toString());
                if (listCode.contains(ttsecond.getCode().toString())) {
                    tagList.add(ttsecond.getCode().toString());
                }
            } else {
                treeList.add(ttsecond.getCode().toString());
                // The child's path is passed down, so deeper writes look like
                // root/child/grandchild.
                if (codeTest(ttsecond.getChildList(), listCode, name + "/" + ttsecond.getName(), sb, "3")) {
                    tagList.add(ttsecond.getCode().toString());
                }
            }
        }
        // Example: root R with leaves a and b. Selecting {a, b} writes "R," and returns true;
        // selecting {a} writes "R/a,". With R over a subtree S(x, y) and a leaf c, selecting {x,
        // y} makes the call on S return true without writing, so R writes "R/S,". Selecting {x}
        // makes the call on S write "R/S/x," and R writes nothing.
        if (tagList != null && treeList.size() == tagList.size()) {
            b = true;
            if (StringUtil.equals("2", i)) {
                sb.append(name + ",");
            }
        } else {
            for (TblAdTagVo ttsecond : treeChildAdTag) {
                if (tagList.contains(ttsecond.getCode().toString())) {
                    sb.append(name + "/" + ttsecond.getName() + ",");
                }
            }
            b = false;
        }

        return b;
    }

    /**
     * Looks up the single rule of position appkey-business and returns one AdMediaTagVo per stored
     * entry, in stored order. tagText is the full name of the matching dictionary code, and an
     * unknown code gets a null tagText. A missing or empty rule gives an empty list.
     */
    @Override
    public List<AdMediaTagVo> queryTagByPositionId(String appkey, String business) {
        //查数据 返回数据
        String rule = adRulesMapper.findByTargetIdSupplement(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), getLinkString(appkey, business, "-"));

        if (StringUtil.isNotEmpty(rule)) {
            List<AdMediaTag> adMediaTags = JSON.parseArray(rule, AdMediaTag.class);
            List<TblAdTagVo> tablAdTag = tblAdPostionTagMapperExt.findAll();

            final Map<String, String> mapTag = new HashMap<>(tablAdTag == null ? 0 : tablAdTag.size());
            if (CollectionUtils.isNotEmpty(tablAdTag)) {
                tablAdTag.forEach(label -> {
                    // Codes are turned into strings with + "" so they match the string tag field
                    // of AdMediaTag.
                    mapTag.put(label.getCode() + "", label.getFullNameStr());
                });
            }
            //返回数据
            List<AdMediaTagVo> rs = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(adMediaTags)) {
                adMediaTags.forEach(adMediaTag -> {
                    AdMediaTagVo adMediaTagVo = new AdMediaTagVo();
                    BeanUtils.copyProperties(adMediaTag, adMediaTagVo);
                    adMediaTagVo.setTagText(mapTag.getOrDefault(adMediaTag.getTag(), null));
                    rs.add(adMediaTagVo);
                });
            }
            return rs;
        }
        return new ArrayList<>();
    }

    /*
     * 1:根据广告位关联的标签信息删除标签
     * 2:判断是否是批量 批量标签的还要判断原有的地域和时间每个都是相同的才需要更新数据
     *
     */
    @Override
    public void deleteTag(String appkey, String businessArray, String tagArray, String oldRegionArray, String oldTimeArray, String isBatch) throws Exception {

        // When isBatch is "2", removeNewSameTag removes only entries whose tag is listed and whose
        // regions and times cover the old region and time lists. Any other isBatch removes every
        // entry with a listed tag, whatever its regions and times. All loaded rules are written
        // back, even ones that end up as "[]", and the same list is pushed. Positions without a
        // rule row are skipped; if none has one, the method returns before any write or push.
        List<String> businesses = JSON.parseArray(businessArray, String.class);
        List<String> positionIds = new ArrayList<>();
        List<String> tags = JSON.parseArray(tagArray, String.class);
        businesses.forEach(business -> {
            positionIds.add(getLinkString(appkey, business, "-"));
        });

        List<Rules> rules = adRulesMapper.findByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), positionIds);
        if (CollectionUtils.isEmpty(rules)) {
            return;
        }
        List<String> oldRegions = new ArrayList<>();
        if (StringUtil.isNotEmpty(oldRegionArray)) {
            oldRegions = JSON.parseArray(oldRegionArray, String.class);
        }
        List<Time> oldTimes = new ArrayList<>();
        if (StringUtil.isNotEmpty(oldTimeArray)) {
            oldTimes = JSON.parseArray(oldTimeArray, Time.class);
        }

        // oldAdMediaTag only bundles the old regions and times for the batch call. It is never
        // stored.
        AdMediaTag oldAdMediaTag = new AdMediaTag();
        oldAdMediaTag.setRegions(oldRegions);
        oldAdMediaTag.setTimes(oldTimes);

        List<Rules> updateRules = new ArrayList<>();
        rules.forEach(rule -> {
            List<AdMediaTag> adMediaTags = JSON.parseArray(rule.getValue(), AdMediaTag.class);
            if (StringUtils.equals("2", isBatch)) {
                this.removeNewSameTag(adMediaTags, tags, oldAdMediaTag.getRegions(), oldAdMediaTag.getTimes());
            } else {
                this.removeSameTag(adMediaTags, tags);
            }

            Rules updateRule = new Rules();
            updateRule.setKey(rule.getKey());
            updateRule.setValue(JSON.toJSONString(adMediaTags));
            updateRules.add(updateRule);
        });
        adRulesMapper.updateByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(), RuleTypeEnum.BIAOQIANDIYU.getValue(),
                updateRules);
        this.pushMediaTag(updateRules);
    }

    /*
     *  1: 根据广告位appkey和business查询是否有对应的广告位如果有更新没有的话 新增广告位
     */
    @Override
    public void bathInsertTag(String appkey, String businessArray, String tagArray, String regionArray,
                              String timeArray) throws Exception {
        // Adds the given tag codes to every position appkey-business, all sharing one regions list
        // and one times list. Example: appkey k, businesses ["1","2"], and only k-1 has a rule.
        // k-1 first loses the entries of a new code whose regions and times cover the new ones,
        // then gets the new entries appended and is updated. k-2 is inserted with just the new
        // entries, and both are pushed together.
        List<String> businesses = JSON.parseArray(businessArray, String.class);
        List<String> positionIds = new ArrayList<>();
        List<String> tags = JSON.parseArray(tagArray, String.class);
        List<String> regions = new ArrayList<>();
        if (StringUtil.isNotEmpty(regionArray)) {
            regions = JSON.parseArray(regionArray, String.class);
        }
        List<Time> times = new ArrayList<>();
        if (StringUtil.isNotEmpty(timeArray)) {
            times = JSON.parseArray(timeArray, Time.class);
        }
        List<AdMediaTag> newTags = new ArrayList<>();

        // Every new entry shares the same regions and times list instances, which is why the first
        // entry's lists can stand for all of them below.
        for (String tag : tags) {
            AdMediaTag adMediaTag = new AdMediaTag();
            adMediaTag.setTag(tag);
            adMediaTag.setRegions(regions);
            adMediaTag.setTimes(times);
            newTags.add(adMediaTag);
        }

        List<Rules> updateRules = new ArrayList<>();
        List<Rules> insertRules = new ArrayList<>();

        businesses.forEach(business -> positionIds.add(getLinkString(appkey, business, "-")));

        List<Rules> rules = adRulesMapper.findByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), positionIds);

        // 更新已存在的数据
        if (CollectionUtils.isNotEmpty(rules)) {
            rules.forEach(rule -> {
                String positionId1 = rule.getKey();
                List<AdMediaTag> adMediaTags = JSON.parseArray(rule.getValue(), AdMediaTag.class);
                // tagArray must hold at least one code whenever a rule exists, because
                // newTags.get(0) is read here.
                this.removeNewSameTag(adMediaTags, tags, newTags.get(0).getRegions(), newTags.get(0).getTimes());
                adMediaTags.addAll(newTags);
                Rules updateRule = new Rules();
                updateRule.setKey(positionId1);
                updateRule.setValue(JSON.toJSONString(adMediaTags));
                updateRules.add(updateRule);
                // Removing the key leaves positionIds holding only positions without a rule, and
                // those are inserted next.
                positionIds.remove(positionId1);
            });

            adRulesMapper.updateByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                    RuleTypeEnum.BIAOQIANDIYU.getValue(), updateRules);
        }

        // 新增的数据
        if (CollectionUtils.isNotEmpty(positionIds)) {
            for (String positionId : positionIds) {
                Rules insertRule = new Rules();
                insertRule.setKey(positionId);
                insertRule.setValue(JSON.toJSONString(newTags));
                insertRules.add(insertRule);
            }

            adRulesMapper.batchInsertMediaTag(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                    RuleTypeEnum.BIAOQIANDIYU.getValue(), insertRules);
        }

        // Updated and inserted rules are pushed in one message, after both writes.
        updateRules.addAll(insertRules);
        this.pushMediaTag(updateRules);
    }

    /**
     * Returns every tag code stored for the position, in stored order and with repeats kept. No
     * rule gives an empty list.
     */
    @Override
    public List<String> queryTagsByPositionId(String positionId) throws Exception {
        List<String> tagCodeList = new ArrayList<>();
        List<String> positionIds = new ArrayList<>();
        positionIds.add(positionId);
        List<Rules> rules = adRulesMapper.findByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), positionIds);
        if (CollectionUtils.isNotEmpty(rules)) {
            rules.forEach(rule -> {
                rule.getKey();
                List<AdMediaTag> adMediaTags = JSON.parseArray(rule.getValue(), AdMediaTag.class);
                if (CollectionUtils.isNotEmpty(adMediaTags)) {
                    adMediaTags.forEach(adMediaTag -> tagCodeList.add(adMediaTag.getTag()));
                }
            });
        }
        return tagCodeList;
    }

    /**
     * Fetches the audit page and rewrites each row's comma-separated tag ids in place, using names
     * from the KFZBQ dictionary. Unknown ids are dropped: "3,9" with only 3 mapped to X becomes
     * "X", and all-unknown ids become an empty string. Blank tags are left as they were, and a
     * null page or list is returned untouched.
     */
    @Override
    public PageInfo<MediaAuditVO> getAuditPage(String companyName, String mediaName, String mjCode, Byte status, Long providerId, Integer areaType, Integer pageNum, Integer pageSize) {

        PageInfo<MediaAuditVO> auditPage = newMediaFacadeIntegration.getAuditPage(companyName, mediaName, mjCode, status,
                providerId, areaType, pageNum, pageSize);
        if(auditPage!=null&& auditPage.getList()!=null){

            Map<String, String> kfzbqMap = dictionariesService.getIdDetailMapByCode("KFZBQ");

            auditPage.getList().stream().forEach(e->{
                String tags = e.getTags();
                if(StringUtils.isNotBlank(tags)){
                    String [] tagArray=tags.split(",");
                    StringBuilder tagNams =new StringBuilder();
                    for(String tagId:tagArray){
                        String tagName = kfzbqMap.get(tagId);
                        if(tagName!=null){
                            tagNams.append(tagName).append(",");
                        }
                    }
                    // Removes the trailing comma only when at least one name was appended.
                    if(tagNams.length()>0){
                        tagNams.deleteCharAt(tagNams.length()-1);
                    }
                    e.setTags(tagNams.toString());
                }
            });
        }
        return auditPage;
    }

    // 比较新标签是否有旧标签
    public void removeNewSameTag(List<AdMediaTag> oldAdMediaTags, List<String> newTags, List<String> newRegions, List<Time> newTimes) {

        // Removes from oldAdMediaTags, in place, each entry whose tag equals one of newTags and
        // whose scope covers the new scope. An empty regions list counts as nationwide, so a
        // nationwide entry and a regional one never match. Regions match when both are empty or
        // the entry's regions contain all the new regions. Times then match when both flattened
        // lists are empty or the entry's list contains every new start and end value.
        if (CollectionUtils.isNotEmpty(oldAdMediaTags)) {
            List<String> oldTime = new ArrayList<>();
            // newTime is flattened once through getList, while oldTime is recomputed for each
            // candidate entry.
            List<String> newTime = getList(newTimes);
            Iterator<AdMediaTag> iterator = oldAdMediaTags.iterator();
            while (iterator.hasNext()) {
                AdMediaTag oldAdMediaTag = iterator.next();
                for (String newTag : newTags) {
                    if (!newTag.equals(oldAdMediaTag.getTag())) {
                        continue;
                    }
                    // Skips this pair when exactly one side is nationwide.
                    if ((CollectionUtils.isEmpty(newRegions) && CollectionUtils.isNotEmpty(
                            oldAdMediaTag.getRegions())) || (CollectionUtils.isNotEmpty(newRegions)
                            && CollectionUtils.isEmpty(oldAdMediaTag.getRegions()))) {
                        continue;
                    }
                    //相等

                    if (CollectionUtils.isEmpty(newRegions) && CollectionUtils.isEmpty(oldAdMediaTag.getRegions())) {//都是全国  比较时间
                        oldTime = getList(oldAdMediaTag.getTimes());
                        if ((CollectionUtils.isEmpty(newTime) && CollectionUtils.isNotEmpty(oldTime))
                                || (CollectionUtils.isNotEmpty(newTime) && CollectionUtils.isEmpty(oldTime))) {
                            continue;
                        }
                        if (CollectionUtils.isEmpty(oldTime) && CollectionUtils.isEmpty(newTime)) {
                            iterator.remove();
                        } else if (oldTime.containsAll(newTime)) {
                            // Example: old times [{8,12},{14,18}] flatten to [8, 12, 14, 18] and
                            // new [{14,18}] to [14, 18]. Every new value is present, so the entry
                            // is removed.
                            iterator.remove();
                        }

                    } else if (oldAdMediaTag.getRegions().containsAll(newRegions)) {
                        // Reached only when both region lists are non-empty and the entry's
                        // regions contain all the new ones, for example old [A, B, C] against new
                        // [B]. The time comparison is the same as in the nationwide branch.
                        oldTime = getList(oldAdMediaTag.getTimes());
                        if ((CollectionUtils.isEmpty(newTime) && CollectionUtils.isNotEmpty(oldTime))
                                || (CollectionUtils.isNotEmpty(newTime) && CollectionUtils.isEmpty(oldTime))) {
                            continue;
                        }
                        if (CollectionUtils.isEmpty(oldTime) && CollectionUtils.isEmpty(newTime)) {
                            iterator.remove();
                        } else if (oldTime.containsAll(newTime)) {
                            iterator.remove();
                        }
                    }

                    oldTime.clear();
                }
            }
        }
    }

    /**
     * Flattens time ranges into a list of their start and end values as strings, in order:
     * [{8,12},{14,18}] gives ["8","12","14","18"]. Null or empty input gives a new empty list. The
     * result is compared with containsAll, so only the presence of each value counts, not which
     * range it came from.
     */
    public List<String> getList(List<Time> times) {

        if (CollectionUtils.isEmpty(times)) {
            return new ArrayList<>();
        }
        List<String> timeList = new ArrayList<>();
        for (Time time : times) {
            timeList.add(time.getStart().toString());
            timeList.add(time.getEnd().toString());
        }
        return timeList;
    }

    /*
     * 1:根据广告位关联的标签信息删除对应的标签信息和新增标签信息
     * 2:将颗粒化新增后的颗粒化信息落库保存
     */
    @Override
    public void updateTag(String appkey, String business, String oldTag, String newTag,
                          String regionArray, String timeArray, String oldRegionArray, String oldTimeArray) throws Exception {


        // Replaces one tag entry of position appkey-business. Both removal passes match on oldTag:
        // the first removes oldTag entries covering the old regions and times, the second removes
        // oldTag entries covering the new ones. newTag is then appended with the new regions and
        // times. The rule is only updated, never inserted, so the position is expected to have a
        // stored rule already.
        List<String> regions = new ArrayList<>();
        if (StringUtil.isNotEmpty(regionArray)) {
            regions = JSON.parseArray(regionArray, String.class);
        }

        List<String> oldRegions = new ArrayList<>();
        if (StringUtil.isNotEmpty(oldRegionArray)) {
            oldRegions = JSON.parseArray(oldRegionArray, String.class);
        }

        List<Time> oldTimes = new ArrayList<>();
        if (StringUtil.isNotEmpty(oldTimeArray)) {
            oldTimes = JSON.parseArray(oldTimeArray, Time.class);
        }

        List<Time> times = new ArrayList<>();
        if (StringUtil.isNotEmpty(timeArray)) {
            times = JSON.parseArray(timeArray, Time.class);
        }

        String positionId = getLinkString(appkey, business, "-");

        String rule = adRulesMapper.findByTargetIdSupplement(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), positionId);

        List<AdMediaTag> adMediaTags = JSON.parseArray(rule, AdMediaTag.class);
        List<String> tags = new ArrayList<>();

        tags.add(oldTag);

        // Example: stored [{tag 5, nationwide, no times}], oldTag 5, newTag 6 and new regions [A].
        // The first pass, with empty old lists, removes the tag 5 entry and the second finds
        // nothing, so the result is [{tag 6, regions [A]}].
        this.removeNewSameTag(adMediaTags, tags, oldRegions, oldTimes);
        this.removeNewSameTag(adMediaTags, tags, regions, times);

        AdMediaTag adMediaTag = new AdMediaTag();
        adMediaTag.setTag(newTag);
        adMediaTag.setRegions(regions);
        adMediaTag.setTimes(times);

        adMediaTags.add(adMediaTag);

        List<Rules> updateRules = new ArrayList<>();
        Rules updateRule = new Rules();
        updateRule.setKey(positionId);
        updateRule.setValue(JSON.toJSONString(adMediaTags));
        updateRules.add(updateRule);
        adRulesMapper.updateByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(), RuleTypeEnum.BIAOQIANDIYU.getValue(),
                updateRules);
        this.pushMediaTag(updateRules);
    }

    /**
     * Joins first, link and last: ("k", "3", "-") gives "k-3". first must be non-null.
     */
    private String getLinkString(String first, String last, String link) {
        return first.concat(link).concat(last);
    }

    //根据广告位标签code删除对应的标签
    private void removeSameTag(List<AdMediaTag> adMediaTags, List<String> tags) {
        // Removes every entry whose code is listed, whatever its regions and times. A null or
        // empty list is left alone.
        if (CollectionUtils.isNotEmpty(adMediaTags)) {
            Iterator<AdMediaTag> iterator = adMediaTags.iterator();
            while (iterator.hasNext()) {
                if (tags.contains((iterator.next().getTag()))) {
                    iterator.remove();
                }
            }
        }
    }

    //消息推送更新
    private void pushMediaTag(List<Rules> rules) throws Exception {
        // Turns each rule into one AdMediaTagPushVo holding the position id and a JSON string of
        // AdMediaTagMsg entries with region and hour sets. All of them go to prod in one call. A
        // rule whose value parses to an empty list is still sent as "[]", so prod learns that the
        // position has no tags left. An empty rules list sends nothing.
        if (CollectionUtils.isNotEmpty(rules)) {
            List<AdMediaTagPushVo> pushVos = new ArrayList<>();
            for (Rules rule : rules) {
                List<AdMediaTagMsg> adMediaTagMsgs = new ArrayList<>();
                List<AdMediaTag> adMediaTags = JSON.parseArray(rule.getValue(), AdMediaTag.class);
                if (CollectionUtils.isNotEmpty(adMediaTags)) {
                    adMediaTags.forEach(adMediaTag -> {
                        AdMediaTagMsg adMediaTagMsg = new AdMediaTagMsg();
                        adMediaTagMsg.setTag(adMediaTag.getTag());
                        adMediaTagMsg.setRegions(this.dealRegions(adMediaTag.getRegions()));
                        adMediaTagMsg.setTimes(this.dealTime(adMediaTag.getTimes()));
                        adMediaTagMsgs.add(adMediaTagMsg);
                    });
                }
                AdMediaTagPushVo adMediaTagPushVo = new AdMediaTagPushVo();
                adMediaTagPushVo.setPositionId(rule.getKey());
                adMediaTagPushVo.setTagMsg(JSON.toJSONString(adMediaTagMsgs));
                pushVos.add(adMediaTagPushVo);
            }
            //把标签地域时间信息推送给prod
            prodPusher.pushToProd(ProdServiceNameEnum.MEDIA_TAG_REGION_TIME.getServiceName(), null, JSONArray.toJSONBytes(pushVos));
        }
    }

    //把规则颗粒化的regions转化成set
    private Set<String> dealRegions(List<String> regions) {

        // Copies regions into a set, dropping repeats. Null or empty input gives an empty set.
        Set<String> sets = new HashSet<>();
        if (CollectionUtils.isNotEmpty(regions)) {
            sets.addAll(regions);
        }
        return sets;
    }

    //把规则颗粒化的times转化成小时set
    private Set<Integer> dealTime(List<Time> times) {

        // Expands each time range into the hours from start up to, but not including, end, reading
        // an end of 0 as 24. Example: {22, 0} gives 22 and 23, {8, 11} gives 8, 9 and 10, and a
        // range whose start is not below its end gives nothing, unless the end is 0. Ranges with a
        // null part are skipped, and overlaps collapse in the set.
        Set<Integer> sets = new HashSet<>();
        if (CollectionUtils.isNotEmpty(times)) {
            for (Time time : times) {
                if (time != null && time.getStart() != null && time.getEnd() != null) {
                    int start = time.getStart();
                    int end = (time.getEnd() == 0) ? 24 : time.getEnd();
                    while (start < end) {
                        sets.add(new Integer(start++));
                    }
                }
            }
        }
        return sets;
    }

    /**
     * Rebuilds tag rules from the rows returned by queryOldTag. Rows are grouped per position into
     * AdMediaTag entries that carry tag and regions but no times, then batch-inserted as new rules
     * and pushed. synchronized only stops two calls on this bean from running at once.
     */
    @Override
    public synchronized void synchronizationTags() throws Exception {
        // Positions in this set are excluded: their entries are built, but the list is never put
        // into mapTags, so no rule is inserted or pushed for them.
        ImmutableSet set = ImmutableSet.of("fab287b219b343c98318a57d543640f1-1", "fab287b219b343c98318a57d543640f1-3",
                "fab287b219b343c98318a57d543640f1-4", "fab287b219b343c98318a57d543640f1-5", "fab287b219b343c98318a57d543640f1-6",
                "fab287b219b343c98318a57d543640f1-7", "fab287b219b343c98318a57d543640f1-8", "edde293a05924207ad88b2b9de85eea9-3",
                "87397ac0787448e69afc82375b553685-3", "87397ac0787448e69afc82375b553685-5", "87397ac0787448e69afc82375b553685-6",
                "90273d3f463849d6a3e47cafc863edd5-3", "90273d3f463849d6a3e47cafc863edd5-4", "95728cd9ce354f978c4e82bfa0e02b56-1");

        List<OldTagMsg> oldTagMsgs = mediaMapper.queryOldTag();
        if (CollectionUtils.isNotEmpty(oldTagMsgs)) {
            Map<String, List<AdMediaTag>> mapTags = new HashMap<>();
            for (OldTagMsg oldTagMsg : oldTagMsgs) {
                String positionId = oldTagMsg.getPositionId();
                // getOrDefault hands back the stored list when one exists, so adding to it updates
                // the map. A fresh list only enters the map through the put below.
                List<AdMediaTag> list = mapTags.getOrDefault(positionId, new ArrayList<>());
                AdMediaTag adMediaTag = new AdMediaTag();
                adMediaTag.setTag(oldTagMsg.getTag());
                adMediaTag.setRegions(oldTagMsg.getRegions());
                list.add(adMediaTag);
                if (set.contains(positionId)) {
                    continue;
                }
                mapTags.put(positionId, list);
            }

            List<Rules> insertRules = new ArrayList<>();
            Iterator<Map.Entry<String, List<AdMediaTag>>> iterator = mapTags.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<AdMediaTag>> tag = iterator.next();
                List<AdMediaTag> value = tag.getValue();
                if (CollectionUtils.isNotEmpty(value)) {
                    Rules rule = new Rules();
                    rule.setKey(tag.getKey());
                    rule.setValue(JSON.toJSONString(tag.getValue()));
                    insertRules.add(rule);
                }
            }
            // Every grouped position goes through the insert call; no existing rule is read first.
            adRulesMapper.batchInsertMediaTag(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                    RuleTypeEnum.BIAOQIANDIYU.getValue(), insertRules);
            this.pushMediaTag(insertRules);
        }
    }

    /**
     * Converts every stored rule's tag codes through getnewAdMediaTags and writes the converted
     * lists through updateRuleBakByTargetIdSupplements; nothing is pushed. oldls and newls are
     * reused for each rule and cleared after each conversion.
     */
    @Override
    @Deprecated
    public void pusholdByPositionId() throws Exception {
        List<Rules> insertRules = new ArrayList<>();
        List<AdRules> adRulesList = adRulesMapper.findAllByTargetIdSupplement();
        List<Rules> updateRules = new ArrayList<>();
        List<String> oldls = new ArrayList<String>();
        List<String> newls = new ArrayList<String>();
        for (AdRules adRule : adRulesList) {
            List<AdMediaTag> adMediaTags = JSON.parseArray(adRule.getRuleValue(), AdMediaTag.class);
            if (CollectionUtils.isNotEmpty(adMediaTags)) {
                List<AdMediaTag> newAdMediaTags = new ArrayList<AdMediaTag>();
                for (AdMediaTag amt : adMediaTags) {
                    oldls.add(amt.getTag());
                }

                newAdMediaTags = getnewAdMediaTags(oldls, newls, adMediaTags);
                Rules updateRule = new Rules();
                updateRule.setKey(adRule.getTargetIdSupplement());
                updateRule.setValue(JSON.toJSONString(newAdMediaTags));
                updateRules.add(updateRule);
                oldls.clear();
                newls.clear();

                Rules rl = new Rules();
                rl.setKey(adRule.getTargetIdSupplement());
                rl.setValue(JSON.toJSONString(newAdMediaTags));
                insertRules.add(rl);
            }
        }

        adRulesMapper.updateRuleBakByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), updateRules);
    }

    /**
     * Pushes every ticket to prod one at a time through pushAdTicketToProdPre, logging the running
     * count against the total. An exception stops the remaining pushes.
     */
    @Override
    public void pushTagsByTicketId() throws Exception {
        List<AdTicket> list = adTicketMapper.findAllTicket();
        int count=0;
        for (AdTicket at : list) {
            count++;
            log.info("已经推送了"+count+"-----总共有"+list.size()+"条数据");
            prodService.pushAdTicketToProdPre(at.getId());
        }
    }

    /**
     * Re-sends every stored, non-empty tag rule to prod unchanged, in one pushMediaTag call,
     * without touching the table.
     */
    @Override
    public void rollbackTagByPositionId() throws Exception {

        List<Rules> insertRules = new ArrayList<>();
        List<AdRules> adRulesList = adRulesMapper.findAllByTargetIdSupplement();
        for (AdRules adRule : adRulesList) {
            List<AdMediaTag> adMediaTags = JSON.parseArray(adRule.getRuleValue(), AdMediaTag.class);
            if (CollectionUtils.isNotEmpty(adMediaTags)) {
                Rules rl = new Rules();
                rl.setKey(adRule.getTargetIdSupplement());
                rl.setValue(JSON.toJSONString(adMediaTags));
                insertRules.add(rl);
            }
        }
        this.pushMediaTag(insertRules);
    }

    /**
     * Maps a rule's old tag codes onto the new code set. map holds one entry per code, and a
     * repeated code keeps its last entry. Codes that are kept come back under the same code, some
     * as copies and some as the original object. Parent codes expand into several child codes,
     * each a copy of the parent entry with only its tag replaced. Codes tested nowhere, such as
     * "12", are dropped. newls records every code emitted.
     */
    @Deprecated
    public static List<AdMediaTag> getnewAdMediaTags(List<String> oldls, List<String> newls, List<AdMediaTag> oldTag) {
        List<AdMediaTag> newTag = new ArrayList<AdMediaTag>();
        //把oldTag转成map

        Map<String, AdMediaTag> map = new HashMap<String, AdMediaTag>();
        for (AdMediaTag at : oldTag) {
            map.put(at.getTag(), at);
        }

        // These four codes are kept as copies whenever present.
        if (oldls.contains("3") || oldls.contains("4") || oldls.contains("38") || oldls.contains("19")) {
            if (oldls.contains("3")) {
                newls.add("3");
                AdMediaTag amt1 = new AdMediaTag();
                BeanUtils.copyProperties(map.get("3"), amt1);
                newTag.add(amt1);
            }
            if (oldls.contains("4")) {
                newls.add("4");
                AdMediaTag amt1 = new AdMediaTag();
                BeanUtils.copyProperties(map.get("4"), amt1);
                newTag.add(amt1);
            }
            if (oldls.contains("38")) {
                newls.add("38");
                AdMediaTag amt1 = new AdMediaTag();
                BeanUtils.copyProperties(map.get("38"), amt1);
                newTag.add(amt1);
            }

            if (oldls.contains("19")) {
                newls.add("19");
                AdMediaTag amt1 = new AdMediaTag();
                BeanUtils.copyProperties(map.get("19"), amt1);
                newTag.add(amt1);
            }
        }

        //包含1标签时，把它的子集标签加到新标签中
        if (oldls.contains("1")) {
            newls.add("40");
            newls.add("46");
            newls.add("47");
            newls.add("48");
            newls.add("14");
            // Example: {tag 1, regions [R]} becomes five entries tagged 40, 46, 47, 48 and 14, all
            // with regions [R] and the same times.
            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("1"), amt1);
            amt1.setTag("40");
            newTag.add(amt1);

            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("1"), amt2);
            amt2.setTag("46");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("1"), amt3);
            amt3.setTag("47");
            newTag.add(amt3);

            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("1"), amt4);
            amt4.setTag("48");
            newTag.add(amt4);

            AdMediaTag amt5 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("1"), amt5);
            amt5.setTag("14");
            newTag.add(amt5);
        }

        //oldTag包含了40 没有包含1标签需要把40标签加入到新的标签中
        if (!oldls.contains("1") && oldls.contains("40")) {
            newls.add("40");
            // The result gets the original stored object rather than a copy. When "1" is present,
            // "40" comes only from the expansion above.
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("40");
            newTag.add(amt1);
        }

        //有29没有2时，以29的配置展开子集标签
        if (oldls.contains("29") && !oldls.contains("2")) {
            // The three branches on "2" and "29" are mutually exclusive, and each emits the same
            // ten codes. They differ only in whose regions and times are copied: "2" wins whenever
            // it is present.
            newls.add("8");
            newls.add("9");
            newls.add("10");
            newls.add("34");
            newls.add("23");
            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt1);
            amt1.setTag("8");
            newTag.add(amt1);

            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt2);
            amt2.setTag("9");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt3);
            amt3.setTag("10");
            newTag.add(amt3);

            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt4);
            amt4.setTag("34");
            newTag.add(amt4);

            AdMediaTag amt5 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt5);
            amt5.setTag("23");
            newTag.add(amt5);

            newls.add("41");
            newls.add("42");
            newls.add("43");
            newls.add("44");
            newls.add("22");

            AdMediaTag amt11 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt11);
            amt11.setTag("41");
            newTag.add(amt11);

            AdMediaTag amt22 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt22);
            amt22.setTag("42");
            newTag.add(amt22);

            AdMediaTag amt33 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt33);
            amt33.setTag("43");
            newTag.add(amt33);

            AdMediaTag amt44 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt44);
            amt44.setTag("44");
            newTag.add(amt44);

            AdMediaTag amt55 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("29"), amt55);
            amt55.setTag("22");
            newTag.add(amt55);
        }

        //同时有29和2时，以2的配置展开子集标签
        if (oldls.contains("29") && oldls.contains("2")) {
            newls.add("8");
            newls.add("9");
            newls.add("10");
            newls.add("34");
            newls.add("23");
            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt1);
            amt1.setTag("8");
            newTag.add(amt1);

            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt2);
            amt2.setTag("9");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt3);
            amt3.setTag("10");
            newTag.add(amt3);

            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt4);
            amt4.setTag("34");
            newTag.add(amt4);

            AdMediaTag amt5 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt5);
            amt5.setTag("23");
            newTag.add(amt5);

            newls.add("41");
            newls.add("42");
            newls.add("43");
            newls.add("44");
            newls.add("22");

            AdMediaTag amt11 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt11);
            amt11.setTag("41");
            newTag.add(amt11);

            AdMediaTag amt22 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt22);
            amt22.setTag("42");
            newTag.add(amt22);

            AdMediaTag amt33 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt33);
            amt33.setTag("43");
            newTag.add(amt33);

            AdMediaTag amt44 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt44);
            amt44.setTag("44");
            newTag.add(amt44);

            AdMediaTag amt55 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt55);
            amt55.setTag("22");
            newTag.add(amt55);
        }

        //有2没有29时，以2的配置展开子集标签
        if (!oldls.contains("29") && oldls.contains("2")) {
            newls.add("8");
            newls.add("9");
            newls.add("10");
            newls.add("34");
            newls.add("23");
            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt1);
            amt1.setTag("8");
            newTag.add(amt1);

            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt2);
            amt2.setTag("9");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt3);
            amt3.setTag("10");
            newTag.add(amt3);

            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt4);
            amt4.setTag("34");
            newTag.add(amt4);

            AdMediaTag amt5 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt5);
            amt5.setTag("23");
            newTag.add(amt5);

            newls.add("41");
            newls.add("42");
            newls.add("43");
            newls.add("44");
            newls.add("22");

            AdMediaTag amt11 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt11);
            amt11.setTag("41");
            newTag.add(amt11);

            AdMediaTag amt22 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt22);
            amt22.setTag("42");
            newTag.add(amt22);

            AdMediaTag amt33 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt33);
            amt33.setTag("43");
            newTag.add(amt33);

            AdMediaTag amt44 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt44);
            amt44.setTag("44");
            newTag.add(amt44);

            AdMediaTag amt55 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("2"), amt55);
            amt55.setTag("22");
            newTag.add(amt55);
        }

        //没有2和29时，判断是否有需要合并的颗粒标签
        if (!oldls.contains("2") && !oldls.contains("29")) {
            // Without "2" and "29", each of 8, 9, 10 and 34 is kept and paired with 41, 42, 43 and
            // 44 respectively, so {8} gives entries 8 and 41. Codes 23 and 22 are not emitted in
            // this case.
            if ((oldls.contains("8") || oldls.contains("9") || oldls.contains("10") || oldls.contains("34"))) {
                if (oldls.contains("8")) {
                    newls.add("8");
                    newls.add("41");
                    AdMediaTag amt1 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("8"), amt1);
                    newTag.add(amt1);

                    AdMediaTag amt5 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("8"), amt5);
                    amt5.setTag("41");
                    newTag.add(amt5);
                }

                if (oldls.contains("9")) {
                    newls.add("9");
                    newls.add("42");
                    AdMediaTag amt1 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("9"), amt1);
                    newTag.add(amt1);

                    AdMediaTag amt5 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("9"), amt5);
                    amt5.setTag("42");
                    newTag.add(amt5);
                }
                if (oldls.contains("10")) {
                    newls.add("10");
                    newls.add("43");
                    AdMediaTag amt1 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("10"), amt1);
                    newTag.add(amt1);

                    AdMediaTag amt5 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("10"), amt5);
                    amt5.setTag("43");
                    newTag.add(amt5);
                }

                if (oldls.contains("34")) {
                    newls.add("34");
                    newls.add("44");
                    AdMediaTag amt1 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("34"), amt1);
                    newTag.add(amt1);

                    AdMediaTag amt5 = new AdMediaTag();
                    BeanUtils.copyProperties(map.get("34"), amt5);
                    amt5.setTag("44");
                    newTag.add(amt5);
                }

            }
        }

        // A "5" entry expands into thirteen codes. "45" is not among them, so a stored "45" is
        // dropped whenever "5" is present.
        if (oldls.contains("5")) {
            newls.add("49");
            newls.add("50");
            newls.add("51");
            newls.add("52");
            newls.add("31");
            newls.add("32");
            newls.add("59");
            newls.add("60");
            newls.add("61");
            newls.add("57");
            newls.add("58");
            newls.add("21");
            newls.add("33");

            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt1);
            amt1.setTag("49");
            newTag.add(amt1);


            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt2);
            amt2.setTag("50");
            newTag.add(amt2);


            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt3);
            amt3.setTag("51");
            newTag.add(amt3);


            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt4);
            amt4.setTag("52");
            newTag.add(amt4);


            AdMediaTag amt5 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt5);
            amt5.setTag("31");
            newTag.add(amt5);

            AdMediaTag amt11 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt11);
            amt11.setTag("32");
            newTag.add(amt11);

            AdMediaTag amt22 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt22);
            amt22.setTag("59");
            newTag.add(amt22);

            AdMediaTag amt33 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt33);
            amt33.setTag("60");
            newTag.add(amt33);

            AdMediaTag amt44 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt44);
            amt44.setTag("61");
            newTag.add(amt44);


            AdMediaTag amt55 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt55);
            amt55.setTag("57");
            newTag.add(amt55);

            AdMediaTag amt111 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt111);
            amt111.setTag("58");
            newTag.add(amt111);


            AdMediaTag amt222 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt222);
            amt222.setTag("21");
            newTag.add(amt222);

            AdMediaTag amt333 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("5"), amt333);
            amt333.setTag("33");
            newTag.add(amt333);

        }

        // Without "5", each of 33, 45, 31 and 32 is kept as the original object.
        if (!oldls.contains("5") && (oldls.contains("33") || oldls.contains("45") || oldls.contains("31") || oldls.contains("32"))) {
            if (oldls.contains("33")) {
                newls.add("33");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("33");
                newTag.add(amt1);
            }


            if (oldls.contains("45")) {
                newls.add("45");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("45");
                newTag.add(amt1);
            }

            if (oldls.contains("31")) {
                newls.add("31");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("31");
                newTag.add(amt1);
            }

            if (oldls.contains("32")) {
                newls.add("32");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("32");
                newTag.add(amt1);
            }
        }

        // An "11" entry expands into 62, 63, 64, 65 and 20, all with the regions and times of
        // "11".
        if (oldls.contains("11")) {
            newls.add("62");
            newls.add("63");
            newls.add("64");
            newls.add("65");
            newls.add("20");

            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("11"), amt1);
            amt1.setTag("62");
            newTag.add(amt1);


            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("11"), amt2);
            amt2.setTag("63");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("11"), amt3);
            amt3.setTag("64");
            newTag.add(amt3);

            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("11"), amt4);
            amt4.setTag("65");
            newTag.add(amt4);


            AdMediaTag amt5 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("11"), amt5);
            amt5.setTag("20");
            newTag.add(amt5);
        }

        // A "15" entry expands into 18, 66, 67 and 68. A stored "18" on its own is not kept.
        if (oldls.contains("15")) {
            newls.add("18");
            newls.add("66");
            newls.add("67");
            newls.add("68");

            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("15"), amt1);
            amt1.setTag("18");
            newTag.add(amt1);


            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("15"), amt2);
            amt2.setTag("66");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("15"), amt3);
            amt3.setTag("67");
            newTag.add(amt3);

            AdMediaTag amt4 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("15"), amt4);
            amt4.setTag("68");
            newTag.add(amt4);
        }

        // A "16" entry expands into 37, 39 and 17. Without it, those three are kept as they are by
        // the next block.
        if (oldls.contains("16")) {
            newls.add("37");
            newls.add("39");
            newls.add("17");

            AdMediaTag amt1 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("16"), amt1);
            amt1.setTag("37");
            newTag.add(amt1);

            AdMediaTag amt2 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("16"), amt2);
            amt2.setTag("39");
            newTag.add(amt2);

            AdMediaTag amt3 = new AdMediaTag();
            BeanUtils.copyProperties(map.get("16"), amt3);
            amt3.setTag("17");
            newTag.add(amt3);
        }

        if (!oldls.contains("16") && (oldls.contains("37") || oldls.contains("39") || oldls.contains("17"))) {
            if (oldls.contains("37")) {
                newls.add("37");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("37");
                newTag.add(amt1);
            }

            if (oldls.contains("39")) {
                newls.add("39");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("39");
                newTag.add(amt1);
            }

            if (oldls.contains("17")) {
                newls.add("17");
                AdMediaTag amt1 = new AdMediaTag();
                amt1 = map.get("17");
                newTag.add(amt1);
            }
        }


        // The remaining single codes are kept unchanged, as the original objects.
        if (oldls.contains("25")) {
            newls.add("25");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("25");
            newTag.add(amt1);
        }

        if (oldls.contains("26")) {
            newls.add("26");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("26");
            newTag.add(amt1);
        }
        if (oldls.contains("27")) {
            newls.add("27");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("27");
            newTag.add(amt1);
        }
        if (oldls.contains("30")) {
            newls.add("30");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("30");
            newTag.add(amt1);
        }

        if (oldls.contains("35")) {
            newls.add("35");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("35");
            newTag.add(amt1);
        }

        if (oldls.contains("36")) {
            newls.add("36");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("36");
            newTag.add(amt1);
        }

        if (oldls.contains("13")) {
            newls.add("13");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("13");
            newTag.add(amt1);
        }

        if (oldls.contains("6")) {
            newls.add("6");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("6");
            newTag.add(amt1);
        }
        if (oldls.contains("7")) {
            newls.add("7");
            AdMediaTag amt1 = new AdMediaTag();
            amt1 = map.get("7");
            newTag.add(amt1);
        }
        return newTag;
    }

    /**
     * For each position, logs ticket ids that the current rule's codes reach
     * (findTicketIdByParams) but the converted rule's codes (findNewTicketIdByParams) no longer
     * reach. Positions missing from the converted set are logged as empty, and the union of
     * missing ticket ids is logged once. Nothing is written.
     */
    @Override
    @Deprecated
    public void comparison() throws Exception {
        List<AdRules> oldRule = adRulesMapper.findAllByTargetIdSupplement();
        List<String> oldls = new ArrayList<>();
        Map<String, List<String>> mapold = new HashMap<>();
        int count=0;
        for (AdRules adRule : oldRule) {
            List<AdMediaTag> adMediaTags = JSON.parseArray(adRule.getRuleValue(), AdMediaTag.class);
            if (CollectionUtils.isNotEmpty(adMediaTags)) {
                for (AdMediaTag amt : adMediaTags) {
                    oldls.add(amt.getTag());
                }
                List<String> list = adRulesMapper.findTicketIdByParams(oldls);
                // A position is recorded only when its codes reach at least one ticket id.
                if (CollectionUtils.isNotEmpty(list) && list.size() > 0) {
                    mapold.put(adRule.getTargetIdSupplement(), list);
                }
                oldls.clear();
            }
            count++;
            log.info("总数"+oldRule.size()+"------当前--"+count);
        }
        List<AdRules> newRule = adRulesMapper.findAllBakByTargetIdSupplement();
        List<String> newls = new ArrayList<>();
        Map<String, List<String>> mapnew = new HashMap<>();
         count = 0;
        for (AdRules adRule : newRule) {
            List<AdMediaTag> adMediaTags = JSON.parseArray(adRule.getRuleValue(), AdMediaTag.class);
            if (CollectionUtils.isNotEmpty(adMediaTags)) {
                for (AdMediaTag amt : adMediaTags) {
                    newls.add(amt.getTag());
                }
                List<String> list = adRulesMapper.findNewTicketIdByParams(newls);
                if (CollectionUtils.isNotEmpty(list) && list.size() > 0) {
                    mapnew.put(adRule.getTargetIdSupplement(), list);
                }
                newls.clear();
            }
            count++;
            log.info("总数"+oldRule.size()+"------当前--"+count);
        }

        //旧规则中有新规则没有
        Map<String, String> map = new HashMap<String, String>();
        Set<String> s = new HashSet<>();
        Set<String> position = new HashSet<>();
        for (String str : mapold.keySet()) {
            StringBuffer sb = new StringBuffer();
            oldls = mapold.get(str);
            newls = mapnew.get(str);
            // A position has no converted entry when it had no converted rule or its converted
            // codes reached no ticket.
            if (newls == null) {
                position.add(str);
            } else {
                for (String st : oldls) {
                    if (!newls.contains(st)) {
                        sb.append(st + ",");
                        s.add(st);
                    }
                }
                if (StringUtil.isNotBlank(sb.toString())) {
                    map.put(str, sb.toString());
                }
                oldls.clear();
                newls.clear();
            }
        }
        log.info(s.toString());
        log.info("为空的广告位" + position);
        for (String str : map.keySet()) {
            log.info("- 广告位-" + str + "--没有限制到的券--" + map.get(str));
        }
    }

    /**
     * 修改渠道信息（app信息）
     *
     * @param positionUpdateDto
     * @return
     */
    @Override
    public Boolean updateProvider(PositionUpdateDto positionUpdateDto) {
        // Upserts the PositionNewConfig keyed by appKey and mirrors it as JSON into the
        // AD_POSITION_CONFIG_NEW hash. It then rewrites several Redis hash entries for the app
        // before delegating to the provider facade. The table and Redis writes happen first and
        // are not undone when the remote update returns false or throws.
        String appKey = positionUpdateDto.getAppKey();
        String wbAppId = positionUpdateDto.getWbAppId();
        Byte allowOcpr = positionUpdateDto.getAllowOcpr();
        PositionNewConfig positionNewConfig = positionNewConfigMapper.findByPositionId(appKey);
        if (Objects.isNull(positionNewConfig)) {
            positionNewConfig = new PositionNewConfig();
        }
        //更新 appkey 对应的配置
        positionNewConfig.setPositionId(positionUpdateDto.getAppKey());
        positionNewConfig.setActExplain(positionUpdateDto.getActExplain());
        positionNewConfig.setIntro(positionUpdateDto.getIntro());
        positionNewConfig.setActRule(positionUpdateDto.getActRule());
        positionNewConfig.setActivityStatement(positionUpdateDto.getActivityStatement());
        // A config loaded from the table carries its id and is updated; a fresh one has no id and
        // is inserted.
        if (Objects.isNull(positionNewConfig.getId())){
            positionNewConfigMapper.insertSelective(positionNewConfig);
        } else {
            positionNewConfigMapper.updateByPrimaryKeySelective(positionNewConfig);
        }

        String json = JSON.toJSONString(positionNewConfig);
        redisNewClient.hset("AD_POSITION_CONFIG_NEW",appKey,json,3,null);
        // 是否允许追踪转化
        updater.hupdate(() -> KeyBuilder.build("ALLOW", "OCPR"), appKey, allowOcpr);
        // A blank wbAppId removes the entry that queryMedia reads; otherwise the id is stored
        // under the app key.
        if (StringUtils.isBlank(wbAppId)) {
            updater.hremove(CommonConstant.getWeiboAppId(), appKey);
        } else {
            updater.hupdate(CommonConstant.getWeiboAppId(), appKey, wbAppId);
        }

        String kuaishouAppId = positionUpdateDto.getKuaishouAppId();
        String kuaishouSecret = positionUpdateDto.getKuaishouSecret();

        // A blank kuaishouAppId removes the app's config entry but leaves any token entry in
        // place. Otherwise the token entry of the previously stored app id is removed before the
        // new value is saved, so a changed id does not keep an old token.
        if (StringUtils.isBlank(kuaishouAppId)) {
            updater.hremove(RedisKeys.hashKuaishouAppIdConfig(),appKey);
        } else {
            // 有配置，先查看是否有旧配置
            String oldConfig = fetcher.hfetch(RedisKeys.hashKuaishouAppIdConfig(), appKey, String.class);
            // 有旧的清除
            if (StringUtils.isNotBlank(oldConfig)) {
                String[] split = oldConfig.split(",");
                // The old value uses the appId,secret,callbackUrl layout written below, so its
                // first part is the previous app id.
                String appId = split[0];
                // 清除AppId相关token
                updater.hremove(RedisKeys.hashKuaishouToken(), appId);
            }

            String api = "https://mgr.media-admin.example:18501/kuaishou/callback";
            // replaceQueryParam sets appKey and appId on the fixed callback base, replacing any
            // existing parameter of the same name.
            String callbackUrl = UriComponentsBuilder.fromUriString(api)
                    .replaceQueryParam("appKey", appKey)
                    .replaceQueryParam("appId", kuaishouAppId).toUriString();

            // Stored as appId,secret,callbackUrl, the layout that queryMedia splits on commas.
            String kuaishouConfigValue = kuaishouAppId + "," + kuaishouSecret + "," + callbackUrl;
            updater.hupdate(RedisKeys.hashKuaishouAppIdConfig(),appKey,kuaishouConfigValue);

        }

        return providerFacadeIntegration.updateProvider(positionUpdateDto);
    }

    /**
     * Looks up provider apps by keyword through the provider facade and converts them with
     * AppEntityConvertHelper.
     */
    @Override
    public List<AdMedia> queryMedia2(String keyword) throws Exception {
        ProviderAppAdDTO providerAppAdDto = new ProviderAppAdDTO();
        providerAppAdDto.setKeywords(keyword);
        List<AdMedia> adMedias = AppEntityConvertHelper.appListConvertToAdMediaList(providerFacadeIntegration.getProviderAppList(providerAppAdDto));
        return adMedias;
    }

    /**
     * Stores a position's direct-ticket ratio only when the position has at least one direct
     * ticket row with a non-blank positionId and non-blank ticketIds. Otherwise it returns false
     * and writes nothing. The key matches the one queryMediaPosition reads back with ofInt.
     */
    @Override
    public boolean setPositionDirectFlow(PositionDirectFlowAssignDto dto) {
        List<AdPositionDirectTicket> adPositionDirectTicketList = mediaPositionDirectTicketMapper.selectTicketIdByList(Stream.of(dto.getPositionId())
                .collect(Collectors.toList()));
        if (CollectionUtils.isEmpty(adPositionDirectTicketList)) {
            return false;
        }

        long count = adPositionDirectTicketList.stream().filter(e -> StringUtils.isNotBlank(e.getPositionId())).filter(e -> StringUtils.isNotBlank(e.getTicketIds())).count();
        if (count  > 0 ) {
            pair.set(KeyBuilder.build("DIRECT", dto.getPositionId()), String.valueOf(dto.getDirectTicketRatio()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Splits appKeys on commas without trimming, so "a, b" asks for "a" and " b". A blank argument
     * returns an immutable empty list without any remote call.
     */
    @Override
    public List<AdMedia> queryMediaByAppKeys(String appKeys) {
        ProviderAppAdDTO providerAppAdDto = new ProviderAppAdDTO();
        if (StringUtils.isBlank(appKeys)) {
            return Collections.EMPTY_LIST;
        }
        List<String> appKeysList = Arrays.asList(appKeys.split(","));
        providerAppAdDto.setAppKeys(appKeysList);
        List<AdMedia> adMedias = AppEntityConvertHelper.appListConvertToAdMediaList(providerFacadeIntegration.getProviderAppList(providerAppAdDto));
        return adMedias;
    }

    /**
     * Stores the position in the highest-control hash with value "1" when the flag is true, and
     * removes it when false. It then pushes the whole hash to prod, not just this change. The
     * Boolean must be non-null because it is unboxed.
     */
    @Override
    public void updateHighestPositions(String positionId,Boolean highestPositionStatus) throws Exception {
        if(highestPositionStatus){
            updater.hupdate(TicketKeyGenerator.Media.getMediaTagHighestControllers(), positionId,"1");
        }else {
            updater.hremove(TicketKeyGenerator.Media.getMediaTagHighestControllers(), positionId);
        }
        //同步给prod
        byte[] data = JsonHelper.convert2bytes(fetcher.hfetchall(TicketKeyGenerator.Media.getMediaTagHighestControllers(),String.class));
        prodPusher.pushToProd(ProdServiceNameEnum.POSITION_BLACKTAG_HIGHEST_LEVEL.getServiceName(), new HashMap<>(),data);
    }

    /**
     * 批量copy标签
     *
     * @param copyFromPositionId 参考广告位id
     * @param positionIds        需要复制的广告位id，多个广告位以,分隔  例如: a,b,c
     * @throws Exception
     */
    @Override
    public void bathInsertByCopy(String copyFromPositionId, String positionIds) throws Exception {
        // Copies the source position's rule JSON string, unchanged, to every listed position.
        // Positions with a rule row are updated, the rest are inserted, and all are pushed
        // together. Example: copying from p to "a,b" when only a has a rule updates a, inserts b,
        // and pushes both with p's value.
        List<String> positionIdsList = new ArrayList<>();
        // 将 , 分隔的字符串变成list
        String[] value = positionIds.split(",");
        for (int i = 0; i < value.length; i++) {
            positionIdsList.add(value[i]);
        }
        List<Rules> updateRules = new ArrayList<>();
        List<Rules> insertRules = new ArrayList<>();
        String rules = adRulesMapper.findByTargetIdSupplement(RuleTargetEnum.GUANGGAO_WEI.getValue(), RuleTypeEnum.BIAOQIANDIYU.getValue(),
                copyFromPositionId);
        List<Rules> updateRulesList = adRulesMapper.findByTargetIdSupplements(
                RuleTargetEnum.GUANGGAO_WEI.getValue(),
                RuleTypeEnum.BIAOQIANDIYU.getValue(), positionIdsList);
        if (CollectionUtils.isNotEmpty(updateRulesList)) {

            for (Rules rules1 : updateRulesList) {
                // The loaded Rules objects are reused with only their value replaced, so their
                // keys stay the ones the mapper returned.
                rules1.setValue(rules);
                updateRules.add(rules1);
                // Removing each found key leaves only the positions that still need an insert.
                positionIdsList.remove(rules1.getKey());
            }
            adRulesMapper.updateByTargetIdSupplements(RuleTargetEnum.GUANGGAO_WEI.getValue(), RuleTypeEnum.BIAOQIANDIYU.getValue(),
                    updateRules);
        }
        if (CollectionUtils.isNotEmpty(positionIdsList)) {
            for (String positionId : positionIdsList) {
                Rules insertRule = new Rules();
                insertRule.setKey(positionId);
                insertRule.setValue(rules);
                insertRules.add(insertRule);
            }
            adRulesMapper.batchInsertMediaTag(RuleTargetEnum.GUANGGAO_WEI.getValue(),
                    RuleTypeEnum.BIAOQIANDIYU.getValue(), insertRules);
        }

        updateRules.addAll(insertRules);
        this.pushMediaTag(updateRules);
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
        System.out.println(URLEncoder.encode("http://203.0.113.10:18501/kuaishou/callback?appKey=APP_KEY_PLACEHOLDER&appId=APP_ID_PLACEHOLDER","UTF-8"));

    }

}
