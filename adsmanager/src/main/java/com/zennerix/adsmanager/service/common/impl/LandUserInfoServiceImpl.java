/*
 * Lists landing-page user submissions page by page and exports them to an Excel file.
 * getLandUserInfoList does the work for both entry points. It turns the keyword and ad-position
 * filters into ticket and position id sets stored on the parameter DTO, runs the paged mapper
 * query, then enriches each row with ticket names from AdTicketMapper and media and position
 * details fetched from the app-entrance facade. export reuses it with a fixed first page of 1000
 * rows and copies the rows into export beans before handing them to ExcelUtil.
 */
package com.zennerix.adsmanager.service.common.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.common.LandUserInfoMapper;
import com.zennerix.adsmanager.ecxeption.ExcelException;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.common.LandUserInfoPageDo;
import com.zennerix.adsmanager.model.dto.LandUserPageParamsDTO;
import com.zennerix.adsmanager.model.enums.LandUserAgeRangeEnum;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.common.LandUserExInfoVO;
import com.zennerix.adsmanager.model.vo.common.LandUserInfoExportVO;
import com.zennerix.adsmanager.model.vo.common.LandUserInfoVO;
import com.zennerix.adsmanager.service.common.LandUserInfoService;
import com.zennerix.adsmanager.utils.ExcelUtil;
import com.zennerix.adsmanager.utils.IdCardUtils;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LandUserInfoServiceImpl implements LandUserInfoService {

    @Autowired
    private LandUserInfoMapper landUserInfoMapper;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;



    /**
     * Returns whatever getLandUserInfoList builds, so an empty result comes back as a bare
     * Pagination with no condition or page numbers set.
     */
    @Override
    public Pagination findAll(LandUserPageParamsDTO landUserPageParamsDTO) {
        Pagination pagination = new Pagination();
        pagination.setCondition(landUserPageParamsDTO);
        pagination.setPageSize(landUserPageParamsDTO.getPageSize());
        pagination.setPageNo(landUserPageParamsDTO.getPageNum());
        pagination.setList(Collections.emptyList());
        return getLandUserInfoList(landUserPageParamsDTO);
    }

    @Override
    public void export(HttpServletResponse response, LandUserPageParamsDTO landUserPageParamsDTO) throws ExcelException {
        // Export always reads page 1 with 1000 rows, so at most the first 1000 matches are
        // written. The caller's DTO is changed in place.
        landUserPageParamsDTO.setPageNum(1);
        landUserPageParamsDTO.setPageSize(1000);
        Pagination pagination = getLandUserInfoList(landUserPageParamsDTO);
        // The list holds the LandUserInfoVO objects built by getLandUserInfoList. A bare
        // Pagination from an empty result is covered by the isEmpty check, whether its list is
        // null or empty.
        List<LandUserInfoVO> landUserInfoVOS = (List<LandUserInfoVO>)pagination.getList();
        List<LandUserInfoExportVO> landUserInfoExportVOS = null;
        if (CollectionUtils.isEmpty(landUserInfoVOS)){
            landUserInfoExportVOS = Collections.emptyList();
        }else {
            landUserInfoExportVOS = new ArrayList<>(landUserInfoVOS.size());
            for (LandUserInfoVO l : landUserInfoVOS){
                LandUserInfoExportVO landUserInfoExportVO = new LandUserInfoExportVO();
                BeanUtils.copyProperties(l, landUserInfoExportVO);
                // Replaces the copied age-range value with its description from
                // LandUserAgeRangeEnum for the spreadsheet.
                landUserInfoExportVO.setUserAgeRange(LandUserAgeRangeEnum.getDesc(l.getUserAgeRange()));
                String appKey = null;
                String businessId = null;
                if (StringUtils.isNotBlank(landUserInfoExportVO.getBusinessId())){
                    String[] array = landUserInfoExportVO.getBusinessId().split("-");
                    if (array.length > 1){
                        appKey = array[0];
                        businessId = array[1];
                    }
                }
                landUserInfoExportVOS.add(landUserInfoExportVO);
            }
        }
        // Writes the rows into the response as an .xls file, with LandUserInfoExportVO as the row
        // class.
        ExcelUtil.exportExcel(landUserInfoExportVOS, null, null,
                LandUserInfoExportVO.class, "落地页数据下载.xls", response);
    }

    /**
     * The filter sets are written onto the DTO before the paged query runs, because the mapper
     * call receives that DTO. It returns an empty Pagination early when the position filter
     * matches nothing remotely or when the requested page has no rows.
     */
    private Pagination getLandUserInfoList(LandUserPageParamsDTO landUserPageParamsDTO){
        String keywords = landUserPageParamsDTO.getKeywords();
        // A digit-only keyword is taken as one ticket id, so "123" gives {123}. Anything else is
        // matched against ticket names, and a name matching nothing leaves an empty set on the
        // DTO. A digit string too long for a long makes parseLong throw NumberFormatException.
        if (StringUtils.isNotEmpty(landUserPageParamsDTO.getKeywords())){
            Set<Long> ticketIds = new HashSet<>();
            if (NumberUtils.isDigits(keywords)){
                ticketIds.add(Long.parseLong(keywords));
            }else {
                List<Long> ids = adTicketMapper.findIdsByName(keywords);
                if (CollectionUtils.isNotEmpty(ids)){
                    ticketIds.addAll(ids);
                }
            }
            landUserPageParamsDTO.setTicketIds(ticketIds);
        }
        String advertisingPosition =  landUserPageParamsDTO.getAdvertisingPosition();
        List<AppEntranceAdRO> appEntranceAdRos = null;
        if(StringUtils.isNotBlank(advertisingPosition)){
            QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
            // A value containing '-' is treated as one full position id. Otherwise it is treated
            // as an app key, and all of that key's positions are fetched.
            if (advertisingPosition.contains("-")){
                List<String> positionIds = Lists.newArrayList();
                positionIds.add(advertisingPosition);
                queryAppEntranceParamDTO.setPositionIds(positionIds);
            }else {
                queryAppEntranceParamDTO.setAppKey(advertisingPosition);
            }
            appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(queryAppEntranceParamDTO);
            // No remote position matches the filter, so no row can match, and an empty page is
            // returned without querying the database.
            if (CollectionUtils.isEmpty(appEntranceAdRos)){
                return new Pagination();
            }
            Set<String> positionIds = Sets.newHashSetWithExpectedSize(appEntranceAdRos.size());
            for (AppEntranceAdRO ro : appEntranceAdRos){
                // Rewrites each remote id by replacing every '-' with "ad-", so "k1-7" becomes
                // "k1ad-7" before it is handed to the mapper.
                positionIds.add(ro.getPositionId().replace("-","ad-"));
            }
            landUserPageParamsDTO.setPositionIds(positionIds);
        }else {
            // Without a position filter an empty set is stored, which replaces any set the DTO
            // already carried.
            landUserPageParamsDTO.setPositionIds(Collections.emptySet());
        }
        // PageHelper.startPage applies to the query run inside doSelectPageInfo. This limits the
        // mapper call to the requested page, and the PageInfo also carries the total row count.
        PageInfo<LandUserInfoPageDo> landUserInfoPageDoPageInfo = PageHelper.startPage(landUserPageParamsDTO.getPageNum(), landUserPageParamsDTO.getPageSize())
                .doSelectPageInfo(() -> landUserInfoMapper.findLandUserInfoPage(landUserPageParamsDTO));
        List<LandUserInfoPageDo> landUserInfoPageDos = landUserInfoPageDoPageInfo.getList();
        if (CollectionUtils.isEmpty(landUserInfoPageDos)){
            return new Pagination();
        }
        List<Long> ticketIds = Lists.newArrayListWithCapacity(landUserInfoPageDos.size());
        Set<String> positionIds = Sets.newHashSetWithExpectedSize(landUserInfoPageDos.size());
        for (LandUserInfoPageDo l : landUserInfoPageDos){
            String appEntranceId = l.getAppEntranceId();
            ticketIds.add(l.getTicketId());
            if (StringUtils.isNotBlank(appEntranceId)){
                // Builds the remote position id from the app key plus the entrance id's tail from
                // its last '-', so appkey "k1" with "ad-7" gives "k1-7". The set keeps each
                // position once. A non-blank id without '-' makes lastIndexOf return -1 and
                // substring throw.
                positionIds.add(l.getAppkey() + appEntranceId.substring(appEntranceId.lastIndexOf("-"), appEntranceId.length()));
            }
        }
        List<AdTicket> adTickets = adTicketMapper.findAllByIds(ticketIds);
        // Maps ticket id to ticket name. Collectors.toMap throws if two tickets share an id or a
        // name is null.
        Map<Long, String> ticketMap = adTickets.stream().collect(Collectors.toMap(AdTicket::getId, AdTicket::getName));
        // When rows carry position ids, this second remote call replaces the filter result from
        // above. Otherwise the filter result, or null, is what the rows are enriched from.
        if (CollectionUtils.isNotEmpty(positionIds)){
            QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
            queryAppEntranceParamDTO.setPositionIds(Lists.newArrayList(positionIds));
            appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(queryAppEntranceParamDTO);
        }
        Map<String, AppEntranceAdRO> appEntranceAdRoMap = null;
        if (CollectionUtils.isEmpty(appEntranceAdRos)){
            appEntranceAdRoMap = Collections.emptyMap();
        }else {
            // Keyed by remote position id. Unlike toMap, a repeated id keeps the last entry
            // instead of throwing.
            appEntranceAdRoMap = appEntranceAdRos.stream().collect(HashMap::new, (k ,v) ->{
                final AppEntranceAdRO ro = k.put(v.getPositionId(), v);
            }, HashMap::putAll);
        }
        List<LandUserInfoVO> landUserInfoVOS = new ArrayList<>(landUserInfoPageDos.size());
        for (LandUserInfoPageDo landUserInfo : landUserInfoPageDos){
            LandUserInfoVO landUserInfoVO = new LandUserInfoVO();
            BeanUtils.copyProperties(landUserInfo, landUserInfoVO);
            String appEntranceId = landUserInfo.getAppEntranceId();
            // Looks up with the same appkey-plus-suffix key that the first loop sent to the
            // facade.
            AppEntranceAdRO appEntranceAdRo = StringUtils.isNotBlank(appEntranceId)
                    ? appEntranceAdRoMap.get(landUserInfo.getAppkey() + appEntranceId.substring(appEntranceId.lastIndexOf("-"), appEntranceId.length()))
                    : null;
            if (null != appEntranceAdRo){
                landUserInfoVO.setMediaName(appEntranceAdRo.getProviderAlias());
                landUserInfoVO.setBusinessName(appEntranceAdRo.getAppEntranceName());
                landUserInfoVO.setBusinessId(appEntranceAdRo.getPositionId());
                // Zero-pads the code to six digits before the entrance id, so code 42 and entrance
                // id "x" give "000042-x".
                landUserInfoVO.setPositionIdCodeName(String.format("%06d", appEntranceAdRo.getCode()) + "-" + appEntranceAdRo.getAppEntranceId());
            }else {
                // Without remote data, the business id falls back to the row's own appkey and
                // businessId joined by '-'.
                landUserInfoVO.setBusinessId(landUserInfo.getAppkey() + "-" + landUserInfo.getBusinessId());
            }
            // The ticket name stays null when the ticket was not found.
            landUserInfoVO.setTicketName(ticketMap.get(landUserInfo.getTicketId()));
            // 优先使用userAgeRange
            if (null == landUserInfoVO.getUserAgeRange() && StringUtils.isNotBlank(landUserInfo.getIdentification())){
                landUserInfoVO.setUserAgeRange(LandUserAgeRangeEnum.getRange(IdCardUtils.getAgeByIdCard(landUserInfo.getIdentification())));
            }
            buildLandUserExInfo(landUserInfoVO, landUserInfo.getInfo());
            landUserInfoVOS.add(landUserInfoVO);
        }

        Pagination pagination = new Pagination();
        pagination.setCondition(landUserPageParamsDTO);
        pagination.setPageSize(landUserPageParamsDTO.getPageSize());
        pagination.setPageNo(landUserPageParamsDTO.getPageNum());
        pagination.setList(landUserInfoVOS);
        // The PageInfo total is a long and is narrowed to int here.
        pagination.setTotalCount((int) landUserInfoPageDoPageInfo.getTotal());
        return pagination;
    }

    /**
     * Only occupation is taken from the JSON in info. Empty info, or JSON that parses to null,
     * leaves the VO unchanged.
     */
    private void buildLandUserExInfo(LandUserInfoVO landUserInfoVO, String info) {
        if (StringUtils.isEmpty(info)) {
            return;
        }
        LandUserExInfoVO landUserExInfoVO = JSON.parseObject(info, LandUserExInfoVO.class);
        if (null == landUserExInfoVO) {
            return;
        }
        landUserInfoVO.setOccupation(landUserExInfoVO.getOccupation());
    }

    private void buildLandUserAgeRange(LandUserInfoVO landUserInfoVO, String userAgeRange, String identification) {
        // 仅支持 0:20-29
        if (StringUtils.isNotEmpty(userAgeRange)) {
            if (userAgeRange.contains(":")) {
                String ageRangeDesc = userAgeRange.split(":")[1];
                if (StringUtils.isNotEmpty(ageRangeDesc)) {
                    landUserInfoVO.setUserAgeRange(LandUserAgeRangeEnum.getRange(ageRangeDesc));
                }
            }
        } else {
            if (StringUtils.isNotEmpty(identification)) {
                landUserInfoVO.setUserAgeRange(LandUserAgeRangeEnum.getRange(IdCardUtils.getAgeByIdCard(identification)));
            }
        }
    }
}
