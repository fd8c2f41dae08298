/*
 * Defines the module query filter; it adds nothing to TableFilter and only gives it a
 * "module-filter" root element name for XML and ignores unknown JSON properties.
 */
package inc.yukawa.chain.base.core.domain.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.filter.TableFilter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "module-filter")
@XmlType(name = "ModuleFilter")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleFilter extends TableFilter implements Serializable {

    private static final long serialVersionUID = 1L;

}
