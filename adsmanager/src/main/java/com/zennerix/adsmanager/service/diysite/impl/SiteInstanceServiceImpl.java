/*
 * Manages self-built site instances backed by SiteInstanceMapper, with lookups to advertisers,
 * templates, ad tickets and ACL users. findAll runs a paged query, can narrow it by advertiser
 * keyword, and then fills advertiser name, template name and URL, the ids of tickets pointing at
 * the site URL, and a display name for the creator. saveOrUpdate inserts or updates a row, then
 * rewrites its URL into a redirect link carrying pageId and pushes the result as DIYSiteInfo. The
 * per-advertiser own-site list lives in a Redis hash rather than the database. Deletion sets a
 * delete time through update.
 */
package com.zennerix.adsmanager.service.diysite.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.acl.facade.model.UserRo;
import com.zennerix.adsmanager.configures.DIYSiteConfiguration;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.dal.mapper.diysite.SiteInstanceMapper;
import com.zennerix.adsmanager.dal.mapper.diysite.SiteTemplateMapper;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDto;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDto;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.service.diysite.SiteInstanceService;
import com.zennerix.adsmanager.utils.AddCdnDomainUtils;
import com.zennerix.adsprod.facade.ticket.DIYSiteInfo;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SiteInstanceServiceImpl implements SiteInstanceService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SiteInstanceServiceImpl.class);

    @Autowired
    private SiteInstanceMapper siteInstanceMapper;

    @Autowired
    private SiteTemplateMapper siteTemplateMapper;

    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private AdTicketMapper adTicketMapper;

    /**
     * Dozer bean mapper, used to copy matching properties from the DTO to the DAO and from the DAO
     * to DIYSiteInfo.
     */
    @Resource
    private Mapper mapper;

    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Autowired
    private DIYSiteConfiguration diySiteConfiguration;

    @Autowired
    private DictionariesMapper dictionariesMapper;

    @Autowired
    private JedisUpdater jedisUpdater;

    @Autowired
    private AclUserIntegration aclUserIntegration;

    @Override
    public PageInfo<SiteInstanceDao> findAll(SiteInstanceDto param) {
        // PageHelper pages the next MyBatis query on this thread, which should be findByParam.
        // clearPage on the early return drops the pending page so it cannot attach to a later
        // query.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        if (StringUtils.isNotEmpty(param.getAdvertiserName())) {
            try {
                List<AdvertiserDto> adShopMsgsByKeywords = adShopIntegration.findAdShopMsgsByKeywords(param.getAdvertiserName(), null);
                if (CollectionUtils.isEmpty(adShopMsgsByKeywords)) {
                    PageHelper.clearPage();
                    return new PageInfo<>();
                }
                List<Long> ids = Lists.newArrayList();
                adShopMsgsByKeywords.forEach(e -> ids.add(e.getId().longValue()));
                if (CollectionUtils.isNotEmpty(param.getAdvertiserIds())) {
                    // When the caller already supplied advertiser ids, only ids present in both
                    // lists survive. Example: keyword matches [3, 5] and the caller passed [5, 9],
                    // so the query uses [5].
                    List<Long> list = Lists.newArrayList(CollectionUtils.intersection(ids, param.getAdvertiserIds()));
                    param.setAdvertiserIds(list);
                } else {
                    param.setAdvertiserIds(ids);
                }
            } catch (IOException e) {
                LOGGER.error("adShopIntegration.findAdShopMsgsByKeywords error ", e);
            }
        }
        List<SiteInstanceDao> list = siteInstanceMapper.findByParam(param);
        fillAdvertiserName(list);
        fillTemplateName(list);
        fillAds(list);

        //创建人
        for (SiteInstanceDao siteInstanceDao : list) {
            UserRo user = aclUserIntegration.queryUserByUsername(siteInstanceDao.getCreateUser());
            if (user != null) {
                String s = JSON.toJSONString(user);
                if (!"{}".equals(s)) {
                    siteInstanceDao.setCreateUser(user.getName());
                }
            }
            if ("advertiser".equals(siteInstanceDao.getCreateUser())) {
                siteInstanceDao.setCreateUser("广告主");
            }
        }

        return new PageInfo<>(list);
    }

    @Override
    public boolean saveOrUpdate(SiteInstanceDto param, User user) {
        SiteInstanceDao dao = new SiteInstanceDao();
        mapper.map(param, dao);
        int count = 0;
        String templateUrl = param.getUrl();
        // The URL defaults to the one in the request; a positive templateId whose template exists
        // replaces it with that template's URL.
        if (null != param.getTemplateId() && param.getTemplateId() > 0) {
            //查询模板url
            SiteTemplateDto queryParam = new SiteTemplateDto();
            queryParam.setId(param.getTemplateId());
            List<SiteTemplateDao> temps = siteTemplateMapper.findAll(queryParam);
            if (CollectionUtils.isNotEmpty(temps)) {
                templateUrl = temps.get(0).getTemplateUrl();
            }
        }
        // Only useOwnDomain == 0 is accepted; any other value throws before anything is written.
        if (param.getUseOwnDomain() == 0) {
            //不使用自有域名
            dao.setUrl(templateUrl);
            // A null or zero id means insert. Both timestamps are set, and the creator is
            // "advertiser" when no logged-in user is given.
            if (param.getId() == null || param.getId() == 0) {
                dao.setCreateTime(new Date());
                dao.setModifyTime(new Date());
                if (null == user) {
                    dao.setCreateUser("advertiser");
                } else {
                    dao.setCreateUser(user.getUsername());
                }
                count = siteInstanceMapper.save(dao);
            } else {
                dao.setModifyTime(new Date());
                count = siteInstanceMapper.update(dao);
            }
            StringBuilder mutable = new StringBuilder(64);
            mutable=mutable.append(dao.getUrl());
            if (StringUtils.isNotBlank(mutable) && !mutable.toString().endsWith("pageId=" + dao.getId())) {
                if (mutable.toString().contains("?")) {
                    mutable.append("&pageId=");
                } else {
                    mutable.append("?pageId=");
                }
                mutable.append(dao.getId());
                String url = mutable.toString();
                //替换为跳转链接
                String redirectUrl = replaceRedirectUrl(url);
                dao.setUrl(redirectUrl);
                // A second update stores the rewritten URL; its row count does not change the
                // method's return value.
                siteInstanceMapper.update(dao);
            }
            DIYSiteInfo info = new DIYSiteInfo();
            mapper.map(dao, info);
            // Push errors are only logged, so the save still reports success when the push fails.
            try {
                prodPusherIntegration.pushToProd(ProdServiceNameEnum.DIY_SITE_INFO.getServiceName(),
                        Maps.newHashMap(), JsonHelper.convert2bytes(info));
            } catch (Exception e) {
                LOGGER.error("推送自建站信息出错" + e.getMessage(), e);
            }
        } else {
            throw new IllegalStateException("自有域名功能已停用");
        }
        // The result reflects only the first save or update affecting exactly one row.
        return count == 1;
    }

    /**
     * Returns the "num" field of the first element of a JSON array. An empty array gives null, and
     * any exception, such as input that cannot be parsed, is logged and also gives null.
     */
    private String randomNum(String numInfos) {
        String randomNum = null;
        try {
            JSONArray jsonArray = JSONArray.parseArray(numInfos);
            if (jsonArray.size() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                randomNum = jsonObject.getString("num");
            }
        } catch (Exception e) {
            LOGGER.error("randomNum: ", e);
        }
        return randomNum;
    }

    private String replaceRedirectUrl(String url) {
        try {
            URL url1 = new URL(url);
            String path = url1.getPath();
            String query = url1.getQuery();
            String ref = url1.getRef();
            StringBuilder str = new StringBuilder();
            if (StringUtils.isNotBlank(path)) {
                str.append(path);
            }
            if (StringUtils.isNotBlank(query)) {
                str.append("?").append(query);
            }
            if (StringUtils.isNotBlank(ref)) {
                str.append("#").append(ref);
            }
            String redirectUrl = diySiteConfiguration.getRedirectUrl();
            return StringUtils.replace(redirectUrl, "${templateUri}", urlEncode(str.toString()));
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * URLEncoder uses form encoding, so spaces become '+'; if the charset is unsupported, the path
     * is returned unencoded.
     */
    private static String urlEncode(String path) {
        try {
            return URLEncoder.encode(path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return path;
        }
    }

    private void callAliAddDdnDomain(String sefeDomain) {
        AddCdnDomainUtils.addDomain(sefeDomain, diySiteConfiguration);
    }

    /**
     * 取url中的域名，解析失败返回空串
     */
    private String getDomainFromUrl(String url) {
        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            return host;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public SiteInstanceDao getById(Long id) {
        SiteInstanceDto dto = new SiteInstanceDto();
        dto.setId(id);
        // Queries by id alone and fills only the template name and URL, unlike findAll, which also
        // fills advertiser, ads and creator.
        List<SiteInstanceDao> list = siteInstanceMapper.findByParam(dto);
        if (CollectionUtils.isNotEmpty(list)) {
            fillTemplateName(list);
            return list.get(0);
        }
        return null;
    }

    private void fillTemplateName(List<SiteInstanceDao> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            List<Long> templateIds = Lists.newArrayList();
            for (SiteInstanceDao dao : list) {
                templateIds.add(dao.getTemplateId());
            }
            SiteTemplateDto templateDto = new SiteTemplateDto();
            templateDto.setIds(templateIds);
            // One batch query covers all template ids; instances whose template is not found get
            // null name and URL.
            List<SiteTemplateDao> templateDaos = siteTemplateMapper.findAll(templateDto);
            Map<Long, String> map = Maps.newHashMap();
            Map<Long, String> mapUrl = Maps.newHashMap();
            if (CollectionUtils.isNotEmpty(templateDaos)) {
                templateDaos.forEach(e -> {
                    map.put(e.getId(), e.getTemplateName());
                    mapUrl.put(e.getId(), e.getTemplateUrl());
                });
            }
            list.forEach(e -> {
                e.setTemplateName(map.get(e.getTemplateId()));
                e.setTemplateUrl(mapUrl.get(e.getTemplateId()));
            });
        }
    }

    private void fillAdvertiserName(List<SiteInstanceDao> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            List<Long> templateIds = Lists.newArrayList();
            for (SiteInstanceDao dao : list) {
                templateIds.add(dao.getAdvertiserId());
            }
            try {
                // The advertiser ids, held in templateIds, are sent as one comma-joined string. On
                // IOException the error is logged and advertiser names are left unset.
                List<AdvertiserDto> adShopMsgs = adShopIntegration.findAdShopMsgs(StringUtils.join(templateIds, ","));
                Map<Long, String> map = Maps.newHashMap();
                if (CollectionUtils.isNotEmpty(adShopMsgs)) {
                    adShopMsgs.forEach(e -> map.put(e.getId().longValue(), e.getCompany()));
                }
                list.forEach(e -> e.setAdvertiserName(map.get(e.getAdvertiserId())));
            } catch (IOException e) {
                LOGGER.error("adShopIntegration.findAdShopMsgs error ", e);
            }
        }
    }

    private void fillAds(List<SiteInstanceDao> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(e -> {
                // Runs one ticket query per instance, matched on the instance URL; when no ticket
                // matches, the placeholder "暂无" is set.
                List<Long> ticketIds = adTicketMapper.findAdticketsByUrl(e.getUrl());
                if (CollectionUtils.isNotEmpty(ticketIds)) {
                    e.setAds(StringUtils.join(ticketIds, ","));
                } else {
                    e.setAds("暂无");
                }
            });
        }
    }

    @Override
    public Boolean setOwnSite(Integer advertiserId, String ownSite) {
        // An empty value or "[]" removes the advertiser's field from the hash, passing the same 4
        // used by the update call, and always reports true.
        if (StringUtils.isEmpty(ownSite) || "[]".equals(ownSite)) {
            jedisUpdater.hremoveWithSelector(() -> KeyBuilder.build("ADVERTISER", "OWN_SITE_TEMPLATE"),
                    4, advertiserId + "");
            return true;
        }
        // The JSON is parsed outside the try block, so invalid JSON throws to the caller instead
        // of returning false; only Redis write failures return false.
        List list = JSON.parseArray(ownSite, String.class);
        try {
            jedisUpdater.hupdateWithSelector(() -> KeyBuilder.build("ADVERTISER", "OWN_SITE_TEMPLATE"),
                    advertiserId + "", list, 4);
            return true;
        } catch (Exception e) {
            LOGGER.error("自建站配置失败" + e.getMessage(), e);
        }
        return false;
    }

    @Override
    public Boolean deleteById(Long id) {
        SiteInstanceDao siteInstanceDao = new SiteInstanceDao();
        siteInstanceDao.setId(id);
        // Rows are not removed; setting deleteTime through update marks the deletion, and true
        // means exactly one row matched.
        siteInstanceDao.setDeleteTime(new Date());
        int count = siteInstanceMapper.update(siteInstanceDao);
        return count == 1;
    }

    @Override
    public List<Dictionaries> findCreateUser() {
        List<Dictionaries> result = Lists.newArrayList();
        List<String> userCodeList = siteInstanceMapper.findCreateUser();
        if (CollectionUtils.isEmpty(userCodeList)) {
            return result;
        }
        for (String userCode : userCodeList) {
            if (StringUtils.isEmpty(userCode)) {
                continue;
            }
            Dictionaries dictionaries = new Dictionaries();
            dictionaries.setTypecode(userCode);
            UserRo user = aclUserIntegration.queryUserByUsername(userCode);
            if (user != null) {
                dictionaries.setTypename(user.getName());
                // The advertiser label is set inside the user-not-null branch, so it applies only
                // when the ACL lookup returns a user; otherwise typename stays unset while
                // typecode still holds the code.
                if ("advertiser".equals(userCode)) {
                    dictionaries.setTypename("广告主");
                }
            }
            result.add(dictionaries);
        }
        return result;
    }
}
