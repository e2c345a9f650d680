/*
 * A class whose behaviour depends on an int kind fixed at construction and an untyped target
 * object. Each method assumes one concrete type for target and casts to it. One group of methods
 * renders declarations into a StringBuilder through a dm0 renderer held in target. Those
 * declarations are type aliases, packages, classes, functions, constructors, accessors, parameters
 * and receivers, and the renderer's gm0 options decide which parts appear. Other methods are
 * builder stubs that return this, a loader factory that switches on kind, input-stream helpers,
 * and a face-detection call on a target bitmap. The rest are a save-failure logger, a palm-capture
 * handler, a presenter error reporter and a window-insets handler that lays out an action-mode
 * view and a status guard. A method works only on an object whose constructor stored the type that
 * method casts to; otherwise it throws ClassCastException.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.appcompat.R;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.model.face.IDetectorFaceListener;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.faceswap.FaceSwapResultFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.ui.palm.PalmCameraFragment;
import com.belrivio.me.util.FeatureImageActionHelper;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Logger;
import com.belrivio.me.util.ShareUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.ChristmasView;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Library internals that were merged into ShareClickListener (the obfuscated g53, ns2, ... parts), and
 * its cases that no app code builds (the Christmas 2 save result, the palm capture, a presenter error
 * report); they do not compile here and wait here as they were.
 */
