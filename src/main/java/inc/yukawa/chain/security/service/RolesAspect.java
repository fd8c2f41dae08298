package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.core.anno.ChainAspect;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.security.domain.RoleInfo;

import reactor.core.publisher.Mono;

/**
 * Roles contract whose aspect name comes from the ASPECT_NAME constant. editRole returns one
 * EditResult asynchronously.
 */
@ChainAspect( RolesAspect.ASPECT_NAME )
public interface RolesAspect {

    String ASPECT_NAME = "Roles";

    Mono<EditResult> editRole( RoleInfo role );
}
