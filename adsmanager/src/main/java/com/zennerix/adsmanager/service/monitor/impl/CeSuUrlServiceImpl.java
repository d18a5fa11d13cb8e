package com.zennerix.adsmanager.service.monitor.impl;

import com.zennerix.adsmanager.dal.mapper.monitor.CeSuUrlMapper;
import com.zennerix.adsmanager.model.dao.monitor.CeSuUrl;
import com.zennerix.adsmanager.service.monitor.CeSuUrlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CeSuUrlServiceImpl implements CeSuUrlService {
    @Autowired
    private CeSuUrlMapper ceSuUrlMapper;
    @Override
    public List<CeSuUrl> getCeList(String startTime, String endTime) throws Exception{
        Map<String,Object> map = new HashMap<>();
        map.put("startTime",startTime);
        map.put("endTime",endTime);

        // When rows exist, a summary row is put in front of them. In it, each total is divided by
        // the row count. For example, a connect-time total of 300 across 3 rows becomes
        // 100.
        List<CeSuUrl> cesuUrlList = ceSuUrlMapper.getCeList(map);
        if (cesuUrlList.size() > 0){
            CeSuUrl cs = ceSuUrlMapper.getCeSuSum(map);
            cs.setTotalConnectTime(cs.getTotalConnectTime()/cesuUrlList.size());
            cs.setTotaldownloadSpeed(cs.getTotaldownloadSpeed()/cesuUrlList.size());
            cs.setTotalDownTime(cs.getTotalDownTime()/cesuUrlList.size());
            cs.setTotalTotalTime(cs.getTotalTotalTime()/cesuUrlList.size());
            cs.setTotalTTFBTime(cs.getTotalTTFBTime()/cesuUrlList.size());
            cesuUrlList.add(0,cs);
        }

        return cesuUrlList;
    }
}
