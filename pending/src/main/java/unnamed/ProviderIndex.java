/*
 * Builds three name-keyed lookup tables from one ClassSource, all at construction: members that
 * pass the key selector grouped into lists, fields that pass the predicate, and components that
 * pass the same predicate. The get, getFiltered and getAll lookups read those maps. keys() and
 * nodeKeys() walk the source again on each call instead of reading the maps. Every map and set is
 * insertion-ordered, so results follow source iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 成员索引类，实现了 MemberIndex 接口
 * 按名称索引数据源中通过过滤的元素
 */
public final class ProviderIndex implements MemberIndex {
  // 名称到单个 FieldWrapper 的映射
  public final LinkedHashMap byKey;
  // 名称到成员列表的映射，一个键可以对应多个值
  public final LinkedHashMap byKeyMulti;
  // 名称到通过过滤的组件的映射
  public final LinkedHashMap filteredByKey;
  // 数据源
  public final ClassSource source;
  // 谓词过滤器
  public final BooleanCallback filter;
  // 成员过滤器
  public final MemberFilter keySelector;
  
  /**
   * 构造函数
   * @param graph 数据源
   * @param filter 谓词过滤器
   */
  public ProviderIndex(final ClassSource graph, final BooleanCallback filter) {
    this.source = graph;
    this.filter = filter;
    // The selector is created here because the member pass below filters with it. It also receives
    // a reference to this index before construction finishes.
    this.keySelector = new MemberFilter(this, 7);

    // 按名称分组通过过滤的成员
    Iterable members = (Iterable) graph.members();
    IterableSequence memberSequence = new IterableSequence(members, 1);
    FilteringSequence filteredMembers = new FilteringSequence(memberSequence, true, this.keySelector);
    LinkedHashMap grouped = new LinkedHashMap<>();
    FilteringIterator memberIterator = new FilteringIterator(filteredMembers);
    while (memberIterator.hasNext()) {
      Object element = memberIterator.next();
      StringUtils key = ((MemberEntry) element).name();
      // The first member seen under a name creates its list, and later members with the same name
      // append to it. For example, members a, b, a produce {a=[a1, a2], b=[b1]}.
      Object bucket = grouped.get(key);
      if (bucket == null) {
        bucket = new ArrayList<>();
        grouped.put(key, bucket);
      }
      ((List) bucket).add(element);
    }
    this.byKeyMulti = grouped;

    Iterable fields = (Iterable) this.source.fields();
    IterableSequence fieldSequence = new IterableSequence(fields, 1);
    FilteringSequence filteredFields = new FilteringSequence(fieldSequence, true, this.filter);
    LinkedHashMap fieldsByName = new LinkedHashMap<>();
    FilteringIterator fieldIterator = new FilteringIterator(filteredFields);
    while (fieldIterator.hasNext()) {
      Object element = fieldIterator.next();
      // If two fields share a name, the later one replaces the earlier. The key keeps the position
      // where it was first inserted.
      fieldsByName.put(((FieldWrapper) element).name(), element);
    }
    this.byKey = fieldsByName;

    ArrayList components = this.source.components();
    BooleanCallback componentFilter = this.filter;
    ArrayList accepted = new ArrayList<>();
    for (Object item : components) {
      // The callback result is unboxed, so the predicate must return a non-null Boolean.
      if ((Boolean) componentFilter.invoke(item)) {
        accepted.add(item);
      }
    }
    // The map is presized from the number of accepted components, and any computed capacity below
    // 16 is raised to 16.
    int capacity = MapCapacity.forSize(CollectionSizes.sizeOrDefault(accepted, 10));
    LinkedHashMap componentsByName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
    for (Object item : accepted) {
      // As with fields, a later component with a duplicate name replaces the earlier one.
      componentsByName.put(((ComponentEntry) item).name(), item);
    }
    this.filteredByKey = componentsByName;
  }

  /**
   * 获取通过成员过滤器的成员名称集合
   * @return 成员名称集合
   */
  @Override
  public final Set keys() {
    // The names are recomputed from the source on every call, and a new set is returned each time.
    // Editing the returned set does not change the index.
    Iterable members = (Iterable) this.source.members();
    IterableSequence sequence = new IterableSequence(members, 1);
    FilteringSequence filtered = new FilteringSequence(sequence, true, this.keySelector);
    LinkedHashSet set = new LinkedHashSet<>();
    FilteringIterator iterator = new FilteringIterator(filtered);
    while (iterator.hasNext()) {
      set.add(((MemberEntry) iterator.next()).name());
    }
    return set;
  }

  /**
   * 根据名称获取对应的 FieldWrapper
   * @param key 查询的键
   * @return 对应的值，没有时为 null
   */
  @Override
  public final FieldWrapper get(StringUtils key) {
    // Returns null both for unknown names and for fields the predicate rejected.
    return (FieldWrapper) this.byKey.get(key);
  }

  /**
   * 获取通过过滤的组件名称集合
   * @return 组件名称集合
   */
  @Override
  public final Set filteredKeys() {
    // Returns the map's live key view rather than a copy, so removing a name through it also drops
    // that component from the index.
    return this.filteredByKey.keySet();
  }

  /**
   * 获取通过谓词过滤器的 FieldWrapper 名称集合
   * @return 名称集合
   */
  @Override
  public final Set nodeKeys() {
    Iterable fields = (Iterable) this.source.fields();
    IterableSequence sequence = new IterableSequence(fields, 1);
    FilteringSequence filtered = new FilteringSequence(sequence, true, this.filter);
    LinkedHashSet set = new LinkedHashSet<>();
    FilteringIterator iterator = new FilteringIterator(filtered);
    while (iterator.hasNext()) {
      set.add(((FieldWrapper) iterator.next()).name());
    }
    return set;
  }

  /**
   * 根据名称获取通过过滤的组件
   * @param key 查询的键
   * @return 对应的组件，没有时为 null
   */
  @Override
  public final ComponentEntry getFiltered(StringUtils key) {
    return (ComponentEntry) this.filteredByKey.get(key);
  }

  /**
   * 根据名称获取所有成员
   * @param key 查询的键
   * @return 对应成员的集合，没有时为空集合
   */
  @Override
  public final Collection getAll(StringUtils key) {
    List list = (List) this.byKeyMulti.get(key);
    if (list != null) {
      // Returns the internal bucket list itself, so changes a caller makes to it change what later
      // calls see.
      return (Collection) list;
    }
    // A name with no members yields the shared EmptyItems instance instead of null.
    return EmptyItems.INSTANCE;
  }
}
