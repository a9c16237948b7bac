/*
 * Keeps at most one child fragment for a parent fragment, adding it to a container view with a
 * back-stacked transaction and popping that entry off again. The child is held in a field so it
 * can be re-added later: onResume and un-hiding add it, while onPause and hiding pop it, so it is
 * on screen only while the parent is visible. setChild must supply the container id before
 * showChild can add anything.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;

public abstract class FragParent extends FragBase implements OnBackPressedListener
{
    private Fragment childFragment;

    protected ShowSelectedItemListView listView;

    private boolean hidden = false;

    private int childContainerViewId;

    protected void setListViewSelectedItem(long selectedItemId)
    {
        listView.setSelectedId(selectedItemId);
    }

    @Override
    public boolean OnBackPressed()
    {
        return false;
    }

    public final Fragment getChildFragment()
    {
        return childFragment;
    }

    protected final boolean isChildAvaillable()
    {
        // isAdded makes a stored child that has already been popped count as unavailable.
        return (childFragment != null) && childFragment.isAdded();
    }

    protected final void removeChild() {
        if (isChildAvaillable()) {
            // popBackStack removes the top back-stack entry of the activity's manager, which is
            // expected to be the child's transaction added in showChild.
            getActivity().getFragmentManager().popBackStack();
        }

        childFragment = null;
    }

    /**
     * Walks down a chain of nested FragParent children and clears a child link near its end; it
     * only clears fields and pops no transaction.
     */
    protected final void removeTopChild(FragParent topParent) {
        if (topParent != null && topParent.childFragment instanceof FragParent) {
            remove(topParent, (FragParent) topParent.childFragment);
        } else {
            if (topParent != null) {
                topParent.childFragment = null;
            }
        }
    }

    /**
     * Example: when son has no child, top's link to son is cleared; when son's child is a plain
     * Fragment, son's link to it is cleared instead.
     */
    private void remove(FragParent top, FragParent son) {
        if (son.childFragment instanceof FragParent){
            remove(son, (FragParent) son.childFragment);
        } else {
            if (son.childFragment != null){
                son.childFragment = null;
            } else {
                top.childFragment = null;
            }
        }
    }

    protected final void setChild(int childContainerid, Fragment child) {
        // The previous child is popped and forgotten first, so the parent never holds two
        // children.
        removeChild();
        this.childContainerViewId = childContainerid;
        this.childFragment = child;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Stored before showChild runs, because showChild refuses to add while hidden is true.
        this.hidden = hidden;
        if (!hidden)
            showChild();
        else
            hideChild();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        showChild();
    }

    @Override
    public void onPause()
    {
        hideChild();
        super.onPause();
    }

    protected final void hideChild()
    {
        if (isChildAvaillable())
        {
            getActivity().getFragmentManager().popBackStack();
        }
    }

    protected final void showChild()
    {
        // The isAdded test stops the same child being added twice, for example when onResume and
        // onHiddenChanged(false) both call this method.
        boolean toShowChild = !hidden && (childFragment != null) && !childFragment.isAdded();
        if (toShowChild)
        {
            FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction().add(childContainerViewId, childFragment,
                    null);
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
