/*
 * Marks types that expose a readable and writable Owner.
 */
package inc.yukawa.chain.base.core.domain.access;

public interface Owned {

	Owner getOwner();

	void setOwner(Owner owner);
}
