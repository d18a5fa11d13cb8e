/*
 * Records prize claims keyed by telephone and lists the stored claims. A claim passes three gates
 * in order: the token must match the MD5 of the telephone, no record may already exist for that
 * telephone, and the insert must affect exactly one row. Each failed gate returns a failed
 * ResultModel with a Chinese error description. Both query methods share one mapper query filtered
 * by time and keywords: one pages it through PageHelper, the other returns every row with a
 * formatted creation time.
 */
package com.zennerix.adsmanager.service.prize.impl;

import com.zennerix.adsmanager.dal.mapper.prize.TblAdPrizeMapper;
import com.zennerix.adsmanager.dal.mapper.prize.ext.TblAdPrizeMapperExt;
import com.zennerix.adsmanager.model.dao.prize.TblAdPrize;
import com.zennerix.adsmanager.service.prize.PrizeService;
import com.zennerix.util.MD5Util;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrizeServiceImpl implements PrizeService {

    @Autowired
    private TblAdPrizeMapper tblAdPrizeMapper;

    /**
     * Extension mapper that serves the phone lookup and the keyword search; the plain mapper above
     * is used here only to insert.
     */
    @Autowired
    private TblAdPrizeMapperExt tblAdPrizeMapperExt;

    @Override
    public ResultModel<Boolean> prizeInsert(String activityId, String activityName, String prizeName, String telephone, String token) {
        // Starts out as a failure, so every early return below reports failure without further
        // setup.
        ResultModel<Boolean> resultModel = new ResultModel<>();
        resultModel.setSuccessed(false);
        resultModel.setReturnValue(false);

        // The token must equal MD5Util.md5 of the telephone; a mismatch, a null token, or any
        // exception while computing or comparing gives the same signature error.
        try {
            String str = MD5Util.md5(telephone);
            if (!str.equals(token)) {
                resultModel.setErrorDesc("校验签名出错");
                return resultModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultModel.setErrorDesc("校验签名出错");
            return resultModel;
        }

        // 查询
        TblAdPrize result = tblAdPrizeMapperExt.selectByPhone(telephone);
        // The lookup receives only the telephone, so any existing record blocks a new claim
        // whatever activity is passed in.
        if (result != null) {
            resultModel.setErrorDesc("您已领取该福利，不可重复领取");
            return resultModel;
        }

        // 新增
        TblAdPrize tblAdPrize = new TblAdPrize();
        tblAdPrize.setActivityId(activityId);
        tblAdPrize.setActivityName(activityName);
        tblAdPrize.setPrizeName(prizeName);
        tblAdPrize.setTelephone(telephone);
        tblAdPrize.setCreateTime(new Date());
        // Anything other than exactly one inserted row counts as failure.
        if (tblAdPrizeMapper.insert(tblAdPrize) != 1) {
            resultModel.setErrorDesc("领取失败->system error");
            return resultModel;
        }

        resultModel.setSuccessed(true);
        resultModel.setReturnValue(true);
        return resultModel;
    }

    /**
     * 分页查询
     * @param dateTime 时间
     * @param keyWords 关键词
     * @param pageNum 第几页
     * @param pageSize 页大小
     * @return 分页列表
     */
    @Override
    public PageInfo<TblAdPrize> prizeFindPage(String dateTime, String keyWords, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("dateTime", dateTime);
        map.put("keyWords", keyWords);
        // PageHelper applies the page to the next query run on this thread, so startPage must come
        // directly before selectByKeyWords.
        PageHelper.startPage(pageNum, pageSize);
        List<TblAdPrize> list = tblAdPrizeMapperExt.selectByKeyWords(map);
        // A null or empty result returns a blank PageInfo, which does not carry the requested page
        // number or size.
        if (list != null && list.size() != 0) {
            PageInfo<TblAdPrize> prizePage = new PageInfo<>(list);
            return prizePage;
        }
       return new PageInfo<>();
    }

    /**
     * 查询
     * @param dateTime 时间
     * @param keyWords 关键词
     * @return 列表
     */
    @Override
    public List<TblAdPrize> prizeFind(String dateTime, String keyWords) {
        Map<String, Object> map = new HashMap<>();
        map.put("dateTime", dateTime);
        map.put("keyWords", keyWords);
        // Same query as the paged version but without startPage, so every matching row comes back.
        List<TblAdPrize> list = tblAdPrizeMapperExt.selectByKeyWords(map);
        if (list != null && list.size() != 0) {
            // The formatter is local to each call and never shared between threads, which
            // SimpleDateFormat does not tolerate.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            list.forEach(tblAdPrize -> tblAdPrize.setCreateTimeShow(sdf.format(tblAdPrize.getCreateTime())));
            return list;
        }
        return new ArrayList<>();
    }
}
