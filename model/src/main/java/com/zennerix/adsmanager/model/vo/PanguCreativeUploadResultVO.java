/*
 * Adds two nullable Boolean flags to UploadResultVO. Because callSuper is false, the Lombok equals
 * and hashCode compare only these flags.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 盘古系统素材上传相应结果
 */

@Data
@EqualsAndHashCode(callSuper = false)
public class PanguCreativeUploadResultVO extends UploadResultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 素材文件名称在affiliate库中是否存在
     */
    private Boolean fileExist;

    /**
     * 素材文件名称+file_size在affiliate库中是否存在
     */
    private Boolean fileSizeExist;

}
