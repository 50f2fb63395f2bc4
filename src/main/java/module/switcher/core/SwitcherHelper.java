package module.switcher.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds fragment pages to a container and shows one of them at a time; the first page added is
 * shown.
 */
public class SwitcherHelper {

    private final ViewGroup container;
    private final List<SwitcherPage> pages = new ArrayList<>();
    private FragmentManager fragmentManager;
    private SwitcherListener switcherListener;
    private int currentIndex = -1;

    public SwitcherHelper(ViewGroup container) {
        this.container = container;
    }

    public SwitcherPage addFragment(Fragment fragment, FragmentManager manager) {
        fragmentManager = manager;
        SwitcherPage page = new SwitcherPage(fragment, pages.size());
        pages.add(page);
        FragmentTransaction transaction = manager.beginTransaction().add(container.getId(), fragment);
        if (currentIndex == -1) {
            currentIndex = page.getPosition();
        } else {
            transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        if (switcherListener != null) {
            switcherListener.onTabAdded(page.getPosition(), page);
        }
        return page;
    }

    public void setSwitcherListener(SwitcherListener listener) {
        switcherListener = listener;
    }

    public SwitcherTab getTab(int index) {
        return pages.get(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void switchTo(int index) {
        if (index == currentIndex) {
            if (switcherListener != null) {
                switcherListener.onTabReselected(index, pages.get(index));
            }
            return;
        }
        int previous = currentIndex;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (SwitcherPage page : pages) {
            if (page.getHideMode() == SwitcherPage.HIDE_MODE_VIEW || page.getPosition() == index) {
                transaction.show(page.getFragment());
            } else {
                transaction.hide(page.getFragment());
            }
        }
        transaction.commitNowAllowingStateLoss();
        // after the transaction, which makes shown fragments' views visible
        for (SwitcherPage page : pages) {
            View view = page.getFragment().getView();
            if (page.getHideMode() == SwitcherPage.HIDE_MODE_VIEW && view != null) {
                view.setVisibility(page.getPosition() == index ? View.VISIBLE : View.GONE);
            }
        }
        currentIndex = index;
        if (switcherListener != null) {
            if (previous >= 0) {
                switcherListener.onTabUnselected(previous, pages.get(previous));
            }
            switcherListener.onTabSelected(index, pages.get(index));
        }
    }
}
