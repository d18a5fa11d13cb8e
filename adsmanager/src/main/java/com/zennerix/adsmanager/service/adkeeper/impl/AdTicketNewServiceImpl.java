/*
 * Updates the daily budget and bid of an ad ticket, plus the ADX daily budget and ADX bid kept in
 * its app-extension row, inside one transaction with a 60-second timeout. The ticket is loaded
 * first. The ticket fields and the ADX fields are then handled as two independent blocks, and each
 * block is skipped when both of its inputs are null. Yuan amounts are converted to li through
 * Money before being stored, and a changed ADX bid is written to the ticket log through
 * AdTicketService.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAppExtendMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.enums.AdxPriceTypeEnum;
import com.zennerix.adsmanager.service.adkeeper.AdTicketNewService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.utils.RequestUtils;
import com.zennerix.adsmanager.utils.TicketUtil;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.dto.ValidateException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * description: 广告券补充实现
 */
@Service
public class AdTicketNewServiceImpl implements AdTicketNewService {


    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private AdTicketService adTicketService;

    @Autowired
    private AdTicketAppExtendMapper adTicketAppExtendMapper;

    /**
     * Returns false as soon as a selective update matches no row; this path throws nothing, so it
     * does not roll back an update already made. Returns true otherwise, including when there is
     * nothing to change. Any Exception thrown here, including a ValidateException, rolls back the
     * whole call because of rollbackFor.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 60)
    public Boolean updateBudget(Long id, Double budgetDaily, Double price, Double adxBudgetDaily, Double adxPrice, String userName) throws ValidateException {
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(id);
        if (adTicket == null) {
            throw new ValidateException("根据广告券Id找不到对应的券，或者该券已经删除, id：" + id);
        }
        // Only one of the two values is applied: when budgetDaily is set, price is ignored. The
        // partial AdTicket carries only the id, the changed field and the modifying user, so
        // updateByPrimaryKeySelective leaves the other columns as they are.
        if (budgetDaily != null || price != null){
            AdTicket updateTicket = new AdTicket();
            updateTicket.setId(id);
            Short settleType = adTicket.getSettleType();
            if (budgetDaily != null) {
                TicketUtil.checkBudgetDaily(budgetDaily, settleType);
                Long budgetDailyLi;
                // Settle types 1, 4 and 5 take the budget in yuan and store it in li. Any other
                // type stores only the whole-number part, so 12.7 becomes 12.
                if ((1 == settleType) || (4 == settleType) || (5 == settleType)) {
                    Money money = Money.ofYuan(budgetDaily);
                    budgetDailyLi = money.getLi();
                } else {
                    budgetDailyLi = budgetDaily.longValue();
                }
                updateTicket.setBudgetDaily(budgetDailyLi);
            } else if (price != null) {
                // Settle types 2 and 4 skip the range checks below, while every other settle type
                // must pass them before the bid is stored.
                if (2 == settleType || 4 == settleType){

                }else {
                    if (99999D < price) {
                        throw new ValidateException("最高支持出价10.00元");
                    }

                    if (0.001 > price) {
                        throw new ValidateException("出价必须大于0.001元");
                    }
                }
                Money money = Money.ofYuan(price);
                // The bid is stored in li, narrowed to int.
                updateTicket.setPrice(Long.valueOf(money.getLi()).intValue());
            }

            updateTicket.setModifyUser(userName);
            int result = adTicketMapper.updateByPrimaryKeySelective(updateTicket);
            if (result == 0) {
                return false;
            }
        }
        // The ADX block runs only for activity or direct tickets and uses only the first extension
        // row of the ticket. With no such row nothing is written and the method still returns
        // true. As above, adxBudgetDaily takes precedence when both values are given.
        if (adxBudgetDaily != null || adxPrice!=null){
            AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicket.getType());
            if (AdTicket.AdTicketType.TYPE_ACTIVITY != adTicketType && AdTicket.AdTicketType.TYPE_DIRECT != adTicketType) {
                throw new ValidateException("直投券/活动券才允许修改此数据");
            }
            AdTicketAppExtendExample example = new AdTicketAppExtendExample();
            example.createCriteria().andTicketIdEqualTo(id);
            List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(adTicketAppExtends)){
                AdTicketAppExtend adTicketAppExtend = adTicketAppExtends.get(0);
                if (adxBudgetDaily!=null){
                    Money money = Money.ofYuan(adxBudgetDaily);
                    Integer adxBudgetDailyLi = Long.valueOf(money.getLi()).intValue();
                    // 单日广告金额
                    adTicketAppExtend.setAdxBudgetDaily(adxBudgetDailyLi);
                } else if (adxPrice!=null){
                    // These range checks apply only when the extension's ADX price type is CPC;
                    // other price types accept any adxPrice.
                    if (AdxPriceTypeEnum.CPC.getType() == adTicketAppExtend.getAdxPriceType() && (adxPrice > 2 || adxPrice < 0)) {
                        throw new ValidateException("请输入大于0且小于2的数字，最多支持两位小数");
                    }

                    // Users for whom RequestUtils.isAdxPriceLimitUserName is true may bid above 0
                    // and up to 0.5 yuan; everyone else may bid above 0 and up to 0.3. A bid of
                    // 0.4 therefore passes for the first group and fails for the second.
                    if (Objects.equals(AdxPriceTypeEnum.CPC.getType(),adTicketAppExtend.getAdxPriceType())) {
                        if(RequestUtils.isAdxPriceLimitUserName()) {
                            if (adxPrice <= 0 || adxPrice > 0.5) {
                                throw new ValidateException("adx出价请输入大于0且不大于0.5的数字，最多支持两位小数");
                            }
                        } else {
                            if (adxPrice <= 0 || adxPrice > 0.3) {
                                throw new ValidateException("adx出价请输入大于0且不大于0.3的数字，最多支持两位小数");
                            }
                        }
                    }
                    Integer oldAdxPrice = adTicketAppExtend.getAdxPrice();
                    Money money = Money.ofYuan(adxPrice);
                    Integer adxPriceLi = Long.valueOf(money.getLi()).intValue();
                    adTicketAppExtend.setAdxPrice(adxPriceLi);
                    // Old and new bids are compared as li integers, so resubmitting the same bid
                    // writes no log entry. The log shows the old bid converted back to yuan and
                    // the new bid as it was entered.
                    BigDecimal data1=new BigDecimal(adxPriceLi.toString());
                    BigDecimal data2=new BigDecimal(oldAdxPrice.toString());
                    if (data1.compareTo(data2) != 0){
                        AdxPriceTypeEnum adxPriceTypeEnum = AdxPriceTypeEnum.getByType(adTicketAppExtend.getAdxPriceType());
                        adTicketService.addLogs(userName, "ADX出价" + "从" +adxPriceTypeEnum.getDesc() + Money.ofLi(oldAdxPrice.intValue()).getYuan() + "元" + "修改成"+adxPriceTypeEnum.getDesc() + adxPrice + "元", adTicket.getId().toString());
                    }
                }
                // The whole fetched row is passed back, so its other columns are rewritten with
                // the values just read.
                int result = adTicketAppExtendMapper.updateByPrimaryKeySelective(adTicketAppExtend);
                if (result == 0) {
                    return false;
                }
            }
        }
        return true;
    }



}
