package com.zennerix.adsmanager.service.adposition;

import com.zennerix.adsmanager.model.ro.AppEntranceEditRo;
import com.zennerix.adsmanager.model.vo.AppEntranceEditVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAuditVO;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Audit and edit operations for ad positions. Most edit methods take the acting username and may
 * throw checked exceptions.
 */
public interface AdPositionAuditService {
     boolean updateAdPositionInfo(AppEntranceEditRo record,String remoteUsername) throws Exception;


     boolean batchUpdateAdPositionInfo(AppEntranceEditVO appEntranceEditVO, String remoteUsername) throws Exception;


     boolean batchsaveOrUpdate(AppEntranceEditRo appEntranceEditRo);

     boolean updateOldKf();

     void initConfigCache();

     boolean saveOrUpdateAdPositionInfoForExist() throws Exception;

    boolean updateCouponsInfo(AppEntranceEditRo record, String remoteUsername) throws Exception;

    /**
     * Page of audit records filtered by the given arguments; pageNo and pageSize select the page.
     */
    PageInfo<AppEntranceAuditVO> getAuditPage( String appName,Byte auditStatus,Long mediaId,String positionName, Integer positionType, Integer pageNo, Integer pageSize);

    boolean updatePutinTypeInfo(AppEntranceEditRo record, String remoteUsername) throws Exception;

    boolean updateWechatMiniAppPutInfo(String uid, Boolean enabled, String username) throws Exception;

    AppEntranceAdRO findPositionById(Long id);

    /**
     * toSend is primitive and always present, while isPass is boxed and may arrive as null.
     */
    Boolean auditPassDataHandle(FirstProviderAuditDto firstProviderAuditDto, boolean toSend, Boolean isPass);

    void positionAddTag(List<Long> positionIds)throws Exception;
}
