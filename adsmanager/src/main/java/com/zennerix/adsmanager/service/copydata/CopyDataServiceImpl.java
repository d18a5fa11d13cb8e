/*
 * Copies ad ticket data read through CopyDataMapper from the certificate source tables into the ad
 * keeper rule, asset, OS, weight, price and on/off tables, and pushes tickets to production
 * through ProdService. Most copy methods take either a ticket id or null. With null they loop over
 * every certificate from getList(null) and throw when that list is empty. Each per-ticket helper
 * reads its source rows, builds either a comma-joined rule value or asset rows, and inserts the
 * result. pushProd hands each ticket to an async executor, while pushProdSync pushes in the
 * caller's thread. Both go through pushAdTicketToProd, which logs failures and swallows them.
 */
package com.zennerix.adsmanager.service.copydata;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAssetsRefMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOsConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.dal.mapper.copydata.CopyDataMapper;
import com.zennerix.adsmanager.model.copydata.InfoActivityCertificateDetailEntity;
import com.zennerix.adsmanager.model.copydata.InfoActivityCertificateEntity;
import com.zennerix.adsmanager.model.copydata.InfoAdLimitappEntity;
import com.zennerix.adsmanager.model.copydata.InfoAdLimitdateEntity;
import com.zennerix.adsmanager.model.copydata.InfoAdLimitipEntity;
import com.zennerix.adsmanager.model.copydata.InfoGetuiRuleLogEntity;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAssetsRef;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOnoff;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOsConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsmanager.model.enums.CitysEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOnoffService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPriceConfService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.sysconfig.AsyncTaskExecutorFactory;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CopyDataServiceImpl implements CopyDataService {

    /**
     * ZERO is compared against a list index and against the on/off flag, and ONE is the short
     * value stored as "on" in saveAdTicketOnoff.
     */
    private static final int ZERO = 0;
    private static final short ONE = 1;

    /**
     * Registered under the interface class, so log lines appear under CopyDataService rather than
     * this implementation.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CopyDataService.class);

    /**
     * Source of the rows read by every copy method: certificates, app, date and ip limits, images
     * and getui logs.
     */
    @Autowired
    private CopyDataMapper copyDataMapper;

    @Autowired
    private AdRulesMapper adRulesMapper;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private AdAssetsMapper adAssetsMapper;

    @Autowired
    private AdTicketAssetsRefMapper adTicketAssetsRefMapper;

    @Autowired
    private AdTicketOsConfMapper adTicketOsConfMapper;

    @Autowired
    private AdTicketWeightManualConfMapper adTicketWeightManualConfMapper;

    @Autowired
    private AdTicketPriceConfService adTicketPriceConfService;

    @Autowired
    private AdTicketOnoffService adTicketOnoffService;

    @Autowired
    private ProdService prodService;

    /**
     * Supplies the executor that pushProd submits one task per ticket to.
     */
    @Autowired
    private AsyncTaskExecutorFactory asyncTaskExecutorFactory;

    /**
     * With a null id, copies app rules for every certificate; otherwise copies them for the given
     * id only. Returns true whenever no exception escapes.
     */
    @Override
    public boolean copyApp(Long id) throws Exception {
        if(null == id) {
            List<InfoActivityCertificateEntity> adTickets = getList(null);
            if(CollectionUtils.isEmpty(adTickets)) {
                throw new Exception("查询所有广告券结果为空");
            }
            for(InfoActivityCertificateEntity ad : adTickets) {
                // An exception for one ticket propagates and ends the loop, so rules already
                // inserted for earlier tickets remain.
                copyAppByAdticketId(ad.getId().longValue());
            }
            return true;
        }
        copyAppByAdticketId(id);
        return true;
    }

    /**
     * Builds one GUANGGAOWEI rule from the first row's limittype followed by appkey-business
     * pairs. For example, rows (limittype 1, app a, business x) and (app b, business y) give
     * "1-a-x,b-y". No rule is inserted when the ticket has no rows.
     */
    public void copyAppByAdticketId(Long id) throws Exception {
        List<InfoAdLimitappEntity> list = copyDataMapper.findAllApp(id);
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        AdRules adRules = new AdRules();
        adRules.setTargetId(id);
        adRules.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        adRules.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<list.size(); i++) {
            InfoAdLimitappEntity entity = list.get(i);
            // Only the first row's limittype is written, once, as the prefix for the whole list.
            if(ZERO == i) {
                //黑白名单
                sb.append(entity.getLimittype()).append("-");
            }
            sb.append(entity.getAppkey()).append("-").append(entity.getBusiness());
            // A comma is added only between entries, so the value never ends with a separator.
            if(i != list.size()-1) {
                sb.append(",");
            }
        }
        adRules.setRuleValue(sb.toString());
        System.out.println(sb.toString());
        adRulesMapper.insert(adRules);
    }

    @Override
    public boolean copyDate(Long id) throws Exception {
        if(null == id) {
            List<InfoActivityCertificateEntity> adTickets = getList(null);
            if(CollectionUtils.isEmpty(adTickets)) {
                throw new Exception("查询所有广告券结果为空");
            }
            for(InfoActivityCertificateEntity ad : adTickets) {
                copyDateByAdticketId(ad.getId().longValue());
            }
            return true;
        }
        copyDateByAdticketId(id);
        return true;
    }

    /**
     * Inserts one SHIJIANDUAN rule holding every date row as start-end-count, with the count fixed
     * to the literal 999999000. For example, two rows give "s1-e1-999999000,s2-e2-999999000".
     */
    public void copyDateByAdticketId(Long id) throws Exception {
        List<InfoAdLimitdateEntity> list = copyDataMapper.findAllDate(id);
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        AdRules adRules = new AdRules();
        adRules.setTargetId(id);
        adRules.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        adRules.setRuleType(RuleTypeEnum.SHIJIANDUAN.getValue());
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<list.size(); i++) {
            InfoAdLimitdateEntity entity = list.get(i);
            //开始时间-结束时间-投放份数
            sb.append(entity.getStart()).append("-").append(entity.getEnd()).append("-").append("999999000");
            if(i != list.size()-1) {
                sb.append(",");
            }
        }
        adRules.setRuleValue(sb.toString());
        adRulesMapper.insert(adRules);
    }

    @Override
    public boolean copyImage(Long id) throws Exception {
        if(null == id) {
            List<InfoActivityCertificateEntity> adTickets = getList(null);
            if(CollectionUtils.isEmpty(adTickets)) {
                throw new Exception("查询所有广告券结果为空");
            }
            for(InfoActivityCertificateEntity ad : adTickets) {
                copyImageByAdticketId(ad.getId().longValue());
            }
            return true;
        }
        copyImageByAdticketId(id);
        return true;
    }

    /**
     * Turns each source detail row into an AdAssets row plus an AdTicketAssetsRef linking it to
     * the ticket. The ref reads adAssets.getId() after the insert, so the asset insert must run
     * first and fill the generated id.
     */
    public void copyImageByAdticketId(Long id) throws Exception {
        List<InfoActivityCertificateDetailEntity> list = copyDataMapper.findAllImage(id);
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        for(int i = 0; i<list.size(); i++) {
            AdAssets adAssets = new AdAssets();
            InfoActivityCertificateDetailEntity entity = list.get(i);
            adAssets.setName(entity.getName());
            adAssets.setVars(entity.getProvinceOrCity());
            adAssets.setContent(entity.getNameSuffix());
            adAssets.setImage(entity.getImg());
            adAssets.setIntro(entity.getInfo());
            // Missing button text falls back to the literal 默认值, and a null state falls back to
            // status 0.
            adAssets.setButtonTxt(entity.getBtn() == null ? "默认值" : entity.getBtn());
            adAssets.setStatus(null == entity.getState() ? new Short("0") : entity.getState().shortValue());
            adAssets.setCreateUser("系统同步");
            adAssets.setFlowRate(0.0);
            adAssetsMapper.insert(adAssets);
            AdTicketAssetsRef ref = new AdTicketAssetsRef();
            ref.setAssetsId(adAssets.getId());
            ref.setTicketId(id);
            adTicketAssetsRefMapper.insert(ref);
        }

    }

    /**
     * Passes id straight to getList, so a null id covers all certificates. For each certificate,
     * this inserts OS rows and a weight row with factor 100. When the unit price is numeric, it
     * also updates the price.
     */
    @Override
    public boolean copyCertificateOther(Long id) throws Exception {
        List<InfoActivityCertificateEntity> adTickets = getList(id);
        if(CollectionUtils.isEmpty(adTickets)) {
            throw new Exception("查询所有广告券结果为空");
        }
        for(InfoActivityCertificateEntity ad : adTickets) {
            //设置广告券支持的操作系统
            String oss = converOss(ad.getNosupportappos());
            if(StringUtil.isNotBlank(oss)) {
                for(String s : Splitter.on(",").trimResults().split(oss)) {
                    AdTicketOsConf osConf = new AdTicketOsConf();
                    osConf.setSupportOs(new Short(s));
                    osConf.setTicketId(ad.getId().longValue());
                    adTicketOsConfMapper.insert(osConf);
                }
            }
            ad.getOrdernum();
            //设置广告券权重
            AdTicketWeightManualConf conf = new AdTicketWeightManualConf();
            conf.setInterventionFactor(Double.valueOf(100));
            conf.setCreateUser("系统同步");
            conf.setTicketId(ad.getId().longValue());
            adTicketWeightManualConfMapper.insert(conf);
            //设置广告券价格
            if(null != ad.getUnitprice() && NumberUtils.isNumber(ad.getUnitprice())) {
                AdTicketPriceConf adTicketPriceConf = new AdTicketPriceConf();
                adTicketPriceConf.setCreateUser("系统同步");
                adTicketPriceConf.setModifyUser("系统同步");
                adTicketPriceConf.setTicketId(ad.getId().longValue());
                Money money = Money.ofYuan(null == ad.getUnitprice() ?  0 : Double.parseDouble(ad.getUnitprice()));
                // The yuan amount is converted through Money to the li unit returned by getLi and
                // narrowed to int before the service update.
                adTicketPriceConf.setAfterPrice(Long.valueOf(money.getLi()).intValue());
                adTicketPriceConfService.update(adTicketPriceConf);
            }
        }
        return true;
    }


    /**
     * Starts from the full set "1,2,4" and removes each code listed in oss; a source "3" removes
     * "4" instead. Returns null for exactly "1,2,3" and "1,2,4" for blank input. For example, oss
     * "1" leaves ",2,4", which the final join tidies to "2,4". For "1,3" the result is "2".
     */
    public String converOss(String oss) {
        String remainingOss = "1,2,4";
        if(StringUtil.isNotBlank(oss)) {
            //如果是全部则不插入数据，默认就是全部
            if(oss.equals("1,2,3")) {
                return null;
            }
            //去掉迁移的数据的对于的操作系统
            for(String s : Splitter.on(",").trimResults().split(oss)) {
                if("3".equals(s)) {
                    remainingOss = remainingOss.replace("4","");
                } else{
                    remainingOss = remainingOss.replace(s, "");
                }
            }
            //以逗号分隔（去空格和空值）
            remainingOss = Joiner.on(",").join(Splitter.on(",").omitEmptyStrings().split(remainingOss));
        }
        return remainingOss;

    }

    @Override
    public boolean copyIp(Long id) throws Exception {
        if(null == id) {
            List<InfoActivityCertificateEntity> adTickets = getList(null);
            if(CollectionUtils.isEmpty(adTickets)) {
                throw new Exception("查询所有广告券结果为空");
            }
            for(InfoActivityCertificateEntity ad : adTickets) {
                copyIpByAdticketId(ad.getId().longValue());
            }
            return true;
        }
        copyIpByAdticketId(id);
        return true;
    }

    /**
     * Prefers the rows fetched with flag 2 and falls back to copyIpByAdticketIdBlack (flag 1) only
     * when there are none. Each call therefore runs at most one of the two inserts. Each non-blank
     * district becomes a city code, and the codes are joined by commas.
     */
    public void copyIpByAdticketId(Long id) throws Exception {
        List<InfoAdLimitipEntity> list = copyDataMapper.findAllIp(id, 2);
        if(CollectionUtils.isEmpty(list)) {
            copyIpByAdticketIdBlack(id);
            return;
        }
        AdRules adRules = new AdRules();
        adRules.setTargetId(id);
        adRules.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        adRules.setRuleType(RuleTypeEnum.DIYUXIANZHI.getValue());
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<list.size(); i++) {
            InfoAdLimitipEntity entity = list.get(i);
            String name = entity.getDistrict();
            // A skipped row appends nothing; the previous row has already added its comma. A blank
            // row in the middle therefore causes no double comma, but a blank last row leaves a
            // trailing comma, which getNoLastComma strips.
            if(StringUtil.isBlank(name)) {
                continue;
            }
            sb.append(CitysEnum.getCodeByName(name));
            if(i != list.size()-1) {
                sb.append(",");
            }
        }
        adRules.setRuleValue(getNoLastComma(sb.toString()));
        // If every district is blank, the value is empty and nothing is inserted.
        if(StringUtil.isNotBlank(adRules.getRuleValue())) {
            adRulesMapper.insert(adRules);
        }
    }

    /**
     * Seeds the value with the first row's getCodeByUNName result. It then removes each later
     * row's getCodeByName code from it with replaceString, and finally trims a trailing comma.
     */
    public void copyIpByAdticketIdBlack(Long id) throws Exception {
        List<InfoAdLimitipEntity> list = copyDataMapper.findAllIp(id, 1);
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        AdRules adRules = new AdRules();
        adRules.setTargetId(id);
        adRules.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        adRules.setRuleType(RuleTypeEnum.DIYUXIANZHI.getValue());
        String sb = "";
        for(int i=0; i<list.size(); i++) {
            InfoAdLimitipEntity entity = list.get(i);
            String name = entity.getDistrict();
            if(StringUtil.isBlank(name)) {
                continue;
            }
            // Only index 0 seeds the string. If row 0 is blank, the string stays empty,
            // replaceString leaves it empty, and no rule is inserted.
            if(i == 0) {
                sb = CitysEnum.getCodeByUNName(name);
            } else {
                sb = replaceString(sb, CitysEnum.getCodeByName(name));
            }
        }
        sb = getNoLastComma(sb);
        adRules.setRuleValue(sb);
        if(StringUtil.isNotBlank(adRules.getRuleValue())) {
            adRulesMapper.insert(adRules);
        }
    }

    /**
     * Removes certificateStr from a comma list. An exact match gives an empty string, a leading
     * match removes "x,", and otherwise every ",x" is removed. For example, ("11,12,13", "12")
     * gives "11,13". replaceAll treats certificateStr as a regular expression. Either argument
     * being empty returns value unchanged.
     */
    public String replaceString(String value,String certificateStr){
        if(StringUtil.isNotEmpty(value)&&StringUtil.isNotEmpty(certificateStr)){
            if(certificateStr.equals(value)){
                value = value.replaceAll(certificateStr,"");
                return value;
            }
            if(!value.startsWith(certificateStr)){
                value=value.replaceAll(","+certificateStr,"");
            }else{
                value=value.replaceAll(certificateStr+",","");
            }
            return value;
        }
        return value;
    }

    /**
     * Blank input returns the empty string. Otherwise only one trailing comma is dropped, so
     * "a,b," becomes "a,b" and "a,," becomes "a,".
     */
    public static String getNoLastComma(String str){
        if(StringUtil.isBlank(str)){
            return "";
        }
        if(str.lastIndexOf(",")==str.length()-1){
            str = str.substring(0,str.length()-1);
        }
        return str;
    }

    /**
     * Only a null id does any work, running copyGetuiByAdticketId over every certificate. A
     * non-null id returns false without copying anything.
     */
    @Override
    public boolean copyGetui(Long id) throws Exception {
        if(null == id) {
            List<InfoActivityCertificateEntity> adTickets = getList(null);
            if(CollectionUtils.isEmpty(adTickets)) {
                throw new Exception("查询所有广告券结果为空");
            }
            for(InfoActivityCertificateEntity ad : adTickets) {
                copyGetuiByAdticketId(ad);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the ticket's pass score from the first getui log row and its daily budget from
     * limitadclick. It then stores two on/off switches, types 1 and 2, from that same row. A
     * ticket without logs still gets the budget update.
     */
    public void copyGetuiByAdticketId(InfoActivityCertificateEntity ad) throws Exception {
        List<InfoGetuiRuleLogEntity> list = copyDataMapper.findAllGetui(ad.getId().longValue());
        //信用分
        AdTicket adTicket = new AdTicket();
        adTicket.setId(ad.getId().longValue());
        if(!CollectionUtils.isEmpty(list) && list.get(ZERO).getFractionsline() != null) {
            adTicket.setUserGradePassScore(list.get(ZERO).getFractionsline());
        }
        //日预算
        if(ad.getLimitadclick() != null) {
            adTicket.setBudgetDaily(ad.getLimitadclick());
        }
        // updateByTempOther runs only when at least one field was set, so a ticket with neither
        // value is left untouched.
        if(adTicket.getUserGradePassScore() != null || adTicket.getBudgetDaily() != null) {
            adTicketMapper.updateByTempOther(adTicket);
        }
        if(CollectionUtils.isEmpty(list)) {
            return;
        }
        InfoGetuiRuleLogEntity entity = list.get(ZERO);
        // The switches are keyed by the log row's certificateid, not by ad.getId().
        saveAdTicketOnoff(entity.getIsnoimei(), entity.getIsnoimeiprobability(), entity.getCertificateid().longValue(), 1);
        saveAdTicketOnoff(entity.getIsmatching(), entity.getIsmatchingprobability(), entity.getCertificateid().longValue(), 2);
    }

    /**
     * A flag of 0 stores onoff 0 with no value. Any other flag stores onoff 1 with the probability
     * as text, or "0" when the probability is null. A null imei throws NullPointerException when
     * it is unboxed for the comparison.
     */
    public void saveAdTicketOnoff(Integer imei, Integer value, Long ticketId, Integer type) {
        AdTicketOnoff adTicketOnoff = new AdTicketOnoff();
        adTicketOnoff.setTicketId(ticketId);
        if(ZERO == imei) {
            //关闭
            adTicketOnoff.setOnoff(imei.shortValue());
        } else {
            //开启
            adTicketOnoff.setOnoff(ONE);
            adTicketOnoff.setValue(null == value ? "0" : value.toString());
        }
        adTicketOnoff.setType(type);
        adTicketOnoffService.add(adTicketOnoff);
    }

    /**
     * Collects ticket ids with status 1 or 2 through findAdtickets, passing id along, and submits
     * one task per ticket. Returns true once the tasks are submitted, before the pushes finish.
     * Push errors are only logged.
     */
    @Override
    public boolean pushProd(Long id) throws Exception {
        List<Long> adTicketIds = findAdtickets(id);
        if(CollectionUtils.isEmpty(adTicketIds)) {
            throw new Exception("查询所有广告券结果为空");
        }
        for(Long adTicketId : adTicketIds) {
            // adTicketId is a fresh loop variable on each iteration, so each task captures its own
            // id.
            asyncTaskExecutorFactory.taskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    pushAdTicketToProd(adTicketId);
                }
            });
        }
        return true;
    }


    @Override
    public boolean pushProdSync(Long id){
        if(Objects.nonNull(id)) {
            // 推送指定的广告券数据
            this.pushAdTicketToProd(id);
        }else {
            // 推送全量的已上线的广告券数据
            List<Long> tickets = adTicketMapper.selectTicketIdsByOpenStatus();
            //同步数据到线上
            tickets.forEach(this::pushAdTicketToProd);
        }
        return true;
    }

    /**
     * Catches every Exception, so one failing ticket stops neither a loop nor an executor task.
     * The error is only logged, together with the ticket id.
     */
    public void pushAdTicketToProd(Long adTicketId) {
        try {
            prodService.pushAdTicketToProdPre(adTicketId);
        } catch (Exception e) {
            LOGGER.error("推送数据到前端发券系统出错，adticketid=" + adTicketId, e);
        }
    }

    //投上线和测试上线的券
    public List<Long> findAdtickets(Long id) {
        // Status values 1 and 2 form the filter list handed to the mapper.
        List<Short> list = Lists.newArrayList();
        list.add(new Short("1"));
        list.add(new Short("2"));
        //得到所有的已经上线的广告券(投上线和测试上线)
        return adTicketMapper.findAdtickets(id, list);
    }

    /**
     * Shared lookup for certificates; every caller except copyCertificateOther passes null to mean
     * all certificates.
     */
    public List<InfoActivityCertificateEntity> getList(Long id) {
        return copyDataMapper.findAllCertificate(id);
    }
}
