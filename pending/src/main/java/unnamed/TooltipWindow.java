/*
 * Serves as four unrelated holders chosen by constructor, sharing seven Object fields that the
 * reading code casts back: value sources and mappers, an AppCompat tooltip window built from a
 * Context, an annotation argument visitor, and a set of layout views. The visitor methods collect
 * each named argument into the HashMap in view. At end, they add one AnnotationEntry to the list
 * in anchorLocation unless the reader skips the annotation. Those methods work only on an instance
 * from the annotation constructor; any other instance fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.R;

import com.belrivio.me.weight.radar_view.RadarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TooltipWindow implements AnnotationArgumentVisitor {
    public final Object context;
    public final Object bounds;
    public final Object view;
    public final Object anchorLocation;
    public final Object windowLocation;
    public final Object messageView;
    public final Object layoutParams;

    public TooltipWindow(ValueSource first, ValueSource second, ValueSource third, ValueSource fourth, ValueMapper firstMapper, ValueMapper secondMapper) {
        this.windowLocation = AnalyticsTracker.create(150, new DeferredAction(this, 14));
        this.context = first;
        this.view = second;
        this.messageView = third;
        this.layoutParams = fourth;
        this.bounds = firstMapper;
        this.anchorLocation = secondMapper;
    }

    public TooltipWindow(Context context2) {
        this.layoutParams = new WindowManager.LayoutParams();
        this.bounds = new Rect();
        this.anchorLocation = new int[2];
        this.windowLocation = new int[2];
        this.context = context2;
        // A null root leaves the inflated view unattached and drops its root layout attributes;
        // the window parameters set next supply its size instead.
        this.view = LayoutInflater.from(context2).inflate(R.layout.abc_tooltip, (ViewGroup) null);
        this.messageView = (TextView) ((View) this.view).findViewById(R.id.message);
        ((WindowManager.LayoutParams) this.layoutParams).setTitle(TooltipWindow.class.getSimpleName());
        ((WindowManager.LayoutParams) this.layoutParams).packageName = context2.getPackageName();
        ((WindowManager.LayoutParams) this.layoutParams).type = 1002;
        ((WindowManager.LayoutParams) this.layoutParams).width = -2;
        ((WindowManager.LayoutParams) this.layoutParams).height = -2;
        ((WindowManager.LayoutParams) this.layoutParams).format = -3;
        ((WindowManager.LayoutParams) this.layoutParams).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams) this.layoutParams).flags = 24;
    }

    /**
     * messageView and context both hold the reader: end reads the first, while putArray,
     * putAnnotation and put read the second.
     */
    public TooltipWindow(AnnotationReader reader, DescriptorRef descriptor, ClassRef classRef, List list, SourceElement source) {
        this.messageView = reader;
        this.layoutParams = descriptor;
        this.bounds = classRef;
        this.anchorLocation = list;
        this.windowLocation = source;
        this.context = reader;
        // Maps each argument name to its constant; a repeated name replaces the earlier value.
        this.view = new HashMap();
    }

    @Override
    public void end() {
        boolean z;
        AnnotationReader reader = (AnnotationReader) this.messageView;
        ClassRef classRef = (ClassRef) this.bounds;
        HashMap hashMap = (HashMap) this.view;
        // For this one annotation class, a "value" argument holding a class literal whose class
        // the reader skips causes the whole annotation to be skipped. A missing value, a constant
        // of another type or one not wrapping a ClassValueHolder keeps it.
        if (classRef.equals(DefaultPalette.fallbackPair)) {
            Object stored = hashMap.get(Identifier.of("value"));
            ConstantValue constant = stored instanceof ClassConstant ? (ClassConstant) stored : null;
            if (constant == null) {
                z = false;
            } else {
                Object obj = constant.value;
                if (!(obj instanceof ClassValueHolder)) {
                    obj = null;
                }
                ClassValueHolder holder = (ClassValueHolder) obj;
                z = holder != null && reader.shouldSkip(holder.literal.classRef);
            }
        } else {
            z = false;
        }
        // An entry is added only when neither check skips it, so an annotation of a skipped class
        // is dropped even with no value argument; the entry takes the descriptor's type, the
        // argument map and the source element.
        if (!z) {
            if (!reader.shouldSkip(classRef)) {
                ((List) this.anchorLocation).add(new AnnotationEntry(((DescriptorRef) this.layoutParams).getType(), hashMap, (SourceElement) this.windowLocation));
            }
        }
    }

    @Override
    public void putClassLiteral(Identifier name, ClassLiteral literal) {
        ((HashMap) this.view).put(name, new ClassConstant(new ClassValueHolder(literal)));
    }

    @Override
    public ArrayArgumentVisitor putArray(Identifier name) {
        return new HoroscopeDetailsListBinding((AnnotationReader) this.context, name, this);
    }

    @Override
    public void putEnum(Identifier name, ClassRef enumClass, Identifier entryName) {
        ((HashMap) this.view).put(name, new EnumConstant(enumClass, entryName));
    }

    @Override
    public AnnotationArgumentVisitor putAnnotation(ClassRef classRef, Identifier name) {
        ArrayList arrayList = new ArrayList();
        // The nested annotation's own visitor writes into a fresh list, which is passed to
        // NestedAnnotationVisitor along with that visitor, this instance and the name.
        return new NestedAnnotationVisitor(((AnnotationReader) this.context).visitorFor(classRef, SourceElement.EMPTY, arrayList), this, name, arrayList);
    }

    @Override
    public void put(Identifier name, Object obj) {
        ConstantValue constant = ConstantValueFactory.create((ModuleRef) ((AnnotationReader) this.context).module, obj);
        // An unsupported value is still stored, as an ErrorConstant naming the argument, so every
        // put adds a map entry.
        if (constant == null) {
            constant = new ErrorConstant("Unsupported annotation argument: " + name);
        }
        ((HashMap) this.view).put(name, constant);
    }

    public TooltipWindow(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, HoroscopeDetailsListBinding binding, LinearLayout linearLayout, RadarView radarView, TextView textView) {
        this.context = relativeLayout;
        this.view = imageView;
        this.layoutParams = imageView2;
        this.bounds = binding;
        this.anchorLocation = linearLayout;
        this.windowLocation = radarView;
        this.messageView = textView;
    }
}
