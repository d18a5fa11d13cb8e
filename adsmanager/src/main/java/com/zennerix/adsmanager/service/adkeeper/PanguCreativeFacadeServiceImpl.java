/*
 * Decodes an uploaded file with ImageIO to confirm it is a picture and read its size, then hashes
 * the raw bytes with MD5. PanguCreativeService.fillCreativeInfo completes the result from the hash
 * and dimensions and sets whether the file already exists. Only a new file is added, as a
 * one-creative PanguCreativeDTO under FACADE_USER. Every answer, failures included, is a JSON
 * string of a ResultModel rather than an object.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.facade.service.PanguCreativeFacadeService;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.PanguCreativeDTO;
import com.zennerix.adsmanager.model.vo.PanguCreativeUploadResultVO;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Serves PanguCreativeFacadeService (ADSMANAGER): an uploaded picture becomes a Pangu creative
 * unless one with the same content exists; the answer is the upload result as JSON.
 */
@RestController
public class PanguCreativeFacadeServiceImpl implements PanguCreativeFacadeService {

    /** The user the creatives added through the facade are recorded under. */
    private static final String FACADE_USER = "pangu";

    @Autowired
    private PanguCreativeService panguCreativeService;

    @Override
    public String upload(MultipartFile file) throws Exception {
        byte[] bytes = file.getBytes();
        // ImageIO.read returns null when no registered reader knows the format, which the check
        // below turns into a failure answer; a read error on a known format throws instead and
        // escapes upload.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return JSON.toJSONString(ResultModelFactory.FAILED500("素材不是图片"));
        }
        PanguCreativeUploadResultVO result = new PanguCreativeUploadResultVO();
        // The hex MD5 of the raw bytes depends only on content, so the same bytes uploaded under
        // another file name get the same value.
        result.setMd5(DigestUtils.md5Hex(bytes));
        panguCreativeService.fillCreativeInfo(result, image.getWidth(), image.getHeight());
        // getFileExist is unboxed here, so fillCreativeInfo has to set it; a null would throw.
        if (!result.getFileExist()) {
            PanguCreativeDTO.Creative creative = new PanguCreativeDTO.Creative();
            creative.setMd5(result.getMd5());
            // The picture field holds the client's original file name, which MultipartFile may
            // give as null when none was sent.
            creative.setPicture(file.getOriginalFilename());
            PanguCreativeDTO dto = new PanguCreativeDTO();
            dto.setCreatives(Collections.singletonList(creative));
            User user = new User();
            user.setUsername(FACADE_USER);
            panguCreativeService.add(user, dto);
        }
        ResultModel<PanguCreativeUploadResultVO> resultModel = new ResultModel<>();
        resultModel.setReturnValue(result);
        return JSON.toJSONString(resultModel);
    }
}
