package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * One comparator class serves many unrelated orderings; kind selects the branch in compare. The
 * app's ordering is kind 3 (camera preview sizes); the other kinds wait in SortComparatorInternals.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        switch (this.kind) {
            case 3:
            default:
                return Integer.compare(((Camera.Size) t1).width, ((Camera.Size) t2).width);
        }
    }
}
