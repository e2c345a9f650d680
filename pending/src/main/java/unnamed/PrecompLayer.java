/*
 * Implements a layer drawable that owns a LayerGroup built from its spec's shapes under the
 * container name "__container". Bounds, drawing and key-path resolution are forwarded to that
 * group. The wrapper and image buffers come from the layer's own info when set, and fall back to
 * the source model's values otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;

public final class PrecompLayer extends ProgressIndicatorDrawable {

    public final LayerGroup compositionLayer;

    public final PrecompSource layerModel;

    public PrecompLayer(DrawableHost host, LayerSpec spec, PrecompSource source, CompositionInfo info) {
        super(host, spec);
        this.layerModel = source;
        LayerGroup group = new LayerGroup(host, this, new ShapeGroupSpec("__container", spec.shapes, false), info);
        this.compositionLayer = group;
        // The group starts with two empty content lists.
        group.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean z) {
        super.getBounds(rectF, matrix, z);
        // The superclass computes the bounds first, and then the group adjusts them using this
        // layer's own matrix field rather than the matrix passed in.
        this.compositionLayer.getBounds(rectF, this.matrix, z);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int i) {
        this.compositionLayer.draw(canvas, matrix, i);
    }

    @Override
    public final TaggedWrapper2 getWrapper() {
        TaggedWrapper2 wrapper = this.layerInfo.wrapper;
        // When the layer info has no wrapper (null), the model's wrapper is returned, which may
        // itself be null.
        return wrapper != null ? wrapper : this.layerModel.model.wrapper;
    }

    @Override
    public final ImageBuffers getImageBuffers() {
        ImageBuffers buffers = this.layerInfo.imageBuffers;
        return buffers != null ? buffers : this.layerModel.model.imageBuffers;
    }

    @Override
    public final void resolveChildKeyPath(KeyPathRef keyPath, int i, ArrayList arrayList, KeyPathRef currentKeyPath) {
        this.compositionLayer.resolveKeyPath(keyPath, i, arrayList, currentKeyPath);
    }
}
