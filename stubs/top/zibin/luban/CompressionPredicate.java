package top.zibin.luban;

/**
 * Stand-in for Luban's CompressionPredicate (not served by any registry): false leaves the file
 * as it is.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
