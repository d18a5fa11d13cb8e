// Stand-in server (not the real thing): answers for the maker's remote services and the outside
// parties that the programs call, from the tables of the MariaDB database "standin".
package com.zennerix.standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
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
     * The stand-in of this JVM, started at the first call; the programs' tests share it. The first
     * call drops the databases standin.db and adsmanager.db (the build sets them to the tests' own),
     * so each test run starts on empty databases.
     */
    public static synchronized ConfigurableApplicationContext startOnce() {
        if (running == null) {
            dropDatabases(System.getProperty("standin.db"), System.getProperty("adsmanager.db"));
            running = start(new String[0]);
        }
        return running;
    }

    private static void dropDatabases(String... databases) {
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
             Statement statement = connection.createStatement()) {
            for (String database : databases) {
                if (database == null) {
                    throw new IllegalStateException("standin.db and adsmanager.db name the tests' own databases");
                }
                statement.execute("DROP DATABASE IF EXISTS `" + database + "`");
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ConfigurableApplicationContext start(String[] args) {
        return new SpringApplicationBuilder(StandinServer.class)
                .properties(Collections.singletonMap("spring.config.name", "standin"))
                .run(args);
    }
}
