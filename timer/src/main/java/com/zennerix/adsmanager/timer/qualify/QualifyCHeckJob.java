/*
 * Once a day at 00:30, loads the qualifications and keeps those with audit status 1 and non-blank
 * content. It parses each content as a JSON array of QualifyContentRo and collects the ids where
 * any non-long-term entry's expiry date lies before today. The collected ids go to
 * updateAuditStatusByIds in one call. A parse error skips only that qualification, and a failing
 * update is logged.
 */
package com.zennerix.adsmanager.timer.qualify;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.ro.QualifyContentRo;
import com.zennerix.adsmanager.service.advertiser.AdvertiserQualifyService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 资质审核更新状态: approved advertiser qualifications with a licence that is not long-term and
 * whose expiry day (qualifyContent expireTime, yyyy-MM-dd) has passed get their audit status
 * updated (updateAuditStatusByIds: refused).
 */
@Component
public class QualifyCHeckJob {
    private static final Logger log = LoggerFactory.getLogger(QualifyCHeckJob.class);

    /** audit status of an approved qualification */
    private static final int AUDIT_PASSED = 1;

    @Autowired
    private TblAdQualifyMapperExt tblAdQualifyMapperExt;

    @Autowired
    private AdvertiserQualifyService advertiserQualifyService;

    @Scheduled(cron = "0 30 0 * * *")
    public void checkQualify() {
        List<TblAdQualify> qualifies = tblAdQualifyMapperExt.qualifyList();
        if (CollectionUtils.isEmpty(qualifies)) {
            return;
        }
        LocalDate today = LocalDate.now();
        List<Integer> expiredIds = new ArrayList<>();
        for (TblAdQualify qualify : qualifies) {
            // The null check comes first because comparing a null Integer with the int constant
            // would unbox it and throw.
            if (qualify.getAuditStatus() == null || qualify.getAuditStatus() != AUDIT_PASSED
                    || StringUtils.isBlank(qualify.getQualifyContent())) {
                continue;
            }
            try {
                List<QualifyContentRo> contents = JSON.parseArray(qualify.getQualifyContent(), QualifyContentRo.class);
                // Only the first 10 characters are parsed, so "YYYY-MM-DD hh:mm:ss" is read as its
                // date. A shorter or non-ISO value throws and is caught below. isBefore is strict:
                // an entry expiring today still counts as valid and becomes expired from tomorrow.
                boolean expired = contents != null && contents.stream()
                        .filter(content -> !content.isLongTime())
                        .map(QualifyContentRo::getExpireTime)
                        .filter(StringUtils::isNotBlank)
                        .anyMatch(expireTime -> LocalDate.parse(expireTime.trim().substring(0, 10)).isBefore(today));
                if (expired) {
                    expiredIds.add(qualify.getId());
                }
            } catch (Exception e) {
                log.error("资质内容解析失败, id:{}", qualify.getId(), e);
            }
        }
        if (expiredIds.isEmpty()) {
            return;
        }
        try {
            advertiserQualifyService.updateAuditStatusByIds(expiredIds);
            log.info("资质过期更新状态, ids:{}", expiredIds);
        } catch (Exception e) {
            log.error("资质过期更新状态失败, ids:{}", expiredIds, e);
        }
    }
}
