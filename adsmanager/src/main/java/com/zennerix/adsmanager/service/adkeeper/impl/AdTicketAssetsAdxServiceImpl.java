/*
 * Reads ADX asset rows tied to ad tickets through AdAssetsAdxMapperExt, either by ticket id, by a
 * comma-separated list of ids, or as a filtered page converted to AdAssetsAdxVo objects with a
 * total count. Private helpers sum per-day click, view and valid-click counts from
 * ProdPullerIntegration over a set of day strings. getDailyBetweenDate builds that set of day
 * strings from a date range.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;
import com.zennerix.adsmanager.model.dto.AdAssetsAdxDto;
import com.zennerix.adsmanager.model.vo.AdAssetsAdxVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsAdxService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketAssetsAdxServiceImpl implements AdTicketAssetsAdxService {

    @Autowired
    private AdAssetsAdxMapperExt adAssetsAdxMapperExt;
    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Override
    public List<AdAssetsAdx> findByTicketId(Long ticketId) {
        AdAssetsAdxExample example = new AdAssetsAdxExample();
        // Only an equality condition on the ad ticket id is set, so every asset row of that ticket
        // is returned.
        example.createCriteria().andAdTicketIdEqualTo(ticketId);
        List<AdAssetsAdx> list = adAssetsAdxMapperExt.selectByExample(example);
        return list;
    }

    @Override
    public List<AdAssetsAdx> findByIds(String ids) {
        // Blank input returns null rather than an empty list. Otherwise each comma-separated part
        // must be a plain number: "1,2" gives [1, 2], while "1, 2" throws NumberFormatException on
        // " 2".
        if(StringUtil.isBlank(ids)){
            return null;
        }
        String[] idsStr = ids.split(",");
        List<Long> assetsAdxIds = new ArrayList<>(idsStr.length);
        for(String id:idsStr){
            assetsAdxIds.add(Long.valueOf(id));
        }
        return adAssetsAdxMapperExt.findByIds(assetsAdxIds);
    }

    @Override
    public Pagination findAllAssetsListByParams(AdAssetsAdxDto adAssetsAdxDto){
        Map<String,Object> map = new HashMap<>(5);
        map.put("keywords", adAssetsAdxDto.getKeywords());
        map.put("status", adAssetsAdxDto.getTypeStatus());
        map.put("ticketId", adAssetsAdxDto.getTicketId());
        //翻页参数
        map.put("pageStart", adAssetsAdxDto.getPageStart());
        map.put("pageSize", adAssetsAdxDto.getPageSize());
        //查询总数
        Integer count = adAssetsAdxMapperExt.getTotalCount(map);
        List<AdAssetsAdx> list = adAssetsAdxMapperExt.findAllAssetsListByParams(map);
        List<AdAssetsAdxVo> listVo = new ArrayList<>();
        for (AdAssetsAdx ad : list) {
            AdAssetsAdxVo assetsVo = new AdAssetsAdxVo();
            // Properties are copied by matching name and compatible type, so a view field with no
            // counterpart on AdAssetsAdx stays unset.
            BeanUtils.copyProperties(ad, assetsVo);
            listVo.add(assetsVo);
        }
        Pagination pagination = new Pagination();
        pagination.setList(listVo);
        pagination.setPageSize(adAssetsAdxDto.getPageSize());
        // The page number reported back is pageNum, while the query itself was given pageStart.
        pagination.setPageNo(adAssetsAdxDto.getPageNum());
        pagination.setTotalCount(count);
        return pagination;

    }

    /**
     * Makes one integration call per day string and adds each result after truncating it to int.
     * An empty set gives 0.
     */
    private int getClickCount(Set<String> dailys,Long assetsId){
        int count = 0;
        Iterator<String> it = dailys.iterator();
        while(it.hasNext()){
            String daily = it.next();
            count+=prodPullerIntegration.fetchAssetAllClikePvCount(assetsId.toString(),daily).intValue();
        }
        return count;
    }

    /**
     * Same per-day summing as getClickCount, applied to view counts.
     */
    private int getViewCount(Set<String> dailys,Long assetsId){
        int count = 0;
        Iterator<String> it = dailys.iterator();
        while(it.hasNext()){
            String daily = it.next();
            count+=prodPullerIntegration.fetchAssetAllViewPvCount(assetsId.toString(),daily).intValue();
        }
        return count;
    }

    /**
     * Same per-day summing as getClickCount, applied to valid click counts.
     */
    private int getValidClickCount(Set<String> dailys,Long assetsId){
        int count = 0;
        Iterator<String> it = dailys.iterator();
        while(it.hasNext()){
            String daily = it.next();
            count+=prodPullerIntegration.fetchAssetValiedClikePvCount(assetsId.toString(),daily).intValue();
        }
        return count;
    }

    /**
     * Collects day strings from beginDate through endDate, formatted by DateUtil.dateTo8String1,
     * in a HashSet that keeps no order and merges repeats. For example, take a start on day D at
     * 10:00 and an end on day D+2 at 08:00. The first step reaches D+1 at 10:00, which is before
     * the end and is added. The next step reaches D+2 at 10:00, which is not before the end, so
     * the loop stops and the end day D+2 is added, giving D, D+1 and D+2.
     */
    public static Set<String> getDailyBetweenDate(Date beginDate, Date endDate){
        Set <String> lDate = new HashSet<>();
        lDate.add(DateUtil.dateTo8String1(beginDate));//放入开始日
        Calendar cal = Calendar.getInstance();
        cal.setTime(beginDate);
        boolean bContinue = true;
        while (bContinue) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // 测试此日期是否在指定日期之后
            if (endDate.after(cal.getTime())) {
                lDate.add(DateUtil.dateTo8String1(cal.getTime()));
            } else {
                break;
            }
        }
        // Adding the end day separately covers the last day, which the loop skips whenever its
        // stepped time is not before endDate. An end date before the start still yields both days.
        lDate.add(DateUtil.dateTo8String1(endDate));//放入结束日
        return lDate;
    }
}
