// Stand-in for the maker's messager client library (not available here): only what this project calls.
package com.zennerix.messager.facade.vo;

import java.io.Serializable;

/**
 * One message in a list of the message centre. Nothing here reads its content.
 */
public class MessageInfoListVO implements Serializable {

    private static final long serialVersionUID = 1L;
}
