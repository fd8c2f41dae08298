/*
 * Writes a TypeScript enum constant with a string initializer equal to its own name.
 */
package inc.yukawa.chain.base.generator.rest2ts.model;

import com.blueveery.springrest2ts.tsmodel.TSEnumConstant;

import java.io.BufferedWriter;
import java.io.IOException;

public class EnumConstant extends TSEnumConstant {
    public EnumConstant(String name) {
        super(name);
    }

    @Override
    public void write(BufferedWriter writer) throws IOException {
        // A constant named ACTIVE is written as ACTIVE = "ACTIVE", so the enum's values match the
        // Java names.
        writer.write(getName() + " = \"" + getName() + "\"");
    }
}
