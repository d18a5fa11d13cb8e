/*
 * Offers MyBatis create, read, update and delete access to DownloadLandingPage rows, addressed by
 * Long primary key or by the criteria in a DownloadLandingPageExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.DownloadLandingPage;
import com.zennerix.adsmanager.model.dao.adkeeper.DownloadLandingPageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DownloadLandingPageMapper {
    int countByExample(DownloadLandingPageExample example);

    int deleteByExample(DownloadLandingPageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(DownloadLandingPage record);

    int insertSelective(DownloadLandingPage record);

    List<DownloadLandingPage> selectByExample(DownloadLandingPageExample example);

    /**
     * null when no row has this id.
     */
    DownloadLandingPage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") DownloadLandingPage record, @Param("example") DownloadLandingPageExample example);

    int updateByExample(@Param("record") DownloadLandingPage record, @Param("example") DownloadLandingPageExample example);

    int updateByPrimaryKeySelective(DownloadLandingPage record);

    int updateByPrimaryKey(DownloadLandingPage record);
}
