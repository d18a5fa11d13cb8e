/*
 * Turns adsprod's calls into work on local services and integrations. Status and coupon-code
 * updates build partial entities from the arguments, and cost logs are copied into the DAO type.
 * Position and CPA profit data go through one push helper, which serializes them to JSON and sends
 * them through ProdPusherIntegration. A balance change converts li to yuan and records it with
 * AdShopIntegration as an ADJUST income or expenditure. The new balance is then read back and
 * converted to li. Most paths turn exceptions into a 500 result; addTicketCostLog and
 * plusAdvertiserBalance catch none.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.facade.model.position.Position;
import com.zennerix.adsmanager.facade.model.ticket.AdTicketCostLog;
import com.zennerix.adsmanager.facade.model.ticket.TicketProfitForCpa;
import com.zennerix.adsmanager.facade.service.AdsprodTicketFacadeService;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode;
import com.zennerix.adsmanager.model.dto.AdTicketThirdPartyCrowdPackageDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.StreamTypeEnum;
import com.zennerix.commons.currency.Money;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves AdsprodTicketFacadeService (ADSMANAGER), called by adsprod: ticket status, cost-warn
 * logs, coupon codes, crowd packages, advertiser balance, and the position and CPA profit pushes.
 */
@RestController
public class AdsprodTicketFacadeServiceImpl implements AdsprodTicketFacadeService {
    private static final Logger log = LoggerFactory.getLogger(AdsprodTicketFacadeServiceImpl.class);

    @Autowired
    private AdTicketService adTicketService;

    @Autowired
    private AdTicketCostService adTicketCostService;

    @Autowired
    private AdTicketCouponsCodeService adTicketCouponsCodeService;

    @Autowired
    private AdTicketThirdPartyCrowdPackageService adTicketThirdPartyCrowdPackageService;

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Override
    public ResultModel update(Long ticketId, Integer reason, Short status) {
        // Only id, status and pause reason are set, so facadeUpdateStatus receives an AdTicket
        // whose other fields are null.
        AdTicket adTicket = new AdTicket();
        adTicket.setId(ticketId);
        adTicket.setStatus(status);
        adTicket.setPauseReason(reason);
        try {
            ResultModel<Integer> resultModel = new ResultModel<>();
            resultModel.setReturnValue(adTicketService.facadeUpdateStatus(adTicket));
            return resultModel;
        } catch (Exception e) {
            log.error("更新广告计划状态失败 {}", ticketId, e);
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }

    /** Adds value (li) to the advertiser's balance, as income (or expenditure when negative); answers the new balance in li. */
    @Override
    public ResultModel<Long> plusAdvertiserBalance(Long id, Long value) {
        AdvertiserFinanceDto finance = new AdvertiserFinanceDto();
        // A null id fails here on unboxing, and a null value fails at Math.abs; both happen before
        // any cash is written.
        finance.setAdvertiserId(id.intValue());
        finance.setCreated(new Date());
        // Scale 3 turns li into yuan. Example: value -2500 gives 2.500, booked as expenditure with
        // zero income. Value 0 is booked as income 0.000.
        BigDecimal yuan = BigDecimal.valueOf(Math.abs(value), 3);
        finance.setIncome(value < 0L ? BigDecimal.ZERO : yuan);
        finance.setExpenditure(value < 0L ? yuan : BigDecimal.ZERO);
        finance.setStreamType(StreamTypeEnum.ADJUST.getCode());
        finance.setRemark("adsprod调整余额");
        // If the cash write fails, the balance is not read, and the 500 result carries a fixed
        // message.
        if (!adShopIntegration.addAdShopCash(finance)) {
            return ResultModelFactory.FAILED500("广告主余额服务ERROR");
        }
        AdvertiserDto advertiser = adShopIntegration.findAdShopMsg(id);
        ResultModel<Long> resultModel = new ResultModel<>();
        // The yuan balance is converted back to li; a missing advertiser or balance answers null
        // rather than a failure.
        resultModel.setReturnValue(advertiser == null || advertiser.getBalance() == null ? null : Money.ofYuan(advertiser.getBalance()).getLi());
        return resultModel;
    }

    @Override
    public ResultModel<?> pushCpaProfitData(List<TicketProfitForCpa> profits) {
        // CPA profits carry no position, so push sends them with no metadata map.
        return push(ProdServiceNameEnum.TICKET_PROFIT_FOR_CPA.getServiceName(), null, profits);
    }

    @Override
    public ResultModel<?> pushPosition(String positionZoneKey, Position position) {
        return push(ProdServiceNameEnum.MEDIA_POSITION.getServiceName(), positionZoneKey, position);
    }

    private ResultModel<?> push(String serviceName, String positionZoneKey, Object data) {
        try {
            // A position key travels as the positionid entry of the metadata map, and null sends
            // no map; the payload is the data's fastjson serialization as bytes.
            prodPusherIntegration.pushToProd(serviceName,
                    positionZoneKey == null ? null : Collections.singletonMap("positionid", positionZoneKey), JSON.toJSONBytes(data));
            return ResultModelFactory.SUCCESS();
        } catch (Exception e) {
            // ProdPusherIntegration has logged the failure
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }

    @Override
    public ResultModel addTicketCostLog(AdTicketCostLog ticketCostLog) {
        // Fully qualified because the facade and DAO types share the name AdTicketCostLog;
        // copyProperties fills only the properties whose names and types match, and the rest stay
        // null.
        com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCostLog costLog = new com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCostLog();
        BeanUtils.copyProperties(ticketCostLog, costLog);
        ResultModel<Boolean> resultModel = new ResultModel<>();
        resultModel.setReturnValue(adTicketCostService.insert(costLog));
        return resultModel;
    }

    @Override
    public ResultModel updateTicketCouponsCode(Long ticketId, Short status, Long firstShowTime, Long useTime,
                                               String usePositionId, String bindDeviceNo, String couponsCode) {
        AdTicketCouponsCode code = new AdTicketCouponsCode();
        code.setTicketId(ticketId);
        code.setStatus(status);
        // Times arrive as epoch milliseconds and become Dates; null stays null, so an absent time
        // is left unset on the code.
        code.setFirstShowTime(firstShowTime == null ? null : new Date(firstShowTime));
        code.setUseTime(useTime == null ? null : new Date(useTime));
        code.setUsePositionId(usePositionId);
        code.setBindDeviceNo(bindDeviceNo);
        code.setCouponsCode(couponsCode);
        try {
            ResultModel<Integer> resultModel = new ResultModel<>();
            // The integer from the service is passed back unchanged; an exception becomes a 500
            // result with its message.
            resultModel.setReturnValue(adTicketCouponsCodeService.facadeUpdateTicketCouponsCode(code));
            return resultModel;
        } catch (Exception e) {
            log.error("更新优惠券码失败 {}", ticketId, e);
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }

    @Override
    public ResultModel getThirdPartyCrowdPackageList(Short projectType, Short packageSource) {
        AdTicketThirdPartyCrowdPackageDto search = new AdTicketThirdPartyCrowdPackageDto();
        search.setProjectType(projectType);
        search.setPackageSource(packageSource);
        try {
            ResultModel<Object> resultModel = new ResultModel<>();
            // The list goes back in an untyped ResultModel<Object>; unlike the other catches, this
            // one logs nothing.
            resultModel.setReturnValue(adTicketThirdPartyCrowdPackageService.getList(search));
            return resultModel;
        } catch (Exception e) {
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }
}
