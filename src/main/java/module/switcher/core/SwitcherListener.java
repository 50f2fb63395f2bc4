package module.switcher.core;

/**
 * Page changes of a SwitcherHelper.
 */
public interface SwitcherListener {

    void onTabAdded(int position, SwitcherTab tab);

    void onTabSelected(int position, SwitcherTab tab);

    void onTabUnselected(int position, SwitcherTab tab);

    void onTabReselected(int position, SwitcherTab tab);
}
