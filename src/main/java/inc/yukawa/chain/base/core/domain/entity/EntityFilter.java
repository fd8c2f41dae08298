/*
 * Adds no fields to TableFilter. It gives entity filters a common parent class and the JAXB type
 * name EntityFilter.
 */
package inc.yukawa.chain.base.core.domain.entity;

import inc.yukawa.chain.base.core.filter.TableFilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Basic entity filter . Probably not usable directly
 * 
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "EntityFilter")
public class EntityFilter extends TableFilter {

  private static final long serialVersionUID = 1L;

}
