package inc.yukawa.chain.base.core.event;

import inc.yukawa.chain.base.core.domain.entity.ChainEntity;
import inc.yukawa.chain.base.core.domain.entity.ChainKey;

import io.swagger.annotations.ApiModel;

@ApiModel
public interface ChainEntityEvent<E extends ChainEntity> extends ChainEvent<E> {

    /**
     * The key of the payload, which E makes a ChainEntity; a payload of another type throws
     * ClassCastException here.
     */
    default ChainKey getKey() {
        return getPayload().getKey();
    }
}
