/*
 * Declares an OpenFeign client for the article endpoints of the adsmedia service. Spring generates
 * the implementation, which turns each method into an HTTP call and decodes the JSON reply into a
 * ResultModel.
 */
package com.zennerix.adsmanager.integration.adsmedia.artice.service;

import com.zennerix.adsmedia.facade.model.article.ArticleDto;
import com.zennerix.adsmedia.facade.model.article.ArticleRo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The name is a service id, resolved through Spring Cloud discovery and load balancing, so no host
 * or URL is configured here.
 */
@FeignClient(name = "adsmedia")
public interface ArticleFacadeService {

    /**
     * No HTTP method is set, so the OpenFeign Spring MVC contract sends this as GET, with both
     * paging values as query parameters.
     */
    @RequestMapping(value = "/facade/article/getAppList", produces = { "application/json;charset=UTF-8" })
    public ResultModel<PageInfo<ArticleRo>> getAppList(@RequestParam("pageSize") Integer pageSize,@RequestParam("pageNum") Integer pageNum);


    /**
     * The DTO is serialized as the JSON request body of the POST.
     */
    @RequestMapping(value = "/facade/article/addArticle", method = RequestMethod.POST, produces = { "application/json;charset=UTF-8" })
    public ResultModel<Boolean> addArticle(@RequestBody ArticleDto articleDto);


    @RequestMapping(value = "/facade/article/updateArticle", method = RequestMethod.POST, produces = { "application/json;charset=UTF-8" })
    public ResultModel<Boolean> updateArticle(@RequestBody ArticleDto articleDto);


    /**
     * Like getAppList, this has no method set, so it goes out as GET with the id in the query
     * string.
     */
    @RequestMapping(value = "/facade/article/deleteArticle", produces = { "application/json;charset=UTF-8" })
    public ResultModel<Boolean> deleteArticle(@RequestParam("id") Long id);


    /**
     * Both id and type are sent as query strings; this interface does not check or convert them.
     */
    @RequestMapping(value = "/facade/article/moveArticle", produces = { "application/json;charset=UTF-8" })
    public ResultModel<Boolean> moveArticle(@RequestParam("id") String id,@RequestParam("type") String type);
}
