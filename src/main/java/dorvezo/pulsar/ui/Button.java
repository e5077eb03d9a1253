package dorvezo.pulsar.ui;

import dorvezo.pulsar.control.TouchEvent;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.gelement.GElement;

/**
 * Shows its first look, and its second while pressed or, in toggle mode, while toggled; both are
 * fitted to its size. A click is a down and an up on the button.
 */
public class Button extends ImageViewer {
	private GElement look, secondLook;
	/**
	 * 0 click, 1 toggle
	 */
	private int mode = 0;
	private boolean pressed, toggled;
	private IButtonClickListener clickListener;
	private IButtonToggleListener toggleListener;

	public Button(String key, String secondKey) {
		look = GFactory.getElement(key);
		secondLook = GFactory.getElement(secondKey);
		setFacade(look);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void onClick(IButtonClickListener listener) {
		clickListener = listener;
	}

	public void onToggle(IButtonToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	protected void dispatchThis(TouchEvent e) {
		if (e.type == 2) {
			pressed = true;
		} else if (e.type == 1) {
			boolean click = pressed && contains(e.x, e.y);
			pressed = false;
			if (click && mode == 1)
				doToggle();
			else if (click && clickListener != null)
				clickListener.onClick();
		}
		showLook();
	}

	public void doToggle() {
		toggled = !toggled;
		showLook();
		if (toggleListener != null)
			toggleListener.onToggle(toggled);
	}

	private void showLook() {
		setFacade(pressed || toggled ? secondLook : look);
	}

	public interface IButtonClickListener {
		void onClick();
	}

	public interface IButtonToggleListener {
		void onToggle(boolean isToggled);
	}
}
