package com.zennerix.adsmanager.web.facade;

import com.zennerix.adsmanager.web.WebJobTest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.cloud.openfeign.FeignBuilderCustomizer;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ApplicationContext;

/**
 * Calls the started web program the way other services do: through a facade interface of
 * facade, as a Feign client of the service ADSMANAGER pointed at the program's port.
 */
public abstract class FacadeJobTest extends WebJobTest {

    @LocalServerPort
    private int port;

    @Autowired
    private ApplicationContext context;

    protected <T> T client(Class<T> facade) {
        return client(facade, builder -> { });
    }

    protected <T> T client(Class<T> facade, FeignBuilderCustomizer customizer) {
        return new FeignClientBuilder(context).forType(facade, "ADSMANAGER").url("http://127.0.0.1:" + port)
                .customize(customizer).build();
    }
}
