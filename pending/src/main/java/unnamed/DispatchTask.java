/*
 * Runnable whose mode picks one of two actions: mode 0 hands a SwitchRunnable (code 13) to the
 * executor at target.b.b, and any other mode calls r on target.b with the stored argument.
 */
package unnamed;

public final class DispatchTask implements Runnable {
  public final int mode;
  public final ct3 target;
  public final dt3 argument;

  public DispatchTask(ct3 target, dt3 argument, int mode) {
    this.mode = mode;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    int i = mode;
    ct3 target = this.target;
    switch (i) {
      case 0:
        target.b.b.execute(new SwitchRunnable(this, 13));
        return;
      default:
        {
          xl2 owner = target.b;
          jr2 tag = xl2.E;
          owner.r(argument);
          return;
        }
    }
  }
}
