package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collection;

public final class AnnotatedParameter extends AnnotatedElementBase implements AnnotatedElement
{
	/** The type of the parameter */
	public final TypeRef type;

	/** The annotations on the parameter */
	public final Annotation[] annotations;

	/** The name of the parameter */
	public final String name;

	/** Whether the parameter is a vararg parameter */
	public final boolean varargs;

	/**
	 * Creates a parameter from the given parameters.
	 * @param annotations
	 *        the annotations on the parameter
	 * @param type
	 *        the type of the parameter
	 * @param name
	 *        the name of the parameter
	 * @param varargs
	 *        whether the parameter is for a vararg method
	 */
	public AnnotatedParameter(
		final TypeRef type,
		final Annotation[] annotations,
		final String name,
		final boolean varargs)
	{
		// The getClass() call throws NullPointerException here when annotations is null, so a
		// parameter always holds an array; type and name are not checked and may be null.
		annotations.getClass();
		this.type = type;
		this.annotations = annotations;
		this.name = name;
		this.varargs = varargs;
	}

	@Override
	public final AnnotationResult getAnnotation(final ClassRef annotationClass)
	{
		// Rejects a null annotation class with NullPointerException before any lookup runs.
		annotationClass.getClass();

		return AnnotationUtils.findAnnotation(this.annotations, annotationClass);
	}

	@Override
	public final Collection getAnnotations()
	{
		return AnnotationUtils.listAnnotations(this.annotations);
	}

	@Override
	public final String toString()
	{
		final StringBuilder sb = new StringBuilder(AnnotatedParameter.class.getName());
		sb.append(": ");
		if(this.varargs) sb.append("vararg ");
		final String name = this.name;
		// A null name is appended as the text "null" instead of being formatted.
		sb.append(name != null ? StringUtils.formatName(name) : null);
		sb.append(": ").append(this.type);
		return sb.toString();
	}
}
