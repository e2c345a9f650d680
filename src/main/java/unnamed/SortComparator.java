package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera preview sizes by width, smallest first. The app builds it with kind 3; every kind
 * takes the same branch in compare.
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
