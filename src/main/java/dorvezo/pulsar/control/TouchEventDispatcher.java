/*
 * Android touches become TouchEvents on the calling thread and wait in a queue. dispatchEvent
 * drains the queue and sends each event to the UI root in arrival order.
 */
package dorvezo.pulsar.control;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.ui.UIItem;

/**
 * Queues touches on the UI thread and hands them to the UI tree on the game thread.
 */
public class TouchEventDispatcher {
	private static List<TouchEvent> events = new ArrayList<TouchEvent>();

	public static void detect(MotionEvent event) {
		TouchEvent e = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			e.type = 2;
			break;
		case MotionEvent.ACTION_MOVE:
			e.type = 3;
			break;
		case MotionEvent.ACTION_UP:
			e.type = 1;
			break;
		// Other actions, such as cancel or extra pointers, are dropped without being queued.
		default:
			return;
		}
		e.x = event.getX();
		e.y = event.getY();
		synchronized (events) {
			events.add(e);
		}
	}

	public static void dispatchEvent(UIItem root) {
		List<TouchEvent> queued;
		synchronized (events) {
			// Copying under the lock and dispatching outside it keeps detect from waiting on UI
			// handling; touches that arrive meanwhile wait for the next call.
			queued = new ArrayList<TouchEvent>(events);
			events.clear();
		}
		for (int i = 0; i < queued.size(); i++)
			root.dispatchEvent(queued.get(i));
	}
}
