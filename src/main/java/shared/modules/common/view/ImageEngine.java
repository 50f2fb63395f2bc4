package shared.modules.common.view;

/**
 * The picker's image engine; the picker calls none of its members.
 */
public class ImageEngine implements com.zhihu.matisse.engine.ImageEngine {
}
