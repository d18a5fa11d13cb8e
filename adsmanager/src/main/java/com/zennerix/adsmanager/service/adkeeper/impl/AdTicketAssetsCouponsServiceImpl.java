/*
 * Spring service that manages coupon assets attached to ad tickets, stored through a MyBatis-style
 * mapper. Reads turn ticket ids or comma-separated id strings into queries, and writes insert or
 * update asset rows. Most writes that involve a ticket then call prodService.pushAdTicketToProdPre
 * with that ticket's id. updateAndAudit compares the incoming asset with the stored row: when the
 * size, type or status differs, it records a modification log, moves the ticket to status -2 and
 * creates or refreshes the ticket's URL-test row. Private helpers add up per-day click and view
 * counts for a set of day strings built by getDailyBetweenDate.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsCouponsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdTicketModifyMapperExt;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCouponsExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsCouponsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketAssetsCouponsServiceImpl implements AdTicketAssetsCouponsService {

    @Autowired
    private AdAssetsCouponsMapperExt adAssetsCouponsMapperExt;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private TblAdTicketModifyMapperExt tblAdTicketModifyMapperExt;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdTicketService adTicketService;

    /**
     * Source of the per-day click and view counts that the private counters below add together.
     */
    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Override
    public List<AdAssetsCoupons> findByTicketId(Long ticketId) {
        // Only the ticket id is used as a filter, so a ticket with no coupons yields whatever
        // empty result the mapper returns.
        AdAssetsCouponsExample example = new AdAssetsCouponsExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdAssetsCoupons> list = adAssetsCouponsMapperExt.selectByExample(example);
        return list;
    }


    @Override
    public void updateTicketIdByAssetsCouponsIds(Long ticketId,String assetsCouponsIds){
        // Each comma-separated segment must be a plain number: a blank or non-numeric segment,
        // including the one that an empty input splits into, makes parseLong throw before any row
        // is updated.
        String[] assetsidsArray = assetsCouponsIds.split(",");
        List<Long> assetsCouponsIdList = new ArrayList<>(assetsidsArray.length);
        for(String idStr : assetsidsArray){
            assetsCouponsIdList.add(Long.parseLong(idStr));
        }
        if(CollectionUtils.isNotEmpty(assetsCouponsIdList)){
            adAssetsCouponsMapperExt.updateTicketIdByAssetsCouponsIds(ticketId,assetsCouponsIdList);
        }

    }

    @Override
    @Transactional
    public Long add(AdAssetsCoupons adAssetsCoupons) {
        // Clearing the id lets the database assign the key, so a caller cannot overwrite an
        // existing row through this method.
        adAssetsCoupons.setId(null); // 强制使 mysql 自增
        int result = adAssetsCouponsMapperExt.insert(adAssetsCoupons);

        // Returns the id the entity holds after the insert, or null when the mapper reports that
        // no row was inserted.
        if (result > 0) {
            return adAssetsCoupons.getId();
        }

        return null;
    }

    @Override
    @Transactional
    public void add(List<AdAssetsCoupons> adAssetsCouponsList) {

        adAssetsCouponsMapperExt.insertBatch(adAssetsCouponsList);

    }

    @Override
    @Transactional
    public void addNew(AdAssetsCoupons adAssetsCoupons, Long ticketId) throws Exception {
        adAssetsCouponsMapperExt.insert(adAssetsCoupons);
        prodService.pushAdTicketToProdPre(ticketId);
    }

    @Override
    @Transactional
    public void addNew(List<AdAssetsCoupons> adAssetsCouponsList, Long ticketId) throws Exception {
        adAssetsCouponsMapperExt.insertBatch(adAssetsCouponsList);
        prodService.pushAdTicketToProdPre(ticketId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(AdAssetsCoupons adAssetsCoupons) throws Exception{
        // The stored row is read before the update so its status and ticket id reflect the state
        // before the change.
        AdAssetsCoupons ads = adAssetsCouponsMapperExt.selectByPrimaryKey(adAssetsCoupons.getId());
        // 已启用的素材不能直接删除
        if (ads.getStatus().shortValue()==1 &&
                adAssetsCoupons.getStatus().shortValue()==2) {
            throw new ValidateException("启用的券不能直接删除");
        }
        int result = adAssetsCouponsMapperExt.updateByPrimaryKeySelective(adAssetsCoupons);
        // The ticket id comes from the stored row, not the argument, so the push goes to the
        // ticket the asset already belonged to.
        Long ticketId = ads.getTicketId();
        if(null!=ticketId && ticketId>0){
            prodService.pushAdTicketToProdPre(ticketId);
        }

        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateAndAudit(AdAssetsCoupons adAssetsCoupons, User user) throws Exception{
        // This must run before the asset is saved, because it compares the argument with the
        // stored row and would find no difference afterwards.
        Boolean checkFlag = checkAssetsUpdate(adAssetsCoupons);
        String log = "";
        Long ticketId = adAssetsCoupons.getTicketId();

        if ((ticketId != null) && (ticketId != 0)) {
            AdTicket record = adTicketMapper.selectByPrimaryKey(ticketId);
            if (null != record) {
                Short ticketStatus = record.getStatus();
                if (checkFlag) {
                    log = logAdd(adAssetsCoupons, user);
                    AdTicket adTicket = new AdTicket();
                    adTicket.setId(ticketId);
                    // The current ticket status is kept in lastStatus only when it is positive and
                    // the stored lastStatus is non-zero. Otherwise lastStatus is left as it is,
                    // because the update is selective.
                    if ((ticketStatus > 0) && (record.getLastStatus() != 0) ){
                        adTicket.setLastStatus(ticketStatus);
                    }

                    // Status -2 is written whenever a relevant field changed, whatever the
                    // ticket's previous status.
                    adTicket.setStatus((short) -2);
                    adTicketMapper.updateByPrimaryKeySelective(adTicket);

                    if(null!=ticketId){
                        // Upsert of the ticket's URL-test row: a new row is created, or the
                        // existing one is reset to action type 1 and deal status 0 with a fresh
                        // modify time.
                        AdTicketUrlTest result = adTicketService.findTicketUrlTest(ticketId);
                        if(null==result){
                            AdTicketUrlTest adTicketUrlTest = new AdTicketUrlTest();
                            adTicketUrlTest.setTicketId(ticketId);
                            adTicketUrlTest.setActionType((short) 1);
                            adTicketUrlTest.setDealStatus((short) 0);
                            adTicketUrlTest.setCreateTime(new Date());
                            adTicketUrlTest.setModifyTime(new Date());
                            adTicketService.addTicketUrlTest(adTicketUrlTest);
                        }else{
                            result.setModifyTime(new Date());
                            result.setActionType((short) 1);
                            result.setDealStatus((short) 0);
                            adTicketService.updateTicketUrlTest(result);
                        }


                    }


                }
            }
            // Once the ticket id is non-zero, the asset is saved and the push runs even when the
            // ticket row was not found or nothing relevant changed. In those cases the returned
            // log stays empty.
            adAssetsCouponsMapperExt.updateByPrimaryKeySelective(adAssetsCoupons);
            prodService.pushAdTicketToProdPre(ticketId);
        } else {
            adAssetsCouponsMapperExt.updateByPrimaryKeySelective(adAssetsCoupons);
        }
        return log;
    }

    /**
     * Compares three fields in a fixed order (size id, type, status) and returns true at the first
     * difference. It returns false when the stored row is missing.
     */
    public Boolean checkAssetsUpdate(AdAssetsCoupons assetsParam) {
        Boolean flag = false;
        AdAssetsCoupons adAssetsCoupons = adAssetsCouponsMapperExt.selectByPrimaryKey(assetsParam.getId());
        if ((assetsParam != null) && (adAssetsCoupons != null)) {

            if (!assetsParam.getPositionAssetSizeId().equals(adAssetsCoupons.getPositionAssetSizeId())) {
                flag = true;
                return flag;
            }
            if (!assetsParam.getType().equals(adAssetsCoupons.getType())) {
                flag = true;
                return flag;
            }
            if (!assetsParam.getStatus().equals(adAssetsCoupons.getStatus())) {
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * Builds the change text from the same three comparisons as checkAssetsUpdate. Each field that
     * differs appends its own marker.
     */
    public String logAdd(AdAssetsCoupons assetsParam, User user) {
        String log = "";
        AdAssetsCoupons adAssetsCoupons = adAssetsCouponsMapperExt.selectByPrimaryKey(assetsParam.getId());
        if ((assetsParam != null) && (adAssetsCoupons != null)) {
            if (!assetsParam.getPositionAssetSizeId().equals(adAssetsCoupons.getPositionAssetSizeId())) {
                log += "素材尺寸ID修改;";
            }
            if (!assetsParam.getType().equals(adAssetsCoupons.getType())) {
                log += "素材类型修改;";
            }
            if (!assetsParam.getStatus().equals(adAssetsCoupons.getStatus())) {
                log += "素材状态修改;";
            }

            // No difference gives "-". A missing stored row gives the initial empty string.
            if ("".equals(log)) {
                log = "-";
            } else {
                log = "素材ID:" + assetsParam.getId() + "变更;" + log;
                Long ticketId = assetsParam.getTicketId();

                TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
                tblAdTicketModify.setCreateTime(new Date());
                tblAdTicketModify.setTicketId(ticketId);
                tblAdTicketModify.setLog(log);
                // The creator defaults to "AE" and is replaced by the advertiser label only when
                // no user is passed.
                tblAdTicketModify.setCreateUser("AE");

                if (null == user) {
                    tblAdTicketModify.setCreateUser("广告主");
                }
                tblAdTicketModifyMapperExt.insert(tblAdTicketModify);
                // The id that the insert leaves on the entity is prefixed to the text, so a change
                // to asset 7 that was stored as log row 15 returns "15-" followed by the asset
                // text.
                Long id = tblAdTicketModify.getId();
                log = id + "-" + log;

            }
        }
        return log;
    }

    @Override
    public List<AdAssetsCoupons> findByIds(String ids) {
        // A blank input returns null rather than an empty list. Each segment of a non-blank input
        // must parse as a Long, or valueOf throws.
        if(StringUtil.isBlank(ids)) return null;
        String[] idsStr = ids.split(",");

        List<Long>assetsCouponsIds = new ArrayList<Long>(idsStr.length);
        for(String id : idsStr){
            assetsCouponsIds.add(Long.valueOf(id));
        }

        return adAssetsCouponsMapperExt.findByIds(assetsCouponsIds);
    }


    /**
     * Calls the puller once per day string and adds the results. HashSet order does not affect the
     * sum, and each daily Long is narrowed with intValue.
     */
    private int getClickCount(Set<String> dailys, Long assetsId) {
        int count = 0;

        for (Iterator<String> it = dailys.iterator(); it.hasNext(); ) {
            String daily = it.next();
            count = count + prodPullerIntegration.fetchAssetAllClikePvCount(assetsId.toString(), daily).intValue();
        }

        return count;
    }

    /**
     * Same per-day summation as getClickCount, over view counts.
     */
    private int getViewCount(Set<String> dailys, Long assetsId) {
        int count = 0;
        for (Iterator<String> it = dailys.iterator(); it.hasNext(); ) {
            String daily = it.next();
            count = count + prodPullerIntegration.fetchAssetAllViewPvCount(assetsId.toString(), daily).intValue();
        }
        return count;
    }


    /**
     * Same per-day summation, over valid click counts.
     */
    private int getValidClickCount(Set<String> dailys, Long assetsId) {
        int count = 0;
        for (Iterator<String> it = dailys.iterator(); it.hasNext(); ) {
            String daily = it.next();
            count = count + prodPullerIntegration.fetchAssetValiedClikePvCount(assetsId.toString(), daily).intValue();
        }
        return count;
    }

    /**
     * Returns the formatted day of every date from beginDate to endDate, both ends included. The
     * set removes a repeated end day.
     */
    public static Set<String> getDailyBetweenDate(Date beginDate, Date endDate) {
        Set<String> lDate = new HashSet<String>();
        lDate.add(DateUtil.dateTo8String1(beginDate));// 把开始时间加入集合

        Calendar cal = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        cal.setTime(beginDate);
        boolean bContinue = true;
        // Example: begin at 10:00 on day D and end at 09:00 on day D+2. D+1 10:00 is before the
        // end and is added. D+2 10:00 is not before the end, so the loop stops. The final add
        // contributes D+2, giving {D, D+1, D+2}.
        while (bContinue) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // 测试此日期是否在指定日期之后
            if (endDate.after(cal.getTime())) {
                lDate.add(DateUtil.dateTo8String1(cal.getTime()));
            } else {
                break;
            }
        }
        // The end day is added even when the loop stopped on the first step. If endDate is before
        // beginDate, the set holds just those two days.
        lDate.add(DateUtil.dateTo8String1(endDate));
        return lDate;
    }

}
