/*
 * Declares the app-entrance rate operations: a paged listing of position PV/UV rows for a query,
 * and an update of one position's rate config.
 */
package com.zennerix.adsmanager.service.adsmedia;

import com.zennerix.adsmanager.model.dto.position.AppEntranceCaleRateConfigQueryDto;
import com.zennerix.adsmedia.facade.income.AppEntrancePvUvVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigDTO;
import com.github.pagehelper.PageInfo;

public interface AppEntranceCalcRateConfigService {

    PageInfo<AppEntrancePvUvVO> getPage(AppEntranceCaleRateConfigQueryDto qo);

    void updateRate(AppEntranceCalcRateConfigDTO qo);
}
