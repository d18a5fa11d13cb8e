package com.zennerix.adsmanager.service.adkeeper;

import java.util.List;
import java.util.Map;

/**
 * Overloaded. A bare null argument will not compile, because List<Long> and Long are both
 * candidates and neither is more specific.
 */
public interface TikcetCurrentClickAveragePriceService {

    /**
     * 获取 投放单号与当日点击均价映射
     * @param ids
     * @return  投放单号--当日均价
     */
    Map<Long/*assetsId*/,Double/*point averages*/> currentClickAveragePrice(List<Long> ids);

    /**
     * 获取当前投放单当日点击均价
     * @param id 投放单Id
     * @return 当前投放单当日点击均价
     */
    Double currentClickAveragePrice(Long id);
}
