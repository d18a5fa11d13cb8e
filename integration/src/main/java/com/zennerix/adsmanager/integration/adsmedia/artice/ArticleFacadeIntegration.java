/*
 * Thin Spring service over the article Feign client: the paged list call unwraps the PageInfo from
 * its ResultModel, while add, update, delete and move forward their arguments and discard whatever
 * the client returns.
 */
package com.zennerix.adsmanager.integration.adsmedia.artice;

import com.zennerix.adsmanager.integration.adsmedia.artice.service.ArticleFacadeService;
import com.zennerix.adsmedia.facade.model.article.ArticleDto;
import com.zennerix.adsmedia.facade.model.article.ArticleRo;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ArticleFacadeIntegration {

    @Autowired
    ArticleFacadeService articleFacadeService;

    public PageInfo<ArticleRo> getAppList(Integer pageSize, Integer pageNum){
        // Arguments keep the client's order, pageSize before pageNum, so swapping them at a call
        // site silently changes the page.
        return articleFacadeService.getAppList(pageSize,pageNum).getReturnValue();
    }

    public void addArticle(ArticleDto articleDto){
        articleFacadeService.addArticle(articleDto);
    }

    public void updateArticle(ArticleDto articleDto){
        articleFacadeService.updateArticle(articleDto);
    }

    public void deleteArticle(Long id){
        articleFacadeService.deleteArticle(id);
    }

    public void moveArticle(String id, String type){
        articleFacadeService.moveArticle(id,type);
    }

}
