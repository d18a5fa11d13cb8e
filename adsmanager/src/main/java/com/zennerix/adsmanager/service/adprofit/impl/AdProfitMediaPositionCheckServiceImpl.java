/*
 * Validates ad-profit data before it is changed. checkAuth gates edits by comparing the current
 * clock time with 15:00 and the data date with today. checkMediaProfit and checkPositionProfit
 * inspect each submitted media or position row for required fields and remark length. Each check
 * builds a fresh ResultModel; on the first problem it marks the model unsuccessful with an error
 * description and returns at once, and otherwise it returns the model as constructed. The class
 * holds no fields, so the checks are independent and may be called in any order.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.zennerix.adsmanager.model.dto.adprofit.AdProfitMediaDto;
import com.zennerix.adsmanager.model.dto.adprofit.AdProfitPositionDto;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ResultModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AdProfitMediaPositionCheckServiceImpl {

    /**
     * 当前时间早于15:00且数据日期晚于今天时，不允许修改
     * @param datetime 数据日期(yyyy-MM-dd)
     * @return
     */
    public ResultModel<String> checkAuth(String datetime){
        ResultModel<String> rs = new ResultModel<>();
        String limitTime = "15:00";
        // The formatters are created per call because SimpleDateFormat is not thread-safe and this
        // Spring service is a singleton.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate1 = null;
        Date nowDate2 = null;
        Date limitDate = null;
        Date paramDate = null;
        try {
            // Formatting and then reparsing with HH:mm drops the date, so 14:30 today becomes
            // 14:30 on the epoch day, which compares directly with limitDate parsed the same way.
            nowDate1 = df.parse(df.format(new Date()));
            limitDate = df.parse(limitTime);
            // A null or unparseable datetime throws here and is caught below, so the method
            // returns a failure carrying the exception message.
            paramDate = df2.parse(datetime);
            // The same round trip with yyyy-MM-dd truncates now to today's midnight, so the
            // comparison with paramDate ignores the time of day.
            nowDate2 = df2.parse(df2.format(new Date()));
        }catch (Exception e){
            rs.setSuccessed(false);
            rs.setErrorDesc(e.getMessage());
            return rs;
        }
        // Rejection needs both DateUtil.isAfter checks to hold; if either is false the method
        // falls through and returns rs unchanged.
        if(DateUtil.isAfter(limitDate , nowDate1) && DateUtil.isAfter(paramDate , nowDate2)){
            rs.setSuccessed(false);
            rs.setErrorDesc("\u7528\u6237\u65e0\u6743\u9650\u4fee\u6539");
            return rs;
        }
        return rs;
    }


    /**
     * Checks each media row in list order and stops at the first failing field, so the error
     * description names one problem of one row. A null or empty list fails before any row is read.
     */
    public ResultModel<String> checkMediaProfit(List<AdProfitMediaDto> lists){
        ResultModel<String> rs = new ResultModel<>();
        if(null == lists || lists.isEmpty()){
            rs.setSuccessed(false);
            rs.setErrorDesc("\u63d0\u4ea4\u7684\u6570\u636e\u5b58\u5728\u95ee\u9898");
            return rs;
        }
        for(AdProfitMediaDto record : lists){
            // An id of 0 is rejected the same way as a missing id.
            if(null == record.getId() || record.getId().longValue() == 0L){
                rs.setSuccessed(false);
                rs.setErrorDesc("ID\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(StringUtil.isBlank(record.getDatetime())) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u65e5\u671f\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(StringUtil.isBlank(record.getAppId())) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u5a92\u4f53ID\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(null == record.getProfitPredict()) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u9884\u4f30\u6536\u76ca\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(null == record.getYesterPredictArpu()) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u6628\u65e5arpu\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            // Remarks of up to 30 characters pass and a 31-character remark fails; null or empty
            // remarks skip this check.
            if(StringUtils.isNotEmpty(record.getRemark()) && record.getRemark().length() > 30){
                rs.setSuccessed(false);
                rs.setErrorDesc("\u5907\u6ce8\u6700\u591a\u8f93\u516530\u4e2a\u5b57\u7b26");
                return rs;
            }
        }
        return rs;
    }

    /**
     * 校验广告位收益数据
     * @param lists
     * @return
     */
    public ResultModel<String> checkPositionProfit(List<AdProfitPositionDto> lists){
        // Runs the same checks as checkMediaProfit, with positionId and profitDeduct also
        // required; positionId is checked before appId.
        ResultModel<String> rs = new ResultModel<>();
        if(null == lists || lists.isEmpty()){
            rs.setSuccessed(false);
            rs.setErrorDesc("\u63d0\u4ea4\u7684\u6570\u636e\u5b58\u5728\u95ee\u9898");
            return rs;
        }
        for(AdProfitPositionDto record : lists){
            if(null == record.getId() || record.getId().longValue() == 0L){
                rs.setSuccessed(false);
                rs.setErrorDesc("ID\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(StringUtil.isBlank(record.getDatetime())) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u65e5\u671f\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(StringUtil.isBlank(record.getPositionId())) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u5e7f\u544a\u4f4dID\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(StringUtil.isBlank(record.getAppId())) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u5a92\u4f53ID\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(null == record.getProfitPredict()) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u9884\u4f30\u6536\u76ca\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(null == record.getProfitDeduct()) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u6263\u91cf\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(null == record.getYesterPredictArpu()) {
                rs.setSuccessed(false);
                rs.setErrorDesc("\u6628\u65e5arpu\u4e0d\u80fd\u4e3a\u7a7a");
                return rs;
            }
            if(StringUtils.isNotEmpty(record.getRemark()) && record.getRemark().length() > 30){
                rs.setSuccessed(false);
                rs.setErrorDesc("\u5907\u6ce8\u6700\u591a\u8f93\u516530\u4e2a\u5b57\u7b26");
                return rs;
            }
        }
        return rs;
    }

}
