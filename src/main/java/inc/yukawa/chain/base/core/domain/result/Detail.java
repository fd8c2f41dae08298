/*
 * Read-only view of one result message: text, code, level and type.
 */
package inc.yukawa.chain.base.core.domain.result;

public interface Detail {
    String getText();

    String getCode();

    int getLevel();

    String getType();
}
