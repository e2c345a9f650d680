/*
 * Plays one of several unrelated roles chosen by variant, and keeps its state in five untyped
 * slots whose meaning is set by each constructor and method, so a method only works on an instance
 * built for the matching role. The companion holds static helpers for 8x8 block prediction at
 * eighth-pixel offsets, six-tap vertical and horizontal interpolation filters (direct,
 * intermediate-int and edge-clamped forms) and rounded averaging; the instance filter wrappers
 * reuse the IntArray in first as scratch. The quantizing constructor builds a 15-bit histogram,
 * drops unwanted colors and median-cuts the rest into at most maxColors boxes, whose weighted
 * means become swatches in third. The cache methods lazily create video directories under the root
 * path in first and prune overfull ones, while the remaining methods forward argument-visitor
 * calls, react to face-detection and install-referrer callbacks, and format text for variants 7,
 * 10 and 14.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.material.tabs.TabLayout
import com.google.mlkit.vision.face.Face
import com.belrivio.me.base.MyApp
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.model.face.IDetectorFaceListener
import com.belrivio.me.ui.beauty.BeautySelectFragment
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.Utils
import com.belrivio.me.util.tensorflow.ColorImageView
import com.belrivio.me.weight.FloatingAdView

import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit

/**
 * 多用途实现类：[variant] 决定当前实例承担的角色（颜色量化、缓存目录、各类回调等）。
 */
class ImageBuffers : IDetectorFaceListener, ArgumentVisitor, ValueSink, InstallReferrerStateListener {
    /**
     * Set once by every constructor: 0 for quantizing, 3, 6, 7, 8, 9 and 13 by the typed
     * constructors, and any value through the general ones. toString branches on 7, 10 and 14 and
     * falls back to the default text otherwise.
     */
    @JvmField
    val variant: Int
    /**
     * Slot whose type depends on the role. The quantizer keeps its sorted distinct 15-bit colors
     * here, the cache methods read the root directory path from it, the argument visitor forwards
     * to it, and the byte-filter wrappers use it as their IntArray scratch.
     */
    @JvmField
    var first: Any? = null
    /**
     * In the quantizer this slot holds the 32768-entry histogram; the cache methods keep the
     * reward directory path here once it has been built, and finish() ends the collector stored
     * here.
     */
    @JvmField
    var second: Any? = null
    /**
     * Receives the swatch list produced by the quantizer, the brand directory path built by
     * cacheGroups, or the list of array elements that finish() packs into an argument.
     */
    @JvmField
    var third: Any? = null
    /**
     * Holds the palette filter array that isUnwantedColor reads, the splash directory path, the
     * certificate lists of a font request, or the collector that finish() writes to.
     */
    @JvmField
    var fourth: Any? = null
    /**
     * Holds the reusable HSL scratch array of the quantizer, the default directory path, the
     * joined font-request id, or the key under which finish() stores its array argument.
     */
    @JvmField
    var fifth: Any? = null

