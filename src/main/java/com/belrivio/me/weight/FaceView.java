/*
 * Stacks an inflated face layout in this FrameLayout and drives it from one percentage-like value.
 * setYear fades in the old_image_view overlay and retunes the hair view's color matrix, while
 * setHairBitmap passes a bitmap to the hair view. Both setters rely on the fields bound in the
 * constructor.
 */
package com.belrivio.me.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivio.me.R;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.tensorflow.ColorImageView;

public class FaceView extends FrameLayout {

    public int year = 0;

    @BindView(R.id.src_image_view)
    ImageView srcImageView;
    @BindView(R.id.old_image_view)
    ImageView oldImageView;
    @BindView(R.id.hair_image_view)
    ColorImageView hairImageView;


    public FaceView(@NonNull Context context) {
        this(context, null);
    }

    public FaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is inflated without a root, so ButterKnife must bind against it as the source
        // before addView makes it a child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_face, null);
        ButterKnife.bind(this , inflate);
        addView(inflate);
    }



    public int getYear(){
        return year;
    }

    public void setHairBitmap(Bitmap bitmap) {
        LogUtils.d("setHairBitmap");
        hairImageView.setHairBitmap(bitmap);
    }

    public void setYear(int p){
        year = p;

        // p=50 gives alpha 0.5; inputs 0..100 cover the whole 0..1 alpha range.
        oldImageView.setAlpha((float)p / 100);
        float v = 0.8f;
        // The second argument falls and the third rises with p: p=50 gives 0.4 and 1.05, and the
        // first argument is fixed.
        hairImageView.changeColorMatrix(-19.058824f, 0.9f - p * 0.01f, v + (p * 0.005f));
    }

}
