/*
 * Declares the audit and editing operations for ad positions. Several edits take the acting
 * username: single and batch position info, coupons, put-in type and the mini-app placement flag.
 * Also declared are a paged audit query, a lookup by id, first-provider audit handling, position
 * tagging, cache initialisation and bulk maintenance updates.
 */
package com.zennerix.adsmanager.service.adposition;

import com.zennerix.adsmanager.model.ro.AppEntranceEditRo;
import com.zennerix.adsmanager.model.vo.AppEntranceEditVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAuditVO;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface AdPositionAuditService {
     boolean updateAdPositionInfo(AppEntranceEditRo editRo,String username) throws Exception;


     /**
      * The batch edit takes an AppEntranceEditVO, while the single edit in updateAdPositionInfo
      * takes an AppEntranceEditRo.
      */
     boolean batchUpdateAdPositionInfo(AppEntranceEditVO editVO, String username) throws Exception;


     /**
      * Unlike the other edit methods, batchsaveOrUpdate takes no username and declares no checked
      * exception.
      */
     boolean batchsaveOrUpdate(AppEntranceEditRo editRo);

     boolean updateOldKf();

     void initConfigCache();

     boolean saveOrUpdateAdPositionInfoForExist() throws Exception;

    boolean updateCouponsInfo(AppEntranceEditRo editRo, String username) throws Exception;

    /**
     * Page of audit records filtered by the given arguments; pageNum and pageSize select the page.
     */
    PageInfo<AppEntranceAuditVO> getAuditPage( String keywords,Byte status,Long providerId,String mjCode, Integer areaType, Integer pageNum, Integer pageSize);

    boolean updatePutinTypeInfo(AppEntranceEditRo editRo, String username) throws Exception;

    boolean updateWechatMiniAppPutInfo(String positionId, Boolean wechatMiniAppPutFlag, String username) throws Exception;

    AppEntranceAdRO findPositionById(Long id);

    /**
     * isRiskController is primitive and always present, while auditPass is boxed and may arrive as null.
     */
    Boolean auditPassDataHandle(FirstProviderAuditDto firstProviderAuditDto, boolean isRiskController, Boolean auditPass);

    void positionAddTag(List<Long> appEntranceIds)throws Exception;
}
