package inc.yukawa.chain.base.core.event;

/**
 * Sends events without waiting for the result.
 *
 * @param <K> the type of key
 * @param <P> the type of payload
 */
public interface EventProducer<K, P> {

	/**
	 * @param topic target topic, or null for the producer's default topic
	 */
	void fireAndForget(ChainEvent<P> event, K key, String topic);
}
