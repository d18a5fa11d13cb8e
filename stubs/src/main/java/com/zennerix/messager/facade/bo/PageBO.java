// Stand-in for the maker's messager client library (not available here): only what this project calls.
package com.zennerix.messager.facade.bo;

import java.io.Serializable;

/**
 * A page of results of the message centre. Nothing here reads its content.
 */
public class PageBO<T> implements Serializable {

    private static final long serialVersionUID = 1L;
}
