/*
 * Backs the advertiser review screens and exports. It lists advertisers with short summaries of
 * their ticket and qualification review results, reads and annotates qualification records, and
 * exports approved qualification images, either as a zip streamed to the HTTP response or as an
 * Excel sheet. Advertiser data comes from the shop integration, qualification rows from the
 * qualify mappers, type names from the qualification config table and tickets from the ticket
 * mappers. These are joined in memory by advertiser id. Single-record and list reads both mark
 * each content entry expired or not through convertQualifyContentJson.
 */
package com.zennerix.adsmanager.service.audit.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.acl.facade.model.UserRo;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.advertiser.TblAdQualifyMapper;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.dal.mapper.audit.QualificationConfigMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserAuditVo;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserMainInfoVo;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dao.audit.QualificationConfig;
import com.zennerix.adsmanager.model.dto.AdTicketAuditSearchDTO;
import com.zennerix.adsmanager.model.ro.QualifyContentRo;
import com.zennerix.adsmanager.model.vo.AdTicketAuditVo;
import com.zennerix.adsmanager.model.vo.AdvertiserImgExcelVo;
import com.zennerix.adsmanager.model.vo.AdvertiserQualifyInfoVo;
import com.zennerix.adsmanager.service.audit.AdvertiserAuditService;
import com.zennerix.adsmanager.utils.ExcelUtil;
import com.zennerix.adsmanager.utils.ZipUtil;
import com.zennerix.util.DateUtil;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.warcar.utils.DateHelper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvertiserAuditServiceImpl implements AdvertiserAuditService {

    private static final Logger log = LoggerFactory.getLogger(AdvertiserAuditServiceImpl.class);

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private TblAdQualifyMapperExt adQualifyMapperExt;

    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;

    @Autowired
    private TblAdQualifyMapper tblAdQualifyMapper;

    @Autowired
    private QualificationConfigMapper qualificationConfigMapper;

    @Autowired
    private AclUserIntegration aclUserIntegration;

    /**
     * Pages advertisers through the shop integration. It then loads the tickets and qualifications
     * for the whole page with one batch query each, and filters them per advertiser in memory to
     * build two summary strings. The qualification-status and expiry filters are applied first, by
     * narrowing the advertiser ids.
     */
    @Override
    public PageInfo<AdvertiserAuditVo> listAdvertiserAudit(Integer pageNum, Integer pageSize, Byte accountType,
                                                           String advertiserIdOrName, Byte advertiserStatus, Integer qualifyStatus, Integer expireStatus,
                                                           Integer areaType) {

        // 资质审核状态/资质到期状态作为条件
        List<Integer> advertiserIds = null;
        // When either qualification filter is set, the matching advertiser ids are resolved before
        // paging. A null result ends the call with an empty page.
        if (qualifyStatus != null || expireStatus != null) {
            advertiserIds = adQualifyMapperExt.getAdvertiserIdsByQualifyStatus(qualifyStatus, expireStatus);
            if (Objects.isNull(advertiserIds)) {
                return new PageInfo<>();
            }
            // Appends -1 to the returned id list, so the list handed to the integration has at
            // least one element even when nothing matched.
            advertiserIds.add(-1);
        }
        // 查询广告主
        PageInfo<AdvertiserAuditVo> pageInfo = adShopIntegration.getAdvertiserAuditList(pageNum, pageSize, accountType, advertiserIdOrName, advertiserStatus, advertiserIds, areaType);

        // A null page from the integration is turned into an empty PageInfo, so callers never
        // receive null.
        if (null == pageInfo) {
            return new PageInfo<>();
        }

        List<AdvertiserAuditVo> AdvertiserAuditVos = pageInfo.getList();

        if (CollectionUtils.isEmpty(AdvertiserAuditVos)) {
            return pageInfo;
        }

        List<Long> ids = AdvertiserAuditVos.stream().map(a -> a.getAdvertiserId() == null ? -99L : a.getAdvertiserId().longValue()).collect(Collectors.toList());

        List<AdTicket> tickets = adTicketMapper.findAllTicketsByAdvertiserIds(ids);

        List<TblAdQualify> qualifys = adQualifyMapperExt.getQualifyByAdvertiserIds(ids);

        List<AdvertiserAuditVo> resultVoList = new ArrayList<>();
        AdvertiserAuditVos.stream().forEach(vo -> {
            // Tickets whose advertiser equals this id are grouped by status and counted, skipping
            // the two ADX ticket types. Each advertiser scans the full ticket list, so cost grows
            // with tickets times advertisers on the page.
            Long id = vo.getAdvertiserId() == null ? -99L : vo.getAdvertiserId().longValue();
            //根据广告主Id查找ticket审核，排除类型5和6
            Map<Short, Long> countGroupByStatus = tickets.stream()
                    .filter(t -> t.getAdvertiser().equals(id)
                            && !t.getType().equals(AdTicket.AdTicketType.TYPE_ADX_DIRECT.getType())
                            && !t.getType().equals(AdTicket.AdTicketType.TYPE_ADX_INTERACT.getType()))
                    .collect(Collectors.groupingBy(AdTicket::getStatus, Collectors.counting()));
            //ticket待审核
            Long waitAuditCount = countGroupByStatus.getOrDefault((short) -2, 0L);
            //ticket审核拒绝
            Long refuseAuditCount = countGroupByStatus.getOrDefault((short) -3, 0L);
            //ticket审核通过
            Long passAuditCount = countGroupByStatus.getOrDefault((short) 1, 0L) +
                    countGroupByStatus.getOrDefault((short) 2, 0L) +
                    countGroupByStatus.getOrDefault((short) 3, 0L) +
                    countGroupByStatus.getOrDefault((short) -1, 0L);

            // Only non-zero tallies are written, always in the order pending, passed, rejected,
            // and each ends with " ；". Going by the labels, status -2 counts as pending and -3 as
            // rejected. Statuses 1, 2, 3 and -1 are summed as passed, and any other status is
            // ignored. Example: statuses [-2, -2, 1, 3] give "待审核：2 ；审核通过：2 ；".
            StringBuffer ticketAuditDescBuffer = new StringBuffer();
            if (!waitAuditCount.equals(0L)) {
                ticketAuditDescBuffer.append("待审核：").append(waitAuditCount).append(" ；");
            }
            if (!passAuditCount.equals(0L)) {
                ticketAuditDescBuffer.append("审核通过：").append(passAuditCount).append(" ；");
            }
            if (!refuseAuditCount.equals(0L)) {
                ticketAuditDescBuffer.append("审核拒绝：").append(refuseAuditCount).append(" ；");
            }
            //根据广告主Id查找资质审核
            StringBuffer qualifyAuditDescBuffer = new StringBuffer();

            // Qualification rows use a different code set from tickets: 1 is labelled passed, 2
            // pending and 3 rejected. Other values are dropped by the switch.
            Map<Integer, Long> qualifyGroupByStatus = qualifys.stream()
                    .filter(q -> q.getAdvertiserId().equals(id))
                    .collect(Collectors.groupingBy(TblAdQualify::getAuditStatus, Collectors.counting()));
            // The order of the parts follows the iteration order of the groupingBy map, not a
            // fixed sequence as in the ticket summary.
            qualifyGroupByStatus.forEach((status, count) -> {
                switch (status) {
                    case 1:
                        qualifyAuditDescBuffer.append("审核通过：").append(count).append(" ；");
                        break;
                    case 2:
                        qualifyAuditDescBuffer.append("待审核：").append(count).append(" ；");
                        break;
                    case 3:
                        qualifyAuditDescBuffer.append("审核拒绝：").append(count).append(" ；");
                        break;
                    default:
                        break;
                }
            });

            // Both summaries are empty strings when an advertiser has no matching rows.
            vo.setAdAuditInfo(ticketAuditDescBuffer.toString());
            vo.setQualifyAuditInfo(qualifyAuditDescBuffer.toString());
            resultVoList.add(vo);
        });
        // The enriched list is put back into the integration's PageInfo, so its paging totals are
        // kept.
        pageInfo.setList(resultVoList);
        return pageInfo;

    }

    /**
     * Loads one qualification by primary key and throws BusinessException when it is absent.
     * qualifyInfoVoConvert then adds the advertiser name and type name with two more lookups.
     */
    @Override
    public AdvertiserQualifyInfoVo getQualifyInfo(Integer qualityId) {

        TblAdQualify tblAdQualify = tblAdQualifyMapper.selectByPrimaryKey(qualityId);

        if (null == tblAdQualify) {
            throw new BusinessException("不存在该资质id");
        }

        AdvertiserQualifyInfoVo advertiserQualifyInfoVo = qualifyInfoVoConvert(tblAdQualify);

        return advertiserQualifyInfoVo;
    }

    @Override
    public PageInfo<AdvertiserQualifyInfoVo> getQualifyList(Integer pageNum, Integer pageSize, Integer advertiserId, Integer auditStatus, String content) {

        // A null advertiserId is rejected before any query.
        if (null == advertiserId) {
            throw new BusinessException("advertiserId为空");
        }

        // Also serves as an existence check. The company name fetched here is copied onto every
        // row of the page.
        AdvertiserMainInfoVo advertiserMainInfo = adShopIntegration.getAdvertiserMainInfo(advertiserId);
        if (advertiserMainInfo == null) {
            throw new BusinessException("广告主Id不存在");
        }

        // PageHelper applies paging to the next query run on this thread. The qualify query must
        // therefore stay directly after this call, or paging would apply to another query.
        Page<AdvertiserQualifyInfoVo> page = PageHelper.startPage(pageNum, pageSize);

        List<AdvertiserQualifyInfoVo> qualifyAuditList = adQualifyMapperExt.getQualifyAuditList(advertiserId, auditStatus, content);

        // All qualification types are mapped id to name. Collectors.toMap throws on a duplicate
        // id, and a row whose type id is not in the map gets a null type name.
        List<QualificationConfig> allList = qualificationConfigMapper.getAllList();
        Map<Long, String> qualifyConfigMap = allList.stream().collect(Collectors.toMap(q -> q.getId(), q -> q.getName()));

        qualifyAuditList.forEach(q -> {
            q.setAdvertiserTypeStr(qualifyConfigMap.get(q.getQualifyName().longValue()));
            q.setAdvertiserName(advertiserMainInfo.getCompany());
            // Parses each row's JSON content and sets its expiry flags.
            q.setQualifyContentRoList(convertQualifyContentJson(q.getQualifyContent()));
        });

        // toPageInfo takes the totals from the paged query, and the enriched rows are set as its
        // list.
        PageInfo<AdvertiserQualifyInfoVo> pageInfo = page.toPageInfo();
        pageInfo.setList(qualifyAuditList);

        return pageInfo;
    }


    /**
     * Builds a record holding only the id and remark, so the selective update changes the remark
     * alone.
     */
    @Override
    public void updateQualifyRemark(Integer qualifyId, String remark) {

        TblAdQualify tblAdQualify = new TblAdQualify();
        tblAdQualify.setId(qualifyId);
        // A selective update skips null fields. Storing an empty string instead makes a null
        // remark clear the existing one rather than leave it untouched.
        if (null != remark) {
            tblAdQualify.setRemark(remark);
        } else {
            tblAdQualify.setRemark("");
        }

        int updateLine = tblAdQualifyMapper.updateByPrimaryKeySelective(tblAdQualify);
        // Zero updated rows, for example an unknown id, is only logged and does not throw.
        if (updateLine == 0) {
            log.error("更新资质备注失败");
        }
    }

    /**
     * Returns null when the advertiser is unknown. Otherwise it replaces the sales username with
     * the user's display name when the ACL lookup finds one, and keeps the username when it does
     * not.
     */
    @Override
    public AdvertiserAuditVo getAdvertiserQualifyInfo(Integer advertiserId) {

        AdvertiserAuditVo advertiserAuditInfoById = adShopIntegration.getAdvertiserAuditInfoById(advertiserId);
        if (Objects.nonNull(advertiserAuditInfoById)) {
            if (Objects.nonNull(advertiserAuditInfoById.getSale())) {
                //翻译销售
                UserRo userRo = aclUserIntegration.queryUserByUsername(advertiserAuditInfoById.getSale());
                if (Objects.nonNull(userRo)) {
                    advertiserAuditInfoById.setSale(userRo.getName());
                }
            }
            // 审核通过的广告主资质信息
            PageInfo<AdvertiserQualifyInfoVo> qualifyList = getQualifyList(0, Integer.MAX_VALUE, advertiserId, 1, null);
            List<AdvertiserQualifyInfoVo> list = qualifyList.getList();
            advertiserAuditInfoById.setAdvertiserQualifyInfoVos(list);
        }
        return advertiserAuditInfoById;
    }

    /**
     * The header is set and the response stream taken before any lookup. The finally block closes
     * that stream even when a later step throws. The return value is always an empty string.
     */
    @Override
    public String exportImgsUseZip(String searchAdvertiserIds, HttpServletResponse response) throws Exception {

        long startTime = System.currentTimeMillis();
        // Uses the filename* form with UTF-8 percent-encoding, so the non-ASCII zip name survives
        // in the header.
        response.setHeader("content-disposition", "attachment;filename*=UTF-8''" + URLEncoder.encode("广告主资质图片.zip", "UTF-8"));
        OutputStream outputStream = response.getOutputStream();


        //广告主
        List<AdvertiserDto> advertiserList = adShopIntegration.findAdShopMsgs(searchAdvertiserIds);
        if (CollectionUtils.isEmpty(advertiserList)) {
            throw new BusinessException("广告主不存在");
        }

        // Company names get a "(特批)" suffix for specially approved advertisers. toMap throws if
        // the integration returns the same id twice. The license entry below uses the plain
        // company name, while qualification entries use this map.
        Map<Integer, String> advertiserNameMap = advertiserList.stream().collect(Collectors.toMap(AdvertiserDto::getId, a -> a.existSpecialApproval() ? a.getCompany() + "(特批)" : a.getCompany()));

        //资质信息
        List<AdvertiserQualifyInfoVo> qualifyAuditList = adQualifyMapperExt.getQualifyAuditList(null, 1, null);
        if (qualifyAuditList == null) {
            qualifyAuditList = Lists.newArrayList();
        }

        Map<Long, List<AdvertiserQualifyInfoVo>> qualifyAuditMap = qualifyAuditList
                .stream().collect(Collectors.groupingBy(AdvertiserQualifyInfoVo::getAdvertiserId));

        ZipOutputStream zipOut = null;
        // Keys are zip entry names and values are image urls. A repeated name overwrites the
        // earlier url, and entry order is not fixed because this is a HashMap.
        Map<String, String> urlMap = Maps.newHashMap();
        try {
            advertiserList.forEach(q -> {
                String businessLicenseImg = q.getBusinessLicenseImg();
                Byte status = q.getStatus();
                // The business license is added only for advertisers with status 1 that have a
                // non-blank image url.
                if (Objects.equals(status, (byte) 1) && StringUtils.isNotBlank(businessLicenseImg)) {
                    // The extension is the text after the last dot. Anything longer than 7
                    // characters counts as no extension and falls back to ".jpg". Example:
                    // "a/b.png" gives ".png", while "img.v2/photo" gives "v2/photo" (8
                    // characters), which becomes ".jpg".
                    String suffix = StringUtils.substringAfterLast(businessLicenseImg, ".");
                    if (suffix.length() > 7) {
                        suffix = "";
                    }
                    suffix = StringUtils.isBlank(suffix) ? ".jpg" : "." + suffix;
                    //增加广告主信息
                    urlMap.put(q.getId() + "_" + q.getCompany() + "_主体信息" + suffix
                            , businessLicenseImg);
                }

                // The grouping keys are Long, so the Integer advertiser id is converted to Long.
                // An Integer key would never match.
                List<AdvertiserQualifyInfoVo> advertiserQualifyInfoVos = qualifyAuditMap.get(Long.valueOf(q.getId()));
                String advertiserName = advertiserNameMap.get(q.getId());
                if (CollectionUtils.isNotEmpty(advertiserQualifyInfoVos)) {
                    // The counter runs across all qualifications of one advertiser, so entry names
                    // such as "12_<name>_资质信息_1.png" and "..._2.jpg" stay distinct within that
                    // advertiser.
                    int count = 1;
                    for (AdvertiserQualifyInfoVo advertiserQualifyInfoVo : advertiserQualifyInfoVos) {
                        // Only rows at audit status 1 are exported.
                        if (!Objects.equals(advertiserQualifyInfoVo.getAuditStatus(), 1)) {
                            continue;
                        }
                        String qualifyContent = advertiserQualifyInfoVo.getQualifyContent();
                        String imgStr = advertiserQualifyInfoVo.getImgStr();
                        String images = "";
                        // Image urls from every content entry are joined with commas, with null
                        // images turned into empty strings, and imgStr is appended. Example:
                        // entries "a.png" and null plus imgStr "b.jpg" give "a.png,,b.jpg". The
                        // blank piece is skipped below.
                        if (StringUtils.isNotBlank(qualifyContent)) {
                            List<QualifyContentRo> qualifyContentList = JSON.parseArray(qualifyContent, QualifyContentRo.class);
                            if (CollectionUtils.isNotEmpty(qualifyContentList)) {
                                images = qualifyContentList.stream().map(l -> Optional.ofNullable(l.getImages()).orElse("")).collect(Collectors.joining(","));
                            }
                        }
                        if (StringUtils.isNotBlank(imgStr)) {
                            images = StringUtils.joinWith(",", images, imgStr);
                        }
                        if (StringUtils.isBlank(images)) {
                            continue;
                        }
                        // The set drops duplicate urls within one qualification. Its iteration
                        // order is unspecified, so the numbering of entries can differ between
                        // runs.
                        HashSet<String> qualityImgSet = Sets.newHashSet(images.split(","));
                        for (String qualityImg : qualityImgSet) {
                            if (StringUtils.isBlank(qualityImg)) {
                                continue;
                            }
                            String suffix = StringUtils.substringAfterLast(qualityImg, ".");
                            // Unlike the license entry, there is no length cap here: any non-blank
                            // text after the last dot becomes the extension.
                            suffix = StringUtils.isBlank(StringUtils.substringAfterLast(qualityImg, ".")) ? ".jpg" : "." + suffix;
                            urlMap.put(advertiserQualifyInfoVo.getAdvertiserId() + "_" + advertiserName + "_资质信息_" + (count++) + suffix, qualityImg);
                        }
                    }
                }
            });


            // The zip wraps the response stream. ZipUtil.fileToZip is called once per entry name
            // with its url.
            zipOut = new ZipOutputStream(outputStream);
            ZipOutputStream finalZipOut = zipOut;
            urlMap.forEach((name, url) -> ZipUtil.fileToZip(url, name, "", finalZipOut));
        } finally {
            // Closing the zip writes its end records before the response stream is closed. A
            // failure closing the zip is only logged, but a failure closing the response stream
            // propagates.
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    log.error(e.getMessage(), e);
                }
            }
            if (outputStream != null) {
                outputStream.close();
            }

        }

        // The count is the number of entries handed to ZipUtil.
        log.info("广告主{}资质图片导出共{}张图片，用时：{}ms", searchAdvertiserIds, urlMap.size(), (System.currentTimeMillis() - startTime));
        return "";
    }

    /**
     * Builds one Excel row per advertiser. A blank id string exports every advertiser from
     * getAdShopList(null).
     */
    @Override
    public void exportImgsUseExcel(String searchAdvertiserIds, HttpServletResponse response) throws Exception {
        List<AdvertiserDto> advertiserList;
        if (StringUtils.isNotBlank(searchAdvertiserIds)) {
            advertiserList = adShopIntegration.findAdShopMsgs(searchAdvertiserIds);
        } else {
            advertiserList = adShopIntegration.getAdShopList(null);
        }

        if (CollectionUtils.isEmpty(advertiserList)) {
            throw new BusinessException("广告主不存在");
        }

        Map<Integer, String> advertiserNameMap = advertiserList.stream()
                .collect(Collectors.toMap(AdvertiserDto::getId, a -> a.existSpecialApproval() ? a.getCompany() + "(特批)" : a.getCompany()));

        //资质信息
        List<AdvertiserQualifyInfoVo> qualifyAuditList = adQualifyMapperExt.getQualifyAuditList(null, 1, null);
        if (qualifyAuditList == null) {
            qualifyAuditList = Lists.newArrayList();
        }

        //1. 所有资质类型
        List<QualificationConfig> allQulifyConfigList = qualificationConfigMapper.getAllList();
        Map<Long, String> qualifyConfigNameMap = allQulifyConfigList
                .stream().collect(Collectors.toMap(q -> q.getId(), q -> q.getName()));


        Map<Long, List<AdvertiserQualifyInfoVo>> qualifyAuditMap = qualifyAuditList
                .stream().collect(Collectors.groupingBy(AdvertiserQualifyInfoVo::getAdvertiserId));

        //ticket落地页信息
        AdTicketAuditSearchDTO adTicketAuditSearchDTO = new AdTicketAuditSearchDTO();
        // Only tickets with status 1 are read. The ids are split on commas with empty tokens
        // dropped, so "3,,5" gives [3, 5]. A non-numeric token throws NumberFormatException.
        adTicketAuditSearchDTO.setTicketStatus(1);
        if (StringUtils.isNotBlank(searchAdvertiserIds)) {
            List<Integer> advertiserIds = Arrays.stream(StringUtils.split(searchAdvertiserIds, ","))
                    .map(id -> Integer.valueOf(id)).collect(Collectors.toList());
            adTicketAuditSearchDTO.setAdvertiserIds(advertiserIds);
        }

        List<AdTicketAuditVo> adTicketAuditVos = adTicketMapperExt.getTicketAuditList(adTicketAuditSearchDTO);
        // Tickets are grouped under Integer keys, so they are looked up with the Integer id. The
        // qualification map is looked up with the long id, which is boxed to Long.
        Map<Integer, List<AdTicketAuditVo>> adTicketAuditVoMap = adTicketAuditVos.stream()
                .collect(Collectors.groupingBy(a -> a.getAdvertiserId()));

        List<AdvertiserImgExcelVo> excelVos = new ArrayList<>();
        for (AdvertiserDto advertiserDto : advertiserList) {
            List<AdvertiserImgExcelVo.QualifyUrlObject> qualifyUrlObjects = new ArrayList<>();
            long advertiserId = advertiserDto.getId().longValue();
            AdvertiserImgExcelVo excelVo = new AdvertiserImgExcelVo();
            excelVo.setAdvertiserId(advertiserId);
            excelVo.setAdvertiserName(advertiserNameMap.get(advertiserDto.getId()));
            //2. 主体信息
            if (Objects.equals(advertiserDto.getStatus(), (byte) 1)) {
                AdvertiserImgExcelVo.UrlObject infoUrlObject = new AdvertiserImgExcelVo.UrlObject();
                infoUrlObject.setName("营业执照");
                infoUrlObject.setUrl(advertiserDto.getBusinessLicenseImg());
                excelVo.setInfoUrlObjects(Lists.newArrayList(infoUrlObject));
            }

            List<AdvertiserQualifyInfoVo> qualifyVos = qualifyAuditMap.getOrDefault(advertiserId,
                    Collections.EMPTY_LIST);


            List<AdTicketAuditVo> advertiserAdTicket = adTicketAuditVoMap.get(advertiserDto.getId());
            if (CollectionUtils.isNotEmpty(advertiserAdTicket)) {
                // The landing page is the url of the first ticket, in the order the mapper returns
                // them.
                excelVo.setLandingPageUrl(advertiserAdTicket.get(0).getUrl());
            }

            for (AdvertiserQualifyInfoVo qualifyVo : qualifyVos) {
                if (!Objects.equals(qualifyVo.getAuditStatus(), 1)) {
                    continue;
                }
                // Non-blank content and type name get the qualification id appended, so "X" with
                // id 42 becomes "X(42)". A type id missing from the config map yields an empty
                // type name, which stays without a suffix.
                String content = qualifyVo.getContent();
                String qualifyTypeName = qualifyConfigNameMap.getOrDefault(qualifyVo.getQualifyName().longValue(), "");
                if (StringUtils.isNotBlank(content)) {
                    content = content + String.format("(%s)", qualifyVo.getQualifyId());
                }

                if (StringUtils.isNotBlank(qualifyTypeName)) {
                    qualifyTypeName = qualifyTypeName + String.format("(%s)", qualifyVo.getQualifyId());
                }

                String qualifyContent = qualifyVo.getQualifyContent();
                // When qualifyContent is present, each entry's comma-separated images become one
                // item each, labelled with the entry's label. Entries whose expiry date gives a
                // negative day difference from today are skipped. The continue then ignores imgStr
                // for this qualification, even if the JSON parsed to an empty list.
                if (StringUtils.isNotBlank(qualifyContent)) {
                    List<QualifyContentRo> qualifyContentList = JSON.parseArray(qualifyContent, QualifyContentRo.class);
                    if (CollectionUtils.isNotEmpty(qualifyContentList)) {
                        for (QualifyContentRo qualifyContentRo : qualifyContentList) {
                            String expireTime = qualifyContentRo.getExpireTime();
                            if (StringUtils.isNotBlank(expireTime)) {
                                //判断是否过期
                                int diffTime = DateUtil.countDiffDateDays(new Date(), DateHelper.parse(expireTime, "yyyy-MM-dd"));
                                if (diffTime < 0) {
                                    continue;
                                }
                            }

                            String images = qualifyContentRo.getImages();
                            if (StringUtils.isNotBlank(images)) {
                                String[] split = images.split(",");
                                for (String url : split) {
                                    AdvertiserImgExcelVo.QualifyUrlObject qualifyUrlObject = new AdvertiserImgExcelVo.QualifyUrlObject();
                                    qualifyUrlObject.setQualifyTypeName(qualifyTypeName);
                                    qualifyUrlObject.setContent(content);
                                    qualifyUrlObject.setName(qualifyContentRo.getLabel());
                                    qualifyUrlObject.setUrl(url);
                                    qualifyUrlObjects.add(qualifyUrlObject);
                                }
                            }
                        }
                    }
                    continue;
                }
                // Only qualifications without qualifyContent fall back to imgStr, and each url
                // gets the fixed label "其他".
                String imgStr = qualifyVo.getImgStr();
                if (StringUtils.isNotBlank(imgStr)) {
                    String[] split = imgStr.split(",");
                    for (String url : split) {
                        AdvertiserImgExcelVo.QualifyUrlObject qualifyUrlObject = new AdvertiserImgExcelVo.QualifyUrlObject();
                        qualifyUrlObject.setQualifyTypeName(qualifyTypeName);
                        qualifyUrlObject.setContent(content);
                        qualifyUrlObject.setName("其他");
                        qualifyUrlObject.setUrl(url);
                        qualifyUrlObjects.add(qualifyUrlObject);
                    }
                }
            }

            excelVo.setQualifyUrlObjects(qualifyUrlObjects);

            excelVos.add(excelVo);
        }

        // Writes all rows as one .xls file to the response.
        ExcelUtil.exportExcel(excelVos, null, "广告主资质图片导出", AdvertiserImgExcelVo.class, "广告主资质图片导出.xls", response);
    }

    /**
     * 转换资质内容json
     *
     * @param qualifyContentJson
     * @return
     */
    private List<QualifyContentRo> convertQualifyContentJson(String qualifyContentJson) {

        // When parsing gives null or an empty list, it is returned unchanged.
        List<QualifyContentRo> list = JSON.parseArray(qualifyContentJson, QualifyContentRo.class);
        if (CollectionUtils.isNotEmpty(list)) {
            for (QualifyContentRo qualifyContentRo : list) {
                // Long-term entries are always marked not expired, whatever their expiry date.
                if (qualifyContentRo.isLongTime()) {
                    qualifyContentRo.setIsExpire(0);
                    continue;
                }
                // Entries with a blank expiry date keep isExpire unset. Otherwise a negative day
                // difference between now and the date marks the entry 1 (expired), and zero or
                // more marks it 0.
                if (StringUtils.isNotBlank(qualifyContentRo.getExpireTime())) {
                    Integer time = DateUtil.countDiffDateDays(new Date(), DateHelper.parse(qualifyContentRo.getExpireTime(), "yyyy-MM-dd"));
                    qualifyContentRo.setIsExpire(time < 0 ? 1 : 0);
                }
            }
        }

        return list;
    }

    /**
     * AdvertiserQualifyInfoVo转换
     *
     * @param adQualify
     * @return
     */
    private AdvertiserQualifyInfoVo qualifyInfoVoConvert(TblAdQualify adQualify) {
        // Callers here pass a record already checked for null. This guard covers any other caller.
        if (null == adQualify) {
            throw new IllegalArgumentException("传入参数为空");
        }
        AdvertiserQualifyInfoVo vo = new AdvertiserQualifyInfoVo();

        vo.setAuditStatus(adQualify.getAuditStatus());

        vo.setContent(adQualify.getContent());

        vo.setQualifyId(adQualify.getId());

        vo.setImgStr(adQualify.getImage());

        vo.setRefuseReason(adQualify.getRefuseReason());

        vo.setRefuseRemark(adQualify.getRefuseRemark());

        vo.setQualifyContentRoList(convertQualifyContentJson(adQualify.getQualifyContent()));
        // The comma-separated image column is also exposed as a list, and stays unset when blank.
        if (StringUtils.isNotBlank(adQualify.getImage())) {
            List<String> imgList = Arrays.asList(adQualify.getImage().split(","));
            vo.setImgList(imgList);
        }

        // The advertiser id is stored as Long but the integration takes an int. When the
        // advertiser is not found, the name stays unset instead of throwing.
        AdvertiserMainInfoVo advertiserMainInfo = adShopIntegration.getAdvertiserMainInfo(adQualify.getAdvertiserId().intValue());
        if (null != advertiserMainInfo) {
            vo.setAdvertiserName(advertiserMainInfo.getCompany());
        }
        // The qualifyName column holds the config id used to look up the type name. An unknown id
        // leaves the type name unset.
        QualificationConfig qualificationConfig = qualificationConfigMapper.selectByPrimaryKey(adQualify.getQualifyName().longValue());
        if (null != qualificationConfig) {
            vo.setAdvertiserTypeStr(qualificationConfig.getName());
        }
        return vo;
    }

    /**
     * 更新广告主特批标志
     *
     * @param advertiserId
     * @param specialApproval
     */
    @Override
    public ResultModel<Boolean> updateSpecialApproval(Integer advertiserId, Byte specialApproval) {
        // Passes straight through to the shop integration and returns its result unchanged.
        return adShopIntegration.updateSpecialApproval(advertiserId, specialApproval);
    }

}
