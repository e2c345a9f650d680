/*
 * Function0 whose index picks the result: 0 builds a new ResourceLoader for owner on each call,
 * any other index returns owner.v().
 */
package unnamed;

public final class LazyProvider2 implements Function0 {
    public final int index;
    public final ResourceHost owner;

    public LazyProvider2(ResourceHost owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new ResourceLoader(this.owner);
            default:
                return this.owner.v();
        }
    }
}
