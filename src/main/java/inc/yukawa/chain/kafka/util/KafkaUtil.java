package inc.yukawa.chain.kafka.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.kafka.common.serialization.Serde;
import org.springframework.kafka.support.serializer.JsonSerde;

public class KafkaUtil {

    /**
     * A JSON serde for the given type; values read without a type header are read as that type.
     */
    public static <T> Serde<T> getSerDes(Class<T> cls, boolean isKey, ObjectMapper mapper) {
        JsonSerde<T> serde = new JsonSerde<>(cls, mapper);
        // With isKey true the serde is switched to key mode; otherwise it is returned as a value
        // serde.
        return isKey ? serde.forKeys() : serde;
    }
}
