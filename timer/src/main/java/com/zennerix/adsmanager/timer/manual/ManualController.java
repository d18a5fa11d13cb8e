/*
 * Exposes GET endpoints under one base path that let an operator run scheduled jobs and service
 * tasks on demand. Each handler delegates to one injected job or service bean and runs it on the
 * request thread. It replies with the success result only after that call returns; an exception
 * from the job propagates out of the handler and the success result is never built. The handlers
 * share no state beyond the injected beans, so they can be called in any order. Nothing here
 * serializes concurrent calls, so two requests for the same job reach the same injected instance
 * at once.
 */
package com.zennerix.adsmanager.timer.manual;

import com.zennerix.adsmanager.model.enums.PanguAdxEnum;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsTemplateAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adxadvertiserinfo.AdxAdvertiserInfoService;
import com.zennerix.adsmanager.timer.adAssets.AdAssetsStatJob;
import com.zennerix.adsmanager.timer.advertiser.StationUserWeightJob;
import com.zennerix.adsmanager.timer.cashcat.youmi.YouMiService;
import com.zennerix.adsmanager.timer.kuaishou.KuaishouJob;
import com.zennerix.adsmanager.timer.media.MediaPositonTestJob;
import com.zennerix.adsmanager.timer.old.AdvertiserJob;
import com.zennerix.adsmanager.timer.old.DataParkJob;
import com.zennerix.adsmanager.timer.positionweight.PositionWeightJob;
import com.zennerix.adsmanager.timer.postitiontag.PositionTagJob;
import com.zennerix.adsmanager.timer.precharge.PrechargeJob;
import com.zennerix.adsmanager.timer.qualify.QualifyCHeckJob;
import com.zennerix.adsmanager.timer.ticket.AdTicketOpenTimeJob;
import com.zennerix.adsmanager.timer.weibo.WeiboJob;
import com.zennerix.adsmanager.timer.youdao.YDTimerJob;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 手动触发定时器
 */
@RestController
@RequestMapping("/common/adsmanager/timer")
public class ManualController {

    @Autowired
    private AdTicketOpenTimeJob adTicketOpenTimeJob;
    @Autowired
    private AdAssetsStatJob adAssetsStatJob;
    @Autowired
    private StationUserWeightJob stationUserWeightJob;

    @Autowired
    private MediaPositonTestJob mediaPositonTestJob;

    @Autowired
    private AdvertiserJob advertiserJob;

    @Autowired
    private DataParkJob dataParkJob;

    @Autowired private PositionTagJob positionTagJob;

    @Autowired private YDTimerJob ydTimerJob;

    @Autowired private WeiboJob weiboJob;

    @Autowired
    private PrechargeJob prechargeJob;

    @Autowired
    private PositionWeightJob positionWeightJob;

    @Autowired
    private AdxAdvertiserInfoService adxAdvertiserInfoService;

    @Autowired
    private AdTicketAssetsTemplateAssetsService adTicketAssetsTemplateAssetsService;

    @Autowired
    private QualifyCHeckJob qualifyCHeckJob;

    @Autowired
    private AdTicketService adTicketService;

    @Resource
    private YouMiService youMiService;

