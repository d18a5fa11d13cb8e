package com.zennerix.adsmanager.integration.advertiser.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.pagehelper.PageInfo;
import com.zennerix.adsmanager.integration.advertiser.model.Advertiser;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserAuditVo;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserMainInfoVo;
import com.zennerix.util.dto.ResultModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Advertisers (ad shops) and their money, read from and written to the advertiser service.
 * findAdShopMsgs and findAdShopMsgsByKeywords throw IOException when the call fails; the other
 * lookups return an empty list / null then, and log the failure.
 */
@Component
public class AdShopIntegration {
    private static final Logger log = LoggerFactory.getLogger(AdShopIntegration.class);

    @Autowired
    private AdvertiserFeignService advertiserFeignService;

    @Autowired
    private AdFinanceFinanceService adFinanceFinanceService;

    /**
     * The advertisers with the given comma separated ids. A failed call is thrown as IOException.
     */
    public List<AdvertiserDto> findAdShopMsgs(String ids) throws IOException {
        if (StringUtils.isBlank(ids)) {
            return new ArrayList<>();
        }
        return toDtos(require("查询广告主(ids)", () -> advertiserFeignService.getListByIds(ids)));
    }

    /**
     * The advertiser with the given id; null when there is none.
     */
    public AdvertiserDto findAdShopMsg(Number advertiserId) {
        if (advertiserId == null) {
            return null;
        }
        Advertiser advertiser = unwrap("查询广告主(id)", () -> advertiserFeignService.getById(advertiserId.intValue()));
        return advertiser == null ? null : toDto(advertiser);
    }

    /**
     * Advertisers whose name or id matches the keywords, limited to the AE when one is given. A
     * failed call is thrown as IOException.
     */
    public List<AdvertiserDto> findAdShopMsgsByKeywords(String keywords, String ae) throws IOException {
        if (StringUtils.isBlank(keywords)) {
            return new ArrayList<>();
        }
        return toDtos(require("查询广告主(关键字)", () -> advertiserFeignService.getListByKeywords(keywords, ae)));
    }

    /**
     * All advertisers matching the fields set in search (company as keywords); all advertisers
     * for a null search.
     */
    public List<AdvertiserDto> getAdShopList(AdvertiserDto search) {
        AdvertiserDto s = search == null ? new AdvertiserDto() : search;
        return toDtos(unwrap("查询广告主列表", () -> advertiserFeignService.getList(s.getCompany(), null,
                s.getAccountType(), s.getAe(), s.getSale(), s.getId(), s.getStatus(), null,
                s.getAssetAuditWhiteStatus(), s.getAreaType())));
    }

    /**
     * Id to company name of all advertisers.
     */
    public Map<Integer, String> getAllAdvertiserMap() {
        Map<Integer, String> map = new HashMap<>();
        for (AdvertiserDto dto : getAdShopList(null)) {
            if (dto.getId() != null) {
                map.put(dto.getId(), dto.getCompany());
            }
        }
        return map;
    }

    /**
     * Main (company) information of the advertiser; null when there is none.
     */
    public AdvertiserMainInfoVo getAdvertiserMainInfo(Integer advertiserId) {
        AdvertiserDto dto = findAdShopMsg(advertiserId);
        if (dto == null) {
            return null;
        }
        AdvertiserMainInfoVo vo = new AdvertiserMainInfoVo();
        vo.setCompany(dto.getCompany());
        vo.setBusinessLicenseImg(dto.getBusinessLicenseImg());
        return vo;
    }

    /**
     * One page of the advertiser audit list; null when the call fails.
     */
    public PageInfo<AdvertiserAuditVo> getAdvertiserAuditList(Integer pageNum, Integer pageSize, Byte accountType,
                                                              String advertiserIdOrName, Byte advertiserStatus,
                                                              List<Integer> advertiserIds, Integer areaType) {
        return unwrap("查询广告主审核列表", () -> advertiserFeignService.getAdvertiserAuditList(pageNum, pageSize,
                accountType, advertiserIdOrName, advertiserStatus, advertiserIds, areaType));
    }

    /**
     * The audit row of one advertiser; null when there is none.
     */
    public AdvertiserAuditVo getAdvertiserAuditInfoById(Integer advertiserId) {
        if (advertiserId == null) {
            return null;
        }
        PageInfo<AdvertiserAuditVo> page = getAdvertiserAuditList(1, 1, null, null, null,
                Collections.singletonList(advertiserId), null);
        return page == null || page.getList() == null || page.getList().isEmpty() ? null : page.getList().get(0);
    }

    /**
     * Sets the special approval state of the advertiser; the service's result is passed on.
     */
    public ResultModel<Boolean> updateSpecialApproval(Integer advertiserId, Byte specialApproval) {
        return advertiserFeignService.updateSpecialApproval(advertiserId, specialApproval);
    }

    /**
     * Adds the finance record to the advertiser's account; false when it was not taken.
     */
    public boolean addAdShopCash(AdvertiserFinanceDto finance) {
        Boolean result = unwrap("广告主资金流水", () -> adFinanceFinanceService.add(finance));
        return Boolean.TRUE.equals(result);
    }

    /**
     * Adds the finance record to the advertiser's account; "true" when it was taken, else "false".
     */
    public String addAdShopCashNew(AdvertiserFinanceDto finance) {
        return String.valueOf(addAdShopCash(finance));
    }

    private <T> T unwrap(String what, java.util.function.Supplier<ResultModel<T>> call) {
        try {
            ResultModel<T> resultModel = call.get();
            if (resultModel != null && resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            }
            log.error("广告主服务异常，{}失败！-->{},{}", what,
                    resultModel == null ? null : resultModel.getErrorCode(),
                    resultModel == null ? null : resultModel.getErrorDesc());
        } catch (Exception e) {
            log.error("调用广告主服务{}异常", what, e);
        }
        return null;
    }

    private <T> T require(String what, java.util.function.Supplier<ResultModel<T>> call) throws IOException {
        ResultModel<T> resultModel;
        try {
            resultModel = call.get();
        } catch (Exception e) {
            throw new IOException("调用广告主服务" + what + "异常", e);
        }
        if (resultModel == null || !resultModel.isSuccessed()) {
            throw new IOException("广告主服务" + what + "失败: "
                    + (resultModel == null ? null : resultModel.getErrorCode() + "," + resultModel.getErrorDesc()));
        }
        return resultModel.getReturnValue();
    }

    private static List<AdvertiserDto> toDtos(List<Advertiser> advertisers) {
        List<AdvertiserDto> list = new ArrayList<>();
        if (advertisers != null) {
            for (Advertiser advertiser : advertisers) {
                list.add(toDto(advertiser));
            }
        }
        return list;
    }

    private static AdvertiserDto toDto(Advertiser advertiser) {
        AdvertiserDto dto = new AdvertiserDto();
        BeanUtils.copyProperties(advertiser, dto);
        return dto;
    }
}
