package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.PanguCreative;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.PanguCreativeBatchUpdateStatusDTO;
import com.zennerix.adsmanager.model.dto.PanguCreativeBatchUpdateTagDTO;
import com.zennerix.adsmanager.model.dto.PanguCreativeDTO;
import com.zennerix.adsmanager.model.dto.PanguCreativeSearchDTO;
import com.zennerix.adsmanager.model.vo.PanguCreativeListVO;
import com.zennerix.adsmanager.model.vo.PanguCreativeUploadResultVO;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method takes the acting User. Only the two batch updates declare Exception.
 */
public interface PanguCreativeService{

    /**
     * 创意源图的查询
     * @param searchDTO
     * @return
     */
    PageInfo<PanguCreativeListVO> findAll(User user,PanguCreativeSearchDTO searchDTO);

    /**
     * TODO 后期优化为枚举
     * @return
     */
    List<String> findSize(User user);
    
    /**
     * 修改创意
     * @param creative
     * @return
     */
    Boolean update(User userVo,PanguCreative creative);
    
    /**
     * 批量修改状态
     * @param dto 修改数据
     * @return 处理结果
     */
    boolean batchUpdateStatus(User user, PanguCreativeBatchUpdateStatusDTO dto) throws Exception;

    /**
     * 批量修改运营标签
     * @param dto 修改数据
     * @return 处理结果
     */
    boolean batchUpdateTag(User user, PanguCreativeBatchUpdateTagDTO dto) throws Exception;

    /**
     * Declared to return ArrayList, not List, so changing the return type breaks callers that
     * depend on it.
     */
    ArrayList<PanguCreative> add(User userVo, PanguCreativeDTO panguCreativeDTO);

    /**
     * width and height are two plain ints. The result object is passed in and nothing is returned.
     */
    void fillCreativeInfo(PanguCreativeUploadResultVO panguCreativeUploadResultVO, int width, int height);
}
