package com.zennerix.adsmanager.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import com.zennerix.adsmanager.model.dao.user.User;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The signed-in user of the current request: the User that sign-in put on the request under the
 * attribute "user". Outside a request, or without a user, the names are null.
 */
@Component
public class RequestUtils {

    private static final String USER_ATTRIBUTE = "user";

    private static volatile Set<String> adxPriceLimitUserNames = Collections.emptySet();

    /**
     * User names allowed the higher ADX CPC price limit, comma separated (adx.price-limit.usernames).
     */
    @Value("${adx.price-limit.usernames:}")
    public void setAdxPriceLimitUserNames(String userNames) {
        adxPriceLimitUserNames = Arrays.stream(StringUtils.defaultString(userNames).split(","))
                .map(String::trim).filter(StringUtils::isNotEmpty).collect(Collectors.toSet());
    }

    public static String getCurrentUserName() {
        User user = currentUser();
        return user == null ? null : user.getUsername();
    }

    public static String getCurrentRealName() {
        User user = currentUser();
        return user == null ? null : user.getRealname();
    }

    /**
     * Whether the current user is one of the configured users with the higher ADX price limit.
     */
    public static boolean isAdxPriceLimitUserName() {
        String userName = getCurrentUserName();
        return userName != null && adxPriceLimitUserNames.contains(userName);
    }

    private static User currentUser() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        Object user = request.getAttribute(USER_ATTRIBUTE);
        return user instanceof User ? (User) user : null;
    }
}
