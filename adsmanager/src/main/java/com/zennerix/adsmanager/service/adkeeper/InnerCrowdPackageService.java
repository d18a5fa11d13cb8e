/*
 * Declares paged listing, add, update and status change for inner crowd packages.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.InnerCrowdPackageDto;
import com.zennerix.adsmanager.model.dto.InnerCrowdPackageSearchDto;
import com.zennerix.adsmanager.model.vo.InnerCrowdPackageVo;
import com.github.pagehelper.PageInfo;

public interface InnerCrowdPackageService {

    PageInfo<InnerCrowdPackageVo> list(InnerCrowdPackageSearchDto dto);

    void add(InnerCrowdPackageDto dto);

    void update(InnerCrowdPackageDto dto);

    /**
     * Only the status change takes a user name and declares Exception; the status is a Short and
     * the package ID an Integer.
     */
    void updateStatus(Integer id, Short status, String username) throws Exception;

}
