/*
 * Raises cvr and valid-click alarms for ad positions and their tickets, and queues each alarm text
 * for a once-a-minute sender that pushes it out through MessageSender. A ten-minute job reads rows
 * with isSend 0 and updates their send status. An hourly job re-reads rows with isSend 1 and marks
 * their texts as repeats. Each alarm kind runs a position-level pass, then a ticket-level pass
 * narrowed by the positions found first. A midnight job asks the service to delete the position
 * data. The static QUEUE is the only state shared between the alarm jobs and the sender.
 */
package com.zennerix.adsmanager.monitor.controller.timer;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.monitor.AdPositionTagToday;
import com.zennerix.adsmanager.model.dao.monitor.AdPositionTicketTagToday;
import com.zennerix.adsmanager.model.dto.monitor.AdPositionTicketTagTodayDto;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.service.monitor.AdPositionTicketService;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.warcar.message.Message;
import com.zennerix.warcar.message.MessageSender;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class PositionTicketWarnTimer {
    private static final Logger log = LoggerFactory.getLogger(PositionTicketWarnTimer.class);
    /**
     * Unbounded in-memory hand-off: addQueue puts alarms in and messageSend drains them. Because
     * the queue is only held in memory, alarms still waiting are lost when the process stops.
     */
    private static final LinkedBlockingQueue<Message> QUEUE = new LinkedBlockingQueue<>();

    @Autowired
    private MessageSender messageSender;

    /**
     * Appended to every rate after it is scaled by 100.
     */
    private static final String PERCENT = "%";
    /**
     * ZERO is the status filter, the isSend value of first-time alarms and the flag that allows
     * send-status updates. ONE selects the cvr or valid-click error type and marks repeat runs.
     */
    private static final Integer ZERO = 0;
    private static final Integer ONE = 1;
    /**
     * 3100 ms between sends, so one drain sends at most about 19 messages a minute (60000 / 3100 ≈
     * 19.4).
     */
    private static final long SLEEP_TIME = 1000 * 3 + 100;

    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdPositionTicketService adPositionTicketService;
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    /**
     * Runs daily at 00:00:00. A failure is only logged, and nothing retries it before the next
     * midnight run.
     */
    @Scheduled(cron = "0 0 0 * * ?")
    public void deletePositionTicketDate(){
        try {
            int result = adPositionTicketService.deletePositionData();
            log.info("****表清空执行完毕，已删除"+result+"条");
        } catch (Exception e) {
            log.error("0点清空表 rpt_ad_position_tag_today 失败 "+e.getMessage(), e);
        }
    }

    /**
     * Runs every ten minutes on the minute with isSend 0. Both passes share one try block, so an
     * exception in the cvr pass skips the valid-click pass for this run. The cvr pass, including
     * its throttling sleeps, finishes before the valid-click pass starts.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void positionTicketWarn(){
        log.info("positionTicketWarn start");
        long startTime = System.currentTimeMillis();
        try {
            List<String> contentList = Lists.newArrayList();
            //cvr异常的广告位以及子广告位
            cvrWarn(ZERO, contentList);
            //有效点击的广告位以及子广告位
            validWarn(ZERO, contentList);
        } catch (Exception e) {
            log.error("10分钟定时器报警数据查询失败"+e.getMessage(), e);
        }

        log.info("positionTicketWarn end ,用时:{} ",System.currentTimeMillis() - startTime);
    }

    /**
     * Runs at the top of every hour with isSend 1, which prefixes each text as a repeat and skips
     * the updates guarded by isSend 0. The setResend call made right after the position pass is
     * not guarded, so it still runs.
     */
    @Async
    @Scheduled(cron = "0 0 * * * ?")
    public void rePositionTicketWarn(){
        log.info("rePositionTicketWarn start");
        long startTime = System.currentTimeMillis();

        try {
            List<String> contentList = Lists.newArrayList();
            //cvr异常的广告位以及子广告位
            cvrWarn(ONE, contentList);

            contentList = Lists.newArrayList();
            //有效点击的广告位以及子广告位
            validWarn(ONE, contentList);
        } catch (Exception e) {
            log.error("1小时定时器报警数据查询失败"+e.getMessage(), e);
        }

        log.info("rePositionTicketWarn end ,用时:{} ",System.currentTimeMillis() - startTime);

    }

    //cvr异常发送的广告位以及子广告位
    private void cvrWarn(Integer isSend, List<String> contentList) throws Exception{
        // Position-level pass: reads rows with status 0, cvrType 1 and the given isSend, then
        // queues one alarm per row. When isSend is 0 it then updates the send status of those row
        // ids.
        AdPositionTagToday adPositionTagToday = new AdPositionTagToday();
        adPositionTagToday.setStatus(ZERO);
        adPositionTagToday.setCvrType(ONE);
        adPositionTagToday.setIsSend(isSend);
        List<AdPositionTagToday> adPositionTagTodays = adPositionTicketService.findPositionDateByParam(adPositionTagToday);

        if(CollectionUtils.isNotEmpty(adPositionTagTodays)){
            // Both lookup maps are built once per pass, not once per row. The second argument must
            // stay null, because getPositionDtoMap uses a list only when the other one is empty.
            Map<String,String> positionNameMap = getPositionDtoMap(adPositionTagTodays, null);
            Map<String,String> mapTag = getTagName();
            List<Integer> positionWarnIds = Lists.newArrayList();
            int count=0;
            for (AdPositionTagToday positionTagToday : adPositionTagTodays) {
                String content = sendDingPositionCvr(positionTagToday, positionNameMap, mapTag,isSend);
                // The check runs after the row's alarm is already queued. At count 20, 40 and so
                // on, the job pauses 60 s after the 21st, 41st and later alarms. This only slows
                // how fast alarms are queued, since messageSend drains the queue on its own
                // schedule.
                if (count != 0 && 0 == count % 20) {
                    Thread.sleep(1000 * 60);
                }
                count++;
                contentList.add(content);
                positionWarnIds.add(positionTagToday.getId());
            }
            if (CollectionUtils.isNotEmpty(positionWarnIds) && isSend.intValue() ==  ZERO.intValue()) {
                //设置发送状态
                adPositionTicketService.updatePositionSendStatus(positionWarnIds);
            }
        }

        //第二次尝试查询发送
        AdPositionTicketTagTodayDto adPositionTicketTagTodayDto = new AdPositionTicketTagTodayDto();
        // Ticket-level pass. When the position pass found rows, their position ids and ticket
        // tags, paired by index, narrow the ticket query, and setResend runs on those ids whatever
        // isSend is. With no position rows, the DTO carries only isSend.
        if (CollectionUtils.isNotEmpty(adPositionTagTodays)){
            List<String> positionIds = Lists.newArrayList();
            List<String> tags = Lists.newArrayList();
            for (AdPositionTagToday adPositionTagToday1 : adPositionTagTodays) {
                positionIds.add(adPositionTagToday1.getPositionId());
                tags.add(adPositionTagToday1.getTicketTag());
            }
            adPositionTicketTagTodayDto.setPositionIds(positionIds);
            adPositionTicketTagTodayDto.setTags(tags);
            if(CollectionUtils.isNotEmpty(positionIds)){
                adPositionTicketService.setResend(positionIds);
            }
        }
        adPositionTicketTagTodayDto.setIsSend(isSend);
        List<AdPositionTicketTagToday> adPositionTicketTagTodayList = adPositionTicketService.findPositionTicketDate(adPositionTicketTagTodayDto);
        if(CollectionUtils.isNotEmpty(adPositionTicketTagTodayList)){
            // Position names for this pass come only from the ticket rows' own position ids.
            Map<String, String> positionNameMap2 = getPositionDtoMap(null, adPositionTicketTagTodayList);
            List<String> positionIds = Lists.newArrayList();
            int count=0;
            for (AdPositionTicketTagToday adPositionTicketTagToday : adPositionTicketTagTodayList) {
                String content = sendDingPositionTicketCvr(adPositionTicketTagToday, positionNameMap2, isSend);
                if (count != 0 && 0 == count % 20) {
                    Thread.sleep(1000 * 60);
                }
                count++;
                positionIds.add( adPositionTicketTagToday.getPositionId());
                contentList.add( content);
            }
            // The ids may repeat when several tickets share a position, and they go to setResend
            // as collected.
            if (CollectionUtils.isNotEmpty(positionIds)&& isSend == ZERO){
                //设置重发状态
                adPositionTicketService.setResend(positionIds);
            }
        }

    }

    //validError有效点击异常
    private void validWarn(Integer isSend, List<String> contentList) throws Exception{

        // Same two-phase flow as cvrWarn, but both the position query and the ticket query filter
        // on validClickErrorType 1 instead of cvrType.
        AdPositionTagToday adPositionTagToday = new AdPositionTagToday();
        adPositionTagToday.setStatus(ZERO);
        adPositionTagToday.setValidClickErrorType(ONE);
        adPositionTagToday.setIsSend(isSend);
        List<AdPositionTagToday> adPositionTagTodays = adPositionTicketService.findPositionDateByParam(adPositionTagToday);
        if(CollectionUtils.isNotEmpty(adPositionTagTodays)) {
            Map<String,String> positionNameMap = getPositionDtoMap(adPositionTagTodays, null);
            Map<String,String> mapTag = getTagName();
            List<Integer> positionWarnIds = Lists.newArrayList();
            int count=0;
            for (AdPositionTagToday positionTagToday : adPositionTagTodays) {
                String content = sendDingPositionValid(positionTagToday, positionNameMap,mapTag,isSend);
                if (count != 0 && 0 == count % 20) {
                    Thread.sleep(1000 * 60);
                }
                count++;
               contentList.add( content);
               positionWarnIds.add(positionTagToday.getId());
            }
            if (CollectionUtils.isNotEmpty(positionWarnIds) && isSend ==  ZERO) {
                //设置发送状态
                adPositionTicketService.updatePositionSendStatus(positionWarnIds);
            }

        }

        //第二次尝试查询重发
        AdPositionTicketTagTodayDto adPositionTicketTagTodayDto = new AdPositionTicketTagTodayDto();
        if (CollectionUtils.isNotEmpty(adPositionTagTodays)){
            List<String> positionIds = Lists.newArrayList();
            List<String> tags = Lists.newArrayList();
            for (AdPositionTagToday adPositionTagToday1 : adPositionTagTodays) {
                positionIds.add(adPositionTagToday1.getPositionId());
                tags.add(adPositionTagToday1.getTicketTag());
            }
            adPositionTicketTagTodayDto.setPositionIds(positionIds);
            adPositionTicketTagTodayDto.setTags(tags);
            if(CollectionUtils.isNotEmpty(positionIds)){
                //设置重发状态
                adPositionTicketService.setResend(positionIds);
            }

        }
        adPositionTicketTagTodayDto.setIsSend(isSend);
        adPositionTicketTagTodayDto.setValidClickErrorType(ONE);
        List<AdPositionTicketTagToday> adPositionTicketTagTodayList = adPositionTicketService.findPositionTicketDate(adPositionTicketTagTodayDto);
        // Unlike cvrWarn, the ticket list is used without an emptiness check, so
        // findPositionTicketDate must not return null here. An empty list leads to an entrance
        // lookup with no ids and to no alarms.
        Map<String, String> positionNameMap2 = getPositionDtoMap(null, adPositionTicketTagTodayList);
        List<String> positionIds = Lists.newArrayList();
        int count=0;
        for (AdPositionTicketTagToday adPositionTicketTagToday : adPositionTicketTagTodayList) {
            String content = sendDingPositionTicketValid(adPositionTicketTagToday, positionNameMap2, isSend);
            if (count != 0 && 0 == count % 20) {
                Thread.sleep(1000 * 60);
            }
            count++;
            contentList.add(content);
            positionIds.add(adPositionTicketTagToday.getPositionId());
        }
        // Only the ten-minute run (isSend 0) calls setResend on the ticket positions here.
        if (CollectionUtils.isNotEmpty(positionIds)&& isSend == ZERO){
            //设置重发状态
            adPositionTicketService.setResend(positionIds);
        }

    }


    /**
     * Maps each tag code to its full name. The code is turned into a String with + "" so it
     * matches the String ticketTag used for lookups. A null or empty result gives an empty map,
     * and a later duplicate code overwrites an earlier one.
     */
    private Map<String, String> getTagName() {
        List<TblAdTagVo> tablAdTag = tblAdPostionTagMapperExt.findAll();
        Map<String, String> mapTag = new HashMap<>(tablAdTag == null ? 0 : tablAdTag.size());
        if (CollectionUtils.isNotEmpty(tablAdTag)) {
            tablAdTag.forEach(label -> {
                mapTag.put(label.getCode() + "", label.getFullNameStr());
            });
        }
        return mapTag;
    }

    /**
     * Collects position ids only from whichever list is non-empty while the other is empty. If
     * both or neither are non-empty, the id list stays empty and the entrance lookup is still
     * called with it. The lookup's result must not be null, since its size is read directly, and a
     * later entrance for the same position id overwrites an earlier one.
     */
    private Map<String, String> getPositionDtoMap(List<AdPositionTagToday> positionTags,  List<AdPositionTicketTagToday> positionTicketTags){
        List<String> positionIdList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(positionTags) && CollectionUtils.isEmpty(positionTicketTags)){
            positionTags.forEach(adPositionTagToday -> {
                       positionIdList.add(adPositionTagToday.getPositionId());
                   });
        } else if(CollectionUtils.isEmpty(positionTags) && CollectionUtils.isNotEmpty(positionTicketTags)){
            positionTicketTags.forEach(adPositionTicketTagToday -> {
                positionIdList.add(adPositionTicketTagToday.getPositionId());
            });
        }
        List<AppEntranceAdRO> appEntranceAdROS = newAppEntranceFacadeIntegration.findListByPositionIds(positionIdList);
        Map<String, String> map = Maps.newHashMapWithExpectedSize(appEntranceAdROS.size());
        for (AppEntranceAdRO appEntranceAdRO : appEntranceAdROS) {
            // The key is the position id; the value is the code zero-padded to six digits, a dash
            // and the entrance id, e.g. code 42 with entrance 7 gives "000042-7".
            map.put(appEntranceAdRO.getPositionId(),
                    String.format("%06d",appEntranceAdRO.getCode()) + "-" + appEntranceAdRO.getAppEntranceId());
        }
        return map;

    }

    /**
     * Builds the tag-level cvr text, queues it and returns it. Each rate is scaled by 100, passed
     * to DoubleUtil.savePoint with 2 and suffixed with %, so a cvr of 0.25 is formatted from 25.0.
     * Both rates must be non-null, and a tag or position missing from the maps appears as the text
     * null.
     */
    private String sendDingPositionCvr(AdPositionTagToday positionTagToday, Map<String, String> positionNameMap, Map<String, String> mapTag, Integer isSend){
        String tagName = mapTag.get(positionTagToday.getTicketTag());
        String positionName = positionNameMap.get(positionTagToday.getPositionId());
        String cvr = DoubleUtil.savePoint(positionTagToday.getCvr().doubleValue() * 100, 2) + PERCENT;
        String validErrorRate = (DoubleUtil.savePoint(positionTagToday.getValidErrorClickPvRate().doubleValue() * 100 , 2) + PERCENT);
        String content = "cvr异常报警:" + tagName +"在广告位" + positionName +"内cvr高达" + cvr + ",且当前有效点击数据" + validErrorRate +"存在异常，请时刻关注该广告位；";
        // Only the hourly rerun passes 1, which prefixes the text with the repeat marker.
        if (isSend.intValue() == 1){
            content = "重复:" + content;
        }
        addQueue(content);
        return content;
    }

    /**
     * Ticket-level cvr text. It queries the ticket by id for its name and falls back to an empty
     * name when none is found. ticketId must be non-null because it is unboxed to long, and each
     * row costs one mapper query.
     */
    private String sendDingPositionTicketCvr(AdPositionTicketTagToday adPositionTicketTagToday, Map<String, String> positionNameMap, Integer isSend){
        Integer ticketId = adPositionTicketTagToday.getTicketId();
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        String ticketName = "";
        if (adTicket != null){
            ticketName = adTicket.getName();
        }
        String positionName = positionNameMap.get(adPositionTicketTagToday.getPositionId());
        String cvr = (DoubleUtil.savePoint(adPositionTicketTagToday.getCvr().doubleValue() * 100, 2) + PERCENT);
        String validErrorRate = (DoubleUtil.savePoint(adPositionTicketTagToday.getValidErrorClickPvRate().doubleValue() * 100, 2) + PERCENT);
        String content = "cvr异常报警:广告券" + ticketId + ticketName+"在广告位" +positionName +"内cvr高达" + cvr +",且当前有效点击数据"+ validErrorRate +"存在异常，请时刻关注该广告位；";
        if (isSend.intValue() == 1){
            content = "重复:" + content;
        }
        addQueue(content);
        return content;
    }

    /**
     * Valid-click version of sendDingPositionCvr: same lookups, formatting and repeat prefix, but
     * the text leads with the valid-error rate and gives cvr second.
     */
    private String sendDingPositionValid(AdPositionTagToday positionTagToday,Map<String, String> positionNameMap, Map<String, String> mapTag, Integer isSend){
        String tagName = mapTag.get(positionTagToday.getTicketTag());
        String positionName = positionNameMap.get(positionTagToday.getPositionId());
        String cvr = (DoubleUtil.savePoint(positionTagToday.getCvr()
                .doubleValue() * 100, 2) + PERCENT);
        String validErrorRate = (DoubleUtil.savePoint(positionTagToday.getValidErrorClickPvRate().doubleValue() * 100 , 2)+ PERCENT);
        String content = "有效点击异常率报警:" + tagName + "在广告位" + positionName + "内有效点击异常率高达" + validErrorRate + ",当前cvr" + cvr + "存在异常，请时刻关注该广告位；";
        if (isSend.intValue() == 1){
            content = "重复:" + content;
        }
        addQueue(content);
        return content;
    }

    /**
     * Ticket-level valid-click text, with the same per-row ticket query and empty-name fallback as
     * sendDingPositionTicketCvr.
     */
    private String sendDingPositionTicketValid(AdPositionTicketTagToday adPositionTicketTagToday, Map<String, String> positionNameMap, Integer isSend){
        Integer ticketId = adPositionTicketTagToday.getTicketId();
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId.longValue());
        String ticketName = "";
        if (adTicket != null){
            ticketName = adTicket.getName();
        }
        String positionName = positionNameMap.get(adPositionTicketTagToday.getPositionId());
        String cvr = (DoubleUtil.savePoint(adPositionTicketTagToday.getCvr().doubleValue() * 100 , 2) + PERCENT);
        String validErrorRate = (DoubleUtil.savePoint(adPositionTicketTagToday.getValidErrorClickPvRate().doubleValue() * 100 , 2) + PERCENT);
        String content = "有效点击异常率报警:广告券" + ticketId + ticketName + "在广告位" +  positionName  +"内有效点击异常率高达" + validErrorRate + ",当前cvr为" + cvr + "存在异常，请时刻关注该广告位；";
        if (isSend.intValue() == 1){
            content = "重复:" + content;
        }
        addQueue(content);
        return content;
    }

    /**
     * Wraps the text in a Message with recipients set to null and enqueues it. Exceptions are
     * logged and swallowed, so one failed alarm does not stop the caller's loop.
     */
    public void addQueue(String content){
        try {
            Message message = new Message();
            message.setContent(content);
            message.setTos(null);
            if(!QUEUE.add(message)){
                log.warn("Add queue is error , content is {}", content);
            }
        }catch(Exception e){
            log.error(e.getMessage(), e);
        }
    }


    /**
     * Runs every minute: sends one queued message, sleeps SLEEP_TIME, and repeats until the queue
     * is empty. A backlog of 40 messages keeps a run busy for about 124 s of sleeps alone. An
     * exception ends the run; the message taken for that send is not put back, and the rest wait
     * for the next run.
     */
    @Async
    @Scheduled(cron = "0 * * * * ?")
    public void messageSend(){
        try {
            log.info("Send DingDing message is start ,QUEUE size {}", QUEUE.size());
            while (!QUEUE.isEmpty()){
                messageSender.send2(QUEUE.take());
                Thread.sleep(SLEEP_TIME);
            }
            log.info("Send DingDing message is end ,QUEUE size {}", QUEUE.size());
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
    }
}
