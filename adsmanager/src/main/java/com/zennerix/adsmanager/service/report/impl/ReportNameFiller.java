package com.zennerix.adsmanager.service.report.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.service.adkeeper.InfoActivityCertificateService;
import com.zennerix.adsmanager.service.report.ReportCommonService;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.util.dto.ResultModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Resolves the report filters (keyword, user scope) to ids and writes the names that datapark
 * rows lack (app, ad position, ticket, advertiser) from the local data and the media service.
 */
@Component
public class ReportNameFiller {

    private static final Logger logger = LoggerFactory.getLogger(ReportNameFiller.class);

    /**
     * Datapark names an ad position "ad-&lt;n&gt;" under an app; the media service's position id
     * is "&lt;appKey&gt;-&lt;n&gt;".
     */
    private static final String BUSINESS_PREFIX = "ad-";

    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired
    private InfoActivityCertificateService infoActivityCertificateService;

    @Autowired
    private ReportCommonService reportCommonService;

    /**
     * Apps the report may show, by appKey: those matching keyword, and for a media (MJ) or BD user
     * only their own apps. Null means no restriction (no keyword, user sees every app).
     */
    public Map<String, ProviderAppAdRO> scopedApps(String keyword, User user) {
        ProviderAppAdDTO dto = new ProviderAppAdDTO();
        boolean restricted = false;
        if (StringUtils.isNotBlank(keyword)) {
            dto.setKeywords(keyword.trim());
            restricted = true;
        }
        if (user != null && StringUtils.isNotBlank(UserRoleCodeUtil.isMj(user))) {
            dto.setMedium(user.getUsername());
            restricted = true;
        }
        if (user != null && StringUtils.isNotBlank(UserRoleCodeUtil.isBd(user))) {
            dto.setBd(user.getUsername());
            restricted = true;
        }
        if (!restricted) {
            return null;
        }
        return appMap(providerFacadeIntegration.getProviderAppList(dto));
    }

    /**
     * Ad positions of one app, by position id, matching keyword (position id or name) when given.
     */
    public Map<String, AppEntranceAdRO> appPositions(String appKey, String keyword) {
        QueryAppEntranceParamDTO dto = new QueryAppEntranceParamDTO();
        dto.setAppKey(appKey);
        if (StringUtils.isNotBlank(keyword)) {
            dto.setPositionIdOrFuzzyAppEntranceNameKeywords(keyword.trim());
        }
        Map<String, AppEntranceAdRO> result = new LinkedHashMap<>();
        List<AppEntranceAdRO> list = newAppEntranceFacadeIntegration.getAllList(dto);
        if (CollectionUtils.isNotEmpty(list)) {
            for (AppEntranceAdRO ro : list) {
                result.put(ro.getPositionId(), ro);
            }
        }
        return result;
    }

    /**
     * Ids of the tickets whose name or id matches keyword; null when keyword is blank.
     */
    public List<Long> certificateIds(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        List<InfoActivityCertificate> certificates = infoActivityCertificateService.findCertificateByKeyword(keyword.trim());
        if (CollectionUtils.isNotEmpty(certificates)) {
            for (InfoActivityCertificate certificate : certificates) {
                ids.add(certificate.getCertificateid());
            }
        }
        return ids;
    }

    /**
     * Datapark position id of an ad position row: "&lt;appKey&gt;-&lt;n&gt;" for business "ad-&lt;n&gt;".
     */
    public static String positionId(String appKey, String business) {
        if (appKey == null || business == null) {
            return null;
        }
        return appKey + "-" + business.replace(BUSINESS_PREFIX, "");
    }

    /**
     * Writes appName and appAlias (and the app's medium and bd) on rows carrying an appKey. Apps
     * not in known are looked up.
     */
    public void fillApps(List<JSONObject> rows, Map<String, ProviderAppAdRO> known) {
        Set<String> missing = new LinkedHashSet<>();
        for (JSONObject row : rows) {
            String appKey = row.getString("appKey");
            if (appKey != null && (known == null || !known.containsKey(appKey))) {
                missing.add(appKey);
            }
        }
        Map<String, ProviderAppAdRO> apps = new HashMap<>(16);
        if (known != null) {
            apps.putAll(known);
        }
        if (!missing.isEmpty()) {
            ProviderAppAdDTO dto = new ProviderAppAdDTO();
            dto.setAppKeys(new ArrayList<>(missing));
            apps.putAll(appMap(providerFacadeIntegration.getProviderAppList(dto)));
        }
        for (JSONObject row : rows) {
            ProviderAppAdRO app = apps.get(row.getString("appKey"));
            if (app != null) {
                row.put("appName", app.getAppName());
                row.put("appAlias", app.getAlias());
                row.put("medium", app.getMedium());
                row.put("bd", app.getBd());
            }
        }
    }

