/*
 * Checks Node trees. Drawing visits a parent before its children, with children ordered by layer
 * and z-index. Hiding a node skips only its own draw. Removal detaches a node and calls onRemove.
 * The update manager runs updatables every frame but applies a modifier once.
 */
package com.dravinex.game.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dravinex.game.display.PositionModifier;
import com.dravinex.game.engine.core.Updatable;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NodeTest {
	private final List<String> log = new ArrayList<String>();

	/**
	 * Logs its name when drawn and when removed, so the log shows the visit order.
	 */
	private class Named extends Node {
		final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		protected void onDraw(Canvas c, Camera camera) {
			log.add(name);
		}

		@Override
		public void onRemove() {
			log.add("removed " + name);
		}
	}

	@Test
	public void childrenDrawAfterTheirParentInZOrderAndHidingHidesOnlyTheNode() {
		Named root = new Named("root");
		Named a = new Named("a");
		Named b = new Named("b");
		Named c = new Named("c");
		Named d = new Named("d");
		root.addChild(a);
		root.attachChild(b);
		root.add(c);
		b.addChild(d);
		a.setZIndex(5);
		c.setLayer(-1);

		// The expected order is root, then c (layer -1), b, b's child d, and a (z-index 5) last.
		// The three add methods all attach.
		root.drawTree(null, null);
		assertEquals("[root, c, b, d, a]", log.toString());

		log.clear();
		// Hiding b still draws its child d.
		b.setVisible(false);
		root.drawTree(null, null);
		assertEquals("[root, c, d, a]", log.toString());
	}

	@Test
	public void removingANodeDetachesItAndCallsOnRemove() {
		Named root = new Named("root");
		Named a = new Named("a");
		root.addChild(a);
		a.remove();
		assertNull(a.getParent());
		// Returns false because a already left root when it was removed.
		assertFalse(root.detachChild(a));
		assertEquals("[removed a]", log.toString());
	}

	@Test
	public void updateManagerRunsUpdatablesEachFrameAndModifiersOnce() {
		Node node = new Node(10f, 10f);
		final int[] frames = new int[1];
		node.getUpdateManager().add(new Updatable() {
			@Override
			public void update(float dt) {
				frames[0]++;
			}
		});
		node.getUpdateManager().add(new PositionModifier() {
			@Override
			public void apply(Placeable target) {
				target.setPosition(target.getX() + 4f, target.getY());
			}
		});
		// Two updates give two updatable runs, but x goes from 10 only to 14, not 18, because the
		// modifier applies once.
		node.updateTree(1f);
		node.updateTree(1f);
		assertEquals(2, frames[0]);
		assertEquals(14f, node.getX(), 0f);
	}
}