public final class ShareClickListenerInternals implements g53, ns2, bi, AdRouterCallback, IDetectorFaceListener, nb3, mg0, op0, zd1, DialogClickListener, AdCompleteRouterCallback, s33, ca0, e93, it4, g81 {
    /**
     * Four shared instances built by the private constructor, each with kind 0 and a
     * four-character code string as target; "url " keeps its trailing space so that all four codes
     * have the same length.
     */
    public final  static ShareClickListenerInternals VIDEO_TRACK;
    public final  static ShareClickListenerInternals SOUND_TRACK;
    public final  static ShareClickListenerInternals TIMECODE_TRACK;
    public final  static ShareClickListenerInternals URL_TRACK;
    /**
     * Chooses the branch in the int constructor and in S; the other constructors fix it at 11, 18
     * or 0.
     */
    public final int kind;
    /**
     * Public and mutable, so code outside the constructors can replace it; every use casts it to
     * the type the calling method expects.
     */
    public Object target;
    static {
        VIDEO_TRACK = new ShareClickListenerInternals("vide", 0);
        SOUND_TRACK = new ShareClickListenerInternals("soun", 0);
        TIMECODE_TRACK = new ShareClickListenerInternals("tmcd", 0);
        URL_TRACK = new ShareClickListenerInternals("url ", 0);
    }
    private ShareClickListenerInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Kind 15 leaves target null, kind 27 gives an empty LinkedHashSet for I, and any other value
     * gives pn4(23); for example, kind 8 stores pn4(23), which S then wraps in an xr.
     */
    public ShareClickListenerInternals(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 15:
                return;
            case 27:
                this.target = new LinkedHashSet<>();
                return;
            default:
                this.target = new pn4(23);
                return;
        }
    }
    @Override
    public void onFailure(Exception it) {
        // A null exception message is concatenated as the text "null" after the fixed prefix.
        LogUtils.d("保存失败 " + it.getMessage());
    }
    public ShareClickListenerInternals(EditText text) {
        this.kind = 11;
        this.target = new he(text);
    }
    /**
     * Kind 18 wraps the content URI, its description and the optional link URI in one of two
     * holder types.
     */
    public ShareClickListenerInternals(Uri uri, ClipDescription description, Uri linkUri) {
        this.kind = 18;
        // From API 25 onward the rr1 holder is used; older versions fall back to a CallbackHolder
        // tagged with 19.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new rr1(uri, description, linkUri);
        } else {
            this.target = new CallbackHolder(uri, 19, description, linkUri);
        }
    }
    @Override
    public void u(y23 callback) {
        // Target must be a Bitmap; the same bitmap goes to the detector and into the callback
        // wrapper, so it must not be recycled before detection finishes.
        FirebaseFaceDetector.getInstance().detectFace((Bitmap) target, new FaceDetectCallback(callback, (Bitmap) target, 1));
    }
    @Override
    public zd1 w(eb2 label) {
        return this;
    }
    @Override
    public zd1 c(List parameters) {
        return this;
    }
    @Override
    public Object j(pn0 typeAlias, Object data) {
        StringBuilder builder = (StringBuilder) data;
        dm0 renderer = (dm0) target;
        renderer.o(builder, typeAlias, null);
        renderer.X(typeAlias.h, builder);
        renderer.A(typeAlias, builder);
        builder.append(renderer.y("typealias"));
        builder.append(" ");
        renderer.F(typeAlias, builder, true);
        renderer.T(typeAlias.H(), builder, false);
        renderer.q(typeAlias, builder);
        builder.append(" = ").append(renderer.O(typeAlias.A0()));
        return on4.a;
    }
    @Override
    public ae1 build() {
        return (qx0) target;
    }
    @Override
    public Object t(n73 packageFragment, Object data) {
        StringBuilder builder = (StringBuilder) data;
        dm0 renderer = (dm0) target;
        u91 fqName = packageFragment.g;
        builder.append(renderer.y("package-fragment"));
        // The qualified name is converted and escaped by the renderer; the root package yields an
        // empty string.
        String name = renderer.k(i63.W(v91.f(fqName.a)));
        // For an empty name no space is added, so the root fragment renders as the bare keyword.
        if (name.length() > 0) {
            builder.append(" ");
            builder.append(name);
        }
        // The containing module is appended only when the renderer's option o() is set.
        if (renderer.a.o()) {
            StringBuilder append = builder.append(" in ");
            renderer.F(packageFragment.f_3(), append, false);
        }
        return on4.a;
    }
    @Override
    public zd1 C(ba2 type) {
        return this;
    }
    @Override
    public zd1 H() {
        return this;
    }
    @Override
    public Object E(pg3 declaration, Object data) {
        StringBuilder builder = (StringBuilder) data;
        ((dm0) target).K(declaration, builder);
        return on4.a;
    }
    @Override
    public void b(Object obj) throws IOException {
        ((InputStream) obj).close();
    }
    @Override
    public zd1 n(is2 modality) {
        return this;
    }
    @Override
    public zd1 F(dw2 name) {
        return this;
    }
    @Override
    public zd1 h() {
        return this;
    }
    @Override
    public zd1 l() {
        return this;
    }
    @Override
    public Object e(fq4 valueParameter, Object data) {
        StringBuilder builder = (StringBuilder) data;
        ((dm0) target).V(valueParameter, true, builder, true);
        return on4.a;
    }
    @Override
    public Object f(eb2 name, Object data) {
        ((StringBuilder) data).append(name.getName());
        return on4.a;
    }
    @Override
    public Object d(qg3 getter, Object data) {
        // Getter and setter share N and differ only in the label used in the short form.
        N(getter, (StringBuilder) data, "getter");
        return on4.a;
    }
    @Override
    public zd1 o() {
        return this;
    }
    @Override
    public Object p(ae1 function, Object data) {
        M(function, (StringBuilder) data);
        return on4.a;
    }
    /**
     * When options.z() is set, modifiers, "fun" and type parameters are all skipped and rendering
     * starts at the name. When only y() is set, modifiers are skipped but "fun" and type
     * parameters remain.
     */
    public void M(ae1 function, StringBuilder builder) {
        dm0 renderer = (dm0) target;
        gm0 options = renderer.a;
        if (!options.z()) {
            if (!options.y()) {
                renderer.s(builder, function.U());
                renderer.o(builder, function, null);
                renderer.X(function.getVisibility(), builder);
                renderer.C(function, builder);
                if (options.s()) {
                    renderer.A(function, builder);
                }
                renderer.I(function, builder);
                if (options.s()) {
                    // "operator" and "infix" are shown only when no overridden function already has them
                    boolean renderOperator = false;
                    if (function.isOperator()) {
                        boolean overriddenOperator = false;
                        for (Object overridden : (Iterable) function.g()) {
                            if (((ae1) overridden).isOperator()) {
                                overriddenOperator = true;
                                break;
                            }
                        }
                        // A modifier already declared by an overridden function is omitted unless
                        // option k forces it. For example, an operator override of an operator
                        // function prints no "operator" when k is false.
                        renderOperator = !overriddenOperator || options.k();
                    }
                    boolean renderInfix = false;
                    if (function.isInfix()) {
                        boolean overriddenInfix = false;
                        for (Object overridden : (Iterable) function.g()) {
                            if (((ae1) overridden).isInfix()) {
                                overriddenInfix = true;
                                break;
                            }
                        }
                        renderInfix = !overriddenInfix || options.k();
                    }
                    renderer.D(builder, function.q(), "tailrec");
                    renderer.D(builder, function.isSuspend(), "suspend");
                    renderer.D(builder, function.isInline(), "inline");
                    renderer.D(builder, renderInfix, "infix");
                    renderer.D(builder, renderOperator, "operator");
                } else {
                    // Without option s only "suspend" is rendered out of the function modifiers.
                    renderer.D(builder, function.isSuspend(), "suspend");
                }
                renderer.z(function, builder);
                // The two hidden-function markers are appended as comments only in the option C
                // mode.
                if (options.C()) {
                    if (function.X()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (function.Z()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }
            builder.append(renderer.y("fun"));
            builder.append(" ");
            renderer.T(function.getTypeParameters(), builder, true);
            renderer.L(function, builder);
        }
        renderer.F(function, builder, true);
        renderer.W((Collection) function.u(), function.K(), builder);
        renderer.M(function, builder);
        ba2 returnType = function.getReturnType();
        // With option l the return type is never shown. With k off, a non-null type equal to y74.d
        // is left out. Otherwise ": " is appended together with the type, or "[NULL]" when the
        // type is null.
        if (!((Boolean) options.l.c)) {
            if (!((Boolean) options.k.c) && returnType != null) {
                if (!l82.E(returnType, y74.d)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.O(returnType));
                }
            } else {
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.O(returnType));
            }
        }
        // Called last with the same type parameters that T rendered before the name.
        renderer.Y(builder, function.getTypeParameters());
    }
    /**
     * Option v picks the accessor form. Ordinal 0 writes annotations, "getter for " or "setter for
     * ", then the property; 1 renders the accessor as a full function through M; 2 writes nothing;
     * any other value calls oh4.e().
     */
    public void N(lg3 accessor, StringBuilder builder, String accessorName) {
        dm0 renderer = (dm0) target;
        int ordinal = renderer.a.v().ordinal();
        if (ordinal == 0) {
            renderer.A(accessor, builder);
            builder.append(accessorName.concat(" for "));
            renderer.K(accessor.j, builder);
        } else if (ordinal == 1) {
            M(accessor, builder);
        } else if (ordinal != 2) {
            oh4.e();
        }
    }
    @Override
    public zd1 g(int kind) {
        // Any non-zero kind returns this; kind 0 executes throw null, which throws a
        // NullPointerException.
        if (kind != 0) {
            return this;
        }
        throw null;
    }
    @Override
    public zd1 x() {
        return this;
    }
    @Override
    public Object y(vg3 setter, Object data) {
        N(setter, (StringBuilder) data, "setter");
        return on4.a;
    }
    @Override
    public ms2 S(CallbackHolder factory) {
        switch (kind) {
            case 4:
                return new ci(0, (AssetManager) target, this);
            case 8:
                return new xr((pn4) target, 1);
            case 10:
                return new ci((Context) target, this);
            default:
                return new ci((Resources) target, qn4.b);
        }
    }
    @Override
    public gf0 D(AssetManager manager, String path) {
        return new s21(manager, path, 0);
    }
    @Override
    public zd1 q() {
        return this;
    }
    @Override
    public zd1 z() {
        return this;
    }
    @Override
    public Class a() {
        return InputStream.class;
    }
    @Override
    public Object B(Resources resources, int resId, Resources.Theme theme) {
        return resources.openRawResource(resId);
    }
    @Override
    public zd1 k(mm0 visibility) {
        return this;
    }
    /**
     * Synchronized on this so concurrent removals do not corrupt the set; target must be the
     * LinkedHashSet created for kind 27, and removing an absent route does nothing.
     */
    public synchronized void I(ku3 route) {
        ((LinkedHashSet) target).remove(route);
    }
    /**
     * Target must be a PalmCameraFragment. Before the bitmap is checked, the loading view is
     * shown, the retry count is reset and the fragment is marked captured. A null or recycled
     * bitmap is therefore logged and handed to onCaptureFailed with that state already set.
     */
    public void handleCapturedBitmap(Bitmap bitmap) {
        PalmCameraFragment fragment = (PalmCameraFragment) target;
        FragmentPalmCameraBinding binding = fragment.binding;
        if (binding != null) {
            binding.loadingView.setVisibility(View.VISIBLE);
        }
        // The binding is read again and null-checked separately before the loading animation is
        // started.
        FragmentPalmCameraBinding currentBinding = fragment.binding;
        if (currentBinding != null) {
            currentBinding.loadingView.f();
        }
        fragment.retryCount = 0;
        fragment.captured = true;
        fragment.updateCaptureState();
        if (bitmap == null) {
            Logger.info("PalmCamera-BitmapNull");
            fragment.onCaptureFailed();
            return;
        }
        if (!bitmap.isRecycled()) {
            Bitmap prepared = PalmCameraFragment.prepareBitmap(bitmap);
            // The original bitmap is recycled only when prepareBitmap returned a different object;
            // a bitmap returned unchanged goes straight to analysis.
            if (prepared != bitmap) {
                PalmCameraFragment.recycleBitmap(bitmap);
            }
            fragment.analyzeBitmap(prepared, 0);
            return;
        }
        Logger.info("PalmCamera-IsRecycled");
        fragment.onCaptureFailed();
    }
    private final void doNothing() {
    }
    private final void skip() {
    }
    @Override
    public zd1 i(kc annotations) {
        return this;
    }
    @Override
    public zd1 r(ig0 owner) {
        return this;
    }
    @Override
    public void accept(Object object) {
        Throwable error = (Throwable) object;
        // target must be a Presenter whose view is a BaseViewFragment. The error message, which
        // may be null, is reported with that fragment's context, only while the view is set.
        BaseView view = (BaseView) ((Presenter) target).view;
        if (view == null) {
            return;
        }
        MobclickAgent.reportError(((BaseViewFragment) view).getContext(), error.getMessage());
    }
    @Override
    public Object m(ss2 classifier, Object data) {
        StringBuilder builder = (StringBuilder) data;
        ((dm0) target).F(classifier, builder, true);
        return on4.a;
    }
    @Override
    public Object s(ps2 klass, Object data) {
        StringBuilder builder = (StringBuilder) data;
        dm0 renderer = (dm0) target;
        gm0 options = renderer.a;
        // Enum entries skip visibility, type parameters, the primary constructor, supertypes and
        // constraints.
        boolean isEnumEntry = klass.O() == s10.ENUM_ENTRY;
        if (!options.z()) {
            renderer.s(builder, klass.I());
            renderer.o(builder, klass, null);
            if (!isEnumEntry) {
                renderer.X(klass.getVisibility(), builder);
            }
            // Modality is omitted for abstract interfaces and for final classes of the kinds where
            // O().a() is true. For example, an interface with ABSTRACT modality prints no
            // "abstract".
            if ((klass.O() != s10.INTERFACE || klass.i() != is2.ABSTRACT) && (!klass.O().a() || klass.i() != is2.FINAL)) {
                renderer.B(klass.i(), builder, dm0.l(klass));
            }
            renderer.A(klass, builder);
            // Each of these modifiers needs both its em0 entry in the options set and the matching
            // flag on the class.
            renderer.D(builder, options.t().contains(em0.INNER) && klass.e(), "inner");
            renderer.D(builder, options.t().contains(em0.DATA) && klass.k0(), "data");
            renderer.D(builder, options.t().contains(em0.INLINE) && klass.isInline(), "inline");
            renderer.D(builder, options.t().contains(em0.VALUE) && klass.m0(), "value");
            renderer.D(builder, options.t().contains(em0.FUN) && klass.l0(), "fun");
            String kind;
            // A companion object takes "companion object" as its keyword whatever its kind
            // ordinal. An ordinal outside 0 to 5 calls oh4.e() and returns null instead of on4.a.
            if (klass.j0()) {
                kind = "companion object";
            } else {
                switch (klass.O().ordinal()) {
                    case 0:
                        kind = "class";
                        break;
                    case 1:
                        kind = "interface";
                        break;
                    case 2:
                        kind = "enum class";
                        break;
                    case 3:
                        kind = "enum entry";
                        break;
                    case 4:
                        kind = "annotation class";
                        break;
                    case 5:
                        kind = "object";
                        break;
                    default:
                        oh4.e();
                        return null;
                }
            }
            builder.append(renderer.y(kind));
        }
        // When im0.k(klass) is false the name is rendered through F. Otherwise, option G appends
        // "of " and the container's name, and the class's own name appears only in mode C or when
        // it differs from t64.b.
        if (!im0.k(klass)) {
            if (!options.z()) {
                dm0.N(builder);
            }
            renderer.F(klass, builder, true);
        } else {
            if ((Boolean) options.G.c) {
                if (options.z()) {
                    builder.append("companion object");
                }
                dm0.N(builder);
                ig0 containingDeclaration = klass.f_3();
                if (containingDeclaration != null) {
                    builder.append("of ");
                    builder.append(renderer.E(containingDeclaration.getName(), false));
                }
            }
            if (options.C() || !fu1.a(klass.getName(), t64.b)) {
                if (!options.z()) {
                    dm0.N(builder);
                }
                builder.append(renderer.E(klass.getName(), true));
            }
        }
        if (!isEnumEntry) {
            List typeParameters = klass.H();
            renderer.T(typeParameters, builder, false);
            renderer.q(klass, builder);
            if (!klass.O().a()) {
                if ((Boolean) options.i.c) {
                    g10 constructor = klass.h0();
                    if (constructor != null) {
                        builder.append(" ");
                        renderer.o(builder, constructor, null);
                        renderer.X(constructor.getVisibility(), builder);
                        builder.append(renderer.y("constructor"));
                        renderer.W((Collection) constructor.u(), constructor.K(), builder);
                    }
                }
            }
            // The supertype clause is skipped under option x or when l82.F holds for klass.D(). It
            // is also skipped when the list is empty, or when its single entry satisfies l82.y, so
            // such a class prints no ": ...". The entries are otherwise joined with ", ".
            if (!((Boolean) options.x.c) && !l82.F(klass.D())) {
                Collection supertypes = klass.d().c();
                if (!supertypes.isEmpty() && (supertypes.size() != 1 || !l82.y((ba2) supertypes.iterator().next()))) {
                    dm0.N(builder);
                    builder.append(": ");
                    k40.u0((Iterable) supertypes, builder, ", ", null, null, new cm0(renderer, 1), 60);
                }
            }
            renderer.Y(builder, typeParameters);
        }
        return on4.a;
    }
    @Override
    public Object G(g10 constructor, Object data) {
        boolean primary = constructor.F;
        StringBuilder builder = (StringBuilder) data;
        dm0 renderer = (dm0) target;
        renderer.o(builder, constructor, null);
        gm0 options = renderer.a;
        boolean visibilityRendered;
        // For a constructor whose owner is sealed, visibility is rendered only under option w.
        if (options.w() || constructor.J0().i() != is2.SEALED) {
            visibilityRendered = renderer.X(constructor.getVisibility(), builder);
        } else {
            visibilityRendered = false;
        }
        renderer.z(constructor, builder);
        // The keyword appears under option P, for any secondary constructor, or when visibility
        // text was written. A primary constructor with no rendered visibility and P off therefore
        // shows no "constructor".
        boolean renderKeyword = (Boolean) options.P.c || !primary || visibilityRendered;
        if (renderKeyword) {
            builder.append(renderer.y("constructor"));
        }
        ps2 owner = constructor.f();
        if (options.x()) {
            if (renderKeyword) {
                builder.append(" ");
            }
            renderer.F(owner, builder, true);
            renderer.T(constructor.getTypeParameters(), builder, false);
        }
        renderer.W((Collection) constructor.u(), constructor.K(), builder);
        // Under option q a secondary constructor gets " : this(...)" when the owner has a primary
        // constructor. The list holds that constructor's parameters for which z0() is false and l
        // is null, formatted with yb.C inside parentheses and separated by ", ".
        if ((Boolean) options.q.c && !primary) {
            ce1 primaryConstructor = owner.h0();
            if (primaryConstructor != null) {
                // Parameters of the primary constructor that have no default value
                ArrayList requiredParameters = new ArrayList<>();
                for (Object item : (Iterable) primaryConstructor.u()) {
                    fq4 parameter = (fq4) item;
                    if (!parameter.z0() && parameter.l == null) {
                        requiredParameters.add(item);
                    }
                }
                if (!requiredParameters.isEmpty()) {
                    builder.append(" : ");
                    builder.append(renderer.y("this"));
                    builder.append(k40.v0(requiredParameters, ", ", "(", ")", yb.C, 24));
                }
            }
        }
        if (options.x()) {
            renderer.Y(builder, constructor.getTypeParameters());
        }
        return on4.a;
    }
    @Override
    public Object v(s2 receiverParameter, Object data) {
        StringBuilder builder = (StringBuilder) data;
        ((dm0) target).R(receiverParameter, builder, true);
        return on4.a;
    }
    @Override
    public j05 onApplyWindowInsets(View view, j05 insets) {
        int originalTop = insets.d();
        xd delegate = (xd) target;
        Context context = delegate.l;
        int newTop = insets.d();
        View modeView = delegate.w;
        boolean showStatusGuard;
        // Without w or margin layout params no layout changes, and the guard, if present, is
        // hidden at the end.
        if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.w.getLayoutParams();
            boolean layoutParamsChanged;
            if (delegate.w.isShown()) {
                // The two Rects are allocated on first use and then reused on every later call.
                if (delegate.d0 == null) {
                    delegate.d0 = new Rect();
                    delegate.e0 = new Rect();
                }
                Rect systemInsets = delegate.d0;
                Rect localInsets = delegate.e0;
                systemInsets.set(insets.b(), insets.d(), insets.c(), insets.a());
                ViewGroup subDecor = delegate.B;
                Method computeFitSystemWindows = su4.a;
                // The reflective method may be absent, and a failed invoke is only logged; in
                // either case systemInsets keeps the raw inset values.
                if (computeFitSystemWindows != null) {
                    try {
                        computeFitSystemWindows.invoke(subDecor, systemInsets, localInsets);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int top = systemInsets.top;
                int left = systemInsets.left;
                int right = systemInsets.right;
                j05 rootInsets = ks4.a(delegate.B);
                int rootLeft = rootInsets == null ? 0 : rootInsets.b();
                int rootRight = rootInsets == null ? 0 : rootInsets.c();
                boolean marginsChanged;
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = false;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                // A guard is created only for a positive top inset when none exists yet. It starts
                // GONE (8) and is added with full width (-1), the top margin as height, and
                // gravity 51, which is TOP|LEFT.
                if (top > 0 && delegate.D == null) {
                    delegate.D = new View(context);
                    delegate.D.setVisibility(8);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    params.leftMargin = rootLeft;
                    params.rightMargin = rootRight;
                    delegate.B.addView(delegate.D, -1, params);
                } else {
                    View statusGuard = delegate.D;
                    if (statusGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        // Layout params are reassigned only when height or a side margin actually
                        // changed, which avoids a needless relayout.
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            delegate.D.setLayoutParams(guardParams);
                        }
                    }
                }
                View statusGuard = delegate.D;
                showStatusGuard = statusGuard != null;
                // The colour is chosen only when the guard is not yet VISIBLE (0), from the
                // light-status-bar flag 0x2000 on the guard.
                if (showStatusGuard && statusGuard.getVisibility() != 0) {
                    View guard = delegate.D;
                    guard.setBackgroundColor((ds4.g(guard) & 0x2000) != 0
                            ? jb0.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : jb0.getColor(context, R.color.abc_decor_view_status_guard));
                }
                if (!delegate.I && showStatusGuard) {
                    newTop = 0;
                }
                layoutParamsChanged = marginsChanged;
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                showStatusGuard = false;
                layoutParamsChanged = true;
            } else {
                showStatusGuard = false;
                layoutParamsChanged = false;
            }
            if (layoutParamsChanged) {
                delegate.w.setLayoutParams(layoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        View statusGuard = delegate.D;
        if (statusGuard != null) {
            statusGuard.setVisibility(showStatusGuard ? 0 : 8);
        }
        // New insets are built only when the top changed, keeping left, right and bottom; the
        // unchanged object is passed on otherwise.
        return vs4.i(view, originalTop != newTop ? insets.f(insets.b(), newTop, insets.c(), insets.a()) : insets);
    }
    @Override
    public Object A(oc2 packageView, Object data) {
        StringBuilder builder = (StringBuilder) data;
        dm0 renderer = (dm0) target;
        u91 fqName = packageView.f;
        builder.append(renderer.y("package"));
        String name = renderer.k(i63.W(v91.f(fqName.a)));
        if (name.length() > 0) {
            builder.append(" ");
            builder.append(name);
        }
        if (renderer.a.o()) {
            StringBuilder append = builder.append(" in context of ");
            renderer.F(packageView.e, append, false);
        }
        return on4.a;
    }
}