    /**
     * Writes positionId and positionName on rows carrying appKey and business. Positions not in
     * known are looked up.
     */
    public void fillPositions(List<JSONObject> rows, Map<String, AppEntranceAdRO> known) {
        List<String> missing = new ArrayList<>();
        for (JSONObject row : rows) {
            String positionId = positionId(row.getString("appKey"), row.getString("business"));
            if (positionId != null) {
                row.put("positionId", positionId);
                if (known == null || !known.containsKey(positionId)) {
                    missing.add(positionId);
                }
            }
        }
        Map<String, AppEntranceAdRO> positions = new HashMap<>(16);
        if (known != null) {
            positions.putAll(known);
        }
        if (!missing.isEmpty()) {
            List<AppEntranceAdRO> list = newAppEntranceFacadeIntegration.findListByPositionIds(missing);
            if (CollectionUtils.isNotEmpty(list)) {
                for (AppEntranceAdRO ro : list) {
                    positions.put(ro.getPositionId(), ro);
                }
            }
        }
        for (JSONObject row : rows) {
            AppEntranceAdRO position = positions.get(row.getString("positionId"));
            if (position != null) {
                row.put("positionName", position.getAppEntranceName());
                row.put("appName", position.getProviderAlias());
                row.put("mjcode", position.getMjCode());
            }
        }
    }

    /**
     * Writes the ticket's name, advertiser (shop) name, advertiser id and AE on rows carrying a
     * certificateid, from the local tickets and the advertiser service.
     */
    public void fillTickets(List<JSONObject> rows, List<TicketCountCommon> ticketCounts) {
        if (rows.isEmpty() || CollectionUtils.isEmpty(ticketCounts)) {
            return;
        }
        StringBuffer adshops = new StringBuffer();
        Map<Long, InfoActivityCertificate> certificateMap = new HashMap<>(16);
        reportCommonService.getAdshops(null, adshops, ticketCounts, certificateMap);
        Map<Integer, String> mapAdvertiser = new HashMap<>(16);
        Map<Integer, String> mapAe = new HashMap<>(16);
        if (adshops.length() > 0) {
            try {
                reportCommonService.getAdvertiser(adshops.toString(), mapAdvertiser, mapAe);
            } catch (IOException e) {
                logger.error("查询广告主信息失败" + e.getMessage(), e);
            }
        }
        for (JSONObject row : rows) {
            InfoActivityCertificate certificate = certificateMap.get(row.getLong("certificateid"));
            if (certificate == null) {
                continue;
            }
            row.put("certificatename", certificate.getCertificatename());
            row.put("shopsname", certificate.getShopsname());
            row.put("adshop", certificate.getAdshop());
            row.put("settlementtype", certificate.getSettlementtype());
            row.put("unitprice", certificate.getUnitprice());
            row.put("bd", certificate.getBd());
            Integer adshopId = StringUtils.isNumeric(certificate.getAdshop()) ? Integer.valueOf(certificate.getAdshop()) : null;
            if (adshopId != null) {
                if (mapAdvertiser.get(adshopId) != null) {
                    row.put("shopsname", mapAdvertiser.get(adshopId));
                }
                row.put("ae", mapAe.get(adshopId));
            }
        }
    }

    /**
     * Names the rows of a pulled result: its value is either the row list or a page holding it
     * under "list".
     */
    public void fillResult(ResultModel resultModel, boolean app) {
        Object value = resultModel.getReturnValue();
        if (value == null) {
            return;
        }
        Object json = JSON.toJSON(value);
        JSONArray array = null;
        if (json instanceof JSONArray) {
            array = (JSONArray) json;
        } else if (json instanceof JSONObject) {
            array = ((JSONObject) json).getJSONArray("list");
        }
        if (array == null || array.isEmpty()) {
            return;
        }
        List<JSONObject> rows = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            rows.add(array.getJSONObject(i));
        }
        if (app) {
            fillApps(rows, null);
        } else {
            fillPositions(rows, null);
        }
        resultModel.setReturnValue(json);
    }

    private static Map<String, ProviderAppAdRO> appMap(List<ProviderAppAdRO> apps) {
        Map<String, ProviderAppAdRO> result = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(apps)) {
            for (ProviderAppAdRO app : apps) {
                result.put(app.getAppKey(), app);
            }
        }
        return result;
    }
}
