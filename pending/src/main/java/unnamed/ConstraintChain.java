/*
 * Groups a run of consecutive widgets from layout.X0, starting at beginIndex, and links their
 * anchors into one chain. addWidget adds to the main-axis total for each widget and keeps the
 * largest cross-axis widget as firstWidget. getWidth and getHeight report the resulting sizes.
 * resize can share free space among match-constraint widgets and then rebuild the totals.
 * createChain then connects the anchors, using firstWidget as the cross-axis reference. setup
 * points an existing instance at new anchors and paddings without touching its totals or counts.
 */
package unnamed;

public final class ConstraintChain
{
    /**
     * Supplies the widget array X0 and its live length Y0, the main-axis gaps M0 (orientation 0)
     * and N0 (other orientations), the alignment and chain-style settings, and the P/O measuring
     * and Q resizing calls.
     */
    public final k61 layout;
    /**
     * Cross-axis size of firstWidget, the largest seen so far; because the comparisons are strict,
     * the earlier widget wins a tie.
     */
    public int maxFirstSize;
    public int totalWidth;
    public int totalHeight;
    /**
     * Offset into layout.X0 of this run's first widget. Every loop stops early once beginIndex + i
     * reaches layout.Y0, so a widgetCount that runs past the end of the array does no harm.
     */
    public int beginIndex;
    public int widgetCount;
    public v90 firstWidget;
    /**
     * Number of added widgets whose main-axis behaviour is MATCH_CONSTRAINT; resize divides free
     * space by it and returns at once when it is 0.
     */
    public int matchCount;
    /**
     * The anchors are used by role, not by name. With orientation 0, startAnchor and topAnchor
     * take the first and last widgets' D and F, while endAnchor and bottomAnchor bound the cross
     * axis through E and G. Other orientations swap the axes. Each padding pairs with the anchor
     * that has the same prefix.
     */
    public d90 startAnchor;
    public d90 topAnchor;
    public d90 endAnchor;
    public d90 bottomAnchor;
    public int orientation;
    public int startPadding;
    public int endPadding;
    public int topPadding;
    public int bottomPadding;
    /**
     * Passed to layout.P and layout.O each time a widget is measured.
     */
    public int chainStyle;


    /**
     * The paddings come from layout fields t0, p0, u0 and q0, not from parameters; only setup can
     * give them explicit values.
     */
    public ConstraintChain(final k61 layout, final int orientation, final d90 startAnchor, final d90 endAnchor, final d90 topAnchor, final d90 bottomAnchor, final int chainStyle) {
        this.maxFirstSize = 0;
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.beginIndex = 0;
        this.widgetCount = 0;
        this.firstWidget = null;
        this.matchCount = 0;
        this.startPadding = 0;
        this.endPadding = 0;
        this.topPadding = 0;
        this.bottomPadding = 0;
        this.chainStyle = 0;
        this.layout = layout;
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.topAnchor = topAnchor;
        this.bottomAnchor = bottomAnchor;
        this.startPadding = layout.t0;
        this.endPadding = layout.p0;
        this.topPadding = layout.u0;
        this.bottomPadding = layout.q0;
        this.chainStyle = chainStyle;
    }

