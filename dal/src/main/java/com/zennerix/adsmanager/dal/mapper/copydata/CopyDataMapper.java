/*
 * Lists several kinds of entity rows. Each lookup takes a single Long bound under the name id, so
 * the mapped SQL refers to it as id whatever the Java argument is called.
 */
package com.zennerix.adsmanager.dal.mapper.copydata;

import com.zennerix.adsmanager.model.copydata.InfoActivityCertificateDetailEntity;
import com.zennerix.adsmanager.model.copydata.InfoActivityCertificateEntity;
import com.zennerix.adsmanager.model.copydata.InfoAdLimitappEntity;
import com.zennerix.adsmanager.model.copydata.InfoAdLimitdateEntity;
import com.zennerix.adsmanager.model.copydata.InfoAdLimitipEntity;
import com.zennerix.adsmanager.model.copydata.InfoGetuiRuleLogEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CopyDataMapper {

    List<InfoAdLimitappEntity> findAllApp(@Param("id") Long keywordId);

    List<InfoAdLimitdateEntity> findAllDate(@Param("id") Long id);

    List<InfoActivityCertificateDetailEntity> findAllImage(@Param("id") Long certificateId);

    List<InfoActivityCertificateEntity> findAllCertificate(@Param("id") Long activityId);

    /**
     * The IP lookup also takes an Integer bound as type, which lets the mapped SQL narrow the list
     * by it, so the same id can return different lists.
     */
    List<InfoAdLimitipEntity> findAllIp(@Param("id") Long id, @Param("type") Integer type);

    List<InfoGetuiRuleLogEntity> findAllGetui(@Param("id") Long id);

}