    @Autowired
    private KuaishouJob kuaishouJob;
    /**
     * 计划开通
     */
    @RequestMapping(value = "/openTime", method = RequestMethod.GET)
    public ResultModel openTimeJob() throws Exception {
        // The HTTP request stays open until the job finishes, so a long job shows up as a slow
        // response rather than running in the background.
        adTicketOpenTimeJob.ticketOpenTime();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 创意素材统计
     */
    @RequestMapping(value = "/adAssetsStatJob", method = RequestMethod.GET)
    public ResultModel adAssetsStatJob() throws Exception {
        // Same pattern: the statistics run completes inside the request, and any checked exception
        // from it reaches the caller through the declared throws clause.
        adAssetsStatJob.statAdAssets();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 校验微金币定向
     */
    @RequestMapping(value = "/stationUserWeightCheck", method = RequestMethod.GET)
    @Deprecated
    public ResultModel stationUserWeightCheck() throws Exception {
        // The deprecation marker only affects Java callers at compile time; the mapping is still
        // registered, so this URL still triggers the check.
        stationUserWeightJob.check();
        return ResultModelFactory.SUCCESS();
    }

    @RequestMapping(value = "/updateMediaTestWeight", method = RequestMethod.GET)
    public ResultModel updateWeight() {
        // Declares no checked exception, so the job can fail here only with an unchecked
        // exception, which still skips the success reply.
        mediaPositonTestJob.updateWeight();
        return ResultModelFactory.SUCCESS();
    }

    @RequestMapping(value = "/saveTicketTask", method = RequestMethod.GET)
    public ResultModel saveTicketTask() {
        // The two DataParkJob steps have separate endpoints; calling one runs only its own step
        // and never the other.
        dataParkJob.saveTicketTask();
        return ResultModelFactory.SUCCESS();
    }

    @RequestMapping(value = "/saveTicketCountForHour", method = RequestMethod.GET)
    public ResultModel saveTicketCountForHour() {
        // Runs only the hourly ticket count step of DataParkJob, independent of saveTicketTask.
        dataParkJob.saveTicketCountForHour();
        return ResultModelFactory.SUCCESS();
    }

    @RequestMapping(value = "/saveAdvertiserAndTicket", method = RequestMethod.GET)
    public ResultModel saveAdvertiserAndTicket() throws Exception {
        // Runs the advertiser job's combined save of advertisers and tickets in a single call.
        advertiserJob.saveAdvertiserAndTicket();
        return ResultModelFactory.SUCCESS();
    }

    @RequestMapping(value = "/updateAllPositionTag", method = RequestMethod.GET)
    public ResultModel updateAllPositionTag() throws Exception {
        // Recomputes tags for all positions in one call; there is no parameter to limit it to a
        // single position.
        positionTagJob.updateAllPositionTag();
        return ResultModelFactory.SUCCESS();
    }

    @RequestMapping(value = "/checkYdTicket", method = RequestMethod.GET)
    public ResultModel checkYdTicket() throws Exception {
        // Calls the job's no-argument execute method, so a manual run takes no input from the
        // request.
        ydTimerJob.execute();
        return ResultModelFactory.SUCCESS();
    }
    /**
     * 预充管理更新记录数据
     */
    @Deprecated
    @RequestMapping(value = "/prechargeUpdateJob", method = RequestMethod.GET)
    public ResultModel updatePrecharge() {
        // PrechargeJob returns early when yesterday's consume records already exist or the profit
        // summary is not at status 1, so a repeated call in those states writes nothing.
        prechargeJob.updatePrechargeRecord();
        return ResultModelFactory.SUCCESS();
    }
    /**
     * 关闭广告位权重
     */
    @RequestMapping(value = "/closePositionWeight", method = RequestMethod.GET)
    public ResultModel closePositionWeight(){
        // Sets status -1 on weight rows whose stop time, shifted by 13 hours outside dev and test
        // profiles, has passed, and removes their cached weight; rows without a stop time are left
        // alone.
        positionWeightJob.deleteExpiredPositionWeight();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 更新百度资质审核状态
     */
    @RequestMapping(value = "/updateBesQualificationStatus", method = RequestMethod.GET)
    public ResultModel  updateBesQualificationStatus(){
        // Runs the status update with no arguments, so its scope is decided entirely inside the
        // advertiser info service.
        adxAdvertiserInfoService.updateBesQualificationStatus();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 更新oppo素材审核状态
     */
    @RequestMapping(value = "/updateOppoAuditStatus", method = RequestMethod.GET)
    public ResultModel  updateOppoAuditStatus(){
        // One service method serves both ad exchanges; only the enum constant passed here selects
        // which exchange's audit status is refreshed.
        adTicketAssetsTemplateAssetsService.updateAdxAuditStatus(PanguAdxEnum.OPPO);
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 更新美团素材审核状态
     */
    @RequestMapping(value = "/updateMeiTuanAuditStatus", method = RequestMethod.GET)
    public ResultModel  updateMeiTuanAuditStatus(){
        // Same method as the OPPO endpoint, with the MEI_TUAN constant selecting the exchange.
        adTicketAssetsTemplateAssetsService.updateAdxAuditStatus(PanguAdxEnum.MEI_TUAN);
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 资质审核更新状态
     */
    @RequestMapping(value = "/qualifyCheckStatus", method = RequestMethod.GET)
    public ResultModel qualifyCheckStatus(){
        // Triggers the qualification check job with no request input.
        qualifyCHeckJob.checkQualify();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 定时关闭放量
     */
    @RequestMapping(value = "/closeOneClickRecovery", method = RequestMethod.GET)
    public ResultModel closeOneClickRecovery(){
        // Goes straight to the ticket service rather than a job bean, so no job wrapper runs
        // around the call.
        adTicketService.closeOneClickRecovery();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 微博token刷新
     */
    @RequestMapping(value = "/weiboRefreshToken", method = RequestMethod.GET)
    public ResultModel weiboRefreshToken() throws Exception {
        // The Weibo and Kuaishou token endpoints both call a no-argument execute on their job
        // bean.
        weiboJob.execute();
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 推送有米离线广告
     */
    @RequestMapping(value = "/cashcat/youmi", method = RequestMethod.GET)
    public ResultModel youMi(@RequestParam MultiValueMap<String, String> params) throws Exception {
        // @RequestParam on a MultiValueMap binds every query parameter, repeated names included,
        // and the map is handed to the push call as is; this handler neither validates nor
        // requires any particular parameter.
        youMiService.pushOfflineAd(params);
        return ResultModelFactory.SUCCESS();
    }

    /**
     * 快手token刷新
     */
    @RequestMapping(value = "/kuaishouRefreshToken", method = RequestMethod.GET)
    public ResultModel kuaishouRefreshToken() throws Exception {
        // Mirrors the Weibo token endpoint for the Kuaishou job.
        kuaishouJob.execute();
        return ResultModelFactory.SUCCESS();
    }

}
