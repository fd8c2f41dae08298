package inc.yukawa.chain.base.generator.rest2ts.model;

import com.blueveery.springrest2ts.converters.JavaEnumToTsEnumConverter;
import com.blueveery.springrest2ts.converters.NullableTypesStrategy;
import com.blueveery.springrest2ts.converters.TypeMapper;
import com.blueveery.springrest2ts.tsmodel.TSEnum;

/**
 * Converts Java enums to TypeScript enums whose members are written by {@link EnumConstant}.
 */
public class EnumConverter extends JavaEnumToTsEnumConverter {

    /**
     * super.convert must run first so that TypeMapper already maps javaClass. The cast relies on
     * that mapping being a TSEnum.
     */
    @Override
    public void convert(Class javaClass, NullableTypesStrategy nullableTypesStrategy) {
        super.convert(javaClass, nullableTypesStrategy);
        // The parent adds plain constants; each is swapped for a string-valued one of the same name.
        ((TSEnum) TypeMapper.map(javaClass)).getTsEnumConstantList()
                .replaceAll(constant -> new EnumConstant(constant.getName()));
    }
}
