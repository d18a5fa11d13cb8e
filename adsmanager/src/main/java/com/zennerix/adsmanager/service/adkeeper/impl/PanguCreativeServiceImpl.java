/*
 * Pages creative records and turns each record's comma-separated tag codes into readable tag
 * names. It also changes status or tags for many records by id, inserts new creatives, and rejects
 * the whole batch when any MD5 is already stored. For an upload result, it sets two flags: whether
 * the file already exists and whether any template allows its width and height. Each batch method
 * loads the matching rows by id and then rewrites each row by primary key inside one transaction.
 * A failure therefore rolls back every row in that call.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTemplateContentMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.PanguCreativeMapperExt;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContentExample;
import com.zennerix.adsmanager.model.dao.adkeeper.PanguCreative;
import com.zennerix.adsmanager.model.dao.adkeeper.PanguCreativeExample;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.PanguCreativeBatchUpdateStatusDTO;
import com.zennerix.adsmanager.model.dto.PanguCreativeBatchUpdateTagDTO;
import com.zennerix.adsmanager.model.dto.PanguCreativeDTO;
import com.zennerix.adsmanager.model.dto.PanguCreativeSearchDTO;
import com.zennerix.adsmanager.model.vo.PanguCreativeListVO;
import com.zennerix.adsmanager.model.vo.PanguCreativeUploadResultVO;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.service.adkeeper.PanguCreativeService;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 潘古素材库
 */
@Service
public class PanguCreativeServiceImpl implements PanguCreativeService {

    private static final Logger log = LoggerFactory.getLogger(PanguCreativeServiceImpl.class);

    @Autowired
    private AclUserIntegration aclUserIntegration;
    @Autowired
    private JedisFetcher jedisFetcher;
    @Autowired
    private JedisUpdater jedisUpdater;
    @Autowired
    private PanguCreativeMapperExt panguCreativeMapperExt;
    @Autowired
    private TblAdPostionTagMapperExt tblAdTagMapperExt;
    @Autowired
    private AdAssetsTemplateContentMapper adAssetsTemplateContentMapper;

    @Override
    public PageInfo<PanguCreativeListVO> findAll(User user, PanguCreativeSearchDTO searchDTO) {
        // PageHelper applies paging only to the next query on this thread, so the mapper call must
        // come straight after it. PageInfo later reads the page metadata from the returned list.
        PageHelper.startPage(searchDTO.getPageNum(), searchDTO.getPageSize());
        List<PanguCreativeListVO> records = panguCreativeMapperExt.findAll(searchDTO);
        if (CollectionUtils.isNotEmpty(records)) {
            // The tag list is loaded once per page, not once per record, and keyed by its code as
            // a string so it matches the split tag text. Duplicate codes in this list would make
            // Collectors.toMap throw IllegalStateException.
            List<TblAdTagVo> sysDictList = tblAdTagMapperExt.findTblAdTagList(-1, 4, null);
            Map<String, TblAdTagVo> sysDictMap = sysDictList.stream().collect(Collectors.toMap(tagVo -> String.valueOf(tagVo.getCode()), tagVo -> tagVo));
            for (PanguCreativeListVO record : records) {
                String tags = record.getTags();
                if (StringUtils.isNotBlank(tags)) {
                    String[] tagsArray = tags.split(",");
                    StringBuffer tagStringBuffer = new StringBuffer();
                    for (String tag : tagsArray) {
                        // An unknown code falls back to an empty TblAdTagVo; when that name is
                        // blank the code is dropped from the output.
                        TblAdTagVo sysDict = sysDictMap.getOrDefault(tag, new TblAdTagVo());
                        String fullNameStr = sysDict.getFullNameStr();
                        if (StringUtils.isNotBlank(fullNameStr)) {
                            //把“.”换成“-”
                            String newStr = fullNameStr.replaceAll("\\.", "-");
                            // Dots become dashes and the last character is cut off, so a full name
                            // "Sports.Football." becomes "Sports-Football-" and then
                            // "Sports-Football".
                            tagStringBuffer.append(newStr.substring(0, newStr.length() - 1));
                            tagStringBuffer.append(",");
                        }
                    }
                    // Removes the trailing comma. If no code resolved to a name, the record's tags
                    // become an empty string.
                    if (tagStringBuffer.length() > 0) {
                        tagStringBuffer.deleteCharAt(tagStringBuffer.length() - 1);
                    }
                    record.setTags(tagStringBuffer.toString());
                }
            }
        }
        return new PageInfo<>(records);
    }

    @Override
    public List<String> findSize(User user) {
        return panguCreativeMapperExt.findSize();
    }

    @Override
    public Boolean update(User userVo, PanguCreative creative) {
        panguCreativeMapperExt.selectByPrimaryKey(creative.getId());
        return true;
    }

    /**
     * 批量修改状态
     */
    @Transactional(rollbackFor = Exception.class, timeout = 120)
    @Override
    public boolean batchUpdateStatus(User user, PanguCreativeBatchUpdateStatusDTO dto) throws Exception {
        PanguCreativeExample example = new PanguCreativeExample();
        example.createCriteria().andIdIn(dto.getIds());
        // Ids with no row are silently skipped. Rows are written back whole with
        // updateByPrimaryKey, so every column takes the value just loaded.
        List<PanguCreative> list = panguCreativeMapperExt.selectByExample(example);
        for (PanguCreative entity : list) {
            entity.setStatus(dto.getStatus());
            entity.setModifyTime(new Date());
            entity.setModifyUser(user.getUsername());
            panguCreativeMapperExt.updateByPrimaryKey(entity);
        }
        return true;
    }

