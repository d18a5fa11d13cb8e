package com.zennerix.adsmanager.web.controller.base;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.zennerix.adsmanager.model.dao.user.User;

/**
 * Base of the controllers under the excluded (export) paths: gives the signed-in user of a request.
 */
public class ExcludeBaseController {

    /**
     * The User that sign-in put on the request under the attribute "user"; null when there is none.
     */
    protected User getUser(HttpServletRequest request, HttpServletResponse response) {
        Object user = request.getAttribute("user");
        return user instanceof User ? (User) user : null;
    }
}
