package inc.yukawa.chain.kafka.util;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;

import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.kafka.streams.KafkaStreams;

/**
 * Tells which streams instances hold which stores, as each advertises through its application
 * server setting.
 */
public class MetadataService {

    private final KafkaStreams streams;

    public MetadataService(KafkaStreams streams) {
        this.streams = streams;
    }

    /**
     * One entry per streams client of the application, this instance included, with the host and
     * port it advertises and the names of its stores.
     */
    public Collection<HostStoreInfo> streamsMetadata() {
        return streams.metadataForAllStreamsClients().stream()
                .map(meta -> new HostStoreInfo(meta.host(), meta.port(), meta.stateStoreNames()))
                .collect(Collectors.toList());
    }
}
