/*
 * Tracks one variable's bookkeeping: identifiers, a computed value, two nine-slot float arrays and
 * a growable list of EquationRow references. Rows are added without duplicates and removed with
 * their order kept; updateFromSystem and addRowsToSystem push a substitution into every listed row
 * through the ConstraintSystem and then empty the list, and reset puts the object back to its
 * defaults so it can be reused.
 */
package unnamed;

import java.util.Arrays;

public final class b64 {
    public boolean valid;
    public float computedValue;
    public int id = -1;
    public int index = -1;
    public int type = 0;
    public boolean isNew = false;

    public final float[] strengths = new float[9];
    public final float[] scratch = new float[9];
    public EquationRow[] rows = new EquationRow[16];
    public int rowCount = 0;
    public int usageCount = 0;
    public int priority;

    /**
     * Only priority is taken from the argument, and reset later overwrites it with 5.
     */
    public b64(int num) {
        priority = num;
    }

    public final void addRow(EquationRow row) {
        int i = 0;
        while (true) {
            int i2 = this.rowCount;
            EquationRow[] current = this.rows;
            // First scans for the same reference (==), so adding a row twice leaves one entry; a
            // full array doubles, for example from 16 to 32.
            if (i >= i2) {
                if (i2 >= current.length) {
                    this.rows = (EquationRow[]) Arrays.copyOf(current, current.length * 2);
                }
                EquationRow[] grown = this.rows;
                int i3 = this.rowCount;
                grown[i3] = row;
                this.rowCount = i3 + 1;
                return;
            } else if (current[i] == row) {
                return;
            } else {
                i++;
            }
        }
    }

    public final void removeRow(EquationRow row) {
        int i = this.rowCount;
        int i2 = 0;
        while (i2 < i) {
            if (this.rows[i2] != row) {
                i2++;
            } else {
                // Shifts later rows left by one to close the gap and keep their order; only the
                // first match is removed, and an absent row changes nothing.
                int i3 = i2;
                while (i3 < i - 1) {
                    EquationRow[] current = this.rows;
                    int i4 = i3 + 1;
                    current[i3] = current[i4];
                    i3 = i4;
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.priority = 5;
        this.type = 0;
        this.id = -1;
        this.index = -1;
        this.computedValue = 0.0f;
        this.isNew = false;
        int i = this.rowCount;
        // Nulls the used slots so dropped rows are no longer referenced; scratch is zeroed but
        // strengths is left as it is.
        for (int i2 = 0; i2 < i; i2++) {
            this.rows[i2] = null;
        }
        this.rowCount = 0;
        this.usageCount = 0;
        this.valid = false;
        Arrays.fill(this.scratch, 0.0f);
    }

    public final void updateFromSystem(ConstraintSystem system, float f) {
        this.computedValue = f;
        this.isNew = true;
        int i = this.rowCount;
        this.index = -1;
        // The loop runs over the count captured before it, and the rows are not nulled afterwards;
        // clearing rowCount lets later addRow calls overwrite them.
        for (int i2 = 0; i2 < i; i2++) {
            this.rows[i2].substituteVariable(system, this, false);
        }
        this.rowCount = 0;
    }

    public final void addRowsToSystem(ConstraintSystem system, EquationRow row) {
        int i = this.rowCount;
        for (int i2 = 0; i2 < i; i2++) {
            // Each listed row substitutes the given row through the system, then the list is
            // emptied in the same way as in updateFromSystem.
            this.rows[i2].substituteRow(system, row, false);
        }
        this.rowCount = 0;
    }


    @Override
    public final String toString() {
        // Prints only the id, so a fresh or reset instance shows -1.
        return "" + this.id;
    }
}
