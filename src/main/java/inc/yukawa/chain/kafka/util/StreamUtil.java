package inc.yukawa.chain.kafka.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StoreQueryParameters;
import org.apache.kafka.streams.errors.InvalidStateStoreException;
import org.apache.kafka.streams.state.QueryableStoreType;

public class StreamUtil {

    /**
     * "auto" stands for this machine's address.
     */
    public static String initHostAddress(String host) {
        // Any other value, null included, is returned unchanged.
        if (!"auto".equals(host)) {
            return host;
        }
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            // Wrapped unchecked, so callers need not declare UnknownHostException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retries until the instance runs and the store can be read, for at most timeout milliseconds;
     * a store handed out while the instance still rebalances fails on its first read.
     */
    public static <T> T waitUntilStoreIsQueryable(String storeName, QueryableStoreType<T> queryableStoreType,
                                                  KafkaStreams streams, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (true) {
            try {
                // Outside RUNNING no store is requested. The store call can still throw while a
                // rebalance starts, and that is caught below and retried.
                if (streams.state() == KafkaStreams.State.RUNNING) {
                    return streams.store(StoreQueryParameters.fromNameAndType(storeName, queryableStoreType));
                }
            } catch (InvalidStateStoreException e) {
                // not ready yet
            }
            // The deadline is checked only after an attempt, so at least one attempt is made even
            // with a timeout of zero. With timeout 250, attempts fall near 0, 100, 200 and 300 ms
            // before giving up.
            if (System.currentTimeMillis() > end) {
                throw new InvalidStateStoreException("Store " + storeName + " not queryable, streams " + streams.state());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before giving up, so callers further up can still
                // see it.
                Thread.currentThread().interrupt();
                throw new InvalidStateStoreException("Interrupted waiting for store " + storeName);
            }
        }
    }
}
