// Stand-in for Fragmentation's ISupportFragment (no registry serves the library): a screen on the fragment stack.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** Returns true when the screen handled the back press itself. */
    boolean onBackPressedSupport();
}
