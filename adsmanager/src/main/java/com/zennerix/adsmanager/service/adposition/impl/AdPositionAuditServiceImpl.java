/*
 * Keeps ad-position settings consistent across several stores: the PositionNewConfig and
 * AdPositionExtConfig tables, a remote app-entrance service, push messages to a production
 * service, and Redis hashes and sets. The edit methods follow one path: build the position id as
 * appKey-business, load or create the config row, copy request values into it, write it, upsert
 * the ext config, update the remote entrance, push config, and write the row's JSON into the Redis
 * hash AD_POSITION_CONFIG_NEW in database REDIS_INDEX. updateAdPositionInfo and
 * batchUpdateAdPositionInfo run in a transaction that rolls back on any exception, so a remote or
 * push failure undoes their table writes. The maintenance methods loop over whole tables and
 * re-cache each row. Audit support translates tag ids on an audit page and tags approved
 * positions, refreshing their status and code caches.
 */
package com.zennerix.adsmanager.service.adposition.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.activites.facade.constant.RedisKey;
import com.zennerix.activites.facade.service.ActivityBackService;
import com.zennerix.activities.service.ActivityBackFacadeService;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateMapperExt;
import com.zennerix.adsmanager.dal.mapper.config.AdPositionConfigMapper;
import com.zennerix.adsmanager.dal.mapper.config.AdPositionExtConfigMapper;
import com.zennerix.adsmanager.dal.mapper.config.ext.AdPositionConfigMapperExt;
import com.zennerix.adsmanager.dal.mapper.position.PositionNewConfigMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.config.AdPositionConfig;
import com.zennerix.adsmanager.model.dao.config.AdPositionConfigExample;
import com.zennerix.adsmanager.model.dao.config.AdPositionExtConfig;
import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.dto.PositionNewConfig;
import com.zennerix.adsmanager.model.enums.AppEntrancePutinTypeEnum;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.ro.AppEntranceEditRo;
import com.zennerix.adsmanager.model.vo.AppEntranceEditVO;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdAssetsTemplateService;
import com.zennerix.adsmanager.service.adposition.AdPositionAuditService;
import com.zennerix.adsmanager.service.adsmedia.ProviderFinanceService;
import com.zennerix.adsmanager.service.adsmedia.ProviderService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.media.MediaService;
import com.zennerix.adsmanager.service.tbltag.TblAdTagService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAuditVO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.appentrance.UpdateAppEntranceDTO;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.adsprod.facade.position.PositionConfig;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no per-request state: apart from the two constants, every field is an injected
 * collaborator. prodPusherIntegration and prodPusher have the same type; pushPositionConfig uses
 * the first, and the group-switch push in updateAdPositionInfo uses the second.
 */
@Service
public class AdPositionAuditServiceImpl implements AdPositionAuditService {

    private final static Logger LOGGER = LoggerFactory.getLogger(AdPositionAuditServiceImpl.class);

    @Resource
    private AdPositionConfigMapperExt adPositionConfigMapperExt;

    /**
     * Source of the enabled AdPositionConfig rows that initConfigCache loads into Redis sets.
     */
    @Resource
    private AdPositionConfigMapper adPositionConfigMapper;

    @Resource
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;

    /**
     * Every call through this client in the class targets database REDIS_INDEX: hash writes of
     * config JSON and set additions of config ids.
     */
    @Resource
    private RedisNewClient redisNewClient;

    /**
     * 广告位扩展配置mapper
     */
    @Autowired
    private AdPositionExtConfigMapper adPositionExtConfigMapper;

    /**
     * Table of per-position settings keyed by position id; each edit reads a row by id, then
     * updates it when it has a primary key or inserts it otherwise.
     */
    @Autowired
    private PositionNewConfigMapper positionNewConfigMapper;
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;
    /**
     * Remote app-entrance service. Its update calls return a boolean, and each caller here turns
     * false into a RuntimeException.
     */
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;
    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;
    @Autowired
    private DictionariesService dictionariesService;
    @Autowired
    private ProviderFinanceService providerFinanceService;
    @Autowired
    private ProviderService providerService;
    @Autowired
    private MediaService mediaService;
    @Autowired
    private TblAdTagService tblAdTagService;
    /**
     * Updates the activity service's mini-app set, the position status-switch hash and the
     * position code hash.
     */
    @Autowired
    private JedisUpdater jedisUpdater;
    @Autowired
    private ActivityBackService activityBackService;
    @Autowired
    private ActivityBackFacadeService activityBackFacadeService;
    @Autowired
    private AdRulesMapper adRulesMapper;

    @Autowired
    private AdAssetsTemplateService adAssetsTemplateService;

    @Autowired
    private AdAssetsTemplateMapperExt adAssetsTemplateMapperExt;

    /**
     * Only the GROUP_POSITION_SWITCH push in updateAdPositionInfo uses this field.
     */
    @Autowired
    private ProdPusherIntegration prodPusher;


