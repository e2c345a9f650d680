// Stand-in for TensorFlow Lite's GPU CompatibilityList, whose native library cannot load here (only constructed by the app).
package org.tensorflow.lite.gpu;

public class CompatibilityList {
}
