package com.zennerix.adsmanager.monitor.interceptor;

import com.zennerix.acl.facade.AclAuthInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class InterceptorConfigurer extends WebMvcConfigurerAdapter {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Every path under the root goes through the ACL check except the excluded patterns, which
        // are reached without authorisation.
        registry.addInterceptor(aclAuthInterceptor()).addPathPatterns("/*/**")
                .excludePathPatterns("/notLogin")
                .excludePathPatterns("/noAuth")
                .excludePathPatterns("/common/**")
                .excludePathPatterns("/error/**")
                .excludePathPatterns("/17ce/**");
    }

    @Bean
    public AclAuthInterceptor aclAuthInterceptor() {
        return new AclAuthInterceptor(7);
    }

}
