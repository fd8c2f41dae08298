package inc.yukawa.chain.base.core.service;

import inc.yukawa.chain.base.core.domain.module.ModuleInfo;

/**
 * Gives the info of a module.
 */
public interface ModuleAspect {

	/**
	 * The returned ModuleInfo also carries the module's aspects set.
	 */
	ModuleInfo getInfo();
}
