/*
 * Implements article operations by passing each call unchanged to the article facade integration.
 * It adds no validation, conversion or error handling of its own.
 */
package com.zennerix.adsmanager.service.adsmedia.impl;

import com.zennerix.adsmanager.integration.adsmedia.artice.ArticleFacadeIntegration;
import com.zennerix.adsmanager.service.adsmedia.ArticleService;
import com.zennerix.adsmedia.facade.model.article.ArticleDto;
import com.zennerix.adsmedia.facade.model.article.ArticleRo;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ArticleServiceImpl implements ArticleService {

    @Autowired
    ArticleFacadeIntegration articleFacadeIntegration ;


    @Override
    public PageInfo<ArticleRo> getAppList(Integer pageSize, Integer pageNum) {
        return articleFacadeIntegration.getAppList(pageSize,pageNum);
    }

    @Override
    public void addArticle(ArticleDto artlcaleDto) {
        articleFacadeIntegration.addArticle(artlcaleDto);
    }

    @Override
    public void updateArticle(ArticleDto articleDto) {
        articleFacadeIntegration.updateArticle(articleDto);
    }

    @Override
    public void deleteArticle(Long id) {
        articleFacadeIntegration.deleteArticle(id);
    }

    @Override
    public void moveArticle(String articleId, String channel) {
        articleFacadeIntegration.moveArticle(articleId,channel);
    }
}
