/*
 * Solves the horizontal axis of one widget in a constraint-style layout. apply runs first: from
 * the widget's size behavior, its connected anchors and whether it is measured, it decides which
 * nodes are fixed at once, which are tied to other nodes by offsets, and which wait with this run
 * as their updater. update is called back as inputs resolve. It derives the width from a ratio or
 * a parent percentage, sizes match-constraint widths between their targets, and places start and
 * end using the horizontal bias. applyToWidget copies the solved start to the widget's x, while
 * clear and reset drop solved state.
 */
package unnamed;

import java.util.ArrayList;

public final class RootParent extends Parent {
    /**
     * Shared scratch buffer for computeDimensions; update reads out[0] and out[1] straight after
     * each call and completes both dimensions from them.
     */
    public static final int[] dimensions = new int[2];

    public RootParent(Widget widget) {
        super(widget);
    }

    // Writes into out[0] and out[1] a width and height that keep the ratio inside the given bounds.
    public static void computeDimensions(int[] out, int left, int right, int top, int bottom, float ratio, int side) {
        // Side -1 fits the ratio whichever way fits, 0 keeps the height, and 1 keeps the width.
        // Any other side, or a side -1 case where neither fit holds, returns without writing to
        // out.
        int ratioHeight;
        int width = right - left;
        int height = bottom - top;
        if (side != -1) {
            if (side == 0) {
                // Example: a 300 by 100 box with ratio 1.5 gives width (int)(150 + 0.5) = 150 and
                // height 100.
                out[0] = (int) ((height * ratio) + 0.5f);
                out[1] = height;
                return;
            } else if (side != 1) {
                return;
            } else {
                // Example: width 200 with ratio 0.5 gives height (int)(100 + 0.5) = 100, and the
                // width stays 200.
                ratioHeight = (int) ((width * ratio) + 0.5f);
            }
        } else {
            // Tries the full height first. A 200 by 100 box with ratio 1.5 gives ratioWidth 150,
            // which fits, so out = {150, 100}. A 100 by 100 box with ratio 2 gives ratioWidth 200,
            // which is too wide, so fittedHeight (int)(50 + 0.5) = 50 is used and out = {100, 50}.
            int ratioWidth = (int) ((height * ratio) + 0.5f);
            int fittedHeight = (int) ((width / ratio) + 0.5f);
            if (ratioWidth <= width) {
                out[0] = ratioWidth;
                out[1] = height;
                return;
            } else if (fittedHeight > height) {
                return;
            } else {
                out[0] = width;
                out[1] = fittedHeight;
                return;
            }
        }
        out[0] = width;
        out[1] = ratioHeight;
    }

