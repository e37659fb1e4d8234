package com.dravinex.game.widget;

import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.texture.FrameTexture;

/**
 * A button, displaying images according to their visual state.
 * 
 * @see {@link ButtonState}
 * 
 */
public class Button extends SpriteSequence {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private ButtonListener listener;

	private boolean enabled = true;

	private ButtonState state;

	private final int stateCount;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public Button(float x, float y, FrameTexture sheet,
			ButtonListener listener) {
		// The default size is one frame's width and height.
		this(x, y, sheet.getFrameWidth(), sheet.getFrameHeight(), sheet, listener);
	}

	public Button(float x, float y, float width, float height,
			FrameTexture sheet, ButtonListener listener) {
		super(x, y, width, height, sheet);

		stateCount = sheet.getFrameCount();
		this.listener = listener;

		// Each frame stands for one state (NORMAL, PRESSED, DISABLED). A sheet with fewer than 1
		// or more than 3 frames throws.
		switch (stateCount) {
		case 1:
		case 2:
		case 3:

			setState(ButtonState.NORMAL);
			break;
		default:
			throw new IllegalArgumentException("The supplied "
					+ FrameTexture.class.getSimpleName()
					+ " has an unexpected amount of states: '" + stateCount
					+ "'.");
		}

	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private void setState(ButtonState state) {
		// Only transitions change the frame. The state starts as null, so the constructor's first
		// call always sets it.
		if (state != this.state) {
			this.state = state;
			// States without a frame of their own fall back to the first frame
			int index = this.state.getValue();
			// With a 2-frame sheet, DISABLED (value 2) shows frame 0.
			if (index >= stateCount) {
				setIndex(0);
			} else {
				setIndex(index);
			}
		}
	}

	@Override
	public boolean hit(TouchPoint touch, float px, float py) {
		// The order matters. A disabled button absorbs every touch, and a down touch always
		// presses. A cancel or a move outside releases the button without a click. An up touch
		// clicks only while the button is still pressed, so dragging off and releasing does not
		// click.
		if (!isEnabled()) {
			setState(ButtonState.DISABLED);
		} else if (touch.isDown()) {
			setState(ButtonState.PRESSED);
		} else if (touch.isCancel()
				|| !this.contains(touch.getX(), touch.getY())) {
			setState(ButtonState.NORMAL);
		} else if (touch.isUp()) {
			if (state == ButtonState.PRESSED) {
				setState(ButtonState.NORMAL);
				// Fire event
				if (listener != null) {
					listener.onClick(this, px, py);
				}
			}
		}
		// Always true, so a button that gets a hit ends InputScene's dispatch even when disabled
		// or when no click fired.
		return true;
	}

	@Override
	public boolean contains(float px, float py) {
		// Hidden buttons never contain a touch, so they never get hits.
		return isVisible() ? super.contains(px, py) : false;
	}

	/**
	 * Lets the button accept any touch event, if enabled. Toggles the display
	 * according to {@link ButtonState#NORMAL} or {@link ButtonState#DISABLED}.
	 * 
	 * @param enabled Whether the button shall be enabled or disabled.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

		// Enabling only leaves DISABLED. A PRESSED or NORMAL state is kept.
		if (this.enabled && state == ButtonState.DISABLED) {
			setState(ButtonState.NORMAL);
		} else if (!this.enabled) {
			setState(ButtonState.DISABLED);
		}
	}

	/**
	 * Whether this button is enabled or disabled.
	 * 
	 * @return Whether this button is enabled or disabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
