/*
 * An abstract entity base that combines the Info inherited from InfoProvider with a Change record.
 * getKey from ChainEntity is left to subclasses. PUBLIC_MEMBER access makes JAXB map public getter
 * and setter pairs and public fields.
 */
package inc.yukawa.chain.base.core.domain.entity;

import inc.yukawa.chain.base.core.domain.change.Change;
import inc.yukawa.chain.base.core.domain.change.Changed;
import inc.yukawa.chain.base.core.domain.info.InfoProvider;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "ChainEntityBase")
public abstract class ChainEntityBase extends InfoProvider implements Serializable, ChainEntity, Changed {

  private static final long serialVersionUID = 1L;

  // CHECKSTYLE:OFF
  private Change change;

  @Override
  public Change getChange() {
    return change;
  }

  @Override
  public void setChange(Change change) {
    this.change = change;
  }

  // CHECKSTYLE:ON
}
