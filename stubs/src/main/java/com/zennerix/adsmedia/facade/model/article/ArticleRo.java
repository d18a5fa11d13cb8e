// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.article;

import lombok.Data;

/**
 * 文章
 */
@Data
public class ArticleRo {
}
