/*
 * Manages records that link an advertiser id to an external ADX advertiser entry, stored through
 * BesAdvertiserInfoMapper and enriched with company data from AdShopIntegration. Listing may first
 * resolve keyword and account-type filters to advertiser ids through the integration, then pages
 * the local table and joins company fields back in. Records of adxAdvertiserType 1 carry an audit
 * state: add starts them as PENDING, getBesAuditStatus refreshes one from BesApiUtil, and
 * updateBesQualificationStatus runs that refresh for every row still PENDING. The only lookup for
 * type 2 returns the stored external advertiser id.
 */
package com.zennerix.adsmanager.service.adxadvertiserinfo.impl;

import com.zennerix.adsmanager.dal.mapper.bes.BesAdvertiserInfoMapper;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfo;
import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfoExample;
import com.zennerix.adsmanager.model.dto.bes.AdxAdvertiserSearchDTO;
import com.zennerix.adsmanager.model.dto.bes.AuthHeader;
import com.zennerix.adsmanager.model.dto.bes.qualification.BesQualificationResultDTO;
import com.zennerix.adsmanager.model.dto.bes.qualification.BesQueryQualificationInfoDTO;
import com.zennerix.adsmanager.model.enums.BesStatusEnum;
import com.zennerix.adsmanager.model.vo.bes.BesAdvertiserInfoDetailVO;
import com.zennerix.adsmanager.model.vo.bes.BesAdvertiserInfoListVO;
import com.zennerix.adsmanager.service.adxadvertiserinfo.AdxAdvertiserInfoService;
import com.zennerix.adsmanager.utils.BesApiUtil;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdxAdvertiserInfoServiceImpl implements AdxAdvertiserInfoService {

    private static final Logger log = LoggerFactory.getLogger(AdxAdvertiserInfoServiceImpl.class);

    /**
     * Source of company name, account type and licence number; the local table holds only the
     * advertiser id, so every view that shows these fields calls out here.
     */
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private BesAdvertiserInfoMapper besAdvertiserInfoMapper;
    /**
     * Shared credentials attached to every qualification query built in getBesAuditStatus.
     */
    @Autowired
    private AuthHeader authHeader;

    @Override
    public PageInfo<BesAdvertiserInfoListVO> findPage(AdxAdvertiserSearchDTO advertiserSearchDTO) throws Exception {
        AdvertiserDto search = new AdvertiserDto();
        // The integration is called only when a keyword or account type is given; otherwise the
        // local table is filtered by its own columns alone.
        boolean needQueryAdvertiser = false;
        if (StringUtils.isNotBlank(advertiserSearchDTO.getKeywords())) {
            needQueryAdvertiser = true;
            search.setCompany(advertiserSearchDTO.getKeywords());
        }

        if (advertiserSearchDTO.getAccountType() != null) {
            needQueryAdvertiser = true;
            // 设置账户类型
            search.setAccountType(advertiserSearchDTO.getAccountType());
        }
        BesAdvertiserInfoExample example = new BesAdvertiserInfoExample();
        BesAdvertiserInfoExample.Criteria criteria = example.createCriteria();
        PageInfo<BesAdvertiserInfoListVO> advertiserInfoListVOPageInfo = new PageInfo<>(Collections.emptyList());
        if (needQueryAdvertiser) {
            // 按关键字、账户类型查询广告主，再以其id过滤
            List<AdvertiserDto> adShopList = adShopIntegration.getAdShopList(search);
            // No matching advertisers means no local row can match, so an empty page is returned
            // before the table is queried.
            if (CollectionUtils.isEmpty(adShopList)) {
                return advertiserInfoListVOPageInfo;
            }
            List<Integer> adverstiserIdSet = adShopList.stream().map(AdvertiserDto::getId).distinct().collect(Collectors.toList());
            criteria.andAdvertiserIdIn(adverstiserIdSet);
        }
        if (advertiserSearchDTO.getAuditState() != null) {
            criteria.andAuditStateEqualTo(advertiserSearchDTO.getAuditState());
        }
        if (advertiserSearchDTO.getAdxAdvertiserType() != null) {
            criteria.andAdxAdvertiserTypeEqualTo(advertiserSearchDTO.getAdxAdvertiserType());
        }
        // startPage binds to the next query on this thread, so it must come right before
        // selectByExample and after the integration call above, or the paging would apply to the
        // wrong query.
        Page page = PageHelper.startPage(advertiserSearchDTO.getPageNum(), advertiserSearchDTO.getPageSize());
        List<BesAdvertiserInfo> besAdvertiserInfoList = besAdvertiserInfoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(besAdvertiserInfoList)) {
            return advertiserInfoListVOPageInfo;
        }
        // Ids are de-duplicated so a page with the same advertiser on several rows, e.g. one row
        // of type 1 and one of type 2, requests it from the integration once.
        List<Integer> adverstiserIdSet = besAdvertiserInfoList.stream().map(BesAdvertiserInfo::getAdvertiserId).distinct().collect(Collectors.toList());
        List<AdvertiserDto> adShopMsgs = adShopIntegration.findAdShopMsgs(StringUtils.join(adverstiserIdSet.toArray(), ","));
        // A HashMap keyed by advertiser id; if the integration returns the same id twice, the
        // later entry replaces the earlier one.
        Map<Integer, AdvertiserDto> advertiserDtoMap = adShopMsgs.stream().collect(HashMap::new, (k, v) -> k.put(v.getId(), v), HashMap::putAll);

        List<BesAdvertiserInfoListVO> besAdvertiserInfoListVOS = new ArrayList<>(besAdvertiserInfoList.size());
        for (BesAdvertiserInfo besAdvertiserInfo : besAdvertiserInfoList) {
            BesAdvertiserInfoListVO besAdvertiserInfoListVO = new BesAdvertiserInfoListVO();
            BeanUtils.copyProperties(besAdvertiserInfo, besAdvertiserInfoListVO);
            // Advertisers the integration did not return fall back to an empty dto, leaving
            // company and accountType null instead of failing the row.
            AdvertiserDto advertiserDto = advertiserDtoMap.getOrDefault(besAdvertiserInfoListVO.getAdvertiserId(), new AdvertiserDto());
            besAdvertiserInfoListVO.setCompany(advertiserDto.getCompany());
            besAdvertiserInfoListVO.setAccountType(advertiserDto.getAccountType());
            besAdvertiserInfoListVOS.add(besAdvertiserInfoListVO);
        }
        // toPageInfo keeps the total and page counts from the paged query; only its list is
        // swapped for the enriched view objects.
        PageInfo<BesAdvertiserInfoListVO> pageInfo = page.toPageInfo();
        pageInfo.setList(besAdvertiserInfoListVOS);
        return pageInfo;
    }

    @Override
    public BesAdvertiserInfo get(Integer id) throws Exception {
        BesAdvertiserInfo besAdvertiserInfo = besAdvertiserInfoMapper.selectByPrimaryKey(id);
        if (besAdvertiserInfo == null) {
            throw new ValidateException("没有找到数据！");
        }
        return besAdvertiserInfo;
    }

    @Override
    public BesAdvertiserInfoDetailVO getDetail(Integer id) throws Exception {
        BesAdvertiserInfo besAdvertiserInfo = besAdvertiserInfoMapper.selectByPrimaryKey(id);
        if (besAdvertiserInfo == null) {
            throw new ValidateException("没有找到数据！");
        }
        BesAdvertiserInfoDetailVO besAdvertiserInfoDetailVO = new BesAdvertiserInfoDetailVO();
        BeanUtils.copyProperties(besAdvertiserInfo, besAdvertiserInfoDetailVO);
        // The detail still returns when the integration has no entry for this advertiser; company,
        // accountType and businessLicenseNo then stay as copied from the row.
        AdvertiserDto advertiserDto = adShopIntegration.findAdShopMsg(besAdvertiserInfoDetailVO.getAdvertiserId());
        if (advertiserDto != null) {
            besAdvertiserInfoDetailVO.setCompany(advertiserDto.getCompany());
            besAdvertiserInfoDetailVO.setAccountType(advertiserDto.getAccountType());
            besAdvertiserInfoDetailVO.setBusinessLicenseNo(advertiserDto.getBusinessLicenseNo());
        }
        return besAdvertiserInfoDetailVO;
    }

    @Override
    public BesAdvertiserInfo add(BesAdvertiserInfo besAdvertiserInfo) throws Exception {
        // Uniqueness is per pair of advertiser id and ADX type, so one advertiser may hold one row
        // of each type but not two rows of the same type.
        BesAdvertiserInfoExample example = new BesAdvertiserInfoExample();
        example.createCriteria().andAdvertiserIdEqualTo(besAdvertiserInfo.getAdvertiserId()).andAdxAdvertiserTypeEqualTo(besAdvertiserInfo.getAdxAdvertiserType());
        List<BesAdvertiserInfo> list = besAdvertiserInfoMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            throw new ValidateException("该广告主已存在，请勿重复添加！");
        }
        // New type 1 records start as PENDING so the scheduled update picks them up; other types start
        // with no audit state. The id is cleared so that a caller-supplied id is never inserted.
        besAdvertiserInfo.setAuditState(Integer.valueOf(1).equals(besAdvertiserInfo.getAdxAdvertiserType()) ? BesStatusEnum.PENDING.getLogicStatus() : null);
        besAdvertiserInfo.setId(null);
        Date currentTime = new Date();
        besAdvertiserInfo.setCreateTime(currentTime);
        besAdvertiserInfoMapper.insert(besAdvertiserInfo);
        return besAdvertiserInfo;
    }

    @Override
    public BesAdvertiserInfo update(BesAdvertiserInfo besAdvertiserInfo) throws Exception {
        // Only modifyTime is set here; every other field, including createTime and auditState, is
        // written by id as the caller supplied it.
        Date currentTime = new Date();
        besAdvertiserInfo.setModifyTime(currentTime);
        besAdvertiserInfoMapper.updateByPrimaryKey(besAdvertiserInfo);
        return besAdvertiserInfo;
    }

    @Override
    public int getBesAuditStatus(Integer id) throws Exception {
        BesAdvertiserInfo besAdvertiserInfo = besAdvertiserInfoMapper.selectByPrimaryKey(id);
        if (besAdvertiserInfo == null) {
            throw new ValidateException("没有找到数据！");
        }

        // Only type 1 rows have a qualification to query; any other type is rejected before any
        // remote call.
        if (1 != besAdvertiserInfo.getAdxAdvertiserType()) {
            throw new ValidateException("该接口只能查询百度广告主！");
        }

        BesQueryQualificationInfoDTO besQueryQualificationInfoDTO = new BesQueryQualificationInfoDTO();
        besQueryQualificationInfoDTO.setAuthHeader(authHeader);
        // The remote query takes the advertiser id as a long; the licence image URL is not
        // requested because only the status is read.
        besQueryQualificationInfoDTO.setAdvertiserId(besAdvertiserInfo.getAdvertiserId().longValue());
        besQueryQualificationInfoDTO.setNeedLicenceImgUrl(Boolean.FALSE);
        BesQualificationResultDTO queryQualificationInfoResult = BesApiUtil.queryQualificationInfo(besQueryQualificationInfoDTO);
        if (queryQualificationInfoResult.success()) {
            BesQualificationResultDTO.APIAdvertiserQualificationInfo qualification = queryQualificationInfoResult.getQualification();
            if (qualification != null) {
                BesQualificationResultDTO.APIAdvertiserLicenceInfo mainLicence = qualification.getMainLicence();
                if (mainLicence != null) {
                    int licenceStatus = mainLicence.getLicenceStatus();
                    // The remote licence status is mapped to the local logic status; a status with
                    // no enum entry is treated like a missing result.
                    BesStatusEnum besStatusEnum = BesStatusEnum.getByBesAuditResultStatus(licenceStatus);
                    if (besStatusEnum != null) {
                        int status = besStatusEnum.getLogicStatus();
                        besAdvertiserInfo.setAuditState(status);
                        // The row is written only when a mapped status is found, so a failed call,
                        // a missing qualification or licence, or an unmapped status leaves the
                        // stored state unchanged.
                        besAdvertiserInfoMapper.updateByPrimaryKey(besAdvertiserInfo);
                        return status;
                    }
                }
            }
        }
        // Every path without a mapped status reports PENDING, which keeps the row selected by the
        // next updateBesQualificationStatus run.
        return BesStatusEnum.PENDING.getLogicStatus();
    }

    @Override
    public void updateBesQualificationStatus() {
        BesAdvertiserInfoExample example = new BesAdvertiserInfoExample();
        // Picks up the rows that add created as PENDING plus any whose last refresh left them
        // PENDING; rows already moved to another state are never queried again.
        example.createCriteria().andAdxAdvertiserTypeEqualTo(1).andAuditStateEqualTo(BesStatusEnum.PENDING.getLogicStatus());
        List<BesAdvertiserInfo> list = besAdvertiserInfoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (BesAdvertiserInfo besAdvertiserInfo : list) {
            try {
                // Each row is re-read by id inside getBesAuditStatus, so a change made between the
                // list query and this call is the one that gets updated.
                getBesAuditStatus(besAdvertiserInfo.getId());
            }catch (Exception e) {
                // The exception is logged and the loop goes on, so one failing advertiser does not
                // stop the refresh of the remaining rows.
                log.error("更新广告主：{}, 的百度审核状态失败。", besAdvertiserInfo.getAdvertiserId(), e);
            }

        }
    }


    @Override
    public String getMeiTuanAdxAdvertiserId(Integer advertiserId) throws Exception {
        BesAdvertiserInfoExample example = new BesAdvertiserInfoExample();
        // Looks only at type 2 rows; add prevents a second row for the same pair, so at most one
        // row is expected here.
        example.createCriteria().andAdvertiserIdEqualTo(advertiserId).andAdxAdvertiserTypeEqualTo(2);
        List<BesAdvertiserInfo> list = besAdvertiserInfoMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0).getAdxAdvertiserId();
        }
        // null signals that the advertiser has no type 2 row, rather than throwing as get does.
        return null;
    }
}
