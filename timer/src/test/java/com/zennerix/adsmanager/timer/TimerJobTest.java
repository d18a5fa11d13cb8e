package com.zennerix.adsmanager.timer;

import java.util.concurrent.atomic.AtomicLong;

import com.zennerix.standin.StandinServer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The one context configuration of the timer program's tests: the program started on a random
 * port, the stand-in server of this JVM (started before the program), the tests' own databases of both (emptied when the run starts)
 * and Redis. Ids from newId() are unique per run, so tests share rows safely.
 */
@SpringBootTest(classes = TimerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class TimerJobTest {

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() / 1000 % 1_000_000 * 1000);

    /** The stand-in server's database. */
    protected static final JdbcTemplate standin = StandinServer.startOnce().getBean(JdbcTemplate.class);

    /** The program's database. */
    @Autowired
    protected JdbcTemplate jdbc;

    /** Requests to the started program. */
    @Autowired
    protected TestRestTemplate http;

    protected static long newId() {
        return IDS.incrementAndGet();
    }
}
