/*
 * Stores back-office advertiser consumption records keyed by report date and ticket, and supports
 * adding, editing, deleting, paged listing and a deduction step. The deduction step charges the
 * advertiser through the finance service and then marks the record as deducted. Every
 * single-record lookup goes through getAdvertiserDataOptimizedById, which reuses the list query
 * filtered by id. The deduct status that lookup returns blocks deletion, editing and repeated
 * charging once set to 1. Listing adds an advertiser name from the shop integration and a computed
 * click rate to each row.
 */
package com.zennerix.adsmanager.service.advertiser.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.advertiser.TicketDataOptimizedMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdFinanceFinanceService;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.advertiser.service.AdvertiserFeignService;
import com.zennerix.adsmanager.model.dao.advertiserdata.TicketDataOptimized;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.vo.AdTicketDataOptimizedVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketVo;
import com.zennerix.adsmanager.service.advertiser.AdvertiserDataOptimizedService;
import com.zennerix.commons.currency.Money;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvertiserDataOptimizedServiceImpl implements AdvertiserDataOptimizedService {
    @Autowired
    TicketDataOptimizedMapper ticketDataOptimizedMapper;
    @Autowired
    AdTicketMapper adTicketMapper;

    @Autowired
    AdFinanceFinanceService adFinanceFinanceService;
    @Autowired
    AdvertiserFeignService advertiserFeignService;

    @Autowired
    private AdShopIntegration adShopIntegration;

    private static final Logger LOGGER = LoggerFactory.getLogger(AdvertiserDataOptimizedServiceImpl.class);

    //新增后台广告主消耗数据
    @Override
    public  void add(TicketDataOptimized ticketDataOptimized) throws  Exception {

        //判断日期和票是否已经存在
        //查询是否有数据
       int  count = ticketDataOptimizedMapper.selctCount(ticketDataOptimized.getRptDate(),ticketDataOptimized.getTicketId());
       // Duplicate guard: selctCount counts rows with the same report date and ticket, so any
       // match aborts before the insert and a date and ticket pair is added here at most once.
       if(count>0){
           throw new BusinessException("数据已经存在，请修改");
       }
         ticketDataOptimizedMapper.insert(ticketDataOptimized);
    }


    //后台广告主消耗数据删除
    @Override
    public  void delete(Long id)  throws Exception {

       AdTicketDataOptimizedVo advertiserDataOptimizedVo = this.getAdvertiserDataOptimizedById(id);
        //判断状态
        Integer deductStatus =advertiserDataOptimizedVo.getDeductStatus();
        // Status 1 means the record was already charged, as set by addAdvertiserFinanceById, so
        // charged records cannot be removed; an unknown id already fails inside the lookup above.
        if(deductStatus==1){
            throw new BusinessException("删除广告主后台消耗数据修饰失败，请检查数据是否已扣款");
        }
        ticketDataOptimizedMapper.deleteByPrimaryKey(id);

    }


    //修改广告主消耗数据
    @Override
    public void update(TicketDataOptimized ticketDataOptimized) throws Exception {
        //需要根据日期和票检查是否存在记录
        int  count = ticketDataOptimizedMapper.selctCount(ticketDataOptimized.getRptDate(),ticketDataOptimized.getTicketId());
        // Existence is checked by the report date and ticket carried in the input, while the
        // status check below loads the row by its id.
        if(count<=0){
            throw new BusinessException("数据不存在，请修改");
        }
        //判断状态
        AdTicketDataOptimizedVo advertiserDataOptimizedVo=this.getAdvertiserDataOptimizedById(ticketDataOptimized.getId());
        Integer deductStatus =advertiserDataOptimizedVo.getDeductStatus();
        if(deductStatus==1){
            throw new BusinessException("已扣款不能修改");
        }

        // Date and ticket are cleared so the selective update, which writes only non-null fields,
        // leaves the stored key pair unchanged while the other fields are written by id.
        ticketDataOptimized.setTicketId(null);
        ticketDataOptimized.setRptDate(null);
        ticketDataOptimizedMapper.updateByPrimaryKeySelective(ticketDataOptimized);

    }

    /**
     * 分页查询
     *
     * @param startTime
     * @param endTime
     * @return
     * @throws Exception
     */
    @Override
    public PageInfo<AdTicketDataOptimizedVo> findAll(String startTime, String endTime, String ticketId, String dimension, Integer pageNum, Integer pageSize) throws Exception {

        // PageHelper pages the next mapper query on this thread, so startPage must come right
        // before selectTicketDataOptimizedList and not before any other query.
        PageHelper.startPage(pageNum, pageSize);
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("ticketId", ticketId);
        map.put("dimension", dimension);
        List<AdTicketDataOptimizedVo> adTicketDataOptimizedVos = ticketDataOptimizedMapper.selectTicketDataOptimizedList(map);

        // All advertiser names are fetched once per call and then looked up per row by advertiser
        // id; an id missing from the map leaves the name null.
        Map<Integer,String> allAdvertiserMap =adShopIntegration.getAllAdvertiserMap();

        //根据广告主id填充广告主名称并计算点击率
        adTicketDataOptimizedVos.stream().forEach(optimizedVos -> {

            if (null != optimizedVos.getAdvertiser()) {
                Integer advertiserId = optimizedVos.getAdvertiser().intValue();
                optimizedVos.setAdvertiserName(allAdvertiserMap.get(advertiserId));
            }
            // The rate is 0 when either count is missing or zero, which also avoids dividing by
            // zero; otherwise it is click/show rounded half-up to two decimals, e.g. 3 clicks over
            // 7 shows gives 0.43, a fraction rather than a percentage.
            if (optimizedVos.getShowNum() == null || optimizedVos.getClickNum() == null || optimizedVos.getClickNum() == 0L
                    || optimizedVos.getShowNum() == 0L) {
                optimizedVos.setClickRate(0d);
            } else {
                BigDecimal clickNum = new BigDecimal(optimizedVos.getClickNum());
                BigDecimal showNum = new BigDecimal(optimizedVos.getShowNum());
                //保留2位小数
                optimizedVos.setClickRate(clickNum.divide(showNum, 2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
        });

        // PageInfo is built from the list the paged query returned, so it carries total and page
        // numbers along with the enriched rows.
        PageInfo<AdTicketDataOptimizedVo> pageInfo = new PageInfo(adTicketDataOptimizedVos);
        return pageInfo;
    }

    //查询广告主消耗详情
    public AdTicketDataOptimizedVo getAdvertiserDataOptimizedById(Long id) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        List<AdTicketDataOptimizedVo> advertiserDataOptimizeds =ticketDataOptimizedMapper.selectTicketDataOptimizedList(map);

        // The list query is filtered by id only; an empty result throws, otherwise the first row
        // is returned, so callers never receive null.
        if (advertiserDataOptimizeds.size() <= 0) {
            throw new BusinessException("数据不存在");
        }
        return advertiserDataOptimizeds.get(0);
    }


    @Override
    public boolean addAdvertiserFinanceById(Long id, User currentUser) throws Exception {

        AdTicketDataOptimizedVo optimizedVo =this.getAdvertiserDataOptimizedById(id);
        //获取到消耗的费用
        Long   income  = optimizedVo.getConsumeNum();
        // The consume number is converted with Money.ofLi and read back through getYuan; that yuan
        // value is what gets charged and logged.
        Money  money =Money.ofLi(income);
       double  expenditure =  money.getYuan();
        Integer  advertiserId = optimizedVo.getAdvertiser().intValue();
        //获取状态
        Integer  deductStatus = optimizedVo.getDeductStatus();
        //如果消耗数据已扣款不能重复扣款
        if(deductStatus==1){
            throw new BusinessException("不能重复扣款");
        }

        //如果票面的  showNum、clickNum、effectNum、consumeNum都为0的话不能扣款，因为异常数据引起
        if (optimizedVo.getConsumeNum() == 0 && optimizedVo.getShowNum() == 0 &&
                optimizedVo.getClickNum() == 0 && optimizedVo.getEffectNum() == 0) {
            throw new BusinessException("扣款异常，曝光、点击、有效点击、消耗都为0");
        }
        //如果expenditure不为0扣款
        if(expenditure!=0){
             AdvertiserFinanceDto advertiser = new AdvertiserFinanceDto();
             advertiser.setAdvertiserId(advertiserId);   //广告主ID
             advertiser.setCreated(new Date());  //日期
             advertiser.setExpenditure(BigDecimal.valueOf(expenditure)); //支出
             advertiser.setIncome(new BigDecimal("0")); //进账
             advertiser.setRemark("广告券"+optimizedVo.getTicketId()+"收益扣减"); //备注
             advertiser.setTicketId(optimizedVo.getTicketId());
             //广告主后台消耗拉取下来的消耗数据进行的扣费
             Boolean isSuccess =adFinanceFinanceService.add(advertiser).getReturnValue();

            // A failed deduction stops here so the record stays undeducted and can be retried.
            if(isSuccess){
                LOGGER.info("扣除广告主："+advertiserId+" 金额:"+expenditure+" 成功");
            }else {
                LOGGER.error("扣除广告主："+advertiserId+" 金额:"+expenditure+" 失败");
                throw new BusinessException("扣款失败");
            }
        }
        // The status is set to 1, with modify time and user, only after a successful charge or a
        // zero amount; this flag is what blocks repeat charging, editing and deletion.
        TicketDataOptimized ticketDataOptimized= new TicketDataOptimized();
        ticketDataOptimized.setId(id);
        ticketDataOptimized.setDeductStatus(1);
        ticketDataOptimized.setModifyTime(new Date());
        ticketDataOptimized.setModifyUser(currentUser.getUsername());
        //更新状态
        ticketDataOptimizedMapper.updateByPrimaryKeySelective(ticketDataOptimized);
        return true;
    }


    @Override
    public List<TicketVo> findTicket(String keyword) throws Exception {
         // Stopped tickets matching the keyword, returned from the ticket mapper unchanged.
         List<TicketVo> ticketVo =  adTicketMapper.getStoppedTicket(keyword);
        return ticketVo;
    }

}