    /**
     * Database index passed to every redisNewClient call in this class.
     */
    public static final Integer REDIS_INDEX = 3;

    public static final Integer PRE_SERVICE = 76;

    /**
     * 不校验UV的广告位缓存key
     */
    public static KeyGenerator keyGenerator() {
        // A fresh lambda is returned on each call, but it always builds the key from the same four
        // parts, so every caller addresses one hash.
        return () -> KeyBuilder.build("AD", "NOT", "CHECK", "UV");
    }

    /**
     * Used with keyGenerator() to add a position to, or remove it from, the no-UV-check hash as a
     * field.
     */
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    /**
     * 修改广告位信息
     *
     * @param editRo   editRo
     * @param username username
     * @return boolean
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public boolean updateAdPositionInfo(AppEntranceEditRo editRo, String username) throws Exception {

        // Both parts are required because they form the position id; appKey "a1" and business "b2"
        // give "a1-b2".
        if (StringUtils.isEmpty(editRo.getAppKey()) || StringUtils.isEmpty(editRo.getBusiness())) {
            throw new ValidateException("appkey或者business为空");
        }
        String adPositionId = editRo.getAppKey().concat("-").concat(editRo.getBusiness());
        // Read here, so a missing checkUv fails before anything is written.
        final boolean notCheckUv = editRo.getCheckUv() == 0;

        // A missing value defaults to 1 here, so the ext config row and the prod push below both
        // receive the same value.
        if (null == editRo.getNeedFloatMaterial()) {
            editRo.setNeedFloatMaterial(1);
        }

        // Upsert: a found row only has updateTime refreshed, while a new row gets positionId and
        // createTime. Whether id is null decides between insert and update further down.
        PositionNewConfig positionNewConfig = positionNewConfigMapper.findByPositionId(adPositionId);
        if (null == positionNewConfig) {
            positionNewConfig = new PositionNewConfig();
            positionNewConfig.setPositionId(adPositionId);
            positionNewConfig.setCreateTime(new Date());
        } else {
            positionNewConfig.setUpdateTime(new Date());
        }

        // Unlike the batch edit, each field below is copied from the request even when the request
        // value is null.
        positionNewConfig.setNewWanliu(editRo.getNewWanliu());
        positionNewConfig.setStayWindowdsRegion(editRo.getStayWindowdsRegion());
        positionNewConfig.setStayWindowdsTime(editRo.getStayWindowdsTime());
        // An empty region or time is stored as an empty string, whereas an empty intro is stored
        // as null just below.
        if (StringUtils.isEmpty(editRo.getStayWindowdsRegion())) {
            positionNewConfig.setStayWindowdsRegion("");
        }
        if (StringUtils.isEmpty(editRo.getStayWindowdsTime())) {
            positionNewConfig.setStayWindowdsTime("");
        }
        positionNewConfig.setMore(editRo.getMore());
        positionNewConfig.setActivityStatement(editRo.getActivityStatement());
        positionNewConfig.setIntro(editRo.getIntro());
        if (StringUtils.isEmpty(editRo.getIntro())) {
            positionNewConfig.setIntro(null);
        }
        positionNewConfig.setRewardTicket(editRo.getRewardTicket());
        positionNewConfig.setRewardTicketCount(editRo.getRewardTicketCount());
        positionNewConfig.setActExplain(editRo.getActExplain());
        positionNewConfig.setActRule(editRo.getActRule());
        positionNewConfig.setQq(editRo.getQq());
        positionNewConfig.setQqFront(editRo.getQqFront());
        // kfFront is 0 only when config is 0; any other config value, such as 2, gives 1.
        positionNewConfig.setKfFront(editRo.getConfig() == 0 ? (byte) 0 : (byte) 1);
        positionNewConfig.setKfPhone(editRo.getKfPhone());

        // Rows loaded from the table carry a primary key and are updated; rows built above have
        // none and are inserted.
        if (positionNewConfig.getId() != null) {
            positionNewConfigMapper.updateByPrimaryKeySelective(positionNewConfig);
        } else {
            positionNewConfigMapper.insertSelective(positionNewConfig);
        }

        // Serialized right after the table write and held until the cache write at the end of the
        // method.
        final String json = JSON.toJSONString(positionNewConfig);
        // Stores needFloatMaterial and the editing user in the ext config table within the same
        // transaction.
        saveOrUpdate(adPositionId, editRo.getNeedFloatMaterial(), username);
        // The remote update carries the display and cooperation fields; if it returns false, the
        // exception below rolls back both local tables.
        final UpdateAppEntranceDTO dto = new UpdateAppEntranceDTO();
        dto.setPositionId(adPositionId);
        dto.setProviderAlias(editRo.getProviderAlias());
        dto.setAppEntranceAlias(editRo.getAppEntranceAlias());
        dto.setDspFlag(editRo.getDspFlag());
        dto.setEntranceScene(editRo.getEntranceScene());
        dto.setImageSize(editRo.getPositionSize());
        dto.setCooperationType(editRo.getCooperationType());
        dto.setReportUrl(editRo.getReportUrl());
        dto.setPositionScene(editRo.getPositionScene());
        // 新增adx配置内容
        if (editRo.getAdxConf() != null) {
            // Each nested adx part is copied on its own, because the request and the DTO nest
            // different classes, which copyProperties does not convert. A part that is null in the
            // request stays unset.
            final UpdateAppEntranceDTO.AdxConf adxConf = new UpdateAppEntranceDTO.AdxConf();
            BeanUtils.copyProperties(editRo.getAdxConf(), adxConf);
            if (editRo.getAdxConf().getAdxNative() != null) {
                final UpdateAppEntranceDTO.AdxConf.AdxNative adxNative = new UpdateAppEntranceDTO.AdxConf.AdxNative();
                BeanUtils.copyProperties(editRo.getAdxConf().getAdxNative(), adxNative);
                adxConf.setAdxNative(adxNative);
            }
            if (editRo.getAdxConf().getAdxPicture() != null) {
                final UpdateAppEntranceDTO.AdxConf.AdxPicture adxPicture = new UpdateAppEntranceDTO.AdxConf.AdxPicture();
                BeanUtils.copyProperties(editRo.getAdxConf().getAdxPicture(), adxPicture);
                adxConf.setAdxPicture(adxPicture);
            }
            if (editRo.getAdxConf().getAdxText() != null) {
                final UpdateAppEntranceDTO.AdxConf.AdxText adxText = new UpdateAppEntranceDTO.AdxConf.AdxText();
                BeanUtils.copyProperties(editRo.getAdxConf().getAdxText(), adxText);
                adxConf.setAdxText(adxText);
            }
            if (editRo.getAdxConf().getAdxNativeVideo() != null) {
                final UpdateAppEntranceDTO.AdxConf.AdxNativeVideo adxNativeVideo = new UpdateAppEntranceDTO.AdxConf.AdxNativeVideo();
                BeanUtils.copyProperties(editRo.getAdxConf().getAdxNativeVideo(), adxNativeVideo);
                adxConf.setAdxNativeVideo(adxNativeVideo);
            }
            dto.setAdxConf(adxConf);
        }
        // Media class ids arrive as strings and are set only when all digits: "12" becomes 12L,
        // while a null, empty or non-numeric value leaves the DTO field unset.
        if (StringUtils.isNumeric(editRo.getMediaClass())) {
            dto.setMediaClassId(Long.valueOf(editRo.getMediaClass()));
        }
        // Docking method is sent only when present, so a null value leaves the field unset in the
        // DTO.
        if (null != editRo.getDockingMethod()) {
            dto.setDockingMethod(editRo.getDockingMethod());
        }
        if (StringUtils.isNumeric(editRo.getMediaChildClass())) {
            dto.setMediaChildClassId(Long.valueOf(editRo.getMediaChildClass()));
        }
//      国家
        dto.setCountry(editRo.getCountry());

        dto.setModifier(username);
        boolean result = newAppEntranceFacadeIntegration.updateByPositionId(dto);
        if (!result) {
            throw new RuntimeException("修改广告位失败！");
        }

        // Pushes the position id and needFloatMaterial to the prod config cache; if the push
        // throws, the transaction rolls back.
        pushPositionConfig(editRo, adPositionId);

//        更新模板关联推单数
        if (editRo.getAdxConf() != null && editRo.getAdxConf().getProfitMargin() != null) {
            // Template association counts are recalculated only when the request carries an adx
            // profit margin.
            adAssetsTemplateService.updateAssetsTemplateAssociationsPositionNum();
        }
        // The group-switch push sends the position id as its parameter and the openWhiteGroup
        // value as the JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("positionId", adPositionId);

        prodPusher.pushToProd(ProdServiceNameEnum.GROUP_POSITION_SWITCH.getServiceName(), map, JSONArray.toJSONBytes(editRo.getOpenWhiteGroup()));

        // The whole row is cached as JSON under field adPositionId in hash AD_POSITION_CONFIG_NEW,
        // database REDIS_INDEX. It is written last, after every step that can roll the rows back.
        redisNewClient.hset("AD_POSITION_CONFIG_NEW", adPositionId, json, REDIS_INDEX, null);

        // checkUv为0时写入不校验UV名单，否则从名单中移除
        if (notCheckUv) {
            updater.hupdate(keyGenerator(), adPositionId, 0);
        } else {
            updater.hremove(keyGenerator(),adPositionId);
        }

        return true;
    }

    /**
     * 批量修改广告位信息
     *
     * @param editVO   editVO
     * @param username username
     * @return boolean
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public boolean batchUpdateAdPositionInfo(AppEntranceEditVO editVO, String username) throws Exception {
        // Logs the whole request before validation; a null request is logged as null and then
        // rejected.
        LOGGER.info("批量修改广告位 request:{}", JSONObject.toJSONString(editVO));
        // Rejects a null request or an empty position list before anything is read or written.
        if (Objects.isNull(editVO) || CollectionUtils.isEmpty(editVO.getAppKeyBusinessList())) {
            throw new ValidateException("必要参数不能为空");
        }
        // The shared values on editVO apply to every listed position, and positions are handled
        // one at a time. An exception inside forEach leaves the method, so the transaction rolls
        // back the rows written for earlier positions.
        List<AppEntranceEditVO.AppKeyBusiness> appKeyBusinessList = editVO.getAppKeyBusinessList();
        // Keyed by position id, so a position listed twice keeps the JSON from its last pass.
        Map<String, String> cachedConfigs = new HashMap<>();
        appKeyBusinessList.forEach(editRo -> {
            // Checked per entry: if the third entry has an empty appKey, the first two have
            // already been written and are rolled back.
            if (StringUtils.isEmpty(editRo.getAppKey()) || StringUtils.isEmpty(editRo.getBusiness())) {
                throw new ValidateException("appkey或者business为空");
            }
            String adPositionId = editRo.getAppKey().concat("-").concat(editRo.getBusiness());
            PositionNewConfig positionNewConfig = positionNewConfigMapper.findByPositionId(adPositionId);
            if (null == positionNewConfig) {
                positionNewConfig = new PositionNewConfig();
                positionNewConfig.setPositionId(adPositionId);
                positionNewConfig.setCreateTime(new Date());
            } else {
                positionNewConfig.setUpdateTime(new Date());
            }
            // Only non-null or non-blank request values overwrite the row; a blank region, for
            // example, keeps the stored one.
            if (Objects.nonNull(editVO.getNewWanliu())) {
                positionNewConfig.setNewWanliu(editVO.getNewWanliu());
            }
            if (StringUtils.isNotBlank(editVO.getStayWindowdsRegion())) {
                positionNewConfig.setStayWindowdsRegion(editVO.getStayWindowdsRegion());
            }
            if (StringUtils.isNotBlank(editVO.getStayWindowdsTime())) {
                positionNewConfig.setStayWindowdsTime(editVO.getStayWindowdsTime());
            }
            if (Objects.nonNull(editVO.getMore())) {
                positionNewConfig.setMore(editVO.getMore());
            }
            if (positionNewConfig.getId() != null) {
                positionNewConfigMapper.updateByPrimaryKeySelective(positionNewConfig);
            } else {
                positionNewConfigMapper.insertSelective(positionNewConfig);
            }

            cachedConfigs.put(adPositionId, JSON.toJSONString(positionNewConfig));
            // needFloatMaterial is handled only when set. The ext config is upserted, and a
            // request object carrying just that value is pushed. The checked exception from the
            // push is rethrown unchecked because the lambda cannot throw it.
            if (Objects.nonNull(editVO.getNeedFloatMaterial())) {
                saveOrUpdate(adPositionId, editVO.getNeedFloatMaterial(), username);
                AppEntranceEditRo appEntranceEditRo = new AppEntranceEditRo();
                appEntranceEditRo.setNeedFloatMaterial(editVO.getNeedFloatMaterial());
                try {
                    pushPositionConfig(appEntranceEditRo, adPositionId);
                } catch (Exception e) {
                    throw new RuntimeException("推送数据失败！");
                }
            }

            // Reads the current entrance and resends its country and positionScene alongside the
            // new cooperation type, so those two values go out as they stand remotely.
            if (Objects.nonNull(editVO.getCooperationType())) {
                AppEntranceAdRO appEntranceAdRO = newAppEntranceFacadeIntegration.findByPositionId(adPositionId);
                final UpdateAppEntranceDTO dto = new UpdateAppEntranceDTO();
                dto.setPositionId(adPositionId);
                dto.setCooperationType(editVO.getCooperationType());
                dto.setCountry(appEntranceAdRO.getCountry());
                dto.setPositionScene(appEntranceAdRO.getPositionScene());
                dto.setModifier(username);
                boolean result = newAppEntranceFacadeIntegration.updateByPositionId(dto);
                if (!result) {
                    throw new RuntimeException("修改广告位失败！");
                }
            }
        });
        // Cached only once every position of the batch has been saved and pushed.
        cachedConfigs.forEach((positionId, json) -> redisNewClient.hset("AD_POSITION_CONFIG_NEW", positionId, json, REDIS_INDEX, null));
        // Reports success only after every position's table write, push and cache write has
        // completed without an exception.
        return true;
    }

    @Override
    public boolean batchsaveOrUpdate(AppEntranceEditRo editRo) {
        // positionIds is a comma-separated list: "a-1,b-2" gives two ids. Ids are used as split,
        // with no trimming.
        List<String> positionIds = Arrays.asList(editRo.getPositionIds().split(","));
        // Each position's row is written and its cache entry refreshed before the next id is read.
        for (String adPositionId : positionIds) {
            PositionNewConfig positionNewConfig = positionNewConfigMapper.findByPositionId(adPositionId);
            if (null == positionNewConfig) {
                positionNewConfig = new PositionNewConfig();
                positionNewConfig.setPositionId(adPositionId);
                positionNewConfig.setCreateTime(new Date());
            } else {
                positionNewConfig.setUpdateTime(new Date());
            }
            // Only qq, qqFront, kfFront and kfPhone are changed; kfFront follows the same config
            // rule as in updateAdPositionInfo.
            positionNewConfig.setQq(editRo.getQq());
            positionNewConfig.setQqFront(editRo.getQqFront());
            positionNewConfig.setKfFront(editRo.getConfig() == 0 ? (byte) 0 : (byte) 1);
            positionNewConfig.setKfPhone(editRo.getKfPhone());
            if (positionNewConfig.getId() != null) {
                positionNewConfigMapper.updateByPrimaryKeySelective(positionNewConfig);
            } else {
                positionNewConfigMapper.insertSelective(positionNewConfig);
            }

            final String json = JSON.toJSONString(positionNewConfig);
            redisNewClient.hset("AD_POSITION_CONFIG_NEW", adPositionId, json, REDIS_INDEX, null);
        }
        return true;

    }

    @Override
    public boolean updateOldKf() {
        // Loads every row, sets qqFront to 0 on each, writes it back and re-caches its JSON.
        // updateTime is left as it was.
        List<PositionNewConfig> list = positionNewConfigMapper.findAll();
        for (PositionNewConfig adPositionConfig : list) {
            adPositionConfig.setQqFront((byte) 0);
            positionNewConfigMapper.updateByPrimaryKeySelective(adPositionConfig);
            final String json = JSON.toJSONString(adPositionConfig);
            redisNewClient.hset("AD_POSITION_CONFIG_NEW", adPositionConfig.getPositionId(), json, REDIS_INDEX, null);
        }
        return true;
    }

    /**
     * 推送广告位配置信息
     *
     * @param editRo        editRo
     * @param adPositionId  adPositionId
     * @throws Exception    Exception
     */
    private void pushPositionConfig(AppEntranceEditRo editRo, String adPositionId) throws Exception {
        // The body is the JSON bytes of a PositionConfig holding only the position id and
        // needFloatMaterial, sent with an empty parameter map.
        final PositionConfig positionConfig = new PositionConfig();
        positionConfig.setPositionId(adPositionId);
        positionConfig.setNeedFloatMaterial(editRo.getNeedFloatMaterial());
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_CONFIG_CACHEPUSH.getServiceName(),
                Maps.<String, Object>newHashMap(), JsonHelper.convert2bytes(positionConfig));
    }

    /**
     * 保存或者编辑广告位扩展配置
     *
     * @param adPositionId      广告位ID
     * @param needFloatMaterial needFloatMaterial
     * @param username          username
     */
    private void saveOrUpdate(String adPositionId, Integer needFloatMaterial, String username) {
        // Upsert keyed by position id: a new row records creator and createTime, while an existing
        // row only has needFloatMaterial, modifyTime and modifyUser changed.
        AdPositionExtConfig config = adPositionExtConfigMapper.getByPositionId(adPositionId);
        final Date now = new Date();
        if (config == null) {
            config = new AdPositionExtConfig();
            config.setPositionId(adPositionId);
            config.setNeedFloatMaterial(needFloatMaterial);
            config.setCreateTime(now);
            config.setCreateUser(username);
            adPositionExtConfigMapper.insert(config);
        } else {
            config.setNeedFloatMaterial(needFloatMaterial);
            config.setModifyTime(now);
            config.setModifyUser(username);
            adPositionExtConfigMapper.updateByPrimaryKeySelective(config);
        }
    }

    /**
     * 向redis中插入广告位配置
     */
    @Override
    public void initConfigCache() {
        LOGGER.info("========开始执行redis初始化=============");
        // Only enabled configs are loaded. Each config id is added as a string to a Redis set
        // whose key RedisKeys.getKey builds from the AD_POSITION_CONFIG_%s pattern and the
        // position id. Because sets are only added to, ids already present stay.
        final AdPositionConfigExample example = new AdPositionConfigExample();
        example.createCriteria().andEnableEqualTo(true);
        final List<AdPositionConfig> adPositionConfigs = adPositionConfigMapper.selectByExample(example);
        for (AdPositionConfig config : adPositionConfigs) {
            final String key = RedisKeys.getKey("AD_POSITION_CONFIG_%s", config.getAdPositionId());
            redisNewClient.sadd(key, String.valueOf(config.getConfigId()), REDIS_INDEX);
        }
        LOGGER.info("========redis初始化执行完毕=============");
    }

    @Override
    public boolean saveOrUpdateAdPositionInfoForExist() throws Exception {
        // Defaults for rows that lack reward ticket data: flag 1 and count 3.
        final Byte rewardTicket = 0x01;
        final Integer rewardTicketCount = 0x03;
        LOGGER.info("========开始执行激励券初始化=============");
        final List<PositionNewConfig> positionNewConfigList = positionNewConfigMapper.findAll();
        for (final PositionNewConfig positionNewConfig : positionNewConfigList) {
            // Rows with both values set are skipped and left untouched. A row missing only the
            // count keeps its flag and gets count 3, and updateTime is refreshed only for rows
            // that change.
            if (positionNewConfig.getRewardTicket() != null && positionNewConfig.getRewardTicketCount() != null) {
                continue;
            }
            positionNewConfig.setUpdateTime(new Date());
            if (positionNewConfig.getRewardTicket() == null) {
                positionNewConfig.setRewardTicket(rewardTicket);
            }
            if (positionNewConfig.getRewardTicketCount() == null) {
                positionNewConfig.setRewardTicketCount(rewardTicketCount);
            }
            positionNewConfigMapper.updateByPrimaryKeySelective(positionNewConfig);
            final String json = JSON.toJSONString(positionNewConfig);
            redisNewClient.hset("AD_POSITION_CONFIG_NEW", positionNewConfig.getPositionId(), json, REDIS_INDEX, null);
        }
        LOGGER.info("========激励券初始化完毕=============");
        return true;
    }

    @Override
    public boolean updateCouponsInfo(AppEntranceEditRo editRo, String username) throws Exception {

        if (StringUtils.isEmpty(editRo.getAppKey()) || StringUtils.isEmpty(editRo.getBusiness())) {
            throw new ValidateException("appkey或者business为空");
        }
        String adPositionId = editRo.getAppKey().concat("-").concat(editRo.getBusiness());

        // The DTO carries the position id, the modifier and only those coupon fields the request
        // supplies.
        final UpdateAppEntranceDTO dto = new UpdateAppEntranceDTO();

        dto.setPositionId(adPositionId);

        //券码投放标识
        if (null != editRo.getCouponsPutinFlag()) {
            // A true flag also sets the put-in type to COUPON; a false flag is sent with no put-in
            // type set.
            dto.setCouponsPutinFlag(editRo.getCouponsPutinFlag());
            if (editRo.getCouponsPutinFlag()) {
                //设置投放方式为券码投放
                dto.setPutinType(AppEntrancePutinTypeEnum.COUPON.getType());
            }
        }

        if (null != editRo.getCouponsIconSize()) {
            dto.setCouponsIconSize(editRo.getCouponsIconSize());
        }
        if (null != editRo.getCouponsCreativeSize()) {
            dto.setCouponsCreativeSize(editRo.getCouponsCreativeSize());
        }
        dto.setModifier(username);
        // No local tables are written, so a false result simply surfaces as a RuntimeException.
        boolean result = newAppEntranceFacadeIntegration.updateCouponsInfo(dto);
        if (!result) {
            throw new RuntimeException("修改广告位失败！");
        }
        return true;
    }

    /**
     * 根据条件分页查询广告位审核信息
     *
     * @param keywords   keywords
     * @param status     状态
     * @param providerId providerId
     * @param mjCode     mjCode
     * @param areaType   areaType
     * @param pageNum    pageNum
     * @param pageSize   pageSize
     * @return
     */
    @Override
    public PageInfo<AppEntranceAuditVO> getAuditPage(String keywords, Byte status, Long providerId, String mjCode, Integer areaType, Integer pageNum, Integer pageSize) {
        PageInfo<AppEntranceAuditVO> auditPage = newAppEntranceFacadeIntegration.getAuditPage(keywords, status, providerId, mjCode,areaType, pageNum, pageSize);
        // Tags are translated only when the page has rows, so the dictionary is not read for an
        // empty page.
        if (auditPage != null && auditPage.getList() != null && auditPage.getList().size() > 0) {
            Map<String, String> kfzbqMap = dictionariesService.getIdDetailMapByCode("KFZBQ");
            // Each row's comma-separated tag ids are mapped through the KFZBQ dictionary and
            // unknown ids are dropped. "3,9" with only 3 known gives that one name, and if no id
            // is known the tags become an empty string.
            auditPage.getList().stream().forEach(e -> {
                String tags = e.getTags();
                if (StringUtils.isNotBlank(tags)) {
                    String[] tagArray = tags.split(",");
                    StringBuilder tagNams = new StringBuilder();
                    for (String tagId : tagArray) {
                        String tagName = kfzbqMap.get(tagId);
                        if (tagName != null) {
                            tagNams.append(tagName).append(",");
                        }
                    }
                    // Removes the comma left after the last name.
                    if (tagNams.length() > 0) {
                        tagNams.deleteCharAt(tagNams.length() - 1);
                    }
                    e.setTags(tagNams.toString());
                }
            });
        }
        return auditPage;
    }

    @Override
    public boolean updatePutinTypeInfo(AppEntranceEditRo editRo, String username) throws Exception {

        if (StringUtils.isEmpty(editRo.getAppKey()) || StringUtils.isEmpty(editRo.getBusiness())) {
            throw new ValidateException("appkey或者business为空");
        }

        if (editRo.getPutinType() == null) {
            throw new ValidateException("请选择投放方式");
        }

        // The put-in type found by code drives the checks: COUPON needs both coupon sizes,
        // INSPRE_VIDEO needs a video direction, and every other type passes with no extra check.
        AppEntrancePutinTypeEnum appEntrancePutinTypeEnum = AppEntrancePutinTypeEnum.getByCode(editRo.getPutinType());

        switch (appEntrancePutinTypeEnum) {
            case COUPON:
                if (null == editRo.getCouponsIconSize()) {
                    throw new ValidateException("券码投放浮标位尺寸ID不能为空");
                }
                if (null == editRo.getCouponsCreativeSize()) {
                    throw new ValidateException("券码投放展示位尺寸ID不能为空");
                }
                break;
            case INSPRE_VIDEO:
                if (null == editRo.getVideoDirection()) {
                    throw new ValidateException("视频方向不能为空");
                }
                break;
            default:
                break;
        }

        String adPositionId = editRo.getAppKey().concat("-").concat(editRo.getBusiness());
        final UpdateAppEntranceDTO dto = new UpdateAppEntranceDTO();
        // Copies the request's same-named, type-compatible properties first; position id and
        // modifier are set afterwards so that they hold the computed values.
        BeanUtils.copyProperties(editRo, dto);
        dto.setPositionId(adPositionId);
        dto.setModifier(username);

        boolean result = newAppEntranceFacadeIntegration.updatePutinTypeInfo(dto);
        if (!result) {
            throw new RuntimeException("修改广告位失败！");
        }
        return true;
    }

    /**
     * 修改广告位微信小程序投放信息
     *
     * @param positionId            广告位ID
     * @param wechatMiniAppPutFlag  是否微信小程序投放
     * @param username
     * @return
     * @throws Exception
     */
    @Override
    public boolean updateWechatMiniAppPutInfo(String positionId, Boolean wechatMiniAppPutFlag, String username) throws Exception {
        final UpdateAppEntranceDTO dto = new UpdateAppEntranceDTO();
        dto.setPositionId(positionId);
        dto.setWechatMiniAppPutFlag(wechatMiniAppPutFlag);
        dto.setModifier(username);
        // The remote flag is updated first, and the activity cache set is changed only after that
        // succeeds: the position is added for true and removed for false.
        boolean result = newAppEntranceFacadeIntegration.updateWechatMiniAppPutInfo(dto);
        if (!result) {
            throw new RuntimeException("修改广告位失败！");
        }
        //同步更新活动服务的微信小程序投放广告位缓存
        if (wechatMiniAppPutFlag) {
            //1.是
            jedisUpdater.supdate(RedisKey.Activity.getWechatMiniAppPut(), positionId);
        } else {
            //0.否
            jedisUpdater.srem(RedisKey.Activity.getWechatMiniAppPut(), positionId);
        }
        return true;
    }


    @Override
    public AppEntranceAdRO findPositionById(Long id) {
        // Reuses the batch lookup with a one-element list and returns its first entry, or null
        // when nothing is found.
        List<AppEntranceAdRO> appEntranceAdROS = newAppEntranceFacadeIntegration.findByIds(Arrays.asList(id));
        if (CollectionUtils.isNotEmpty(appEntranceAdROS)) {
            return appEntranceAdROS.get(0);
        }
        return null;
    }

    /**
     * 流量主一审审完后的后续处理
     *
     * @param firstProviderAuditDto
     * @param isRiskController
     * @param auditPass
     * @return
     */
    @Override
    public Boolean auditPassDataHandle(FirstProviderAuditDto firstProviderAuditDto, boolean isRiskController, Boolean auditPass) {
        // Three outcomes: a null dto gives false; outside risk control, the dto's own result is
        // returned, with null counting as false; under risk control, positions are tagged only
        // when auditPass is true and success ids exist, and any exception raised while tagging is
        // logged and yields false.
        if(firstProviderAuditDto==null){
            return false;
        }
        //通过 首次未进入风控
        if(firstProviderAuditDto != null && !isRiskController ){
            return firstProviderAuditDto.getResult()==null?false:firstProviderAuditDto.getResult();
        }
        //通过 且进入风控
        try {
            if(isRiskController&&firstProviderAuditDto.getAppEntranceSuccessIds() != null&&auditPass) {
                positionAddTag(firstProviderAuditDto.getAppEntranceSuccessIds());
            }
        } catch (Exception e) {
            LOGGER.error("审核异常",e);
            return false;
        }

        return true;

    }

    /**
     * 审核通过广告位打标签请求参数
     *
     * @param appEntranceIds {@link Long}
     * @throws Exception
     */
    @Override
    public void positionAddTag(List<Long> appEntranceIds) throws Exception {
        // Position ids come from the entrances found for the given ids; when none are found the
        // method ends with no side effects.
        List<AppEntranceAdRO> appEntranceAdROList = newAppEntranceFacadeIntegration.findByIds(appEntranceIds);
        List<String> positionIds = appEntranceAdROList.stream().map(AppEntranceAdRO::getPositionId).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(positionIds)) {
            //查询广告位对应的广告位码
            QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
            paramDTO.setStatus(null);
            paramDTO.setPositionIds(positionIds);
            // Each position's code is fetched once up front and written into the code cache inside
            // the loop below.
            final Map<String, String> appEntranceCodeMap = newAppEntranceFacadeIntegration.getAppEntranceCodeMap(paramDTO);
            List<String> appKeys = new ArrayList<>();
            for (String s : positionIds) {
                // The appKey is the part before the first dash: "a1-b2" gives "a1". It is used to
                // look up each app's area type.
                appKeys.add(s.split("-")[0]);
            }
            ProviderAppAdDTO dto = new ProviderAppAdDTO();
            dto.setAppKeys(appKeys);
            final List<ProviderAppAdRO> providerAppList = providerFacadeIntegration.getProviderAppList(dto);
            Map<String, Integer> areaMap = new HashMap<>();
            // If two entries share an appKey, the later one's area type wins.
            for (ProviderAppAdRO providerAppAdRO : providerAppList) {
                areaMap.put(providerAppAdRO.getAppKey(), providerAppAdRO.getAreaType());
            }
            List<String> tagArray = tblAdTagService.findCodeByTime();
            // The two tag lists come from two separate lookups, and each is extended with the same
            // fixed codes before being serialized to a JSON array.
            tagArray.addAll(Arrays.asList("157", "21", "45", "31", "32", "33", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60", "61", "144"));
            String tagArrayJsonStrChina = JSON.toJSONString(tagArray);
            List<String> tagArrayOther = tblAdTagService.findCodeOtherByTime();
            tagArrayOther.addAll(Arrays.asList("157", "21", "45", "31", "32", "33", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60", "61", "144"));
            String tagArrayJsonStrOther = JSON.toJSONString(tagArrayOther);
            //新5号标签
            String newFiveTagCode = "5";
            // The adx tag set holds code 5 plus the codes of its level-2 and level-3 tags; a set
            // is used so duplicates collapse.
            List<TblAdPostionTag> newFiveTagCodeList = new ArrayList<>(100);
            List<TblAdPostionTag> newFiveTagLevel2CodeList = tblAdTagService.getTagCode(newFiveTagCode);
            List<TblAdPostionTag> newFiveTagLevel3CodeList = tblAdTagService.getLevel3TagCode(newFiveTagCode);
            newFiveTagCodeList.addAll(newFiveTagLevel2CodeList);
            newFiveTagCodeList.addAll(newFiveTagLevel3CodeList);
            Set<Integer> newFiveTagIdSet = newFiveTagCodeList.stream().map(t -> t.getCode()).collect(Collectors.toSet());
            newFiveTagIdSet.add(Integer.valueOf(newFiveTagCode));
            String newFiveTagIdArrayJsonStr = JSON.toJSONString(newFiveTagIdSet);
            // For each position: insert the chosen tag array, then remove its status-switch hash
            // entry and write its code from the map fetched earlier. After the loop, the
            // position-to-activity relations are saved once for the whole id list.
            for (final AppEntranceAdRO appEntranceAdRO : appEntranceAdROList) {
                String positionId = appEntranceAdRO.getPositionId();
                // Expects ids of the form appKey-business; the business part is wrapped in a
                // one-element JSON array and passed as the business list.
                final String[] positionInfo = positionId.split("-");
                final String appkey = positionInfo[0];
                final String bussiness = positionInfo[1];
                String businessArray = JSON.toJSONString(Collections.singletonList(bussiness));
//                   非adx广告位按地区打标签
                if (appEntranceAdRO.getAppEntranceAdxId() == null) {
                    // An area type of 0, or an appKey missing from areaMap, selects the first
                    // list; any other value selects the second.
                    if (areaMap.getOrDefault(appkey, 0) == 0) {
                        mediaService.bathInsertTag(appkey, businessArray, tagArrayJsonStrChina, null, null);
                    } else {
                        mediaService.bathInsertTag(appkey, businessArray, tagArrayJsonStrOther, null, null);
                    }
                } else {
//                      同新5号标签
                    mediaService.bathInsertTag(appkey, businessArray, newFiveTagIdArrayJsonStr, null, null);
                }

                //清除广告位状态开关缓存
                jedisUpdater.hremove(RedisKeys.getKeyGeneratorByPositionStatusSwitch(), positionId);
                //更新广告位码的缓存
                jedisUpdater.hupdate(RedisKeys.getPositionCodeKey(), positionId, appEntranceCodeMap.get(positionId));
            }
            //活动流量主与广告位对应关系
            activityBackFacadeService.saveActivityPOsitionRelationList(positionIds);
        }
    }




}
