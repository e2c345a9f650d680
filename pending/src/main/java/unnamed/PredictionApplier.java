/*
 * Fills a 16 by 16 block of dst, whose rows are stride apart, from the reference plane ref at x0,
 * y0. Mode 0 and any unlisted mode filter vertically, and 2 filters horizontally. Mode 1 averages
 * the output of interpolate with the matching clamped reference pixel. The buffer and filtered
 * arrays in buffers are scratch space shared by all calls on one instance.
 */
package unnamed;

public final class PredictionApplier implements PredictionFilter
{
	public final int mode;
	public final ImageBuffers buffers;

	/**
	 * Creates a filter that applies a particular prediction filter according to
	 * the given mode.
	 * @param mode
	 *        the prediction filter's mode
	 * @param buffers
	 *        the buffers used for interpolation
	 */
	public PredictionApplier(final ImageBuffers buffers, final int mode)
	{
		this.mode = mode;
		this.buffers = buffers;
	}

	@Override
	public final void predict(final int dim0, final int dim1, final int stride,
		final int x0, final int y0, final byte[] ref, final byte[] dst)
	{
		final ImageBuffers p = this.buffers;

		// Each mode averages two interpolated values with rounding.
		switch (this.mode)
		{
		case 0:
		{
			ImageBuffers.copyRows(ref, dim0, (int[]) p.buffer, x0, y0 - 2, 23);
			ImageBuffers.filterVertical(16, 0, stride, 16, (int[]) p.buffer, 16, (int[]) p.filtered);

			// buffer rows are 16 wide, so starting at 32 skips the two rows copied above y0 and
			// lines b up with the block's own rows.
			for (int y = 0, offset = 0, row = 32; y < 16; y++, row += 16)
			{
				for (int x = 0, val = offset; x < 16; x++, val++)
				{
					// Example: filtered 5120 gives (5120 + 512) >> 10 = 5, buffer 100 gives (100 +
					// 16) >> 5 = 3, and the pixel becomes (5 + 3 + 1) >> 1 = 4.
					final int a = ExceptionReporter.clamp((((int[]) p.filtered)[val] + 512) >> 10, -128, 127);
					final int b = ExceptionReporter.clamp((((int[]) p.buffer)[row + x] + 16) >> 5, -128, 127);
					dst[val] = (byte) ((a + b + 1) >> 1);
				}

				offset += stride;
			}

			break;
		}

		case 1:
		{
			final int xmax = dim0 - 1;
			final int ymax = dim1 - 1;
			p.interpolate(dim0, dim1, stride, x0, y0, 16, 16, ref, dst);

			for (int y = 0, offset = 0; y < 16; y++)
			{
				// Clamping repeats edge pixels outside the plane; for example, y0 + y = -3 reads
				// row 0.
				final int row = ExceptionReporter.clamp(y0 + y, 0, ymax) * dim0;

				for (int x = 0, val = offset; x < 16; x++, val++)
				{
					final int a = dst[val];
					final int b = ref[row+ExceptionReporter.clamp(x0+x, 0, xmax)];
					dst[val] = (byte) ((a + b + 1) >> 1);
				}

				offset += stride;
			}

			break;
		}

		case 2:
		{
			ImageBuffers.copyClamped(ref, dim0, dim1, (int[]) p.buffer, 23, x0 - 2, y0, 23, 16);
			ImageBuffers.filterHorizontal(23, stride, (int[]) p.buffer, (int[]) p.filtered);

			// Here rows are 23 wide and start at index 2, the column of x0, since the copy began
			// at x0 - 2.
			for (int y = 0, offset = 0, row = 2; y < 16; y++, row+=23)
			{
				for (int x = 0, val = offset; x < 16; x++, val++)
				{
					final int a = ExceptionReporter.clamp((((int[]) p.filtered)[val] + 512) >> 10, -128, 127);
					final int b = ExceptionReporter.clamp((((int[]) p.buffer)[row+x] + 16) >> 5, -128, 127);
					dst[val] = (byte) ((a + b + 1) >> 1);
				}

				offset += stride;
			}

			break;
		}

		default:
		{
			ImageBuffers.copyClampedAt(ref, dim0, dim1, (int[]) p.buffer, 0, 16, x0, y0 - 2, 16, 23);
			ImageBuffers.filterVertical(16, 0, stride, 16, (int[]) p.buffer, 16, (int[]) p.filtered);

			for (int y = 0, offset = 0, row = 32; y < 16; y++, row+=16)
			{
				for (int x = 0, val = offset; x < 16; x++, val++)
				{
					final int a = ExceptionReporter.clamp((((int[]) p.filtered)[val] + 512) >> 10, -128, 127);
					// The extra 16 reads the next buffer row, one row below the one mode 0 uses.
					final int b = ExceptionReporter.clamp((((int[]) p.buffer)[row + x + 16] + 16) >> 5, -128, 127);
					dst[val] = (byte) ((a + b + 1) >> 1);
				}

				offset += stride;
			}
		}
		}
	}
}
