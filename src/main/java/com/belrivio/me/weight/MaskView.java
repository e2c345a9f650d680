/*
 * Draws a translucent black layer and cuts a transparent rectangle out of it to spotlight a target
 * view. The rectangle is recomputed on measure, on layout and before each draw. It matches the
 * target's bounds in this view's coordinates. With no visible target, or one of zero size, it
 * falls back to a tip_width by tip_height hole centred in the mask. setTargetView stores the
 * target, adds a layout-change listener and requests a redraw.
 */
package com.belrivio.me.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrivio.me.R;

import unnamed.LayoutChangeListener;

public class MaskView extends View {

    // 默认高亮区域的尺寸
    public final int holeWidth = getResources().getDimensionPixelSize(R.dimen.tip_width);
    public final int holeHeight = getResources().getDimensionPixelSize(R.dimen.tip_height);

    // 用于挖空高亮区域的画笔
    public final Paint maskPaint = new Paint();

    // 当前高亮区域的实际位置和尺寸
    public Rect highlightRect;

    // 当前要高亮的目标视图
    public View targetView;

    public MaskView(@NonNull Context context) {
        this(context, null);
    }

    public MaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 配置抗锯齿并设置透明色（后续由 SRC_OUT 模式处理）
        maskPaint.setAntiAlias(true);
        // Under SRC_OUT the result is source times one minus destination alpha, so a transparent
        // source clears every pixel the rectangle covers.
        maskPaint.setColor(Color.TRANSPARENT);
    }


    // 监听目标视图布局变化
    private void setupTargetListener() {
        if (targetView == null) return;

        // 监听目标视图的layout变化
        targetView.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
    }

    // 更新高亮区域
    public void updateHighlightRect() {
        // 如果没有目标视图或者视图不可见，显示居中的透明区域
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            int width = getWidth();
            int height = getHeight();
            // Before the first layout both sizes are 0, so highlightRect keeps its old value (null
            // at first) and onDraw draws no hole.
            if (width > 0 && height > 0) {  // 确保宽高有效
                // A 1080-px mask and a 400-px hole give left = (1080 - 400) / 2 = 340; a hole
                // wider than the mask gives a negative left.
                int left = (width - holeWidth) / 2;  // 居中
                int top = (height - holeHeight) / 2;  // 居中
                highlightRect = new Rect(left, top, left + holeWidth, top + holeHeight);
            }
            return;
        }

        // 获取目标视图的位置和尺寸
        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();

        // 确保目标视图尺寸有效
        if (targetWidth <= 0 || targetHeight <= 0) {
            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0) {  // 确保宽高有效
                int left = (width - holeWidth) / 2;  // 居中
                int top = (height - holeHeight) / 2;  // 居中
                highlightRect = new Rect(left, top, left + holeWidth, top + holeHeight);
            }
            return;
        }

        int targetLeft;
        int targetTop;

        // 计算目标视图左上角坐标
        View parent = (View) targetView.getParent();
        View tipParent = (View) getParent();

        // 如果父视图是同一个，则直接获取视图的左上角位置
        if (parent == tipParent && parent != null) {
            targetLeft = targetView.getLeft();
            targetTop = targetView.getTop();
        } else {
            // 如果父视图不同，则需要计算相对坐标
            int[] targetLocation = new int[2];
            targetView.getLocationInWindow(targetLocation);

            int[] tipLocation = new int[2];
            this.getLocationInWindow(tipLocation);

            // Subtracting window positions moves the target into mask coordinates: a target at
            // (200, 500) and a mask at (0, 100) give (200, 400).
            targetLeft = targetLocation[0] - tipLocation[0];
            targetTop = targetLocation[1] - tipLocation[1];
        }

        // 更新高亮矩形
        highlightRect = new Rect(
                targetLeft,
                targetTop,
                targetLeft + targetWidth,
                targetTop + targetHeight
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 目标视图变化时重新定位高亮区域（确保在绘制前更新）
        updateHighlightRect();

        // 在离屏图层中绘制，使挖空只作用于遮罩本身
        int layerCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        // 绘制半透明黑色背景
        canvas.drawColor(Color.parseColor("#99000000"));

        // 设置 SRC_OUT 模式用于挖空
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        maskPaint.setXfermode(xfermode);

        // 绘制透明矩形区域
        if (highlightRect != null) {
            canvas.drawRect(highlightRect, maskPaint);
        }
        canvas.restoreToCount(layerCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHighlightRect();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateHighlightRect();
    }

    /**
     * 设置目标视图，该视图所在区域将在遮罩中挖空显示
     */
    public void setTargetView(View v) {
        targetView = v;
        setupTargetListener();
        // The redraw recomputes the rect for the new target; a null v falls back to the centred
        // hole.
        invalidate();
    }
}
