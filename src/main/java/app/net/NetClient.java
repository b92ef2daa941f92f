/*
 * Owns a pool of daemon threads named NetThread0, NetThread1 and so on, plus three package-visible
 * caches, for connections, responses and pending futures, each keyed by any object. The
 * constructor sizes the pool from maxConcurrency, and the caches start empty.
 */
package app.net;

import app.cache.ValueCache;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetClient {
    private final ThreadPoolExecutor executor;
    final ValueCache<Object, HttpURLConnection> connections;
    final ValueCache<Object, Object> responses;
    final ValueCache<Object, Future<?>> pendingFutures;

    public NetClient(int maxConcurrency) {
        // Integer.MAX_VALUE selects a pool without core threads that hands tasks straight to new threads
        boolean unbounded = maxConcurrency == Integer.MAX_VALUE;

        // For a finite limit n, core and max sizes are both n and extra tasks wait in an unbounded
        // queue; for example, n = 4 runs four tasks at once and queues the fifth. A maxConcurrency
        // below 1 makes this constructor throw IllegalArgumentException.
        this.executor = new ThreadPoolExecutor(
         unbounded? 0: maxConcurrency, maxConcurrency,
         60, TimeUnit.SECONDS,
                unbounded? new SynchronousQueue<>(): new LinkedBlockingQueue<>(),
         new ThreadFactory() {
             AtomicInteger counter = new AtomicInteger();
             @Override public Thread newThread(Runnable r) {
                 var t = new Thread(r, "NetThread" + counter.getAndIncrement());
                 // Daemon threads do not keep the JVM running once other threads end.
                 t.setDaemon(true);
                 return t;
             }
         });

        // In the finite pool even core threads exit after 60 idle seconds; the unbounded pool has
        // no core threads to time out.
        this.executor.allowCoreThreadTimeOut(!unbounded);

        this.connections = new ValueCache<>();
        this.responses = new ValueCache<>();
        this.pendingFutures = new ValueCache<>();
    }
}
