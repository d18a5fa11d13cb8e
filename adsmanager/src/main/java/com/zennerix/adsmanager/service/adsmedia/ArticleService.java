/*
 * Declares article operations: a paged listing, adding, updating and deleting articles, and moving
 * an article id to a given channel.
 */
package com.zennerix.adsmanager.service.adsmedia;

import com.zennerix.adsmedia.facade.model.article.ArticleDto;
import com.zennerix.adsmedia.facade.model.article.ArticleRo;
import com.github.pagehelper.PageInfo;

public interface ArticleService {
    PageInfo<ArticleRo> getAppList(Integer pageSize, Integer pageNum);

    void addArticle(ArticleDto artlcaleDto);

    void updateArticle(ArticleDto articleDto);

    void deleteArticle(Long id);

    void moveArticle(String articleId, String channel);
}
