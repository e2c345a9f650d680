// Stand-in for TensorFlow Lite's Interpreter, whose native library cannot load here. It does not read the model; rule: the float values of all inputs, taken in order, are cut into as many equal consecutive slices as an output holds values, and each output value is the mean of its slice.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public class Interpreter implements AutoCloseable {
    public static class Options {
        /**
         * Ignored here, as is setUseNNAPI; TensorFlow Lite uses both when building the
         * interpreter.
         */
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }
    }

    /** The stand-in does not read the model, so it knows no tensor shapes. */
    public static class TensorInfo {
        public int[] shape() {
            return new int[0];
        }
    }

    private boolean closed;

    /**
     * Any non-null buffer passes here; TensorFlow Lite throws unless it is direct or mapped and
     * holds a valid model.
     */
    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) {
            throw new IllegalArgumentException("Model ByteBuffer should be non-null");
        }
    }

    public TensorInfo getInputTensor(int index) {
        return new TensorInfo();
    }

    public TensorInfo getOutputTensor(int index) {
        return new TensorInfo();
    }

    public void run(Object input, Object output) {
        runForMultipleInputsOutputs(new Object[]{input}, Collections.singletonMap(0, output));
    }

    /** Inputs are float32: direct buffers, read from index 0 to their limit, or nested float arrays; outputs are filled the same way. */
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        float[] in = floats(inputs);
        for (Object output : outputs.values()) {
            int count = output instanceof ByteBuffer ? ((ByteBuffer) output).remaining() / 4 : floats(output).length;
            float[] out = new float[count];
            for (int i = 0; i < count; i++) {
                int from = (int) ((long) in.length * i / count);
                int to = Math.max(from + 1, (int) ((long) in.length * (i + 1) / count));
                float sum = 0;
                for (int j = from; j < to && j < in.length; j++) {
                    sum += in[j];
                }
                out[i] = sum / (to - from);
            }
            if (output instanceof ByteBuffer) {
                for (float value : out) {
                    ((ByteBuffer) output).putFloat(value);
                }
            } else {
                fill(output, out, 0);
            }
        }
    }

    private static float[] floats(Object data) {
        if (data instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) data;
            float[] values = new float[buffer.limit() / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = buffer.getFloat(i * 4);
            }
            return values;
        }
        if (data instanceof float[]) {
            return (float[]) data;
        }
        Object[] parts = (Object[]) data;
        float[][] flat = new float[parts.length][];
        int total = 0;
        for (int i = 0; i < parts.length; i++) {
            flat[i] = floats(parts[i]);
            total += flat[i].length;
        }
        float[] values = new float[total];
        int at = 0;
        for (float[] part : flat) {
            System.arraycopy(part, 0, values, at, part.length);
            at += part.length;
        }
        return values;
    }

    private static int fill(Object target, float[] values, int at) {
        if (target instanceof float[]) {
            float[] leaf = (float[]) target;
            System.arraycopy(values, at, leaf, 0, leaf.length);
            return at + leaf.length;
        }
        for (Object part : (Object[]) target) {
            at = fill(part, values, at);
        }
        return at;
    }

    @Override
    public void close() {
        closed = true;
    }
}
