/*
 * Base for fragments that show one child fragment in their own container. pushChildFragment adds
 * childFragment to containerId in a back-stack transaction, and popping the activity's back stack
 * takes it off again. The host pops the child when it pauses or is hidden and pushes it again on
 * resume or when shown. childFragment keeps the reference in between, so the same child comes
 * back, while popChildFragment pops it and drops the reference. Subclasses must set containerId
 * and childFragment before a push.
 */
package app.ui2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;

public abstract class ChildHostFragment extends BaseFragment implements
        BackPressHandler {
    public Fragment childFragment;

    public boolean hidden = false;

    public int containerId;

    public ShowSelectedItemListView selectedItemListView;

    /**
     * Walks down a chain of nested hosts and clears one reference. Suppose root's child is host A.
     * If A's child is a plain fragment B, A.childFragment becomes null. If A has no child,
     * root.childFragment becomes null instead. A host child of A is handled the same way one level
     * further down.
     */
    public static void clearNestedChild(ChildHostFragment root,
            ChildHostFragment child) {
        if (child.childFragment instanceof ChildHostFragment) {
            clearNestedChild(child, (ChildHostFragment) child.childFragment);
        } else if (child.childFragment != null) {
            child.childFragment = null;
        } else {
            root.childFragment = null;
        }
    }

    public final void popChildFragment() {

        // popBackStack pops whatever entry is on top of the activity's back stack, so the child's
        // push must be the latest entry.
        if (childFragment != null && childFragment.isAdded()) {
            FragmentManager manager = getActivity().getFragmentManager();
            manager.popBackStack();
        }
        childFragment = null;
    }

    public final void pushChildFragment() {
        // The isAdded check stops a second add of the same fragment. The hidden check keeps a
        // hidden host from showing its child.
        boolean shouldPush = (!hidden) && childFragment != null
                && (!childFragment.isAdded());

        if (shouldPush) {
            FragmentManager manager = getActivity().getFragmentManager();
            FragmentTransaction transactionbase = manager.beginTransaction();
            transactionbase.add(containerId, childFragment, null);
            transactionbase.addToBackStack(null);
            transactionbase.commit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden is stored before pushChildFragment runs, because the push checks it.
        this.hidden = hidden;
        if (hidden) {
            // pops the child but keeps it so that it can be pushed again
            if (childFragment != null && childFragment.isAdded()) {
                FragmentManager manager = getActivity().getFragmentManager();
                manager.popBackStack();
            }
        } else
            pushChildFragment();
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onPause() {
        if (childFragment != null && childFragment.isAdded()) {
            FragmentManager manager = getActivity().getFragmentManager();
            manager.popBackStack();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pushChildFragment();
    }

    @Override
    public boolean handleBackPressed() {
        // false means the back press is not consumed here.
        return false;
    }
}
