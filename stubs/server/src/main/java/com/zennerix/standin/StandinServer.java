// Stand-in server (not the real thing): answers for the maker's remote services and the outside
// parties that the programs call, from the tables of the MariaDB database "standin".
package com.zennerix.standin;

import java.util.Collections;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Start of the stand-in server: port standin.port (9090), database standin.db (standin).
 */
@SpringBootApplication
public class StandinServer {

    private static ConfigurableApplicationContext running;

    public static void main(String[] args) {
        start(args);
    }

    /**
     * The stand-in of this JVM, started at the first call; the programs' tests share it.
     */
    public static synchronized ConfigurableApplicationContext startOnce() {
        if (running == null) {
            running = start(new String[0]);
        }
        return running;
    }

    private static ConfigurableApplicationContext start(String[] args) {
        return new SpringApplicationBuilder(StandinServer.class)
                .properties(Collections.singletonMap("spring.config.name", "standin"))
                .run(args);
    }
}
