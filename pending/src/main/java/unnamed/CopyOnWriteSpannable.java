/*
 * Wraps a Spannable and sends every read straight to the current delegate, while setSpan and
 * removeSpan call ensureUnshared first. On its first call, that method asks a checker, picked by
 * SDK level, whether the delegate needs copying. If it does, a new SpannableString copy replaces
 * the delegate, so span changes land on the copy.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import j$.util.stream.IntStream$Wrapper;

import java.util.stream.IntStream;

/**
 * A {@link Spannable} wrapper that, before its spans are first modified,
 * replaces the wrapped content with a new {@code SpannableString} copy
 * when the wrapped content needs it.
 */
public final class CopyOnWriteSpannable implements Spannable
{
	/**
	 * Set to true by the first ensureUnshared call, whether or not a copy was made, so later span
	 * changes skip the check entirely.
	 */
	public boolean copied = false;
	public Spannable delegate;

	public CopyOnWriteSpannable(Spannable delegate)
	{
		this.delegate = delegate;
	}

	/**
	 * copied stays false here, so the first span change still runs the needsCopy check on this new
	 * string.
	 */
	public CopyOnWriteSpannable(CharSequence text)
	{
		this.delegate = new SpannableString(text);
	}

	public final void ensureUnshared()
	{
		Spannable delegate = this.delegate;
		// Below SDK 28 a SpannableCheck is used, otherwise a SpannableCheckApi28. The &&
		// short-circuit means neither is built once copied is true.
		if (!copied && (Build.VERSION.SDK_INT < 28 ?
				new SpannableCheck(28) :
				new SpannableCheckApi28(28)).needsCopy(delegate)) {
			this.delegate = new SpannableString(delegate);
		}
		copied = true;
	}

	@Override
	public void removeSpan(Object span)
	{
		ensureUnshared();
		delegate.removeSpan(span);
	}

	@Override
	public void setSpan(Object span, int start, int end, int flags)
	{
		ensureUnshared();
		delegate.setSpan(span, start, end, flags);
	}

	@Override
	public char charAt(int index)
	{
		return delegate.charAt(index);
	}

	@Override
	public int length()
	{
		return delegate.length();
	}

	@Override
	public CharSequence subSequence(int start, int end)
	{
		return delegate.subSequence(start, end);
	}

	@Override
	public String toString()
	{
		return delegate.toString();
	}

	@Override
	public <T> T[] getSpans(int start, int end, Class<T> type)
	{
		return delegate.getSpans(start, end, type);
	}

	@Override
	public int getSpanStart(Object span)
	{
		return delegate.getSpanStart(span);
	}

	@Override
	public int getSpanEnd(Object span)
	{
		return delegate.getSpanEnd(span);
	}

	@Override
	public int getSpanFlags(Object span)
	{
		return delegate.getSpanFlags(span);
	}

	@Override
	public int nextSpanTransition(int start, int limit, Class type)
	{
		return delegate.nextSpanTransition(start, limit, type);
	}

	@Override
	public IntStream chars() {
		return IntStream$Wrapper.convert(CharSequenceStreams.chars(delegate));
	}

	@Override
	public IntStream codePoints() {
		return IntStream$Wrapper.convert(CharSequenceStreams.codePoints(delegate));
	}
}
