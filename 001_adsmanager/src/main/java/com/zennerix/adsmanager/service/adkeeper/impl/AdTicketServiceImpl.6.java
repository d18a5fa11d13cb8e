package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketTagConfMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketServiceImpl implements AdTicketService {
    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private ProdService prodService;

    @Autowired
    private AdTicketTagConfMapper adTicketTagConfMapper;

    @Autowired
    private RedisNewClient redisNewClient;

    public String transformYuanTimes(String times) {
        if(StringUtil.isBlank(times)){
            return times;
        }
        String ruleValue = "";
        String[] ruleValues = times.split(",");
        for(int i=0;i<ruleValues.length;i++){
            String r = ruleValues[i];
            // The amount follows the last '-', so the part before it may itself contain '-':
            // "1-3-500" gives "1-3" and "500". An entry without '-' throws.
            String pre = r.substring(0,r.lastIndexOf("-"));
            String  end = r.substring(r.lastIndexOf("-")+1);
            // The amount must be a whole number in li; anything else throws NumberFormatException.
            Money money = Money.ofLi(Long.parseLong(end));
            // No comma after the last entry, so the output keeps the input's comma-separated
            // shape.
            if(i == (ruleValues.length-1)){
                ruleValue+= pre + "-" +  money.getYuan();
            }else{
                ruleValue+= pre + "-" + money.getYuan() + ",";
            }
        }
        return ruleValue;
    }

    public String transformLiTimes(String times) {
        if(StringUtil.isBlank(times)){
            return times;
        }
        String[] ruleValues = times.split(",");
        String ruleValue="";
        for(int i=0;i<ruleValues.length;i++){
            String rule = ruleValues[i];
            String pre = rule.substring(0,rule.lastIndexOf("-"));
            String end = rule.substring(rule.lastIndexOf("-")+1);
            // Amounts here are read as yuan and may have decimals.
            Money money = Money.ofYuan(Double.valueOf(end));
            if(i == (ruleValues.length-1)){
                ruleValue+= pre + "-" +  money.getLi();
            }else{
                ruleValue+= pre + "-" + money.getLi() + ",";
            }
        }
        return ruleValue;
    }


    @Override
    public Integer delete(Long id, String userName) throws Exception {
        AdTicket adTicket = new AdTicket();
        adTicket.setId(id);
        // The row is kept and marked with status 99; only fields set here are written.
        adTicket.setStatus((short)99);
        adTicket.setModifyUser(userName);
        int result =  adTicketMapper.updateByPrimaryKeySelective(adTicket);

        //从redis的预警缓存中移除该券
        String code = adTicketTagConfMapper.findTicketTag(id);
        if (StringUtils.isNotEmpty(code)) {
            String string = redisNewClient.hGet("AD:TICKET:COSWARNSTAG", code, 0);
            // The warning entries are cleared only when this tag's cached value is non-empty and
            // not "[]".
            if (StringUtils.isNotEmpty(string) && !string.equals("[]")) {

                redisNewClient.hdel("AD:TICKET:COSWARN", id+"",0);
                redisNewClient.hdel("AD:TICKET:COSWARNNAME", id+"", 0);

                String coswarns = redisNewClient.getRedis("AD:TICKET:COSWARNS");
                if (StringUtils.isNotEmpty(coswarns) && !coswarns.equals("[]")) {
                    List<String> list = JSON.parseArray(coswarns, String.class);
                    // Ids are stored as strings, so this removes the string element, not an index.
                    list.remove(id+"");
                    String ids = JSON.toJSONString(list);
                    redisNewClient.set("AD:TICKET:COSWARNS",ids);
                }
            }
        }
        // The push happens whether or not any cache entry was removed.
        prodService.pushAdTicketToProdPre(adTicket.getId());
        return result;
    }

}
