package inc.yukawa.chain.base.core.domain.file;

/**
 * Kind of a file; used only as a type so far, so it has no constants yet.
 */
public enum FileType {
}