    /**
     * Orientation 0 sums widths along the main axis and keeps the tallest height; other
     * orientations sum heights and keep the widest width. A MATCH_CONSTRAINT widget is still
     * measured, but it adds 0 and raises matchCount. A widget with c0 == 8 adds no gap. Example,
     * orientation 0 with M0 = 10: a visible widget 40 wide, then a MATCH_CONSTRAINT one, give
     * totalWidth 40 + 10 + 0 + 10 = 60 and matchCount 1.
     */
    public final void addWidget(final v90 widget) {
        final int orientation = this.orientation;
        final u90 matchConstraint = u90.MATCH_CONSTRAINT;
        if (orientation == 0) {
            final k61 layout = this.layout;
            int width = layout.P(widget, this.chainStyle);
            if (widget.O[0] == matchConstraint) {
                width = 0;
                ++this.matchCount;
            }
            int gap;
            if (widget.c0 != 8) {
                gap = layout.M0;
            }
            else {
                gap = 0;
            }
            this.totalWidth += width + gap;
            final int height = layout.O(widget, this.chainStyle);
            // firstWidget is null on the first call, so the first widget always seeds it; in this
            // orientation totalHeight mirrors maxFirstSize and is not a sum.
            if (this.firstWidget == null || this.maxFirstSize < height) {
                this.firstWidget = widget;
                this.maxFirstSize = height;
                this.totalHeight = height;
            }
        }
        else {
            final k61 layout2 = this.layout;
            final int width = layout2.P(widget, this.chainStyle);
            // Width is measured before the match check, so even a match-constraint widget can
            // become firstWidget through its width.
            final int measuredHeight = layout2.O(widget, this.chainStyle);
            int height;
            if (widget.O[1] == matchConstraint) {
                ++this.matchCount;
                height = 0;
            }
            else {
                height = measuredHeight;
            }
            int gap;
            if (widget.c0 != 8) {
                gap = layout2.N0;
            }
            else {
                gap = 0;
            }
            this.totalHeight += height + gap;
            if (this.firstWidget == null || this.maxFirstSize < width) {
                this.firstWidget = widget;
                this.maxFirstSize = width;
                this.totalWidth = width;
            }
        }
        // Every widget is counted, including those with c0 == 8.
        ++this.widgetCount;
    }

