/*
 * Three unrelated jobs share one class, and each constructor decides what the four fields hold.
 * Built from a Bitmap, generate() scales the image, quantizes it into swatches and picks the best
 * swatch for each color target. Built from a StreamRegistry and FrameSink, writeData, updateWindow
 * and distributeWindow split flow-control windows between streams, write bytes and flush the frame
 * writer. Built from a billing client, zza and zzb handle the result of a billing override lookup.
 * The casts in each method assume the matching constructor was used.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzcs;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class BitmapHolder implements zzcs
{
    public final Object targets;
    public Object bitmap;
    public int maxColors;
    public final Object filters;

    /**
     * Sets up palette generation with a 16-color limit, the default filter and six targets, in an
     * order that sets which target picks first in generate().
     */
    public BitmapHolder(Bitmap bitmap)
    {
        targets = new ArrayList<ColorTarget>();
        maxColors = 16;
        filters = new ArrayList<PaletteFilter>();

        // Failures.fail runs first, then throw null raises a NullPointerException, so construction
        // never completes with a null or recycled bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            Failures.fail("Bitmap is not valid");
            throw null;
        }

        ((ArrayList<PaletteFilter>) filters).add( Palette.DEFAULT_FILTER );

        this.bitmap = bitmap;

        ((ArrayList<ColorTarget>) targets).add(ColorTarget.LIGHT_VIBRANT);
        ((ArrayList<ColorTarget>) targets).add(ColorTarget.VIBRANT);
        ((ArrayList<ColorTarget>) targets).add(ColorTarget.DARK_VIBRANT);
        ((ArrayList<ColorTarget>) targets).add(ColorTarget.LIGHT_MUTED);
        ((ArrayList<ColorTarget>) targets).add(ColorTarget.MUTED);
        ((ArrayList<ColorTarget>) targets).add(ColorTarget.DARK_MUTED);
    }

    /**
     * Sends source on a stream at once if the smaller of the stream window and the connection
     * window (held in the controller's filters) covers it all and nothing is already queued;
     * otherwise it queues the data.
     */
    public void writeData(boolean ignoreIfNotOpen, FlowWindow flowWindow, Buffer2 source, boolean offerBack){

        Preconditions.checkNotNull(source, "source");
        int window = Math.min(flowWindow.window, ((FlowWindow) ((BitmapHolder) flowWindow.controller).filters).window);
        Buffer2 pendingBuffer = (Buffer2) flowWindow.pendingWriteBuffer;
        boolean hasPendingData = pendingBuffer.size > 0L;
        int size = (int) source.size;
        // Once anything is pending, later data must queue behind it so bytes leave in order.
        if(hasPendingData || window < size) {
            // When nothing is queued, the part that fits is sent now, e.g. window 100 and size 250
            // sends 100 bytes first.
            if(!hasPendingData && window > 0) {
                flowWindow.write(source, window, false);
            }

            pendingBuffer.write(source, (int) source.size);
            // The OR keeps end-of-stream set once any queued write carried it.
            flowWindow.pendingBufferHasEndOfStream |= ignoreIfNotOpen;
        } else {
            flowWindow.write(source, size, ignoreIfNotOpen);
        }

        if(offerBack) {
            try {
                ((FrameWriter) this.targets).flush();
            } catch (IOException e) {
                ReleaseHelper.rethrow(e);
            }
        }

    }

    /**
     * Scales the bitmap, quantizes it with the filters, then gives each target the best unused
     * swatch, in target order.
     */
    public Palette generate()
    {
        Bitmap bitmap = (Bitmap) this.bitmap;

        if (bitmap != null) {

            // First we'll scale down the bitmap so it has at most 12544 pixels
            double scaleRatio = -1;

            int i = (bitmap.getWidth() * bitmap.getHeight());
            if (i > 12544) {
                // Example: 224×224 is 50176 pixels, so the ratio is sqrt(12544/50176) = 0.5 and
                // the scaled bitmap is 112×112, exactly 12544 pixels.
                scaleRatio = Math.sqrt(12544 / (double) i);
            }

            Bitmap scaledBitmap;
            if (scaleRatio <= 0) {
                // Scaling has been disabled or not needed so just use the Bitmap
                scaledBitmap = bitmap;
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                    false);
            }

            // Now generate a quantizer from the Bitmap
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            int[] pixels = new int[width * height];
            scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxColors = this.maxColors;
            // An empty filter list is passed as null rather than as an empty array.
            PaletteFilter[] filters = ((ArrayList<PaletteFilter>) this.filters).isEmpty() ? null
                : ((ArrayList<PaletteFilter>) this.filters).toArray(
                    new PaletteFilter[((ArrayList<PaletteFilter>) this.filters).size()]);

            ImageBuffers quantizer = new ImageBuffers(pixels, maxColors, filters);

            // If created a new bitmap, recycle it
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }

            List<Swatch> swatches = (ArrayList<Swatch>) quantizer.items;
            Palette palette = new Palette((List<ColorTarget>) targets, swatches);

            // Now go through all of the targets and calculate scores for each Swatch
            int targetCount = ((ArrayList<ColorTarget>) targets).size();
            for (i = 0; i < targetCount; i++) {
                ColorTarget target = ((ArrayList<ColorTarget>) targets).get(i);
                float[] weights = target.weights;
                float[] saturationTargets = target.saturationTargets;

                // Normalize the positive weights so that they add up to 1
                float weightSum = 0;
                for (float weight : weights) {
                    if (weight > 0) {
                        weightSum += weight;
                    }
                }
                // Normalizing writes into target.weights in place, e.g. {1, 2, 1} becomes {0.25,
                // 0.5, 0.25}, and a sum of zero leaves the array as it is.
                if (weightSum != 0) {
                    int weightCount = weights.length;
                    for (int k = 0; k < weightCount; k++) {
                        float weight = weights[k];
                        if (weight > 0) {
                            weights[k] = weight / weightSum;
                        }
                    }
                }

                Swatch maxScoreSwatch = null;
                float maxScore = 0;

                List swatchList = palette.swatches;
                int swatchCount = swatchList.size();
                for (int j = 0; j < swatchCount; j++) {
                    Swatch swatch = (Swatch) swatchList.get(j);
                    float[] hsl = swatch.getHsl();
                    float[] lightnessTargets = target.lightnessTargets;
                    // Only swatches inside the target's ranges whose color is not taken yet get a score
                    if (hsl[1] >= saturationTargets[0] && hsl[1] <= saturationTargets[2]
                            && hsl[2] >= lightnessTargets[0] && hsl[2] <= lightnessTargets[2]
                            && !palette.usedColors.get(swatch.rgb)) {
                        float[] swatchHsl = swatch.getHsl();
                        Swatch dominantSwatch = palette.dominantSwatch;
                        // Population is scored against the dominant swatch, or against 1 when
                        // there is none.
                        int maxPopulation = dominantSwatch != null ? dominantSwatch.population : 1;
                        float[] targetWeights = target.weights;
                        // Each part scores closeness to the target midpoint times its weight, e.g.
                        // saturation 0.8 against target 1.0 with weight 0.25 adds (1 − 0.2) × 0.25
                        // = 0.2.
                        float saturationScore = targetWeights[0] > 0
                            ? (1 - Math.abs(swatchHsl[1] - saturationTargets[1])) * targetWeights[0] : 0;
                        float lightnessScore = targetWeights[1] > 0
                            ? (1 - Math.abs(swatchHsl[2] - lightnessTargets[1])) * targetWeights[1] : 0;
                        final float score = saturationScore + lightnessScore
                            + (targetWeights[2] > 0 ? (float) swatch.population / maxPopulation * targetWeights[2] : 0);

                        // The first in-range swatch is taken even with score 0, and a later one
                        // must score strictly higher, so ties keep the earlier swatch.
                        if (maxScoreSwatch == null || score > maxScore) {
                            maxScoreSwatch = swatch;
                            maxScore = score;
                        }
                    }
                }

                if (maxScoreSwatch != null) {
                    // Marking the color used stops later targets from picking the same color.
                    palette.usedColors.append(maxScoreSwatch.rgb, true);
                }

                // A target with no matching swatch is stored with null.
                palette.selectedSwatches.put(target, maxScoreSwatch);
            }

            // Cleared so the used colors don't leak into another use of this palette.
            palette.usedColors.clear();

            return palette;
        } else {
            Diagnostics.fail();
            return null;
        }
    }

    /**
     * A null flowWindow means a connection-level update: the connection window grows and is shared
     * out again among all streams. Otherwise only that stream's window grows and it writes up to
     * the smaller of its own and the connection window.
     */
    public void updateWindow(FlowWindow flowWindow, int increment) {
        if(flowWindow == null) {
            ((FlowWindow) this.filters).incrementWindowSize(increment);
            this.distributeWindow();
        } else {
            flowWindow.incrementWindowSize(increment);
            Logger2 writeStatus = new Logger2();
            int window = Math.min(flowWindow.window, ((FlowWindow) ((BitmapHolder) flowWindow.controller).filters).window);
            flowWindow.writeBytes(window, writeStatus);
            // Flushes only when bytes were written.
            if(writeStatus.numWrites > 0) {
                try {
                    ((FrameWriter) this.targets).flush();
                } catch (IOException e) {
                    ReleaseHelper.rethrow(e);
                }
            }
        }

    }

    /**
     * Gives out the connection window in rounds of equal shares to streams whose queued data,
     * capped by their own window, is not yet allocated, then writes each stream's allocation.
     */
    public void distributeWindow() {
        StreamRegistry streamRegistry = (StreamRegistry) this.bitmap;
        FlowWindow[] flowWindows = streamRegistry.getFlowWindows();
        // Shuffling the list view reorders the array itself, so no stream is always first when the
        // window runs short.
        Collections.shuffle(Arrays.asList(flowWindows));
        int connectionWindow = ((FlowWindow) this.filters).window;
        int streamCount = flowWindows.length;

        // Share the connection window evenly among the streams that still have data to send
        while (streamCount > 0 && connectionWindow > 0) {
            // Example: connection window 10 over 3 streams wanting 2, 10 and 10 gives share 4;
            // they get 2, 4 and 4, and the window reaches 0.
            int share = (int) Math.ceil((float) connectionWindow / (float) streamCount);
            int pendingCount = 0;

            for (int k = 0; k < streamCount && connectionWindow > 0; ++k) {
                FlowWindow flowWindow = flowWindows[k];
                Buffer2 pendingBuffer = (Buffer2) flowWindow.pendingWriteBuffer;
                int allocation = Math.min(connectionWindow, Math.min(Math.max(0, Math.min(flowWindow.window, (int) pendingBuffer.size)) - flowWindow.allocatedBytes, share));
                if (allocation > 0) {
                    flowWindow.allocatedBytes += allocation;
                    connectionWindow -= allocation;
                }

                if (Math.max(0, Math.min(flowWindow.window, (int) pendingBuffer.size)) - flowWindow.allocatedBytes > 0) {
                    // Streams still wanting bytes are packed into the front of the same array;
                    // pendingCount never passes k, so no stream not yet visited is overwritten.
                    flowWindows[pendingCount++] = flowWindow;
                }
            }

            streamCount = pendingCount;
        }

        Logger2 writeStatus = new Logger2();
        for (FlowWindow flowWindow : streamRegistry.getFlowWindows()) {
            flowWindow.writeBytes(flowWindow.allocatedBytes, writeStatus);
            // Resetting to zero lets the next distribution start from a clean count.
            flowWindow.allocatedBytes = 0;
        }

        if(writeStatus.numWrites > 0) {
            try {
                ((FrameWriter)this.targets).flush();
            } catch (IOException e) {
                ReleaseHelper.rethrow(e);
            }
        }

    }

    /**
     * filters holds the connection-level FlowWindow that writeData, updateWindow and
     * distributeWindow read; targets is the writer they flush.
     */
    public BitmapHolder(StreamRegistry streamRegistry, FrameSink frameSink) {
        this.bitmap = (StreamTransport) Preconditions.checkNotNull(streamRegistry, "transport");
        this.targets = (FrameWriter) Preconditions.checkNotNull(frameSink, "frameWriter");
        this.maxColors = '\uffff';
        this.filters = new FlowWindow(this, 0, 65535, null);
    }

    /**
     * No bitmap is set, so generate() on this instance calls Diagnostics.fail and returns null.
     */
    public BitmapHolder()
    {
        maxColors = -1;
        targets = new ArrayList<ColorTarget>();
        filters = new ArrayList<PaletteFilter>();
    }

    @Override
    public void zza(Throwable th) {
        if (th instanceof TimeoutException) {
            ((com.android.billingclient.api.h) filters).P(28, com.android.billingclient.api.i.F, zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT);
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            ((com.android.billingclient.api.h) filters).P(28, com.android.billingclient.api.i.F, zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION);
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) targets).run();
    }

    @Override
    public void zzb(Object obj) {
        // A positive value is an override code: it is reported with maxColors and passed to the
        // consumer in bitmap, and the fallback does not run. Zero or less runs the fallback.
        int intValue = ((Integer) obj).intValue();
        if (intValue > 0) {
            BillingResult result = com.android.billingclient.api.i.a(intValue, "Billing override value was set by a license tester.");
            ((com.android.billingclient.api.h) filters).P(maxColors, result, zzie.LICENSE_TESTER_BILLING_OVERRIDE);
            ((ResultCallback3) bitmap).accept(result);
            return;
        }
        ((Runnable) targets).run();
    }

    /**
     * Fields for the billing override callbacks: client in filters, code in maxColors, consumer in
     * bitmap, fallback in targets.
     */
    public BitmapHolder(com.android.billingclient.api.h client, int i, ResultCallback3 consumer, Runnable runnable) {
        this.maxColors = i;
        this.bitmap = consumer;
        this.targets = runnable;
        this.filters = client;
    }

    public BitmapHolder(int i, BufferOverflow bufferOverflow, ContextElement contextElement, FlowSource flowSource) {
        this.bitmap = flowSource;
        this.maxColors = i;
        this.targets = bufferOverflow;
        this.filters = contextElement;
    }

    public BitmapHolder(TargetSet primary, TargetSet secondary, TargetSet tertiary, int i) {
        this.bitmap = primary;
        this.targets = secondary;
        this.filters = tertiary;
        this.maxColors = i;
    }

    public BitmapHolder(int i, String name, ArrayList firstList, ArrayList secondList) {
        this.maxColors = i;
        this.filters = name;
        this.bitmap = firstList;
        this.targets = secondList;
    }
}
