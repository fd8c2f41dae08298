/*
 * Exposes the ModuleInfo given at construction as the ModuleAspect, returning that same instance
 * on every call.
 */
package inc.yukawa.chain.base.service;

import inc.yukawa.chain.base.core.domain.module.ModuleInfo;
import inc.yukawa.chain.base.core.service.ModuleAspect;

public class ModuleService implements ModuleAspect {

    private final ModuleInfo info;

    public ModuleService(ModuleInfo info) {
        this.info = info;
    }

    @Override
    public ModuleInfo getInfo() {
        return info;
    }
}
