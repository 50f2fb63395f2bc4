package app.client.module.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page of a tab pager: exposes its list and is told which page became current.
 */
public interface CurrentFragmentListener {

    RecyclerView getRecyclerView();

    void onCurrentChanged(CurrentFragmentListener currentFragment);
}