    @Override
    public final void update(Listener listener) {
        // Every runType except the one whose ordinal is 3 goes through the ratio, percent and
        // positioning passes below. That one instead has updateCenter centre the widget's left and
        // right anchors, with 0 as the last argument.
        if (ErrorLogger.ordinalOf(this.runType) != 3) {
            CountingNode dimension = this.dimension;
            boolean dimensionResolved = dimension.resolved;
            SizeBehavior matchConstraint = SizeBehavior.MATCH_CONSTRAINT;
            AnchorNode start = this.start;
            AnchorNode end = this.end;
            // Resolves the width from a ratio or from a percentage of the parent.
            ratioPass:
            {
                // Only an unresolved width under MATCH_CONSTRAINT is derived here; otherwise
                // control goes straight to positioning.
                if (!dimensionResolved && this.behavior == matchConstraint) {
                    Widget widget = this.widget;
                    int defaultWidth = widget.matchDefaultWidth;
                    // matchDefaultWidth 2 takes the percent branch further down and 3 takes the
                    // ratio branch; any other value derives nothing here.
                    if (defaultWidth != 2) {
                        if (defaultWidth == 3) {
                            int defaultHeight = widget.matchDefaultHeight;
                            // If matchDefaultHeight is neither 0 nor 3, only the width is
                            // ratio-driven, so it follows the vertical run's dimension value and
                            // the vertical run is left as it was.
                            if (defaultHeight != 0 && defaultHeight != 3) {
                                int side = widget.ratioSide;
                                int size;
                                // Sides -1 and 1 multiply the height by the ratio, side 0 divides,
                                // and any other side yields 0. For example, height 200 with ratio
                                // 1.5 on side -1 gives (int)(300 + 0.5) = 300.
                                if (side != -1) {
                                    if (side == 0) {
                                        size = (int) ((widget.verticalRun.dimension.value / widget.ratio) + 0.5f);
                                    } else if (side != 1) {
                                        size = 0;
                                    } else {
                                        size = (int) ((widget.verticalRun.dimension.value * widget.ratio) + 0.5f);
                                    }
                                } else {
                                    size = (int) ((widget.verticalRun.dimension.value * widget.ratio) + 0.5f);
                                }
                                dimension.complete(size);
                            } else {
                                // Both sizes come from the ratio here, so the target positions of
                                // both runs are needed and both dimensions get completed.
                                Parent verticalRun = widget.verticalRun;
                                AnchorNode verticalStart = verticalRun.start;
                                AnchorNode verticalEnd = verticalRun.end;
                                boolean hasLeft = widget.left.target != null;
                                boolean hasTop = widget.top.target != null;
                                boolean hasRight = widget.right.target != null;
                                boolean hasBottom = widget.bottom.target != null;
                                int side = widget.ratioSide;
                                // With all four anchors connected, the box is bounded on both axes
                                // and computeDimensions picks a size inside it.
                                if (hasLeft && hasTop && hasRight && hasBottom) {
                                    float ratio = widget.ratio;
                                    int[] out = RootParent.dimensions;
                                    // If the vertical ends are already solved, only the horizontal
                                    // targets need to be ready, and the method returns whether or
                                    // not it could compute.
                                    if (verticalStart.resolved && verticalEnd.resolved) {
                                        if (start.ready && end.ready) {
                                            // Each bound is the first target's value, plus
                                            // start.margin for a start bound or minus end.margin
                                            // for an end bound; the vertical bounds follow the
                                            // same pattern.
                                            computeDimensions(out, ((AnchorNode) start.targets.get(0)).value + start.margin, ((AnchorNode) end.targets.get(0)).value - end.margin, verticalStart.value + verticalStart.margin, verticalEnd.value - verticalEnd.margin, ratio, side);
                                            dimension.complete(out[0]);
                                            this.widget.verticalRun.dimension.complete(out[1]);
                                            return;
                                        }
                                        return;
                                    }
                                    // If the horizontal ends are solved, the vertical targets must
                                    // be ready. After computing it does not return, so the
                                    // all-ready check below runs next.
                                    if (start.resolved && end.resolved) {
                                        if (!verticalStart.ready || !verticalEnd.ready) {
                                            return;
                                        }
                                        computeDimensions(out, start.value + start.margin, end.value - end.margin, ((AnchorNode) verticalStart.targets.get(0)).value + verticalStart.margin, ((AnchorNode) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, side);
                                        dimension.complete(out[0]);
                                        this.widget.verticalRun.dimension.complete(out[1]);
                                    }
                                    // Otherwise all four anchor nodes must be ready, and every
                                    // bound comes from a first target.
                                    if (!start.ready || !end.ready || !verticalStart.ready || !verticalEnd.ready) {
                                        return;
                                    }
                                    computeDimensions(out, ((AnchorNode) start.targets.get(0)).value + start.margin, ((AnchorNode) end.targets.get(0)).value - end.margin, ((AnchorNode) verticalStart.targets.get(0)).value + verticalStart.margin, ((AnchorNode) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, side);
                                    dimension.complete(out[0]);
                                    this.widget.verticalRun.dimension.complete(out[1]);
                                } else if (hasLeft && hasRight) {
                                    if (!start.ready || !end.ready) {
                                        return;
                                    }
                                    float ratio = widget.ratio;
                                    int startValue = ((AnchorNode) start.targets.get(0)).value + start.margin;
                                    int endValue = ((AnchorNode) end.targets.get(0)).value - end.margin;
                                    // Side 1 divides the width by the ratio to get the height,
                                    // sides -1 and 0 multiply, and any other side completes
                                    // nothing.
                                    if (side != -1 && side != 0) {
                                        if (side == 1) {
                                            // If clamping changes the height, the width is
                                            // recomputed from the clamped height so the ratio
                                            // still holds; otherwise the spanned width is kept.
                                            int width = limitDimension(endValue - startValue, 0);
                                            int height = (int) ((width / ratio) + 0.5f);
                                            int limitedHeight = limitDimension(height, 1);
                                            dimension.complete(height != limitedHeight ? (int) ((limitedHeight * ratio) + 0.5f) : width);
                                            this.widget.verticalRun.dimension.complete(limitedHeight);
                                        }
                                    } else {
                                        // Example: a span of 300 with ratio 0.5 gives height
                                        // (int)(150 + 0.5) = 150. If limitDimension keeps 150, the
                                        // width stays 300. A height clamped to 100 makes the width
                                        // (int)(200 + 0.5) = 200.
                                        int width = limitDimension(endValue - startValue, 0);
                                        int height = (int) ((width * ratio) + 0.5f);
                                        int limitedHeight = limitDimension(height, 1);
                                        dimension.complete(height != limitedHeight ? (int) ((limitedHeight / ratio) + 0.5f) : width);
                                        this.widget.verticalRun.dimension.complete(limitedHeight);
                                    }
                                } else if (hasTop && hasBottom) {
                                    if (!verticalStart.ready || !verticalEnd.ready) {
                                        return;
                                    }
                                    float ratio = widget.ratio;
                                    int startValue = ((AnchorNode) verticalStart.targets.get(0)).value + verticalStart.margin;
                                    int endValue = ((AnchorNode) verticalEnd.targets.get(0)).value - verticalEnd.margin;
                                    // Side 0 multiplies the height by the ratio. Sides -1 and 1
                                    // fall through to the division below. Any other side breaks
                                    // out without completing anything.
                                    if (side != -1) {
                                        if (side == 0) {
                                            // Example: a span of 200 with ratio 1.5 gives width
                                            // 300; if limitDimension caps it at 240, the height
                                            // becomes (int)(160 + 0.5) = 160.
                                            int height = limitDimension(endValue - startValue, 1);
                                            int width = (int) ((height * ratio) + 0.5f);
                                            int limitedWidth = limitDimension(width, 0);
                                            int resolvedHeight = width != limitedWidth ? (int) ((limitedWidth / ratio) + 0.5f) : height;
                                            dimension.complete(limitedWidth);
                                            this.widget.verticalRun.dimension.complete(resolvedHeight);
                                            // Skips the division branch below; the positioning
                                            // pass still runs with the new sizes.
                                            break ratioPass;
                                        }
                                        if (side != 1) {
                                            break ratioPass;
                                        }
                                    }
                                    // Example: a span of 200 with ratio 2 gives width (int)(100 +
                                    // 0.5) = 100; if limitDimension keeps 100, the height stays
                                    // 200.
                                    int height = limitDimension(endValue - startValue, 1);
                                    int width = (int) ((height / ratio) + 0.5f);
                                    int limitedWidth = limitDimension(width, 0);
                                    int resolvedHeight = width != limitedWidth ? (int) ((limitedWidth * ratio) + 0.5f) : height;
                                    dimension.complete(limitedWidth);
                                    this.widget.verticalRun.dimension.complete(resolvedHeight);
                                }
                            }
                        }
                    } else {
                        // The percent width needs the parent's horizontal dimension solved. For
                        // example, parent 400 with percentWidth 0.25 gives (int)(100 + 0.5) = 100.
                        // Without a parent, or before its width is solved, the width stays open.
                        Widget parent = widget.parent;
                        if (parent != null) {
                            AnchorNode parentDimension = parent.horizontalRun.dimension;
                            if (parentDimension.resolved) {
                                float percent = widget.percentWidth;
                                dimension.complete((int) ((parentDimension.value * percent) + 0.5f));
                            }
                        }
                    }
                }
            }
            // Positioning needs both ends' targets ready, and is skipped once start, end and
            // dimension are all resolved.
            boolean startReady = start.ready;
            ArrayList startTargets = start.targets;
            if (startReady) {
                boolean endReady = end.ready;
                ArrayList endTargets = end.targets;
                if (endReady && (!start.resolved || !end.resolved || !dimension.resolved)) {
                    if (!dimension.resolved && this.behavior == matchConstraint) {
                        Widget widget = this.widget;
                        // A match-constraint width with matchDefaultWidth 0, outside a horizontal
                        // chain, fills the gap: each end sits on its target plus its margin, and
                        // the width is their difference. For example, target values 0 and 300 with
                        // margins 10 and -10 give start 10, end 290 and width 280.
                        if (widget.matchDefaultWidth == 0 && !widget.inHorizontalChain()) {
                            AnchorNode startTarget = (AnchorNode) startTargets.get(0);
                            AnchorNode endTarget = (AnchorNode) endTargets.get(0);
                            int startValue = startTarget.value + start.margin;
                            int endValue = endTarget.value + end.margin;
                            start.complete(startValue);
                            end.complete(endValue);
                            dimension.complete(endValue - startValue);
                            return;
                        }
                    }
                    // matchMode 1 takes the smaller of the gap and wrapValue, raises it to
                    // matchMinWidth, and caps it by matchMaxWidth when that is above 0. For
                    // example, gap 300, wrapValue 120, minimum 150 and maximum 0 give 150.
                    if (!dimension.resolved && this.behavior == matchConstraint && this.matchMode == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                        AnchorNode startTarget = (AnchorNode) startTargets.get(0);
                        AnchorNode endTarget = (AnchorNode) endTargets.get(0);
                        int startValue = startTarget.value + start.margin;
                        int min = Math.min(endTarget.value + end.margin - startValue, dimension.wrapValue);
                        Widget widget = this.widget;
                        int maxWidth = widget.matchMaxWidth;
                        int max = Math.max(widget.matchMinWidth, min);
                        dimension.complete(maxWidth > 0 ? Math.min(maxWidth, max) : max);
                    }
                    // With the width known, start is placed by bias within the free space and end
                    // follows at start plus the width.
                    if (dimension.resolved) {
                        AnchorNode startTarget = (AnchorNode) startTargets.get(0);
                        AnchorNode endTarget = (AnchorNode) endTargets.get(0);
                        int startValue = startTarget.value;
                        int startPosition = start.margin + startValue;
                        int endValue = endTarget.value;
                        int endPosition = end.margin + endValue;
                        float bias = this.widget.horizontalBias;
                        // When both ends point at the same node, the widget is centred on it: bias
                        // becomes 0.5 and the raw target values are used without margins.
                        if (startTarget == endTarget) {
                            bias = 0.5f;
                        } else {
                            startValue = startPosition;
                            endValue = endPosition;
                        }
                        // Example: start position 0, end position 300, width 100 and bias 0.3 give
                        // start (int)(200 * 0.3 + 0.5) = 60 and end 160.
                        start.complete((int) (((endValue - startValue - dimension.value) * bias) + (startValue + 0.5f)));
                        end.complete(start.value + dimension.value);
                    }
                }
            }
            return;
        }
        Widget widget = this.widget;
        updateCenter(widget.left, widget.right, 0);
    }

    @Override
    public final void apply() {
        Widget widget = this.widget;
        boolean measured = widget.measured;
        CountingNode dimension = this.dimension;
        // A measured widget's width is taken as given before any behavior is looked at.
        if (measured) {
            dimension.complete(widget.getWidth());
        }
        boolean dimensionResolved = dimension.resolved;
        ArrayList dependents = dimension.dependents;
        ArrayList targets = dimension.targets;
        SizeBehavior matchParent = SizeBehavior.MATCH_PARENT;
        SizeBehavior matchConstraint = SizeBehavior.MATCH_CONSTRAINT;
        SizeBehavior fixed = SizeBehavior.FIXED;
        AnchorNode end = this.end;
        AnchorNode start = this.start;
        if (!dimensionResolved) {
            // The behavior is refreshed from the widget only while the width is unsolved; a solved
            // width keeps the behavior stored before.
            SizeBehavior horizontalBehavior = this.widget.behaviors[0];
            this.behavior = horizontalBehavior;
            if (horizontalBehavior != matchConstraint) {
                if (horizontalBehavior == matchParent) {
                    Widget parent = this.widget.parent;
                    // MATCH_PARENT fills the parent only when the parent's own horizontal behavior
                    // is FIXED or MATCH_PARENT. For example, parent width 400 with margins 16 and
                    // 8 gives 376, with start 16 past the parent's start and end 8 before its end.
                    // Otherwise the width stays unsolved here.
                    if (parent != null && (parent.behaviors[0] == fixed || parent.behaviors[0] == matchParent)) {
                        int width = parent.getWidth() - this.widget.left.getMargin() - this.widget.right.getMargin();
                        Parent.connect(start, parent.horizontalRun.start, this.widget.left.getMargin());
                        Parent.connect(end, parent.horizontalRun.end, -this.widget.right.getMargin());
                        dimension.complete(width);
                        return;
                    }
                }
                // A FIXED width is the widget's own getWidth; other non-constraint behaviors leave
                // the width open.
                if (horizontalBehavior == fixed) {
                    dimension.complete(this.widget.getWidth());
                }
            }
        } else if (this.behavior == matchParent) {
            Widget parent = this.widget.parent;
            if (parent != null && (parent.behaviors[0] == fixed || parent.behaviors[0] == matchParent)) {
                Parent.connect(start, parent.horizontalRun.start, this.widget.left.getMargin());
                Parent.connect(end, parent.horizontalRun.end, -this.widget.right.getMargin());
                return;
            }
        }
        // A solved width on a measured widget is positioned by plain offsets: the connected
        // anchors fix one end, and the other end follows at the width.
        if (dimension.resolved) {
            Widget current = this.widget;
            if (current.measured) {
                Anchor[] anchors = current.anchors;
                Anchor left = anchors[0];
                Anchor leftTarget = left.target;
                if (leftTarget != null && anchors[1].target != null) {
                    // Inside a horizontal chain only the margins are recorded, with end.margin
                    // stored negated.
                    if (current.inHorizontalChain()) {
                        start.margin = this.widget.anchors[0].getMargin();
                        end.margin = -this.widget.anchors[1].getMargin();
                        return;
                    }
                    AnchorNode startTarget = Parent.targetNode(this.widget.anchors[0]);
                    if (startTarget != null) {
                        Parent.connect(start, startTarget, this.widget.anchors[0].getMargin());
                    }
                    AnchorNode endTarget = Parent.targetNode(this.widget.anchors[1]);
                    if (endTarget != null) {
                        Parent.connect(end, endTarget, -this.widget.anchors[1].getMargin());
                    }
                    // Both ends are marked delegated after being tied to their targets.
                    start.delegated = true;
                    end.delegated = true;
                    return;
                }
                if (leftTarget != null) {
                    AnchorNode startTarget = Parent.targetNode(left);
                    if (startTarget != null) {
                        Parent.connect(start, startTarget, this.widget.anchors[0].getMargin());
                        // End sits dimension.value after start; the right-only case below mirrors
                        // this, placing start the width before end.
                        Parent.connect(end, start, dimension.value);
                        return;
                    }
                    return;
                }
                Anchor right = anchors[1];
                if (right.target != null) {
                    AnchorNode endTarget = Parent.targetNode(right);
                    if (endTarget != null) {
                        Parent.connect(end, endTarget, -this.widget.anchors[1].getMargin());
                        Parent.connect(start, end, -dimension.value);
                        return;
                    }
                    return;
                }
                // With no horizontal anchor, a widget that is not a HelperWidget and has a parent
                // is placed at its x within the parent, provided getAnchor(7) has no target.
                if (!(current instanceof HelperWidget) && current.parent != null && current.getAnchor(7).target == null) {
                    Widget positioned = this.widget;
                    Parent.connect(start, positioned.parent.horizontalRun.start, positioned.getX());
                    Parent.connect(end, start, dimension.value);
                    return;
                }
                return;
            }
        }
        // An unsolved MATCH_CONSTRAINT width is not sized here; it is wired so that update runs
        // when its inputs resolve.
        if (this.behavior == matchConstraint) {
            Widget current = this.widget;
            int defaultWidth = current.matchDefaultWidth;
            if (defaultWidth != 2) {
                if (defaultWidth == 3) {
                    // When both axes are ratio-driven, this run becomes the updater of its own
                    // start, end and dimension, and of the vertical run's start and end.
                    if (current.matchDefaultHeight == 3) {
                        start.updater = this;
                        end.updater = this;
                        Parent verticalRun = current.verticalRun;
                        verticalRun.start.updater = this;
                        verticalRun.end.updater = this;
                        dimension.updater = this;
                        // isDimensionOverridden and chain membership decide how the two dimensions
                        // depend on each other; in the chain case each dimension lists the other.
                        if (current.isDimensionOverridden()) {
                            targets.add(this.widget.verticalRun.dimension);
                            this.widget.verticalRun.dimension.dependents.add(dimension);
                            Parent run = this.widget.verticalRun;
                            run.dimension.updater = this;
                            targets.add(run.start);
                            targets.add(this.widget.verticalRun.end);
                            this.widget.verticalRun.start.dependents.add(dimension);
                            this.widget.verticalRun.end.dependents.add(dimension);
                        } else if (this.widget.inHorizontalChain()) {
                            this.widget.verticalRun.dimension.targets.add(dimension);
                            dependents.add(this.widget.verticalRun.dimension);
                        } else {
                            this.widget.verticalRun.dimension.targets.add(dimension);
                        }
                    } else {
                        // The width follows the vertical size: the vertical dimension and ends
                        // notify this dimension, which is marked delegated and in turn feeds start
                        // and end.
                        AnchorNode verticalDimension = current.verticalRun.dimension;
                        targets.add(verticalDimension);
                        verticalDimension.dependents.add(dimension);
                        this.widget.verticalRun.start.dependents.add(dimension);
                        this.widget.verticalRun.end.dependents.add(dimension);
                        dimension.delegated = true;
                        dependents.add(start);
                        dependents.add(end);
                        start.targets.add(dimension);
                        end.targets.add(dimension);
                    }
                }
            } else {
                // Percent width: once a parent exists, the dimension is marked delegated,
                // registered as a dependent of a parent dimension node, and given start and end as
                // its dependents.
                Widget parent = current.parent;
                if (parent != null) {
                    AnchorNode parentDimension = parent.verticalRun.dimension;
                    targets.add(parentDimension);
                    parentDimension.dependents.add(dimension);
                    dimension.delegated = true;
                    dependents.add(start);
                    dependents.add(end);
                }
            }
        }
        Widget current = this.widget;
        Anchor[] anchors = current.anchors;
        Anchor left = anchors[0];
        Anchor leftTarget = left.target;
        // The remaining cases connect the ends of widths that are unsolved or belong to unmeasured
        // widgets; the chain case again only records margins.
        if (leftTarget != null && anchors[1].target != null) {
            if (current.inHorizontalChain()) {
                start.margin = this.widget.anchors[0].getMargin();
                end.margin = -this.widget.anchors[1].getMargin();
                return;
            }
            AnchorNode startTarget = Parent.targetNode(this.widget.anchors[0]);
            AnchorNode endTarget = Parent.targetNode(this.widget.anchors[1]);
            // Both anchors on a widget that is not measured: instead of connecting, this run
            // registers with each target node that exists and sets runType 4.
            if (startTarget != null) {
                startTarget.addDependency(this);
            }
            if (endTarget != null) {
                endTarget.addDependency(this);
            }
            this.runType = 4;
            return;
        }
        if (leftTarget != null) {
            AnchorNode startTarget = Parent.targetNode(left);
            if (startTarget != null) {
                Parent.connect(start, startTarget, this.widget.anchors[0].getMargin());
                // connectWithDimension ties end to start through the dimension node with 1; the
                // right-only case below uses -1 to place start before end.
                connectWithDimension(end, start, 1, dimension);
                return;
            }
        } else {
            Anchor right = anchors[1];
            if (right.target != null) {
                AnchorNode endTarget = Parent.targetNode(right);
                if (endTarget != null) {
                    Parent.connect(end, endTarget, -this.widget.anchors[1].getMargin());
                    connectWithDimension(start, end, -1, dimension);
                    return;
                }
            } else if (!(current instanceof HelperWidget)) {
                Widget parent = current.parent;
                if (parent != null) {
                    // With no anchors, a widget that is not a HelperWidget and has a parent gets
                    // its start pinned at its x past the parent's start.
                    Parent.connect(start, parent.horizontalRun.start, current.getX());
                    connectWithDimension(end, start, 1, dimension);
                }
            }
        }
    }

    @Override
    public final void applyToWidget() {
        AnchorNode start = this.start;
        // x is written only once start has a solved value; otherwise the widget keeps its previous
        // x.
        if (start.resolved) {
            Widget widget = this.widget;
            widget.x = start.value;
        }
    }

    @Override
    public final void clear() {
        group = null;
        this.start.invalidate();
        this.end.invalidate();
        this.dimension.invalidate();
        this.resolved = false;
    }

    @Override
    public final boolean supportsWrap() {
        // Under MATCH_CONSTRAINT, wrapping is allowed only for matchDefaultWidth 0; every other
        // behavior returns true.
        if (this.behavior == SizeBehavior.MATCH_CONSTRAINT) {
            return this.widget.matchDefaultWidth == 0;
        }
        return true;
    }

    /**
     * Lighter than clear: group is kept, and the dimension only has its resolved flag lowered
     * instead of being invalidated.
     */
    public final void reset() {
        this.resolved = false;
        AnchorNode start = this.start;
        start.invalidate();
        start.resolved = false;
        AnchorNode end = this.end;
        end.invalidate();
        end.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public final String toString() {
        // Debug label made of the run kind and the widget's debugName.
        StringBuilder sb = new StringBuilder("HorizontalRun ");
        sb.append(this.widget.debugName);
        return sb.toString();
    }
}
