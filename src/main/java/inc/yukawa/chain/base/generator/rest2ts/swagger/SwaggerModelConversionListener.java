/*
 * Conversion listener that enriches the generated TypeScript types and fields with data from
 * Swagger annotations. It renames each type to its non-empty @ApiModel value and marks a field
 * optional when isFieldRequired says it is not required. For elements that are not external, and
 * when genJsDoc allows it, it also adds JSDoc sections: a generator tag, the Java type name, the
 * model description, and per-field example and allowable values. Renaming and optional marking
 * happen before the external check, so external elements still get them.
 */
package inc.yukawa.chain.base.generator.rest2ts.swagger;

import com.blueveery.springrest2ts.converters.Property;
import com.blueveery.springrest2ts.tsmodel.TSField;
import com.blueveery.springrest2ts.tsmodel.TSScopedElement;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;

@Slf4j
public class SwaggerModelConversionListener extends SwaggerConversionListener {

  /**
   * Read by genJsDoc for both types and fields.
   */
  @Value("${gen.model.jsdoc:full}")
  protected String jsDoc;

  @Override
  public void tsScopedTypeCreated(Class javaType, TSScopedElement tsScopedElement) {
    ApiModel apiModel = (ApiModel) javaType.getAnnotation(ApiModel.class);
    // An empty value is the annotation default and means no explicit name, so the converter's name
    // stays. For example, @ApiModel("Person") on a class PersonDto yields a type named Person.
    if (apiModel != null && !"".equals(apiModel.value())) {
      tsScopedElement.setName(apiModel.value());
    }
    // The rename above has already been applied, so external types are renamed too; only their
    // comment sections are skipped.
    if (isExternal(tsScopedElement)) {
      return;
    }
    log.debug("tsScopedTypeCreated: {} => {} {}", javaType.getSimpleName(), tsScopedElement.getName(), tsScopedElement);
    // genJsDoc decides from the jsDoc setting, which is full unless configured otherwise.
    if (genJsDoc(jsDoc, javaType)) {
      tsScopedElement.getTsComment().getTsCommentSection("@generator").getCommentText().append("@generator rest2ts");
      tsScopedElement.getTsComment().getTsCommentSection("javaType").getCommentText().append("javaType: ").append(javaType.getName()).append(" <br/>");
      if (apiModel != null && !"".equals(apiModel.description())) {
        tsScopedElement.getTsComment().getTsCommentSection("description").getCommentText().append(apiModel.description()).append(" <br/>");
      }
    }
  }

  @Override
  public void tsFieldCreated(Property property, TSField tsField) {
    ApiModelProperty apiProp = property.getDeclaredAnnotation(ApiModelProperty.class);
    log.debug("tsFieldCreated: {}.{} {}", property.getDeclaringClass().getSimpleName(), property.getName(), apiProp);
    // Runs before the external check, so fields of external types still get the optional flag.
    if (!isFieldRequired(property, tsField)) {
      tsField.setOptional(true);
    }
    if (isExternal(tsField.getOwner())) {
      return;
    }
    if (genJsDoc(jsDoc, property) && apiProp != null) {
      if (!"".equals(apiProp.name())) {
        tsField.getTsComment().getTsCommentSection("name").getCommentText().append("@example ").append(apiProp.name());
      }
      // Each non-empty annotation attribute goes into its own named comment section; an empty
      // string is the annotation default and is treated as unset.
      if (!"".equals(apiProp.example())) {
        tsField.getTsComment().getTsCommentSection("@example").getCommentText().append("@example ").append(apiProp.example());
      }
      if (!"".equals(apiProp.allowableValues())) {
        tsField.getTsComment().getTsCommentSection("allowableValues").getCommentText().append("values: ").append(apiProp.allowableValues()).append("<br/>");
      }
    }
  }

}
