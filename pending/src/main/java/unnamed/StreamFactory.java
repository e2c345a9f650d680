/*
 * Creates an fu3 on each call to a, passing the fetch, the options and this factory, whose
 * delegate is the probe.
 */
package unnamed;

public final class StreamFactory implements qa0 {
   public final va delegate;

   public StreamFactory(String inTopic, na probe) {
      this.delegate = probe;
   }

   @Override
   public final fa0 a(yi2 fetch, ii2 meta, nm options) {
      return new fu3(fetch, options, this);
   }
}
