/*
 * Keeps a thread-safe token count in thousandths that starts full and that tryAcquire lowers by
 * one whole token per call. equals and hashCode use only capacity and refillRate, so the current
 * count never affects equality.
 */
package unnamed;

import com.google.common.base.Objects;

import java.util.concurrent.atomic.AtomicInteger;

public final class TokenBucket {
   public final int refillRate;
   public final int capacity;
   public final int halfCapacity;
   public final AtomicInteger tokens = new AtomicInteger();

   public TokenBucket(float maxTokens, float tokenRatio) {
      // Values are scaled by 1000 and truncated: maxTokens 2.5 gives capacity 2500 and
      // halfCapacity 1250.
      this.refillRate = (int) (tokenRatio * 1000.0F);
      this.capacity = (int) (maxTokens * 1000.0F);
      this.halfCapacity = this.capacity / 2;
      this.tokens.set(this.capacity);
   }

   // Takes one token (1000 units); true while more than half the capacity is left afterwards.
   public final boolean tryAcquire() {
      AtomicInteger tokens;
      int currentTokens;
      int remaining;
      do {
         tokens = this.tokens;
         currentTokens = tokens.get();
         // An empty bucket fails at once; a count below 1000 is still taken, clamped to 0, and
         // reports false.
         if (currentTokens == 0) {
            return false;
         }
         remaining = currentTokens - 1000;
      } while (!tokens.compareAndSet(currentTokens, Math.max(remaining, 0)));

      // With capacity 10000, the first call leaves 9000 and returns true, and the fifth call
      // leaves 5000 and returns false.
      return remaining > this.halfCapacity;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         return !(obj instanceof TokenBucket)
            ? false
            : this.capacity == ((TokenBucket)obj).capacity && this.refillRate == ((TokenBucket)obj).refillRate;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{this.capacity, this.refillRate});
   }
}