    /**
     * Connects the run's anchors. listIndex 0 marks the first run and isLastList the last run;
     * together they decide the outer offsets and which chain style applies. With orientation 0,
     * reverse flips the traversal order; in the other orientation it flips the cross-side
     * attachment and the alignment mapping.
     */
    public final void createChain(final int listIndex, final boolean reverse, final boolean isLastList) {
        final int widgetCount = this.widgetCount;
        // A() runs on every non-null widget in range before the empty check below, so it runs even
        // when no chain is built.
        for (int i = 0; i < widgetCount; ++i) {
            final int index = this.beginIndex + i;
            final k61 layout = this.layout;
            if (index >= layout.Y0) {
                break;
            }
            final v90 widget = layout.X0[index];
            if (widget != null) {
                widget.A();
            }
        }
        // With no widgets, or with firstWidget null (for example after resize found nothing in
        // range), nothing is linked.
        if (widgetCount == 0 || this.firstWidget == null) {
            return;
        }
        // True only when this run is both the first and the last, that is the only run; the
        // two-sided alignment branch then ties widgets straight to the outer anchors.
        final boolean alignBoth = isLastList && listIndex == 0;
        // Traversal positions, after any reversal, of the first and last widgets with c0 == 0, or
        // -1 when there are none; for c0 values 8, 0, 0, 8 they become 1 and 2.
        int firstVisible = -1;
        int lastVisible = -1;
        for (int j = 0; j < widgetCount; ++j) {
            int position = j;
            if (reverse) {
                position = widgetCount - 1 - j;
            }
            final int index2 = this.beginIndex + position;
            final k61 layout2 = this.layout;
            if (index2 >= layout2.Y0) {
                break;
            }
            if (layout2.X0[index2].c0 == 0) {
                if (firstVisible == -1) {
                    firstVisible = j;
                }
                lastVisible = j;
            }
        }
        final int orientation = this.orientation;
        final v90 firstWidget = this.firstWidget;
        // firstWidget, the tallest, is the cross-axis reference. Its E attaches to endAnchor, and
        // runs after the first add the N0 gap to the offset; for example, endPadding 4 and N0 6
        // give 10.
        if (orientation == 0) {
            firstWidget.f0 = this.layout.B0;
            final d90 trailingAnchor = firstWidget.G;
            final d90 leadingAnchor = firstWidget.E;
            final int padding = this.endPadding;
            int offset;
            if (listIndex > 0) {
                offset = padding + this.layout.N0;
            }
            else {
                offset = padding;
            }
            leadingAnchor.a(this.endAnchor, offset);
            // Only the last run pins its G to bottomAnchor.
            if (isLastList) {
                trailingAnchor.a(this.bottomAnchor, this.bottomPadding);
            }
            if (listIndex > 0) {
                // For later runs, G of endAnchor.d is tied back to this run's E with margin 0, so
                // the link exists in both directions.
                this.endAnchor.d.G.a(leadingAnchor, 0);
            }
            // widget used for baseline alignment, first flagged one if any
            v90 baselineWidget = firstWidget;
            // A replacement is searched for only when P0 == 3 and firstWidget lacks y. The first
            // widget in traversal order with y set wins; otherwise baselineWidget stays
            // firstWidget.
            if (this.layout.P0 == 3 && !firstWidget.y) {
                for (int k = 0; k < widgetCount; ++k) {
                    int position2 = k;
                    if (reverse) {
                        position2 = widgetCount - 1 - k;
                    }
                    final int index3 = this.beginIndex + position2;
                    final k61 layout3 = this.layout;
                    if (index3 >= layout3.Y0) {
                        break;
                    }
                    final v90 candidate = layout3.X0[index3];
                    if (candidate.y) {
                        baselineWidget = candidate;
                        break;
                    }
                }
            }
            v90 previous = null;
            for (int l = 0; l < widgetCount; ++l) {
                int position3 = l;
                if (reverse) {
                    position3 = widgetCount - 1 - l;
                }
                final int index4 = this.beginIndex + position3;
                final k61 layout4 = this.layout;
                if (index4 >= layout4.Y0) {
                    return;
                }
                final v90 current = layout4.X0[index4];
                // The first widget visited takes startAnchor on D and the last visited takes
                // topAnchor on F, so with reverse set the array's last widget opens the chain.
                if (l == 0) {
                    current.f(current.D, this.startAnchor, this.startPadding);
                }
                // Chain style and bias go on the run's first widget in array order, whatever the
                // traversal order. The default is A0/G0. The run at index 0 uses C0/I0 when C0 !=
                // -1; otherwise the last run uses E0/K0 when E0 != -1. The temporaries below
                // reduce to exactly this rule.
                if (position3 == 0) {
                    int style = layout4.A0;
                    float bias = layout4.G0;
                    if (this.beginIndex == 0 && layout4.C0 != -1) {
                        style = layout4.C0;
                        bias = this.layout.I0;
                    }
                    else if (isLastList) {
                        final int lastStyle = this.layout.E0;
                        int chosenStyle = style;
                        float chosenBias = bias;
                        if (lastStyle != -1) {
                            style = lastStyle;
                            chosenBias = this.layout.K0;
                            chosenStyle = style;
                        }
                        style = chosenStyle;
                        bias = chosenBias;
                    }
                    current.e0 = style;
                    current.Z = bias;
                }
                if (l == widgetCount - 1) {
                    current.f(current.F, this.topAnchor, this.topPadding);
                }
                // Neighbours are linked both ways: the current D follows the previous F with gap
                // M0, and the previous F points back with 0.
                if (previous != null) {
                    final d90 previousEnd = previous.F;
                    final d90 currentStart = current.D;
                    currentStart.a(previousEnd, this.layout.M0);
                    // At the first visible widget, and just after the last visible one, a link
                    // that passes h() gets h set to startPadding or topPadding in place of the M0
                    // gap.
                    if (l == firstVisible) {
                        if (currentStart.h()) {
                            currentStart.h = this.startPadding;
                        }
                    }
                    previousEnd.a(currentStart, 0);
                    if (l == lastVisible + 1) {
                        if (previousEnd.h()) {
                            previousEnd.h = this.topPadding;
                        }
                    }
                }
                // Cross-axis placement for every widget except firstWidget follows P0. With 3 and
                // both y flags set, H ties to baselineWidget.H. With 0, E ties to the leading
                // anchor. With 1, G ties to the trailing anchor. Any other value, including 3
                // without the flags, ties both sides, to the outer anchors when alignBoth is set.
                if (current != firstWidget) {
                    final int alignment = this.layout.P0;
                    if (alignment == 3 && baselineWidget.y && current != baselineWidget && current.y) {
                        current.H.a(baselineWidget.H, 0);
                    }
                    else if (alignment != 0) {
                        if (alignment != 1) {
                            if (alignBoth) {
                                current.E.a(this.endAnchor, this.endPadding);
                                current.G.a(this.bottomAnchor, this.bottomPadding);
                            }
                            else {
                                current.E.a(leadingAnchor, 0);
                                current.G.a(trailingAnchor, 0);
                            }
                        }
                        else {
                            current.G.a(trailingAnchor, 0);
                        }
                    }
                    else {
                        current.E.a(leadingAnchor, 0);
                    }
                }
                previous = current;
            }
        }
        else {
            // In this orientation firstWidget is the widest. Its D and F attach to startAnchor and
            // topAnchor, with F attached first when reverse is set, and M0 is added to the offset
            // for runs after the first.
            firstWidget.e0 = this.layout.A0;
            final d90 startSide = firstWidget.D;
            final d90 endSide = firstWidget.F;
            final int padding = this.startPadding;
            int offset;
            if (listIndex > 0) {
                offset = padding + this.layout.M0;
            }
            else {
                offset = padding;
            }
            if (reverse) {
                endSide.a(this.topAnchor, offset);
                if (isLastList) {
                    startSide.a(this.startAnchor, this.topPadding);
                }
                if (listIndex > 0) {
                    this.topAnchor.d.D.a(endSide, 0);
                }
            }
            else {
                startSide.a(this.startAnchor, offset);
                if (isLastList) {
                    endSide.a(this.topAnchor, this.topPadding);
                }
                if (listIndex > 0) {
                    this.startAnchor.d.F.a(startSide, 0);
                }
            }
            // Iteration here is always in array order; reverse only changes the cross-side
            // attachment above and the alignment mapping below.
            v90 previous = null;
            for (int m = 0; m < widgetCount; ++m) {
                final int index5 = this.beginIndex + m;
                final k61 layout5 = this.layout;
                if (index5 >= layout5.Y0) {
                    return;
                }
                final v90 current = layout5.X0[index5];
                // Same style rule as the other branch: B0/H0 by default, D0/J0 for the run at
                // index 0 when D0 != -1, otherwise F0/L0 for the last run when F0 != -1.
                if (m == 0) {
                    current.f(current.E, this.endAnchor, this.endPadding);
                    int style = layout5.B0;
                    float bias = layout5.H0;
                    if (this.beginIndex == 0 && layout5.D0 != -1) {
                        style = layout5.D0;
                        bias = this.layout.J0;
                    }
                    else if (isLastList) {
                        final int lastStyle = this.layout.F0;
                        if (lastStyle != -1) {
                            style = lastStyle;
                            bias = this.layout.L0;
                        }
                    }
                    current.f0 = style;
                    current.a0 = bias;
                }
                if (m == widgetCount - 1) {
                    current.f(current.G, this.bottomAnchor, this.bottomPadding);
                }
                // Links run along E and G with gap N0, and the visible-edge override puts in
                // endPadding and bottomPadding.
                if (previous != null) {
                    final d90 previousEnd = previous.G;
                    final d90 currentStart = current.E;
                    currentStart.a(previousEnd, this.layout.N0);
                    if (m == firstVisible) {
                        if (currentStart.h()) {
                            currentStart.h = this.endPadding;
                        }
                    }
                    previousEnd.a(currentStart, 0);
                    if (m == lastVisible + 1) {
                        if (previousEnd.h()) {
                            previousEnd.h = this.bottomPadding;
                        }
                    }
                }
                if (current != firstWidget) {
                    // O0 picks the cross side. Without reverse, 0 ties D, 1 ties F, and 2 ties
                    // both, or the outer anchors when alignBoth is set. With reverse, 0 and 1 swap
                    // and the outer anchors are never used. Any other value attaches nothing.
                    final int alignment = this.layout.O0;
                    if (reverse) {
                        if (alignment != 0) {
                            if (alignment != 1) {
                                if (alignment == 2) {
                                    current.D.a(startSide, 0);
                                    current.F.a(endSide, 0);
                                }
                            }
                            else {
                                current.D.a(startSide, 0);
                            }
                        }
                        else {
                            current.F.a(endSide, 0);
                        }
                    }
                    else if (alignment != 0) {
                        if (alignment != 1) {
                            if (alignment == 2) {
                                if (alignBoth) {
                                    current.D.a(this.startAnchor, this.startPadding);
                                    current.F.a(this.topAnchor, this.topPadding);
                                }
                                else {
                                    current.D.a(startSide, 0);
                                    current.F.a(endSide, 0);
                                }
                            }
                        }
                        else {
                            current.F.a(endSide, 0);
                        }
                    }
                    else {
                        current.D.a(startSide, 0);
                    }
                }
                previous = current;
            }
        }
    }

