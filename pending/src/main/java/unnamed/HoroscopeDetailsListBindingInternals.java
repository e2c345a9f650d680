/*
 * Hosts several unrelated roles in one object: fragment-stack helpers that add, replace, pop and
 * animate fragments; Room queries and deletes on the work progress tables; an asynchronous call
 * dispatcher that caps running calls; visitors that gather annotation arguments into lists and
 * flush them into maps; adapters from a support action mode to a framework ActionMode.Callback;
 * ViewPager2 page accessibility actions; emoji metadata loading; bit-packed enum fields; and ad
 * config loading from SharedPreferences. The static fragment helpers need no instance, while
 * getInstance keeps one process-wide instance in a static field. The annotation roles chain
 * together: a reader collects values, a nested wrapper appends its finished result to its parent
 * reader, and flushPending commits each list. The dispatcher's promoteAndExecute and finishCall
 * lock the instance itself, while setResult locks the object held in param1.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase_Impl;

import com.ad.manager.model.bean.AdBean;
import com.ad.manager.model.bean.AdConfig;
import com.google.gson.Gson;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseActivity;
import com.belrivio.me.base.MyApp;

import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Library internals (Fragmentation, WorkManager, OkHttp's dispatcher, Kotlin reflection, ...) and
 * other screens' holders that were merged into HoroscopeDetailsListBinding; the toolbar binding the
 * app uses is HoroscopeDetailsListBinding. One class serves many roles, chosen by the constructor. Each constructor sets id and decides
 * what param1..param4 hold. Methods cast those slots to the types their own constructor stored.
 * Calling a method on an instance built by a different constructor fails with ClassCastException.
 */
public final class HoroscopeDetailsListBindingInternals implements AnnotationSource, AnnotationVisitor, AnnotationReader, ResultTransformer, ActionModeCallback, WorkDao {
    /**
     * Set on the first getInstance call and returned by every later call, whatever Context and
     * WorkSpec those later calls pass.
     */
    public static HoroscopeDetailsListBindingInternals instance;
    public static HoroscopeDetailsListBindingInternals instance2;
    public int id;
    /**
     * What each slot holds depends on the role. For example, the dispatcher role keeps its lazily
     * created executor in param1, ready calls in param2, running async calls in param3 and a
     * further deque in param4, while the WorkDao role keeps the database in param1.
     */
    public Object param1;
    public Object param2;
    public Object param3;
    public Object param4;

    /**
     * Stores the four slots exactly as given; the caller decides their meaning through the id it
     * passes.
     */
    public HoroscopeDetailsListBindingInternals(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.id = i;
        this.param1 = obj;
        this.param2 = obj2;
        this.param3 = obj3;
        this.param4 = obj4;
    }

    /**
     * Builds the instance only once: an id-0 object whose four slots hold helpers that are each
     * constructed from the application context and the given WorkSpec. Once the instance exists,
     * the arguments of later calls are ignored.
     */
    public static synchronized HoroscopeDetailsListBindingInternals getInstance(Context context, WorkSpec workSpec) {
        synchronized (HoroscopeDetailsListBindingInternals.class) {
            if (instance != null) {
                return instance;
            }
            HoroscopeDetailsListBindingInternals horoscopeDetailsListBinding = new HoroscopeDetailsListBindingInternals(0, false);
            // The application context is used so that the long-lived static instance does not keep
            // a reference to the caller's Context, such as an Activity.
            Context applicationContext = context.getApplicationContext();
            horoscopeDetailsListBinding.param1 = new ProgressTracker(applicationContext, workSpec);
            horoscopeDetailsListBinding.param2 = new WorkTracker(applicationContext, workSpec);
            horoscopeDetailsListBinding.param3 = new SchedulerHelper(applicationContext, workSpec);
            horoscopeDetailsListBinding.param4 = new ExecutionQueue(applicationContext, workSpec);
            instance = horoscopeDetailsListBinding;
            return horoscopeDetailsListBinding;
        }
    }

    /**
     * A null fragment means the caller has no anchor, so the top fragment of container 0 is
     * returned. A fragment whose containerId is still 0 and whose tag is set without the
     * "android:switcher:" prefix is reported and gives null. Untagged fragments, and fragments
     * with that prefix, fall through to the lookup with their containerId.
     */
    public static SupportFragment getTopFragmentInContainer(SupportFragment fragment, FragmentManager manager) {
        if (fragment == null) {
            return FragmentStackHelper.getTopFragment(0, manager);
        }
        if (fragment.getSupportDelegate().containerId == 0) {
            Fragment asFragment = (Fragment) fragment;
            if (asFragment.getTag() != null && !asFragment.getTag().startsWith("android:switcher:")) {
                ExceptionHelper.raise("Can't find container, please call loadRootFragment() first!");
                return null;
            }
        }
        return FragmentStackHelper.getTopFragment(fragment.getSupportDelegate().containerId, manager);
    }

    /**
     * Acts only after the manager has saved its state. The warning is built with the action name,
     * for example "Warning: Perform this commit() action after onSaveInstanceState!", and goes to
     * MyApp.handleException only when the Fragmentation config has an exception handler. The
     * caller is never stopped; startFragment still commits with state loss allowed.
     */
    public static void checkStateSaved(FragmentManager manager, String action) {
        if (manager.isStateSaved()) {
            AfterSaveStateException exception = new AfterSaveStateException(StringHelper.concat("Warning: Perform this ", action, " action after onSaveInstanceState!"));
            exception.getMessage();
            if (FragmentationConfig.getInstance().exceptionHandler != null) {
                MyApp.handleException(exception);
            }
        }
    }

    /**
     * Works on the arguments Bundle of the source fragment, not a copy. It drops the container
     * entry, copies the source's pending newBundle over the remaining keys, and hands that same
     * Bundle to the target's onNewBundle.
     */
    public static void handleNewBundle(SupportFragment from, SupportFragment to) {
        Bundle newBundle = from.getSupportDelegate().newBundle;
        Bundle arguments = ensureArguments((Fragment) from);
        if (arguments.containsKey("fragmentation_arg_container")) {
            arguments.remove("fragmentation_arg_container");
        }
        if (newBundle != null) {
            arguments.putAll(newBundle);
        }
        to.onNewBundle(arguments);
    }

