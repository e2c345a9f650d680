/*
 * Supplies the second string of the host's selected StringPair, or null when nothing is selected;
 * a second value that is not a String throws ClassCastException.
 */
package unnamed;

public final class ValueSupplier extends ArityLambda implements ValueProducer {
    final SelectionHost this$0;

    public ValueSupplier(SelectionHost this$0) {
        super(0);
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke() {
        StringPair selectedLanguage = (StringPair) this.this$0.selection.getValue();
        return selectedLanguage != null ? (String) selectedLanguage.getSecond() : null;
    }
}
