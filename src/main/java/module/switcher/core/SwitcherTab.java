package module.switcher.core;

/**
 * A page of a SwitcherHelper as its listener sees it.
 */
public interface SwitcherTab {
}