    /**
     * Trace with from non-null: type 1 adds the target to from's container and hides from; types 2
     * and 3 add it without hiding, so from stays underneath; any other type replaces. With from
     * null, the target replaces whatever is in the container id stored in its own arguments. Type
     * 11 and skipBackStack both keep the transaction off the back stack, which uses tag as its
     * entry name.
     */
    public static void startFragment(FragmentManager manager, SupportFragment from, SupportFragment to, String tag, boolean skipBackStack, boolean rootAnimFlag, int type) {
        FragmentTransaction transaction = manager.beginTransaction();
        // types 0..3 add the fragment on top, the others replace
        boolean isAdd = type == 0 || type == 1 || type == 2 || type == 3;
        Fragment fromFragment = (Fragment) from;
        Fragment toFragment = (Fragment) to;
        // Makes sure the target has an arguments Bundle, so the flags written below survive until
        // the fragment reads them.
        BaseBundle bundle = ensureArguments(toFragment);
        // The replace flag is stored in the target's arguments so the target can later tell
        // whether it was added or swapped in.
        bundle.putBoolean("fragmentation_arg_replace", !isAdd);
        if (isAdd) {
            // Forces a NullPointerException here if the target has no support delegate, before any
            // transaction work is queued.
            to.getSupportDelegate().getClass();
            transaction.setTransition(4097);
        } else {
            // Replace types mark the target with root status 1. The from-null branch may raise
            // this to 2.
            bundle.putInt("fragmentation_arg_root_status", 1);
        }
        // A null from means a root load: the container id comes from setContainerId, and
        // rootAnimFlag chooses root status 2 instead of 1 for replace types.
        if (from == null) {
            transaction.replace(bundle.getInt("fragmentation_arg_container"), toFragment, tag);
            if (!isAdd) {
                transaction.setTransition(4097);
                bundle.putInt("fragmentation_arg_root_status", rootAnimFlag ? 2 : 1);
            }
        } else if (isAdd) {
            transaction.add(from.getSupportDelegate().containerId, toFragment, tag);
            // Types 2 and 3 keep the previous fragment visible under the added one.
            if (type != 2 && type != 3) {
                transaction.hide(fromFragment);
            }
        } else {
            transaction.replace(from.getSupportDelegate().containerId, toFragment, tag);
        }
        if (!skipBackStack && type != 11) {
            transaction.addToBackStack(tag);
        }
        // The saved-state check runs right before the commit. It only reports, because
        // commitAllowingStateLoss goes ahead either way.
        checkStateSaved(manager, "commit()");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Walks from the fragment up through its parents and stops at the first one whose
     * onBackPressedSupport returns true. A null fragment or a null parent ends the walk with
     * false. Every parent in the chain is cast to SupportFragment.
     */
    public static boolean dispatchBackPressed(SupportFragment fragment) {
        return fragment != null && (fragment.onBackPressedSupport() || dispatchBackPressed((SupportFragment) ((Fragment) fragment).getParentFragment()));
    }

    /**
     * Creates and attaches an empty Bundle when the fragment has none, so values put into the
     * returned Bundle persist on the fragment.
     */
    public static Bundle ensureArguments(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return arguments;
    }

    /**
     * Role 5 reader: wraps the argument twice and appends it to the list in param1, which the
     * default branch of flushPending later commits.
     */
    @Override // unnamed.AnnotationReader
    public void addAnnotationValue(AnnotationArgument annotationArgument) {
        ((ArrayList) this.param1).add(new AnnotatedValue(new ValueWrapper(annotationArgument)));
    }

    @Override // unnamed.AnnotationVisitor
    public void putAnnotationValue(StringUtils name, Object value) {
        ((TooltipWindow) this.param1).putAnnotationValue(name, value);
    }

    /**
     * Role 5 reader: appends the class-and-name pair to the same list as the other collected
     * values.
     */
    @Override // unnamed.AnnotationReader
    public void addAnnotation(TypeRef classId, StringUtils name) {
        ((ArrayList) this.param1).add(new AnnotationPair(classId, name));
    }

    /**
     * Role 5 reader: turns a raw value into a constant through the module held by the helper in
     * param2.
     */
    @Override // unnamed.AnnotationReader
    public void addValue(Object value) {
        ArrayList values = (ArrayList) this.param1;
        DrawableTintHelper helper = (DrawableTintHelper) this.param2;
        StringUtils name = (StringUtils) this.param3;
        // createConstant gives null for values it cannot convert; the branch below handles that.
        ConstantValue constant = ConstantFactory.createConstant((ModuleContext) helper.module, value);
        // An unsupported value becomes an ErrorValue whose message names the property, so the list
        // always gains exactly one entry per call.
        if (constant == null) {
            String message = "Unsupported annotation argument: " + name;
            constant = new ErrorValue(message);
        }
        values.add(constant);
    }

    /**
     * In role 4, every visitor call goes straight to the nested visitor in param1. That visitor
     * fills the list in param4, which flushPending reads afterwards.
     */
    @Override // unnamed.AnnotationVisitor
    public AnnotationVisitor createAnnotationBuilder(TypeRef classId, StringUtils name) {
        return ((TooltipWindow) this.param1).createAnnotationBuilder(classId, name);
    }

    @Override // unnamed.AnnotationVisitor
    public void addAnnotationsTo(StringUtils name, AnnotationArgument annotationArgument) {
        ((TooltipWindow) this.param1).addAnnotationsTo(name, annotationArgument);
    }

    @Override // unnamed.AnnotationVisitor
    public AnnotationReader getAnnotationsFor(StringUtils name) {
        return ((TooltipWindow) this.param1).getAnnotationsFor(name);
    }

    @Override // unnamed.AnnotationVisitor
    public void bindAnnotation(StringUtils name, TypeRef classId, StringUtils enumName) {
        ((TooltipWindow) this.param1).bindAnnotation(name, classId, enumName);
    }

    /**
     * Role 4 wrapper: param1 and param2 both hold the nested visitor, param3 is the parent reader
     * whose list receives the result, and param4 is the list the nested visitor fills.
     * createMapper builds it.
     */
    public HoroscopeDetailsListBindingInternals(TooltipWindow tooltipWindow, HoroscopeDetailsListBindingInternals parent, ArrayList aux) {
        this.id = 4;
        this.param2 = tooltipWindow;
        this.param3 = parent;
        this.param4 = aux;
        this.param1 = tooltipWindow;
    }

    /**
     * Commits what this role collected. Call it once, after all values for the current element
     * have been visited.
     */
    @Override // unnamed.AnnotationVisitor
    public void flushPending() {
        switch (this.id) {
            // Role 2: stores the collected list under its class key only when it is not empty, so
            // keys without annotations never appear in the map.
            case 2: {
                ArrayList<Object> aux2 = (ArrayList) this.param2;
                if (!aux2.isEmpty()) {
                    ((HashMap) ((AttributesBuilder) this.param3).annotationsByKey).put((ClassKey) this.param1, aux2);
                    return;
                }
                return;
            }
            // Role 4: the nested visitor is flushed first, so its list is complete before its last
            // element is read. That element is then wrapped in a ValueHolder and appended to the
            // parent reader's list.
            case 4: {
                TooltipWindow annotationVisitor = (TooltipWindow) this.param2;
                annotationVisitor.flushPending();
                ((ArrayList) ((HoroscopeDetailsListBindingInternals) this.param3).param1).add(new ValueHolder((AnnotationValue) ListUtils.lastElement((ArrayList) this.param4)));
                return;
            }
            // Role 5 and every id other than 2 and 4 take this branch. It looks up the annotation
            // parameter named by the element in the descriptor held by the TooltipWindow.
            default: {
                TooltipWindow tooltipWindow = (TooltipWindow) this.param4;
                StringUtils element = (StringUtils) this.param3;
                ArrayList<Object> aux = (ArrayList) this.param1;
                ParameterRef parameter = ResolverUtils.findAnnotationParameter(element, (ClassDescriptor) tooltipWindow.layoutParams);
                // When the parameter is found, a copy of the collected values is stored together
                // with the parameter's type. Because it is a copy, later changes to the working
                // list do not alter the stored record.
                if (parameter != null) {
                    ((HashMap) tooltipWindow.view).put(element, new ListTypeRecord(CollectionsUtils.copyList(aux), parameter.getType()));
                    return;
                } else if (!((DrawableTintHelper) tooltipWindow.messageView).isContainerAnnotated((TypeRef) tooltipWindow.bounds) || !KotlinHelpers.areEqual(element.getName(), "value")) {
                    return;
                } else {
                    // Only ValueHolder entries are kept. Their wrapped values are appended to the
                    // anchorLocation collection, and entries of any other type are skipped.
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : aux) {
                        if (obj instanceof ValueHolder) {
                            arrayList.add(obj);
                        }
                    }
                    Collection collection = (Collection) tooltipWindow.anchorLocation;
                    for (Object holder : arrayList) {
                        collection.add((AnnotationValue) ((ValueHolder) holder).value);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Role 2: param3 and param4 both hold the builder, param1 is the class key, and param2 is a
     * fresh list that createHolder fills and flushPending stores.
     */
    public HoroscopeDetailsListBindingInternals(AttributesBuilder attributesBuilder, ClassKey classKey) {
        this.id = 2;
        this.param3 = attributesBuilder;
        this.param4 = attributesBuilder;
        this.param1 = classKey;
        this.param2 = new ArrayList();
    }

    /**
     * Role 2: asks the builder's loader for a visitor that appends into this role's list in
     * param2.
     */
    @Override // unnamed.AnnotationSource
    public AnnotationVisitor createHolder(TypeRef classId, MemberContext source) {
        return ((DrawableTintHelper) ((AttributesBuilder) this.param3).annotationLoader).findAnnotationDescriptor(classId, source, (ArrayList) this.param2);
    }

    /**
     * Role 5: param2 is the helper that supplies the module and descriptors, param3 the property
     * name, param4 the visitor whose descriptor and maps flushPending uses, and param1 a fresh
     * value list.
     */
    public HoroscopeDetailsListBindingInternals(DrawableTintHelper helper, StringUtils property, TooltipWindow tooltipWindow) {
        this.id = 5;
        this.param2 = helper;
        this.param3 = property;
        this.param4 = tooltipWindow;
        this.param1 = new ArrayList();
    }

    /**
     * Gives a nested annotation its own list and a descriptor that fills it. The role 4 wrapper
     * built around them appends the finished nested annotation to this reader's list when it is
     * flushed.
     */
    @Override // unnamed.AnnotationReader
    public AnnotationVisitor createMapper(TypeRef classId) {
        ArrayList aux = new ArrayList();
        return new HoroscopeDetailsListBindingInternals(((DrawableTintHelper) this.param2).createAnnotationDescriptor(classId, AnnotationTarget.FIELD, aux), this, aux);
    }

    /**
     * Role 2: gives each index its own list, stored under the key name plus "@" plus index. For
     * example, a key named "f" with index 2 becomes "f@2".
     */
    public TooltipWindow createCachedHolder(int index, TypeRef classId, MemberContext source) {
        ClassKey classKey = (ClassKey) this.param1;
        ClassKey indexedKey = new ClassKey(new StringBuilder().append(classKey.name).append('@').append(index).toString());
        AttributesBuilder attributesBuilder = (AttributesBuilder) this.param4;
        // A list already registered for this index is reused, so repeated calls for the same index
        // add to one list.
        List aux = (List) ((HashMap) attributesBuilder.annotationsByKey).get(indexedKey);
        // On first use, the new list is put into the map before the loader starts filling it. It
        // therefore shows up even if it stays empty.
        if (aux == null) {
            aux = new ArrayList();
            ((HashMap) attributesBuilder.annotationsByKey).put(indexedKey, aux);
        }
        return ((DrawableTintHelper) attributesBuilder.annotationLoader).findAnnotationDescriptor(classId, source, aux);
    }

    /**
     * WorkDao role: param1 is the database, param3 the statement that delete uses, param4 the
     * statement that deleteAll uses, and param2 a transaction helper built on the same database.
     */
    public HoroscopeDetailsListBindingInternals(WorkDatabase_Impl workDatabase_Impl) {
        this.id = 28;
        this.param1 = workDatabase_Impl;
        this.param2 = new WorkTransactionHelper(workDatabase_Impl, 4);
        this.param3 = new WorkSpecStatement(workDatabase_Impl, 1);
        this.param4 = new WorkSpecStatement(workDatabase_Impl, 2);
    }

    /**
     * Runs the shared delete statement with the id as its only argument, inside a transaction.
     */
    @Override // unnamed.WorkDao
    public void delete(String str) {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.param1;
        workDatabase_Impl.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (WorkSpecStatement) this.param3;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // A null id is bound as SQL NULL rather than as a string.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // On success the transaction is marked successful before it ends. On failure it ends
        // unmarked, so the change is rolled back. Both paths release the statement so it can be
        // acquired again.
        workDatabase_Impl.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            workDatabase_Impl.setTransactionSuccessful();
            workDatabase_Impl.endTransaction();
            sharedSQLiteStatement.release(acquire);
        } catch (Throwable th) {
            workDatabase_Impl.endTransaction();
            sharedSQLiteStatement.release(acquire);
            throw th;
        }
    }

    public HoroscopeDetailsListBindingInternals(RunnableFactory runnableFactory, ResultFactory resultFactory, LazyValue lazyValue) {
        this.id = 17;
        resultFactory.getClass();
        this.param1 = runnableFactory;
        this.param2 = resultFactory;
        this.param3 = lazyValue;
        this.param4 = new ResultHolder(this, resultFactory);
    }

    public HoroscopeDetailsListBindingInternals(ArrayList loggerPayload, ConfigProvider sharedPreferencesProvider, ArrayPool dataPool, ContentResolver preferenceDataSource) {
        this.id = 1;
        this.param1 = sharedPreferencesProvider;
        this.param2 = dataPool;
        this.param3 = preferenceDataSource;
        this.param4 = loggerPayload;
    }

    /**
     * Returns the deserialized progress blob from the first matching row, or null when no row
     * matches.
     */
    @Override // unnamed.WorkDao
    public DataBundle getProgressForWorkSpecId(String str) {
        DataBundle progress = null;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT progress FROM WorkProgress WHERE work_spec_id=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.param1;
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(workDatabase_Impl, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                progress = DataBundle.deserialize(query.getBlob(0));
            }
            return progress;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Builds an IN clause with one placeholder per id. For example, three ids give "IN (?,?,?)"
     * bound at positions 1 to 3. The result holds one entry per returned row, in cursor order, and
     * ids with no row add nothing.
     */
    @Override // unnamed.WorkDao
    public List getProgressForWorkSpecIds(List list) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT progress FROM WorkProgress WHERE work_spec_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        int i = 1;
        for (String str : (List<String>) list) {
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.param1;
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(workDatabase_Impl, acquire, false, null);
        try {
            // The list is pre-sized to the row count so filling it never grows it.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(DataBundle.deserialize(query.getBlob(0)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Enum bit-field role: param1 holds the packed ints per key, param2 the enum table, param3 the
     * enum values by number, and param4 one BitField per enum ordinal, which setBits reads.
     */
    public HoroscopeDetailsListBindingInternals(IndexMap indexMap, EnumTable enumTable, EnumArray enumSpecArray, ArrayList arrayList) {
        this.id = 10;
        enumSpecArray.getClass();
        this.param1 = indexMap;
        this.param2 = enumTable;
        this.param3 = enumSpecArray;
        this.param4 = arrayList;
    }

    /**
     * Subscribes two handlers, numbered 0 and 1, as soon as the object is built, and keeps each
     * returned subscription in param3 and param4.
     */
    public HoroscopeDetailsListBindingInternals(ObservableRegistry registry, SourceHolder sourceHolder) {
        this.id = 20;
        sourceHolder.getClass();
        this.param1 = registry;
        this.param2 = sourceHolder;
        this.param3 = registry.subscribe(new PayloadHandler(this, 0));
        this.param4 = registry.subscribe(new PayloadHandler(this, 1));
    }

    /**
     * Role 22: finds the proto for the class id in the map built by the constructor. Ids missing
     * from the map give null. Otherwise the result combines the name resolver, the class context
     * and the provider's answer for that id.
     */
    @Override // unnamed.ResultTransformer
    public ClassDataHolder transform(TypeRef classId) {
        classId.getClass();
        ProtoMessage proto = (ProtoMessage) ((LinkedHashMap) this.param4).get(classId);
        if (proto == null) {
            return null;
        }
        return new ClassDataHolder((NameResolver) this.param1, proto, (ClassContext) this.param2, (AnnotationTarget) ((Provider) this.param3).invoke(classId));
    }

    /**
     * Role 7: for each of the three string lists, draws an index from 0 to 3 independently and
     * combines the three picks into one result.
     */
    public PalmResultBean randomCombination() {
        Random random = new Random();
        return new PalmResultBean((String) ((ArrayList) this.param1).get(random.nextInt(4)), (String) ((ArrayList) this.param2).get(random.nextInt(4)), (String) ((ArrayList) this.param3).get(random.nextInt(4)));
    }

    /**
     * Role 7: fills three lists with five resource strings each, in a fixed order, and keeps four
     * fixed weights from 0.1 to 0.4 in param4.
     */
    public HoroscopeDetailsListBindingInternals(Context context) {
        this.id = 7;
        this.param1 = new ArrayList();
        this.param2 = new ArrayList();
        this.param3 = new ArrayList();
        this.param4 = Arrays.asList(Float.valueOf(0.1f), Float.valueOf(0.2f), Float.valueOf(0.3f), Float.valueOf(0.4f));
        ((ArrayList) this.param1).add(context.getString(2131886538));
        ((ArrayList) this.param1).add(context.getString(2131886540));
        ((ArrayList) this.param1).add(context.getString(2131886539));
        ((ArrayList) this.param1).add(context.getString(2131886537));
        ((ArrayList) this.param1).add(context.getString(2131886539));
        ((ArrayList) this.param2).add(context.getString(2131886202));
        ((ArrayList) this.param2).add(context.getString(2131886204));
        ((ArrayList) this.param2).add(context.getString(2131886203));
        ((ArrayList) this.param2).add(context.getString(2131886200));
        ((ArrayList) this.param2).add(context.getString(2131886199));
        ((ArrayList) this.param3).add(context.getString(2131886619));
        ((ArrayList) this.param3).add(context.getString(2131886621));
        ((ArrayList) this.param3).add(context.getString(2131886620));
        ((ArrayList) this.param3).add(context.getString(2131886600));
        ((ArrayList) this.param3).add(context.getString(2131886599));
    }

    /**
     * Role 3: looks up the provider for the configured policy name. A missing provider is reported
     * with a message naming the policy and ends construction with an exception. Otherwise the
     * provider builds the handler for the config holder.
     */
    public HoroscopeDetailsListBindingInternals(PolicyConfig policyConfig, ConfigHolder configHolder) {
        this.id = 3;
        this.param4 = policyConfig;
        this.param1 = configHolder;
        PolicyRegistry registry = policyConfig.registry;
        String policyName = policyConfig.policyName;
        CloseableUtil provider = registry.getProvider(policyName);
        this.param3 = provider;
        if (provider == null) {
            ExceptionHelper.raise(StringHelper.concat("Could not find policy '", policyName,
                    "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
            throw null;
        }
        this.param2 = provider.createHandler(configHolder);
    }

    /**
     * Id 26 sets up two tagged maps and two bit Settings, which appendBits and buildDescriptor
     * use. Any other id sets up the three deques used by the call dispatcher, and leaves param1
     * null for getExecutor to fill.
     */
    public HoroscopeDetailsListBindingInternals(int i) {
        this.id = i;
        switch (i) {
            case 26:
                this.param1 = new TaggedWrapper2Internals(17, (byte) 0);
                this.param2 = new TaggedWrapper2Internals(17, (byte) 0);
                this.param3 = Settings.create();
                this.param4 = Settings.create();
                return;
            default:
                this.param2 = new ArrayDeque();
                this.param3 = new ArrayDeque();
                this.param4 = new ArrayDeque();
                return;
        }
    }

    /**
     * Clears the table with the statement in param4. The transaction and release steps are the
     * same as in delete, and nothing is bound.
     */
    @Override // unnamed.WorkDao
    public void deleteAll() {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.param1;
        workDatabase_Impl.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (WorkSpecStatement) this.param4;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        workDatabase_Impl.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            workDatabase_Impl.setTransactionSuccessful();
            workDatabase_Impl.endTransaction();
            sharedSQLiteStatement.release(acquire);
        } catch (Throwable th) {
            workDatabase_Impl.endTransaction();
            sharedSQLiteStatement.release(acquire);
            throw th;
        }
    }

    /**
     * Chains three lookups: the packed index for the object, then the enum table entry at that
     * index, then the enum value with that entry's number.
     */
    public Enum decodeEnum(Object obj, EnumSpec spec) {
        spec.getClass();
        return (Enum) ((EnumArray) this.param3).get(((EnumValue) ((EnumTable) this.param2).valueAt(((Number) ((IndexMap) this.param1).get(obj)).intValue())).getNumber());
    }

    /**
     * Replaces one field inside a packed int. For example, with width 3 and shift 4, the mask
     * 0b111 clears bits 4 to 6: a stored 0xFF becomes 0x8F, and adding value 2 shifted by 4 gives
     * 0xAF. The field value must fit in width bits, or the sum carries into the neighbouring bits.
     */
    public void setBits(BitKey key, EnumSpec spec, Enum value) {
        spec.getClass();
        IndexMap indexMap = (IndexMap) this.param1;
        BitField field = (BitField) ((ArrayList) this.param4).get(value.ordinal());
        int intValue = ((Number) indexMap.get(key)).intValue();
        int mask = (1 << field.width) - 1;
        int shift = field.shift;
        indexMap.set(key, (intValue & (~(mask << shift))) + (field.value << shift));
    }

    /**
     * Has three outcomes: no stored JSON, parsed JSON, or a parse failure. When a manager exists,
     * every outcome gives it the config from param1, resets loadTime to -1 and calls onSuccess on
     * its callback if there is one. Only the parsed case passes a bean.
     */
    public void loadAdConfig() {
        String string = ((SharedPreferences) this.param4).getString("ad_data", "");
        if (TextUtils.isEmpty(string)) {
            InterstitialManager manager = (InterstitialManager) this.param3;
            if (manager != null) {
                manager.adBean = null;
                manager.adConfig = (AdConfig) this.param1;
                manager.loadTime = -1L;
                AdLoadCallback callback = manager.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            return;
        }
        try {
            // Any exception in this block, including one from a null parse result, takes the
            // failure path below.
            AdBean bean = new Gson().fromJson(string, AdBean.class);
            if (bean.getAdDetailList() != null) {
                bean.getAdDetailList().size();
            }
            InterstitialManager manager = (InterstitialManager) this.param3;
            if (manager != null) {
                manager.adBean = bean;
                manager.adConfig = (AdConfig) this.param1;
                manager.loadTime = -1L;
                AdLoadCallback callback = manager.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            ((SharedPreferences) this.param4).edit().remove("ad_data").commit();
            InterstitialManager manager = (InterstitialManager) this.param3;
            if (manager != null) {
                manager.adBean = null;
                manager.adConfig = (AdConfig) this.param1;
                manager.loadTime = -1L;
                AdLoadCallback callback = manager.callback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }

    /**
     * Role 12: keeps the two text fields, the nested instance and the second layout. The first
     * layout is not stored.
     */
    public HoroscopeDetailsListBindingInternals(RelativeLayout relativeLayout, EditText editText, HoroscopeDetailsListBindingInternals inner, RelativeLayout relativeLayout2, EditText editText2) {
        this.id = 12;
        this.param1 = editText;
        this.param2 = inner;
        this.param3 = relativeLayout2;
        this.param4 = editText2;
    }

    /**
     * Role 19: reads the emoji metadata table into a char array with two slots per entry and a
     * codepoint set. Each vector field is found by following a relative int offset from the
     * field's position; the first int of the vector is its length.
     */
    public HoroscopeDetailsListBindingInternals(Typeface typeface, FontTableEntry table) {
        this.id = 19;
        this.param4 = typeface;
        this.param1 = table;
        this.param3 = new CodepointSet(1024);
        // An absent field (offset 0) counts as an empty list, so no entries are read.
        int listOffset = table.offsetOf(6);
        int charCount;
        if (listOffset != 0) {
            int position = listOffset + table.position;
            int vector = ((ByteBuffer) table.buffer).getInt(position) + position;
            charCount = ((ByteBuffer) table.buffer).getInt(vector);
        } else {
            charCount = 0;
        }
        // Two chars per entry is enough for any code point, because Character.toChars writes one
        // char, or two for a surrogate pair.
        this.param2 = new char[charCount * 2];
        int listOffset2 = table.offsetOf(6);
        int entryCount;
        if (listOffset2 != 0) {
            int position = listOffset2 + table.position;
            int vector = ((ByteBuffer) table.buffer).getInt(position) + position;
            entryCount = ((ByteBuffer) table.buffer).getInt(vector);
        } else {
            entryCount = 0;
        }
        for (int i = 0; i < entryCount; i++) {
            EmojiMetadata metadata = new EmojiMetadata(this, i);
            MetadataTable idTable = metadata.getMetadataTable();
            int idOffset = idTable.offsetOf(4);
            // Writes the entry's id code point at index i*2. An absent id field writes code point
            // 0.
            Character.toChars(idOffset != 0 ? ((ByteBuffer) idTable.buffer).getInt(idOffset + idTable.position) : 0, (char[]) this.param2, i * 2);
            MetadataTable lengthTable = metadata.getMetadataTable();
            int lengthOffset = lengthTable.offsetOf(16);
            int codepointLength;
            if (lengthOffset != 0) {
                int position = lengthOffset + lengthTable.position;
                int vector = ((ByteBuffer) lengthTable.buffer).getInt(position) + position;
                codepointLength = ((ByteBuffer) lengthTable.buffer).getInt(vector);
            } else {
                codepointLength = 0;
            }
            // An entry with no codepoints is rejected here before it can be added with an empty
            // range.
            CloseableUtil.checkArgument(codepointLength > 0, "invalid metadata codepoint length");
            CodepointSet codepointSet = (CodepointSet) this.param3;
            MetadataTable rangeTable = metadata.getMetadataTable();
            int rangeOffset = rangeTable.offsetOf(16);
            int rangeLength;
            if (rangeOffset != 0) {
                int position = rangeOffset + rangeTable.position;
                int vector = ((ByteBuffer) rangeTable.buffer).getInt(position) + position;
                rangeLength = ((ByteBuffer) rangeTable.buffer).getInt(vector);
            } else {
                rangeLength = 0;
            }
            // Adds the entry to the set over its codepoint positions from 0 to the last one.
            codepointSet.putRange(metadata, 0, rangeLength - 1);
        }
    }

    /**
     * Role 8: indexes the class infos by resolved name, in proto order, then registers an item
     * callback and builds an observable source on the engine's registry.
     */
    public HoroscopeDetailsListBindingInternals(DescriptorSource descriptorSource) {
        this.id = 8;
        this.param4 = descriptorSource;
        List messageList = descriptorSource.proto.getMessageList();
        messageList.getClass();
        Iterable classInfos = (Iterable) messageList;
        // The capacity comes from the list size, with 10 used when the size is unknown, and it
        // never drops below 16.
        int capacity = ResolverUtils.mapCapacity(CollectionHelpers.sizeOrDefault(classInfos, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (Object info : classInfos) {
            linkedHashMap.put(AttributesFactory.resolveNameFromHw((StringTable) descriptorSource.context.stringTable, ((ClassNameProto) info).getName()), info);
        }
        this.param1 = linkedHashMap;
        DescriptorSource source = (DescriptorSource) this.param4;
        this.param2 = ((Engine) source.context.engine).registry.register(new ItemCallback(2, this, source));
        ObservableRegistry registry = ((Engine) ((DescriptorSource) this.param4).context.engine).registry;
        ItemBinder binder = new ItemBinder(this, 15);
        registry.getClass();
        this.param3 = new ObservableSource(registry, binder);
    }

    /**
     * Writes the container id under the key that startFragment reads when it has no source
     * fragment.
     */
    public static void setContainerId(int id, SupportFragment supportFragment) {
        ensureArguments((Fragment) supportFragment).putInt("fragmentation_arg_container", id);
    }

    /**
     * Role 22: maps each class proto by its resolved name id, keeping proto order. transform looks
     * ids up in this map.
     */
    public HoroscopeDetailsListBindingInternals(OtherMessage otherMessage, NameResolver nameResolver, ClassContext classContext, Provider provider) {
        this.id = 22;
        this.param1 = nameResolver;
        this.param2 = classContext;
        this.param3 = provider;
        List values = otherMessage.getValues();
        values.getClass();
        Iterable classProtos = (Iterable) values;
        int capacity = ResolverUtils.mapCapacity(CollectionHelpers.sizeOrDefault(classProtos, 10));
        // The map starts with a capacity of at least 16.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map linkedHashMap = new LinkedHashMap(initialCapacity);
        for (Object proto : classProtos) {
            linkedHashMap.put(AttributesFactory.resolveName((NameResolver) this.param1, ((ProtoMessage) proto).getNameId()), proto);
        }
        this.param4 = linkedHashMap;
    }

    /**
     * Role 27: param1 is the command that moves the pager forward and param2 the command that
     * moves it back. updatePageAccessibilityActions attaches them.
     */
    public HoroscopeDetailsListBindingInternals(ViewPager2 viewPager2) {
        this.id = 27;
        this.param4 = viewPager2;
        this.param1 = new SplashItemClickListener(this);
        this.param2 = new PageChangeListener(this);
    }

    /**
     * Role 18: param1 is the lock object, param2 the set of pending entries, and param3 the
     * result, which stays null until setResult stores one.
     */
    public HoroscopeDetailsListBindingInternals(CallDispatcher dispatcher) {
        this.id = 18;
        this.param4 = dispatcher;
        this.param1 = new Object();
        this.param2 = new HashSet();
    }

    /**
     * Role 23: wraps a framework callback. param3 caches one wrapper per action mode and param4
     * caches one wrapper per menu.
     */
    public HoroscopeDetailsListBindingInternals(Context context, ActionMode.Callback callback) {
        this.id = 23;
        this.param2 = context;
        this.param1 = callback;
        this.param3 = new ArrayList();
        this.param4 = new MenuCache(0);
    }

    /**
     * Sets only the id and leaves every slot null. getInstance fills the slots afterwards.
     */
    public HoroscopeDetailsListBindingInternals(int i, boolean z) {
        this.id = i;
    }

    /**
     * Stores a binary code left-aligned in 32 bits, together with its length. For example, "101"
     * parses to 5 and is stored as 5 shifted left by 29, which is 0xA0000000, with length 3. str
     * must be a non-empty binary string that fits in an int.
     */
    public void appendBits(int i, String str) {
        int parseInt = Integer.parseInt(str, 2);
        int length = str.length();
        Settings bits = (Settings) this.param3;
        // bits.count - 1 after this add is the position of the new code. param1 maps i to that
        // position and param2 maps the position back to i.
        bits.addBits(parseInt << (32 - length));
        ((Settings) this.param4).addBits(length);
        ((TaggedWrapper2) this.param1).storeValue(i, bits.count - 1);
        ((TaggedWrapper2) this.param2).storeValue(bits.count - 1, i);
    }

    /**
     * The first result wins; later calls return without changing anything.
     */
    public void setResult(WorkResult result) {
        boolean empty;
        synchronized (this.param1) {
            if (this.param3 != null) {
                return;
            }
            this.param3 = result;
            // Whether anything is pending is read under the same lock as the store, so the
            // decision matches the stored result.
            empty = ((HashSet) this.param2).isEmpty();
        }
        // The listener is called outside the lock, and only when nothing was pending at the moment
        // the result was stored.
        if (empty) {
            ((CallDispatcher) this.param4).resultListener.onResult(result);
        }
    }

    /**
     * Turns the support-mode callback into a framework ActionMode.Callback call, using the cached
     * wrapper for this mode and for this menu.
     */
    @Override // unnamed.ActionModeCallback
    public boolean prepareActionMode(ActionModeInstance actionModeInstance, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.param1;
        ActionModeWrapper wrapper = getWrapper(actionModeInstance);
        MenuCache cache = (MenuCache) this.param4;
        // One wrapper is kept per menu, so repeated prepare and create calls hand the callback the
        // same wrapper object.
        Menu core = (Menu) cache.get(menu);
        if (core == null) {
            core = new MenuWrapper((Context) this.param2, (SupportMenu) menu);
            cache.put(menu, core);
        }
        return callback.onPrepareActionMode(wrapper, core);
    }

    @Override // unnamed.ActionModeCallback
    public boolean createActionMode(ActionModeInstance actionModeInstance, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.param1;
        ActionModeWrapper wrapper = getWrapper(actionModeInstance);
        MenuCache cache = (MenuCache) this.param4;
        Menu core = (Menu) cache.get(menu);
        if (core == null) {
            core = new MenuWrapper((Context) this.param2, (SupportMenu) menu);
            cache.put(menu, core);
        }
        return callback.onCreateActionMode(wrapper, core);
    }

    /**
     * Role 26: snapshots the stored codes and lengths into a new Record that points back to this
     * instance, then initializes the record from position 0 with fresh mask and disambiguation
     * Settings.
     */
    public Record buildDescriptor() {
        int[] prefix = ((Settings) this.param3).snapshot();
        int[] suffix = ((Settings) this.param4).snapshot();
        Record record = new Record();
        record.owner = this;
        record.leftBits = prefix;
        record.rightBits = suffix;
        Settings mask = Settings.create();
        Settings disambig = Settings.create();
        record.initialize(0, 0, 0, mask, disambig);
        mask.snapshot();
        disambig.snapshot();
        return record;
    }

    @Override // unnamed.ActionModeCallback
    public void destroyActionMode(ActionModeInstance actionModeInstance) {
        ((ActionMode.Callback) this.param1).onDestroyActionMode(getWrapper(actionModeInstance));
    }

    /**
     * Each click gets a new item wrapper, while the mode wrapper comes from the cache.
     */
    @Override // unnamed.ActionModeCallback
    public boolean actionItemClicked(ActionModeInstance actionModeInstance, MenuItem menuItem) {
        return ((ActionMode.Callback) this.param1).onActionItemClicked(getWrapper(actionModeInstance), new MenuItemWrapper((Context) this.param2, (SupportMenuItem) menuItem));
    }

    /**
     * Adds the sizes of the deques in param3 and param4 while holding the instance lock.
     */
    public synchronized int runningCallsCount() {
        return ((ArrayDeque) this.param3).size() + ((ArrayDeque) this.param4).size();
    }

    /**
     * Matches wrappers by identity with the mode. On a miss, a new wrapper is created and kept, so
     * later calls for the same mode reuse it.
     */
    public ActionModeWrapper getWrapper(ActionModeInstance actionModeInstance) {
        ArrayList arrayList = (ArrayList) this.param3;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) arrayList.get(i);
            if (wrapper != null && wrapper.mode == actionModeInstance) {
                return wrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.param2, actionModeInstance);
        arrayList.add(newWrapper);
        return newWrapper;
    }

    public ClassDescriptor invokeFactory(TypeRef classId, List list) {
        classId.getClass();
        return (ClassDescriptor) ((DescriptorFactory) this.param4).invoke(new DescriptorRequest(classId, list));
    }

    /**
     * Removes the call under the instance lock. Finishing a call that is not in the deque, for
     * example finishing it twice, throws AssertionError. Promotion runs after the lock is
     * released.
     */
    public void finishCall(ArrayDeque<?> calls, Object obj) {
        synchronized (this) {
            if (!calls.remove(obj)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
            notifyIdle();
        }
        promoteAndExecute();
    }

    public synchronized void notifyIdle() {
    }

    public synchronized void onCallStart() {
    }

    public synchronized void onCallEnd() {
    }

    /**
     * The per-host counter is decremented before removal, so the promotion that follows already
     * sees that host's freed slot.
     */
    public void finishAsyncCall(AsyncCall call) {
        call.callsPerHost.decrementAndGet();
        finishCall((ArrayDeque) this.param3, call);
    }

    /**
     * Moves ready calls into the running deque and starts them. At most 64 calls run at once, and
     * at most 5 per host.
     */
    public void promoteAndExecute() {
        byte[] utilBytes = HexDigits.bytes;
        ArrayList executableCalls = new ArrayList();
        // Calls are selected and moved while holding the lock; executing them happens afterwards,
        // without it.
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) this.param2).iterator();
            while (iterator.hasNext()) {
                AsyncCall next = (AsyncCall) iterator.next();
                int runningCount = ((ArrayDeque) this.param3).size();
                onCallStart();
                // Once 64 calls are running, the scan stops and the remaining calls stay ready.
                if (runningCount >= 64) {
                    break;
                }
                int callsPerHost = next.callsPerHost.get();
                onCallEnd();
                // A call whose host already has 5 running calls stays queued, but the scan goes on
                // to later calls.
                if (callsPerHost >= 5) {
                    continue;
                }
                iterator.remove();
                next.callsPerHost.incrementAndGet();
                executableCalls.add(next);
                ((ArrayDeque) this.param3).add(next);
            }
            runningCallsCount();
        }
        int size = executableCalls.size();
        for (int i2 = 0; i2 < size; i2++) {
            AsyncCall call = (AsyncCall) executableCalls.get(i2);
            // The executor is created on first use, through getExecutor.
            Executor executor = getExecutor();
            RealCall realCall = call.call;
            HoroscopeDetailsListBindingInternals dispatcher = realCall.client.dispatcher;
            byte[] utilBytes2 = HexDigits.bytes;
            try {
                try {
                    // After a successful hand-off, the loop moves on to the next call without
                    // finishing this one.
                    executor.execute(call);
                    continue;
                } catch (RejectedExecutionException e) {
                    InterruptedIOException interrupted = new InterruptedIOException("executor rejected");
                    interrupted.initCause(e);
                    realCall.signalFailure(interrupted);
                    call.callback.onFailure(realCall, interrupted);
                }
            } catch (Throwable th) {
                realCall.client.dispatcher.finishAsyncCall(call);
                throw th;
            }
            realCall.client.dispatcher.finishAsyncCall(call);
        }
    }

    /**
     * Queues the switch as a task. Mode 2 is passed on when i2 is 2, and 0 otherwise.
     */
    public void switchFragment(FragmentManager fragmentManager, SupportFragment supportFragment, SupportFragment supportFragment2, int i, int i2, int i3) {
        enqueueTransaction(fragmentManager, new TransactionRunnable(this, i2 != 2 ? 0 : 2, fragmentManager, fragmentManager, supportFragment, supportFragment2, i, i2, i3));
    }

    /**
     * Pops back to the fragment tagged tag, or includes it when includeTarget is set. If the tag
     * is not found, nothing happens.
     */
    public void popTo(String tag, boolean includeTarget, FragmentManager manager, int popAnim) {
        BaseActivity activity = (BaseActivity) this.param2;
        checkStateSaved(manager, "popTo()");
        if (manager.findFragmentByTag(tag) != null) {
            ArrayList fragments = FragmentStackHelper.getFragmentsToPop(manager, tag, includeTarget);
            if (fragments.size() > 0) {
                Fragment topFragment = (Fragment) fragments.get(0);
                // If the top fragment to pop is not a SupportFragment, the fragments are removed
                // without the animated overlay.
                if (!(topFragment instanceof SupportFragment)) {
                    removeFragments(tag, manager, includeTarget ? 1 : 0, fragments);
                    return;
                }
                SupportFragment topSupport = (SupportFragment) topFragment;
                // Without a container or a view for the top fragment, the method returns without
                // popping anything.
                ViewGroup container = findContainer(topSupport.getSupportDelegate().containerId, topFragment);
                if (container != null) {
                    View view = topFragment.getView();
                    if (view != null) {
                        if (view.getAnimation() != null) {
                            view.clearAnimation();
                        }
                        // The top fragment's view is moved into an AnimationContainer that is
                        // added back to the same container, so it stays on screen while the
                        // fragments are removed beneath it.
                        container.removeViewInLayout(view);
                        AnimationContainer animationContainer = new AnimationContainer(activity);
                        animationContainer.addView(view);
                        container.addView(animationContainer);
                        removeFragments(tag, manager, includeTarget ? 1 : 0, fragments);
                        Animation animation;
                        // Integer.MAX_VALUE means the fragment's own exit animation is used: its
                        // resource if one is set, otherwise its helper's animation, and if neither
                        // loads, an empty one. popAnim 0 means no visible animation. Any other
                        // value is loaded as an animation resource.
                        if (popAnim == Integer.MAX_VALUE) {
                            FragmentDelegate supportDelegate = topSupport.getSupportDelegate();
                            int exitAnimRes = supportDelegate.exitAnimRes;
                            if (exitAnimRes == Integer.MIN_VALUE) {
                                AnimatorHelper animatorHelper = supportDelegate.animatorHelper;
                                if (animatorHelper != null) {
                                    animation = (Animation) animatorHelper.exitAnimation;
                                } else {
                                    animation = null;
                                }
                            } else {
                                try {
                                    animation = AnimationUtils.loadAnimation(supportDelegate.context, exitAnimRes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    animation = null;
                                }
                            }
                            if (animation == null) {
                                animation = new EmptyAnimation();
                            }
                        } else if (popAnim == 0) {
                            animation = new EmptyAnimation();
                        } else {
                            animation = AnimationUtils.loadAnimation(activity, popAnim);
                        }
                        // The delayed task is posted on the Handler in param3 and runs after the
                        // animation's duration.
                        animationContainer.startAnimation(animation);
                        ((Handler) this.param3).postDelayed(new DelayedTask(13, animationContainer, view, container, false), animation.getDuration());
                        return;
                    }
                }
            }
        }
    }

    /**
     * A null manager drops the task silently. Otherwise the task is queued on the builder in
     * param4.
     */
    public void enqueueTransaction(FragmentManager fragmentManager, FragmentTask fragmentTask) {
        if (fragmentManager == null) {
            return;
        }
        ((AttributesBuilder) this.param4).enqueueTask(fragmentTask);
    }

    /**
     * Synchronized, so concurrent first calls create only one executor.
     */
    public synchronized ExecutorService getExecutor() {
        if (((ThreadPoolExecutor) this.param1) == null) {
            // Core size 0 with a SynchronousQueue means each task either goes to an idle thread or
            // starts a new one. Idle threads end after 60 seconds, and the thread count is bounded
            // only by Integer.MAX_VALUE.
            this.param1 = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory(KotlinHelpers.concat(" Dispatcher", HexDigits.name), false));
        }
        return (ThreadPoolExecutor) this.param1;
    }

    public void removeFragments(String str, FragmentManager fragmentManager, int i, ArrayList arrayList) {
        SupportActivity activity = (BaseActivity) this.param1;
        // The no-animation flag is set around the removal so the fragments popped here do not play
        // their own animations. It is reset once the pop returns.
        activity.getSupportDelegate().mPopMultipleNoAnim = true;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.setTransition(8194);
        Iterator<Fragment> it = ((ArrayList<Fragment>) arrayList).iterator();
        while (it.hasNext()) {
            beginTransaction.remove(it.next());
        }
        beginTransaction.commitAllowingStateLoss();
        // Pops the back stack up to tag. A flag of 1 also pops the entry named tag.
        fragmentManager.popBackStackImmediate(str, i);
        activity.getSupportDelegate().mPopMultipleNoAnim = false;
    }

    /**
     * Moves the first fragment's view into an AnimationContainer within its own container, then
     * hands the container, view and animation to a listener on the second fragment's delegate,
     * which runs later. Without a container or a view, nothing changes.
     */
    public void replaceViewWithAnimation(SupportFragment supportFragment, SupportFragment supportFragment2, Animation animation) {
        View toFragmentView;
        int containerId = supportFragment.getSupportDelegate().containerId;
        Fragment fragmentForPop = (Fragment) supportFragment;
        ViewGroup findContainer = findContainer(containerId, fragmentForPop);
        if (findContainer == null || (toFragmentView = fragmentForPop.getView()) == null) {
            return;
        }
        if (toFragmentView.getAnimation() != null) {
            toFragmentView.clearAnimation();
        }
        findContainer.removeViewInLayout(toFragmentView);
        AnimationContainer animationContainer = new AnimationContainer((BaseActivity) this.param2);
        animationContainer.addView(toFragmentView);
        findContainer.addView(animationContainer);
        supportFragment2.getSupportDelegate().listener = new ImageBuffers(this, animationContainer, animation, toFragmentView, findContainer);
    }

    /**
     * Walks the parent chain in param1 and compares each level's param2 with alias. A null parent
     * ends the walk with false.
     */
    public boolean isInHierarchy(ClassAlias alias) {
        if (((ClassAlias) this.param2).equals(alias)) {
            return true;
        }
        HoroscopeDetailsListBindingInternals parent = (HoroscopeDetailsListBindingInternals) this.param1;
        return parent != null && parent.isInHierarchy(alias);
    }

    /**
     * Returns null while the fragment has no view. Otherwise it searches the parent fragment's
     * view, or the activity when there is no parent, for the container id. A result that is not a
     * ViewGroup also gives null.
     */
    public ViewGroup findContainer(int containerId, Fragment fragment) {
        View container;
        if (fragment.getView() == null) {
            return null;
        }
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null) {
            container = parentFragment.getView() != null ? parentFragment.getView().findViewById(containerId) : findContainer(containerId, parentFragment);
        } else {
            container = ((BaseActivity) this.param2).findViewById(containerId);
        }
        if (container instanceof ViewGroup) {
            return (ViewGroup) container;
        }
        return null;
    }

    /**
     * Rebuilds the pager's page actions from scratch: it removes all four, then adds back only
     * those that can move. For example, with 3 items, page 0 gets only forward, page 1 gets both,
     * and page 2 gets only backward.
     */
    public void updatePageAccessibilityActions() {
        PageChangeListener backwardCommand = (PageChangeListener) this.param2;
        SplashItemClickListener forwardCommand = (SplashItemClickListener) this.param1;
        ViewPager2 viewPager = (ViewPager2) this.param4;
        int backwardId = android.R.id.accessibilityActionPageLeft;
        AccessibilityHelper.removeAction(android.R.id.accessibilityActionPageLeft, viewPager);
        boolean isRtl = false;
        AccessibilityHelper.notifyStateChanged(0, viewPager);
        AccessibilityHelper.removeAction(android.R.id.accessibilityActionPageRight, viewPager);
        AccessibilityHelper.notifyStateChanged(0, viewPager);
        AccessibilityHelper.removeAction(android.R.id.accessibilityActionPageUp, viewPager);
        AccessibilityHelper.notifyStateChanged(0, viewPager);
        AccessibilityHelper.removeAction(android.R.id.accessibilityActionPageDown, viewPager);
        AccessibilityHelper.notifyStateChanged(0, viewPager);
        // No actions come back when there is no adapter, no items, or user input is disabled.
        if (viewPager.getAdapter() != null) {
            int itemCount = viewPager.getAdapter().getItemCount();
            if (itemCount != 0 && viewPager.mUserInputEnabled) {
                if (viewPager.getOrientation() == 0) {
                    // In a right-to-left horizontal layout, forward becomes page left and backward
                    // becomes page right.
                    if (viewPager.mRecyclerView.getLayoutDirection() == 1) {
                        isRtl = true;
                    }
                    int forwardId = isRtl ? android.R.id.accessibilityActionPageLeft
                            : android.R.id.accessibilityActionPageRight;
                    if (isRtl) {
                        backwardId = android.R.id.accessibilityActionPageRight;
                    }
                    if (viewPager.mCurrentItem < itemCount - 1) {
                        AccessibilityHelper.replaceAction(viewPager, new AccessibilityAction(forwardId, null), forwardCommand);
                    }
                    if (viewPager.mCurrentItem > 0) {
                        AccessibilityHelper.replaceAction(viewPager, new AccessibilityAction(backwardId, null), backwardCommand);
                        return;
                    }
                } else {
                    // For vertical orientation, page down goes forward and page up goes back.
                    if (viewPager.mCurrentItem < itemCount - 1) {
                        AccessibilityHelper.replaceAction(viewPager, new AccessibilityAction(android.R.id.accessibilityActionPageDown, null), forwardCommand);
                    }
                    if (viewPager.mCurrentItem > 0) {
                        AccessibilityHelper.replaceAction(viewPager, new AccessibilityAction(android.R.id.accessibilityActionPageUp, null), backwardCommand);
                    }
                }
            }
        }
    }
}
