/*
 * Turns any bitmap into a 200x200 image through a fixed chain: a centred square crop, a copy onto
 * a white square canvas, a per-pixel tone adjustment, and a final scale to the standard size. The
 * synchronous entry recycles each intermediate it created, and falls back to scaling the untouched
 * input if any step throws. The async entry runs the same chain on a shared Default-dispatcher
 * scope and hands the result to a callback on the main thread. A Gaussian blur and a brightness,
 * contrast and sharpness report are separate public helpers. `cleanup` cancels the shared scope,
 * so work launched afterwards does not run.
 */
package com.belrivio.me.ui.age

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.belrivio.me.util.LogUtils
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UTKFace图像预处理器
 * 内容：
 * 1. 协程支持：异步图像处理
 * 2. 内存优化：及时回收中间Bitmap
 * 3. 性能提升：避免不必要的图像复制
 * 4. 错误处理：处理失败时回退到基本尺寸调整
 */
object UTKFaceImageProcessor {

    // 协程作用域
    private val processorScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    
    // 配置常量
    const val STANDARD_SIZE = 200
    private const val FACE_CONFIDENCE_THRESHOLD = 0.8f

    /**
     * 专门为UTKFace数据集优化的预处理
     * @param originalImage 原始图像
     * @return 预处理后的图像
     */
    fun processForUTKFace(originalImage: Bitmap): Bitmap {
        // The result is either the processed bitmap or the scaled original. If the input is
        // already 200x200, the fallback returns the caller's own bitmap object.
        return try {
            // 检查输入图像是否过大
            if (originalImage.width * originalImage.height > 100_000) {
                // This only logs; a 400x300 input (120,000 pixels) still goes through the same
                // synchronous path.
                LogUtils.w("图像过大，建议使用异步处理: ${originalImage.width}x${originalImage.height}")
            }
            
            // 第一步：人脸检测和裁剪
            val croppedImage = detectAndCropFace(originalImage)
            
            // 第二步：图像标准化
            val normalizedImage = normalizeImage(croppedImage)
            
            // 第三步：UTKFace特定的图像增强
            val enhancedImage = applyUTKFaceEnhancementsOptimized(normalizedImage)
            
            // 第四步：最终调整为标准尺寸
            val finalImage = resizeToStandardSize(enhancedImage)
            
            // 清理中间Bitmap
            if (croppedImage != originalImage) {
                croppedImage.recycle()
            }
            // Cropping returns a new bitmap only when the region differs from the source; each
            // intermediate is recycled only if it is a separate object from the one before it and
            // from the returned bitmap, so a step that passes its input through is never freed
            // twice. When a step throws, the intermediates created so far are not recycled.
            if (normalizedImage != croppedImage) {
                normalizedImage.recycle()
            }
            // An enhanced bitmap is always new, so the first test always holds. It can be the
            // returned object only when its side is already 200. For example, a short input side
            // of 250 gives a crop of floor(0.8*250) = 200, and resizing then returns that same
            // bitmap.
            if (enhancedImage != normalizedImage && enhancedImage != finalImage) {
                enhancedImage.recycle()
            }
            
            finalImage
        } catch (e: Exception) {
            // The input bitmap is never recycled here or on success; it stays owned by the caller.
            LogUtils.e("UTKFace处理失败: ${e.message}")
            // 如果处理失败，至少尝试基本的尺寸调整
            resizeToStandardSize(originalImage)
        }
    }
    
    /**
     * 异步版本的UTKFace处理
     */
    fun processForUTKFaceAsync(originalImage: Bitmap, callback: (Bitmap) -> Unit) {
        // The SupervisorJob keeps one failed launch from cancelling other pending jobs on the same
        // scope.
        processorScope.launch {
            try {
                // `processForUTKFace` catches its own exceptions, so the catch below mainly sees
                // failures from the fallback scaling or from the callback. If the callback throws,
                // it is invoked a second time with the original bitmap.
                val result = processForUTKFace(originalImage)
                withContext(Dispatchers.Main) {
                    callback(result)
                }
            } catch (e: Exception) {
                LogUtils.e("UTKFace异步处理失败: ${e.message}")
                withContext(Dispatchers.Main) {
                    callback(originalImage) // 失败时返回原始图像
                }
            }
        }
    }

