// Stand-in for the maker's acl client library (not available here): only what this project calls.
package com.zennerix.acl.facade;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Sign-in/permission check of the acl system. This stand-in checks nothing: it lets every request through.
 */
public class AclAuthInterceptor implements HandlerInterceptor {

    public AclAuthInterceptor(int systemId) {
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        return true;
    }
}