    /**
     * Each visible widget added one trailing gap, so one M0 is removed along the main axis: widths
     * 40 and 60 with M0 10 give totalWidth 120 and a width of 110.
     */
    public final int getWidth() {
        if (this.orientation == 0) {
            return this.totalWidth - this.layout.M0;
        }
        return this.totalWidth;
    }

    /**
     * Only orientation 1 removes a gap; orientation 0 returns the tallest height unchanged.
     */
    public final int getHeight() {
        if (this.orientation == 1) {
            return this.totalHeight - this.layout.N0;
        }
        return this.totalHeight;
    }

    /**
     * Splits available evenly by integer division and drops the remainder: 100 shared by 3 match
     * widgets gives 33 each. Only widgets with MATCH_CONSTRAINT on the main axis and l (or m)
     * equal to 0 are switched to FIXED through layout.Q; their other axis is kept. Totals and
     * firstWidget are rebuilt afterwards.
     */
    public final void resize(final int available) {
        if (this.matchCount == 0) {
            return;
        }
        final int widgetCount = this.widgetCount;
        final int sizeEach = available / this.matchCount;
        for (int i = 0; i < widgetCount; ++i) {
            final int index = this.beginIndex + i;
            final k61 layout = this.layout;
            if (index >= layout.Y0) {
                break;
            }
            final v90 widget = layout.X0[index];
            if (this.orientation == 0) {
                if (widget != null) {
                    final u90[] behaviours = widget.O;
                    if (behaviours[0] == u90.MATCH_CONSTRAINT && widget.l == 0) {
                        layout.Q(widget, u90.FIXED, sizeEach, behaviours[1], widget.l());
                    }
                }
            }
            else if (widget != null) {
                final u90[] behaviours2 = widget.O;
                if (behaviours2[1] == u90.MATCH_CONSTRAINT && widget.m == 0) {
                    layout.Q(widget, behaviours2[0], widget.o(), u90.FIXED, sizeEach);
                }
            }
        }
        // The rebuild keeps matchCount and widgetCount. With orientation 0, widths now come from
        // widget.o() instead of layout.P, and match widgets are no longer zeroed.
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.firstWidget = null;
        this.maxFirstSize = 0;
        final int widgetCount2 = this.widgetCount;
        for (int j = 0; j < widgetCount2; ++j) {
            final int index2 = this.beginIndex + j;
            final k61 layout2 = this.layout;
            if (index2 >= layout2.Y0) {
                break;
            }
            final v90 widget2 = layout2.X0[index2];
            if (this.orientation == 0) {
                final int width = widget2.o();
                int gap;
                if (widget2.c0 != 8) {
                    gap = this.layout.M0;
                }
                else {
                    gap = 0;
                }
                this.totalWidth += width + gap;
                final int height = this.layout.O(widget2, this.chainStyle);
                if (this.firstWidget == null || this.maxFirstSize < height) {
                    this.firstWidget = widget2;
                    this.maxFirstSize = height;
                    this.totalHeight = height;
                }
            }
            else {
                final int width2 = this.layout.P(widget2, this.chainStyle);
                final int height2 = this.layout.O(widget2, this.chainStyle);
                int gap;
                if (widget2.c0 != 8) {
                    gap = this.layout.N0;
                }
                else {
                    gap = 0;
                }
                this.totalHeight += height2 + gap;
                // Same strict-greater rule as in addWidget, written as an early continue.
                if (this.firstWidget != null && this.maxFirstSize >= width2) {
                    continue;
                }
                this.firstWidget = widget2;
                this.maxFirstSize = width2;
                this.totalWidth = width2;
            }
        }
    }

    /**
     * Replaces only orientation, the anchors, the paddings and chainStyle; totals, counts,
     * firstWidget and beginIndex stay as they were.
     */
    public final void setup(final int orientation, final d90 startAnchor, final d90 endAnchor, final d90 topAnchor, final d90 bottomAnchor, final int startPadding, final int endPadding, final int topPadding, final int bottomPadding, final int chainStyle) {
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.topAnchor = topAnchor;
        this.bottomAnchor = bottomAnchor;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.chainStyle = chainStyle;
    }
}
