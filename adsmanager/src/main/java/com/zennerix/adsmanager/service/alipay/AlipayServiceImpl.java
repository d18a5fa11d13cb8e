package com.zennerix.adsmanager.service.alipay;

import com.zennerix.adsmanager.dal.mapper.alipay.AlipayMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.vo.alipay.AlipayMobileVo;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayServiceImpl implements AlipayService{

    @Autowired
    private AlipayMapper alipayMapper;
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Override
    public PageInfo<AlipayMobileVo> findAllByParams(String appKey, String positionId, Integer pageNum, Integer pageSize) throws Exception {
        PageHelper.startPage(pageNum, pageSize);
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isNotBlank(appKey)) {
            map.put("appKey", appKey);
        }
        if (StringUtils.isNotBlank(positionId)) {
            map.put("positionId", positionId);
        }
        List<AlipayMobileVo> list = alipayMapper.findAllByParams(map);
        if (list.size() > 0) {
            List<String> positionIds = new ArrayList<>();
            for (AlipayMobileVo alipayMobileVo : list) {
                positionIds.add(alipayMobileVo.getPositionId());
            }
            List<AppEntranceAdRO> listadRo = newAppEntranceFacadeIntegration.findListByPositionIds(positionIds);
            Map<String, AppEntranceAdRO> map1 = listadRo.stream().collect(Collectors.toMap(AppEntranceAdRO::getPositionId, a -> a, (k1, k2) -> k1));
            for (AlipayMobileVo alipayMobileVo : list) {
                alipayMobileVo.setAppKey(map1.getOrDefault(alipayMobileVo.getPositionId(), new AppEntranceAdRO()).getAppKey());
                alipayMobileVo.setAppName(map1.getOrDefault(alipayMobileVo.getPositionId(), new AppEntranceAdRO()).getProviderAlias());
                alipayMobileVo.setAlise(map1.getOrDefault(alipayMobileVo.getPositionId(), new AppEntranceAdRO()).getProviderAlias());
            }

        }
        PageInfo<AlipayMobileVo> page = new PageInfo<>(list);
        return page;
    }
}