    companion object {
        /**
         * Orders the priority queue of color boxes in the quantizing constructor; the head under
         * this ordering is the box polled and split next.
         */
        @JvmField
        val boxComparator = KindComparator(6)

        /**
         * Moves an unsigned channel value from srcWidth bits to dstWidth bits. Example 8 to 5
         * bits: 200 shr 3 = 25. Example 5 to 8 bits: 25 shl 3 = 200. Widening fills the new low
         * bits with zeros, so 31 becomes 248 rather than 255.
         */
        @JvmStatic
        fun quantize(`val`: Int, srcWidth: Int, dstWidth: Int): Int {
            var value = `val`
            if (dstWidth > srcWidth) {
                value = value shl dstWidth - srcWidth
            } else {
                value = value shr srcWidth - dstWidth
            }
            // The mask keeps only dstWidth bits, so on widening any input wider than srcWidth bits
            // loses its extra high bits instead of overflowing the range.
            return value and (1 shl dstWidth) - 1
        }

        /**
         * 收集仍在使用中的缓存文件路径，清理时跳过这些文件
         */
        @JvmStatic
        fun collectInUseFiles(): HashSet<String> {
            // Absolute paths of both the main and the extra file for every resource that is still
            // referenced by a material task or by a cache entry; clearCache never deletes a path
            // found here.
            val savedFilePath = HashSet<String>()
            // Null task values are skipped, so they add no paths.
            for (task in MaterialTask.tasks.values as Collection<MaterialTask?>) {
                if (task != null) {
                    val resource = task.resource
                    savedFilePath.add(CacheFiles.mainFile(resource.LD(), resource.STP()).absolutePath)
                    savedFilePath.add(CacheFiles.extraFile(resource.LD(), resource.STP()).absolutePath)
                }
            }
            // Entries that are null, or whose resource is null, contribute nothing.
            for (entry in CacheEntries.entries.values as Collection<CacheEntry?>) {
                if (entry != null) {
                    val resource = entry.resource
                    if (resource != null) {
                        savedFilePath.add(CacheFiles.mainFile(resource.LD(), resource.STP()).absolutePath)
                        savedFilePath.add(CacheFiles.extraFile(resource.LD(), resource.STP()).absolutePath)
                    }
                }
            }
            return savedFilePath
        }

        /**
         * Copies an 8*8 block at a 1/8 pixel offset, using bilinear interpolation for fractional offsets.
         */
        @JvmStatic
        fun predictBlock(x: Int, y: Int, pixelsPerLine: Int, oX: Int, oY: Int, buffer: ByteArray, block: ByteArray) {
            // The low three bits of each offset are the eighth-pixel fraction and the remaining
            // bits the whole-pixel position. Since shr is arithmetic, negative offsets floor: oX =
            // -3 gives xu = -1 and hfr = 5.
            val hfr = oX and 7
            val vfr = oY and 7
            val xu = oX shr 3
            val yu = oY shr 3

            // x is the source width and row stride and y its height. The fast path applies only
            // when the whole 9x9 neighbourhood (8 pixels plus one more for interpolation) lies
            // inside the buffer, because xu <= x-9 keeps xu+8 <= x-1; otherwise the clamped paths
            // below are used.
            if (xu >= 0 && xu <= x - 9 && yu >= 0 && yu <= y - 9) {
                if (hfr == 0 && vfr == 0) {
                    // Source rows advance by x while block rows advance by pixelsPerLine, so the
                    // block can sit inside a wider destination.
                    var bp = yu * x + xu
                    var left = 0
                    for (yIdx in 0..7) {
                        // With no fractional part each output row is a plain copy of 8 source
                        // bytes.
                        System.arraycopy(buffer, bp, block, left, 8)
                        bp += x
                        left += pixelsPerLine
                    }
                } else if (vfr == 0) {
                    var bp = yu * x + xu
                    // Index of the right-hand neighbour of bp, advanced row by row together with
                    // bp.
                    var right = (if (xu >= x - 1) 0 else 1) + bp
                    val hfrInv = 8 - hfr
                    var tp = 0
                    for (yIdx in 0..7) {
                        for (xIdx in 0..7) {
                            // Samples are read as signed bytes, matching the -128..127 range the
                            // filters clamp to. The two horizontal taps get weights 8-hfr and hfr,
                            // which always sum to 8 and so match the shr 3 below; for hfr = 3 the
                            // weights are 5 and 3.
                            val weighted = buffer[bp + xIdx] * hfrInv
                            block[tp + xIdx] = (IntMath.mulAdd(hfr, buffer[right + xIdx].toInt(), weighted, 4) shr 3).toByte()
                        }
                        bp += x
                        right += x
                        tp += pixelsPerLine
                    }
                } else if (hfr == 0) {
                    var bp = yu * x + xu
                    // Index of the pixel one row below bp; the vertical weights 8-vfr and vfr
                    // again sum to 8.
                    var bottomLeft = (if (yu < y - 1) x else 0) + bp
                    val vfrInv = 8 - vfr
                    var tp = 0
                    for (yIdx in 0..7) {
                        for (xIdx in 0..7) {
                            val weighted = buffer[bp + xIdx] * vfrInv
                            block[tp + xIdx] = (IntMath.mulAdd(vfr, buffer[bottomLeft + xIdx].toInt(), weighted, 4) shr 3).toByte()
                        }
                        bp += x
                        bottomLeft += x
                        tp += pixelsPerLine
                    }
                } else {
                    var bp = yu * x + xu
                    var bt = (if (yu < y - 1) x else 0) + bp
                    var left2 = (if (xu >= x - 1) 0 else 1) + bp
                    // left ends up at bp plus both the right step and the row step, the diagonal
                    // neighbour that gets weight hfr*vfr.
                    var left = left2 + bt - bp
                    val iENR = 8 - hfr
                    val iENC = 8 - vfr
                    var modP = 0
                    for (yIdx in 0..7) {
                        for (xIdx in 0..7) {
                            // The four bilinear weights (8-hfr)(8-vfr), hfr(8-vfr), (8-hfr)vfr and
                            // hfr*vfr always total 64, which the shr 6 divides out; for hfr = 2
                            // and vfr = 6 they are 12, 4, 36 and 12.
                            val topLeft = iENR * iENC * buffer[bp + xIdx]
                            val top = hfr * iENC * buffer[left2 + xIdx] + topLeft
                            val sum = iENR * vfr * buffer[bt + xIdx] + top
                            block[modP + xIdx] = (IntMath.mulAdd(hfr * vfr, buffer[left + xIdx].toInt(), sum, 32) shr 6).toByte()
                        }
                        modP += pixelsPerLine
                        bp += x
                        bt += x
                        left2 += x
                        left += x
                    }
                }
            } else if (hfr == 0 && vfr == 0) {
                /*
                 * Slow path: source coordinates are clamped to the buffer borders
                 */
                val maxY = y - 1
                // Slow path: every row and column index is clamped to the buffer, so positions
                // beyond an edge repeat the edge pixel. With yu = -2, block rows 0 to 2 all read
                // source row 0.
                val maxX = x - 1
                var u = 0
                for (v in 0..7) {
                    val left = CommonUtils.clamp(v + yu, 0, maxY) * x
                    for (h in 0..7) {
                        block[u + h] = buffer[CommonUtils.clamp(xu + h, 0, maxX) + left]
                    }
                    u += pixelsPerLine
                }
            } else if (vfr == 0) {
                val hfrInv = 8 - hfr
                val maxX = x - 1
                val maxY = y - 1
                var u = 0
                for (v in 0..7) {
                    for (h in 0..7) {
                        // Here bottomLeft is the current pixel and right the clamped next column
                        // on the same row; row and row2 are equal, so only the horizontal weights
                        // 8-hfr and hfr apply.
                        val rowY = yu + v
                        val row = CommonUtils.clamp(rowY, 0, maxY) * x
                        val colX = xu + h
                        val bottomLeft = CommonUtils.clamp(colX, 0, maxX) + row
                        val row2 = CommonUtils.clamp(rowY, 0, maxY) * x
                        val right = CommonUtils.clamp(colX + 1, 0, maxX) + row2
                        val weighted = buffer[bottomLeft] * hfrInv
                        block[u + h] = (IntMath.mulAdd(hfr, buffer[right].toInt(), weighted, 4) shr 3).toByte()
                    }
                    u += pixelsPerLine
                }
            } else if (hfr == 0) {
                val maxX = x - 1
                val maxY = y - 1
                val vfrInv = 8 - vfr
                var u = 0
                for (v in 0..7) {
                    val rowY = yu + v
                    val left = CommonUtils.clamp(rowY, 0, maxY) * x
                    // Next source row, clamped, so the last row is paired with itself at the
                    // bottom edge.
                    val bottomLeft = CommonUtils.clamp(rowY + 1, 0, maxY) * x
                    for (h in 0..7) {
                        val colX = xu + h
                        val left2 = CommonUtils.clamp(colX, 0, maxX) + left
                        val bt = CommonUtils.clamp(colX, 0, maxX) + bottomLeft
                        val weighted = vfrInv * buffer[left2]
                        block[u + h] = (IntMath.mulAdd(vfr, buffer[bt].toInt(), weighted, 4) shr 3).toByte()
                    }
                    u += pixelsPerLine
                }
            } else {
                val maxY = y - 1
                val maxX = x - 1
                val hfrInv = 8 - hfr
                val vfrInv = 8 - vfr
                var u = 0
                for (v in 0..7) {
                    for (h in 0..7) {
                        // Four clamped neighbours: left (current), bottomLeft (right column), bt
                        // (next row) and right (diagonal), combined with the same 64-total weights
                        // as the fast path.
                        val rowY = yu + v
                        val topRow = CommonUtils.clamp(rowY, 0, maxY) * x
                        val colX = xu + h
                        val left = CommonUtils.clamp(colX, 0, maxX) + topRow
                        val nextRowY = rowY + 1
                        val bottomRow = CommonUtils.clamp(nextRowY, 0, maxY) * x
                        val bt = CommonUtils.clamp(colX, 0, maxX) + bottomRow
                        val topRow2 = CommonUtils.clamp(rowY, 0, maxY) * x
                        val nextColX = colX + 1
                        val bottomLeft = CommonUtils.clamp(nextColX, 0, maxX) + topRow2
                        val bottomRow2 = CommonUtils.clamp(nextRowY, 0, maxY) * x
                        val right = CommonUtils.clamp(nextColX, 0, maxX) + bottomRow2
                        val topLeft = hfrInv * vfrInv * buffer[left]
                        val top = hfr * vfrInv * buffer[bottomLeft] + topLeft
                        val sum = hfrInv * vfr * buffer[bt] + top
                        block[u + h] = (IntMath.mulAdd(hfr * vfr, buffer[right].toInt(), sum, 32) shr 6).toByte()
                    }
                    u += pixelsPerLine
                }
            }
        }

        /**
         * 6-tap vertical filter, rounded and clamped to signed bytes
         */
        @JvmStatic
        fun filterVerticalToBytes(buffer: ByteArray, bufferPitch: Int, result: ByteArray, destPitch: Int, ibeginX: Int, ibeginY: Int, iwidth: Int, iheight: Int) {
            // Starts two rows above ibeginY because each output row uses source rows -2 to +3
            // around it. The caller must supply those rows, ibeginY-2 up to ibeginY+iheight+2, for
            // every column.
            var beginPitch = (ibeginY - 2) * bufferPitch + ibeginX
            val pitch2 = bufferPitch + bufferPitch
            val pitch3 = pitch2 + bufferPitch
            val pitch4 = pitch3 + bufferPitch
            val pitch5 = pitch4 + bufferPitch
            var sR = 0
            for (height in 0 until iheight) {
                for (width in 0 until iwidth) {
                    val s11 = beginPitch + width
                    // ((c+d) shl 2 - (b+e)) * 5 + (a+f) equals the kernel 1, -5, 20, 20, -5, 1,
                    // whose taps sum to 32. For a flat area of 10: (80-20)*5+20 = 320, then
                    // (320+16) shr 5 = 10, so +16 rounds before the divide by 32.
                    val value = buffer[s11] + buffer[s11 + pitch5]
                    val acc = buffer[s11 + bufferPitch] + buffer[s11 + pitch4]
                    result[sR + width] = CommonUtils.clamp(
                        ((((buffer[s11 + pitch2] + buffer[s11 + pitch3]) shl 2) - acc) * 5 + value + 16) shr 5,
                        -128, 127).toByte()
                }
                beginPitch += bufferPitch
                sR += destPitch
            }
        }

        /**
         * 6-tap vertical filter over 16 rows, unscaled int output
         */
        @JvmStatic
        fun filterVertical16(buffer: ByteArray, bufferPitch: Int, result: IntArray, destPitch: Int, ibeginX: Int, ibeginY: Int,
                             iwidth: Int) {
            // Same kernel as filterVerticalToBytes over a fixed 16 rows, but the sum is kept
            // unrounded and still carries the factor 32, for a later pass to filter further.
            var beginPitch = (ibeginY - 2) * bufferPitch + ibeginX
            val pitch2 = bufferPitch + bufferPitch
            val pitch3 = pitch2 + bufferPitch
            val pitch4 = pitch3 + bufferPitch
            val pitch5 = pitch4 + bufferPitch
            var sR = 0
            for (i in 0..15) {
                for (b in 0 until iwidth) {
                    val s11 = beginPitch + b
                    val value = buffer[s11] + buffer[s11 + pitch5]
                    val acc = buffer[s11 + bufferPitch] + buffer[s11 + pitch4]
                    result[sR + b] = (((buffer[s11 + pitch2] + buffer[s11 + pitch3]) shl 2) - acc) * 5 + value
                }
                beginPitch += bufferPitch
                sR += destPitch
            }
        }

        /**
         * 6-tap vertical filter applied to intermediate int data
         */
        @JvmStatic
        fun filterVerticalInts(bufferPitch: Int, beginPitch: Int, destPitch: Int, iwidth: Int, intermediate: IntArray, iheight: Int, result: IntArray) {
            // beginPitch here is the start offset in result, while intermediate is always read
            // from index 0 with stride bufferPitch. Each of the iheight output rows uses
            // intermediate rows i to i+5, so iheight+5 rows must be present.
            var currResultPitch = beginPitch
            val intermediatePitch2 = bufferPitch + bufferPitch
            val intermediatePitch3 = intermediatePitch2 + bufferPitch
            val intermediatePitch4 = intermediatePitch3 + bufferPitch
            val intermediatePitch5 = intermediatePitch4 + bufferPitch
            var currIntermediatePitch = 0
            for (i in 0 until iheight) {
                for (b in 0 until iwidth) {
                    val tE1 = currIntermediatePitch + b
                    val outE1 = intermediate[tE1] + intermediate[tE1 + intermediatePitch5]
                    val outO1 = intermediate[tE1 + bufferPitch] + intermediate[tE1 + intermediatePitch4]
                    // When intermediate already holds unscaled six-tap sums, the output carries
                    // the factor 32*32 = 1024, which the caller has to divide out.
                    result[currResultPitch + b] =
                        (((intermediate[tE1 + intermediatePitch2] + intermediate[tE1 + intermediatePitch3]) shl 2) - outO1) * 5 + outE1
                }
                currIntermediatePitch += bufferPitch
                currResultPitch += destPitch
            }
        }

        /**
         * 6-tap vertical filter with source rows and columns clamped to the buffer
         */
        @JvmStatic
        fun filterVerticalClamped(buffer: ByteArray, width: Int, height: Int, result: IntArray, destPitch: Int, beginX: Int, beginY: Int,
                                  blockW: Int, blockH: Int) {
            // Each of the six tap rows and every column are clamped separately, so near an edge
            // the taps repeat the border pixel: for beginY = 0 the first output row reads rows 0,
            // 0, 0, 1, 2, 3. Output is unscaled, as in filterVertical16.
            val maxY = height - 1
            val maxX = width - 1
            var dst = 0
            for (row in 0 until blockH) {
                val y = beginY + row
                val row0 = CommonUtils.clamp(y - 2, 0, maxY) * width
                val row1 = CommonUtils.clamp(y - 1, 0, maxY) * width
                val row2 = CommonUtils.clamp(y, 0, maxY) * width
                val row3 = CommonUtils.clamp(y + 1, 0, maxY) * width
                val row4 = CommonUtils.clamp(y + 2, 0, maxY) * width
                val row5 = CommonUtils.clamp(y + 3, 0, maxY) * width
                for (col in 0 until blockW) {
                    val x = CommonUtils.clamp(beginX + col, 0, maxX)
                    val outer = buffer[x + row0] + buffer[x + row5]
                    val inner = buffer[x + row1] + buffer[x + row4]
                    result[dst + col] = (((buffer[x + row2] + buffer[x + row3]) shl 2) - inner) * 5 + outer
                }
                dst += destPitch
            }
        }

        /**
         * 6-tap horizontal filter, rounded and clamped to signed bytes
         */
        @JvmStatic
        fun filterHorizontalToBytes(bufferPitch: Int, destOffset: Int, destPitch: Int, ibeginX: Int, ibeginY: Int, iwidth: Int, iheight: Int,
                                    buffer: ByteArray, result: ByteArray) {
            // Taps run from two columns left to three columns right of each output pixel, so the
            // caller must supply columns ibeginX-2 up to ibeginX+iwidth+2; destOffset sets where
            // the first output row starts.
            var beginPitch = ibeginY * bufferPitch + ibeginX
            var sR = destOffset
            for (i in 0 until iheight) {
                var widthTemp = -2
                for (j in 0 until iwidth) {
                    val s11 = beginPitch + widthTemp
                    val value = buffer[s11] + buffer[s11 + 5]
                    val acc = buffer[s11 + 1] + buffer[s11 + 4]
                    result[sR + j] = CommonUtils.clamp(
                        ((((buffer[s11 + 2] + buffer[s11 + 3]) shl 2) - acc) * 5 + value + 16) shr 5,
                        -128, 127).toByte()
                    widthTemp++
                }
                beginPitch += bufferPitch
                sR += destPitch
            }
        }

        /**
         * 6-tap horizontal filter over 16 columns, unscaled int output with a pitch of 16
         */
        @JvmStatic
        fun filterHorizontal16(buffer: ByteArray, bufferPitch: Int, result: IntArray, ibeginX: Int, ibeginY: Int, iheight: Int) {
            // Always 16 outputs per row, packed with a fixed result stride of 16 and without
            // rounding, ready to be read as intermediate data.
            var beginPitch = ibeginY * bufferPitch + ibeginX
            var sR = 0
            for (i in 0 until iheight) {
                var widthTemp = -2
                for (j in 0..15) {
                    val s11 = beginPitch + widthTemp
                    val value = buffer[s11] + buffer[s11 + 5]
                    val acc = buffer[s11 + 1] + buffer[s11 + 4]
                    result[sR + j] = (((buffer[s11 + 2] + buffer[s11 + 3]) shl 2) - acc) * 5 + value
                    widthTemp++
                }
                beginPitch += bufferPitch
                sR += 16
            }
        }

        /**
         * 6-tap horizontal filter over a 16*16 block of intermediate int data
         */
        @JvmStatic
        fun filterHorizontalInts(bufferPitch: Int, destPitch: Int, intermediate: IntArray, result: IntArray) {
            var currResultPitch = 0
            // Every output column b reads intermediate columns b to b+5 of its row, so every
            // intermediate row needs at least 21 values; the result keeps the doubled scale factor
            // when the input was already filtered.
            var currIntermediatePitch = 2 // skip the first two columns
            for (i in 0..15) {
                var e1 = -2
                for (b in 0..15) {
                    val tE1 = currIntermediatePitch + e1
                    val outE1 = intermediate[tE1] + intermediate[tE1 + 5]
                    val outO1 = intermediate[tE1 + 1] + intermediate[tE1 + 4]
                    result[currResultPitch + b] = (((intermediate[tE1 + 2] + intermediate[tE1 + 3]) shl 2) - outO1) * 5 + outE1
                    e1++
                }
                currIntermediatePitch += bufferPitch
                currResultPitch += destPitch
            }
        }

        /**
         * 6-tap horizontal filter with source rows and columns clamped to the buffer
         */
        @JvmStatic
        fun filterHorizontalClamped(buffer: ByteArray, bufferPitch: Int, bufferHeight: Int, intermediate: IntArray, beginPitch: Int, destPitch: Int,
                                    ibeginX: Int, ibeginY: Int, iwidth: Int, iheight: Int) {
            // bufferPitch also serves as the width: columns clamp to bufferPitch-1 and rows to
            // bufferHeight-1.
            val s1 = bufferPitch - 1
            val s2 = bufferHeight - 1
            // Walks column by column so the six clamped column indices are worked out once per
            // column; each row index is then clamped separately inside.
            for (i in 0 until iwidth) {
                val tmpC = ibeginX + i
                val e1 = CommonUtils.clamp(tmpC - 2, 0, s1)
                val e2 = CommonUtils.clamp(tmpC - 1, 0, s1)
                val e3 = CommonUtils.clamp(tmpC, 0, s1)
                val o1 = CommonUtils.clamp(tmpC + 1, 0, s1)
                val o2 = CommonUtils.clamp(tmpC + 2, 0, s1)
                val o3 = CommonUtils.clamp(tmpC + 3, 0, s1)
                // Each column writes down the intermediate array from beginPitch in steps of
                // destPitch; the output stays unscaled.
                var currIntermediatePitch = beginPitch
                for (b in 0 until iheight) {
                    val sR = CommonUtils.clamp(b + ibeginY, 0, s2) * bufferPitch
                    val value = buffer[sR + e1] + buffer[sR + o3]
                    val acc = buffer[sR + e2] + buffer[sR + o2]
                    intermediate[currIntermediatePitch + i] = (((buffer[sR + e3] + buffer[sR + o1]) shl 2) - acc) * 5 + value
                    currIntermediatePitch += destPitch
                }
            }
        }

        /**
         * Replaces each dst byte with the rounded-up average of itself and the matching src byte:
         * 3 and 4 give 4, -3 and -4 give -3. src is packed with stride xwidth, while dst starts at
         * xbeginX with stride destPitch.
         */
        @JvmStatic
        fun averageInto(dst: ByteArray, src: ByteArray, xbeginX: Int, destPitch: Int, xwidth: Int, xheight: Int) {
            var x = xbeginX
            var y = 0
            for (row in 0 until xheight) {
                for (b in 0 until xwidth) {
                    val index = x + b
                    dst[index] = ((dst[index] + src[y + b] + 1) shr 1).toByte()
                }
                x += destPitch
                y += xwidth
            }
        }

        /*
         * Reorders the 5-bit components so that the given dimension becomes the most significant one
         */
        @JvmStatic
        fun reorderComponents(colors: IntArray, dimension: Int, lower: Int, upper: Int) {
            // Colors are 15-bit values with red in bits 10-14, green in 5-9 and blue in 0-4. Code
            // -2 swaps green and red, -1 swaps blue and red, and -3 leaves red on top unchanged.
            // Every swap undoes itself, so a second call restores the layout. Example for -2: R=1,
            // G=2, B=3 is 1091 and becomes 2083.
            when (dimension) {
                -2 -> {
                    var i = lower
                    while (i <= upper) {
                        val rgb = colors[i]
                        colors[i] = (rgb and 0x1F) or ((((rgb shr 5) and 0x1F) shl 10) or (((rgb shr 10) and 0x1F) shl 5))
                        i += 1
                    }
                }
                -1 -> {
                    var i = lower
                    while (i <= upper) {
                        val rgb = colors[i]
                        colors[i] = ((rgb shr 10) and 0x1F) or (((rgb and 0x1F) shl 10) or (((rgb shr 5) and 0x1F) shl 5))
                        i += 1
                    }
                }
            }
        }
    }

