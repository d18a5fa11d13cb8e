/*
 * Mapper for ad positions: id-keyed insert, read, update and delete, a group of deprecated search
 * and app lookups returning position or app view objects, and an existence check and insert for
 * app business records.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdPosition;
import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityAppBusiness;
import com.zennerix.adsmanager.model.dto.AdPositionSearchDto;
import com.zennerix.adsmanager.model.vo.AdpositionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdPositionMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdPosition record);

    int insertSelective(AdPosition record);

    AdPosition selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdPosition record);

    int updateByPrimaryKey(AdPosition record);
    
    /**
     * Deprecated, so callers get compiler warnings; it takes the same search object bound as
     * "search" as findAll does.
     */
    @Deprecated
    Integer totalcount(@Param(value = "search") AdPositionSearchDto search);
    
	@Deprecated
	List<AdpositionVo> findAll(@Param(value = "search") AdPositionSearchDto search);

	@Deprecated
	List<AdpositionVo> findAllByAppkey(@Param(value = "list") List<String> appkeyList, @Param(value = "search") AdPositionSearchDto search);

	@Deprecated
	List<AdpositionVo> findAllExcludeAppkey(@Param(value = "list") List<AdpositionVo> adpositionVoList, @Param(value = "search")  AdPositionSearchDto search);

	@Deprecated
	List<ProvideAppDto> findAllByAppName(@Param(value = "appName") String appName);

    @Deprecated
    List<ProvideAppDto> findAllByPositionId(List<String> positionId);

    /**
     * Primitive int return: the query must produce a number, since a null would fail MyBatis's
     * result binding.
     */
    int findAppBusinessIsExist(@Param(value = "appKey")String appKey,@Param(value = "business")String business);

    /**
     * Operates on the adprofit app-business record type, not on AdPosition; the int is the
     * affected-row count.
     */
    int add(InfoActivityAppBusiness infoActivityAppBusiness);
}
