package com.alipay.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that evicts the least recently used entries whenever the total size of its items
 * exceeds the effective maximum size.
 *
 * @param <T> The type of the keys.
 * @param <Y> The type of the cached items.
 */
public class LruCache<T, Y> {
  /**
   * Access order keeps the least recently used entry at the head of iteration, which is where
   * trimToSize removes from.
   */
  private final Map<T, CacheEntry<Y>> cache = new LinkedHashMap<T, CacheEntry<Y>>(100,
          0.75f /* load factor */, true /* access order */);
  private final long maxSize;
  private long effectiveMaxSize;
  private long currentSize;

  /**
   * Constructor for LruCache.
   *
   * @param size The maximum size of the cache.
   */
  public LruCache(long size) {
    this.maxSize = size;
    this.effectiveMaxSize = size;
  }

  private void trimToEffectiveMax() {
    trimToSize(effectiveMaxSize);
  }

  /** Clears the cache. */
  public void clearMemory() {
    // Trimming to zero calls onItemEvicted for every entry.
    trimToSize(0);
  }

  public synchronized void setSizeMultiplier(float multiplier) {
    if (multiplier < 0) {
      throw new IllegalArgumentException("Multiplier must be >= 0");
    }
    // For example, maxSize 100 with multiplier 0.5 gives 50, and the cache is trimmed at once. A
    // multiplier of 0 evicts everything.
    effectiveMaxSize = Math.round(maxSize * multiplier);
    trimToEffectiveMax();
  }

  /**
   * Returns the current maximum size of the cache.
   */
  public synchronized long getMaxSize() {
    return effectiveMaxSize;
  }

  /** Returns the sum of the sizes of all items in the cache. */
  public synchronized long getCurrentSize() {
    return currentSize;
  }

  /**
   * Returns true if there is an entry for the given key in the cache, without changing the
   * access order of the cache.
   *
   * @param key The key to check for.
   */
  public synchronized boolean containsKey(T key) {
    return cache.containsKey(key);
  }

  /**
   * Returns the item for the given key or null.
   *
   * @param key The key to retrieve the cached item for.
   */
  public synchronized Y get(T key) {
    // On an access-ordered map, get also marks the entry as most recently used.
    CacheEntry<Y> entry = cache.get(key);
    return entry != null ? entry.value : null;
  }

  /**
   * Returns the number of entries stored in cache.
   */
  protected synchronized int getCount() {
    return cache.size();
  }

  /**
   * Returns the size of the given item; 1 by default, so that the maximum size bounds the number
   * of items.
   *
   * @param item The item being cached.
   * @see #getMaxSize()
   */
  protected int getItemSize(Y item) {
    return 1;
  }

  /**
   * A callback called whenever an item is evicted from the cache.
   *
   * @param key The key of the evicted item.
   * @param item The evicted item.
   */
  protected void onItemEvicted(T key, Y item) {
    // optional override
  }

  /**
   * Caches the given item and returns the item that was previously stored for the given key, or
   * null if there was none.
   *
   * <p> If the item is at least as large as the maximum size of the cache, it is not stored and
   * {@link #onItemEvicted(Object, Object)} is called immediately. </p>
   *
   * @param key The key to store the given item.
   * @param item The item to cache.
   */
  public synchronized Y put(T key, Y item) {
    final int itemSize = getItemSize(item);
    // An item as large as the limit is rejected. With a limit of 10, an item of size 10 is not
    // stored and null is returned, while any old entry for the key stays.
    if (itemSize >= effectiveMaxSize) {
      onItemEvicted(key, item);
      return null;
    }

    // A null item is stored as a null entry and adds no size.
    if (item != null) {
      currentSize += itemSize;
    }
    CacheEntry<Y> old =
            cache.put(key, item == null ? null : new CacheEntry<>(item, itemSize));
    if (old != null) {
      // The replaced entry's size is subtracted; the eviction callback fires only when the old
      // value differs from the new one.
      currentSize -= old.size;

      if (!old.value.equals(item)) {
        onItemEvicted(key, old.value);
      }
    }
    // Runs after the size is updated, so an insert can evict older entries, least recently used
    // first.
    trimToEffectiveMax();

    return old != null ? old.value : null;
  }

  /**
   * Removes and returns the item for the given key or null if no such entry exists.
   *
   * @param key The key of the entry to remove.
   */
  public synchronized Y remove(T key) {
    CacheEntry<Y> entry = cache.remove(key);
    if (entry == null) {
      return null;
    } else {
      // Explicit removal does not call onItemEvicted.
      currentSize -= entry.size;
      return entry.value;
    }
  }

  /**
   * Removes the least recently used items until the cache size is at most the given size.
   *
   * @param size The size to trim the cache to.
   */
  protected synchronized void trimToSize(long size) {
    // Removes from the head, the least recently used entry, until the total is at or below size.
    while (currentSize > size) {
      Iterator<Map.Entry<T, CacheEntry<Y>>> iterator = cache.entrySet().iterator();
      Map.Entry<T, CacheEntry<Y>> last = iterator.next();
      CacheEntry<Y> toRemove = last.getValue();
      currentSize -= toRemove.size;
      T key = last.getKey();
      iterator.remove();
      onItemEvicted(key, toRemove.value);
    }
  }

  /** An entry in the cache. */
  static final class CacheEntry<Y> {
    final Y value;
    final int size;

    CacheEntry(Y value, int size) {
      this.value = value;
      this.size = size;
    }
  }
}
