// Stand-in for the maker's messager client library (not available here): only what this project calls.
package com.zennerix.messager.facade.dto;

import java.io.Serializable;

/**
 * A message to push to the message centre. Nothing here sets its content.
 */
public class MessageInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