    /**
     * 人脸裁剪：取图像中心区域（短边的80%）
     */
    private fun detectAndCropFace(bitmap: Bitmap): Bitmap {
        // 直接进行裁剪，避免额外的Bitmap创建
        val width = bitmap.width
        val height = bitmap.height
        // The crop side is 80% of the short side. For 1000x600 that gives side 480, left 260 and
        // top 60. A short side of 1 truncates to side 0, so `createBitmap` throws and the caller
        // takes the fallback path.
        val size = minOf(width, height) * 0.8f
        
        // Truncating both the offset and the size keeps left+size at or below (width+size)/2,
        // which never exceeds the width. For 101x101: size 80.8 becomes 80 and left 10.1 becomes
        // 10.
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        
        // 直接裁剪，避免中间变量
        return Bitmap.createBitmap(bitmap, left.toInt(), top.toInt(), size.toInt(), size.toInt())
    }

    /**
     * 图像标准化
     * 将原始图像居中放到白色背景的正方形画布上
     */
    private fun normalizeImage(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Bitmaps from the crop are already square, so nothing is padded there and this step
        // yields a same-size copy. A 300x200 input would get a 300 canvas, drawn at x=0 and y=50.
        val targetSize = maxOf(width, height)
        
        val normalized = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(normalized)
        // The white fill also shows through any transparent source pixels, because the bitmap is
        // drawn over it.
        canvas.drawColor(Color.WHITE)
        
        val x = (targetSize - width) / 2
        val y = (targetSize - height) / 2
        canvas.drawBitmap(bitmap, x.toFloat(), y.toFloat(), null)
        
        return normalized
    }

    /**
     * UTKFace特定的图像增强
     * 使用单次像素遍历完成所有增强操作，避免多次创建Bitmap
     */
    private fun applyUTKFaceEnhancementsOptimized(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        
        // 如果图像很大，只做简单增强以节省性能
        if (width * height > 50_000) { // 50k像素阈值
            // Crop sides of 224 or more (50,176 pixels) take the cheaper path, which happens for
            // any short input side of 280 or more. A side of 223 (49,729 pixels) gets the curve
            // plus sharpening.
            return applySimpleEnhancement(bitmap)
        }
        
        val enhanced = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        
        // 获取像素数组
        val pixels = IntArray(width * height)
        val resultPixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        
        // 单次遍历完成所有增强
        for (i in pixels.indices) {
            val pixel = pixels[i]
            val alpha = Color.alpha(pixel)
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            
            // 应用增强算法
            val enhancedR = enhancePixelValue(r)
            val enhancedG = enhancePixelValue(g)
            val enhancedB = enhancePixelValue(b)
            
            // 应用锐化（简化版）
            val sharpenedR = applySharpening(enhancedR, r)
            // This "sharpening" uses no neighbouring pixels; it pushes each channel 20% further
            // past the curve's change. For r=64 the curve gives 32, then 32+(32-64)*0.2 = 25.6,
            // which truncates to 25.
            val sharpenedG = applySharpening(enhancedG, g)
            val sharpenedB = applySharpening(enhancedB, b)
            
            // 确保值在有效范围内
            val finalR = sharpenedR.coerceIn(0, 255)
            // Only the low end can go out of range. For r=10 the curve gives 0, and sharpening
            // gives -2, clamped to 0. At the top the largest value is 255.8, which truncates to
            // 255.
            val finalG = sharpenedG.coerceIn(0, 255)
            val finalB = sharpenedB.coerceIn(0, 255)
            
            // Alpha passes through unchanged; only colour channels are adjusted.
            resultPixels[i] = Color.argb(alpha, finalR, finalG, finalB)
        }
        
        enhanced.setPixels(resultPixels, 0, width, 0, 0, width, height)
        return enhanced
    }
    
    /**
     * 像素值增强
     */
    private fun enhancePixelValue(value: Int): Int {
        // S-shaped contrast curve
        val normalized = value / 255f
        // The smoothstep-like curve darkens values below the midpoint and brightens those above
        // it, leaving 0 and 255 fixed. For example, 64 maps to 32 and 192 maps to 223 after
        // truncation.
        val enhanced = if (normalized < 0.5f) {
            2f * normalized * normalized
        } else {
            1f - 2f * (1f - normalized) * (1f - normalized)
        }
        return (enhanced * 255).toInt()
    }
    