    /**
     * Median-cut quantizer. The caller's colors array is overwritten in place with 15-bit values,
     * and a null array throws. The result list always ends up in third, with second holding the
     * histogram, first the distinct colors, fourth the filters and fifth an HSL scratch array.
     */
    constructor(colors: IntArray?, maxColors: Int, filters: Array<PaletteFilter>?) {
        variant = 0
        fifth = FloatArray(3)
        fourth = filters
        // 计算rgb颜色
        val colorCount = IntArray(32768)
        second = colorCount
        for (i in colors!!.indices) {
            val color = colors[i]
            val red = quantize(Color.red(color), 8, 5)
            val green = quantize(Color.green(color), 8, 5)
            // Each channel is cut to its top 5 bits and packed as red, green, blue from high to
            // low; e.g. pure red 255 becomes 31 shl 10 = 31744.
            val rgbQuantized = quantize(Color.blue(color), 8, 5) or ((red shl 10) or (green shl 5))
            colors[i] = rgbQuantized
            colorCount[rgbQuantized]++
        }
        // 过滤不需要的颜色并统计剩余颜色数
        var distinctColorCount = 0
        for (color in 0 until 32768) {
            if (colorCount[color] > 0) {
                // Widens the bucket back to 8 bits per channel so it can be tested in HSL space;
                // the low three bits of each channel come back as zero.
                val quantizedColor = Color.rgb(
                    quantize((color shr 10) and 0x1f, 5, 8),
                    quantize((color shr 5) and 0x1f, 5, 8),
                    quantize(color and 0x1f, 5, 8)
                )
                // The same HSL array is overwritten for every color.
                val darkFloatArray = fifth as FloatArray
                HslColors.rgbToHsl(Color.red(quantizedColor), Color.green(quantizedColor), Color.blue(quantizedColor), darkFloatArray)
                // A rejected color has its count set to zero, so the check below and every later
                // pass treat it as absent.
                if (isUnwantedColor(darkFloatArray)) {
                    // If we don't want this color, null it out
                    colorCount[color] = 0
                }
            }
            if (colorCount[color] > 0) {
                distinctColorCount++
            }
        }
        //剩余的颜色
        val distinctColors = IntArray(distinctColorCount)
        // Filled in ascending color order, and only with colors whose count is still positive, so
        // every box built from it has a non-zero population.
        first = distinctColors
        var distinctColorIndex = 0
        for (color in 0 until 32768) {
            if (colorCount[color] > 0) {
                distinctColors[distinctColorIndex++] = color
            }
        }

        // When no more colors are left than requested, each one becomes a swatch with its own
        // count and no box splitting happens.
        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            third = ArrayList<ColorSwatch>()
            for (i in 0 until distinctColorCount) {
                val color = distinctColors[i]
                (third as ArrayList<ColorSwatch>).add(ColorSwatch(
                    Color.rgb(
                        quantize((color shr 10) and 0x1f, 5, 8),
                        quantize((color shr 5) and 0x1f, 5, 8),
                        quantize(color and 0x1f, 5, 8)
                    ), colorCount[color]))
            }
        } else {
            // We need use quantization to reduce the number of colors
            val colorPartitions = PriorityQueue<ColorBox>(maxColors, boxComparator)
            // The first box spans the whole distinct-color array. Each pass polls one box and
            // offers two, so the queue grows by one per pass and stops at maxColors.
            colorPartitions.offer(ColorBox(this, 0, (first as IntArray).size - 1))
            while (colorPartitions.size < maxColors) {
                val box = colorPartitions.poll() ?: break
                val upper = box.upperIndex
                var lower = box.lowerIndex
                // A box with a single color cannot be split, and the loop stops as soon as such a
                // box reaches the head.
                if (upper + 1 - lower <= 1) {
                    break
                }
                val owner = box.owner
                if (upper + 1 - lower <= 1) {
                    Failures.fail("Can not split a box with only 1 color")
                    throw NullPointerException()
                }
                val redLength = box.maxRed - box.minRed
                val greenLength = box.maxGreen - box.minGreen
                val blueLength = box.maxBlue - box.minBlue
                // 选择最长的颜色维度进行切分
                val longestDimension = if (redLength >= greenLength && redLength >= blueLength) {
                    -3
                } else if (greenLength >= redLength && greenLength >= blueLength) {
                    -2
                } else {
                    -1
                }
                val boxColors = owner.first as IntArray
                val boxHistogram = owner.second as IntArray
                // Moves the chosen channel into the top bits so that a plain integer sort orders
                // the range by that channel, then turns the values back to normal layout.
                reorderComponents(boxColors, longestDimension, lower, upper)
                Arrays.sort(boxColors, lower, box.upperIndex + 1)
                reorderComponents(boxColors, longestDimension, lower, box.upperIndex)
                // Walks the sorted range adding up counts until half of the box population is
                // reached. Example: counts 5, 1, 1, 1 with population 8 stop at i = 0, so the box
                // keeps index 0 and the new box gets 1 to 3.
                val midPoint = box.population / 2
                var count = 0
                var i = lower
                while (true) {
                    var end = box.upperIndex
                    if (i > end) {
                        break
                    }
                    count += boxHistogram[boxColors[i]]
                    if (count >= midPoint) {
                        end--
                        lower = Math.min(end, i)
                        break
                    }
                    i++
                }
                val newBox = ColorBox(owner, lower + 1, box.upperIndex)
                box.upperIndex = lower
                // Called after upperIndex shrinks and before the box is offered back, so the queue
                // sees the box with its new range.
                box.fitBox()
                colorPartitions.offer(newBox)
                colorPartitions.offer(box)
            }
            // 每个颜色盒取加权平均色
            val swatches = ArrayList<ColorSwatch>(colorPartitions.size)
            // The queue is iterated in no defined order, so the swatch list is not sorted by
            // population.
            for (box in colorPartitions) {
                val owner = box.owner
                val boxColors = owner.first as IntArray
                val boxHistogram = owner.second as IntArray
                var redSum = 0
                var population = 0
                var greenSum = 0
                var blueSum = 0
                var i = box.lowerIndex
                while (i <= box.upperIndex) {
                    val color = boxColors[i]
                    val colorPopulation = boxHistogram[color]
                    population += colorPopulation
                    // Sums each 5-bit channel weighted by how often the color occurs; the rounded
                    // means are widened to 8 bits for the swatch.
                    redSum = ((color shr 10) and 0x1f) * colorPopulation + redSum
                    greenSum = ((color shr 5) and 0x1f) * colorPopulation + greenSum
                    blueSum += colorPopulation * (color and 0x1f)
                    i++
                }
                val populationFloat = population.toFloat()
                val redMean = Math.round(redSum / populationFloat)
                val greenMean = Math.round(greenSum / populationFloat)
                val blueMean = Math.round(blueSum / populationFloat)
                val swatch = ColorSwatch(Color.rgb(quantize(redMean, 5, 8), quantize(greenMean, 5, 8), quantize(blueMean, 5, 8)), population)
                // Mean colors are filtered again, so a box whose members passed can still be
                // dropped and fewer swatches than boxes may result.
                if (!isUnwantedColor(swatch.getHsl())) {
                    swatches.add(swatch)
                }
            }
            third = swatches
        }
    }

    /**
     * Fills all slots directly; the meaning of each slot is then up to the methods used with this
     * variant.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        callback: Drawable.Callback?
    ) {
        // Variant 6: a font key, two empty maps and the ".ttf" extension are prepared.
        variant = 6
        first = FontKeyPair()
        second = HashMap<Any, Any>()
        third = HashMap<Any, Any>()
        fifth = ".ttf"
        // Assets can only be reached through a View context; any other callback leaves fourth null
        // after logging a warning.
        fourth = if (callback !is View) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.")
            null
        } else {
            (callback as View).context.assets
        }
    }

    constructor(layout: ConstraintLayout, icon: AppCompatImageView, panel: ScreenHost, header: HeaderBinding, progress: ProgressBar, overlay: View) {
        // Variant 9 keeps the icon, panel, header, progress bar and overlay in slot order.
        variant = 9
        this.first = icon
        this.second = panel
        this.third = header
        this.fourth = progress
        this.fifth = overlay
    }

    constructor(
        providerAuthority: String, certificates: List<*>, providerPackage: String,
        query: String?) {
        // Variant 7: fifth joins authority, package and query with "-" into one identifier;
        // toString reads the other four slots.
        variant = 7
        first = providerAuthority
        second = providerPackage
        third = query
        fourth = certificates
        fifth = StringConcat.join(providerAuthority, "-", providerPackage, "-", query)
    }

    constructor(
        ic: Button, check: Button,
        delete: Button, banner: ColorImageView,
        view: FloatingAdView,
        iv: AppCompatImageView, iv1: ImageView, progressBar: ImageView,
        tableLayout: TabLayout, linearLayout: View,
        seekBar: TextView
    ) {
        // Variant 8 keeps five of the given views, in the order delete, iv, iv1, progressBar,
        // linearLayout.
        variant = 8
        first = delete
        second = iv
        third = iv1
        fourth = progressBar
        fifth = linearLayout
    }

    constructor(i: Int) {
        // All slots stay null until set from outside.
        variant = i
    }

    constructor(
        interpreter: ArgumentCollector,
        delegateCreator: ArgumentCollector,
        modelLoader: ArgName,
        openedDelegates: ArrayList<*>
    ) {
        // Variant 3: first and second both hold the interpreter; the forwarding callbacks use
        // first and finish() uses second.
        variant = 3
        second = interpreter
        fourth = delegateCreator
        fifth = modelLoader
        third = openedDelegates
        first = interpreter
    }

    constructor(
        host: ScreenHost,
        record: AnimationRecord,
        animation: Animation,
        view: View,
        container: ViewGroup) {
        // Variant 13 stores the host, animation record, animation, view and container.
        variant = 13
        fifth = host
        first = record
        second = animation
        third = view
        fourth = container
    }

    fun isUnwantedColor(hsl: FloatArray): Boolean {
        // The check only runs when the filter array in fourth is non-null and non-empty; otherwise
        // every color is kept. hsl holds hue in degrees, then saturation, then lightness.
        val filters = fourth as Array<PaletteFilter>?
        if (filters != null && filters.size > 0) {
            for (filter in filters) {
                val lightness = hsl[2]
                // Near-white and near-black colors are rejected: lightness of 0.95 or more, or
                // 0.05 or less.
                if (lightness >= 0.95f || lightness <= 0.05f) {
                    return true
                }
                val hue = hsl[0]
                // Hues from 10 to 37 degrees with saturation up to 0.82 are rejected too: (20,
                // 0.5, 0.5) is rejected while (20, 0.9, 0.5) is kept.
                if (hue >= 10.0f && hue <= 37.0f && hsl[1] <= 0.82f) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 开屏视频缓存目录
     * @return
     */
    fun splashDir(): String {
        // The path is built once from the root in first plus "video_splash", cached in fourth, and
        // its directory is created if missing; later calls return the cached string.
        if (fourth as String? == null) {
            fourth = StringBuilders.appendAndBuild(StringBuilder().append(first as String?), File.separator, "video_splash")
            val file = File(fourth as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return fourth as String
    }

    /**
     * 激励视频缓存目录
     * @return
     */
    fun rewardDir(): String {
        // Same lazy scheme as splashDir, with "video_reward_full" cached in second.
        if (second as String? == null) {
            second = StringBuilders.appendAndBuild(StringBuilder().append(first as String?), File.separator, "video_reward_full")
            val file = File(second as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return second as String
    }

    /**
     * 清理视频缓存：文件数超出限制的目录中，排序后从第 (限制-2) 个起删除未在使用中的文件
     */
    @Synchronized
    fun clearCache() {
        // The in-use set is collected only once per call, and only when some group has reached its
        // limit.
        var existCheckList: Set<String>? = null
        for (cache in cacheGroups()) {
            val fileList: Array<File>? = cache.files
            if (fileList != null && fileList.size >= cache.limit) {
                if (existCheckList == null) {
                    existCheckList = collectInUseFiles()
                }
                // Keeps the first limit-2 files in sorted order, floored at zero. Example: limit 5
                // with 7 files gives sort = 3, so indices 3 to 6 are deleted unless in use, which
                // leaves 3 files.
                var sort = cache.limit - 2
                if (sort < 0) {
                    sort = 0
                }
                val files: Array<File>? = cache.files
                // A group whose second listing comes back null is skipped.
                if (sort < 0 || files == null) {
                    continue
                }
                try {
                    if (files.size > sort) {
                        // asList wraps the array, so sorting the list also reorders the array.
                        val fileArrayList = files.asList() as MutableList<File>
                        Collections.sort(fileArrayList, KindComparator(16))
                        while (sort < fileArrayList.size) {
                            if (!existCheckList!!.contains(fileArrayList[sort].absolutePath)) {
                                fileArrayList[sort].delete()
                            }
                            sort++
                        }
                    }
                } catch (x: Throwable) {
                }
            }
        }
    }

    /**
     * 垂直 6-tap 滤波（边界裁剪）后，取整并限制为有符号字节
     */
    fun filterVerticalClampedToBytes(width: Int, height: Int, destPitch: Int, beginX: Int, beginY: Int, blockW: Int, blockH: Int,
                                     buffer: ByteArray, dest: ByteArray) {
        // The IntArray in first serves as scratch and must reach index
        // (blockH-1)*destPitch+blockW-1, because the scratch and dest use the same offsets.
        filterVerticalClamped(buffer, width, height, first as IntArray, destPitch, beginX, beginY, blockW, blockH)
        var dst = 0
        for (i in 0 until blockH) {
            for (j in 0 until blockW) {
                val index = dst + j
                // Divides out the kernel factor 32 with rounding and clamps to a signed byte.
                dest[index] = CommonUtils.clamp(((first as IntArray)[index] + 16) shr 5, -128, 127).toByte()
            }
            dst += destPitch
        }
    }

    /**
     * Ends the collector in second first, then stores an ArrayArgument built from the list in
     * third into the arguments map of the collector in fourth, keyed by the name in fifth.
     */
    override fun finish() {
        (second as ArgumentCollector).finish()
        val collector = fourth as ArgumentCollector
        val delegatePtr = fifth as ArgName
        val argument = ArrayArgument(ListUtils.snapshot(third as ArrayList<*>) as ArgumentList)
        (collector.arguments as HashMap<Any?, Any?>)[delegatePtr] = argument
    }

    override fun onClassValue(name: ArgName?, value: ClassValue?) {
        (first as ArgumentCollector).onClassValue(name, value)
    }

    override fun onArray(name: ArgName?): ArrayArgumentVisitor? {
        // Returns whatever visitor the collector in first hands out, which may be null.
        val fetchedMutableOutput = (first as ArgumentCollector).onArray(name)
        return fetchedMutableOutput
    }

    override fun onEnumValue(name: ArgName?, classKey: ClassKey?, entryName: ArgName?) {
        (first as ArgumentCollector).onEnumValue(name, classKey, entryName)
    }

    override fun onNested(classKey: ClassKey?, name: ArgName?): ArgumentVisitor? {
        return (first as ArgumentCollector).onNested(classKey, name)
    }

    /**
     * First face detection failed: logs an event, closes the loading view when a detect holder
     * exists, and sets the flag on the fragment in first.
     */
    override fun onFailure(exception: Int) {
        val beauty = first as BeautySelectFragment
        Utils.event(BeautySelectFragment.eventContext(beauty), "beauty_detector_first_fail")
        val holder = beauty.detectHolder
        if (holder != null) {
            holder.loadingView.dismiss()
        }
        beauty.firstDetectFailed = true
    }

    /**
     * Logs the disconnect and submits a warmup task with code 0 on the warmup executor; the error
     * path in onInstallReferrerSetupFinished submits the same task with code 1.
     */
    override fun onInstallReferrerServiceDisconnected() {
        LogUtils.w("MyApp: Install Referrer 服务断开")
        val myApp = third as MyApp
        myApp.logInstallReferrerStatus("service_disconnected")
        val executor = myApp.getInstallReferrerWarmupExecutor()
        executor.execute(WarmupTask(fifth as ReferrerWarmup, 0))
    }

    /**
     * Removes the pending Runnable held in second from the Handler in first before anything else,
     * so it no longer runs once a response has arrived.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val callBackThread = fifth as ReferrerWarmup
        (first as Handler).removeCallbacks((second as ValueHolder).element as Runnable)
        val myApp = third as MyApp
        val responseName = myApp.installReferrerResponseName(responseCode)
        myApp.logAttributionDiagnostic("install_referrer_request", mapOf("stage" to "response", "response_code" to responseCode.toString(), "response_name" to responseName))
        LogUtils.d("MyApp: Install Referrer 回调完成，responseCode=$responseCode($responseName)")
        when (responseCode) {
            // On success the referrer client in fourth is read by a task on the warmup executor,
            // not on the callback thread.
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                LogUtils.d("MyApp: Install Referrer 连接成功")
                val executor = myApp.getInstallReferrerWarmupExecutor()
                executor.execute(ReferrerTask(fourth as InstallReferrerClient, 25, myApp, callBackThread))
            }
            else -> {
                LogUtils.w("MyApp: Install Referrer 连接未成功，responseCode=$responseCode($responseName)")
                myApp.logInstallReferrerStatus("response_error", responseCode, responseName)
                myApp.getInstallReferrerWarmupExecutor().execute(WarmupTask(callBackThread, 1))
            }
        }
    }

    /**
     * 第二次检测成功：显示人脸结果并启动定时任务
     */
    override fun onSuccess(face: Face) {
        // Shows the face and stores its value in the holder in fourth, then starts a periodic
        // source computed on the work scheduler and delivered on the main thread.
        val fragment = first as BeautySelectFragment
        Utils.event(BeautySelectFragment.eventContext(fragment), "beauty_detector_two_success")
        val bitmap = second as Bitmap?
        val holder = third as DetectHolder
        fragment.showFace(face, bitmap, holder.loadingView)
        val faceRef = fourth as ValueHolder
        faceRef.element = FirebaseFaceDetector.getInstance().faceValue(face)
        val scheduler = SchedulerPool.intervalScheduler
        Checks.requireNonNull(TimeUnit.MILLISECONDS, "unit is null")
        Checks.requireNonNull(scheduler, "scheduler is null")
        val n = IntervalSource(98L, Math.max(0L, 0L), Math.max(0L, 50L), scheduler)
            .runOn(SchedulerPool.workScheduler).deliverOn(UiSchedulers.main())
        // Errors go to a consumer built around the detect holder, and each tick goes to a consumer
        // that gets the holder, the fragment and both value holders.
        val holderAction = HolderAction(holder, 3)
        val errorConsumer = ActionAdapter(holderAction, 6)
        val emptyConsumer = Callbacks.emptyConsumer
        val emptyAction = Callbacks.emptyAction
        val tickRef = fifth as ValueHolder
        val tickConsumer = FaceTickConsumer(holder, fragment, tickRef, faceRef)
        val defaultErrorConsumer = Callbacks.errorConsumer
        val ah = CallbackSubscriber(emptyConsumer, defaultErrorConsumer, emptyAction)
        // A NullPointerException is rethrown as it is; any other throwable is first checked for
        // being fatal, then reported and rethrown wrapped as the cause of a NullPointerException.
        try {
            val inner = ForwardingObserver(ah, emptyConsumer, emptyConsumer, tickConsumer)
            try {
                n.subscribe(ForwardingObserver(inner, errorConsumer, emptyConsumer, emptyAction))
            } catch (e: NullPointerException) {
                throw e
            } catch (y: Throwable) {
                CommonUtils.throwIfFatal(y)
                ErrorHooks.report(y)
                val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
                npe.initCause(y)
                throw npe
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (y: Throwable) {
            CommonUtils.throwIfFatal(y)
            ErrorHooks.report(y)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(y)
            throw npe
        }
        // Stored only after subscribing succeeded, so a failed subscribe leaves tickObserver as it
        // was.
        fragment.tickObserver = ah
    }

    override fun onValue(name: ArgName?, value: Any?) {
        (first as ArgumentCollector).onValue(name, value)
    }

    /**
     * 水平 6-tap 滤波（边界裁剪）后，取整并限制为有符号字节
     */
    fun filterHorizontalClampedToBytes(
        buffer: ByteArray, bufferPitch: Int, bufferHeight: Int,
        block: ByteArray, beginPitch: Int, destPitch: Int,
        beginX: Int, beginY: Int, blockW: Int, blockH: Int
    ) {
        // Same scratch rules as filterVerticalClampedToBytes: first supplies the IntArray, written
        // column by column from beginPitch with stride destPitch.
        filterHorizontalClamped(buffer, bufferPitch, bufferHeight, first as IntArray, beginPitch, destPitch, beginX, beginY, blockW, blockH)
        for (x in 0 until blockW) {
            var rowStart = beginPitch
            for (y in 0 until blockH) {
                val index = rowStart + x
                // Rounds away the factor 32 and clamps to a signed byte at the same offset that
                // was written in the scratch.
                block[index] = CommonUtils.clamp(((first as IntArray)[index] + 16) shr 5, -128, 127).toByte()
                rowStart += destPitch
            }
        }
    }

    override fun toString(): String {
        when (variant) {
            7 -> {
                // Variant 7: each certificate set is printed in brackets with every byte array
                // Base64-encoded in quotes; the DEFAULT flag adds a line break after each
                // encoding.
                val certificates = fourth as List<*>
                val builder = StringBuilder(StringBuilders.appendAndBuild(StringBuilder("FontRequest {mProviderAuthority: ")
                    .append(first as String?).append(", mProviderPackage: ").append(second as String?)
                    .append(", mQuery: "), third as String?, ", mCertificates:"))
                for (i in 0 until certificates.size) {
                    builder.append(" [")
                    val set = certificates[i] as List<*>
                    for (j in 0 until set.size) {
                        builder.append(" \"")
                        val byteArray = set[j] as ByteArray
                        builder.append(Base64.encodeToString(byteArray, Base64.DEFAULT))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            10 -> {
                val builder = StringBuilder("KmVersionRequirement(kind=")
                // Variant 10: kind (first), level (second) and version (fifth) must be set,
                // otherwise throwUninitialized is called; errorCode (third) and message (fourth)
                // may be null.
                val kind = first
                if (kind == null) {
                    LateinitChecks.throwUninitialized("kind")
                    throw NullPointerException()
                }
                val builder1 = builder.append(kind).append(", level=")
                val level = second
                if (level == null) {
                    LateinitChecks.throwUninitialized("level")
                    throw NullPointerException()
                }
                val builder2 = builder1.append(level).append(", version=")
                val version = fifth
                if (version == null) {
                    LateinitChecks.throwUninitialized("version")
                    throw NullPointerException()
                }
                return StringBuilderEnd.appendAndClose(
                    builder2.append(version).append(", errorCode=").append(third as Int?).append(", message="),
                    fourth as String?, ')')
            }
            14 -> {
                // Variant 14: prints "since", then first and third, then " error N" only when
                // fourth is set and ": message" only when fifth is set.
                val message = fifth as String?
                val builder = StringBuilder("since ").append(first).append(' ').append(third)
                val errorCode = fourth as Int?
                return builder.append(if (errorCode != null) " error " + errorCode.toInt() else "")
                    .append(if (message != null) ": " + message else "").toString()
            }
        }
        // Every other variant uses the default object text.
        return super.toString()
    }

    /**
     * 列出各视频缓存目录的文件及其数量上限
     */
    fun cacheGroups(): ArrayList<CacheGroup> {
        // Always four groups, in the order reward, splash, brand, default, each paired with its
        // own limit; a listing can be null, and clearCache skips such groups.
        val fileList = ArrayList<CacheGroup>()
        var files = File(rewardDir()).listFiles()
        fileList.add(CacheGroup(files, CacheLimits.rewardMax))
        files = File(splashDir()).listFiles()
        fileList.add(CacheGroup(files, CacheLimits.splashMax))
        /**
         * 品牌视频目录
         */
        if (third as String? == null) {
            third = StringBuilders.appendAndBuild(StringBuilder().append(first as String?), File.separator, "video_brand")
            val file = File(third as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        files = File(third as String).listFiles()
        fileList.add(CacheGroup(files, CacheLimits.brandMax))
        /**
         * 默认视频目录
         */
        files = File(defaultDir()).listFiles()
        fileList.add(CacheGroup(files, CacheLimits.defaultMax))
        return fileList
    }

    /**
     * 默认视频缓存目录
     * @return
     */
    fun defaultDir(): String {
        // Default directory built lazily in fifth with "video_default", created if missing and
        // then returned from the cache.
        if (fifth as String? == null) {
            fifth = StringBuilders.appendAndBuild(StringBuilder().append(first as String?), File.separator, "video_default")
            val file = File(fifth as String)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return fifth as String
    }
}
