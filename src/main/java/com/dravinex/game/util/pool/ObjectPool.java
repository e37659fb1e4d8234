/*
 * Keeps free objects in a list used as a stack, so the most recently recycled object is handed out
 * first. obtain and recycle are synchronized on the pool, and the alias methods only forward to
 * them. Creation runs newInstance, then create, then createObject; reset runs resetItem, then
 * reset, then resetObject. Overriding any link replaces the rest of its chain, and when no link of
 * the creation chain is overridden the first obtain throws.
 */
package com.dravinex.game.util.pool;

import java.util.ArrayList;

/**
 * A pool of reusable objects. {@link #obtain()} hands out a free object,
 * creating initialSize objects the first time the pool is empty and growth
 * objects each later time; {@link #recycle(Object)} resets an object and
 * keeps it for reuse. Safe to use from several threads.<br/>
 * <br/>
 * Subclasses create objects in {@link #newInstance()} and clear them in
 * {@link #resetItem(Object)}; the other hooks and calls are the same under the
 * names game pools use.
 */
public abstract class ObjectPool<T> {
	private final ArrayList free = new ArrayList();
	private final int initialSize;
	private final int growth;
	private boolean filled;

	public ObjectPool() {
		this(1, 1);
	}

	public ObjectPool(int initialSize, int growth) {
		this.initialSize = initialSize;
		this.growth = growth;
	}

	public synchronized T obtain() {
		if (free.isEmpty()) {
			// Math.max keeps each batch at one or more, so sizes of 0 still yield an object; (20,
			// 10) makes 20 first, then 10 per refill.
			int count = Math.max(1, filled ? growth : initialSize);
			filled = true;
			for (int i = 0; i < count; i++) {
				free.add(newInstance());
			}
		}
		return (T) free.remove(free.size() - 1);
	}

	public T acquire() {
		return obtain();
	}

	public synchronized void recycle(T item) {
		resetItem(item);
		free.add(item);
	}

	public void release(T item) {
		recycle(item);
	}

	public void free(T item) {
		recycle(item);
	}

	// Creation hook, under the names subclasses override.

	protected T newInstance() {
		return create();
	}

	protected T create() {
		return (T) createObject();
	}

	protected Object createObject() {
		throw new IllegalStateException(getClass().getName() + " creates no objects");
	}

	// Reset hook, under the names subclasses override.

	protected void resetItem(Object item) {
		reset((T) item);
	}

	protected void reset(T item) {
		resetObject(item);
	}

	protected void resetObject(Object item) {
	}
}
