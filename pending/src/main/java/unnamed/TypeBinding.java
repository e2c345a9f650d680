/*
 * Immutable holder linking a Java class, a Kotlin class and a converter; it only stores the three
 * values passed to its constructor.
 */
package unnamed;

public final class TypeBinding {

        public final Class javaType;
        public final Class kotlinType;

        public final Converter converter;

        public TypeBinding(
            Class java,
            Class kotlin,
            Converter converterToAttribute
        ) {
            this.javaType = java;
            this.kotlinType = kotlin;
            this.converter = converterToAttribute;
        }

}
