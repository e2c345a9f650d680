/*
 * Serves as one holder type for several unrelated jobs, chosen by which constructor built it: the
 * no-argument form holds drawable id tables used to pick tint colors, the four-argument form loads
 * Kotlin annotations and constants from compiled classes, and the fragment form receives
 * face-detection results. Each instance method reads the six shared slots by casting them to the
 * types its own constructor stored, so a method called on an instance built by another constructor
 * fails with a ClassCastException. Annotation lookups go through getCallableSignature to build a
 * member signature, then findClassAndLoadMemberAnnotations or loadConstant look that signature up
 * in the per-class data produced by the function held in second.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

import com.google.mlkit.vision.face.Face;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.model.face.IDetectorFaceListener;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.FloatingAdView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class DrawableTintHelper implements IDetectorFaceListener, AnnotationLoader, ConstantLoader {
   // Shared slots; each constructor fills them with the values of its own role.
   public final Object first;
   public Object second;
   public Object third;
   public Object fourth;
   public Object fifth;
   public Object sixth;

   /**
    * Fills the six slots with drawable id tables; createTintColorStateList checks membership in
    * second, fifth and sixth to map a drawable to a tint list.
    */
   public DrawableTintHelper() {
      first = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha,
              R.drawable.abc_ab_share_pack_mtrl_alpha};
      second = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material,
              R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
              R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
              R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
      third = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
              R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha,
              R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl,
              R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
      fourth = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
              R.drawable.abc_menu_hardkey_panel_mtrl_mult};
      fifth = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
      sixth = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
              R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
   }

   /**
    * Linear scan that returns on the first match, so duplicates do no harm; an empty array gives
    * false, and a null array throws NullPointerException when its length is read.
    */
   public static boolean arrayContains(int[] array, int value) {
      int[] items = array;
      int i = 0;

      for(int length = array.length; i < length; ++i) {
         if (items[i] == value) {
            return true;
         }
      }

      return false;
   }

   /**
    * Builds a four-entry button tint list. Android uses the first state set that a view's state
    * matches, so disabled is tested before pressed and focused, and the empty set comes last as
    * the fallback that gives baseColor. Pressed and focused both show colorControlHighlight
    * composited over baseColor; with baseColor 0, as for borderless buttons, that is the highlight
    * over a transparent base.
    */
   public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
      int highlight = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight);
      return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.PRESSED_STATE_SET, ThemeColors.FOCUSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, new int[]{ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal), ColorBlending.compositeColors(highlight, baseColor), ColorBlending.compositeColors(highlight, baseColor), baseColor});
   }

   // Bits of mask mark the arguments that take their default value.
   public static List loadMemberAnnotationsWithDefaults(DrawableTintHelper loader, ProtoContainer container, MemberSignature signature, Boolean isConst, boolean isMovedFromCompanion, int mask) {
      // With mask 60 (0x3C) bits 4, 0x10 and 0x20 are all set, so property becomes false, isConst
      // null and isMovedFromCompanion false, whatever was passed. With mask 8 none of those bits
      // is set, so property is true and the caller's isConst and isMovedFromCompanion pass
      // through. field is false in every case.
      return loader.findClassAndLoadMemberAnnotations(container, signature, (mask & 4) == 0, false, (mask & 0x10) != 0 ? null : isConst, (mask & 0x20) != 0 ? false : isMovedFromCompanion);
   }

   public static MemberSignature getCallableSignature(MessageProto proto, NameResolver nameResolver, TypeTable typeTable, int kind, boolean requireHasFieldFlag) {
      // A kind of 0 is rejected up front: throwing null raises a NullPointerException.
      if (kind == 0) {
         throw null;
      }
      // Constructors and functions take their JVM signature straight from the proto helpers; a
      // null result there falls through to the final null return.
      if (proto instanceof ConstructorProto) {
         RegistryMap registry = JvmProtoSignatures.REGISTRY;
         JvmMemberSignature signature = JvmProtoSignatures.getJvmConstructorSignature((ConstructorProto) proto, nameResolver, typeTable);
         if (signature != null) {
            return MemberSignatures.fromJvmSignature(signature);
         }
      } else if (proto instanceof FunctionProto) {
         RegistryMap registry = JvmProtoSignatures.REGISTRY;
         JvmMemberSignature signature = JvmProtoSignatures.getJvmMethodSignature((FunctionProto) proto, nameResolver, typeTable);
         if (signature != null) {
            return MemberSignatures.fromJvmSignature(signature);
         }
      } else if (proto instanceof PropertyProto) {
         ExtendableMessage message = (ExtendableMessage) proto;
         GeneratedExtension extension = JvmProtoExtensions.PROPERTY_SIGNATURE;
         // Properties need the JVM property-signature extension; without it no signature can be
         // formed and null is returned.
         JvmPropertySignature propertySignature = (JvmPropertySignature) ProtoExtensions.getExtensionOrNull(message, extension);
         if (propertySignature != null) {
            // The ordinal of kind selects the target: 1 is the property itself via
            // getPropertySignature, the only branch that uses requireHasFieldFlag; 2 is its getter
            // and 3 its setter. A getter or setter signature is the resolved name followed
            // directly by the descriptor, e.g. name "getX" and desc "()I" give "getX()I". Any
            // other ordinal, or a missing getter or setter, yields null.
            int ordinal = KindOrdinals.ordinalOf(kind);
            if (ordinal == 1) {
               return PropertySignatures.getPropertySignature((PropertyProto) proto, nameResolver, typeTable, true, true, requireHasFieldFlag);
            }
            if (ordinal != 2) {
               if (ordinal == 3 && propertySignature.hasSetter()) {
                  JvmMethodSignatureProto setter = propertySignature.getSetter();
                  String name = nameResolver.getString(setter.getName());
                  String desc = nameResolver.getString(setter.getDesc());
                  return new MemberSignature(name.concat(desc));
               }
            } else if (propertySignature.hasGetter()) {
               JvmMethodSignatureProto getter = propertySignature.getGetter();
               String name = nameResolver.getString(getter.getName());
               String desc = nameResolver.getString(getter.getDesc());
               return new MemberSignature(name.concat(desc));
            }
         }
      }
      return null;
   }

   public static LayerDrawable createRatingStarDrawable(DrawableManager manager, Context context, int sizeRes) {
      // size is the pixel size of the sizeRes dimension; each star layer is made exactly size by
      // size pixels.
      int size = context.getResources().getDimensionPixelSize(sizeRes);
      Drawable star = manager.getDrawable(context, R.drawable.abc_star_black_48dp);
      Drawable halfStar = manager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
      BitmapDrawable background;
      BitmapDrawable progress;
      // A BitmapDrawable already at the target size is reused as the background, and the progress
      // layer wraps the same bitmap. Otherwise the star is drawn into a new ARGB_8888 bitmap, e.g.
      // 16 by 16 pixels for a 16px dimension, which both layers then share.
      if (star instanceof BitmapDrawable && star.getIntrinsicWidth() == size && star.getIntrinsicHeight() == size) {
         background = (BitmapDrawable)star;
         progress = new BitmapDrawable(background.getBitmap());
      } else {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         star.setBounds(0, 0, size, size);
         star.draw(canvas);
         background = new BitmapDrawable(bitmap);
         progress = new BitmapDrawable(bitmap);
      }

      // Repeating horizontally makes the progress layer fill its width with a row of stars instead
      // of stretching one.
      progress.setTileModeX(Shader.TileMode.REPEAT);
      BitmapDrawable secondary;
      // The half star goes through the same size check and drawing step to become the secondary
      // layer.
      if (halfStar instanceof BitmapDrawable && halfStar.getIntrinsicWidth() == size && halfStar.getIntrinsicHeight() == size) {
         secondary = (BitmapDrawable)halfStar;
      } else {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         halfStar.setBounds(0, 0, size, size);
         halfStar.draw(canvas);
         secondary = new BitmapDrawable(bitmap);
      }

      // Layer order is background, secondary, progress, so progress draws on top; setId gives each
      // index a fixed id so users of the drawable can find the layers by id.
      LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondary, progress});
      layers.setId(0, 16908288);
      layers.setId(1, 16908303);
      layers.setId(2, 16908301);
      return layers;
   }

   public static void setPorterDuffColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
      int[] states = DrawableStates.DEFAULT;
      PorterDuff.Mode filterMode = mode;
      // A null mode falls back to PorterDuffFilters.DEFAULT_MODE.
      if (mode == null) {
         filterMode = PorterDuffFilters.DEFAULT_MODE;
      }

      // mutate() detaches the drawable from the state it shares with other drawables loaded from
      // the same resource, so the filter does not tint those too.
      drawable.mutate().setColorFilter(PorterDuffFilters.getPorterDuffColorFilter(color, filterMode));
   }

   @Override
   public List loadEnumEntryAnnotations(ProtoContainer container, EnumEntryProto proto) {
      // Enum entries are keyed by their name, '#', then the mapped class id of the enclosing
      // class, e.g. entry "RED" gives "RED#" followed by that id. The container must be a
      // ClassContainer or the cast fails; mask 60 then forces a non-property, non-field lookup.
      String name = container.nameResolver.getString(proto.getName());
      String classDesc = ClassIds.mapClassId(((ClassContainer)container).classId.asSingleFqName());
      return loadMemberAnnotationsWithDefaults(this, container, new MemberSignature(name + '#' + classDesc), (Boolean)null, false, 60);
   }

   @Override
   public ArrayList loadTypeAnnotations(TypeProto proto, NameResolver nameResolver) {
      List annotations = proto.getAnnotationList();
      Iterable items = (Iterable) annotations;
      // Each annotation proto is deserialized in list order through the AdCallback in fifth, so
      // the result matches the proto's annotations one to one.
      ArrayList result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
      for (AnnotationProto annotation : (Iterable<AnnotationProto>) items) {
         result.add(((AdCallback)this.fifth).deserializeAnnotation(annotation, nameResolver));
      }
      return result;
   }

   @Override
   public List loadPropertyBackingFieldAnnotations(ProtoContainer container, PropertyProto proto) {
      // Backing-field annotations are looked up only when the property flags carry
      // HAS_ANNOTATIONS; otherwise the shared empty list comes back without any class lookup.
      int flags = proto.getFlags();
      return !Flags.HAS_ANNOTATIONS.get(flags).booleanValue() ? EmptyList.INSTANCE : (List) loadPropertyAnnotations(container, proto, PropertyElementKind.BACKING_FIELD);
   }

   public List findClassAndLoadMemberAnnotations(ProtoContainer container, MemberSignature signature, boolean property, boolean field, Boolean isConst, boolean isMovedFromCompanion) {
      // Finds the compiled class holding the member with the class finder in first and the
      // metadata version in sixth. When that fails and the container is a class whose source is a
      // KotlinSourceElement, that element's binary class is used instead.
      KotlinBinaryClass binaryClass = ReflectAnnotationUtils.findClassForMember(container, property, field, isConst, isMovedFromCompanion, (TypeTable) this.first, (MetadataVersion) this.sixth);
      if (binaryClass == null) {
         if (container instanceof ClassContainer) {
            SourceElement source = ((ClassContainer) container).source;
            KotlinSourceElement kotlinSource;
            if (source instanceof KotlinSourceElement) {
               kotlinSource = (KotlinSourceElement) source;
            } else {
               kotlinSource = null;
            }
            if (kotlinSource != null) {
               binaryClass = kotlinSource.binaryClass;
            } else {
               binaryClass = null;
            }
         } else {
            binaryClass = null;
         }
      }
      List list;
      if (binaryClass != null) {
         // The function in second turns the binary class into an AnnotationsContainer whose
         // memberAnnotations map is keyed by signature; a missing class or a missing key yields
         // EmptyList rather than null.
         list = (List) ((AnnotationsContainer) ((MemoizedFunction) this.second).invoke(binaryClass)).memberAnnotations.get(signature);
         if (list != null) {
            return list;
         }
      }
      list = EmptyList.INSTANCE;
      return list;
   }

   @Override
   public List loadClassAnnotations(ClassContainer container) {
      int flags = container.classProto.getFlags();
      // Without HAS_ANNOTATIONS on the class flags no reflection is done.
      if (!Flags.HAS_ANNOTATIONS.get(flags)) {
         return EmptyList.INSTANCE;
      }
      SourceElement source = container.source;
      KotlinSourceElement kotlinSource;
      if (source instanceof KotlinSourceElement) {
         kotlinSource = (KotlinSourceElement) source;
      } else {
         kotlinSource = null;
      }
      KotlinBinaryClass binaryClass;
      if (kotlinSource != null) {
         binaryClass = kotlinSource.binaryClass;
      } else {
         binaryClass = null;
      }
      if (binaryClass != null) {
         ArrayList result = new ArrayList<>(1);
         // Annotations are read by Java reflection on the loaded class; special annotation ids
         // give a null visitor and are skipped, the rest get their arguments processed into the
         // visitor that adds them to result.
         Annotation[] declaredAnnotations = binaryClass.klass.getDeclaredAnnotations();
         for (Annotation annotation : declaredAnnotations) {
            Class annotationClass = ReflectionHelpers.javaClass(ReflectionHelpers.annotationClass(annotation));
            AnnotationArgumentVisitor visitor = loadAnnotationIfNotSpecial(ReflectClassIds.getClassId(annotationClass), new AnnotationSourceElement(annotation), result);
            if (visitor != null) {
               ReflectAnnotationUtils.processAnnotationArguments(visitor, annotation, annotationClass);
            }
         }
         return result;
      }
      // With no binary class, the class id is passed to ErrorReporter and, if that call returns,
      // the result is null rather than an empty list.
      ErrorReporter.report(container.classId.asString(), "Class for loading annotations is not found: ");
      return null;
   }

   @Override
   public List loadExtensionReceiverParameterAnnotations(ProtoContainer container, MessageProto proto, int kind) {
      if (kind == 0) {
         throw null;
      }
      // The receiver's annotations are looked up at a parameter index equal to the context
      // receiver count, e.g. index 2 for a function with two context receivers; protos that are
      // neither functions nor properties use index 0.
      return loadParameterAnnotations(container, proto, kind, proto instanceof FunctionProto ? ((FunctionProto) proto).getContextReceiverTypeCount() : proto instanceof PropertyProto ? ((PropertyProto) proto).getContextReceiverTypeCount() : 0);
   }

   @Override
   public Object loadAnnotationDefaultValue(ProtoContainer container, PropertyProto proto, KotlinType expectedType) {
      // Annotation default values use kind 3 and the ANNOTATION_PARAMETER_DEFAULT_VALUES lookup;
      // loadPropertyConstant takes the same path with kind 2.
      return loadConstant(container, proto, 3, expectedType, ConstantLookups.ANNOTATION_PARAMETER_DEFAULT_VALUES);
   }

   public ColorStateList createTintColorStateList(Context context, int resId) {
      // Specific drawables are checked one by one first, then the spinner drawables, then
      // membership in the second, fifth and sixth tables; an id found nowhere, other than the
      // seekbar thumb, gets null, meaning no tint. Only an instance from the no-argument
      // constructor has int arrays in those slots.
      if (resId == R.drawable.abc_edit_text_material) {
         return ContextResources.getColorStateList(context, R.color.abc_tint_edittext);
      } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
         return ContextResources.getColorStateList(context, R.color.abc_tint_switch_track);
      } else if (resId == R.drawable.abc_switch_thumb_material) {
         int thumbAttr = R.attr.colorSwitchThumbNormal;
         ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, thumbAttr);
         // If the theme's thumb color is missing or not stateful, a three-state list is built from
         // theme colors: disabled, checked with colorControlActivated, then the thumb color as
         // default. Otherwise the disabled and default entries are taken from the existing list.
         if (thumbColors == null || !thumbColors.isStateful()) {
            int[][] states = new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.CHECKED_STATE_SET, ThemeColors.EMPTY_STATE_SET};
            int[] colors = new int[]{ThemeColors.getDisabledThemeAttrColor(context, thumbAttr), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), ThemeColors.getThemeAttrColor(context, thumbAttr)};
            return new ColorStateList(states, colors);
         } else {
            int[][] states = new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.CHECKED_STATE_SET, ThemeColors.EMPTY_STATE_SET};
            int[] colors = new int[]{thumbColors.getColorForState(states[0], 0), ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated), thumbColors.getDefaultColor()};
            return new ColorStateList(states, colors);
         }
      } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
         return createButtonColorStateList(context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal));
      } else if (resId == R.drawable.abc_btn_borderless_material) {
         return createButtonColorStateList(context, 0);
      } else if (resId == R.drawable.abc_btn_colored_material) {
         return createButtonColorStateList(context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent));
      } else if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
         // Tables are checked in the order second, fifth, sixth, so an id present in more than one
         // table takes the first match.
         if (arrayContains((int[])this.second, resId)) {
            return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
         } else if (arrayContains((int[])this.fifth, resId)) {
            return ContextResources.getColorStateList(context, R.color.abc_tint_default);
         } else if (arrayContains((int[])this.sixth, resId)) {
            return ContextResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
         } else {
            return resId == R.drawable.abc_seekbar_thumb_material ? ContextResources.getColorStateList(context, R.color.abc_tint_seek_thumb) : null;
         }
      } else {
         return ContextResources.getColorStateList(context, R.color.abc_tint_spinner);
      }
   }

   @Override
   public List loadValueParameterAnnotations(ProtoContainer container, MessageProto proto, int kind, int parameterIndex, ValueParameterProto parameterProto) {
      if (kind == 0) {
         throw null;
      }
      // A null parameterProto counts as flags 0 instead of failing.
      int flags = parameterProto != null ? parameterProto.getFlags() : 0;
      return !Flags.HAS_ANNOTATIONS.get(flags).booleanValue() ? EmptyList.INSTANCE : (List) loadParameterAnnotations(container, proto, kind, parameterIndex);
   }

   public boolean isImplicitRepeatableContainer(ClassId classId) {
      // Only a nested class whose simple name is exactly "Container" qualifies; it is then found
      // through the class finder in first and counts only when one of its declared annotations has
      // the REPEATABLE_CONTAINER class id.
      if (classId.getOuterClassId() != null && Equality.areEqual(classId.getShortClassName().asString(), "Container")) {
         KotlinBinaryClass binaryClass = ReflectionHelpers.findKotlinClass((TypeTable) this.first, classId, (MetadataVersion) this.sixth);
         if (binaryClass != null) {
            LinkedHashSet specialAnnotations = SpecialAnnotations.CLASS_IDS;
            Annotation[] declaredAnnotations = binaryClass.klass.getDeclaredAnnotations();
            boolean found = false;

            for (Annotation annotation : declaredAnnotations) {
               if (ReflectClassIds.getClassId(ReflectionHelpers.javaClass(ReflectionHelpers.annotationClass(annotation))).equals(SpecialClassIds.REPEATABLE_CONTAINER)) {
                  found = true;
               }
            }

            if (found) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void onFailure(int code) {
      // Logs the failure event, clears any drawn contour while the fragment's binding still
      // exists, and marks the failure on the fragment.
      BeautySelectFragment fragment = (BeautySelectFragment) this.first;
      Utils.event(BeautySelectFragment.activity(fragment), "beauty_detector_two_fail");
      BeautySelectBinding binding = fragment.binding;
      if (binding != null) {
         binding.beautyDrawContour.clear();
      }

      fragment.faceDetectFailed = true;
   }

   @Override
   public void onSuccess(Face face) {
      // Draws the contours over the bitmap in second and stores the face value in the ref in
      // fourth, then starts point detection on the original bitmap in fifth. The ImageBuffers
      // callback carries the fragment, the binding, the ref in sixth and the face value ref on to
      // that next stage.
      BeautySelectFragment fragment = (BeautySelectFragment) this.first;
      Utils.event(BeautySelectFragment.activity(fragment), "beauty_detector_first_success");
      fragment.drawFaceContours(face, (Bitmap) this.second, ((BeautySelectBinding) this.third).beautyDrawContour);
      ObjectRef faceValueRef = (ObjectRef) this.fourth;
      faceValueRef.element = FirebaseFaceDetector.getInstance().faceValue(face);
      FirebaseFaceDetector detector = FirebaseFaceDetector.getInstance();
      Bitmap origin = (Bitmap) this.fifth;
      detector.detectFacePoint(origin, new ImageBuffers(fragment, origin, (BeautySelectBinding) this.third, (ObjectRef) this.sixth, faceValueRef, 2));
   }

   public AnnotationArgumentVisitor loadAnnotation(ClassId classId, SourceElement source, List result) {
      // Resolves the annotation class against the module in third, with the not-found classes in
      // fourth, and returns a visitor bound to that descriptor and the result list.
      ClassDescriptorRef descriptor = ModuleLookup.findNonGenericClass((ModuleDescriptorRef) this.third, classId, (HoroscopeDetailsListBinding) this.fourth);
      return new AnnotationArgumentVisitor(this, descriptor, classId, result, source);
   }

   @Override
   public List loadPropertyDelegateFieldAnnotations(ProtoContainer container, PropertyProto proto) {
      // Same flag gate as the backing-field case, but the delegate element is requested.
      int flags = proto.getFlags();
      return !Flags.HAS_ANNOTATIONS.get(flags).booleanValue() ? EmptyList.INSTANCE : (List) loadPropertyAnnotations(container, proto, PropertyElementKind.DELEGATE_FIELD);
   }

   @Override
   public List loadCallableAnnotations(ProtoContainer container, MessageProto proto, int kind) {
      if (kind == 0) {
         throw null;
      }
      // Flags come from the part being asked about: for properties, ordinal 2 prefers getter flags
      // and 3 setter flags when present, else the property's own flags; other proto types get 0.
      int flags;
      if (proto instanceof ConstructorProto) {
         flags = ((ConstructorProto) proto).getFlags();
      } else if (proto instanceof FunctionProto) {
         flags = ((FunctionProto) proto).getFlags();
      } else if (proto instanceof PropertyProto) {
         PropertyProto property = (PropertyProto) proto;
         int ordinal = KindOrdinals.ordinalOf(kind);
         flags = ordinal != 2 ? ordinal != 3 ? property.getFlags() : property.hasSetterFlags() ? property.getSetterFlags() : property.getFlags() : property.hasGetterFlags() ? property.getGetterFlags() : property.getFlags();
      } else {
         flags = 0;
      }
      if (Flags.HAS_ANNOTATIONS.get(flags)) {
         // A raw kind of 2 routes to the whole-property lookup, which needs proto to be a
         // PropertyProto; other kinds use the callable signature with mask 60.
         if (kind == 2) {
            return loadPropertyAnnotations(container, (PropertyProto) proto, PropertyElementKind.PROPERTY);
         }
         MemberSignature signature = getCallableSignature(proto, container.nameResolver, container.typeTable, kind, false);
         if (signature != null) {
            return loadMemberAnnotationsWithDefaults(this, container, signature, (Boolean)null, false, 60);
         }
      }
      return EmptyList.INSTANCE;
   }

   public AnnotationArgumentVisitor loadAnnotationIfNotSpecial(ClassId classId, AnnotationSourceElement source, List result) {
      // Returning null tells callers such as loadClassAnnotations to skip argument processing for
      // special annotations.
      if (SpecialAnnotations.CLASS_IDS.contains(classId)) {
         return null;
      }
      return loadAnnotation(classId, source, result);
   }

   public Object loadConstant(ProtoContainer container, PropertyProto proto, int kind, KotlinType expectedType, LoadFunction lookup) {
      // Finds the class as findClassAndLoadMemberAnnotations does, but always as a property field
      // lookup that passes the proto's IS_CONST flag and its interface-companion move.
      KotlinBinaryClass binaryClass = ReflectAnnotationUtils.findClassForMember(container, true, true, Flags.IS_CONST.get(proto.getFlags()), JvmProtoSignatures.isMovedFromInterfaceCompanion(proto), (TypeTable) this.first, (MetadataVersion) this.sixth);
      if (binaryClass == null) {
         if (container instanceof ClassContainer) {
            SourceElement source = ((ClassContainer) container).source;
            KotlinSourceElement kotlinSource;
            if (source instanceof KotlinSourceElement) {
               kotlinSource = (KotlinSourceElement) source;
            } else {
               kotlinSource = null;
            }
            if (kotlinSource != null) {
               binaryClass = kotlinSource.binaryClass;
            } else {
               binaryClass = null;
            }
         } else {
            binaryClass = null;
         }
      }
      if (binaryClass != null) {
         BinaryVersion version = (MetadataVersion) binaryClass.header.metadataVersion;
         BinaryVersion required = KnownVersions.FIELD_SIGNATURE_VERSION;
         // Classes whose metadata version is at least FIELD_SIGNATURE_VERSION get
         // requireHasFieldFlag set when the signature is built.
         boolean requireHasFieldFlag = version.isAtLeast(required.major, required.minor, required.patch);
         MemberSignature signature = getCallableSignature(proto, container.nameResolver, container.typeTable, kind, requireHasFieldFlag);
         if (signature != null) {
            // lookup picks the constant out of the data that the function in second produces for
            // binaryClass; null means no constant for that signature.
            Object constant = lookup.invoke(((MemoizedFunction) this.second).invoke(binaryClass), signature);
            if (constant != null) {
               // Unsigned types are stored as their signed counterparts.
               if (UnsignedTypes.isUnsignedType(expectedType)) {
                  constant = (ConstantValue) constant;
                  // e.g. a ByteValue with an unsigned expected type becomes an UnsignedValue of
                  // its byte; a constant of any other kind is returned unchanged.
                  if (constant instanceof ByteValue) {
                     return new UnsignedValue(((Number) ((ByteValue) constant).value).byteValue());
                  }
                  if (constant instanceof ShortValue) {
                     return new UnsignedValue(((Number) ((ShortValue) constant).value).shortValue());
                  }
                  if (constant instanceof IntValue) {
                     return new UnsignedValue(((Number) ((IntValue) constant).value).intValue());
                  }
                  if (constant instanceof LongValue) {
                     return new UnsignedValue(((Number) ((LongValue) constant).value).longValue());
                  }
               }
               return constant;
            }
         }
      }
      return null;
   }

   @Override
   public Object loadPropertyConstant(ProtoContainer container, PropertyProto proto, KotlinType expectedType) {
      return loadConstant(container, proto, 2, expectedType, ConstantLookups.PROPERTY_CONSTANTS);
   }

   public List loadParameterAnnotations(ProtoContainer container, MessageProto proto, int kind, int parameterIndex) {
      MemberSignature signature = getCallableSignature(proto, container.nameResolver, container.typeTable, kind, false);
      if (signature == null) {
         return EmptyList.INSTANCE;
      }
      // Parameter annotations are keyed as the callable signature plus '@' and the index, e.g.
      // "foo(I)V" with index 0 gives "foo(I)V@0".
      return loadMemberAnnotationsWithDefaults(this, container, new MemberSignature(signature.signature + '@' + parameterIndex), (Boolean)null, false, 60);
   }

   @Override
   public List loadValueParameterAnnotationsDeferred(ProtoContainer container, MessageProto proto, int kind, int parameterIndex, ValueParameterProto parameterProto) {
      if (kind == 0) {
         throw null;
      }
      // Unlike loadValueParameterAnnotations, parameterProto must not be null here; the loader is
      // built first but invoked only when HAS_ANNOTATIONS is set.
      int flags = parameterProto.getFlags();
      Function0 loader = new DeferredParameterAnnotations(this, container, proto, kind, parameterIndex);
      return !Flags.HAS_ANNOTATIONS.get(flags).booleanValue() ? EmptyList.INSTANCE : (List) loader.invoke();
   }

   public List loadPropertyAnnotations(ProtoContainer container, PropertyProto proto, PropertyElementKind element) {
      TypeTable typeTable = container.typeTable;
      Boolean isConst = Flags.IS_CONST.get(proto.getFlags());
      boolean isMovedFromCompanion = JvmProtoSignatures.isMovedFromInterfaceCompanion(proto);
      NameResolver nameResolver = container.nameResolver;
      if (element == PropertyElementKind.PROPERTY) {
         // The whole-property path builds its signature with mask 40 and forwards isConst and the
         // companion move through mask 8.
         MemberSignature signature = PropertySignatures.getPropertySignatureWithDefaults(proto, nameResolver, typeTable, 40);
         if (signature != null) {
            return loadMemberAnnotationsWithDefaults(this, container, signature, isConst, isMovedFromCompanion, 8);
         }
      } else {
         MemberSignature signature = PropertySignatures.getPropertySignatureWithDefaults(proto, nameResolver, typeTable, 48);
         // Field paths require the "$delegate" marker to match the element kind: a signature
         // containing it is accepted for DELEGATE_FIELD and rejected for BACKING_FIELD, and one
         // without it the reverse.
         if (signature != null && TextSearch.contains(signature.signature, "$delegate", false) == (element == PropertyElementKind.DELEGATE_FIELD)) {
            return findClassAndLoadMemberAnnotations(container, signature, true, true, isConst, isMovedFromCompanion);
         }
      }
      return EmptyList.INSTANCE;
   }

   @Override
   public ArrayList loadTypeParameterAnnotations(TypeParameterProto proto, NameResolver nameResolver) {
      List annotations = proto.getAnnotationList();
      Iterable items = (Iterable) annotations;
      ArrayList result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
      for (AnnotationProto annotation : (Iterable<AnnotationProto>) items) {
         result.add(((AdCallback)this.fifth).deserializeAnnotation(annotation, nameResolver));
      }
      return result;
   }

   /**
    * first holds the class finder, second the function built by storageManager that reads
    * annotation data for each binary class, third and fourth the module and not-found classes used
    * to resolve annotation classes, fifth the deserializer for type annotations, and sixth the
    * metadata version.
    */
   public DrawableTintHelper(ModuleDescriptorRef module, HoroscopeDetailsListBinding notFoundClasses, StorageManager storageManager, TypeTable classFinder) {
      this.first = classFinder;
      this.second = storageManager.createMemoizedFunction(new Action(this, 0));
      this.third = module;
      this.fourth = notFoundClasses;
      this.fifth = new AdCallback(module, notFoundClasses);
      this.sixth = MetadataVersion.INSTANCE;
   }

   /**
    * Slots follow the argument order except that thirdImageView goes into fourth; secondImageView
    * is not kept.
    */
   public DrawableTintHelper(Button button, ImageView imageView, FloatingAdView floatingAdView, ImageView secondImageView, ImageView thirdImageView, View view, TextView textView) {
      this.first = button;
      this.second = imageView;
      this.third = floatingAdView;
      this.fourth = thirdImageView;
      this.fifth = view;
      this.sixth = textView;
   }

   /**
    * onSuccess and onFailure read these slots by position.
    */
   public DrawableTintHelper(BeautySelectFragment fragment, Bitmap bitmap, BeautySelectBinding binding, ObjectRef faceValueRef, Bitmap origin, ObjectRef resultRef) {
      this.first = fragment;
      this.second = bitmap;
      this.third = binding;
      this.fourth = faceValueRef;
      this.fifth = origin;
      this.sixth = resultRef;
   }

   /**
    * Only first and sixth are set; second through fifth stay null.
    */
   public DrawableTintHelper(RequestLogger logger) {
      this.first = logger;
      this.sixth = Defaults.INSTANCE;
   }
}
