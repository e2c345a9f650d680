/*
 * Adapts one callback interface to many targets: the selector fixed at construction picks the
 * branch invoke runs, and the receiver held by FunctionRef is cast to the type that branch
 * expects. Branches map annotation names to a mutability kind and report level, parse or look up
 * names, resolve Java members and classes, apply member filters, pass a throwable to a failure
 * handler, or preview an image file from a works screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;
import com.belrivio.me.ui.works.WorksFragment;

import java.io.File;

public final class ReferenceInvoker extends FunctionRef implements BooleanCallback {
    /**
     * Branch index read by invoke; 0 to 8 pick a named case, and any other value, negative
     * included, takes the image-preview branch.
     */
    public final int selector;

    /**
     * Forwards the arguments to FunctionRef in its own order (receiver, name, arity, signature,
     * flags, owner), so arity moves from first to third place.
     */
    public ReferenceInvoker(int arity, Object receiver, Class<?> owner, String name, String signature, int flags,int selector) {
        super(receiver, name, arity, signature, flags, owner);
        this.selector = selector;
    }

    @Override // unnamed.BooleanCallback
    public final Object invoke(final Object predicate) {
        switch (this.selector) {
            case 0:
                // getClass() here forces a NullPointerException when predicate is null, before any
                // cast or lookup.
                predicate.getClass();
                QualifierResolver resolver = (QualifierResolver) this.receiver;
                resolver.getClass();
                QualifiedName fqName = QualifierResolver.annotationName(predicate);
                if (fqName != null) {
                    // Read-only is tested first, so a name listed in both sets gets READ_ONLY; a
                    // name in neither set yields null, and the level resolver is then not
                    // consulted.
                    MutabilityKind kind = QualifierAnnotations.READ_ONLY_ANNOTATIONS.contains((Object) fqName) ? MutabilityKind.READ_ONLY : QualifierAnnotations.MUTABLE_ANNOTATIONS.contains((Object) fqName) ? MutabilityKind.MUTABLE : null;
                    if (kind != null) {
                        // The report level comes from the settings' level resolver, keyed by the
                        // same qualified name.
                        ReportMode level = (ReportMode) ((LevelFunction) resolver.settings.levelResolver).invoke(fqName);
                        level.getClass();
                        // Returns null for an ignored level; a warning or strict level yields a
                        // result.
                        if (!(level != ReportMode.IGNORE)) {
                            return null;
                        }
                        // The second argument is whatever the level reports from isWarning().
                        return new QualifierResult(kind, level.isWarning());
                    }
                    return null;
                }
                return null;
            case 1:
                predicate.getClass();
                return NameParser.parse((String) predicate);
            case 2:
                predicate.getClass();
                return ((NameTable) this.receiver).lookup((String) predicate);
            case 3:
                predicate.getClass();
                return ((JavaScopeBase) this.receiver).resolveMethod((JavaMethodRef) predicate);
            case 4:
                predicate.getClass();
                return new FieldResolver((JavaScopeBase) this.receiver, (JavaFieldRef) predicate);
            case 5:
                ((FailureHandler) this.receiver).onError((Throwable) predicate);
                return UnitValue.INSTANCE;
            case 6:
                predicate.getClass();
                return ((ClassScope) this.receiver).resolveClass((JavaClassElement) predicate);
            case 7:
                predicate.getClass();
                return ((MemberFilters) this.receiver).isIncluded((JavaMethodRef) predicate);
            case 8:
                predicate.getClass();
                return ((MemberFilters) this.receiver).isVisible((JavaMethodRef) predicate);
            default:
                final File file = (File) predicate;
                file.getClass();
                final WorksFragment worksFragment = (WorksFragment) this.receiver;
                worksFragment.getClass();
                // Without ad-free status the reward popup tagged "works" opens in place of the
                // preview, and the file is not shown.
                if (!WorksFragment.isAdFree()) {
                    new AwardTwoPopupwindow(worksFragment.requireContext(), "works").v();
                } else {
                    Dialog dialog = new Dialog(worksFragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(2131558486);

                    ImageView imageView = (ImageView) dialog.findViewById(2131362267);
                    GlideRequests with = (GlideRequests) com.bumptech.glide.Glide.with(imageView);
                    // Glide loads the file and scales it fit-center into the dialog's image view.
                    RequestOptionsBase request = (ImageRequest) ((ImageRequest) with.newRequest()).load(file);
                    ((ImageRequest) request.scaleTransform(ScaleStrategy.FIT_CENTER, new FitCenterTransform(), true)).into(imageView);
                    // Tapping the image is handled by a DialogClickListener that holds the dialog.
                    imageView.setOnClickListener(new DialogClickListener(dialog,10));

                    dialog.show();

                    // 设置Dialog窗口大小为全屏
                    Window window = dialog.getWindow();
                    // getWindow() can return null, in which case the dialog keeps its default
                    // size.
                    if (window != null) {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }


                return UnitValue.INSTANCE;
        }
    }

}