    /**
     * 锐化增强（简化版）
     */
    private fun applySharpening(enhanced: Int, original: Int): Int {
        val sharpeningFactor = 0.2f // 20%的锐化强度
        // `toInt` truncates toward zero, so small negatives such as -0.2 become 0 rather than -1.
        return (enhanced + (enhanced - original) * sharpeningFactor).toInt()
    }
    
    /**
     * 简单增强，用于大图像
     */
    private fun applySimpleEnhancement(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val enhanced = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        
        val pixels = IntArray(width * height)
        val resultPixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        
        // This is a plain 10% gain with no offset. For example, 200 becomes 220, and every channel
        // value from 232 up saturates at 255 (232*1.1 = 255.2).
        val contrastFactor = 1.1f
        
        for (i in pixels.indices) {
            val pixel = pixels[i]
            val alpha = Color.alpha(pixel)
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            
            // 只应用简单对比度增强
            val enhancedR = (r * contrastFactor).coerceIn(0f, 255f)
            val enhancedG = (g * contrastFactor).coerceIn(0f, 255f)
            val enhancedB = (b * contrastFactor).coerceIn(0f, 255f)
            
            resultPixels[i] = Color.argb(alpha, enhancedR.toInt(), enhancedG.toInt(), enhancedB.toInt())
        }
        
        enhanced.setPixels(resultPixels, 0, width, 0, 0, width, height)
        return enhanced
    }

    /**
     * 最终调整为标准尺寸
     */
    private fun resizeToStandardSize(bitmap: Bitmap): Bitmap {
        // Returning the same object when no scaling is needed is what the recycle checks in
        // `processForUTKFace` rely on. The filter flag requests bilinear sampling.
        return if (bitmap.width != STANDARD_SIZE || bitmap.height != STANDARD_SIZE) {
            Bitmap.createScaledBitmap(bitmap, STANDARD_SIZE, STANDARD_SIZE, true)
        } else {
            bitmap
        }
    }

    /**
     * 应用高斯模糊（可选）
     */
    fun applyGaussianBlur(image: Bitmap, radius: Float): Bitmap {
        val width = image.width
        val height = image.height
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        
        val pixels = IntArray(width * height)
        val resultPixels = IntArray(width * height)
        image.getPixels(pixels, 0, width, 0, 0, width, height)
        
        // 创建高斯核
        val kernelSize = (2 * radius + 1).toInt()
        // The kernel side is floor(2*radius+1) and sigma equals the radius. Radius 2 gives a side
        // of 5 with offsets -2..2; radius 1.5 gives 4, so the offsets run -2..1.
        val kernel = createGaussianKernel(kernelSize, radius)
        val kernelCenter = kernelSize / 2
        
        // 应用高斯模糊
        for (y in 0 until height) {
            for (x in 0 until width) {
                var totalR = 0f
                var totalG = 0f
                var totalB = 0f
                var totalWeight = 0f
                
                // 偏移范围覆盖整个核，核尺寸为偶数时也不越界
                for (ky in -kernelCenter until kernelSize - kernelCenter) {
                    for (kx in -kernelCenter until kernelSize - kernelCenter) {
                        // Out-of-image samples repeat the nearest edge pixel, so every kernel
                        // weight is still used at the borders.
                        val ix = (x + kx).coerceIn(0, width - 1)
                        val iy = (y + ky).coerceIn(0, height - 1)
                        
                        val pixel = pixels[iy * width + ix]
                        val weight = kernel[(ky + kernelCenter) * kernelSize + (kx + kernelCenter)]
                        
                        totalR += Color.red(pixel) * weight
                        totalG += Color.green(pixel) * weight
                        totalB += Color.blue(pixel) * weight
                        totalWeight += weight
                    }
                }
                
                // Alpha is copied from the centre pixel and is not blurred.
                val alpha = Color.alpha(pixels[y * width + x])
                val r = (totalR / totalWeight).toInt().coerceIn(0, 255)
                val g = (totalG / totalWeight).toInt().coerceIn(0, 255)
                val b = (totalB / totalWeight).toInt().coerceIn(0, 255)
                
                // The cost is width*height*side² reads. For a 200x200 image at radius 2 that is
                // 1,000,000 reads.
                resultPixels[y * width + x] = Color.argb(alpha, r, g, b)
            }
        }
        
        blurred.setPixels(resultPixels, 0, width, 0, 0, width, height)
        return blurred
    }