    /**
     * 批量修改标签
     */
    @Transactional(rollbackFor = Exception.class, timeout = 120)
    @Override
    public boolean batchUpdateTag(User user, PanguCreativeBatchUpdateTagDTO dto) throws Exception {
        PanguCreativeExample example = new PanguCreativeExample();
        example.createCriteria().andIdIn(dto.getIds());
        List<PanguCreative> list = panguCreativeMapperExt.selectByExample(example);
        for (PanguCreative entity : list) {
            // Null or blank tags become "", whose split gives [""]. That empty entry is removed
            // next, so the set holds only real tags, with no duplicates and no guaranteed order.
            String tags = StringUtils.defaultIfBlank(entity.getTags(), "");
            String[] tagsArray = tags.split(",");
            Set<String> tagsList = Arrays.stream(tagsArray).collect(Collectors.toSet());
            tagsList.remove("");
            List<String> updateTagList = dto.getTags();
            // Type 1 appends until the set holds five tags: existing {a,b,c,d} plus [e,f] adds e,
            // reaches 5 and drops f. A tag that is already present does not raise the count.
            if (dto.getOperaType() == 1) {
                for (int i = 0; i < updateTagList.size() && tagsList.size() < 5; i++) {
                    tagsList.add(updateTagList.get(i));
                }
                tags = StringUtils.join(tagsList, ",");
            } else if (dto.getOperaType() == 2) {
                // Type 2 replaces the tags with the request list as given, with no cap and no
                // dedup. Any other type leaves tags as the original value, with null turned into
                // "".
                tags = StringUtils.join(updateTagList, ",");
            } else if (dto.getOperaType() == 3) {
                tagsList.removeAll(updateTagList);
                tags = StringUtils.join(tagsList, ",");
            }
            entity.setTags(tags);
            entity.setModifyTime(new Date());
            entity.setModifyUser(user.getUsername());
            panguCreativeMapperExt.updateByPrimaryKey(entity);
        }
        return true;
    }

    /**
     * 批量新增
     */
    @Transactional
    @Override
    public ArrayList<PanguCreative> add(User userVo, PanguCreativeDTO panguCreativeDTO) {
        List<PanguCreativeDTO.Creative> addCreatives = panguCreativeDTO.getCreatives();
        // Each MD5 is looked up once. If any of them is already stored, the whole batch is
        // rejected with the stored pictures listed, before anything is inserted.
        List<String> md5Set = addCreatives.stream().map(PanguCreativeDTO.Creative::getMd5).distinct().collect(Collectors.toList());
        PanguCreativeExample example = new PanguCreativeExample();
        example.createCriteria().andMd5In(md5Set);
        List<PanguCreative> existList = panguCreativeMapperExt.selectByExample(example);
        if (CollectionUtils.isNotEmpty(existList)) {
            StringBuffer stringBuffer = new StringBuffer("已存在相同的文件：");
            for (PanguCreative panguCreative : existList) {
                stringBuffer.append(panguCreative.getPicture()).append(";");
            }
            throw new BusinessException(stringBuffer.toString());
        }
        ArrayList<PanguCreative> panguCreatives = new ArrayList<>();
        for (PanguCreativeDTO.Creative creative : addCreatives) {
            PanguCreative panguCreative = new PanguCreative();
            BeanUtils.copyProperties(creative, panguCreative);
            // The id is cleared so the insert cannot reuse a copied id. Every new creative starts
            // with status 1 and gets the same request-level tags, joined with commas.
            panguCreative.setId(null);
            panguCreative.setStatus((short) 1);
            List<String> tags = panguCreativeDTO.getTags();
            if (CollectionUtils.isNotEmpty(tags)) {
                panguCreative.setTags(StringUtils.join(tags, ","));
            }
            panguCreative.setCreateTime(new Date());
            panguCreative.setCreateUser(userVo.getUsername());
            panguCreativeMapperExt.insertSelective(panguCreative);
            panguCreatives.add(panguCreative);
        }
        return panguCreatives;
    }

    @Override
    public void fillCreativeInfo(PanguCreativeUploadResultVO panguCreativeUploadResultVO, int width, int height) {
        PanguCreativeExample panguCreativeExample = new PanguCreativeExample();
        // fileExist is true when at least one stored creative has the same MD5.
        panguCreativeExample.createCriteria().andMd5EqualTo(panguCreativeUploadResultVO.getMd5());
        int panguCreativeCount = panguCreativeMapperExt.countByExample(panguCreativeExample);
        panguCreativeUploadResultVO.setFileExist(panguCreativeCount > 0);

        AdAssetsTemplateContentExample adAssetsTemplateContentExample = new AdAssetsTemplateContentExample();
        // The dimensions form a LIKE prefix, so 750 by 300 searches "750-300%" and any picture
        // constraint that starts with those characters counts as a match.
        adAssetsTemplateContentExample.createCriteria().andPictureConstraintsLike(width + "-" + height + "%");
        int assetsTemplateContentCount = adAssetsTemplateContentMapper.countByExample(adAssetsTemplateContentExample);
        panguCreativeUploadResultVO.setFileSizeExist(assetsTemplateContentCount > 0);
    }
}
