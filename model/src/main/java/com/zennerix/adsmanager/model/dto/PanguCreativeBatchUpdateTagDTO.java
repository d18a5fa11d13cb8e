/*
 * Carries one batch request to add, replace or delete tags on several creatives at once: a list of
 * ids, a list of tags and an operation code. Its constraints are checked only when validation runs
 * with the Update group.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class PanguCreativeBatchUpdateTagDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Accepted values for operaType.
     */
    public static final int OPERA_TYPE_ADD = 1;
    public static final int OPERA_TYPE_REPLACE = 2;
    public static final int OPERA_TYPE_DELETE = 3;

    public static final int TAG_MAX = 5;


    public interface Update{};


    /**
     * ids
     */
    @NotNull(message = "ID不能为空",groups = {Update.class})
    private List<Long> ids;

    /**
     * 标签
     */
    @NotNull(message = "标签不能为空",groups = {Update.class})
    private List<String> tags;

    /**
     * 操作类型 1-添加 2-替换 3-删除
     */
    @NotNull(message = "操作类型不能为空",groups = {Update.class})
    @Min(value = OPERA_TYPE_ADD, message = "操作类型不能为空",groups = {Update.class})
    private int operaType;


}