    /**
     * 创建高斯核
     */
    private fun createGaussianKernel(size: Int, sigma: Float): FloatArray {
        // The kernel is stored row-major. Its centre index size/2 matches the blur's
        // `kernelCenter`, so weight index = offset + centre in both loops, even when the side is
        // even.
        val kernel = FloatArray(size * size)
        val center = size / 2
        var sum = 0f
        
        for (y in 0 until size) {
            for (x in 0 until size) {
                val dx = x - center
                val dy = y - center
                val distance = sqrt((dx * dx + dy * dy).toFloat())
                // The sqrt and the square cancel, so the weight is exp(-(dx²+dy²)/(2σ²)). With
                // σ=1, a direct neighbour gets exp(-0.5) ≈ 0.607 before normalisation.
                val weight = exp(-(distance * distance) / (2 * sigma * sigma))
                kernel[y * size + x] = weight
                sum += weight
            }
        }
        
        // 归一化
        for (i in kernel.indices) {
            // After this the weights sum to 1, so the blur's division by `totalWeight` leaves
            // values essentially unchanged.
            kernel[i] /= sum
        }
        
        return kernel
    }

    /**
     * 图像质量检查
     * 检查亮度、对比度、清晰度
     */
    fun checkImageQuality(image: Bitmap): ImageQualityReport {
        val width = image.width
        val height = image.height
        val pixels = IntArray(width * height)
        image.getPixels(pixels, 0, width, 0, 0, width, height)
        
        var totalBrightness = 0f
        var totalContrast = 0f
        val brightnessValues = mutableListOf<Int>()
        
        // 计算平均亮度
        for (pixel in pixels) {
            // Brightness is the truncated integer mean of R, G and B; alpha is ignored.
            val brightness = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
            brightnessValues.add(brightness)
            totalBrightness += brightness
        }
        
        val avgBrightness = totalBrightness / pixels.size
        
        // 计算对比度（亮度的平均绝对偏差）
        for (brightness in brightnessValues) {
            // Contrast is the mean absolute deviation. Half the pixels at 0 and half at 200 give
            // an average of 100 and a contrast of 100.
            totalContrast += abs(brightness - avgBrightness)
        }
        val contrast = totalContrast / pixels.size
        
        // 计算清晰度（简化版Laplacian）
        var sharpness = 0f
        // Border pixels are skipped. With a side of 2 the divisor below is 0 and sharpness becomes
        // NaN; with a side of 1 it becomes 0 or -0. In both cases the image is rated not good.
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val center = pixels[y * width + x]
                val top = pixels[(y - 1) * width + x]
                val bottom = pixels[(y + 1) * width + x]
                val left = pixels[y * width + (x - 1)]
                val right = pixels[y * width + (x + 1)]
                
                val centerValue = (Color.red(center) + Color.green(center) + Color.blue(center)) / 3
                val neighborSum = listOf(top, bottom, left, right).sumOf {
                    (Color.red(it) + Color.green(it) + Color.blue(it)) / 3
                }
                // `neighborSum / 4` is integer division. A centre of 100 with neighbours 90, 90,
                // 110 and 130 gives 420/4 = 105, so the Laplacian is 5.
                val laplacian = abs(centerValue - neighborSum / 4)
                    
                sharpness += laplacian
            }
        }
        sharpness /= ((width - 2) * (height - 2)).toFloat()
        
        // 质量评估
        val isGoodQuality = avgBrightness in 50f..200f && contrast > 30f && sharpness > 10f
        
        // All three checks must pass: brightness within 50..200 inclusive, contrast above 30, and
        // sharpness above 10.
        return ImageQualityReport(
            brightness = avgBrightness,
            contrast = contrast,
            sharpness = sharpness,
            isGoodQuality = isGoodQuality
        )
    }

    /**
     * 图像质量报告
     */
    data class ImageQualityReport(
        val brightness: Float,
        val contrast: Float,
        val sharpness: Float,
        val isGoodQuality: Boolean
    )

    /**
     * 清理资源
     */
    fun cleanup() {
        /**
         * The scope cannot be restarted. After this, `processForUTKFaceAsync` launches nothing and
         * its callback is never called.
         */
        processorScope.cancel()
    }
}
