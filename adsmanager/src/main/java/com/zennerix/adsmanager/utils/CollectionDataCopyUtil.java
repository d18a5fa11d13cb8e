/*
 * Converts beans into new instances of a target class by matching properties through Spring's
 * BeanUtils, either as a plain list or inside a PageHelper PageInfo. copyList builds a fresh list
 * through copyData, and copyPageInfoAndData copies the paging fields first, then sets the page's
 * list to the converted elements.
 */
package com.zennerix.adsmanager.utils;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;

/**
 * 集合对象数: 复制数据工具
**/
public class CollectionDataCopyUtil {

    /**
     * 复制list对象数据
     * @param resource
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> copyList(List<?> resource, Class<T> clazz) {
        // A null or empty source returns the shared immutable empty list, so callers must not add
        // to the result in that case.
        if (CollectionUtils.isEmpty(resource)) {
            return Collections.emptyList();
        }
        // The target list is sized to the source, and copyData fills it in source order.
        return (List<T>)copyData(resource, new ArrayList<>(resource.size()), clazz);
    }

    /**
     * 循环遍历实现对象数据copy
     * @param resource
     * @param result
     * @param clazz
     * @param <T>
     * @return
     */
    private static <T> Collection<T> copyData(Collection<?> resource, Collection<T> result, Class<T> clazz) {
        try {
            for (Object source : resource) {
                // clazz needs an accessible no-argument constructor; otherwise the reflective
                // exception is turned into a RuntimeException below.
                T target = clazz.newInstance();
                // Only properties whose names match and whose types are assignable are copied; the
                // rest of the target keeps its constructor defaults.
                BeanUtils.copyProperties(source, target);
                result.add(target);
            }
            return result;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException("copy list fail!");
        }
    }

    /**
     *  page info 基础信息拷贝
     * @param resource
     * @param <T>
     * @return
     */
    public static <T> PageInfo<T> copyPageInfo(PageInfo<?> resource) {
        // Only the paging fields are copied here; the element type T is chosen by the caller and
        // list elements are not converted.
        PageInfo<T> pageInfo = new PageInfo<>();
        BeanUtils.copyProperties(resource, pageInfo);
        return pageInfo;
    }
    
    /**
     * page info 信息及数据拷贝
     * @param resource
     * @param clazz 要复制的对象类型
     * @return
     */
    public static <T> PageInfo<T> copyPageInfoAndData(PageInfo<?> resource, Class<T> clazz) {
        PageInfo<T> pageInfo = new PageInfo<>();
        BeanUtils.copyProperties(resource, pageInfo);
        // setList runs after the property copy, so the page holds the converted elements of type
        // clazz whatever the copy left in the list property.
        pageInfo.setList(CollectionDataCopyUtil.copyList(resource.getList(), clazz));
        return pageInfo;
    }


}
